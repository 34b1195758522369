/*
 * Binds a list of video items to cards: each card shows a thumbnail fetched with Glide from a
 * preference-supplied prefix plus the item's link, and the item's name with a fixed suffix
 * removed. Every holder receives this same list so a tap can look its item up by position.
 */
package velrinix.youtubechanel;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

    private List<ItemObject> itemList;

    private Context context;

    private String thumbs;

    ArrayList descriptions;

    public RecyclerViewAdapter(Context context, List<ItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
        // Read only here, so a later change to the "thumb_url" preference applies only to adapters
        // created afterwards.
        thumbs = PreferenceManager.getDefaultSharedPreferences(context).getString("thumb_url", "https://img.youtube.com/vi/");

    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_list, null);
        return new RecyclerViewHolders(context, layoutView, itemList);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {

        // For a link of "abc" the URL is the prefix followed by "abc/0.jpg".
        String link = thumbs + itemList.get(position).getLink() + "/0.jpg";

        Glide.with(context).load(link).into(holder.image);

        String name =  this.itemList.get(position).getName();
        // Each replaceAll removes one capitalisation of the suffix; any other capitalisation stays
        // in the title.
        String title = name.replaceAll("By Food Fusion","")
                .replaceAll("By Food fusion", "")
                .replaceAll("By food fusion", "")
                .replaceAll("By food Fusion","");
        holder.title.setText(title);

    }


    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


}
