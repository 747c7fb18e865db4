/*
 * Hosts a Unity player view in an Android activity and, when asked, swaps it for a SurfaceView
 * driven by a Vitamio MediaPlayer to play a media URL, then swaps back. play() resolves the URL on
 * a background thread through getVideoLink, which may also fill playlistArrayList with further
 * links, and posts messages to the ShowUI handler, whose arg1 codes (0, 1, 101, 200, -1) drive the
 * view switching. The MediaPlayer callbacks share the mIsVideoReadyToBePlayed and
 * mIsVideoSizeKnown flags, and onCompletion either plays the next queued link or reopens the same
 * path while tentativi stays within maxtentativi. A Timer task runs every 10 ms: it turns the
 * stick value in assex into seeks, fades the control overlay and posts the clock text. Input
 * events reach Unity either as JSON built from InputContainer or Device objects or directly,
 * depending on the OUYA plugin's legacy-input flag.
 */
package com.lantano.it.megaOne3;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.input.InputManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.InputDevice;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import tv.ouya.console.api.OuyaController;
import tv.ouya.sdk.IOuyaActivity;
import tv.ouya.sdk.OuyaUnityPlugin;

public class player extends Activity implements
		MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnVideoSizeChangedListener,
		InputManager.InputDeviceListener {

	/**
	 * Gates the UnitySendMessage calls made by the lifecycle hooks, the menu receiver and both
	 * GenericSendMessage overloads.
	 */
	boolean m_enableUnity = true;
	boolean m_enableLogging = false;

	SurfaceView mPreview;
	SurfaceHolder holder;
	FrameLayout frame;
	/**
	 * Static, so it outlives a single activity instance; releaseMediaPlayer and the catch in
	 * playVideo both set it back to null.
	 */
	static MediaPlayer mMediaPlayer;
	UnityPlayer up;
	View mUnitySurface;
	/**
	 * Static URL given to setDataSource; it is written by onCreate from the "url" extra, by play's
	 * worker thread, by getVideoLink and by onCompletion.
	 */
	static String path = null;
	/**
	 * Page URL of the latest host-specific resolution; onKeyUp compares playlist entries against
	 * it to highlight and skip the current one.
	 */
	String lastlink;

	int mVideoWidth;
	int mVideoHeight;
	/**
	 * Playback starts only after both onPrepared and onVideoSizeChanged have fired, in either
	 * order; doCleanUp clears both flags.
	 */
	boolean mIsVideoSizeKnown = false;
	boolean mIsVideoReadyToBePlayed = false;
	boolean isLoading = false;
	/**
	 * True from the 101 message until the 0 message, and gates the A, X, Y and D-pad handling in
	 * onKeyUp.
	 */
	boolean playerIsVisibile=false;
	/**
	 * Upper bound for tentativi in onCompletion; play sets it to 30 or 0, and startVideoPlayback
	 * then replaces it with 5 or -1.
	 */
	int maxtentativi = 30;
	/**
	 * Counts reopen attempts of the same path in onCompletion; play resets it to 0 and the B key
	 * sets it to 100.
	 */
	int tentativi = 0;
	/**
	 * Highlighted index into playlistArrayList; the D-pad keeps it between 0 and size-1.
	 */
	int selezione_playlist=0;

	RelativeLayout loading_layout;
	LinearLayout playlista_layout;
	RelativeLayout control_layout;
	ProgressBar progresso;
	TextView testo, tempo;
	ImageView play_bnt;

	/**
	 * Queue of links still to play; onCompletion takes entries from index 0, and getVideoLink
	 * appends a scanned page's links grouped by the two host substrings it tests.
	 */
	ArrayList<String> playlistArrayList = new ArrayList<String>();


	/**
	 * Flat record that Gson turns into JSON for Unity; ExtractDataMotionEvent fills the axis and
	 * pointer fields, ExtractDataKeyEvent only the key-related subset, and the rest keep their
	 * zero defaults.
	 */
	public class InputContainer {
		public int KeyCode = 0;
		public KeyEvent KeyEvent = null;
		public MotionEvent MotionEvent = null;

		public int Action = 0;
		public int ActionCode = 0;
		public int ActionIndex = 0;
		public int ActionMasked = 0;
		public float AxisBrake = 0.0f;
		public float AxisDistance = 0.0f;
		public float AxisGas = 0.0f;
		public float AxisGeneric1 = 0.0f;
		public float AxisGeneric2 = 0.0f;
		public float AxisGeneric3 = 0.0f;
		public float AxisGeneric4 = 0.0f;
		public float AxisGeneric5 = 0.0f;
		public float AxisGeneric6 = 0.0f;
		public float AxisGeneric7 = 0.0f;
		public float AxisGeneric8 = 0.0f;
		public float AxisGeneric9 = 0.0f;
		public float AxisGeneric10 = 0.0f;
		public float AxisGeneric11 = 0.0f;
		public float AxisGeneric12 = 0.0f;
		public float AxisGeneric13 = 0.0f;
		public float AxisGeneric14 = 0.0f;
		public float AxisGeneric15 = 0.0f;
		public float AxisGeneric16 = 0.0f;
		public float AxisHatX = 0.0f;
		public float AxisHatY = 0.0f;
		public float AxisHScroll = 0.0f;
		public float AxisLTrigger = 0.0f;
		public float AxisOrientation = 0.0f;
		public float AxisPressire = 0.0f;
		public float AxisRTrigger = 0.0f;
		public float AxisRudder = 0.0f;
		public float AxisRX = 0.0f;
		public float AxisRY = 0.0f;
		public float AxisRZ = 0.0f;
		public float AxisSize = 0.0f;
		public float AxisThrottle = 0.0f;
		public float AxisTilt = 0.0f;
		public float AxisToolMajor = 0.0f;
		public float AxisToolMinor = 0.0f;
		public float AxisVScroll = 0.0f;
		public float AxisWheel = 0.0f;
		public float AxisX = 0.0f;
		public float AxisY = 0.0f;
		public float AxisZ = 0.0f;
		public int ButtonState = 0;
		public int DeviceId = 0;
		public String DeviceName = "";
		public int EdgeFlags = 0;
		public int Flags = 0;
		public int MetaState = 0;
		public int PointerCount = 0;
		public float Pressure = 0.0f;
		public float X = 0.0f;
		public float Y = 0.0f;

	}


	InputManager m_inputManager = null;

	/**
	 * One entry per non-virtual input device; player is a 1-based count for recognised controllers
	 * and 0 for anything else, and playerNum comes from OuyaController.
	 */
	public class Device {
		public int id;
		public String name;
		public int player;
		public int playerNum;

	}



	/**
	 * Loads the raw key bytes into IOuyaActivity, then stores the Wi-Fi MAC, the lower-cased
	 * ANDROID_ID and the first account name in glo. Any exception in the second block switches glo
	 * to the fake user; fields assigned before the failure, such as glo.mac, keep their values.
	 */
	void init() {
		try {
			InputStream file = getResources().openRawResource(R.raw.key);
			byte[] applicationKey = new byte[file.available()];
			file.read(applicationKey);
			file.close();
			IOuyaActivity.SetApplicationKey(applicationKey);

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			glo.mac= wifiInf.getMacAddress();
			glo.IdDISPOSITIVO= Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID).toLowerCase();
			glo.mail=getUsername().name;
		}
		catch (Exception ex) {
			glo.mail=glo.fakeuser;
			glo.chatUsername=glo.fakeuser;
			glo.fakebuid=true;
		}

	}
	/**
	 * Returns the first account of type "com.google"; with no such account the array access
	 * throws, which init's catch turns into the fake-user fallback.
	 */
	public Account getUsername() {
		AccountManager manager = AccountManager.get(this);
		Account[] accounts = manager.getAccountsByType("com.google");
		return accounts[0];
	}



	/**
	 * The order matters: IOuyaActivity gets the activity before setup builds and registers the
	 * UnityPlayer, the window feature is requested before setContentView as Android requires, and
	 * Vitamio is initialised before any MediaPlayer is built. The timer starts last, with no delay
	 * and a 10 ms period, once setup has found the views the Update handler touches.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		IOuyaActivity.SetActivity(this);
		IOuyaActivity.SetSavedInstanceState(icicle);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);

		try {
			// With no extras, getExtras() returns null and the resulting exception leaves path
			// null.
			path = getIntent().getExtras().getString("url");
		} catch (Exception e1) {
			path =null;
		}

		
		if (!Vitamio.isInitialized(getBaseContext())) {
			Vitamio.initialize(getBaseContext());
		}

		m_inputManager = (InputManager) getBaseContext().getSystemService(Context.INPUT_SERVICE);
		// Registered here and again in onResume, unregistered in onPause.
		m_inputManager.registerInputDeviceListener(this, null);

		OuyaController.init(getBaseContext());
		setup();
		init();


		myTimer.schedule(taskUpdate, 0, 10);
	}


	/**
	 * Finds the views, builds the UnityPlayer and fills the frame with its view. ShowMain posts
	 * message 0, whose handler clears the frame before adding that view again, so the view is
	 * never added twice.
	 */
	void setup() {
		progresso = (ProgressBar) findViewById(R.id.progresso);
		playlista_layout = (LinearLayout) findViewById(R.id.playlist_layout);
		control_layout = (RelativeLayout) findViewById(R.id.control_layout);
		loading_layout=(RelativeLayout) findViewById(R.id.loading_relative_layout);
		testo=(TextView) findViewById(R.id.testo);
		tempo=(TextView) findViewById(R.id.tempo);
		frame=(FrameLayout) findViewById(R.id.frame);
		play_bnt=(ImageView) findViewById(R.id.play_bnt);
		loading_layout.setVisibility(View.GONE);
		// inizializza il player Unity
		up = new UnityPlayer(this);
        // gles_mode is read from the Unity player's settings, with 1 as the default.
        int glesMode = up.getSettings().getInt("gles_mode", 1);
        boolean trueColor8888 = false;
        up.init(glesMode, trueColor8888);
		IOuyaActivity.SetUnityPlayer(up);
		mUnitySurface = up.getView();
		frame.addView(mUnitySurface, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		try {
			InputStream file = getResources().openRawResource(R.raw.key);
			byte[] applicationKey = new byte[file.available()];
			file.read(applicationKey);
			file.close();
			IOuyaActivity.SetApplicationKey(applicationKey);

		} catch (IOException e) {
			e.printStackTrace();
		}
		loading_layout.setVisibility(View.GONE);
		playlista_layout.setVisibility(View.GONE);
		ShowMain();
	}


	/**
	 * Start video playback
	 */
	private void playVideo() {
		// Resets the readiness flags so a size reported for the previous clip cannot start the new
		// one early.
		doCleanUp();
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer(this);
		}
		try {
			if (loading_layout.getVisibility() == View.GONE) {
				loading_layout.setVisibility(View.VISIBLE);
			}
			// Replaces whatever the frame holds, the Unity view or an old SurfaceView, with a
			// fresh SurfaceView; the Unity view returns only through message 0.
			frame.removeAllViews();
			mPreview = new SurfaceView(this);
			frame.addView(mPreview, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			holder = mPreview.getHolder();
			holder.setFormat(PixelFormat.RGBA_8888);
			try {
				Thread.sleep(1000);
			} catch (Exception e) {}
			// Stays muted until startVideoPlayback raises the volume to 1.0 once the video is
			// sized and started.
			mMediaPlayer.setVolume(0.0f, 0.0f);
			mMediaPlayer.setDisplay(holder);
			// reset returns the reused player to its idle state so setDataSource can be called
			// again.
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


			// Returns at once; onPrepared and onVideoSizeChanged carry the flow on from here.
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			// Any failure during setup releases the player and shows the main view.
			mMediaPlayer.release();
			mMediaPlayer=null;
			ShowMain();

		}
	}




	/**
	 * Drains the queue first; only with an empty queue does tentativi count. Example: a live
	 * stream with maxtentativi 5 reopens on completions 1 to 5, and the sixth gives 6 > 5 and
	 * shows the main view; a file source with maxtentativi -1 gives 1 > -1 on its first
	 * completion.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		releaseMediaPlayer();
		if (playlistArrayList.size()>=1){
			path=playlistArrayList.get(0);
			playlistArrayList.remove(0);
			// play resets tentativi to 0, so each queued link gets its own reopen budget.
			play(path);
		}
		else {
			tentativi++;
			if (tentativi>maxtentativi){
				if (mMediaPlayer!=null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				isLoading=false;
				ShowMain();

			}
			else {
				if (loading_layout.getVisibility()== View.GONE) {
					loading_layout.setVisibility(View.VISIBLE);
				}
				testo.setText("Connesione Perduta, Mega One ritenta la connessione.\n\nTentativo " + Integer.toString(tentativi) + " di riconnessione...");
				releaseMediaPlayer();
				// playVideo reuses the static path, so the same resolved URL is opened again.
				playVideo();
			}
		}
	}

	/**
	 * Sizes of zero are ignored and leave mIsVideoSizeKnown false, so only a real size can trigger
	 * playback.
	 */
	@Override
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

	/**
	 * Without a known size, a path containing ".mp3" or ".wma" starts at once; any other path is
	 * stopped, released and opened again through playVideo.
	 */
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		mIsVideoReadyToBePlayed = true;
		if (loading_layout.getVisibility() == View.VISIBLE) {
			loading_layout.setVisibility(View.GONE);
		}

		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		} else if (!mIsVideoSizeKnown && path.toLowerCase().contains(".mp3") | path.toLowerCase().contains(".wma")) {
			mMediaPlayer.start();
		} else if (!mIsVideoSizeKnown && (path.toLowerCase().contains(".mp3") == false | path.toLowerCase().contains(".wma") == false)) {
			mMediaPlayer.stop();
			releaseMediaPlayer();
			playVideo();
		}
	}
	// LICENZE
	public int minuti() {
		// Returns the count kept in glo; StartTimerDemo pins it to -1 once it reaches zero or
		// below.
		return glo.minuti;
	}


	/**
	 * Posts 101 at once so the loading panel shows, resolves the URL on a new thread, then posts
	 * 200 so playVideo runs on the handler's thread. The 30 or 0 set here only governs completions
	 * before startVideoPlayback sets its own limit.
	 */
	public void play(final String url) {
		Message m =new Message();
		m.arg1=101;
		ShowUI.sendMessage(m);
		tentativi=0;
		new Thread(){
			public void run(){
				path=getVideoLink(url);
				if (path!=null && (path.toLowerCase().contains(".m3u8") || path.toLowerCase().contains("rtmp://"))){
					maxtentativi=30;
				}
				else {
					maxtentativi=0;
				}
				Message m=new Message();
				m.arg1=200;
				ShowUI.sendMessage(m);
			}
		}.start();
	}

	/**
	 * A null MAC returns null and changes nothing. Otherwise licences are joined with a trailing
	 * ';' (["a","b"] gives "a;b;"), and isDemo follows the last matching entry in list order; if
	 * neither name is present, isDemo keeps its earlier value.
	 */
	public String[] getInfo (String mac) {
		if(mac!=null) {
			isReady = true;
			glo.mac = mac;
			licenza.controlla();
			String string_licenze="";
			for (String cl : glo.licenze) {
				string_licenze+=cl + ";";
				if (cl.toLowerCase().equals("senza_licenza")){
					isDemo=true;
				}
				if (cl.toLowerCase().equals("mega_one_deluxe_ouya")){
					isDemo=false;
				}
			}
			if (isDemo) {
				licenza.Minuti();
				StartTimerDemo();
			}
			return new String[]{glo.mail, glo.mac, string_licenze};

		}
		return null;

	}

	/**
	 * Each thread sleeps 60 s and calls licenza.Minuti, then either pins glo.minuti to -1 or
	 * starts the next thread; an exception ends the chain after logging. The Update task stops
	 * demo playback once the value is zero or below.
	 */
	public void StartTimerDemo() {
		new Thread(){
			public void run(){
				try {
					Log.v("ONE MULTIMEDIA LICENZE MINUTI", "<-START->");
					Thread.sleep(60000);
					licenza.Minuti();
					Log.v("ONE MULTIMEDIA LICENZE MINUTI", "MINUTI:" + Integer.toString(glo.minuti));
					if (glo.minuti<=0){
						glo.minuti=-1;
					}else {
						StartTimerDemo();
					}
				}
				catch  (Exception ex){
					Log.e("ONE MULTIMEDIA LICENZE MINUTI",ex.getMessage());
				}

			}

		}.start();
	}



	// -----------------------------------------------------------------------------------------STOP

	public void Stop() {
		// Stops without releasing, so isPlay then returns false while mMediaPlayer stays non-null.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
	}


	/**
	 * False when no player exists.
	 */
	public boolean isPlay() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}


	public ArrayList<String> ListaLicenze() {
		// Returns glo's own list object, so callers share it with glo.
		return glo.licenze;
	}

	// ---------------------------------------------------------------------------------geturl

	public String getVideoLink(String originale) {
		// The first branch whose test matches wins. Each host branch records lastlink and returns
		// getUrl's videolink, which may be null. The first branch tries three resolvers in turn,
		// posting a -1 toast after each failure that has a reason. Any other URL that isFile
		// rejects is scanned for links.
		Log.v("ONE MULTIMEDIA PATHFINDER","START->"+originale);
		if (originale.contains("youtube.com") && originale.contains("watch")) {
			getUrl ms = new getUrl();
		  lastlink=originale;
			ms.youtube(originale);
			// The first resolver's result counts only when longer than 10 characters; the other
			// two accept any non-null link.
			if (ms.videolink!=null && ms.videolink.length()>10) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");
				originale = ms.videolink;
			} else {
				if (ms.reason!=""){
					Message m=new Message();
					m.arg1=-1;
					m.obj=ms.reason;
					ShowUI.sendMessage(m);
					path=null;
				}
				ms.youtube2(originale);
				if (ms.videolink!=null) {
					Log.v("ONE MULTIMEDIA PATHFINDER", "START;-)");
					originale = ms.videolink;
				} else {
					if (ms.reason != "") {

						Message m = new Message();
						m.arg1 = -1;
						m.obj = ms.reason;
						ShowUI.sendMessage(m);
						path = null;

					}
					ms.youtube3(originale);
					if (ms.videolink != null) {
						Log.v("ONE MULTIMEDIA PATHFINDER", "START;-)");
						originale = ms.videolink;
					} else {
						if (ms.reason != "") {
							Message m = new Message();
							m.arg1 = -1;
							m.obj = ms.reason;
							ShowUI.sendMessage(m);
							path = null;

						}
						// Returns "" rather than null, so play's null check passes, both of its
						// contains tests fail, and maxtentativi becomes 0.
						originale = "";
					}

				}
			}
		}
		else if (originale.contains("epornik")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.epornik(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("flashdrive")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.flashdrive(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("globalfile")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.globalfile(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("movshare")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.movshare(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("novamov")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.novamov(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}

		else if (originale.contains("nowvideo")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.nowvideo(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}

		else if (originale.contains("putlocker")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.putlocker(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("videoweed")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.videoweed(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("vk")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.vk(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("zinwa")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.zinwa(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}
		else if (originale.contains("www.topvideo.tv")){
			lastlink=originale;
			getUrl gt = new getUrl();
			gt.topvideo(originale);
			if (gt.videolink != null) {
				Log.v("ONE MULTIMEDIA PATHFINDER", "FILE TROVATO ;-)");

			}
			originale = gt.videolink;
		}

		else {
			// A URL that isFile accepts is returned unchanged.
			if (!isFile(originale)) {
				getUrl gt = new getUrl();
				gt.htmlscan(originale);
				if (gt.links.size() > 0) {
					if (gt.videolink != null) {
						Log.v("ONE MULTIMEDIA PATHFINDER","SCAN :-P");
					}
					// Three passes order the queue: links with the first host substring, then the
					// second, then all the others.
					for (getUrl.videolinks ele : gt.links) {
						if (ele.link.contains("vk.com"))
							playlistArrayList.add(ele.link);
					}
					for (getUrl.videolinks ele : gt.links) {
						if (ele.link.contains("putlocker.com"))
							playlistArrayList.add(ele.link);
					}
					for (getUrl.videolinks ele : gt.links){
						if (!(ele.link.contains("putlocker.com") || ele.link.contains("vk.com")))
							playlistArrayList.add(ele.link);
					}


					// Resolves the queue's head recursively; if that is itself a page, its scan
					// appends more links to the same queue. The queue may already hold older
					// entries, so the head is not necessarily from this scan.
					path=getVideoLink(playlistArrayList.get(0));
					playlistArrayList.remove(0);
					originale=path;

				}
			}
		}
		return originale;
	}

	/**
	 * Runs a scan without touching the queue or path.
	 */
	public ArrayList<getUrl.videolinks> getLinks(String url) {
		getUrl gt = new getUrl();
		gt.htmlscan(url);
		return gt.links;
	}


	boolean isFile(String originale) {
		String[] ext = {".mp3", ".wav", ".mp4",".m4v", ".wmv", ".wma", ".avi", ".mov", ".3gp", ".vob", ".mpeg", ".mpeg2", "rtsp://", "mms://", "rtmp://", ".m3u8",".mkv",".flv",".webm"};
		for (String ex : ext) {
			if (originale.toLowerCase().contains(ex.toLowerCase())) {
				return true;
			}
		}
		return false;
	}


// ---------------------------------------------------------------------------------VISUALIZZATORE

	final Handler ShowUI = new Handler() {
		// Runs on the main thread, because the Handler was built during activity construction.
		// Codes: 0 resumes Unity and puts its view back, 101 marks the player visible and shows
		// loading, 1 pauses Unity, 200 calls playVideo, and -1 toasts msg.obj.
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 == 0) {
				playerIsVisibile = false;
				up.resume();
				if (loading_layout.getVisibility() == View.VISIBLE) {
					loading_layout.setVisibility(View.GONE);
				}
				frame.removeAllViews();
				frame.addView(mUnitySurface, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


			}
			if (msg.arg1 == 101) {
				playerIsVisibile = true;
				if (loading_layout.getVisibility() == View.GONE) {
					loading_layout.setVisibility(View.VISIBLE);
				}
			}
			if (msg.arg1 == 1) {
				up.pause();

			}
			if (msg.arg1 == 200) {
				playVideo();

			}
			if (msg.arg1 == -1) {
				Toast.makeText(getBaseContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Only pauses Unity; the view switch happens in playVideo.
	 */
	public void ShowPlayer() {
		Message m = new Message();
		m.arg1 = 1;
		ShowUI.sendMessage(m);

	}

	/**
	 * Only posts message 0, so any thread can call it.
	 */
	public void ShowMain() {
		Message m = new Message();
		m.arg1 = 0;
		ShowUI.sendMessage(m);

	}







	/**
	 * Releases the player so playback does not outlive the pause, and drops the input listener
	 * that onResume adds again. Unity is quit when the activity is finishing, and paused either
	 * way.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		releaseMediaPlayer();
		if (m_inputManager != null) {
			m_inputManager.unregisterInputDeviceListener(this);
		}


		if (m_enableUnity == true) {
			UnityPlayer.UnitySendMessage("OuyaGameObject", "onPause", "");
		}




		if (isFinishing()) {
			IOuyaActivity.GetUnityPlayer().quit();
		}

		IOuyaActivity.GetUnityPlayer().pause();
		super.onPause();


	}


	@Override
	protected void onDestroy() {
		// Cancelling the timer stops the Update task from touching views after destruction.
		super.onDestroy();

		releaseMediaPlayer();
		myTimer.cancel();

	}

	/**
	 * Does nothing when there is no player. In onCompletion's reopen path it runs twice, and the
	 * second call is a no-op because the first set the field to null.
	 */
	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			try {
				Thread.sleep(500);
			} catch (Exception e) {}

			testo.setText("Loading...");

			doCleanUp();
			mMediaPlayer.release();
			mMediaPlayer = null;

		}
	}

	/**
	 * Also clears the stick value and the seek ramp time, so the timer's next seek step starts
	 * from zero.
	 */
	private void doCleanUp() {
		assex=0.0f;
		time=0.0f;
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}


	/**
	 * True for an active network that is connected or connecting; false when there is no active
	 * network.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}


	/**
	 * The retry limit is reset here: 5 for .m3u8 or rtmp:// paths, and -1 otherwise, so other
	 * sources never reconnect once they have started.
	 */
	private void startVideoPlayback() {
		if (path.contains(".m3u8") || path.contains("rtmp://")) {
			maxtentativi = 5;
		}
		else {
			maxtentativi = -1;
		}
		// The bar's maximum is the duration in milliseconds; the Update task treats a position
		// past it as not seekable.
		progresso.setMax((int) mMediaPlayer.getDuration());
		holder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.start();
		mMediaPlayer.setVolume(1.0f, 1.0f);
		isLoading=false;
		// Starting _alpha at 5 with target 0 holds the overlay up, then the timer lowers it 0.01
		// per 10 ms tick, about 500 ticks or five seconds to reach 0.
		_alpha=5.0f;
		_target_alpha=0.0f;
		if (loading_layout.getVisibility() == View.VISIBLE) {
			loading_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * Buffering is not tracked here; the Update task polls isBuffering instead.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Both receivers are paired with unregisterReceiver in onStop; Android throws when
	 * unregistering a receiver that is not registered.
	 */
	@Override
	public void onStart() {
		super.onStart();

		IntentFilter accountsChangedFilter = new IntentFilter();
		accountsChangedFilter.addAction("android.accounts.LOGIN_ACCOUNTS_CHANGED");
		registerReceiver(mAuthChangeReceiver, accountsChangedFilter);

		IntentFilter menuAppearingFilter = new IntentFilter();
		menuAppearingFilter.addAction("tv.ouya.intent.action.OUYA_MENU_APPEARING");
		registerReceiver(mMenuAppearingReceiver, menuAppearingFilter);


	}

	@Override
	public void onStop() {
		unregisterReceiver(mAuthChangeReceiver);
		unregisterReceiver(mMenuAppearingReceiver);
		super.onStop();

	}


	private BroadcastReceiver mAuthChangeReceiver = new BroadcastReceiver() {
		// Receives account-change broadcasts and does nothing with them.
		@Override
		public void onReceive(Context context, Intent intent) {
		}

	};

	private BroadcastReceiver mMenuAppearingReceiver = new BroadcastReceiver() {
		// Forwards the menu-appearing broadcast to Unity as "onMenuAppearing".
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("tv.ouya.intent.action.OUYA_MENU_APPEARING"))
			{
				if (m_enableUnity == true) {
					UnityPlayer.UnitySendMessage("OuyaGameObject",
							"onMenuAppearing", "");
				}
			}
		}

	};




	/**
	 * Each device change resends the whole device list, not just the change.
	 */
	public void onInputDeviceAdded(int deviceID) {
		sendDevices();

	}


	public void onInputDeviceChanged(int deviceID) {
		sendDevices();

	}


	public void onInputDeviceRemoved(int deviceID) {
		sendDevices();

	}


	/**
	 * Adds back the listener removed in onPause, notifies Unity, resends devices and resumes the
	 * Unity player; any exception in these steps is swallowed.
	 */
	@Override
	public void onResume() {
		try {

			if (m_inputManager != null) {
				m_inputManager.registerInputDeviceListener(this, null);
			}
			if (m_enableUnity == true) {
				UnityPlayer.UnitySendMessage("OuyaGameObject", "onResume", "");
			}

			sendDevices();
			super.onResume();
			IOuyaActivity.GetUnityPlayer().resume();
		}
		catch(Exception e){}
	}



	/**
	 * Sends the device list as a JSON array to Unity's "onSetDevices".
	 */
	void sendDevices() {
		GenericSendMessage("onSetDevices", checkDevices());
	}



	void inputDeviceListener() {

		sendDevices();

	}


	/**
	 * Matching uses upper-cased name substrings. Example: a virtual keyboard, an "OUYA Game
	 * Controller", a mouse and a "USB Controller" give: keyboard skipped, controller player 1,
	 * mouse player 0, USB controller player 2.
	 */
	private ArrayList<Device> checkDevices() {
		ArrayList<Device> devices = new ArrayList<Device>();
		int[] deviceIds = InputDevice.getDeviceIds();
		int controllerCount = 1; // Start at 1. This ensures controller 1 is
		// player 1

		for (int count = 0; count < deviceIds.length; count++) {
			int deviceId = deviceIds[count];
			InputDevice d = InputDevice.getDevice(deviceId);

			if (d.isVirtual() == false) {
				// Is this a game controller?
				if (d.getName().toUpperCase().indexOf("XBOX 360 WIRELESS RECEIVER") != -1 ||
						d.getName().toUpperCase().indexOf("OUYA GAME CONTROLLER") != -1 ||
						d.getName().toUpperCase().indexOf("MICROSOFT X-BOX 360 PAD") != -1 ||
						d.getName().toUpperCase().indexOf("IDROID:CON") != -1 ||
						d.getName().toUpperCase().indexOf("USB CONTROLLER") != -1) {
					Device device = new Device();
					device.id = d.getId();
					device.player = controllerCount;
					device.name = d.getName();
					device.playerNum = OuyaController.getPlayerNumByDeviceId(d.getId());
					devices.add(device);
					controllerCount++;
				} else {
					// This is some other kind of device, it gets player 0
					Device device = new Device();
					device.id = d.getId();
					device.player = 0;
					device.playerNum = OuyaController.getPlayerNumByDeviceId(d
							.getId());
					device.name = d.getName();
					devices.add(device);
				}
			}
		}

		return devices;
	}



	/**
	 * Copies every axis; MotionEvent returns 0 for axes the device lacks. DeviceName stays "" when
	 * the device is no longer found.
	 */
	private void ExtractDataMotionEvent(InputContainer box, MotionEvent ev) {
		// Store the motion event
		box.MotionEvent = ev;
		// Store the action
		box.ActionCode = ev.getAction();
		// Store action specific values
		box.ActionIndex = ev.getActionIndex();
		// Store the masked action code
		box.ActionMasked = ev.getActionMasked();
		// Store axis information
		box.AxisBrake = ev.getAxisValue(MotionEvent.AXIS_BRAKE);
		box.AxisDistance = ev.getAxisValue(MotionEvent.AXIS_DISTANCE);
		box.AxisGas = ev.getAxisValue(MotionEvent.AXIS_GAS);
		box.AxisGeneric1 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_1);
		box.AxisGeneric2 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_2);
		box.AxisGeneric3 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_3);
		box.AxisGeneric4 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_4);
		box.AxisGeneric5 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_5);
		box.AxisGeneric6 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_6);
		box.AxisGeneric7 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_7);
		box.AxisGeneric8 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_8);
		box.AxisGeneric9 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_9);
		box.AxisGeneric10 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_10);
		box.AxisGeneric11 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_11);
		box.AxisGeneric12 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_12);
		box.AxisGeneric13 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_13);
		box.AxisGeneric14 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_14);
		box.AxisGeneric15 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_15);
		box.AxisGeneric16 = ev.getAxisValue(MotionEvent.AXIS_GENERIC_16);
		box.AxisHatX = ev.getAxisValue(MotionEvent.AXIS_HAT_X);
		box.AxisHatY = ev.getAxisValue(MotionEvent.AXIS_HAT_Y);
		box.AxisHScroll = ev.getAxisValue(MotionEvent.AXIS_HSCROLL);
		box.AxisLTrigger = ev.getAxisValue(MotionEvent.AXIS_LTRIGGER);
		box.AxisOrientation = ev.getAxisValue(MotionEvent.AXIS_ORIENTATION);
		box.AxisPressire = ev.getAxisValue(MotionEvent.AXIS_PRESSURE);
		box.AxisRTrigger = ev.getAxisValue(MotionEvent.AXIS_RTRIGGER);
		box.AxisRudder = ev.getAxisValue(MotionEvent.AXIS_RUDDER);
		box.AxisRX = ev.getAxisValue(MotionEvent.AXIS_RX);
		box.AxisRY = ev.getAxisValue(MotionEvent.AXIS_RY);
		box.AxisRZ = ev.getAxisValue(MotionEvent.AXIS_RZ);
		box.AxisSize = ev.getAxisValue(MotionEvent.AXIS_SIZE);
		box.AxisThrottle = ev.getAxisValue(MotionEvent.AXIS_THROTTLE);
		box.AxisTilt = ev.getAxisValue(MotionEvent.AXIS_TILT);
		box.AxisToolMajor = ev.getAxisValue(MotionEvent.AXIS_TOOL_MAJOR);
		box.AxisToolMinor = ev.getAxisValue(MotionEvent.AXIS_TOOL_MINOR);
		box.AxisVScroll = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
		box.AxisWheel = ev.getAxisValue(MotionEvent.AXIS_WHEEL);
		box.AxisX = ev.getAxisValue(MotionEvent.AXIS_X);
		box.AxisY = ev.getAxisValue(MotionEvent.AXIS_Y);
		box.AxisZ = ev.getAxisValue(MotionEvent.AXIS_Z);
		// Store the state of all the buttons that are pressed
		box.ButtonState = ev.getButtonState();
		// Store the edge flags
		box.EdgeFlags = ev.getEdgeFlags();
		// Store the event flags
		box.Flags = ev.getFlags();
		// Set the device id
		box.DeviceId = ev.getDeviceId();
		// Store the device name
		InputDevice device = InputDevice.getDevice(box.DeviceId);
		if (device != null) {
			box.DeviceName = device.getName();
		}
		// Store the meta state
		box.MetaState = ev.getMetaState();
		// Store the number of pointers in the action
		box.PointerCount = ev.getPointerCount();
		// Store pressure
		box.Pressure = ev.getPressure();
		// Store coordinate information
		box.X = ev.getX();
		box.Y = ev.getY();
	}


	/**
	 * Fills only action, flags, device and meta state; callers set KeyCode themselves.
	 */
	private void ExtractDataKeyEvent(InputContainer box, KeyEvent ev) {
		// Store the key event
		box.KeyEvent = ev;
		// Store the action
		box.ActionCode = ev.getAction();
		// Store the event flags
		box.Flags = ev.getFlags();
		// Set the device id
		box.DeviceId = ev.getDeviceId();
		// Store the device name
		InputDevice device = InputDevice.getDevice(box.DeviceId);
		if (device != null) {
			box.DeviceName = device.getName();
		}
		// Store the meta state
		box.MetaState = ev.getMetaState();
	}

	private void GenericSendMessage(String method, InputContainer box) {
		// Call the game object and send through this data
		Gson gson = new Gson();
		// A new Gson is built on each call; the JSON is the third argument of UnitySendMessage to
		// "OuyaGameObject".
		String jsonData = gson.toJson(box);
		if (m_enableUnity == true) {
			UnityPlayer.UnitySendMessage("OuyaGameObject", method, jsonData);
		}
	}


	private void GenericSendMessage(String method, ArrayList<Device> devices) {
		// Call the game object and send through this data
		Gson gson = new Gson();
		// The list is serialised as a JSON array of Device objects.
		String jsonData = gson.toJson(devices);
		if (m_enableUnity == true) {
			UnityPlayer.UnitySendMessage("OuyaGameObject", method, jsonData);
		}
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded only when IOuyaActivity holds a Unity player.
		if(IOuyaActivity.GetUnityPlayer() != null) {
			IOuyaActivity.GetUnityPlayer().configurationChanged(newConfig);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(IOuyaActivity.GetUnityPlayer() != null) {
			IOuyaActivity.GetUnityPlayer().windowFocusChanged(hasFocus);
		}
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		// No legacy-input path here; repeated keys go only to the Unity player.
		if(IOuyaActivity.GetUnityPlayer() != null) {
			return IOuyaActivity.GetUnityPlayer().onKeyMultiple(keyCode, repeatCount, event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With legacy input, the key is sent as JSON and always consumed; the player controls act
		// only on key up.
		if (OuyaUnityPlugin.getUseLegacyInput() == true) {
			InputContainer box = new InputContainer();
			ExtractDataKeyEvent(box, event);
			box.KeyCode = keyCode;
			GenericSendMessage("onKeyDown", box);
			return true;
		} else if(IOuyaActivity.GetUnityPlayer() != null) {
			return IOuyaActivity.GetUnityPlayer().onKeyDown(keyCode, event);
		} else {
			return false;
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Order: the menu message first, then the player controls, then every key falls through to
		// Unity forwarding, except the B cases that return early. So A, X, Y and the D-pad are
		// both acted on and forwarded.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			UnityPlayer.UnitySendMessage("OuyaGameObject", "onMenuButtonUp", "");
		}


		if (keyCode == KeyEvent.KEYCODE_BUTTON_A && playerIsVisibile==true){ // MOSTRA O NASCONDI COMANDI
			if (playlista_layout.getVisibility()==View.GONE){

				// Pausing raises the overlay and resuming lowers it; a player that is buffering is
				// left as it is.
				if (mMediaPlayer!=null) {
					if (mMediaPlayer.isPlaying()){
							mMediaPlayer.pause();
							_target_alpha=1.0f;
						}
					else if (mMediaPlayer.isBuffering()==false){
							_target_alpha=0.0f;
							mMediaPlayer.start();
						}

				}
			}
			else {
				// With the playlist shown, choosing an entry other than the current link plays it.
				// Choosing the current one, or a selection past the list's end, closes the list.
				if (selezione_playlist<playlistArrayList.size() && !lastlink.endsWith(playlistArrayList.get(selezione_playlist))){
					play(playlistArrayList.get(selezione_playlist));
				}
				else{
					playlista_layout.setVisibility(View.GONE);
				}
			}

		}

		// With an empty list, size()-1 is -1, so DOWN never moves the index; UP stops at 0.
		if (keyCode==KeyEvent.KEYCODE_DPAD_DOWN && playerIsVisibile && (selezione_playlist<playlistArrayList.size()-1)){
			selezione_playlist++;

		}
		if (keyCode==KeyEvent.KEYCODE_DPAD_UP && playerIsVisibile && selezione_playlist>0){
			selezione_playlist--;

		}

		if (keyCode==KeyEvent.KEYCODE_BUTTON_X && playerIsVisibile){    // mostra e nascondi playlist
			// The list is rebuilt each time it opens; the entry equal to lastlink is coloured red
			// and becomes the selection.
			if (playlista_layout.getVisibility()!=View.VISIBLE) {
				playlista_layout.removeAllViews();
				for (int i=0; i<playlistArrayList.size(); i++) {
					TextView vi = new TextView(this);
					vi.setText(playlistArrayList.get(i));
					if (lastlink.equals(playlistArrayList.get(i))){
						selezione_playlist=i;
						vi.setTextColor(getResources().getColor(R.color.Red));
					}
					playlista_layout.addView(vi);
				}
				playlista_layout.setVisibility(View.VISIBLE);
			}
			else {
				playlista_layout.setVisibility(View.GONE);
			}
		}

		//------------------------------
		if (keyCode == KeyEvent.KEYCODE_BUTTON_Y && playerIsVisibile) { // mostra o nascondi comandi
			// Toggles the overlay target between 0 and 1.
			if (_target_alpha == 0) {
				_target_alpha = 1;
			} else if (_target_alpha >= 0) {
				_target_alpha = 0;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {

			_target_alpha=0;

			// Without a player, B falls through to Unity forwarding.
			if (mMediaPlayer!=null) {
				if (mMediaPlayer.isPlaying() || isLoading || playerIsVisibile) {
					playlistArrayList.clear();
					// 100 exceeds every maxtentativi value set in this file (30, 5, 0, -1), so a
					// later onCompletion shows the main view instead of reopening.
					tentativi = 100;
					Stop();
					ShowMain();
					return true;
				} else {
					if (playerIsVisibile) {
						playlistArrayList.clear();
						ShowMain();
						return true;

					}
					else {

						if (playerIsVisibile==false) {
							return IOuyaActivity.GetUnityPlayer().onKeyUp(keyCode, event);
						}
					}
				}
			}
		}


		// ----------------------------



		if (OuyaUnityPlugin.getUseLegacyInput() == true) {

			InputContainer box = new InputContainer();
			ExtractDataKeyEvent(box, event);
			box.KeyCode = keyCode;
			GenericSendMessage("onKeyUp", box);
			return true;
		} else if (IOuyaActivity.GetUnityPlayer() != null) {

			return IOuyaActivity.GetUnityPlayer().onKeyUp(keyCode, event);



		} else {
			return false;
		}
	}


	@Override
	public boolean onGenericMotionEvent(MotionEvent ev) {

		// The seek stick value comes from AXIS_X. When that is inside the 0.3 dead zone, AXIS_Z is
		// read instead. The value is kept in assex for the timer task and is
		// not consumed here.
		assex=ev.getAxisValue(MotionEvent.AXIS_X);
		if (Math.abs(assex)<0.3f){
			assex=ev.getAxisValue(MotionEvent.AXIS_Z);
		}

		// The event is still forwarded after assex is read; without legacy input it goes to the
		// Unity player's onTouchEvent.
		if (OuyaUnityPlugin.getUseLegacyInput() == true) {
			InputContainer box = new InputContainer();
			ExtractDataMotionEvent(box, ev);
			GenericSendMessage("onGenericMotionEvent", box);
			return true;
		} else if (IOuyaActivity.GetUnityPlayer() != null) {

			return IOuyaActivity.GetUnityPlayer().onTouchEvent(ev);
		} else {
			return false;
		}
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Same dispatch as key events: JSON under legacy input, otherwise the Unity player
		// decides.
		if (OuyaUnityPlugin.getUseLegacyInput() == true) {
			InputContainer box = new InputContainer();
			ExtractDataMotionEvent(box, ev);
			GenericSendMessage("onTouchEvent", box);
			return true;
		} else if (IOuyaActivity.GetUnityPlayer() != null) {
			return IOuyaActivity.GetUnityPlayer().onTouchEvent(ev);
		} else {
			return false;
		}
	}



	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Same dispatch, ending in the Unity player's onTrackballEvent.
		if (OuyaUnityPlugin.getUseLegacyInput() == true) {
			InputContainer box = new InputContainer();
			ExtractDataMotionEvent(box, ev);
			GenericSendMessage("onTrackballEvent", box);
			return true;
		} else if (IOuyaActivity.GetUnityPlayer() != null) {

			return IOuyaActivity.GetUnityPlayer().onTrackballEvent(ev);
		} else {
			return false;
		}
	}

	/**
	 * Read by the Update task to allow seeking and the clock; it is also cleared there once the
	 * position passes the progress bar's maximum.
	 */
	boolean scorribile=false;

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		// MEDIA_INFO_NOT_SEEKABLE clears scorribile and any other code sets it, so the most recent
		// info event decides whether seeking and the clock display are allowed.
		if (what==MediaPlayer.MEDIA_INFO_NOT_SEEKABLE){
			scorribile=false;
		}
		else {
			scorribile=true;
		}
		return false;
	}


	/**
	 * run executes on the Timer thread every 10 ms and posts _tempo to mHandler. That Handler is
	 * built while taskUpdate is initialised during activity construction, so its UI work runs on
	 * the main thread.
	 */
	class Update extends TimerTask {
		@SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {

				if (mMediaPlayer!=null) {
					if (mMediaPlayer.isPlaying()) {
						play_bnt.setImageResource(R.drawable.play);
							// During a seek the bar shows the target msec; otherwise it shows the
							// live position.
							if (msec==0) {
								progresso.setProgress((int) mMediaPlayer.getCurrentPosition());
							}
							else {
								progresso.setProgress((int) msec);
							}

					}
					else {
						progresso.setProgress(0);
						play_bnt.setImageResource(R.drawable.pause);
					}
				}

				// Steps toward the target by 0.01 per tick; fading from 0 to 1 takes about 100
				// ticks, roughly one second.
				if (_alpha<_target_alpha){
					_alpha+=0.01f;
				}
				if (_alpha>_target_alpha){
					_alpha-=0.01f;
				}
				control_layout.setAlpha(_alpha);

				// "LIVE" is drawn in red, everything else in SkyBlue.
				if (msg.obj.toString().equals("LIVE")) {
					tempo.setTextColor(getResources().getColor(R.color.Red));
				}
				else {
					tempo.setTextColor(getResources().getColor(R.color.SkyBlue));
				}
				tempo.setText((String) msg.obj);
			}
		};

		@Override
		public void run() {
			try {

				if (mMediaPlayer!=null) {
					// Demo playback stops once glo.minuti is zero or below, which StartTimerDemo
					// pins at -1.
					if (mMediaPlayer.isPlaying() && isDemo) {
						if (glo.minuti<=0) {
							mMediaPlayer.stop();
							ShowMain();
						}
					}
					// Pushing the stick past 0.3 while playing and seekable starts a seek from the
					// current position and raises the overlay.
					if (startseek==false && Math.abs(assex)>0.3 && mMediaPlayer.isPlaying() && scorribile) {
						startseek = true;
						msec = mMediaPlayer.getCurrentPosition();
						_target_alpha = 1.0f;

					}


					// Returning to the dead zone commits the target with seekTo and resets the
					// ramp.
					if (startseek && Math.abs(assex) < 0.3 && mMediaPlayer.isPlaying() && scorribile) {
						mMediaPlayer.seekTo(msec);
						startseek = false;
						_target_alpha = 0.0f;
						time = 0;
						msec = 0;
					}

					// The step grows each tick: with assex 1.0, tick n adds 10n ms, so 100 ticks
					// (about one second) move 10 × 5050 = 50500 ms. The target is clamped to 0 and
					// the duration.
					if (startseek) {

						time += 0.01f;
						msec = (long) (msec + (assex * 1000) * time);

						if (msec<0){
							msec=0;
						}

						if (msec>mMediaPlayer.getDuration()){
							msec=mMediaPlayer.getDuration();
						}

					}




					if (mMediaPlayer.isPlaying()) {
						// A stream reporting duration 0 gives a maximum of 0, so any positive
						// position clears scorribile and shows "LIVE".
						if (mMediaPlayer.getCurrentPosition()>progresso.getMax()){
							scorribile=false;
						}
						if (scorribile) {
							long milliseconds=0;
							if (msec==0) {
								milliseconds = mMediaPlayer.getCurrentPosition();
							}
							else {
								milliseconds = msec;
							}
							// Example: 3725000 ms gives 3725 s, so 5 s, 2 min and 1 h, shown as
							// "01:02:05"; hours wrap at 24.
							int secondi = (int) (milliseconds / 1000) % 60;
							int minuti = (int) ((milliseconds / (1000 * 60)) % 60);
							int ore = (int) ((milliseconds / (1000 * 60 * 60)) % 24);
							_tempo = String.format("%02d:%02d:%02d", ore, minuti, secondi);
						} else {
							_tempo = "LIVE";
						}
					}
					// When not playing, "Buffering..." or "Pausa" replaces the clock.
					if (mMediaPlayer.isPlaying() == false && mMediaPlayer.isBuffering()) {
						_tempo = "Buffering...";
					}
					if (mMediaPlayer.isPlaying() == false && mMediaPlayer.isBuffering() == false) {
						_tempo = "Pausa";
					}
				}
				// Posted on every tick even with no player, in which case _tempo keeps its last
				// value.
				Message msg_update = new Message();
				msg_update.obj = _tempo;
				mHandler.sendMessage(msg_update);
			}
			catch (Exception ex) {}
		}
	}

	// TIMERUPDATE
	Update taskUpdate = new Update();
	/**
	 * Runs taskUpdate and is cancelled in onDestroy; a cancelled Timer cannot schedule again.
	 */
	Timer myTimer = new Timer();
	/**
	 * Set true by getInfo once a MAC is supplied.
	 */
	Boolean isReady=false;
	Boolean isDemo=false;
	boolean startseek=false;
	/**
	 * Seek target in ms; 0 means no seek is pending, so a target of exactly 0 displays the current
	 * position instead.
	 */
	long msec=0;
	/**
	 * Written by onGenericMotionEvent and cleared by doCleanUp; read by the timer task.
	 */
	float assex=0.0f;
	float _alpha=0.0f;
	float _target_alpha=0.0f;
	/**
	 * Seek ramp factor, raised 0.01 per tick while seeking and reset when the seek commits.
	 */
	float time = 0;
	/**
	 * Text for the clock label: a time, "LIVE", "Buffering..." or "Pausa".
	 */
	String _tempo="";

}
