/*
 * Covers the main list screen on the bundled English data: the database is unpacked and listed,
 * search filters and highlights, the letter index maps sections to rows, the drawer switches lists
 * and opens other screens, and a stored language change reloads names and labels. Every test
 * begins with startMain, so the list has loaded before the first assertion.
 */
package com.galdaren.medical.terminologies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

public class MainActivityTest extends AppTest {
    /**
     * Number of terms in the English data; full-list counts are compared against it.
     */
    private static final int ENGLISH_TERMS = 13;

    @Test
    public void listsEveryTermFromTheUnpackedDatabase() throws Exception {
        MainActivity main = startMain();

        // After the first start the database file must exist in the app's database folder.
        assertTrue(new File(app.getDatabasePath("database.db").getPath()).exists());
        assertEquals(ENGLISH_TERMS, listedNames(main).size());
        // A name starting with a digit sorts before the letters.
        assertEquals("5-Alpha Reductase", listedNames(main).get(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.listView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.no_lessons).getVisibility());
    }

    @Test
    public void searchFiltersWithPrefixMatchesFirstAndMarksTheMatch() throws Exception {
        MainActivity main = startMain();
        SearchView search = main.findViewById(R.id.searchView);
        ListView list = main.findViewById(R.id.listView);

        // The search view is expanded first; setQuery with submit false filters as the text
        // changes.
        search.setIconified(false);
        search.setQuery("CARD", false);
        // Case is ignored, and names starting with the query come before names that only contain
        // it, each group in alphabetical order.
        assertEquals(Arrays.asList("Cardiac", "Cardiomyopathy", "Bradycardia", "Myocarditis", "Pericarditis", "Tachycardia"),
                listedNames(main));
        // Row 2 is Bradycardia, whose "card" runs from index 5 to 9.
        TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.txtText);
        Spanned text = (Spanned) row.getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(5, text.getSpanStart(red));
        assertEquals(9, text.getSpanEnd(red));

        // Clearing the query brings back the full list.
        search.setQuery("", false);
        assertEquals(ENGLISH_TERMS, listedNames(main).size());

        search.setQuery("card", false);
        // The first back only collapses the search view; the second finishes the activity.
        main.onBackPressed();
        assertTrue(search.isIconified());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void letterIndexJumpsToTheFirstNameOfTheNearestLetter() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.listView);
        // The list adapter itself implements SectionIndexer.
        SectionIndexer index = (SectionIndexer) list.getAdapter();

        // Section 0 is the # entry that holds the name starting with a digit.
        assertEquals("#", index.getSections()[0]);
        assertEquals(0, index.getPositionForSection(0));
        assertEquals(5, index.getPositionForSection(3));   // C: Cardiac
        assertEquals(7, index.getPositionForSection(5));   // E has none: D, Dermatitis
        assertEquals(12, index.getPositionForSection(26)); // Z has none: T, Tachycardia
    }

    @Test
    public void drawerLoadsListsSetsTitlesAndOpensOtherScreens() throws Exception {
        MainActivity main = startMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

        // Opened without animation so the test can then check that selecting an item closes it.
        drawer.openDrawer(Gravity.START, false);
        select(main, R.id.nav_favorite);
        assertEquals("Favourites", toolbar.getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_lessons).getVisibility());
        // computeScroll moves the drawer's closing animation a frame at a time, until it is shut.
        assertTrue(runUntil(2000, () -> { drawer.computeScroll(); return !drawer.isDrawerOpen(Gravity.START); }));

        select(main, R.id.nav_bookmark);
        assertEquals("Bookmarks", toolbar.getTitle());
        select(main, R.id.nav_dictionary);
        assertEquals("Dictionary", toolbar.getTitle());
        assertEquals(ENGLISH_TERMS, listedNames(main).size());

        // Settings and feedback start other activities instead of loading a list.
        select(main, R.id.nav_setting);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        select(main, R.id.nav_feedback);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // Feedback is a mailto intent with a fixed subject.
        assertEquals("mailto", feedback.getData().getScheme());
        assertEquals("Feedback about Medical Terminology", feedback.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aNewLanguageReloadsTheListAndRelabelsTheDrawer() throws Exception {
        MainActivity main = startMain();

        // The value "da" is what the settings dialog stores for Deutsch, and it brings German
        // names and labels.
        prefs().edit().putString("language", "da").commit();
        // Request code 123 with RESULT_OK delivers the return from settings and reloads with the
        // new language.
        main.onActivityResult(123, Activity.RESULT_OK, null);
        waitForList(main);

        assertEquals(Arrays.asList("Anämie", "Bauch", "Hepatitis"), listedNames(main));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Wörterbuch", nav.getMenu().findItem(R.id.nav_dictionary).getTitle().toString());
    }
}
