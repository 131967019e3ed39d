package com.google.android.gms.ads;

/** Stand-in for Google's ad service (see MobileAds): why a load failed. */
public class LoadAdError extends AdError {
}
