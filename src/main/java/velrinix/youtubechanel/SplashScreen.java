/*
 * Loads the channel's data before the home screen opens. It fetches six pages of channel search
 * results and then one page of playlists, one request at a time, with each request started from
 * the previous one's onPostExecute. Video ids, titles and descriptions collect in links, titles
 * and descriptions, and playlist titles and ids collect in data_title and data_link. When the
 * playlist page arrives, all five lists go to Home as intent extras and this activity finishes. A
 * response that is not valid JSON ends the chain and shows an error.
 */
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
    /**
     * Counts parsed search pages: 0 to 5 means search pages are still arriving, 6 triggers the
     * playlist request, and 7 marks the playlist response.
     */
    int count=0;
    /**
     * Offset sent with each search request, advanced by 50 per parsed page.
     */
    int startResult = 1;
    ProgressBar spinner;

    ArrayList titles = new ArrayList();
    ArrayList data_title = new ArrayList();
    ArrayList data_link = new ArrayList();
   ArrayList descriptions = new ArrayList();

    ArrayList links = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        titleView = findViewById(R.id.apptitle);
        spinner=findViewById(R.id.progressBar1);
        titleView.setText("Taste Life");
        spinner.setVisibility(View.VISIBLE);
        startResult = 1;
        // The "api_url" preference can replace the base URL, and both request URLs are built on
        // it.
        api = PreferenceManager.getDefaultSharedPreferences(this).getString("api_url", api);
        url = api + "search?key=YOUR_API_KEY&channelId=UCuqBZWK9Wrol_4Y22DzisFQ&part=snippet,id&order=date&maxResults=50&startResult="+ startResult;

        new SendGetRequest().execute();
    }

    /**
     * Reads the shared url field when it runs rather than taking parameters, so url must be set
     * before each execute().
     */
    public class SendGetRequest extends AsyncTask<String, Void, String> {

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

                // Non-OK codes and exceptions come back as plain text such as "false : 404", which
                // onPostExecute then fails to parse as JSON and reports as a load failure.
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
                    JSONObject page = new JSONObject(result);

                    JSONArray items = page.getJSONArray("items");

                    for (int i = 0; i < items.length(); i++) {

                        String json = items.getString(i);

                        JSONObject item = new JSONObject(json);
                        JSONObject id = item.optJSONObject("id");


                        // optString adds an entry even when a field is absent, so the three lists
                        // get one entry per item and stay index-aligned.
                        links.add(id.optString("videoId"));


                        JSONObject snippet = item.optJSONObject("snippet");

                        titles.add(snippet.optString("title"));
                        descriptions.add(snippet.optString("description"));
                    }

                    count++;
                    // After the first page startResult becomes 51, then 101, and so on.
                    startResult = startResult + 50;
                    url = api + "search?key=YOUR_API_KEY&channelId=UCuqBZWK9Wrol_4Y22DzisFQ&part=snippet,id&order=date&maxResults=50&startResult=" + startResult;
                    // Trace: the sixth page raises count from 5 to 6, so no seventh search is sent
                    // and the count == 6 branch below runs in this same call.
                    if(count < 6) new SendGetRequest().execute();
                }
                if(count == 6){
                    // Raising count to 7 before executing sends the playlist response to the last
                    // branch instead of repeating this one.
                    count++;
                    url  = api + "playlists?part=snippet&channelId=UCuqBZWK9Wrol_4Y22DzisFQ&key=YOUR_PLAYLIST_API_KEY&maxResults=50&startResult=1";
                    new SendGetRequest().execute();
                }

                else if(count > 6){
                    JSONObject page = new JSONObject(result);

                    JSONArray items = page.getJSONArray("items");

                    for (int i = 0; i < items.length(); i++) {

                        String json = items.getString(i);

                        JSONObject item = new JSONObject(json);
                        JSONObject snippet = item.optJSONObject("snippet");


                        data_title.add(snippet.optString("title"));


                        // Here the id is a plain string on the item, unlike search results, where
                        // it is a nested object.
                        data_link.add(item.optString("id"));


                    }

                    Intent intent = new Intent(SplashScreen.this, Home.class);
                    intent.putExtra("link1", links);
                    intent.putExtra("title1", titles);
                    intent.putExtra("des1", descriptions);
                    intent.putExtra("data_title", data_title);
                    intent.putExtra("data_link", data_link);

                    // finish() removes the splash screen, so pressing Back from Home does not
                    // return here.
                    startActivity(intent);
                    spinner.setVisibility(View.GONE);
                    finish();
                }

            } catch (JSONException e) {
                // No further request is sent after a parse failure, so the chain stops here.
                spinner.setVisibility(View.GONE);
                titleView.setText("Could not load the videos");
            }
        }
    }
}
