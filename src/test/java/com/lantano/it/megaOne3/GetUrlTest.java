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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetUrlTest {
    private final getUrl gt = new getUrl();

    @Before
    public void start() throws Exception {
        Pages.start();
    }

    @Test
    public void mainReadsTheBodyOnOneLineFollowsRedirectsAndGivesNullFor404() {
        gt.main(Pages.put("/body", "<p>\r\none</p>\ntwo"));
        assertEquals("<p>one</p>two", gt.videolink);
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
        assertTrue(gt.isBuono(Pages.put("/ok", "ok"), "sid=1"));
        assertFalse(gt.isBuono(Pages.base + "/missing", "sid=1"));
    }

    @Test
    public void readCookiesJoinsTheCookieValues() throws Exception {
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
            assertEquals("a=1; b=2", gt.readCookies(connection));
        }
    }

    @Test
    public void youpornTakesTheMobileMp4OfVideoUrl() {
        gt.youporn(Pages.put("/watch", "<head>\n   flashvars.video_url = 'http://cdn.example/public/v.flv',\n"));
        assertEquals("http://cdn.example/mobile/v.mp4", gt.videolink);
        gt.youporn(Pages.put("/removed", "<p>gone</p>"));
        assertNull(gt.videolink);
    }

    @Test
    public void htmlscanFindsTheLinksOfEachKnownHost() {
        gt.htmlscan(Pages.put("/embeds", "<p>"
                + "<iframe src=\"http://vk.com/video_ext.php?oid=1&amp;id=2&amp;hash=ab\" width=\"607\"></iframe>"
                + "<a href=\"http://www.nowvideo.sx/video/n1\">Nowvideo</a></p>"
                + "<iframe src=\"http://www.topvideo.tv/embed-t1.html\" width=\"600\"></iframe>"
                + "<a href=\"http://www.putlocker.com/file/p1\">Putlocker</a></p>"
                + "<iframe src=\"http://www.zinwa.com/embed/z1\" width=\"600\"></iframe>"
                + "<a href=\"http://www.movshare.net/video/m1\">Movshare</a></p>"
                + "<a href=\"http://globalfile.co/g1\">Globalfile</a></p>"
                + "<a href=\"http://flashdrive.it/f1\">Flashdrive</a></p>"));
        List<String> found = new ArrayList<>();
        for (getUrl.videolinks link : gt.links) {
            found.add(link.nome + " " + link.link);
        }
        assertEquals(Arrays.asList("VK http://vk.com/video_ext.php?oid=1&id=2&hash=ab",
                "nowvideo http://www.nowvideo.sx/video/n1",
                "Top Video http://www.topvideo.tv/embed-t1.html",
                "putlocker http://www.putlocker.com/file/p1",
                " http://www.zinwa.com/embed/z1",
                "movshare http://www.movshare.net/video/m1",
                "globalfile http://globalfile.co/g1",
                "flashdrive http://flashdrive.it/f1"), found);
    }
}
