package velrinix.youtubechanel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewHolders extends RecyclerView.ViewHolder{

    public TextView t;
    public ImageView im;
    public Context con;
    public  ArrayList cache;
    private List<ItemObject> itemList1;
    public ProgressDialog pro;


    public CardView cv;
    public RecyclerViewHolders(Context con,View view, List<ItemObject> itemList) {
        super(view);
        this.con = con;
        itemList1 = itemList;

        cache = new ArrayList();
        t = view.findViewById(R.id.c1);
        cv = view.findViewById(R.id.card_view);
        im = view.findViewById(R.id.image1);

        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

    }

    public InterstitialAd mInterstitialAd;

    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
            pro.dismiss();
        }
    }

    public void show(){
        pro= ProgressDialog.show(con,"wait"," ",false);

        mInterstitialAd = new InterstitialAd(con);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                String url =itemList1.get(getPosition()).getLink();
                Intent intent = new Intent(con.getApplicationContext(),PlayVideo.class);
                intent.putExtra("link",url);
                con.startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                pro.dismiss();
                String url =itemList1.get(getPosition()).getLink();
                Intent intent = new Intent(con.getApplicationContext(),PlayVideo.class);
                intent.putExtra("link",url);
                con.startActivity(intent);

            }
        });
    }
}
