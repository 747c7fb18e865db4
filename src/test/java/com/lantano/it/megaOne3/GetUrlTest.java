/*
 * Tests getUrl's page fetching and per-host link extraction against the local server in Pages.
 * Covered are main's body reading and redirects, isBuono's status check, readCookies, youporn's
 * URL rewrite and htmlscan's host list. Further checks cover failures that must leave videolink
 * empty or null. One getUrl is reused across a test's calls, so each check reads videolink right
 * after the call that set it. The youtube attempts run inside within, so an attempt that hangs
 * fails the test instead of blocking the run.
 */
package com.lantano.it.megaOne3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GetUrlTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own getUrl.
     */
    private final getUrl gt = new getUrl();

    @Before
    public void start() throws Exception {
        Pages.start();
    }

    /** Runs job on a thread of its own; fails if it throws or still runs after the given seconds. */
    static void within(int seconds, Runnable job) throws Exception {
        // A daemon thread won't keep the JVM alive if the job still runs after the timeout;
        // task.get throws TimeoutException in that case and ExecutionException if the job threw.
        FutureTask<Void> task = new FutureTask<>(job, null);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        task.get(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void mainReadsTheBodyOnOneLineFollowsRedirectsAndGivesNullFor404() {
        // Line breaks are dropped with nothing put in their place: "<p>\r\none</p>\ntwo" becomes
        // "<p>one</p>two".
        gt.main(Pages.put("/body", "<p>\r\none</p>\ntwo"));
        assertEquals("<p>one</p>two", gt.videolink);
        // A context on "/moved" takes precedence over "/" for that path; it is removed in finally
        // so later tests don't see it.
        Pages.server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().add("Location", Pages.base + "/body");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        try {
            gt.main(Pages.base + "/moved");
        } finally {
            Pages.server.removeContext("/moved");
        }
        assertEquals("<p>one</p>two", gt.videolink);
        gt.main(Pages.base + "/missing");
        assertNull(gt.videolink);
    }

    @Test
    public void isBuonoIsTrueOnlyFor200() {
        // The server always sends a Set-Cookie, so only the status decides the result: true for
        // 200, false for 404.
        assertTrue(gt.isBuono(Pages.put("/ok", "ok"), "sid=1"));
        assertFalse(gt.isBuono(Pages.base + "/missing", "sid=1"));
    }

    @Test
    public void readCookiesJoinsTheCookieValues() throws Exception {
        // A raw socket lets one response carry two Set-Cookie headers with attributes, which
        // Pages' server can't send.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket client = server.accept()) {
                    client.getInputStream().read(new byte[4096]);
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nSet-Cookie: a=1; path=/\r\nX-Other: 1\r\n"
                            + "Set-Cookie: b=2; HttpOnly\r\nContent-Length: 0\r\n\r\n").getBytes());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).start();
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getLocalPort() + "/").openConnection();
            connection.getInputStream().close();
            // Only each cookie's name=value is kept, and the values are joined with "; ".
            assertEquals("a=1; b=2", gt.readCookies(connection));
        }
    }

    @Test
    public void youpornTakesTheMobileMp4OfVideoUrl() {
        // The video_url "/public/v.flv" is rewritten to "/mobile/v.mp4".
        gt.youporn(Pages.put("/watch", "<script>var video_url;</script>\n   flashvars.video_url = 'http://cdn.example/public/v.flv',\n"));
        assertEquals("http://cdn.example/mobile/v.mp4", gt.videolink);
        gt.youporn(Pages.put("/removed", "<p>gone</p>"));
        assertNull(gt.videolink);
    }

    @Test
    public void htmlscanFindsTheLinksOfEachKnownHost() {
        gt.htmlscan(Pages.put("/embeds", "<p>"
                + "<iframe src=\"http://vk.com/video_ext.php?oid=1&amp;id=2&amp;hash=ab\" width=\"607\"></iframe>"
                + "<iframe src=\"http://www.nowvideo.sx/embed.php?v=N1\" width=\"600\"></iframe>"
                + "<iframe src=\"http://www.topvideo.tv/embed-T1.html\" width=\"600\"></iframe>"
                + "<a href=\"http://www.putlocker.com/file/P1\">Putlocker</a></p>"
                + "<iframe src=\"http://www.zinwa.com/embed/Z1\" width=\"600\"></iframe>"
                + "<a href=\"http://www.movshare.net/video/M1\">Movshare</a></p>"
                + "<a href=\"http://globalfile.co/G1\">Globalfile</a></p>"
                + "<a href=\"http://flashdrive.it/F1\">Flashdrive</a></p>"));
        List<String> found = new ArrayList<>();
        for (getUrl.videolinks link : gt.links) {
            found.add(link.nome + " " + link.link);
        }
        // The links keep page order; nowvideo and zinwa come with empty names.
        assertEquals(Arrays.asList("VK http://vk.com/video_ext.php?oid=1&id=2&hash=ab",
                " http://www.nowvideo.sx/embed.php?v=N1",
                "Top Video http://www.topvideo.tv/embed-T1.html",
                "putlocker http://www.putlocker.com/file/P1",
                " http://www.zinwa.com/embed/Z1",
                "movshare http://www.movshare.net/video/M1",
                "globalfile http://globalfile.co/G1",
                "flashdrive http://flashdrive.it/F1"), found);
    }

    @Test
    public void aHostPageThatFailsGivesNoLink() throws Exception {
        gt.novamov(Pages.base + "/novamov/missing");
        // A 404 for novamov or epornik leaves videolink as "", while the nowvideo failures below
        // leave null; new getUrl instances keep earlier values out.
        assertEquals("", gt.videolink);
        gt.epornik(Pages.base + "/epornik/missing");
        assertEquals("", gt.videolink);
        getUrl malformed = new getUrl();
        // A URL without a scheme can't be opened, so no link results.
        malformed.nowvideo("nowvideo/1");
        assertNull(malformed.videolink);
        // An empty player.api.php answer gives no url field, so videolink stays null.
        Pages.put("/api/player.api.php", "");
        Pages.proxy(true);
        try {
            getUrl empty = new getUrl();
            empty.nowvideo(Pages.put("/nowvideo/2", "flashvars.file=\"f2\";"));
            assertNull(empty.videolink);
        } finally {
            Pages.proxy(false);
        }
    }

    @Test
    public void eachYoutubeAttemptGivesUpWithNoLink() throws Exception {
        String unsigned = "url_encoded_fmt_stream_map=url=" + Pages.base + "/v.mp4,itag=18";
        within(40, () -> gt.youtube(Pages.put("/yt1/watch", unsigned) + "?v=abc"));
        assertNull(gt.videolink);
        within(20, () -> gt.youtube2(Pages.put("/yt2/watch", "x\n".repeat(30) + unsigned) + "?v=abc"));
        assertNull(gt.videolink);

        // The stream map is URL-encoded twice, with the video URL nested inside it.
        String stream = URLEncoder.encode("url=" + URLEncoder.encode(Pages.base + "/gone.mp4,itag=18", "UTF-8") + "&url=x", "UTF-8");
        within(20, () -> gt.youtube3(Pages.put("/yt3/watch", "{\"a\":\"url_encoded_fmt_stream_map=" + stream + "\"}") + "?v=abc"));
        assertNull(gt.videolink);
        // youtube3 is the only attempt that points at /gone.mp4, and it requests that file 31
        // times before giving up.
        assertEquals(31, Pages.requests.stream().filter(r -> r.startsWith("GET /gone.mp4")).count());
        // An empty page with no "?v=" must also end with no link.
        within(20, () -> gt.youtube3(Pages.put("/yt3/empty", "")));
        assertNull(gt.videolink);
    }
}
