/*
 * Robolectric tests drive the app's activities against a local YouTubeStub HTTP server and the ad
 * stubs. Before each test the server starts on a free port, and the app's "thumb_url" and
 * "api_url" default preferences are pointed at it, so every request the app makes is recorded in
 * YouTubeStub.requests. The helpers build Home from an intent of titles and links, fetch a card's
 * view holder by adapter position, and pump the main looper until a condition holds. The last
 * tests follow launch through SplashScreen into Home, and SplashScreen's error state.
 */
package velrinix.youtubechanel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import youtubestub.YouTubeStub;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    HttpServer stub;

    @Before
    public void startStub() throws Exception {
        // Port 0 lets the system pick a free port, which setting reads back, so setting only works
        // after this line. The request list is static and shared across tests, hence the clear.
        stub = YouTubeStub.start(0);
        YouTubeStub.requests.clear();
        setting("thumb_url", "vi/");
        setting("api_url", "youtube/v3/");
    }

    @After
    public void stopStub() {
        stub.stop(0);
    }

    void setting(String key, String path) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, "http://127.0.0.1:" + stub.getAddress().getPort() + "/" + path).commit();
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about ten seconds), running posted main-looper tasks
     * between checks so results of background work can land. Fails the test if done is still
     * false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Gives null when the RecyclerView has no laid-out holder at that position.
     */
    static RecyclerViewHolders card(Activity home, int position) {
        return (RecyclerViewHolders) ((RecyclerView) home.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position);
    }

    static Home home(String... titles) {
        Intent intent = new Intent().putExtra("title1", new ArrayList<>(Arrays.asList(titles)))
                .putExtra("link1", new ArrayList<>(Arrays.asList("karahi01abc", "nihari03fgh", "biryani02de", "pasta04ijkl")));
        return Robolectric.buildActivity(Home.class, intent).setup().get();
    }

    @Test
    public void homeListsACardPerVideoWithTitleAndPicture() throws Exception {
        Home home = home("Karahi By Food Fusion", "Nihari By Food fusion", "Biryani By food fusion", "Pasta By food Fusion");
        // Each card is expected to show the given title's first word plus its trailing space.
        String[] shown = {"Karahi ", "Nihari ", "Biryani ", "Pasta "};
        for (int i = 0; i < 4; i++) assertEquals(shown[i], card(home, i).title.getText().toString());
        // Pictures arrive asynchronously from the stub's thumbnail path, so the test waits for
        // both the first and the last card to have one.
        waitFor(() -> card(home, 0).image.getDrawable() != null && card(home, 3).image.getDrawable() != null);
    }

    @Test
    public void tapOnPictureWaitsForAdThenPlaysThatVideo() {
        Home home = home("Karahi", "Nihari");
        // The click must first show a dialog titled "wait" and start no activity yet.
        card(home, 1).image.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing() && shadowOf(wait).getTitle().toString().equals("wait"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // Idling runs the stubbed ad's onAdFailedToLoad. After that the dialog must be closed and
        // PlayVideo started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        PlayVideo video = Robolectric.buildActivity(PlayVideo.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        // Card 1 was given the link nihari03fgh, which PlayVideo appends to the embed URL.
        assertEquals("https://www.youtube.com/embed/nihari03fgh", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void searchShowsItsLayout() {
        Search search = Robolectric.buildActivity(Search.class).setup().get();
        // The content frame must hold exactly one view, the root of the inflated layout.
        assertEquals(1, ((ViewGroup) search.findViewById(android.R.id.content)).getChildCount());
    }

    // the README's start: prints what the splash screen and then Home show
    @Test
    public void appStartsAndLoadsTheChannelIntoHome() throws Exception {
        // Takes the activity from the package's launcher entry rather than naming it, so this also
        // checks that the manifest launches SplashScreen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("velrinix.youtubechanel");
        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("SplashScreen: " + splash.titleView.getText() + ", spinner shown: " + splash.spinner.isShown());
        assertTrue(splash.titleView.getText().toString().equals("Taste Life") && splash.spinner.isShown());

        // The splash finishes only after loading, so the intent it started then carries Home's
        // data.
        waitFor(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Arrays.asList("biryani02de", "karahi01abc", "nihari03fgh"), intent.getStringArrayListExtra("link1"));
        // The Java literal holds a single backslash. The stub's json escapes it in the reply, so
        // this checks that the app reads the escape back.
        assertEquals("Layered rice\\spice guide.", intent.getStringArrayListExtra("des1").get(0));
        assertEquals(Arrays.asList("Desserts", "Ramadan \"Specials\""), intent.getStringArrayListExtra("data_title"));
        // Seven requests are expected: the sixth must ask for results from 251 onward, and the
        // seventh must be the playlists query.
        assertEquals(7, YouTubeStub.requests.size());
        assertTrue(YouTubeStub.requests.get(5).endsWith("&startResult=251") && YouTubeStub.requests.get(6).contains("playlists?"));

        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        for (int i = 0; i < 3; i++) {
            RecyclerViewHolders card = card(home, i);
            waitFor(() -> card.image.getDrawable() != null);
            System.out.println("Home card: [picture] " + card.title.getText());
        }
    }

    @Test
    public void splashShowsAnErrorWhenTheApiFails() {
        // Runs AsyncTask work inline on the calling thread, so one idle of the main looper is
        // enough to see the outcome.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Under "nothing/" no API path matches the stub's routes, so each request gets a 404.
        assertSplashShowsError("nothing/");
        assertTrue(YouTubeStub.requests.get(0).startsWith("/nothing/search?"));
        // With the server stopped, the connection itself fails, which is the second failure case
        // checked.
        stub.stop(0);
        assertSplashShowsError("youtube/v3/");
    }

    void assertSplashShowsError(String api) {
        setting("api_url", api);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!splash.spinner.isShown() && splash.titleView.getText().toString().equals("Could not load the videos") && !splash.isFinishing());
    }
}
