/*
 * Runs the same Robolectric tests against both the player and player2 activities, reaching their
 * methods and private fields through reflection so that one test body serves either class. Each
 * test restarts the local page server in Pages, resets the shared glo state and builds a fresh
 * activity. It then plays served links, sends controller keys and stick motions, and checks the
 * frame's child view, the tempo text, the playlist and the requests the server recorded. The timer
 * and the static media players would outlast the activity, so release cancels and clears them
 * after every test. Waiting goes through Pages.waitFor and advance because link resolution and
 * prepare run on other threads.
 */
package com.lantano.it.megaOne3;

import static com.lantano.it.megaOne3.Pages.advance;
import static com.lantano.it.megaOne3.Pages.idle;
import static com.lantano.it.megaOne3.Pages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.ouya.sdk.IOuyaActivity;

/** What player and player2 both do, run the same way on each. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BothActivitiesTest {
    /**
     * Each class gives one run of the whole suite, and the {0} pattern puts the class into every
     * test's name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> activities() {
        return Arrays.asList(new Object[][] {{player.class}, {player2.class}});
    }

    /**
     * The activity class under test; call and field look members up on it rather than on the
     * instance's runtime class.
     */
    private final Class<? extends Activity> type;
    private Activity a;

    public BothActivitiesTest(Class<? extends Activity> type) {
        this.type = type;
    }

    @Before
    public void start() throws Exception {
        // Pages.start clears the served pages and the recorded requests, so each test sees only
        // its own.
        Pages.start();
        // glo's licence list and minutes are static and shared by every test, so they are reset
        // before the activity is built; the -1 is what licenceInfoAndDemoMode expects back from
        // minuti.
        glo.licenze.clear();
        glo.minuti = -1;
        // setup runs create, start and resume; the idle afterwards runs whatever those steps
        // posted to the main looper.
        a = Robolectric.buildActivity(type).setup().get();
        idle();
    }

    @After
    public void release() throws Exception {
        ((java.util.Timer) field("myTimer")).cancel();
        // mMediaPlayer is a static field on both classes and outlives the activity, so each
        // non-null player is released and both fields are nulled; otherwise the next test would
        // start with an old player already set.
        for (io.vov.vitamio.MediaPlayer mp : new io.vov.vitamio.MediaPlayer[] {player.mMediaPlayer, player2.mMediaPlayer}) {
            if (mp != null) {
                mp.release();
            }
        }
        player.mMediaPlayer = null;
        player2.mMediaPlayer = null;
        // The proxy settings are system properties shared by the whole JVM, so they are cleared
        // even after tests that never set them.
        Pages.proxy(false);
    }

    /**
     * Matches a public method by name and argument count only, ignoring parameter types, and
     * invokes the first match that getMethods returns; when nothing matches it throws
     * NoSuchMethodException.
     */
    Object call(String name, Object... args) throws Exception {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(a, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * getDeclaredField sees only fields declared on type itself, including private ones, and not
     * inherited fields.
     */
    Object field(String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(a);
    }

    /**
     * The frame's first child tells which view is on screen: the UnityPlayer, or the SurfaceView
     * while a video plays.
     */
    View frameChild() {
        return ((FrameLayout) a.findViewById(R.id.frame)).getChildAt(0);
    }

    String tempo() {
        return ((TextView) a.findViewById(R.id.tempo)).getText().toString();
    }

    /**
     * Wraps the checked reflection exceptions so the method can be passed to waitFor as a
     * BooleanSupplier.
     */
    boolean playing() {
        try {
            return (Boolean) call("isPlay");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Only the key-up event is sent; the idle afterwards runs what the key posted before the test
     * checks anything.
     */
    void key(int keyCode) {
        a.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /**
     * Unlike key, this does not idle the looper; the stick tests sleep and call advance
     * themselves.
     */
    void stick(int axis, float value) {
        a.onGenericMotionEvent(Pages.motion(axis, value));
    }

    /** Plays link as Unity's scripts do and waits until the video plays. */
    void play(String link) throws Exception {
        call("play", link);
        waitFor(this::playing);
    }

    /** A page that embeds three movshare links, a, b and c, each resolving to its own served video. */
    String movsharePage() {
        // The page links a, b and c in that order, and each link's own page embeds an mp4 element
        // that points at that name's served video.
        StringBuilder page = new StringBuilder("<html><body>");
        for (String name : new String[] {"a", "b", "c"}) {
            String video = Pages.put("/" + name + ".mp4", "video");
            Pages.put("/movshare.net/" + name, "<embed type=\"video/mp4\" src=\"" + video + "\" />");
            page.append("<a href=\"" + Pages.base + "/movshare.net/" + name + "\">" + name + "</a><br>");
        }
        return Pages.put("/page", page + "</body></html>");
    }

    @Test
    public void startOpensFullScreenWithUnityInFrame() throws Exception {
        // FLAG_FULLSCREEN is one bit of the window flags, so the test masks it out of the flags.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(frameChild() instanceof UnityPlayer);
        assertEquals(View.GONE, a.findViewById(R.id.loading_relative_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.playlist_layout).getVisibility());
        // On a plain first build, mail falls back to glo.fakeuser and mac comes from the
        // WifiManager's connection info.
        assertEquals(glo.fakeuser, glo.mail);
        assertEquals(((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress(), glo.mac);

        // Clearing the static applicationKey lets the second build show that creating an activity
        // sets it again.
        Field key = IOuyaActivity.class.getDeclaredField("applicationKey");
        key.setAccessible(true);
        key.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        // With a Google account and an ANDROID_ID present, a newly built activity is expected to
        // take its mail from the account and its device ID from ANDROID_ID in lower case, so
        // "ABC123" becomes "abc123".
        shadowOf(AccountManager.get(context)).addAccount(new Account("someone@example.org", "com.google"));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "ABC123");
        // The activity goes through its full lifecycle up to destroy; its timer must then refuse
        // new tasks, and a cancelled java.util.Timer throws IllegalStateException when a task is
        // scheduled on it.
        Activity destroyed = Robolectric.buildActivity(type).setup().destroy().get();
        assertNotNull(key.get(null));
        assertEquals("someone@example.org", glo.mail);
        assertEquals("abc123", glo.IdDISPOSITIVO);
        Field timer = type.getDeclaredField("myTimer");
        timer.setAccessible(true);
        assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(destroyed)).schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void playShowsLoadingThenTheVideoAndItsProgress() throws Exception {
        call("play", Pages.put("/v.mp4", "video"));
        // Running one task at a time catches the loading layout while it is visible, before the
        // video starts and hides it again.
        while (a.findViewById(R.id.loading_relative_layout).getVisibility() != View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        waitFor(this::playing);
        assertTrue(frameChild() instanceof SurfaceView);
        assertEquals(View.GONE, a.findViewById(R.id.loading_relative_layout).getVisibility());
        // After 3000 ms of clock time, player is expected to have faded its controls in; player2's
        // controls are not checked.
        advance(3000);
        if (type == player.class) {
            assertTrue(a.findViewById(R.id.control_layout).getAlpha() > 0);
        }
        ProgressBar progress = a.findViewById(R.id.progresso);
        // The bar's maximum is the duration in ms, 60000 here, and its progress must have reached
        // at least the 3000 ms that were advanced.
        assertEquals(60000, progress.getMax());
        assertTrue(progress.getProgress() >= 3000);

        call("Stop");
        assertFalse(playing());
    }

    @Test
    public void tempoShowsTimePauseAndLive() throws Exception {
        play(Pages.put("/v.mp4", "video"));
        // 3725 ms shows as "00:00:03", so tempo drops the fractional seconds instead of rounding
        // them.
        advance(3725);
        assertEquals("00:00:03", tempo());
        assertEquals(a.getResources().getColor(R.color.SkyBlue), ((TextView) a.findViewById(R.id.tempo)).getCurrentTextColor());

        // BUTTON_A toggles pause; the advance of 100 ms lets the timer redraw tempo, which then
        // reads "Pausa" on player and "Stop" on player2.
        key(KeyEvent.KEYCODE_BUTTON_A);
        assertFalse(playing());
        advance(100);
        assertEquals(type == player.class ? "Pausa" : "Stop", tempo());
        key(KeyEvent.KEYCODE_BUTTON_A);
        assertTrue(playing());

        ((io.vov.vitamio.MediaPlayer.OnInfoListener) a).onInfo(null, io.vov.vitamio.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE, 0);
        // After the not-seekable info, tempo shows "LIVE" in red instead of the sky-blue time.
        advance(100);
        assertEquals("LIVE", tempo());
        assertEquals(Color.RED, ((TextView) a.findViewById(R.id.tempo)).getCurrentTextColor());
    }

    @Test
    public void controllerKeysDriveThePlayerAndPlaylist() throws Exception {
        LinearLayout list = a.findViewById(R.id.playlist_layout);
        play(Pages.put("/v.mp4", "video"));
        // After a play of one direct link, X followed by A must leave the playlist hidden.
        key(KeyEvent.KEYCODE_BUTTON_X);
        key(KeyEvent.KEYCODE_BUTTON_A);
        assertEquals(View.GONE, list.getVisibility());
        call("Stop");
        // The movshare page yields three links: the first one plays and the other two fill the
        // list, hence 2 children.
        play(movsharePage());
        key(KeyEvent.KEYCODE_BUTTON_A);
        assertFalse(playing());
        key(KeyEvent.KEYCODE_BUTTON_A);
        assertTrue(playing());

        // Each press of Y flips the target alpha, first to 1 and then back to 0.
        key(KeyEvent.KEYCODE_BUTTON_Y);
        assertEquals(1f, (Float) field("_target_alpha"), 0);
        key(KeyEvent.KEYCODE_BUTTON_Y);
        assertEquals(0f, (Float) field("_target_alpha"), 0);

        key(KeyEvent.KEYCODE_BUTTON_X);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getChildCount());
        // Two presses of down leave selection 1, the last of the 2 entries; up followed by down
        // returns to it, so A plays that entry, the c link.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, field("selezione_playlist"));
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_BUTTON_A);
        waitFor(() -> playing() && a.findViewById(R.id.loading_relative_layout).getVisibility() == View.GONE);
        assertTrue(((String) field("lastlink")).endsWith("/movshare.net/c"));

        // X is pressed twice and the list must end up visible, with the entry at index 1 drawn in
        // red and the entry at index 0 in another colour.
        key(KeyEvent.KEYCODE_BUTTON_X);
        key(KeyEvent.KEYCODE_BUTTON_X);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(Color.RED, ((TextView) list.getChildAt(1)).getCurrentTextColor());
        assertTrue(((TextView) list.getChildAt(0)).getCurrentTextColor() != Color.RED);
        key(KeyEvent.KEYCODE_BUTTON_A);
        assertEquals(View.GONE, list.getVisibility());

        // The Menu key is expected to reach Unity's scripts as OuyaGameObject.onMenuButtonUp(),
        // which Pages.sentToUnity finds in the "Unity" log tag.
        key(KeyEvent.KEYCODE_MENU);
        assertTrue(Pages.sentToUnity("OuyaGameObject.onMenuButtonUp()"));
        // B stops the video and puts the UnityPlayer back into the frame.
        key(KeyEvent.KEYCODE_BUTTON_B);
        assertFalse(playing());
        assertTrue(frameChild() instanceof UnityPlayer);
    }

    @Test
    public void stickPreviewsASeekWithinTheDurationAndReleasingSeeks() throws Exception {
        play(Pages.put("/v.mp4", "video"));
        advance(200);
        // Holding the stick fully right for 500 ms and then releasing it seeks forward; the wait
        // reads the position from whichever of the two static players is set.
        stick(MotionEvent.AXIS_X, 1f);
        Thread.sleep(500);
        stick(MotionEvent.AXIS_X, 0f);
        waitFor(() -> player.mMediaPlayer != null ? player.mMediaPlayer.getCurrentPosition() > 2000
                : player2.mMediaPlayer.getCurrentPosition() > 2000);

        // Held for 2500 ms, the preview stops at the 60000 ms duration, shown as "00:01:00".
        stick(MotionEvent.AXIS_X, 1f);
        Thread.sleep(2500);
        advance(0);
        assertEquals("00:01:00", tempo());
        // AXIS_Z at -1 previews backwards; the preview must not go below zero, so no "-" appears
        // in tempo.
        stick(MotionEvent.AXIS_Z, -1f);
        Thread.sleep(1500);
        advance(0);
        assertFalse(tempo().contains("-"));
        stick(MotionEvent.AXIS_Z, 0f);
        Thread.sleep(100);
        advance(0);
        // In the fixed "hh:mm:ss" format, the only text less than "00:00:01" is "00:00:00", so
        // releasing the stick leaves the preview at the start.
        assertTrue(tempo().compareTo("00:00:01") < 0);
    }

    @Test
    public void aStreamThatEndsIsRetriedAndBStopsRetrying() throws Exception {
        // The served stream is only an "#EXTM3U" header; once 60000 ms have passed it has ended,
        // and testo is expected to report "Tentativo 1 " as it tries again.
        play(Pages.put("/live.m3u8", "#EXTM3U"));
        advance(60000);
        waitFor(this::playing);
        TextView testo = a.findViewById(R.id.testo);
        assertTrue(testo.getText().toString().contains("Tentativo 1 "));
        // B returns to Unity and stops the retrying, so a further 60 s brings no second attempt.
        key(KeyEvent.KEYCODE_BUTTON_B);
        assertTrue(frameChild() instanceof UnityPlayer);
        advance(60000);
        assertFalse(playing());
        assertFalse(testo.getText().toString().contains("Tentativo 2 "));

        // Playing the same link again starts counting from attempt 1 again; the wait accepts
        // either playing or a return to Unity.
        play(Pages.base + "/live.m3u8");
        advance(60000);
        waitFor(() -> playing() || frameChild() instanceof UnityPlayer);
        assertTrue(testo.getText().toString().contains("Tentativo 1 "));
    }

    @Test
    public void aCompletionPlaysEachQueuedEntryOnceInOrderThenUnity() throws Exception {
        // Each advance of 60000 ms runs one queued video to its end; after the third one the frame
        // is back to Unity.
        play(movsharePage());
        for (int i = 0; i < 3; i++) {
            assertTrue(frameChild() instanceof SurfaceView);
            advance(60000);
            waitFor(() -> playing() || frameChild() instanceof UnityPlayer);
        }
        assertTrue(frameChild() instanceof UnityPlayer);
        // Only the mp4 requests are compared, and each appears once in a, b, c order; the trailing
        // space is the empty request body in Pages' "METHOD URI BODY" record.
        assertEquals(Arrays.asList("GET /a.mp4 ", "GET /b.mp4 ", "GET /c.mp4 "),
                Pages.requests.stream().filter(r -> r.endsWith(".mp4 ")).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void aLinkThatNothingAnswersGivesUpToUnity() throws Exception {
        // The server answers 404 for /missing.mp4, and the activity is expected to give up, hide
        // the loading layout and return to Unity.
        call("play", Pages.base + "/missing.mp4");
        waitFor(() -> Pages.requests.contains("GET /missing.mp4 "));
        waitFor(() -> frameChild() instanceof UnityPlayer);
        assertFalse(playing());
        assertEquals(View.GONE, a.findViewById(R.id.loading_relative_layout).getVisibility());

        // An epornik page that carries no file variable must also end back at Unity with the
        // loading layout hidden.
        call("play", Pages.put("/epornik/gone", "<p>removed</p>"));
        waitFor(() -> Pages.requests.contains("GET /epornik/gone "));
        waitFor(() -> frameChild() instanceof UnityPlayer && a.findViewById(R.id.loading_relative_layout).getVisibility() == View.GONE);
    }

    @Test
    public void licenceInfoAndDemoMode() throws Exception {
        // The cast makes null a single argument instead of a null varargs array, so call finds the
        // one-parameter getInfo, which returns null for a null MAC.
        assertNull(call("getInfo", (Object) null));
        // With the licence list cleared in start, info[2] is expected to hold
        // "Senza_Licenza_ERRORE_DNS;;", and ListaLicenze then contains that entry with a single
        // ";".
        String[] info = (String[]) call("getInfo", "00:11:22:33:44:55");
        assertEquals(glo.mail, info[0]);
        assertEquals("Senza_Licenza_ERRORE_DNS;;", info[2]);
        assertTrue(((List<?>) call("ListaLicenze")).contains("Senza_Licenza_ERRORE_DNS;"));
        assertEquals(-1, call("minuti"));
        if (type == player2.class) {
            assertEquals(glo.mac, call("getMac"));
        }
        // Demo mode is on from the start only for player2.
        assertEquals(type == player2.class, field("isDemo"));

        play(Pages.put("/v.mp4", "video"));
        // With the list set to "senza_licenza", a new getInfo turns demo mode on for both classes;
        // player is also expected to stop the running video and go back to Unity.
        glo.licenze.clear();
        glo.licenze.add("senza_licenza");
        call("getInfo", "00:11:22:33:44:55");
        assertEquals(true, field("isDemo"));
        if (type == player.class) {
            waitFor(() -> frameChild() instanceof UnityPlayer);
            assertFalse(playing());
        }
    }

    @Test
    public void showMainResumesUnityAndShowPlayerPausesIt() throws Exception {
        List<String> calls = new ArrayList<>();
        // The private up field is swapped for a UnityPlayer subclass that records its pause and
        // resume calls in order.
        Field up = type.getDeclaredField("up");
        up.setAccessible(true);
        up.set(a, new UnityPlayer(a) {
            public void resume() {
                calls.add("resume");
            }

            public void pause() {
                calls.add("pause");
            }
        });
        play(Pages.put("/v.mp4", "video"));
        call("ShowPlayer");
        idle();
        // ShowPlayer pauses Unity once; ShowMain then resumes it and puts it back into the frame.
        assertEquals(Arrays.asList("pause"), calls);
        call("ShowMain");
        idle();
        assertEquals(Arrays.asList("pause", "resume"), calls);
        assertTrue(frameChild() instanceof UnityPlayer);
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() throws Exception {
        assertEquals(true, call("isOnline"));
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes isOnline false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, call("isOnline"));
    }

    @Test
    public void resolvesEachHostsPageToItsStream() throws Exception {
        String video = Pages.put("/v.mp4", "video");
        Pages.proxy(true);
        // Maps each host page's URL to the stream that getVideoLink must return for it;
        // LinkedHashMap keeps the checks in insertion order.
        Map<String, String> hosts = new LinkedHashMap<>();
        hosts.put(Pages.put("/vk/1", "<video>\n<source src=\"" + video + "\" type=\"video/mp4\">\n</video>"), video);
        // The nowvideo page gives file f1 and key k-1; the player.api.php answer carries the
        // stream in its url field, and the request it gets is checked further down.
        hosts.put(Pages.put("/nowvideo/1", "flashvars.file=\"f1\";\nflashvars.filekey=\"k-1\";"), video);
        Pages.put("/api/player.api.php", "url=" + video + "&title=x");
        hosts.put(Pages.put("/movshare/1", "<embed type=\"video/mp4\" src=\"" + video + "\" />"), video);
        hosts.put(Pages.put("/novamov/1", "<a href='" + video + "'>Click here</a>"), video);
        hosts.put(Pages.put("/videoweed/1", "<a href=\"" + video + "\"><h3>Download</h3></a>"), video);
        hosts.put(Pages.put("/zinwa/1", "<script>jwplayer({\n file: \"" + video + "\",\n})</script>"), video);
        hosts.put(Pages.put("/globalfile/1", "'addVariable|http|mp4|0|0|127|182|abcdefghijklmnop1234|file'.split('|')"),
                "http://127.0.0.17:182/d/abcdefghijklmnop1234/video.mp4?start=0");
        StringBuilder packed = new StringBuilder("'flvplayer|jwplayer");
        for (int i = 2; i < 25; i++) {
            packed.append("|x");
        }
        // The flashdrive form's hidden fields are expected to be posted back with
        // method_free=Slow+Download, and the packed list in the POST answer yields the expected
        // link.
        hosts.put(Pages.put("/flashdrive/1", "<input type=\"hidden\" name=\"op\" value=\"download2\"><input name=\"usr_login\" value=\"\">"
                + "<input name=\"id\" value=\"abc\"><input name=\"fname\" value=\"video.mp4\">"), "http://flashdrive.it:182/d/abc/video.mp4");
        Pages.put("POST /flashdrive/1", packed + "|mp4|video|abc|182|end'.split('|')");
        hosts.put(Pages.put("/epornik/1", "<script>\ns1.addVariable(\"file\",\"" + video + "\");\n</script>"), video);
        hosts.put(Pages.put("/putlocker/1", "<input type=\"hidden\" value=\"h4sh\" name=\"hash\">"), video);
        Pages.put("POST /putlocker/1", "playlist: '/get_file.php?stream=s7',");
        Pages.put("/get_file.php", "<media:content url=\"" + video + "\" type=\"video/mp4\" duration=\"60\" />");

        for (Map.Entry<String, String> host : hosts.entrySet()) {
            // The host page's URL is the assertion message, so a failure names the host that
            // failed.
            assertEquals(host.getKey(), host.getValue(), call("getVideoLink", host.getKey()));
        }
        assertTrue(Pages.requests.stream().anyMatch(r -> r.contains("player.api.php?key=k-1&") && r.contains("&file=f1 ")));
        assertTrue(Pages.requests.contains("POST /flashdrive/1 op=download2&usr_login=&id=abc&fname=video.mp4&method_free=Slow+Download"));
        assertTrue(Pages.requests.contains("POST /putlocker/1 hash=h4sh&confirm=Continue+as+Free+User"));
        assertTrue(Pages.requests.contains("GET http://www.putlocker.com/get_file.php?stream=s7 "));
    }

    @Test
    public void aPageBecomesAPlaylistWhoseFirstLinkPlays() throws Exception {
        // Only the a, b and c pages that movsharePage registers are needed here; the URL it
        // returns goes unused.
        movsharePage();
        Pages.proxy(true);
        Pages.put("/video_ext.php", "<source src=\"" + Pages.put("/v.mp4", "video") + "\" type=\"video/mp4\">");
        String a = Pages.base + "/movshare.net/a";
        String b = Pages.base + "/movshare.net/b";
        String vk = "http://vk.com/video_ext.php?oid=1&id=2&hash=ab";
        // The iframe's query uses &amp; entities, while the expected vk link has plain & signs.
        play(Pages.put("/embeds", "<p><a href=\"" + a + "\">a</a><iframe src=\"http://vk.com/video_ext.php?oid=1&amp;id=2&amp;hash=ab\""
                + " width=\"607\"></iframe><a href=\"" + b + "\">b</a></p>"));
        assertTrue(frameChild() instanceof SurfaceView);
        // player plays the vk link first and queues a and b; player2 plays a first and queues vk
        // and b.
        assertEquals(type == player.class ? Arrays.asList(a, b) : Arrays.asList(vk, b), field("playlistArrayList"));
        assertEquals(type == player.class ? vk : a, field("lastlink"));
    }

    @Test
    public void getLinksGivesEachEmbeddedLinkWithItsName() throws Exception {
        String page = Pages.put("/links", "<p><a href=\"http://www.nowvideo.sx/video/1\">Nowvideo 1</a></p>"
                + "<iframe src=\"http://vk.com/video_ext.php?oid=1&amp;id=2&amp;hash=ab\" width=\"607\"></iframe>");
        List<?> links = (List<?>) call("getLinks", page);
        assertEquals(2, links.size());
        getUrl.videolinks nowvideo = (getUrl.videolinks) links.get(0);
        getUrl.videolinks vk = (getUrl.videolinks) links.get(1);
        // The anchor text "Nowvideo 1" comes back in lower case, and the vk iframe gets the name
        // "VK" with its entities decoded.
        assertEquals("nowvideo 1", nowvideo.nome);
        assertEquals("http://www.nowvideo.sx/video/1", nowvideo.link);
        assertEquals("VK", vk.nome);
        assertEquals("http://vk.com/video_ext.php?oid=1&id=2&hash=ab", vk.link);
    }
}
