/*
 * Manages an SQLite dictionary that ships zipped in the app assets and is unpacked into the app's
 * database folder on first run. The constructor records that folder in the static databasePath and
 * immediately checks whether the copy still has to happen, using a shared-preferences flag and the
 * file's presence. Each query or update opens the file through openDatabase into the shared
 * database field and closes it before returning. Lookups are scoped to a Lang value derived from
 * the saved or device language, and definitions get their first "See:" reference turned into an
 * in-app link.
 */
package com.galdaren.medical.terminologies.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galdaren.medical.terminologies.model.TermDetail;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DictionaryDatabase extends SQLiteOpenHelper {
    /**
     * Static and set by every constructor; the copy check, the copy, openDatabase and
     * deleteDatabase all build the file path from it.
     */
    public static String databasePath;
    public static String databaseName = "database.db";
    private final Context context;
    /**
     * Reassigned on each openDatabase call, so a method must open it before use and closes it
     * before returning.
     */
    private SQLiteDatabase database;

    public DictionaryDatabase(Context context) {
        super(context, databaseName, null, 1);
        this.context = context;

        databasePath = context.getDatabasePath(databaseName).getParent() + "/";
        // Runs after databasePath is set, because both the copy check and the copy read it.
        prepareDatabase();
    }

    /**
     * True only when the file exists and the "load_database" flag has been saved, which
     * copyDatabaseFromAssets does after a full unpack; a file left by an interrupted copy is
     * therefore copied again.
     */
    private boolean isDatabaseCopied() {
        boolean copied = false;
        try {
            String myPath = databasePath + databaseName;
            File f = new File(myPath);
            copied = f.exists();
        } catch (SQLiteException e) {
        }

        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        boolean started = pref.getBoolean("load_database", false);

        if (!started) {
            return false;
        }

        return copied;
    }

    /**
     * Returns the Url of the row whose Name matches exactly in the given language, or null when no
     * row matches or the query throws. It uses the database field without opening it, so it works
     * only while a caller such as getTermById holds it open.
     */
    private String lookupUrl(String name, int lang) {
        try {
            String selectQuery = "SELECT Url from dictionary where Name = ? and Lang = " + lang;
            Cursor cursor = database.rawQuery(selectQuery, new String[]{name});
            if (cursor.moveToFirst()) {
                String url = cursor.getString(0);
                cursor.close();
                return url;
            }
            cursor.close();
        } catch (Exception ex) {
            return null;
        }
        return null;
    }

    /**
     * Streams each zip entry to the database path in reads of up to 1024 bytes. Every entry writes
     * to the same file, so with several entries the last one remains. The flag is saved only when
     * the whole archive is read without an IOException, which is caught and printed here.
     */
    private void copyDatabaseFromAssets() throws IOException {
        try {
            InputStream in = context.getAssets().open("database.zip");

            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
            ZipEntry zipEntry = null;
            while (true) {
                zipEntry = zis.getNextEntry();
                if (zipEntry == null) break;

                ByteArrayOutputStream fout = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                String outpath = databasePath + databaseName;
                OutputStream output = new FileOutputStream(outpath);
                while ((length = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, length);
                    output.write(fout.toByteArray());
                    fout.reset();
                }
                output.close();
                zis.closeEntry();
            }
            zis.close();

            SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("load_database", true);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A saved "language" preference is returned as stored; otherwise the device language is used
     * if it is fr, es, pt or da, and "en" if not.
     */
    public static String getLanguageCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String lan = pref.getString("language", null);
        if (lan == null) {
            lan = Locale.getDefault().getLanguage();
            if (!lan.equals("fr") && !lan.equals("es") && !lan.equals("pt") && !lan.equals("da")) {
                lan = "en";
            }
        }

        return lan;
    }

    private String linkifyReferences(String definition) {
        try {
            String lang = getLanguageCode(context);
            if (!lang.equals("fr") && !lang.equals("es") && !lang.equals("pt") && !lang.equals("da")) {
                int startIndex = definition.indexOf("See:");
                if (startIndex >= 0 && definition.contains("See:")) {
                    String searchText = definition.substring(definition.indexOf("See:") + 4);
                    int stopIndex = searchText.indexOf(".");
                    if (stopIndex >= 0) {
                        searchText = searchText.substring(0, stopIndex);
                        searchText = searchText.trim();
                    }

                    String url = lookupUrl(searchText, 2);
                    if (url != null) {
                        definition = definition.replace(searchText, "<a href=\"x-data://local" + url + "\">" + searchText + "</a>");
                    }
                }
            }
        } catch (Exception ex) {
            return definition;
        }

        return definition;
    }

    public void prepareDatabase() {
        boolean weHaveToCreateOrCopy = !isDatabaseCopied();
        if (weHaveToCreateOrCopy) {
            // getReadableDatabase lets the helper create the database file and folder; the helper
            // is then closed and the asset copy overwrites that file.
            this.getReadableDatabase();
            try {
                this.close();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Removes the file only; the next constructor call finds it missing and copies it again.
     */
    public void deleteDatabase() {
        File file = new File(databasePath + databaseName);
        if (file.exists()) {
            file.delete();
            System.out.println("delete database file.");
        }
    }

    public ArrayList<TermDetail> getBookmarks() {
        ArrayList<TermDetail> termList = new ArrayList<TermDetail>();
        openDatabase();

        // The Lang filter drops bookmarks with no matching dictionary row, whose joined columns
        // are null, and keeps only the current language.
        String selectQuery = "SELECT b._id,b.Name from bookmark a left join dictionary b on a._id = b._id where Lang = " + getLanguageId();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TermDetail term = new TermDetail();
                term.setIndex(cursor.getInt(0));
                term.setName(cursor.getString(cursor.getColumnIndex("Name")));
                termList.add(term);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // return term list
        return termList;
    }

    public ArrayList<TermDetail> getAllTerms() {
        ArrayList<TermDetail> termList = new ArrayList<TermDetail>();
        // Select All Query
        openDatabase();

        String selectQuery = "SELECT _id,Name FROM dictionary where Lang = " + getLanguageId();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TermDetail term = new TermDetail();
                term.setIndex(cursor.getInt(0));
                term.setName(cursor.getString(cursor.getColumnIndex("Name")));
                termList.add(term);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // return term list
        return termList;
    }

    public ArrayList<TermDetail> getFavorites() {
        ArrayList<TermDetail> termList = new ArrayList<TermDetail>();
        openDatabase();

        String selectQuery = "SELECT _id,Name FROM dictionary where is_favorites = 1 and Lang = " + getLanguageId();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TermDetail term = new TermDetail();
                term.setIndex(cursor.getInt(0));
                term.setName(cursor.getString(cursor.getColumnIndex("Name")));
                termList.add(term);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        // return term list
        return termList;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A higher version deletes the file, and the next construction copies a fresh one from the
        // assets.
        if (newVersion > oldVersion) {
            Log.v("Database Upgrade", "Database version higher than old.");
            deleteDatabase();
        }
    }

    public TermDetail getTermById(int idx) {
        openDatabase();

        // Definition is linkified, and is_favorites becomes the favorite flag. With no row the term
        // keeps its default fields.
        String selectQuery = "SELECT * FROM dictionary a left join bookmark b on a._id = b._id where a._id = " + idx + " and a.Lang = " + getLanguageId();
        Cursor cursor = database.rawQuery(selectQuery, null);
        TermDetail term = new TermDetail();
        if (cursor.moveToFirst()) {
            term.setIndex(idx);
            term.setName(cursor.getString(cursor.getColumnIndex("Name")));
            term.setDefinition(linkifyReferences(cursor.getString(cursor
                    .getColumnIndex("Definition"))));
            // Read from the joined bookmark table; null when the term has no bookmark row.
            term.setBookmark(cursor.getString(cursor.getColumnIndex("bookmark")));
            term.setFavorite(cursor.getInt(cursor.getColumnIndex("is_favorites")));
            term.setAlias(cursor.getString(cursor.getColumnIndex("Alias")));
        }

        cursor.close();
        database.close();
        return term;
    }

    public TermDetail getTermByUrl(String url) {
        openDatabase();

        String selectQuery = "SELECT _id FROM dictionary where Url = ? and Lang = " + getLanguageId();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{url});
        TermDetail term = new TermDetail();
        if (cursor.moveToFirst()) {
            // found marks that a row was found; otherwise the term stays at its defaults.
            term.found = true;
            term.setIndex(cursor.getInt(0));
        }

        cursor.close();
        database.close();
        return term;
    }

    /**
     * Maps the language code to the Lang column value every query filters on. Any code other than
     * fr, es, pt or da gives 2, the same value linkifyReferences passes to lookupUrl.
     */
    public int getLanguageId() {
        String lang = getLanguageCode(context);

        if (lang.equals("fr")) {
            return 5;
        } else if (lang.equals("es")) {
            return 7;
        } else if (lang.equals("pt")) {
            return 4;
        } else if (lang.equals("da")) {
            return 3;
        } else {
            return 2;
        }
    }

    public void openDatabase() {
        // Opens read-write, creating an empty file if none exists at the path.
        database = SQLiteDatabase.openDatabase(databasePath + databaseName, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
    }

    public void updateBookmark(TermDetail term) {
        openDatabase();

        // an empty bookmark text removes the bookmark
        if (term == null || term.getBookmark() == null || term.getBookmark().equals("")) {
            database.delete("bookmark", "_id = ?",
                    new String[]{term.getIndex() + ""});
        } else {
            ContentValues values = new ContentValues();
            values.put("bookmark", term.getBookmark());
            values.put("_id", term.getIndex());
            // CONFLICT_REPLACE makes a repeated save replace the conflicting row, so a term's
            // earlier bookmark text is overwritten.
            database.insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
        database.close();
    }

    public void updateFavorite(TermDetail term) {
        openDatabase();

        // updating row
        ContentValues values = new ContentValues();
        // Updates only the row for the current language. favorite carries the flag that
        // getFavorites checks against 1.
        values.put("is_favorites", term.getFavorite());
        database.update("dictionary", values, "_id = ? and Lang = ?",
                new String[]{term.getIndex() + "", getLanguageId() + ""});
        database.close();
    }
}
