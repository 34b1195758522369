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

        ArrayList<String> title1 = getIntent().getStringArrayListExtra("title1");
        ArrayList<String> link1 = getIntent().getStringArrayListExtra("link1");
        ArrayList<ItemObject> items = new ArrayList<>();
        for (int i = 0; i < title1.size(); i++) {
            items.add(new ItemObject(title1.get(i), link1.get(i)));
        }

        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerViewAdapter(this, items));
    }
}
