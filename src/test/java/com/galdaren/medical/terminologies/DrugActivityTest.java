/*
 * Checks the term screen: the page HTML, the alias dialog, the French stylesheet, the favourite
 * and bookmark toggles as seen from the main list, sharing, the banner ad and the up button. Page
 * content is read from the last loadDataWithBaseURL call on the WebView, so assertions concern the
 * HTML string rather than rendering. Tests that look at lists start the main screen first, act on
 * a term screen, then call backFromTerm so the main screen reloads and shows the change.
 */
package com.galdaren.medical.terminologies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

public class DrugActivityTest extends AppTest {

    private static String page(DrugActivity drug) {
        // Only the most recent load is seen; earlier loads on the same view are not.
        return shadowOf((WebView) drug.findViewById(R.id.rootView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aListItemOpensTheTermPageWhoseSeeLinkOpensItsTarget() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.listView);
        // Clicks the fourth row, position 3, which in the English data is Appendicitis as asserted
        // below.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(R.anim.slide_in_left, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        // Built from the captured intent so it carries the extras the click put in.
        DrugActivity drug = Robolectric.buildActivity(DrugActivity.class, opened).setup().get();
        assertEquals("Appendicitis", drug.getTitle().toString());
        String page = page(drug);
        assertTrue(page.contains(">Definition</p>"));
        assertTrue(page.contains("font-size:18px"));
        assertTrue(page.contains("href='styles.css'"));
        assertTrue(page.contains("See: <a href=\"x-data://local/abdomen\">Abdomen</a>."));
        // No alias dialog for this term, unlike id 3 below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        WebView web = drug.findViewById(R.id.rootView);
        // true means the client handled the link itself instead of loading it; it starts another
        // term screen, here for id 2.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "x-data://local/abdomen"));
        Intent target = shadowOf(drug).getNextStartedActivity();
        assertEquals(DrugActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(2, target.getIntExtra("id", 0));
    }

    @Test
    public void aTermWithAnAliasSaysSo() {
        // Opening id 3 alone shows the dialog, with no click needed.
        openTerm(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Anemia is also known as Anaemia",
                ((TextView) dialog.findViewById(R.id.txtContent)).getText().toString());
    }

    @Test
    public void frenchPagesUseTheirStylesheetAndLinkNothing() {
        // Set before openTerm so the page is built in French.
        prefs().edit().putString("language", "fr").commit();
        String page = page(openTerm(103));
        assertTrue(page.contains("href='fr_styles.css'"));
        // The reference text stays but no anchor is produced in French.
        assertTrue(page.contains("See: Abdomen."));
        assertFalse(page.contains("<a "));
    }

    @Test
    public void theHeartTogglesAndFavouritesReloadOnReturn() throws Exception {
        MainActivity main = startMain();
        select(main, R.id.nav_favorite);
        // Favourites start empty, so the no_lessons view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());

        DrugActivity drug = openTerm(6);
        ImageView heart = drug.findViewById(R.id.imgFavorite);
        ((View) heart.getParent()).performClick();
        // getCreatedFromResId tells which drawable resource the heart now shows.
        assertEquals(R.drawable.ic_favorite_do, shadowOf(heart.getDrawable()).getCreatedFromResId());
        backFromTerm(main);
        // The change shows only in the list reloaded by backFromTerm; id 6 is Cardiac.
        assertEquals(Collections.singletonList("Cardiac"), listedNames(main));

        ((View) heart.getParent()).performClick();
        assertEquals(R.drawable.ic_favorite, shadowOf(heart.getDrawable()).getCreatedFromResId());
        backFromTerm(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
    }

    /**
     * Taps the bookmark icon, checks the dialog's field holds expected, types note and confirms;
     * the dialog is returned so callers can check it closed.
     */
    private static Dialog editNote(DrugActivity drug, String expected, String note) {
        drug.findViewById(R.id.imgBookmark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = dialog.findViewById(R.id.txtBookmark);
        assertEquals(expected, text.getText().toString());
        text.setText(note);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void aBookmarkNoteIsStoredShownAndRemovedWhenEmpty() throws Exception {
        MainActivity main = startMain();
        select(main, R.id.nav_bookmark);

        editNote(openTerm(4), "", "Ask about the pain");
        backFromTerm(main);
        assertEquals(Collections.singletonList("Appendicitis"), listedNames(main));

        DrugActivity reopened = openTerm(4);
        // Saving an empty note removes the bookmark and closes the dialog.
        assertFalse(editNote(reopened, "Ask about the pain", "").isShowing());
        backFromTerm(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
    }

    @Test
    public void shareSendsTheNameAndThePageText() {
        DrugActivity drug = openTerm(4);
        drug.findViewById(R.id.imgShare).performClick();

        Intent chooser = shadowOf(drug).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser that wraps the ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Appendicitis", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Appendicitis"));
        assertTrue(text.contains("Inflammation of the appendix"));
        // The text holds the page body but not the Definition heading.
        assertFalse(text.contains("Definition"));
    }

    @Test
    public void theBannerShowsOnceLoadedAndNotWhenItFails() throws Exception {
        DrugActivity drug = openTerm(4);
        // The banner must become visible within 1 s of real time once the ad loads.
        assertTrue(runUntil(1000, () -> drug.findViewById(R.id.view_ad).getVisibility() == View.VISIBLE));

        MobileAds.failLoads = true;
        DrugActivity failed = openTerm(4);
        // Waits a fixed 500 ms since nothing signals a failure; the banner must then still be
        // GONE.
        runUntil(500, () -> false);
        assertEquals(View.GONE, failed.findViewById(R.id.view_ad).getVisibility());
    }

    @Test
    public void upActsAsBackWithTheSlideOut() {
        DrugActivity drug = openTerm(4);
        // android.R.id.home is the up arrow; it finishes the screen with slide_out_right.
        shadowOf(drug).clickMenuItem(android.R.id.home);
        assertTrue(drug.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(drug).getPendingTransitionExitAnimationResourceId());
    }
}
