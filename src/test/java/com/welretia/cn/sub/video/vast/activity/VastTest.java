/*
 * Runs the VAST flow against a loopback server. VastVideoAdController fetches and parses a VAST
 * file and starts VASTAdActivity with the parsed VASTModel. The player then reports progress,
 * clicks and completion as HTTP requests, which the server records in requested. load waits for
 * the started intent, play builds the player on it, and playTo moves the shadow clock to a given
 * video position. tearDown destroys any player and stops the server, so each test gets its own
 * server and request list.
 */
package com.welretia.cn.sub.video.vast.activity;

import static com.dataeye.welretia.supersdk.TestSupport.await;
import static com.dataeye.welretia.supersdk.TestSupport.base;
import static com.dataeye.welretia.supersdk.TestSupport.logged;
import static com.dataeye.welretia.supersdk.TestSupport.sampleVast;
import static com.dataeye.welretia.supersdk.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dataeye.welretia.supersdk.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.welretia.cn.sub.video.vast.VastVideoAdController;
import com.welretia.cn.sub.video.vast.model.TRACKING_EVENTS_TYPE;
import com.welretia.cn.sub.video.vast.model.VASTModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VastTest {
    private final Map<String, String> pages = new HashMap<>();
    /**
     * The server thread appends to this list while the test reads it, hence CopyOnWriteArrayList.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base;
    private Activity game;
    /**
     * Set only by play, so tearDown destroys a player only when the test opened one.
     */
    private ActivityController<VASTAdActivity> player;

    @Before
    public void setUp() throws Exception {
        server = serve(pages, requested);
        base = base(server);
        pages.put("/vast.xml", sampleVast(base));
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.destroy();
        }
        server.stop(0);
    }

    @Test
    public void vastUrlOpensThePlayerOnItsModel() throws Exception {
        Intent intent = load("/vast.xml");
        assertEquals(VASTAdActivity.class.getName(), intent.getComponent().getClassName());
        VASTModel model = (VASTModel) intent.getSerializableExtra(VASTAdActivity.EXTRA_MODEL);
        assertEquals(base + "/ad.mp4", model.mediaFileUrl);
        // The sample video is 20 s long, and the skip is offered after 5 s.
        assertEquals(20000, model.durationMs);
        assertEquals(5, model.skipOffset);
        assertEquals(List.of(base + "/track/midpoint"), model.trackingUrls.get(TRACKING_EVENTS_TYPE.midpoint));
        assertEquals(base + "/landing/icon", model.icons.get(0).getIconClicks().getClickThrough());
        assertEquals(List.of(base + "/click/companion"), model.companionAds.get(0).getCompanionClicks().getClickTracking());
    }

    @Test
    public void badVastEndsInParseErrorWithItsCode() throws Exception {
        pages.put("/broken.xml", "<VAST><Ad>");
        pages.put("/nomedia.xml", "<VAST version=\"3.0\"><Ad><InLine><Creatives/></InLine></Ad></VAST>");
        // Each case pairs a file with the code it must log: unparsable XML gives 100, an ad with
        // no creatives gives 403, and a path the server answers with 404 gives 900.
        String[][] cases = {{"/broken.xml", "100"}, {"/nomedia.xml", "403"}, {"/missing.xml", "900"}};
        for (String[] bad : cases) {
            new VastVideoAdController(game).loadVideoWithUrl(base + bad[0]);
            await(() -> logged("VideoLog", "VAST parse error, code " + bad[1]));
        }
        // None of the bad files may start the player.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void playbackTracksEachQuartileThenCompletes() throws Exception {
        VASTAdActivity ad = play(0);
        String[] events = {"start", "firstQuartile", "midpoint", "thirdQuartile"};
        for (int i = 0; i < events.length; i++) {
            // The companion stays hidden through the first four events and is awaited as visible
            // after them.
            assertEquals(View.GONE, ad.companionTouchView.getVisibility());
            // 500, 5500, 10500 and 15500 ms fall just past 0, 5, 10 and 15 s, the quarter points
            // of the 20 s video, so each step sends one more event.
            playTo(i * 5000 + 500);
            String path = "/track/" + events[i];
            await(() -> requested.contains(path));
        }
        await(() -> ad.companionTouchView.getVisibility() == View.VISIBLE);
        // 21000 ms runs past the 20 s end, which finishes the player and sends complete.
        playTo(21000);
        assertTrue(ad.isFinishing());
        await(() -> requested.contains("/track/complete"));
    }

    @Test
    public void skipLabelCountsDownThenSkips() throws Exception {
        VASTAdActivity ad = play(0);
        TextView label = ad.rootView.findViewById(10002);
        playTo(2000);
        // At 2 s into the 5 s skip offset, the label counts down the 3 s left, and a click does
        // nothing.
        await(() -> "播放3秒后\n跳过视频".contentEquals(label.getText()));
        label.performClick();
        assertFalse(ad.isFinishing());
        playTo(5000);
        // From 5 s the label offers the skip, and a click finishes the player.
        await(() -> "跳过视频".contentEquals(label.getText()));
        label.performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void videoThatNeverStartsEndsAfterFifteenSeconds() throws Exception {
        VASTAdActivity ad = play(-1);
        // With a delay of -1 the video never starts; the task is run directly, with the 20000 ms
        // duration and skip offset 5.
        VastProgressTimerTask task = new VastProgressTimerTask(ad, 20000, 5);
        // At 250 ms a run, i from 0 to 60 gives 61 runs, covering the 15 s limit for a video that
        // never starts; idling the looper then delivers the finish.
        for (int i = 0; i <= 15000 / 250; i++) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void iconAndCompanionNavigationIsAClickOnlyAfterATouch() throws Exception {
        VASTAdActivity ad = play(0);
        for (TouchView view : new TouchView[]{ad.touchView, ad.companionTouchView}) {
            String name = view == ad.touchView ? "icon" : "companion";
            WebView webView = (WebView) view.getChildAt(0);
            // With no touch first, the link load is not treated as a click and opens nothing.
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, base + "/landing/" + name);
            assertNull(shadowOf(ad).getNextStartedActivity());

            // A touch-down marks the next link load as a click: it opens the landing page in a
            // browser and sends the click tracking.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, base + "/landing/" + name);
            Intent browser = shadowOf(ad).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(base + "/landing/" + name, browser.getDataString());
            await(() -> requested.contains("/click/" + name));
            // The link loaded twice, yet the click tracking was sent exactly once.
            assertEquals(1, Collections.frequency(requested, "/click/" + name));
        }
    }

    private Intent load(String path) throws InterruptedException {
        new VastVideoAdController(game).loadVideoWithUrl(base + path);
        // The VAST file is fetched in the background; peek leaves the intent in place for
        // getNextStartedActivity.
        await(() -> shadowOf(game).peekNextStartedActivity() != null);
        return shadowOf(game).getNextStartedActivity();
    }

    /** Opens the player as the controller does, on the 20 s sample video prepared after the delay (-1: never). */
    private VASTAdActivity play(int preparationDelayMs) throws InterruptedException {
        player = TestSupport.player(load("/vast.xml"), preparationDelayMs);
        // Idling runs what the player posted during setup, so a video with no delay is prepared
        // and playing.
        shadowOf(Looper.getMainLooper()).idle();
        return player.get();
    }

    private void playTo(int positionMs) {
        // The clock advances by the gap between the wanted and current positions; from 500 ms to
        // 5500 ms it advances 5000 ms.
        int now = player.get().mediaPlayer.getCurrentPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(positionMs - now));
    }
}
