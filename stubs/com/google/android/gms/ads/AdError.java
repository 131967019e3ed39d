package com.google.android.gms.ads;

/** Stand-in for Google's ad service (see MobileAds): why an ad failed. */
public class AdError {
}
