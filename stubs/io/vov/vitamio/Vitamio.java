/*
 * Stand-in for Vitamio's library loader: the native decoders can't load here, so initializing
 * only records that it was asked for.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
