/*
 * Drives ExampleActivity from start to finish and prints what happens. It sends Robolectric's log
 * to standard output, makes the Matrix login succeed with a fixed token, and starts a loopback
 * server that serves the sample VAST file. It then presses the buttons named by -Dclicks, in
 * order. After each press it waits for what that button triggers: a logged login result, the VAST
 * player being started and played through, or the share chooser intent.
 */
package com.dataeye.welretia.supersdk.example;

import static com.dataeye.welretia.supersdk.TestSupport.await;
import static com.dataeye.welretia.supersdk.TestSupport.base;
import static com.dataeye.welretia.supersdk.TestSupport.logged;
import static com.dataeye.welretia.supersdk.TestSupport.sampleVast;
import static com.dataeye.welretia.supersdk.TestSupport.serve;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dataeye.welretia.supersdk.TestSupport;
import com.dataeye.welretia.supersdk.ad.DCAdSDK;
import com.sun.net.httpserver.HttpServer;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.welretia.cn.sub.video.vast.activity.VASTAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the example game under Robolectric, presses the buttons named in -Dclicks (all when
 * none are named) and prints SuperSDK's and the stand-ins' log:
 * mvn -B -q test -Dtest=ExampleHost -Dclicks=login,pay [-DadPlatform=com.qads.adlibs.QGameAds]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Without a login answer, login ends as a cancel, as QihooTest shows.
        Matrix.setLoginAnswer("{\"error\":0,\"data\":{\"access_token\":\"example-token\"}}");
        Map<String, String> pages = new HashMap<>();
        List<String> requested = new CopyOnWriteArrayList<>();
        HttpServer server = serve(pages, requested);
        // The page is added after serve because the file needs the server's own address; the
        // handler reads the map on each request.
        pages.put("/vast.xml", sampleVast(base(server)));
        ExampleActivity.vastUrl = base(server) + "/vast.xml";

        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        ExampleActivity game = controller.get();
        // The SDK takes the first ad platform whose class is present (360 app ads, since every
        // stand-in is); -DadPlatform=<another platform's class> shows that platform's ads.
        DCAdSDK.platform_tag = System.getProperty("adPlatform", DCAdSDK.platform_tag);
        // An absent -DadPlatform keeps the platform already chosen.
        String clicks = System.getProperty("clicks", "");
        // An empty -Dclicks presses every button in layout order; a name that no button has makes
        // get return null, and the click then throws.
        for (String name : clicks.isEmpty() ? game.buttons.keySet() : Arrays.asList(clicks.split(","))) {
            System.out.println("=== " + name);
            game.buttons.get(name).performClick();
            if (name.equals("login")) {
                // The login result arrives asynchronously, so the loop waits for it before the
                // next press.
                await(() -> logged(ExampleActivity.TAG, "login "));
            } else if (name.equals("vast")) {
                // The VAST file is fetched in the background; peek leaves the intent in place for
                // getNextStartedActivity to take.
                await(() -> shadowOf(game).peekNextStartedActivity() != null);
                play(shadowOf(game).getNextStartedActivity());
                System.out.println("=== requests that reached the VAST server: " + requested);
            } else if (name.equals("share")) {
                // Share starts a chooser whose EXTRA_INTENT is the send intent that carries the
                // shared text.
                Intent send = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("=== share chooser opened on: " + send.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
        // Closing the game prints SuperSDK's lifecycle forwarding too; stop(0) closes the server
        // without waiting.
        controller.pause().stop().destroy();
        server.stop(0);
    }

    /** Plays the VAST ad through to its end, a second of video each 300 ms. */
    private static void play(Intent intent) throws InterruptedException {
        // A delay of 0 prepares the video at once.
        ActivityController<VASTAdActivity> player = TestSupport.player(intent, 0);
        while (!player.get().isFinishing()) {
            // Each pass moves the fake clock one second of video, and the real 300 ms sleep gives
            // tracking requests time to reach the server; the 20 s sample takes about 20 passes,
            // or 6 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(300);
        }
        player.pause().stop().destroy();
    }
}
