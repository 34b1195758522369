/*
 * Builds the list screen from two parallel string lists in the starting intent, "title1" and
 * "link1", pairing them by index into ItemObject entries shown in a vertical RecyclerView through
 * RecyclerViewAdapter.
 */
package velrinix.youtubechanel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class Home extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ArrayList<String> titles = getIntent().getStringArrayListExtra("title1");
        ArrayList<String> links = getIntent().getStringArrayListExtra("link1");
        ArrayList<ItemObject> items = new ArrayList<>();
        // The loop runs over titles, so links needs at least as many entries. A missing extra
        // makes getStringArrayListExtra return null.
        for (int i = 0; i < titles.size(); i++) {
            items.add(new ItemObject(titles.get(i), links.get(i)));
        }

        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerViewAdapter(this, items));
    }
}
