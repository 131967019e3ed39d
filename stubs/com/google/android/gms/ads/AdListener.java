package com.google.android.gms.ads;

/** Stand-in for Google's ad service (see MobileAds): a banner's events. */
public abstract class AdListener {
    /** The banner loaded. */
    public void onAdLoaded() {
    }

    /** The banner was opened. */
    public void onAdOpened() {
    }

    /** The banner was closed. */
    public void onAdClosed() {
    }
}
