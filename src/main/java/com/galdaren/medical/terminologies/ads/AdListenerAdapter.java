/*
 * AdListener with empty callbacks, so subclasses such as AdHelper's banner listener override only
 * the events they need.
 */
package com.galdaren.medical.terminologies.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class AdListenerAdapter extends AdListener
{

	public AdListenerAdapter(Context context) {
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLoaded() {
	}

}
