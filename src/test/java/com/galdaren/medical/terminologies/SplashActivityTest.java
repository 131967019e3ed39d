/*
 * Checks the splash screen's timing in real time: when the ad loads, the main screen opens after
 * at least 900 ms and the splash finishes; when it fails, the splash moves on sooner; and a paused
 * splash waits for resume before opening anything. launch builds the splash from the launcher
 * intent as the system would.
 */
package com.galdaren.medical.terminologies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SplashActivityTest extends AppTest {

    private ActivityController<SplashActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void showsTheAdThenOpensMainOnceAndFinishes() throws Exception {
        ActivityController<SplashActivity> controller = launch();
        ShadowActivity splash = shadowOf(controller.get());
        long start = System.nanoTime();

        assertTrue(runUntil(5000, () -> splash.peekNextStartedActivity() != null));
        long openedAfterMillis = (System.nanoTime() - start) / 1000000;
        // At least 900 ms must pass before the main screen opens.
        assertTrue("shown " + openedAfterMillis + " ms after the request", openedAfterMillis >= 900);
        assertTrue(openedAfterMillis < 5000);
        Intent main = splash.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Past the first launch's 6 s timer: closed 1 s after opening, and never opened again.
        runUntil(6500 - openedAfterMillis, () -> false);
        assertTrue(controller.get().isFinishing());
        // null means no second start happened.
        assertNull(splash.getNextStartedActivity());
    }

    @Test
    public void aFailedAdEndsTheSplashEarly() throws Exception {
        MobileAds.failLoads = true;
        ShadowActivity splash = shadowOf(launch().get());
        long start = System.nanoTime();

        assertTrue(runUntil(4000, () -> splash.peekNextStartedActivity() != null));
        // Under 4 s, well before the 6 s timer.
        assertTrue((System.nanoTime() - start) / 1000000 < 4000);
    }

    @Test
    public void pausedWhenTheTimerEndsOpensMainOnResume() throws Exception {
        MobileAds.failLoads = true;
        ActivityController<SplashActivity> controller = launch();
        // Paused right after setup, before the timer can end.
        controller.pause();

        // Nothing may start during 2.5 s while paused.
        assertFalse(runUntil(2500, () -> shadowOf(controller.get()).peekNextStartedActivity() != null));
        // On resume the main screen starts at once, with no more waiting.
        controller.resume();
        assertEquals(MainActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
