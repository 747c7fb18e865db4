/*
 * Robolectric tests for behaviour found in only one of the two activities: link resolution,
 * forwarding input and lifecycle to Unity, and demo registration. Each test starts with a player
 * activity that has gone through full setup and a drained main looper. Pages supplies the local
 * HTTP server and the looper helpers. Unity messages are checked against what the UnityPlayer stub
 * logs under the tag "Unity". release() clears the static state the tests touch: the media player,
 * the activity's timer and the stub's legacy-input flag, so no test sees another's leftovers.
 */
package com.lantano.it.megaOne3;

import static com.lantano.it.megaOne3.Pages.idle;
import static com.lantano.it.megaOne3.Pages.motion;
import static com.lantano.it.megaOne3.Pages.sentToUnity;
import static com.lantano.it.megaOne3.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.ouya.sdk.IOuyaActivity;
import tv.ouya.sdk.OuyaUnityPlugin;

/** What only one of the two activities does. */
@RunWith(RobolectricTestRunner.class)
public class SingleActivityTest {
    /**
     * Kept so tests can drive lifecycle steps such as pause and resume on the same activity.
     */
    private ActivityController<player> controller;
    private player p;

    @Before
    public void start() throws Exception {
        Pages.start();
        // glo.licenze is static, so a license added by one test (such as "no_reg" below) would
        // otherwise leak into the next.
        glo.licenze.clear();
        controller = Robolectric.buildActivity(player.class).setup();
        p = controller.get();
        idle();
    }

    @After
    public void release() throws Exception {
        // The activity's timer would otherwise keep running into later tests.
        p.myTimer.cancel();
        // mMediaPlayer is static and survives the activity, so it is released and nulled so that
        // the next test starts with no player.
        if (player.mMediaPlayer != null) {
            player.mMediaPlayer.release();
            player.mMediaPlayer = null;
        }
        // The stub only offers a setter that switches legacy input on, so reflection is the only
        // way to turn it off again after the input test.
        Field legacy = OuyaUnityPlugin.class.getDeclaredField("useLegacyInput");
        legacy.setAccessible(true);
        legacy.set(null, false);
    }

