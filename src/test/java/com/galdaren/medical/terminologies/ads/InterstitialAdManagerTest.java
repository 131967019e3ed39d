/*
 * Checks how InterstitialAdManager paces full-screen ads against the ad stubs, whose load answers
 * arrive only when the main looper runs. holdsAd reads the manager's private interstitialAd field
 * by reflection. show idles the looper so that pending load answers arrive, then counts an ad as
 * shown only when one was held before the call and none after.
 */
package com.galdaren.medical.terminologies.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galdaren.medical.terminologies.AppTest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class InterstitialAdManagerTest extends AppTest {

    /** Whether the manager holds a loaded ad; showing one uses it up until the next load answers. */
    private static boolean holdsAd(InterstitialAdManager manager) throws Exception {
        // Renaming this field in the manager makes the lookup throw NoSuchFieldException.
        Field ad = InterstitialAdManager.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        // A null field fails instanceof, so an empty manager reads as holding no ad.
        return ad.get(manager) instanceof InterstitialAd;
    }

    /** Shows through the manager and tells whether an ad was shown. */
    private static boolean show(InterstitialAdManager manager, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        boolean before = holdsAd(manager);
        manager.showInterstitial(activity);
        return before && !holdsAd(manager);
    }

    @Test
    public void showsAnAdOnEveryThirdCall() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);

        // Calls one and four show and calls two and three do not, while the counter counts all
        // four calls.
        assertTrue(show(manager, activity));
        assertFalse(show(manager, activity));
        assertFalse(show(manager, activity));
        assertTrue(show(manager, activity));
        assertEquals(4, InterstitialAdManager.showCounter);
    }

    @Test
    public void aFailedLoadIsRetriedOnTheSameCount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the manager is obtained, so any load that getInstance starts fails when the
        // idle below delivers it.
        MobileAds.failLoads = true;
        InterstitialAdManager manager = InterstitialAdManager.getInstance(activity);
        shadowOf(Looper.getMainLooper()).idle();
        MobileAds.failLoads = false;

        // A call with no ad shows nothing and leaves the counter at 0; the next call's idle then
        // delivers an ad, which that call shows.
        assertFalse(show(manager, activity));
        assertEquals(0, InterstitialAdManager.showCounter);
        assertTrue(show(manager, activity));
        assertEquals(1, InterstitialAdManager.showCounter);
    }
}
