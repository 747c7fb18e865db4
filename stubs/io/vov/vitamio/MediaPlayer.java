/*
 * Stand-in for Vitamio's MediaPlayer, whose native decoders can't load here: it decodes and draws
 * nothing. setDataSource refuses a null path, as the real player does. prepareAsync opens the
 * data source (a URL, or a file path) on its own thread and reports on the main looper in the real
 * player's order: the video size (a nominal 640x360 frame), then prepared, then the info
 * MEDIA_INFO_BUFFERING_END; a source that can't be opened reports completion, as the real player
 * does when no error listener is set. Playback keeps a position that advances with
 * SystemClock.uptimeMillis; every source lasts DURATION (60 s), and reaching it reports completion.
 */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class MediaPlayer {
    public static final int VIDEOQUALITY_HIGH = 16;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
    public static final long DURATION = 60000;

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnInfoListener onInfo;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnCompletionListener onCompletion;
    private OnPreparedListener onPrepared;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private String source;
    /** Counts resets, stops and releases, so that a prepare begun before one reports nothing. */
    private volatile int generation;
    private volatile boolean playing;
    private volatile long position;
    private volatile long startedAt;
    private final Runnable end = new Runnable() {
        public void run() {
            playing = false;
            position = DURATION;
            if (onCompletion != null) {
                onCompletion.onCompletion(MediaPlayer.this);
            }
        }
    };

    public MediaPlayer(Context context) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setAdaptiveStream(boolean adaptive) {
    }

    /**
     * The quality is ignored here, while Vitamio's player uses it to choose decoding quality.
     */
    public void setVideoQuality(int quality) {
    }

    /**
     * Ignored here; the real player keeps the screen on during playback.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    /**
     * Ignored here; the real player scales its audio output by left and right.
     */
    public void setVolume(float left, float right) {
    }

    public void setDataSource(String path) {
        if (path == null) {
            throw new IllegalArgumentException();
        }
        source = path;
    }

    public void prepareAsync() {
        final String path = source;
        final int prepared = generation;
        new Thread() {
            public void run() {
                final boolean opened = open(path);
                handler.post(new Runnable() {
                    public void run() {
                        if (prepared != generation) {
                            return;
                        }
                        if (!opened) {
                            if (onCompletion != null) {
                                onCompletion.onCompletion(MediaPlayer.this);
                            }
                            return;
                        }
                        if (onVideoSizeChanged != null) {
                            onVideoSizeChanged.onVideoSizeChanged(MediaPlayer.this, 640, 360);
                        }
                        if (onPrepared != null) {
                            onPrepared.onPrepared(MediaPlayer.this);
                        }
                        if (onInfo != null) {
                            onInfo.onInfo(MediaPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
                        }
                    }
                });
            }
        }.start();
    }

    private static boolean open(String path) {
        try {
            if (!path.contains("://")) {
                return new File(path).canRead();
            }
            URLConnection connection = new URL(path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
            handler.postDelayed(end, DURATION - position);
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(end);
        }
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(DURATION, msec));
        if (wasPlaying) {
            start();
        }
    }

    public void stop() {
        pause();
        position = 0;
        generation++;
    }

    public void reset() {
        stop();
    }

    public void release() {
        stop();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Always false in this stub; Vitamio's player reports whether it is currently buffering.
     */
    public boolean isBuffering() {
        return false;
    }

    public long getCurrentPosition() {
        return playing ? Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public long getDuration() {
        return DURATION;
    }
}
