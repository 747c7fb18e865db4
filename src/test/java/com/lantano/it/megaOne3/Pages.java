package com.lantano.it.megaOne3;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Serves the pages that the tests need from 127.0.0.1 (keyed by path, "POST path" for a POST;
 * anything else answers 404), records each request, runs the main looper while a test waits, and
 * makes the controller's motion events.
 */
final class Pages {
    /**
     * These maps are concurrent because the server's threads read them while the tests write to
     * them.
     */
    static final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    static final List<String> requests = new CopyOnWriteArrayList<>();
    static HttpServer server;
    static String base;

    static synchronized void start() throws IOException {
        pages.clear();
        requests.clear();
        // The server is started once per JVM and reused; only its pages and requests are reset.
        if (server != null) {
            return;
        }
        // Port 0 takes any free port, and base is read from it afterwards.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            // A request is recorded as "METHOD URI BODY", so a GET ends in a space, as in "GET
            // /a.mp4 ".
            requests.add(method + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = pages.get(method.equals("POST") ? "POST " + path : path);
            // Every answer sets sid=42, whether it is a 200 or a 404.
            exchange.getResponseHeaders().add("Set-Cookie", "sid=42; path=/");
            // A length of -1 sends a 404 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        // A cached pool keeps a slow or parallel request from blocking the others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves body at path and returns the page's URL. */
    static String put(String path, String body) {
        // Putting to a path again replaces its page.
        pages.put(path, body.getBytes(StandardCharsets.UTF_8));
        return base + path;
    }

    /** Points HttpURLConnection's requests to named hosts at this server, or clears that. */
    static void proxy(boolean on) {
        if (on) {
            // Only http.proxy* is set, so https requests are not routed here.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Whether the app sent Unity's scripts this call, as the Unity stand-in logs it. */
    static boolean sentToUnity(String call) {
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.startsWith(call));
    }

    /** A controller's motion event with value on axis (and a touch size, which is not a tool's). */
    static MotionEvent motion(int axis, float value) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].setAxisValue(axis, value);
        // A nonzero touch size marks the event as a touch rather than a tool.
        coords[0].setAxisValue(MotionEvent.AXIS_TOUCH_MAJOR, 9f);
        // SOURCE_JOYSTICK makes the activity treat the event as controller input.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 1, properties, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock on (the stand-in player's position with it), then lets the timer catch up. */
    static void advance(long millis) throws InterruptedException {
        // The looper clock moves first; the sleep gives the player's threads time, and idle runs
        // what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(60);
        idle();
    }

    /** Runs the main looper until condition holds; the link resolution and prepare run on threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 30 s limit is wall-clock time, because the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 30000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }
}