    @Test
    public void playerResolvesTopvideoAndYoutube() throws Exception {
        // The string Pages.put returns is used as a link, and here it is also the value
        // getVideoLink should give back.
        String video = Pages.put("/v.mp4", "video");
        // A topvideo page that calls jwplayer({ file: "..." }) should resolve to that file value.
        assertEquals(video, p.getVideoLink(Pages.put("/www.topvideo.tv/1", "jwplayer({ file: \"" + video + "\" })")));
        String id = "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz";
        // The packed-script form: the pieces split on '|' (the id, port 8777 and the extension
        // mp4) are expected to make up the link on a fixed host.
        assertEquals("http://50.7.168.138:8777/" + id + "/v.mp4",
                p.getVideoLink(Pages.put("/www.topvideo.tv/2", "eval(p('x|" + id + "|8777|mp4'.split('|')))")));

        // The served path contains "&type=video/mp4" literally, because that is the link
        // getVideoLink is expected to return.
        Pages.put("/yt.mp4&type=video/mp4", "video");
        // The url entry is encoded and then the whole map is encoded again, the nesting the stream
        // map field uses. The expected result is that url with ",itag=18" gone and
        // "&type=video/mp4" added.
        String stream = URLEncoder.encode("url=" + URLEncoder.encode(Pages.base + "/yt.mp4,itag=18", "UTF-8") + "&url=x", "UTF-8");
        // Queries that contain "feature=" get the stream map. Any other query gets a failure whose
        // reason is the text checked on the last toast.
        Pages.server.createContext("/youtube.com/watch", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery().contains("feature=")
                    ? "{\"a\":\"url_encoded_fmt_stream_map=" + stream + "\"}"
                    : "status=fail&reason=Video+non+disponibile.&errordetail=0").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            assertEquals(Pages.base + "/yt.mp4&type=video/mp4", p.getVideoLink(Pages.base + "/youtube.com/watch?v=abc&feature=share"));
        } finally {
            // Removed even when the assertion fails, so later requests to this path don't reach
            // this handler.
            Pages.server.removeContext("/youtube.com/watch");
        }
        // Toasts are posted to the main looper, so it is drained before they are counted.
        idle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Video non disponibile", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerSendsInputDevicesMenuAndLifecycleToUnity() throws Exception {
        // Before legacy input is switched on, keys must not reach Unity as JSON.
        KeyEvent a = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
        p.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, a);
        assertFalse(sentToUnity("OuyaGameObject.onKeyDown("));

        OuyaUnityPlugin.useLegacyInput();
        assertTrue(p.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, a));
        // 96 is Android's value for KEYCODE_BUTTON_A.
        assertTrue(sentToUnity("OuyaGameObject.onKeyDown({\"KeyCode\":96,"));
        p.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
        assertTrue(sentToUnity("OuyaGameObject.onKeyUp({\"KeyCode\":96,"));
        p.onGenericMotionEvent(motion(MotionEvent.AXIS_TOOL_MAJOR, 3f));
        // Axes the event does not set are expected in the JSON as 0.0, as the AxisToolMinor check
        // shows.
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(log -> log.msg.startsWith("OuyaGameObject.onGenericMotionEvent(")
                && log.msg.contains("\"AxisToolMajor\":3.0,") && log.msg.contains("\"AxisToolMinor\":0.0,")));
        p.onTouchEvent(motion(MotionEvent.AXIS_X, 1f));
        assertTrue(sentToUnity("OuyaGameObject.onTouchEvent({"));
        p.onTrackballEvent(motion(MotionEvent.AXIS_X, 1f));
        assertTrue(sentToUnity("OuyaGameObject.onTrackballEvent({"));

        // Cleared so that the onSetDevices check sees only what onInputDeviceAdded sends, not
        // messages sent during setup.
        ShadowLog.clear();
        p.onInputDeviceAdded(1);
        assertTrue(sentToUnity("OuyaGameObject.onSetDevices(["));
        // The broadcast is delivered on the main looper, hence the idle() before the check.
        p.sendBroadcast(new Intent("tv.ouya.intent.action.OUYA_MENU_APPEARING"));
        idle();
        assertTrue(sentToUnity("OuyaGameObject.onMenuAppearing()"));

        List<String> calls = new ArrayList<>();
        // Puts a UnityPlayer that records quit() calls into the stub's static holder, so the test
        // can see whether the activity quits it.
        IOuyaActivity.SetUnityPlayer(new UnityPlayer(p) {
            public void quit() {
                calls.add("quit");
            }
        });
        controller.pause();
        assertTrue(sentToUnity("OuyaGameObject.onPause()"));
        // A plain pause must not quit Unity.
        assertTrue(calls.isEmpty());
        // Cleared so that the onResume and onSetDevices checks can't match messages sent earlier
        // in the test.
        ShadowLog.clear();
        controller.resume();
        assertTrue(sentToUnity("OuyaGameObject.onResume()"));
        assertTrue(sentToUnity("OuyaGameObject.onSetDevices("));
        // Once the activity is finishing, pause is expected to quit the Unity player exactly once.
        p.finish();
        controller.pause();
        assertEquals(Arrays.asList("quit"), calls);
    }

    @Test
    public void player2RegistersADemoUserOnNoReg() throws Exception {
        player2 p2 = Robolectric.buildActivity(player2.class).setup().get();
        // release() only cancels p's timer, so this activity's timer is cancelled here.
        p2.myTimer.cancel();
        HttpServer vendor = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        List<String> asked = new ArrayList<>();
        vendor.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        vendor.start();
        try {
            // "no_reg" selects the path that registers a demo user; start() clears it for the next
            // test.
            glo.licenze.add("no_reg");
            // The request has to be made before getInfo returns, since the server stops right
            // after.
            p2.getInfo(p2.getMac());
        } finally {
            vendor.stop(0);
        }
        assertTrue(p2.isDemo);
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).startsWith("/reg.aspx?isSilent=true&nome=Mobile&cognome=Play&mail="));
        // senza_licenza%3B is "senza_licenza;" URL-encoded.
        assertTrue(asked.get(0).contains("&licenze=senza_licenza%3B&mac="));
    }
}
