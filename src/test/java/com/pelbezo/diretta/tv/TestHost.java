/*
 * Test helpers that take the place of the app's environment. install sets a config directly, and
 * serve publishes a page at the address SplashActivity fetches from. runUntil pumps the main
 * looper while other threads, such as the server's, make progress. Tests pair serve with
 * server.stop(0) so the port is free again.
 */
package com.pelbezo.diretta.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelbezo.diretta.tv.panel.BlogEntity;
import com.pelbezo.diretta.tv.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part: serves a config page at the app's server_url and runs the main looper. */
final class TestHost {
    /**
     * Tests address channels by position (0 Notizie 24, 1 Sport Live, 2 Cinema), so this order
     * must be kept.
     */
    static final String CHANNELS = "canales: [{channelName: 'Notizie 24', channelUrl: 'http://localhost/notizie.m3u8'},"
            + " {channelName: 'Sport Live', channelUrl: 'http://localhost/sport.m3u8'},"
            + " {channelName: 'Cinema', channelUrl: 'http://localhost/cinema.m3u8'}]";

    /** Leaves a config as SplashActivity does: in blogConfig, and saved under "preferences". */
    static BlogEntity install(String json) {
        // Gson reads these lenient strings, with unquoted names and single quotes. The raw text,
        // not a re-serialised copy, is what gets saved.
        SplashActivity.blogConfig = new Gson().fromJson(json, BlogEntity.class);
        AppUtils.savePreference(RuntimeEnvironment.getApplication(), "preferences", json);
        return SplashActivity.blogConfig;
    }

    static HttpServer serve(Context context, String page) throws Exception {
        Uri url = Uri.parse(context.getString(R.string.server_url));
        // Binds the host and port named in server_url. A port already in use makes this throw, and
        // so does a url with no explicit port, whose getPort is -1.
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // The content length is the UTF-8 byte count, not the character count, so non-ASCII
            // pages are sent whole. Every path under this context gets the same page.
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before any idling, so one already true returns at once. The
        // deadline is real time, ten seconds from the call.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the looper clock by 20 ms and runs what falls due, then sleeps
            // 20 ms of real time so the server and other background threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
