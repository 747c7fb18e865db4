/*
 * Stand-in for the OUYA Unity plugin's switch between the Unity player's own input and the JSON
 * input that Unity's scripts ask for with useLegacyInput().
 */
package tv.ouya.sdk;

public class OuyaUnityPlugin {
    private static boolean useLegacyInput;

    public static boolean getUseLegacyInput() {
        return useLegacyInput;
    }

    public static void useLegacyInput() {
        useLegacyInput = true;
    }
}
