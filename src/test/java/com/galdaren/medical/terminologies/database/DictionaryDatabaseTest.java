/*
 * Checks that DictionaryDatabase takes its language from the stored "language" preference, or else
 * from the device locale when that language is supported. It also checks that term lists,
 * favourites and bookmarks are read per language. A changed preference takes effect on the next
 * query of an existing helper. Favourites and bookmarks written through one helper are read back
 * by a new one.
 */
package com.galdaren.medical.terminologies.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdaren.medical.terminologies.AppTest;
import com.galdaren.medical.terminologies.model.TermDetail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DictionaryDatabaseTest extends AppTest {

    private static List<String> names(List<TermDetail> terms) {
        List<String> names = new ArrayList<>();
        for (TermDetail term : terms) names.add(term.getName());
        return names;
    }

    private void useLanguage(String code) {
        // commit writes synchronously, so the next query already sees the new code.
        prefs().edit().putString("language", code).commit();
    }

    @Test
    public void eachLanguageReadsItsOwnTerms() {
        DictionaryDatabase db = new DictionaryDatabase(app);
        assertEquals(13, db.getAllTerms().size());
        useLanguage("fr");
        assertEquals(Arrays.asList("Abdomen", "Anémie", "Appendicite", "Cardiaque"), names(db.getAllTerms()));
        useLanguage("es");
        assertEquals(Arrays.asList("Abdomen", "Anemia", "Hepatitis"), names(db.getAllTerms()));
        useLanguage("pt");
        assertEquals(Arrays.asList("Abdome", "Anemia", "Gastrite"), names(db.getAllTerms()));
        // The code da reads terms with German names, so a stored code and its terms' language need
        // not match.
        useLanguage("da");
        assertEquals(Arrays.asList("Anämie", "Bauch", "Hepatitis"), names(db.getAllTerms()));
    }

    @Test
    public void withoutAStoredLanguageTheDeviceLanguageCountsOnlyIfSupported() {
        Locale.setDefault(Locale.FRENCH);
        assertEquals("fr", DictionaryDatabase.getLanguageCode(app));
        // Italian is not supported, so the code falls back to en, and en maps to language id 2.
        Locale.setDefault(Locale.ITALIAN);
        assertEquals("en", DictionaryDatabase.getLanguageCode(app));
        assertEquals(2, new DictionaryDatabase(app).getLanguageId());
    }

    @Test
    public void favouritesAndBookmarksBelongToTheirLanguageAndOutliveANewHelper() {
        DictionaryDatabase db = new DictionaryDatabase(app);
        TermDetail cardiac = db.getTermById(6);
        cardiac.setFavorite(1);
        db.updateFavorite(cardiac);
        cardiac.setBookmark("heart");
        db.updateBookmark(cardiac);

        DictionaryDatabase again = new DictionaryDatabase(app);
        assertEquals(Arrays.asList("Cardiac"), names(again.getFavorites()));
        assertEquals(Arrays.asList("Cardiac"), names(again.getBookmarks()));
        assertEquals("heart", again.getTermById(6).getBookmark());

        useLanguage("fr");
        assertTrue(again.getFavorites().isEmpty());
        assertTrue(again.getBookmarks().isEmpty());
        // This update runs under fr, so it leaves the en favourite alone, and the last assertion
        // shows that favourite is still set.
        cardiac.setFavorite(0);
        again.updateFavorite(cardiac);
        useLanguage("en");
        assertFalse(again.getFavorites().isEmpty());
    }
}
