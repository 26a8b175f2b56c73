/*
 * Shared helpers for the Robolectric tests: they search the captured log, wait on a condition
 * while draining the main looper, load the sample VAST XML with its {base} placeholder filled in,
 * run a loopback HTTP server that records every path requested of it, and open the VAST player
 * activity on a registered video. The usual order is serve, then base, then sampleVast, because
 * the sample file needs the running server's address; player then takes the intent that the VAST
 * controller started.
 */
package com.dataeye.welretia.supersdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welretia.cn.sub.video.vast.activity.VASTAdActivity;
import com.welretia.cn.sub.video.vast.model.VASTModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: the log that the SDK and the stand-ins wrote, waiting on background work, and
 * a loopback HTTP server for VAST files and tracking requests.
 */
public final class TestSupport {

    /**
     * Searches every message logged under tag so far in the test, not only new ones, and matches
     * by substring, so a prefix such as "login " matches every login outcome.
     */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline uses wall-clock time, because the awaited work may run on real
        // threads, such as HTTP requests to serve's server, that the paused Robolectric clock does
        // not drive.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass sleeps 20 ms so background threads can progress, then runs what they
            // posted to the main looper; without idle() their results would never be delivered.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The sample VAST file of the test resources, its {base} set to the server's address. */
    public static String sampleVast(String base) throws IOException {
        // getResourceAsStream returns null when /vast.xml is not on the test classpath, so a
        // missing resource fails here with a NullPointerException.
        try (InputStream in = TestSupport.class.getResourceAsStream("/vast.xml")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
        }
    }

    /**
     * Serves each page of pages at its path; other .xml paths are not found and any other path
     * is answered empty. Each path requested is added to requested.
     */
    public static HttpServer serve(Map<String, String> pages, List<String> requested) throws IOException {
        // Port 0 lets the system pick a free port, which base reads back; backlog 0 takes the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The handler runs on the server's thread, so callers pass a list that is safe to
            // share across threads, such as CopyOnWriteArrayList.
            requested.add(path);
            String page = pages.get(path);
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends no body: /track/start with no page gets 200 and no body,
            // /missing.xml gets 404, and a 120-byte page gets 200 with length 120.
            exchange.sendResponseHeaders(page == null && path.endsWith(".xml") ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Opens the VAST player on the intent that the controller started, its video prepared after
     * the delay (-1: never).
     */
    public static ActivityController<VASTAdActivity> player(Intent intent, int preparationDelayMs) {
        VASTModel model = (VASTModel) intent.getSerializableExtra(VASTAdActivity.EXTRA_MODEL);
        // The model's media URL is registered with ShadowMediaPlayer before the activity is built;
        // durationMs sets the video's length and the delay sets when preparation completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(model.mediaFileUrl),
                new ShadowMediaPlayer.MediaInfo(model.durationMs, preparationDelayMs));
        // setup() runs create, start and resume, so the player is on screen when this returns.
        return Robolectric.buildActivity(VASTAdActivity.class, intent).setup();
    }

    public static String base(HttpServer server) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }
}
