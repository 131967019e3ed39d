/*
 * Keeps one interstitial ad loaded and shows it on every third showInterstitial call. getInstance
 * lazily creates the shared instance, whose constructor registers test device IDs with MobileAds
 * and, when ads are enabled, starts the first load. Load callbacks either store the ad or set
 * adFailedToLoad; showing drops the stored ad and dismissal loads the next one.
 */
package com.galdaren.medical.terminologies.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galdaren.medical.terminologies.R;

import java.util.Arrays;
import java.util.List;

public class InterstitialAdManager
{

	private static InterstitialAdManager instance = null;

	private Context context;
	private InterstitialAd interstitialAd;
	public static List<String> testDeviceIds = Arrays.asList("4EA172C88E77820E83AE0DB1F083A9E6","41723665709AE2B873F461AFA53FE56B");

    /**
     * Static, so it survives clearInstance and counts calls across all instances.
     */
    public static int showCounter = 0;

	// set when the last load attempt failed
	private boolean adFailedToLoad = false;


	public InterstitialAdManager(Context context) {
		this.context = context;
		new Handler();

        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(testDeviceIds);

		MobileAds.setRequestConfiguration(builder.build());

		if (AdHelper.adsEnabled) {
			requestAd();
		}

	}

    /**
     * The next getInstance call builds a new manager with its context and starts a fresh load.
     */
    public static void clearInstance() {
		instance = null;
	}

    public static InterstitialAdManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new InterstitialAdManager(ctx);
		}
		return instance;
	}

	private void requestAd() {

		loadInterstitial();

	}

	private void loadInterstitial() {

		AdRequest adRequest = new AdRequest.Builder()
                .build();

		String interstitialAdUnitId = context.getString(R.string.ad_interstitial_unit_id);
		// Cleared for the in-flight load, so while it runs a show call finds no ad and no failure
		// and does nothing.
		adFailedToLoad = false;
		InterstitialAd.load(context, interstitialAdUnitId, adRequest, new InterstitialAdLoadCallback()
		{
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError)
			{
				interstitialAd = null;
				adFailedToLoad = true;
			}

			@Override
			public void onAdLoaded(InterstitialAd interstitialAd)
			{
				InterstitialAdManager.this.interstitialAd = interstitialAd;
				adFailedToLoad = false;
			}
		});
	}

	// shows an ad on every third call
	public void showInterstitial(final Activity activity) {
		if (AdHelper.adsEnabled) {
            // With the counter at 0 an ad is shown and the counter becomes 1; calls at 1 and 2
            // only increment, and 3 shows again.
            if (showCounter%3==0)
            {
                if (interstitialAd != null)
                {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
                    {
                        @Override
                        public void onAdShowedFullScreenContent()
                        {
                            // Dropped once on screen so the same ad is never shown twice;
                            // dismissal then loads a replacement.
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent()
                        {
                            loadInterstitial();
                        }
                    });
                    interstitialAd.show(activity);
                }
                else if(interstitialAd==null && adFailedToLoad)
                {
                    loadInterstitial();
                    // Offsets the increment below, so the next call retries this same slot instead
                    // of waiting three calls.
                    showCounter--;
                }
            }


        }
        showCounter++;
    }
}
