/*
 * Before every test in a subclass, resetAppState sets the static ad flags, the interstitial
 * singleton and counter, and the default locale back to fixed values, so each test starts the same
 * whatever an earlier one changed. The helpers then drive screens the way the app does: startMain
 * builds MainActivity and waits, select and backFromTerm call the activity's own handlers and
 * wait, and listedNames reads what the list adapter holds. All waiting goes through runUntil,
 * which sleeps and advances the main looper together, so background work and posted messages both
 * make progress.
 */
package com.galdaren.medical.terminologies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdaren.medical.terminologies.ads.AdHelper;
import com.galdaren.medical.terminologies.ads.InterstitialAdManager;
import com.galdaren.medical.terminologies.model.TermDetail;
import com.google.android.material.navigation.NavigationView;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** What the app's tests share: static state reset, real-time running, and the screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetAppState() {
        // The application Robolectric creates for the current test.
        app = RuntimeEnvironment.getApplication();
        MobileAds.failLoads = false;
        AdHelper.adsEnabled = true;
        InterstitialAdManager.clearInstance();
        InterstitialAdManager.showCounter = 0;
        // English so that names and strings match the tests' English expectations.
        Locale.setDefault(Locale.ENGLISH);
    }

    /**
     * Runs the main looper in step with real time, so that the app's background tasks and its
     * delayed messages both move on, until done holds or maxMillis have passed.
     */
    public static boolean runUntil(long maxMillis, BooleanSupplier done) throws InterruptedException {
        // done is checked before each sleep, so a condition already true returns at once; with
        // maxMillis 10000 there are at most 200 steps of 50 ms.
        for (long waited = 0; waited < maxMillis && !done.getAsBoolean(); waited += 50) {
            // The real sleep lets background threads run; idleFor then runs main-looper messages
            // due within the next 50 ms of looper time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked again so a condition that came true in the last step still counts; callers that
        // ignore the result simply wait.
        return done.getAsBoolean();
    }

    protected SharedPreferences prefs() {
        // The package-named preferences in private mode (0), where the tests put language and
        // fontsize for the app to read.
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    /** Waits for the list load that the main screen has started. */
    protected static void waitForList(MainActivity main) throws InterruptedException {
        // The load counts as done once the progress bar is no longer visible; after 10 s it
        // returns anyway and the caller's assertions decide.
        runUntil(10000, () -> main.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    protected static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForList(main);
        return main;
    }

    /** Picks a drawer item, as a tap on it does, and waits for the list it loads. */
    protected static void select(MainActivity main, int itemId) throws InterruptedException {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the handler directly instead of tapping, so the drawer need not be open.
        main.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        waitForList(main);
    }

    /** Returns to the main screen from a term screen, which reloads favourites and bookmarks. */
    protected static void backFromTerm(MainActivity main) throws InterruptedException {
        // Request code 1000 with RESULT_OK is how a term screen's return reaches the main screen
        // here.
        main.onActivityResult(1000, Activity.RESULT_OK, null);
        waitForList(main);
    }

    protected static List<String> listedNames(MainActivity main) {
        ListAdapter adapter = ((ListView) main.findViewById(R.id.listView)).getAdapter();
        List<String> names = new ArrayList<>();
        // Every adapter item is cast to TermDetail, so an adapter holding anything else would
        // throw.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((TermDetail) adapter.getItem(i)).getName());
        return names;
    }

    protected DrugActivity openTerm(int id) {
        // The term is picked by the int extra id.
        Intent intent = new Intent(app, DrugActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(DrugActivity.class, intent).setup().get();
    }
}
