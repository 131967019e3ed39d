/*
 * Shows a splash screen for a set time while it may load a full-screen interstitial ad, then opens
 * MainActivity. SplashTask counts time in 100 ms steps on a worker thread. It stops at 1200 ms if
 * the ad has failed, and otherwise at splashDuration, which is 5000 ms or 6000 ms on first launch.
 * Both the ad callbacks and the task's end lead into finishSplash, which the navigated flag lets
 * run only once and which waits while the screen is paused until onResume.
 */
package com.galdaren.medical.terminologies;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galdaren.medical.terminologies.ads.AdHelper;
import com.galdaren.medical.terminologies.ads.InterstitialAdManager;

public class SplashActivity extends AppCompatActivity {
    private long startTime;
    SplashTask loadTask;
    private InterstitialAd interstitialAd;
    private boolean adRequested = false;
    /**
     * Written by the ad load callback and read by the worker loop on another thread.
     */
    private volatile boolean adFailedToLoad = false;
    private boolean paused;
    /**
     * Set once finishSplash has navigated, so later callbacks do nothing.
     */
    private boolean navigated = false;
    private int progress = 0;
    private boolean adShown = false;
    public int splashDuration = 5000;
    private boolean adCompleted = false;
    private boolean taskDone = false;

    private class SplashTask extends AsyncTask<String,Integer,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            // Loops while the ad has not failed and splashDuration has not passed, but never stops
            // before 1200 ms: if the ad fails at 300 ms, the loop still runs until 1200.
            while((!adFailedToLoad && progress<splashDuration) || progress<1200){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                progress+=100;
                publishProgress(progress);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progress =0;
            taskDone=true;
            // Navigates only if there is no ad or none was shown; when an ad was shown, its
            // callbacks or the one-second check handle navigation.
            if (isAdMissing() || !adShown) finishSplash();
            super.onPostExecute(result);
        }
    }

    private void openMainActivity(){
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
    }

    /**
     * Reads from the splash_prefs file and defaults to true, so a launch with no stored value
     * counts as the first.
     */
    public static boolean readPrefBoolean(Context context, String pref)
    {
        final Context otherContext;
        SharedPreferences settings;
        boolean prefBool = true;

        otherContext = context.getApplicationContext();
        settings = otherContext.getSharedPreferences("splash_prefs", Context.MODE_MULTI_PROCESS);
        if (settings != null)
        {
            prefBool = settings.getBoolean(pref, true);
        }

        return prefBool;
    }

    private void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Resets the ad state before the request; startTime marks the request so onAdLoaded can
        // enforce a 900 ms minimum.
        interstitialAd = null;
        adFailedToLoad = false;
        startTime = System.currentTimeMillis();
        InterstitialAd.load(this, getResources().getString(R.string.ad_interstitial_unit_id), adRequest , new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                interstitialAd = null;
                adFailedToLoad = true;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // An ad that arrives while paused is dropped, and the splash then ends through the
                // task.
                if (paused) return;
                interstitialAd = ad;
                adFailedToLoad = false;
                long finishTime = System.currentTimeMillis();
                long intervalTime = 900;
                long runningTime = finishTime - startTime;
                // Shows the ad no sooner than 900 ms after the request: if it loads at 400 ms, it
                // waits another 500 ms.
                if (runningTime < intervalTime) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showInterstitialAd();
                        }
                    }, intervalTime - (finishTime - startTime));
                } else {
                    showInterstitialAd();
                }
            }
        });
    }

    private boolean isAdMissing(){
        return interstitialAd == null;
    }

    public static void savePrefBoolean(String pref, Context context, boolean value)
    {
        final Context otherContext;
        SharedPreferences.Editor settings;

        otherContext = context.getApplicationContext();
        settings = otherContext.getSharedPreferences("splash_prefs", Context.MODE_MULTI_PROCESS).edit();
        settings.putBoolean(pref, value);
        settings.commit();
    }

    /**
     * Starts MainActivity and finishes this activity a second later. While paused it returns
     * without setting navigated, so onResume can try again once the task is done.
     */
    public void finishSplash() {
        if (navigated || paused) return;
        if (!isFinishing()) {
            openMainActivity();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
        navigated = true;
    }

    public void showInterstitialAd() {
        if (navigated) return;
        if (adRequested || interstitialAd == null) {
            finishSplash();
        } else {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    if (!isFinishing()) {
                        finishSplash();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    if (!isFinishing()) {
                        finishSplash();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    adCompleted=true;
                    // Sets InterstitialAdManager's shared showCounter to 1 once the splash ad is
                    // on screen.
                    InterstitialAdManager.showCounter=1;
                }
            });
            interstitialAd.show(SplashActivity.this);
            adShown = true;
            adCompleted = false;
            // If the ad has not reported being shown within a second, the splash moves on without
            // waiting for it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adCompleted) return;
                    finishSplash();
                }
            }, 1000);
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(this);
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        builder.setTestDeviceIds(InterstitialAdManager.testDeviceIds);
        RequestConfiguration config = builder.build();
        MobileAds.setRequestConfiguration(config);
        setContentView(R.layout.activity_splash);
        SharedPreferences prefs = getSharedPreferences(getPackageName(),0);
        AdHelper.adsEnabled = prefs.getBoolean("show_qc",true);
        InterstitialAdManager.clearInstance();

        boolean firstTime = readPrefBoolean(this,"FIRST_TIME");
        // The first launch gets 6000 ms; the flag is cleared at once, so later launches use 5000.
        if(firstTime)splashDuration = 6000;
        savePrefBoolean("FIRST_TIME",this,false);
        if (AdHelper.adsEnabled) loadInterstitialAd();

        loadTask = new SplashTask();
        loadTask.execute();

    }

    @Override
    protected void onDestroy() {
        // Stops the counting loop so its onPostExecute does not navigate after the activity is
        // destroyed.
        loadTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // If the task finished while paused, the navigation that finishSplash put off happens
            // now.
            if (taskDone) finishSplash();
        }
    }


}
