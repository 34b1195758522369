/*
 * Holds one card's views and turns a tap on its thumbnail into an interstitial ad followed by
 * opening PlayVideo. show() puts up a blocking progress dialog and creates and loads a fresh ad,
 * and the ad listener decides what happens next. A loaded ad is shown and the dialog closed. Once
 * the ad closes, or if loading fails, the item at the holder's current position is sent to
 * PlayVideo as the "link" extra.
 */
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

    public TextView title;
    public ImageView image;
    public Context context;
    public  ArrayList cache;
    private List<ItemObject> itemList;
    public ProgressDialog progress;


    public CardView card;
    /**
     * The list is the adapter's own list, so the position from getPosition() indexes it directly.
     */
    public RecyclerViewHolders(Context context,View view, List<ItemObject> itemList) {
        super(view);
        this.context = context;
        this.itemList = itemList;

        cache = new ArrayList();
        title = view.findViewById(R.id.c1);
        card = view.findViewById(R.id.card_view);
        image = view.findViewById(R.id.image1);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });

    }

    public InterstitialAd mInterstitialAd;

    /**
     * The progress dialog is dismissed only when the ad is actually shown; if the ad is not
     * loaded, the dialog stays up.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();
            progress.dismiss();
        }
    }

    public void show(){
        // Not cancelable, so it stays until a listener callback dismisses it.
        progress= ProgressDialog.show(context,"wait"," ",false);

        // A new ad object is created on every tap and replaces the previous one in the field.
        mInterstitialAd = new InterstitialAd(context);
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
                // The position is read when the ad closes, not at the moment of the tap.
                String url =itemList.get(getPosition()).getLink();
                Intent intent = new Intent(context.getApplicationContext(),PlayVideo.class);
                intent.putExtra("link",url);
                context.startActivity(intent);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                progress.dismiss();
                String url =itemList.get(getPosition()).getLink();
                Intent intent = new Intent(context.getApplicationContext(),PlayVideo.class);
                intent.putExtra("link",url);
                context.startActivity(intent);

            }
        });
    }
}
