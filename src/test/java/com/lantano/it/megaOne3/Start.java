/*
 * A manual harness rather than a check: it asserts nothing and prints the state of the screen and
 * playlist that the run ends with. The static helpers read the chosen activity class's static
 * media player and a TextView's text.
 */
package com.lantano.it.megaOne3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app under Robolectric as the host would (README): launches player, or player2 with
 * -Dactivity=player2, with -Dlink as the intent's "url" extra, calls play(link) as Unity's scripts
 * do, runs the main looper until the video plays or the player gives up, and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dlink the extra and play() get null.
        String link = System.getProperty("link");
        boolean second = "player2".equals(System.getProperty("activity"));
        Intent intent = new Intent().putExtra("url", link);
        Activity activity = second
                ? Robolectric.buildActivity(player2.class, intent).setup().get()
                : Robolectric.buildActivity(player.class, intent).setup().get();
        FrameLayout frame = activity.findViewById(R.id.frame);
        if (second) {
            ((player2) activity).play(link);
        } else {
            ((player) activity).play(link);
        }
        // Set once the first child of the frame has been anything other than the Unity view.
        boolean shown = false;
        long end = System.currentTimeMillis() + 60000;
        // Polls every 20 ms, running posted work on each pass. It stops when playback starts,
        // after 60 s, or when the frame has switched away from the Unity view and back, which is
        // taken to mean the player gave up.
        while (System.currentTimeMillis() < end && !playing(second)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown |= !(frame.getChildAt(0) instanceof UnityPlayer);
            if (shown && frame.getChildAt(0) instanceof UnityPlayer) {
                break;
            }
        }
        // If playing, advances the looper's clock by one second up to three times and prints the
        // elapsed-time text each time. The sleep gives background threads a moment before the
        // posted work is run.
        for (int n = 0; playing(second) && n < 3; n++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tempo: " + text(activity, R.id.tempo));
        }
        System.out.println("link: " + link);
        System.out.println("testo: " + text(activity, R.id.testo).replace("\n", " "));
        System.out.println("tempo: " + text(activity, R.id.tempo));
        System.out.println("frame: " + (frame.getChildAt(0) instanceof UnityPlayer ? "the Unity view" : "the video surface"));
        System.out.println("playlist: " + (second ? ((player2) activity).playlistArrayList : ((player) activity).playlistArrayList));
    }

    /**
     * Reads the static player of whichever activity class was launched; a null player counts as
     * not playing.
     */
    static boolean playing(boolean second) {
        return second ? player2.mMediaPlayer != null && player2.mMediaPlayer.isPlaying()
                : player.mMediaPlayer != null && player.mMediaPlayer.isPlaying();
    }

    /**
     * Assumes the view with this id exists and is a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
