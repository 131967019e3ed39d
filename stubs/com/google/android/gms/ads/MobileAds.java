package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's ad service, which is not rebuilt here: no network, every load answers
 * on the main thread with a blank ad, or with a failure while failLoads is set.
 */
public class MobileAds {
    /** Set only by a test's own call, to make every load fail. */
    public static boolean failLoads = false;

    /** Initialises the service; the stand-in has nothing to start. */
    public static void initialize(Context context) {
    }

    /** Test devices matter only to the real service. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
