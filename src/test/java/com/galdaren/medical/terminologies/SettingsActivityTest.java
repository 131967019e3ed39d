/*
 * Exercises the settings screen: the font size buttons and the DiscreteSeekBar, whose value is
 * stored as fontsize and shown in the preview WebView and on later term pages, and the language
 * dialog that relabels the screen. The tests read fontsize straight from the shared preferences,
 * and touch builds raw MotionEvents so that the seek bar's own touch handling moves the progress.
 */
package com.galdaren.medical.terminologies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.adw.library.widgets.discreteseekbar.internal.Marker;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsActivityTest extends AppTest {

    private static SettingsActivity openSettings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static String preview(SettingsActivity settings) {
        // The preview is the fontSize WebView's last loaded HTML.
        return shadowOf((WebView) settings.findViewById(R.id.fontSize)).getLastLoadDataWithBaseURL().data;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Events go to the bar's vertical middle, with x in view pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void buttonsStepTheSizeAndADragSetsIt() throws Exception {
        SettingsActivity settings = openSettings();
        DiscreteSeekBar bar = settings.findViewById(R.id.seekBar);

        settings.findViewById(R.id.btnAdd).performClick();
        // One step up from 18 gives 19 at progress 4, so the size is progress plus 15: 15 to 28
        // maps to 0 to 13.
        assertEquals(19, prefs().getInt("fontsize", 0));
        assertEquals(4, bar.getProgress());
        assertTrue(preview(settings).contains("font-size:19px"));
        settings.findViewById(R.id.btnSub).performClick();
        assertEquals(18, prefs().getInt("fontsize", 0));

        // Drag the thumb to progress 5 of 13.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 5f / 13;
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_MOVE, x);
        // Down then move at x gives progress 5, which is size 20.
        assertEquals(5, bar.getProgress());
        assertEquals(20, prefs().getInt("fontsize", 0));
        // The marker appears in a popup window whose content view is the Marker.
        Marker marker = (Marker) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals("20", marker.getValue().toString());
        // Releasing ends the drag; the stored size then shows on a newly opened term page.
        touch(bar, MotionEvent.ACTION_UP, x);

        assertTrue(shadowOf((WebView) openTerm(4).findViewById(R.id.rootView))
                .getLastLoadDataWithBaseURL().data.contains("font-size:20px"));
    }

    @Test
    public void theSizeStaysWithin15And28() {
        // 28 is the top of the range; the getInt default of 29 would show only if the value were
        // missing.
        prefs().edit().putInt("fontsize", 28).commit();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btnAdd).performClick();
        // Add at 28 leaves the stored size unchanged; Sub at 15 below does the same at the bottom.
        assertEquals(28, prefs().getInt("fontsize", 28 + 1));

        prefs().edit().putInt("fontsize", 15).commit();
        settings = openSettings();
        settings.findViewById(R.id.btnSub).performClick();
        assertEquals(15, prefs().getInt("fontsize", 15 - 1));
    }

    @Test
    public void aLanguageChoiceIsStoredAndRelabelsTheScreen() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.changeLang).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The stored language starts as English, so its button is checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.english)).isChecked());

        ((RadioButton) dialog.findViewById(R.id.deutsch)).setChecked(true);
        runUntil(1000, () -> !dialog.isShowing());

        assertEquals("da", prefs().getString("language", null));
        // The screen's labels change to German straight away, without reopening.
        assertEquals("Deutsch", ((TextView) settings.findViewById(R.id.language)).getText().toString());
        assertEquals("Sprache der App", ((TextView) settings.findViewById(R.id.title_language)).getText().toString());
    }

    @Test
    public void upActsAsBack() {
        SettingsActivity settings = openSettings();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }
}
