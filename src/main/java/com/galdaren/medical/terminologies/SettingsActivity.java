/*
 * Lets the user set the reading font size and the app language. The size is kept in the fontsize
 * preference within 15 to 28. The plus and minus buttons, a discrete seek bar whose progress is
 * the size minus 15, and a WebView preview stay in step, and each change saves the size and
 * redraws the preview. The language dialog writes the chosen code to the language preference,
 * applies it as the default locale and relabels the screen; MainActivity compares that preference
 * with its own language when this activity returns.
 */
package com.galdaren.medical.terminologies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingsActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    DiscreteSeekBar fontSeekBar;
    Button increaseButton, decreaseButton;
    /**
     * Size in pixels; it stays 0 only until onCreate loads the saved value, which defaults to 18.
     */
    int fontSize = 0;
    /**
     * Bounds for fontSize, so the seek bar spans 0 to 13.
     */
    int maxFontSize= 28;
    int minFontSize= 15;
    /**
     * Stops a second language dialog from opening on repeated taps; the dialog's dismiss listener
     * resets it.
     */
    private boolean dialogShowing = false;
    /**
     * True while onCreate sets up the seek bar, so the transformer does not save during setup.
     */
    private boolean settingUpSeekBar = true;

    private WebView preview;

    /**
     * Redraws the preview and relabels the screen after a language change; backticks in the title
     * string are shown as apostrophes.
     */
    private void updateLabels(){
        TextView titleView = (TextView) findViewById(R.id.title_language);
        TextView language = (TextView) findViewById(R.id.language);
        previewFontSize();
        titleView.setText(getString(R.string.title_language).replace("`", "'"));
        language.setText(getString(R.string.language));
        setTitle(getString(R.string.setting));
    }

    /**
     * Checks the radio button for the stored language code; any code other than fr, es, pt or da
     * checks English.
     */
    private void checkCurrentLanguage(View view){
        String languageCode=com.galdaren.medical.terminologies.database.DictionaryDatabase.getLanguageCode(this);
        RadioButton radioButton;
        if(languageCode.equals("fr")){
            radioButton=(RadioButton)view.findViewById(R.id.france);
        }else{
            if (languageCode.equals("es")) {
                radioButton=(RadioButton)view.findViewById(R.id.espanol);
            }else{
                if(languageCode.equals("pt")){
                  radioButton=(RadioButton)view.findViewById(R.id.portugues);
                }else if(languageCode.equals("da")){
                    radioButton=(RadioButton)view.findViewById(R.id.deutsch);
                }else{
                    radioButton=(RadioButton)view.findViewById(R.id.english);
                }
            }
        }
        radioButton.setChecked(true);
    }

    /**
     * Renders a sample paragraph at fontSize pixels, so 18 gives font-size:18px. Margin and
     * padding are zeroed so the preview shows only the text.
     */
    private void previewFontSize() {
        preview.loadDataWithBaseURL(null, "<p style = \"font-size:" + fontSize + "px" + ";color:#6E6E6E" + ";margin:0px;padding:0px;" + "\">" + getString(R.string.default_font_size) + "</p>", "text/html", "UTF-8", null);
    }

    /**
     * The buttons are disabled while the size is written; commit writes synchronously, so the new
     * size is stored before the method returns.
     */
    public void saveFontSize() {
        previewFontSize();
        increaseButton.setEnabled(false);
        decreaseButton.setEnabled(false);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("fontsize", fontSize);
        editor.commit();

        increaseButton.setEnabled(true);
        decreaseButton.setEnabled(true);
    }

    View.OnClickListener increaseListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // At 28 the tap is ignored. Otherwise the size rises by one and the seek bar follows:
            // going from 18 to 19 sets progress to 4.
            if(fontSize>=maxFontSize) return;
            fontSize=fontSize+1;
            fontSeekBar.setProgress(fontSize-minFontSize);
            saveFontSize();
        }
    };

    View.OnClickListener decreaseListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // At 15 the tap is ignored. Otherwise the size drops by one: going from 18 to 17 sets
            // progress to 2.
            if(fontSize<=minFontSize) return;
            fontSize=fontSize-1;
            fontSeekBar.setProgress(fontSize-minFontSize);
            saveFontSize();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        fontSeekBar=(DiscreteSeekBar)findViewById(R.id.seekBar);
        increaseButton = (Button) findViewById(R.id.btnAdd);
        decreaseButton = (Button) findViewById(R.id.btnSub);
        preview=(WebView) findViewById(R.id.fontSize);

        settingUpSeekBar = true;
        decreaseButton.setOnClickListener(decreaseListener);
        increaseButton.setOnClickListener(increaseListener);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setTitle(R.string.setting);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        prefs = getSharedPreferences(getPackageName(), 0);
        // The saved size, or 18 when none is stored; 18 puts the seek bar at progress 3.
        fontSize = prefs.getInt("fontsize", 18);

        fontSeekBar.setMax(maxFontSize-minFontSize);
        fontSeekBar.setProgress(fontSize-minFontSize);

        previewFontSize();

        // The transformer serves as the change hook. Once setup is over, each value becomes a size
        // and is saved (progress 5 gives 20). Returning fontSize makes the displayed number the
        // size rather than the raw progress.
        fontSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                if(!settingUpSeekBar) {
                    fontSize = value+minFontSize;
                    saveFontSize();
                }
                    return fontSize;
            }
        });
        // Setup ends only after the transformer is installed, so no value transformed during
        // onCreate is saved.
        settingUpSeekBar = false;

        View change_language_button = findViewById(R.id.changeLang);
        change_language_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogShowing) return;
                dialogShowing = true;
                AlertDialog.Builder builder;
                // Above API 19 the default dialog theme is used; older versions get the holo light
                // theme.
                if (Build.VERSION.SDK_INT > 19)  {
                    builder = new AlertDialog.Builder(SettingsActivity.this);
                } else {
                    builder = new AlertDialog.Builder(SettingsActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                }

                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.change_language_layout, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.title_language);
                titleView.setText(getString(R.string.title_language).replace("`", "'"));
                checkCurrentLanguage(dialogView);
                final RadioGroup group = (RadioGroup) dialogView.findViewById(R.id.language);

                builder.setView(dialogView);

                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShowing = false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                // The five choices are collected so that, once one is picked, the others are
                // disabled during the delay and a second pick cannot start another change.
                final ArrayList<View> radioViews = new ArrayList<View>();
                radioViews.add((View) dialogView.findViewById(R.id.france));
                radioViews.add((View) dialogView.findViewById(R.id.espanol));
                radioViews.add((View) dialogView.findViewById(R.id.portugues));
                radioViews.add((View) dialogView.findViewById(R.id.deutsch));
                radioViews.add((View) dialogView.findViewById(R.id.english));
                group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        for (int i = 0; i < radioViews.size(); i++) {
                            View radioButton = radioViews.get(i);
                            if (radioButton.getId() != checkedId) {
                                radioButton.setEnabled(false);
                            }
                        }
                        // The change runs 300 ms later, and the dialog is dismissed at the end of
                        // it.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Maps the checked id to a code; the English button and any
                                // unmatched id give en.
                                String language="en";
                                switch (checkedId){
                                    case R.id.france:
                                        language="fr";
                                        break;
                                    case R.id.espanol:
                                        language="es";
                                        break;
                                    case R.id.portugues:
                                        language="pt";
                                        break;
                                    case R.id.deutsch:
                                        language="da";
                                        break;
                                    default:
                                        break;
                                }
                                // Saved with commit before the locale is applied, so MainActivity
                                // finds the new code when it checks on return.
                                SharedPreferences prefs = getSharedPreferences(getPackageName(),0);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("language",language);
                                editor.commit();
                                Locale myLocale = new Locale(language);
                                Locale.setDefault(myLocale);
                                Configuration config = new Configuration();
                                config.locale = myLocale;
                                // Updates the base context's resources; updateLabels then reads
                                // strings through them.
                                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                                updateLabels();
                                dialog.dismiss();

                            }
                        },300);
                    }
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back, which returns to MainActivity through its settings
        // request.
        if(item.getItemId()==android.R.id.home)
             onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
