/*
 * Static ad helpers: a global adsEnabled switch that the interstitial manager reads, a label
 * builder, and a banner loader that shows its container once the banner has loaded.
 */
package com.galdaren.medical.terminologies.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galdaren.medical.terminologies.R;
import com.galdaren.medical.terminologies.model.TermDetail;

import java.util.ArrayList;
import java.util.List;

public class AdHelper
{


	/**
	 * Checked by InterstitialAdManager both when it is constructed and on each show call.
	 */
	public static boolean adsEnabled = true;


	public static String[] getDefinitionLabels(TermDetail term, Context context) {
		List<String> list = new ArrayList<>();

		list.add(context.getString(R.string.definition));

        // The result always has exactly one element, the localized definition string; term is not
        // read.
        String[] array = new String[list.size()];
        return list.toArray(array);
	}



	public static void loadBannerAd(final Context context, AdView adView, final LinearLayout container) {

		adView.setAdListener(new AdListenerAdapter(context) {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The container becomes visible only when onAdLoaded runs. Until then it keeps
				// whatever visibility it had.
				container.setVisibility(View.VISIBLE);
			}

		});

		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
	}
}
