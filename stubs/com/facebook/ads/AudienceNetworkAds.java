/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here.
 * No ad is ever fetched: loading reports an error to the listener and nothing is loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
