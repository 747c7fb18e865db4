/*
 * Plays remote audio and video with Vitamio inside a frame that otherwise shows a Unity player
 * view, driven by the OUYA controller. A link passed to play is resolved to a stream address on a
 * worker thread, and then posts messages to the ShowUI handler, which swaps the frame between the
 * Unity surface and a video SurfaceView. The MediaPlayer callbacks start playback once both
 * preparation and video size are known, and on completion they either advance a queued playlist or
 * retry a lost stream up to a limit. A 10 ms Timer task computes the time label, analog-stick
 * seeking and control fading, and hands the result to a main-thread handler. Licence lookups fill
 * shared fields on glo and can start a repeating per-minute demo countdown.
 */
package com.lantano.it.megaOne3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import tv.ouya.sdk.IOuyaActivity;

/**
 * Activity that is its own Vitamio listener for info, buffering, completion, preparation and size
 * events. The player is held in a static field and reused across playVideo calls until
 * releaseMediaPlayer nulls it.
 */
public class player2  extends Activity implements MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Static, so it outlives a single Activity instance; onPause and onDestroy release it to avoid
     * keeping a native player alive.
     */
    static MediaPlayer mMediaPlayer = null;
    UnityPlayer up;
    RelativeLayout loading_layout;
    TextView tempo, testo;
    View mUnitySurface;
    FrameLayout frame;
    boolean m_enableUnity = true;
    boolean m_enableLogging = false;
    /**
     * Current stream address, shared by the resolver thread, playVideo and the callbacks;
     * onPrepared and startVideoPlayback dereference it.
     */
    static String path = null;
    int mVideoWidth;
    int mVideoHeight;
    SurfaceView mPreview;
    SurfaceHolder holder;
    RelativeLayout control_layout;
    ImageView play_bnt;
    ProgressBar progresso;
    /**
     * Link as given to getVideoLink before resolution, used to highlight and skip the current
     * playlist entry.
     */
    String lastlink;
    boolean mIsVideoSizeKnown = false;
    boolean mIsVideoReadyToBePlayed = false;
    LinearLayout playlista_layout;
    boolean isLoading = false;

    boolean playerIsVisibile = false;
    /**
     * Retry ceiling checked by onCompletion; play and startVideoPlayback overwrite it depending on
     * the stream type.
     */
    int maxtentativi = 30;
    int tentativi = 0;
    float time;
    int selezione_playlist = 0;
    /**
     * Queue of further links found by an HTML scan; onCompletion consumes it from the front.
     */
    ArrayList<String> playlistArrayList = new ArrayList<String>();



    Update taskUpdate = new Update();
    Timer myTimer = new Timer();

    Boolean isReady = false;

    Boolean isDemo = true;



    /**
     * Any failure here, including getUsername indexing an empty account array, falls back to
     * glo.fakeuser for mail and chat name and sets glo.fakebuid; fields already assigned before
     * the failure keep their values.
     */
    void init() {

        try {
            WifiManager wifiMan = (WifiManager) getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            // MAC
            glo.mac = wifiInf.getMacAddress();
            //ID Lettore
            glo.IdDISPOSITIVO = Settings.Secure.getString(this.getBaseContext()
                    .getContentResolver(), Settings.Secure.ANDROID_ID).toLowerCase();

            glo.mail = getUsername().name;

        } catch (Exception e) {
            glo.mail = glo.fakeuser;
            glo.chatUsername = glo.fakeuser;
            glo.fakebuid = true;
        }
    }

    /**
     * Takes the first Google account; with none registered the array access throws
     * ArrayIndexOutOfBoundsException, which init catches.
     */
    public Account getUsername() {
        AccountManager manager = AccountManager.get(this);
        Account[] accounts = manager.getAccountsByType("com.google");
        return accounts[0];
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Orientation, title and fullscreen flags are set before setContentView, since
        // requestWindowFeature must come before content is added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main2);

        try {
        // With no extras getExtras returns null and the call throws, so path stays null until play
        // sets it.
        path = this.getIntent().getExtras().getString("url");
        }catch(Exception ec){
            path  = null;
        }


        // Vitamio native libraries are initialised only once per process.
        if (!Vitamio.isInitialized(this.getBaseContext())) {
            Vitamio.initialize(this.getBaseContext());
        }
        setup();
        init();
        // Starts the Update task immediately and repeats it every 10 ms for the life of the
        // Activity; onDestroy cancels it.
        myTimer.schedule(taskUpdate, 0, 10);
    }

    void setup() {
        progresso = (ProgressBar) findViewById(R.id.progresso);
        playlista_layout = (LinearLayout) findViewById(R.id.playlist_layout);
        control_layout = (RelativeLayout) findViewById(R.id.control_layout);
        loading_layout = (RelativeLayout) findViewById(R.id.loading_relative_layout);
        testo = (TextView) findViewById(R.id.testo);
        tempo = (TextView) findViewById(R.id.tempo);
        frame = (FrameLayout) findViewById(R.id.frame);
        play_bnt = (ImageView) findViewById(R.id.play_bnt);

        loading_layout.setVisibility(View.GONE);

        // The Unity view is created here and kept in mUnitySurface so ShowMain can put it back
        // after a video replaces it.
        up = new UnityPlayer(this);
        // GLES mode from the player settings, defaulting to 1
        int glesMode = up.getSettings().getInt("gles_mode", 1);
        boolean trueColor8888 = false;
        up.init(glesMode, trueColor8888);
        IOuyaActivity.SetUnityPlayer(up);

        mUnitySurface = up.getView();
        frame.addView(mUnitySurface, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
               FrameLayout.LayoutParams. MATCH_PARENT));


        try {
            // Load key into memory
            InputStream keyInput = getResources().openRawResource(R.raw.key);
            // Buffer sized from available(), read in one call and passed as-is to the OUYA SDK; an
            // IOException is only printed.
            byte[] applicationKey = new byte[keyInput.available()];
            keyInput.read(applicationKey);
            keyInput.close();
            IOuyaActivity.SetApplicationKey(applicationKey);
        } catch (IOException e) {
            e.printStackTrace();
        }


        loading_layout.setVisibility(View.GONE);

        playlista_layout.setVisibility(View.GONE);
        // Posts message 0, so the main-thread handler re-adds the Unity surface after clearing the
        // frame; the removeAllViews there keeps the view from being added twice.
        ShowMain();
    }



    /**
     * Must run on the main thread, since it rebuilds views; play reaches it through message 200
     * after resolution. doCleanUp clears the ready and size flags so stale values from a previous
     * stream cannot trigger startVideoPlayback early.
     */
    private void playVideo() {
        doCleanUp();
        try {
            testo.setText("Loading...");
            if (loading_layout.getVisibility() == View.GONE) {
                loading_layout.setVisibility(View.VISIBLE);
            }

            // A fresh SurfaceView replaces whatever the frame held, including the Unity surface.
            frame.removeAllViews();
            mPreview = new SurfaceView(this);

            frame.addView(mPreview, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            // Create a new media player and set the listeners
            holder = mPreview.getHolder();
            holder.setFormat(PixelFormat.RGBA_8888);
            if (mMediaPlayer == null) {

                mMediaPlayer = new MediaPlayer(this);

            }


            mMediaPlayer.setDisplay(holder);
            // reset returns a reused player to the idle state, which setDataSource requires.
            mMediaPlayer.reset();
            mMediaPlayer.setAdaptiveStream(true);
            mMediaPlayer.setVideoQuality(MediaPlayer.VIDEOQUALITY_HIGH);


            mMediaPlayer.setDataSource(path);


            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnInfoListener(this);
            // Asynchronous preparation; playback begins later from onPrepared or
            // onVideoSizeChanged.
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            // On any setup error the player is released and the Unity view is shown again.
            mMediaPlayer.release();
            mMediaPlayer = null;
            ShowMain();

        }

    }

    /**
     * Queued playlist links take priority: the head is removed and re-resolved through play, which
     * also resets tentativi. Without a queue the end of a stream counts as a dropped connection
     * and is retried while tentativi stays within maxtentativi; for example with maxtentativi 5
     * the sixth completion gives up, and with -1 the first one does.
     */
    public void onCompletion(MediaPlayer mp) {

        if (playlistArrayList.size() >= 1) {

            path = playlistArrayList.get(0);
            playlistArrayList.remove(0);
            releaseMediaPlayer();
            play(path);
        } else {
        //streaming istabile riproviamo..

        tentativi++;
        if (tentativi > maxtentativi) {


            // Giving up returns to the Unity view instead of reconnecting.
            if (mMediaPlayer.isPlaying()) {


                mMediaPlayer.stop();
            }
            isLoading = false;
            ShowMain();


        } else {
            if (loading_layout.getVisibility() == View.GONE) {
                loading_layout.setVisibility(View.VISIBLE);
            }
            releaseMediaPlayer();
            // Each retry rebuilds the player from the same path and shows the attempt number on
            // the loading text.
            playVideo();
            testo.setText("Connesione Perduta, Mega One ritenta la connessione.\n\nTentativo " + Integer.toString(tentativi) + " di riconnessione...");
        }
        }
    }

    public void onBufferingUpdate(MediaPlayer arg0, int percent) {

    }

    /**
     * Zero dimensions are ignored. Size and preparation can arrive in either order, so both this
     * method and onPrepared check both flags and whichever arrives second starts playback.
     */
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

        if (width == 0 || height == 0) {
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }

    }



    public void onPrepared(MediaPlayer mediaplayer) {

        mIsVideoReadyToBePlayed = true;

        if (loading_layout.getVisibility() == View.VISIBLE) {
            loading_layout.setVisibility(View.GONE);
        }
        // When the size is still unknown, paths containing .mp3 or .wma start right away as audio,
        // since no size event is expected for them.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        } else if (!mIsVideoSizeKnown
                & (path.toLowerCase().contains(".mp3") | path.toLowerCase()
                .contains(".wma"))) {

            mMediaPlayer.start();

        } else if (!mIsVideoSizeKnown
                & (!path.toLowerCase().contains(".mp3") | !path.toLowerCase()
                .contains(".wma"))) {

            // Otherwise the player is torn down and playVideo reloads the same path from scratch.
            mMediaPlayer.stop();
            releaseMediaPlayer();
            playVideo();
        }

    }

    public int minuti() {
        return glo.minuti;
    }

    /**
     * Message 101 marks the player as visible and shows the loading panel; tentativi is reset so a
     * new link gets a full retry budget.
     */
    public void play(final String link) {
        Message msg = new Message();
        msg.arg1 = 101;

        ShowUI.sendMessage(msg);
        tentativi = 0;

        new Thread() {

            public void run() {



                // Runs off the main thread because getVideoLink may make network requests; the
                // result is stored in path before message 200 asks the main thread to open it.
                path = getVideoLink(link);
                // HLS playlists, RTMP streams and paths containing a dash get 30 retries; anything
                // else gets none.
                if (path != null && (path.toLowerCase().contains(".m3u8") || path.toLowerCase().contains("rtmp://") || path.toLowerCase().contains("-"))) {

                    maxtentativi = 30;
                } else {
                    maxtentativi = 0;
                }

                Message msg = new Message();
                msg.arg1 = 200;
                ShowUI.sendMessage(msg);
            }

        }.start();

    }

    public String getMac() {

        return glo.mac;
    }

    /**
     * Returns null when mac is null. Otherwise it refreshes glo.licenze through licenza.controlla
     * and joins them as "a;b;" (each followed by a semicolon). isDemo ends up set by the last
     * matching entry in list order.
     */
    public String[] getInfo(final String mac) {

        if (mac != null) {

            licenza.controlla();


            String string_licenze = "";

            for (String cl : glo.licenze) {

                string_licenze = string_licenze + cl + ";";
                if (cl.toLowerCase().equals("senza_licenza")) {
                    isDemo = true;
                }
                if (cl.toLowerCase().equals("mega_one_deluxe_ouya")) {
                    isDemo = false;
                }
                // A no_reg entry registers the device silently with a senza_licenza licence,
                // sending URL-encoded mail, device name and MAC as query parameters.
                if (cl.toLowerCase().equals("no_reg")) {
                    isDemo = true;
                    // imposto senza licenza e registro con demo
                    getUrl gt = new getUrl();
                    String param = "isSilent=true&nome=Mobile&cognome=Play&mail=" + URLEncoder.encode(String.valueOf(glo.mail)) + "&id=0000&modello=" + URLEncoder.encode(getDeviceName()) + "&licenze=" + URLEncoder.encode("senza_licenza;") + "&mac=" + URLEncoder.encode(glo.mac);


                    gt.main("http://www.vendor.example/reg.aspx?" + param);

                }

            }
            // Demo mode refreshes the remaining minutes now and starts the per-minute countdown.
            if (isDemo) {
                licenza.Minuti();
                StartTimerDemo();
            }

            return new String[]{glo.mail, glo.mac, string_licenze};

        } else {
            return null;
        }

    }

    /**
     * For manufacturer "abc" and model "X1" this gives "Abc X1"; if the model already starts with
     * the manufacturer, as in "abc X1", only the capitalised model is returned.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Null or empty input gives ""; only the first character is changed, so "aBC" becomes "ABC".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Each cycle runs on a new thread that sleeps one minute, refreshes glo.minuti through
     * licenza.Minuti and starts the next cycle while minutes remain. When they reach zero or below
     * it stores -1 and stops scheduling.
     */
    public void StartTimerDemo() {
        new Thread() {
            public void run() {

                try {

                    Log.v("ACME LICENZE MINUTI", "<-START->");
                    Thread.sleep(60000); //minuto
                    licenza.Minuti();
                    Log.v("ACME LICENZE MINUTI", "MINUTI:" + Integer.toString(glo.minuti));
                    if (glo.minuti <= 0) {
                        glo.minuti = -1;
                    } else {
                        StartTimerDemo();
                    }

                } catch (Exception bye) {
                    Log.e("ACME LICENZE MINUTI", bye.getMessage());
                }


            }
        }.start();
    }

    public void Stop() {

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    public boolean isPlay() {

        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }

    }

    public ArrayList<String> ListaLicenze() {

        return glo.licenze;

    }

    /**
     * Resolves a page link to a playable address by the first host substring it contains, so
     * earlier checks win over later ones such as the short "vk". Resolvers other than the YouTube
     * one return their videolink unchanged, which may be null.
     */
    public String getVideoLink(String originale) {
        lastlink = originale;

        // Two YouTube resolvers are tried in turn; if both fail the result is "" rather than null.
        if (originale.contains("youtube")) {
            getUrl ms = new getUrl();
            ms.youtube(originale);
            if (ms.videolink == null) {
                ms.youtube2(originale);
            }
            if (ms.videolink == null) {
                originale = "";
            } else {
                originale = ms.videolink;
            }
        } else if (originale.contains("epornik")) {
            getUrl gt = new getUrl();
            gt.epornik(originale);
            originale = gt.videolink;
        } else if (originale.contains("flashdrive")) {
            getUrl gt = new getUrl();
            gt.flashdrive(originale);
            originale = gt.videolink;
        } else if (originale.contains("globalfile")) {
            getUrl gt = new getUrl();
            gt.globalfile(originale);
            originale = gt.videolink;
        } else if (originale.contains("movshare")) {

            getUrl gt = new getUrl();
            gt.movshare(originale);
            originale = gt.videolink;
        } else if (originale.contains("novamov")) {
            getUrl gt = new getUrl();
            gt.novamov(originale);
            originale = gt.videolink;
        } else if (originale.contains("nowvideo")) {
            getUrl gt = new getUrl();
            gt.nowvideo(originale);
            originale = gt.videolink;
        } else if (originale.contains("putlocker")) {
            getUrl gt = new getUrl();
            gt.putlocker(originale);
            originale = gt.videolink;
        } else if (originale.contains("videoweed")) {
            getUrl gt = new getUrl();
            gt.videoweed(originale);
            originale = gt.videolink;
        } else if (originale.contains("vk")) {
            getUrl gt = new getUrl();
            gt.vk(originale);
            originale = gt.videolink;
        } else if (originale.contains("zinwa")) {
            getUrl gt = new getUrl();
            gt.zinwa(originale);
            originale = gt.videolink;
        } else if (!isFile(originale)) {

            getUrl gt = new getUrl();
            gt.htmlscan(originale);
            if (gt.links.size() > 0) {
                Log.v("Unity", "Provo scansione...");
                for (getUrl.videolinks ele : gt.links) {
                    playlistArrayList.add(ele.link);
                }
                path = getVideoLink(playlistArrayList.get(0));
                playlistArrayList.remove(0);
                originale = path;

            }
        }

        return originale;

    }



    public ArrayList<getUrl.videolinks> getLinks(String url) {
        getUrl gt = new getUrl();
        gt.htmlscan(url);
        return gt.links;
    }

    boolean isFile(String originale) {

        String ext[] = {".mp3", ".wav", ".mp4", ".m4v", ".wmv", ".wma", ".avi", ".mov", ".3gp", ".vob", ".mpeg", ".mpeg2", "mms://", "rtmp://", ".m3u8", ".mkv", ".flv", ".webm"};

        for (String ex : ext) {

            if (originale.toLowerCase().contains(ex.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public void ShowPlayer() {

        Message msg = new Message();
        msg.arg1 = 1;
        ShowUI.sendMessage(msg);

    }
    public void ShowMain() {

        Message msg = new Message();
        msg.arg1 = 0;
        ShowUI.sendMessage(msg);

    }



    /**
     * Created as a field on the main thread, so every message is handled there. The arg1 codes
     * are: 0 for back to Unity, 101 for a load started, 1 to pause Unity, and 200 to open path.
     */
    final Handler ShowUI = new Handler() {

        public void handleMessage(Message msg) {
            // Unity is resumed before its surface is put back in the frame, and any loading panel
            // is hidden.
            if (msg.arg1 == 0) {
                playerIsVisibile = false;
                up.resume();
                if (loading_layout.getVisibility() == View.VISIBLE) {
                    loading_layout.setVisibility(View.GONE);
                }
                frame.removeAllViews();
                frame.addView(mUnitySurface, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,	FrameLayout.LayoutParams.MATCH_PARENT));

            }

            if (msg.arg1 == 101) {
                playerIsVisibile = true;
            }
            if (msg.arg1 == 101 && loading_layout.getVisibility() == View.GONE) {
                loading_layout.setVisibility(View.VISIBLE);
            }

            if (msg.arg1 == 1) {

                up.pause();

            }
            if (msg.arg1 == 200) {
                playVideo();
            }



        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released whenever the Activity leaves the foreground, so returning later
        // requires a new play call.
        releaseMediaPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        // Stops the 10 ms Update task, whose handler would otherwise keep touching views.
        myTimer.cancel();
        frame.removeAllViews();
    }


    /**
     * OUYA buttons drive the player only while playerIsVisibile is set; MENU is forwarded to Unity
     * as a message, and keys the player does not consume fall through to the Unity player.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {



        if (keyCode == KeyEvent.KEYCODE_MENU) {
            UnityPlayer.UnitySendMessage("OuyaGameObject", "onMenuButtonUp", "");
        }

        if (keyCode == KeyEvent.KEYCODE_BUTTON_A && playerIsVisibile) {

            if (playlista_layout.getVisibility() == View.GONE) {

                // A toggles pause and resume, fading the controls in when paused; resume is
                // skipped while buffering.
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {

                        mMediaPlayer.pause();
                        _target_alpha = 1f;

                    } else {
                        if (!mMediaPlayer.isBuffering()) {
                            _target_alpha = 0f;
                            mMediaPlayer.start();
                        }
                    }
                }

            } else {

                // With the playlist open, A plays the selected entry unless it is the one already
                // playing, in which case it just closes the list.
                if (selezione_playlist < playlistArrayList.size() && !lastlink.endsWith(playlistArrayList.get(selezione_playlist))) {
                    play(playlistArrayList.get(selezione_playlist));
                } else {
                    playlista_layout.setVisibility(View.GONE);

                }
            }

        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && playerIsVisibile) {

            if (selezione_playlist < playlistArrayList.size() - 1) {
                selezione_playlist++;

            }

        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && playerIsVisibile) {

            if (selezione_playlist > 0) {
                selezione_playlist--;

            }

        }
        // X rebuilds the playlist view from the queue each time it opens, highlighting in red the
        // entry equal to lastlink and moving the selection to it.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_X && playerIsVisibile) {

            if (playlista_layout.getVisibility() != View.VISIBLE) {

                playlista_layout.removeAllViews();
                for (int i = 0; i < playlistArrayList.size(); i++) {
                    TextView vi = new TextView(this);
                    vi.setText(playlistArrayList.get(i));

                    if (lastlink.equals(playlistArrayList.get(i))) {
                        selezione_playlist = i;
                        vi.setTextColor(this.getResources().getColor(R.color.Red));
                    }
                    playlista_layout.addView(vi);

                }

                playlista_layout.setVisibility(View.VISIBLE);
            } else {
                playlista_layout.setVisibility(View.GONE);
            }
        }


        // Y flips the target alpha between 0 and 1; the Update task fades toward it.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_Y && playerIsVisibile) {
            if (_target_alpha == 0f) {
                _target_alpha = 1f;
            } else {
                if (_target_alpha >= 0f) {
                    _target_alpha = 0f;
                }
            }
        }

        // B hides the controls. With a player that is idle, not loading and not shown, the key
        // goes to Unity through the OUYA SDK.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
            _target_alpha = 0f;

            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying() && !isLoading && !playerIsVisibile) {
                    if (!playerIsVisibile) {
                        return IOuyaActivity.GetUnityPlayer().onKeyUp(keyCode, event);
                    } else {
                        playlistArrayList.clear();
                        ShowMain();
                        return true;
                    }
                } else {
                    playlistArrayList.clear();
                    // Setting tentativi to 100 makes any later completion callback exceed
                    // maxtentativi (at most 30), so stopping does not trigger a reconnect.
                    tentativi = 100;
                    Stop();
                    ShowMain();
                    return true;

                }




            }
            // With no player at all, B goes to the Unity player.
            return up.onKeyUp(keyCode, event);
        }


        return up.onKeyUp(keyCode, event);

    }


    /**
     * Seekable flag, set by onInfo and cleared by Update when the position passes the progress
     * maximum; when false the time label shows LIVE.
     */
    boolean scorribile = false;
    float assex;
    boolean startseek = false;
    float _alpha = 0f;
    float _target_alpha = 0f;
    /**
     * Pending seek target in milliseconds; 0 means no seek is in progress and the live position is
     * shown.
     */
    long msec = 0;
    String _tempo = "";


    /**
     * Stores the stick value for the Update task: the X axis is used unless it is within the 0.3
     * dead zone, in which case the Z axis is used instead.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {

        assex = event.getAxisValue(MotionEvent.AXIS_X);
        if (Math.abs(assex) < 0.3f) {
            assex = event.getAxisValue(MotionEvent.AXIS_Z);

        }


        return up.onTouchEvent(event);
    }

    /**
     * Scheduled every 10 ms on the Timer thread; run computes state and passes the label to
     * mHandler, which applies it to views.
     */
    class Update extends TimerTask {

        /**
         * Built when the Activity constructs its Update field, which happens on the main thread,
         * so view updates land there.
         */
        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {


                if (mMediaPlayer!=null) {


                    if (mMediaPlayer.isPlaying()) {
                        play_bnt.setImageResource(R.drawable.play);

                        if (msec == 0) {
                            progresso.setProgress((int) mMediaPlayer.getCurrentPosition());
                        } else {
                            progresso.setProgress((int) msec);
                        }

                    } else {
                        progresso.setProgress(0);
                        play_bnt.setImageResource(R.drawable.pause);
                    }
                }

                // Steps of 0.01 per tick give roughly one second to fade fully in or out at the
                // nominal 10 ms period.
                if (_alpha < _target_alpha) {
                    _alpha += 0.01f;
                }


                if (_alpha > _target_alpha) {
                    _alpha -= 0.01f;
                }

                control_layout.setAlpha(_alpha);

                // LIVE is shown in red and every other label in sky blue.
                if (msg.obj.toString().equals("LIVE")) {
                    tempo.setTextColor(getResources().getColor(R.color.Red));
                } else {
                    tempo.setTextColor(getResources().getColor(R.color.SkyBlue));
                }

                tempo.setText((String) msg.obj);
            }
        };


        @Override
        public void run() {

            try {


                // Pushing the stick past 0.3 while a seekable stream plays starts a seek from the
                // current position and shows the controls.
                if (!startseek && Math.abs(assex) > 0.3 && mMediaPlayer.isPlaying() && scorribile) {
                    startseek = true;
                    msec = mMediaPlayer.getCurrentPosition();
                    _target_alpha = 1f;

                }

                // Releasing the stick commits the seek to msec and resets the seek state.
                if (startseek && Math.abs(assex) < 0.3 && mMediaPlayer.isPlaying() && scorribile) {
                    mMediaPlayer.seekTo(msec);
                    startseek = false;
                    _target_alpha = 0f;
                    time = 0;
                    msec = 0;

                }


                // The step grows with elapsed ticks, so seeking accelerates: with the stick at 1.0
                // the first tick adds 10 ms, the second 20 ms, and so on, clamped to 0..duration.
                if (startseek) {
                    time += 0.01f;

                    msec = (long) (msec + (assex * 1000f * time));
                    if (msec < 0) {
                        msec = 0;
                    }
                    if (msec > mMediaPlayer.getDuration()) {
                        msec = mMediaPlayer.getDuration();
                    }


                }
                int secondi = 0;
                int minuti = 0;
                int ore = 0;

                if (mMediaPlayer != null) {
                   if (mMediaPlayer.isPlaying()) {
                       if (mMediaPlayer.getCurrentPosition() > progresso.getMax()) {
                           scorribile = false;
                       }
                       if (scorribile) {
                           long milliseconds;

                           if (msec == 0) {

                               milliseconds = mMediaPlayer.getCurrentPosition();
                           } else {

                               milliseconds = msec;
                           }

                           // Example: 3,725,000 ms gives 3725 s, shown as "01:02:05".
                           secondi = (int) (milliseconds / 1000) % 60;
                           minuti = (int) ((milliseconds / (60000)) % 60);
                           ore = (int) ((milliseconds / (3600000)) % 24);
                           _tempo = String.format("%02d:%02d:%02d", ore, minuti, secondi);
                       } else {
                           _tempo = "LIVE";
                       }
                   }
                   // A player that is not playing shows Buffering... while buffering, and Stop
                   // otherwise.
                   if (!mMediaPlayer.isPlaying() && mMediaPlayer.isBuffering()) {
                       _tempo = "Buffering...";
                   }
                   if (!mMediaPlayer.isPlaying() && !mMediaPlayer.isBuffering()) {
                       _tempo = "Stop";
                   }
               }
                Message msg_update = new Message();

                msg_update.obj = _tempo;
                // Any exception in this tick, such as a null player while the stick is pushed, is
                // swallowed and that tick sends no update.
                mHandler.sendMessage(msg_update);
            } catch (Exception e) {

            }
        }

	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return up.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return up.onTrackballEvent(event);
    }

    /**
     * Nulling the static field makes the next playVideo construct a new player.
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            doCleanUp();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void startVideoPlayback() {

        if (path.contains(".m3u8") || path.contains("rtmp://")) {
            maxtentativi = 5;
        } else {
            maxtentativi = -1;
        }
        progresso.setMax((int) mMediaPlayer.getDuration());
        // Sizes the surface buffer to the reported video dimensions.
        holder.setFixedSize(mVideoWidth, mVideoHeight);

        mMediaPlayer.start();
        mMediaPlayer.setVolume(1f, 1f);
        isLoading = false;
        if (loading_layout.getVisibility() == View.VISIBLE) {
            loading_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Any info code other than NOT_SEEKABLE re-enables seeking; returning false leaves the event
     * unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
            scorribile = false;
        } else {
            scorribile = true;
        }
        return false;
    }




}
