/*
 * Stand-in for the OUYA Unity plugin's IOuyaActivity: it holds what the activity hands it.
 */
package tv.ouya.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class IOuyaActivity {
    private static Activity activity;
    private static Bundle savedInstanceState;
    private static UnityPlayer unityPlayer;
    private static byte[] applicationKey;

    public static void SetActivity(Activity value) {
        activity = value;
    }

    public static void SetSavedInstanceState(Bundle value) {
        savedInstanceState = value;
    }

    public static void SetUnityPlayer(UnityPlayer value) {
        unityPlayer = value;
    }

    public static UnityPlayer GetUnityPlayer() {
        return unityPlayer;
    }

    public static void SetApplicationKey(byte[] value) {
        applicationKey = value;
    }
}
