/*
 * Stand-in for the OUYA console's controller API: no OUYA controller is paired here.
 */
package tv.ouya.console.api;

import android.content.Context;

public class OuyaController {

    public static void init(Context context) {
    }

    public static int getPlayerNumByDeviceId(int deviceId) {
        // This is always -1 here, whereas the OUYA API gives a paired controller's player number.
        return -1;
    }
}
