/*
 * Shows a searchable, indexed list of dictionary terms, and a navigation drawer switches it
 * between all terms, favorites and bookmarks. onCreate applies the stored language before
 * inflating the layout, then starts LoadTermsTask. That task reads the chosen set from
 * DictionaryDatabase on a worker thread, builds a TermListAdapter, and on the main thread attaches
 * it and toggles the progress, list and empty views. The filter field picks which set is loaded,
 * and while loadTask is non-null the drawer starts no new load. Returning from a term screen
 * (request 1000) or from settings (request 123) can trigger a reload, and the settings return also
 * reapplies the language and retitles the drawer items.
 */
package com.galdaren.medical.terminologies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.galdaren.medical.terminologies.ads.AdHelper;
import com.galdaren.medical.terminologies.ads.InterstitialAdManager;
import com.galdaren.medical.terminologies.adapter.TermListAdapter;
import com.galdaren.medical.terminologies.database.DictionaryDatabase;
import com.galdaren.medical.terminologies.model.TermDetail;
import com.quatkhoi.widget.IndexableListView;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    SearchView searchView;
    /**
     * Position of the last tapped row, recorded when a term screen is opened.
     */
    int selectedPosition;
    private Toolbar toolbar;
    private IndexableListView listView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ArrayList<TermDetail> items;
    private TermListAdapter adapter;
    /**
     * Non-null while a load is running and cleared in onPostExecute; drawer selections start no
     * load while it is set.
     */
    private LoadTermsTask loadTask;
    /**
     * Set in onCreate before the first loadTerms, because the background task uses it to build the
     * adapter.
     */
    private MainActivity activityContext;
    private InterstitialAdManager interstitialAdManager;
    /**
     * Chooses which set the next load reads: "all", "favorites", or any other value, which loads
     * bookmarks. It must be set before loadTerms, since doInBackground calls equals on it.
     */
    private String filter;

    /**
     * Both submit and each keystroke pass the query to the adapter's filter and jump the list back
     * to the top, so a filtered list never opens scrolled partway. Returning false keeps the
     * SearchView's default handling.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            if (adapter != null) adapter.filter(query);
            if (listView != null) listView.setSelectionAfterHeaderView();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            if (adapter != null) adapter.filter(query);
            if (listView != null) listView.setSelectionAfterHeaderView();
            return false;
        }
    };

    /**
     * Language code last applied by applyLanguage; on return from settings it is compared with the
     * stored preference to tell whether the language changed.
     */
    String language = null;

    /**
     * Reads the ad switch and the language from the package-named preferences. If no language is
     * stored, the device language is kept only when it is fr, es, pt or da; any other, such as de,
     * falls back to en. The code then becomes the default locale and is pushed into this
     * activity's resource configuration, so later string lookups use it.
     */
    private void applyLanguage() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(),0);
        AdHelper.adsEnabled = prefs.getBoolean("show_qc",true);
        String languageCode = prefs.getString("language",null);
        if(languageCode==null) {
            languageCode = Locale.getDefault().getLanguage();
            if(!languageCode.equals("fr") &&!languageCode.equals("es") && !languageCode.equals("pt") && !languageCode.equals("da")) {
                languageCode="en";
            }
        }

        language = languageCode;
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Each call creates a new task, because an AsyncTask can run only once. The thread pool
     * executor lets it run alongside other AsyncTasks instead of queuing behind them on the serial
     * executor.
     */
    private void loadTerms() {
        loadTask = new LoadTermsTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class LoadTermsTask extends AsyncTask{
        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a worker thread and replaces items and adapter with the chosen set; the list
            // view itself is touched only in onPostExecute on the main thread.
            DictionaryDatabase db = new DictionaryDatabase(MainActivity.this);
            if(filter.equals("all")){
                items = db.getAllTerms();
            }else{
                if(filter.equals("favorites")){
                    items = db.getFavorites();
                }else{
                    items = db.getBookmarks();
                }
            }

            // The old adapter stays on the list view until onPostExecute swaps this one in.
            adapter = new  TermListAdapter(activityContext, 1, items);

            return null;
        }

        @Override
        protected void onPreExecute() {
            // Hides the list and shows the spinner before the background read starts;
            // onPostExecute reverses this.
            progressBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object o) {
            listView.setAdapter(adapter);
            listView.setFastScrollEnabled(true);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Runs after the list is made visible, so an empty result hides it again and shows the
            // empty text instead.
            updateEmptyState();
            super.onPostExecute(o);
            // Clearing the handle lets drawer selections start loads again.
            loadTask = null;
        }
    }

    /**
     * A null items (no load has finished) and a size of zero both count as empty.
     */
    private void updateEmptyState() {
        if (items != null && items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the query listener and turns the search text, hint and icons white, reaching them
     * through the SearchView's internal view ids.
     */
    public void styleSearchView() {
        searchView = (SearchView) findViewById(R.id.searchView);
        if (searchView != null) {
            searchView.setOnQueryTextListener(queryListener);
        }
        SearchView.SearchAutoComplete searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchTextView.setHintTextColor(Color.WHITE);
        searchTextView.setTextColor(getResources().getColor(android.R.color.white));
        ((ImageView) searchView.findViewById(R.id.search_button)).setColorFilter(Color.WHITE);
        ((ImageView) searchView.findViewById(R.id.search_close_btn)).setColorFilter(Color.WHITE);
        ((ImageView) searchView.findViewById(R.id.search_mag_icon)).setColorFilter(Color.WHITE);
        ((TextView) searchView.findViewById(R.id.search_badge)).setTextColor(Color.WHITE);

    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each list entry sets the toolbar title at once but starts a load only if none is
        // running; otherwise the title changes while the list still shows the old set.
        int id = item.getItemId();
        // Handle navigation view item clicks here.

        if (id == R.id.nav_dictionary) {
            toolbar.setTitle(R.string.str_dictionary);
            if(loadTask==null){
                filter="all";
                loadTerms();
            }

        } else if (id == R.id.nav_favorite) {
            toolbar.setTitle(R.string.favourites);
            if(loadTask==null){
                filter="favorites";
                loadTerms();
            }

        } else if (id == R.id.nav_bookmark) {
            toolbar.setTitle(R.string.bookmark);
            if(loadTask==null){
                filter="bookmark";
                loadTerms();
            }

        } else if(id == R.id.nav_setting){
            // Request code 123 is what onActivityResult checks to reapply a changed language.
            Intent intent=new Intent(this,SettingsActivity.class);
            startActivityForResult(intent,123);
        }else if (id == R.id.nav_feedback){
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the subject
            // is prefilled with the app name.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT,"Feedback about " + getResources().getString(R.string.app_name));
            startActivity(intent);
        }

        // The drawer closes after every item; returning false leaves no item shown as checked.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from a term screen while favorites or bookmarks are showing, the search is
        // collapsed and that set is reloaded from the database; the full list is left as it is.
        if(requestCode==1000){
            if(!filter.equals("all")){
               if(searchView!=null)  searchView.onActionViewCollapsed();
                loadTerms();
            }

        }else if(requestCode==123){
            // Work happens only when the stored language differs from the one applied earlier; a
            // null preference does nothing.
            SharedPreferences prefs = getSharedPreferences(getPackageName(),0);
            String languageCode =  prefs.getString("language",null);
            if(languageCode!=null) {
                if(!languageCode.equals(language)){
                    // The drawer titles are set again from string resources after applyLanguage,
                    // so they resolve in the new locale.
                    if(loadTask==null) loadTerms();
                    applyLanguage();
                    NavigationView navigationViews = (NavigationView) findViewById(R.id.nav_view);
                    navigationViews.getMenu().findItem(R.id.nav_dictionary).setTitle(R.string.str_dictionary);
                    navigationViews.getMenu().findItem(R.id.nav_favorite).setTitle(R.string.favourites);
                    navigationViews.getMenu().findItem(R.id.nav_bookmark).setTitle(R.string.bookmark);
                    navigationViews.getMenu().findItem(R.id.nav_setting).setTitle(R.string.setting);
                    navigationViews.getMenu().findItem(R.id.nav_feedback).setTitle(R.string.feedback);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search view and leaves the activity only otherwise.
        if (searchView!=null &&  !searchView.isIconified()) {
            searchView.onActionViewCollapsed();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // applyLanguage must run before setContentView so the inflated layout resolves strings in
        // the chosen locale.
        applyLanguage();
        setContentView(R.layout.activity_main_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setElevation(0);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
            drawer.addDrawerListener(toggle);
            // Makes the toggle icon match the drawer's current open or closed state.
            toggle.syncState();
        }


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        listView = (IndexableListView) findViewById(R.id.listView);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        emptyView = (TextView) findViewById(R.id.no_lessons);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition=position;
                Intent intent=new Intent(getApplicationContext(),DrugActivity.class);
                // Sends the tapped term's index; request code 1000 makes onActivityResult reload
                // favorites or bookmarks on return.
                intent.putExtra("id",items.get(position).getIndex());
                startActivityForResult(intent,1000);
                overridePendingTransition(R.anim.slide_in_left, R.anim.stay );
                // interstitialAdManager is assigned after loadTerms in onCreate, so a click is
                // checked for null first.
                if(interstitialAdManager!=null){
                    interstitialAdManager.showInterstitial(MainActivity.this);
                }
            }
        });
        // filter and activityContext are set before loadTerms because the background task reads
        // both.
        filter="all";
        activityContext=this;
        loadTerms();
        interstitialAdManager=InterstitialAdManager.getInstance(getApplicationContext());

        // Search view
        styleSearchView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       if(searchView!=null){
           searchView.onActionViewCollapsed();
       }
        // Cancels a running load, so its onPostExecute is not delivered to the destroyed activity.
        if (loadTask != null) loadTask.cancel(true);
    }
}
