package velrinix.youtubechanel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    TextView titleView;
    String url = "";
    String api = "https://www.googleapis.com/youtube/v3/";
    ProgressDialog progressDialog;
    int count=0;
    int startResult = 1;
    ProgressBar spinner;

    ArrayList title1 = new ArrayList();
    ArrayList data_title = new ArrayList();
    ArrayList data_link = new ArrayList();
   ArrayList descriptions = new ArrayList();

    ArrayList link1 = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        titleView = findViewById(R.id.apptitle);
        spinner=findViewById(R.id.progressBar1);
        titleView.setText("Taste Life");
        spinner.setVisibility(View.VISIBLE);
        startResult = 1;
        api = PreferenceManager.getDefaultSharedPreferences(this).getString("api_url", api);
        url = api + "search?key=YOUR_API_KEY&channelId=UCuqBZWK9Wrol_4Y22DzisFQ&part=snippet,id&order=date&maxResults=50&startResult="+ startResult;

        new SendPostRequest1().execute();
    }

    public class SendPostRequest1 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute(){}

        @Override
        protected String doInBackground(String... arg0) {

            try{
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();

                conn.setDoInput(true);

                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);

                conn.connect();
                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                        StringBuffer sb = new StringBuffer("");
                        String line="";
                        while((line = in.readLine()) != null) {
                            sb.append(line);
                        }
                        return sb.toString();
                    }
                }
                else {
                    return "false : "+responseCode;
                }
            }
            catch(Exception e){
                return "Ex: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                // first six responses are channel video pages, the seventh is the playlist list
                if(count < 6) {
                    JSONObject VideoData = new JSONObject(result);

                    JSONArray video_list = VideoData.getJSONArray("items");

                    for (int i = 0; i < video_list.length(); i++) {

                        String s1 = video_list.getString(i);

                        JSONObject ob1 = new JSONObject(s1);
                        JSONObject ob2 = ob1.optJSONObject("id");


                        link1.add(ob2.optString("videoId"));


                        JSONObject ob3 = ob1.optJSONObject("snippet");

                        title1.add(ob3.optString("title"));
                        descriptions.add(ob3.optString("description"));
                    }

                    count++;
                    startResult = startResult + 50;
                    url = api + "search?key=YOUR_API_KEY&channelId=UCuqBZWK9Wrol_4Y22DzisFQ&part=snippet,id&order=date&maxResults=50&startResult=" + startResult;
                    if(count < 6) new SendPostRequest1().execute();
                }
                if(count == 6){
                    count++;
                    url  = api + "playlists?part=snippet&channelId=UCuqBZWK9Wrol_4Y22DzisFQ&key=YOUR_PLAYLIST_API_KEY&maxResults=50&startResult=1";
                    new SendPostRequest1().execute();
                }

                else if(count > 6){
                    JSONObject VideoData = new JSONObject(result);

                    JSONArray video_list = VideoData.getJSONArray("items");

                    for (int i = 0; i < video_list.length(); i++) {

                        String s1 = video_list.getString(i);

                        JSONObject ob1 = new JSONObject(s1);
                        JSONObject ob2 = ob1.optJSONObject("snippet");


                        data_title.add(ob2.optString("title"));


                        data_link.add(ob1.optString("id"));


                    }

                    Intent intent = new Intent(SplashScreen.this, Home.class);
                    intent.putExtra("link1", link1);
                    intent.putExtra("title1", title1);
                    intent.putExtra("des1", descriptions);
                    intent.putExtra("data_title", data_title);
                    intent.putExtra("data_link", data_link);

                    startActivity(intent);
                    spinner.setVisibility(View.GONE);
                    finish();
                }

            } catch (JSONException e) {
                spinner.setVisibility(View.GONE);
                titleView.setText("Could not load the videos");
            }
        }
    }
}
