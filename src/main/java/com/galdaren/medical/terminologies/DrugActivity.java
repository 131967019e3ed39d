/*
 * Shows one dictionary term in a WebView and lets the user mark it as a favourite, attach a note
 * or share it. onCreate reads the term index from the launching intent, starts the banner ad and
 * then calls loadContent. loadContent fetches the term from DictionaryDatabase, builds the page
 * and wires the buttons, and the listeners then share the drug, database and html fields it
 * filled. Links in the page are looked up in the database and open another instance of this
 * screen, followed by an interstitial ad. The banner view is paused, resumed and destroyed along
 * with the activity.
 */
package com.galdaren.medical.terminologies;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.galdaren.medical.terminologies.database.DictionaryDatabase;
import com.galdaren.medical.terminologies.model.TermDetail;
import com.galdaren.medical.terminologies.ads.AdHelper;
import com.galdaren.medical.terminologies.ads.InterstitialAdManager;

public class DrugActivity extends AppCompatActivity {
	/**
	 * Titles from AdHelper.getDefinitionLabels; loadContent renders one block per entry.
	 */
	private String[] sections;
	/**
	 * Set to this in onCreate just after loadContent; the link handler uses it as the Intent
	 * context.
	 */
	private Activity activity;
	/**
	 * The term on screen; the favourite and bookmark listeners change it in memory and then write
	 * it back through database.
	 */
	private TermDetail drug;

	private LinearLayout adContainer;
	private AdView adView;
	InterstitialAdManager interstitialAdManager;
	private WebView webView;
	/**
	 * Term index from the intent extra "id"; 1 when the extra is absent.
	 */
	private int drugId;
	private View bookmarkButton;
	private ImageView favoriteIcon;
	private DictionaryDatabase database;
	Toolbar toolbar;

	/**
	 * Page markup built by loadContent; shareListener turns it into the shared text.
	 */
	private String html = "";

	/**
	 * Needs drugId and webView set before the call, as onCreate does. The link handler uses
	 * activity and interstitialAdManager, which onCreate assigns only afterwards; this works
	 * because they are read on a click, not here.
	 */
	public void loadContent() {
		// database is first assigned here, so buildHtml, which reads its language id, and every
		// listener depend on this method having run.
		database = new DictionaryDatabase(this);
		drug = database.getTermById(drugId);
		setTitle(drug.getName());
		sections = AdHelper.getDefinitionLabels(drug, this);
		// Reads "fontsize" from the preferences named after the package, falling back to 18 when
		// nothing is stored; buildHtml puts it into an inline style, so 18 becomes font-size:18px.
		int fontsize = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("fontsize", 18);

		// html is a field that this loop appends to and never resets, so calling loadContent again
		// doubles the page. Each label gets its own full document with the same definition, so
		// three labels give three copies of that text under different titles.
		for (int i = 0; i < sections.length; i++) {
			html += buildHtml(sections[i], drug.getDefinition(), fontsize);
		}

		// Colour 0 is fully transparent, so the layout behind the WebView shows through.
		webView.setBackgroundColor(0);
		webView.loadDataWithBaseURL("file:///android_asset/", "<html><body>" + html + "</body></html>", "text/html",
				"UTF-8", null);
		// Every link click comes here; because the method returns true, the WebView never
		// navigates by itself, and the page stays as it is when no term matches.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				try {
					// Links to other terms carry the target after "//local"
					url = url.replace("/%22", "");
					url = url.replace("\\\"", "");
					url = url.substring(url.indexOf("//local") + 7);
					// This local shadows the drug field, which still holds the term on screen.
					TermDetail drug = database.getTermByUrl(url);

					// Opens a new screen only when a term with that URL was found; a lookup that
					// throws is swallowed.
					if (drug.found) {
						// The new screen reads this index as its "id" extra in onCreate.
						Intent intent = new Intent(activity, DrugActivity.class);
						intent.putExtra("id", drug.getIndex());
						activity.startActivity(intent);
						// interstitialAdManager is set at the end of onCreate, which has finished
						// before a link can be clicked.
						interstitialAdManager.showInterstitial(DrugActivity.this);
					}
				} catch (Exception e) {

				}
				return true;
			}
		});
		WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");

		// JavaScript stays off, and LOAD_CACHE_ONLY tells the WebView not to use the network.
		webSettings.setJavaScriptEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);

		favoriteIcon = (ImageView) findViewById(R.id.imgFavorite);
		bookmarkButton = (View) findViewById(R.id.imgBookmark);

		findViewById(R.id.imgShare).setOnClickListener(shareListener);
		((View) favoriteIcon.getParent()).setOnClickListener(favoriteListener);

		bookmarkButton.setOnClickListener(bookmarkListener);

		// A favorite of 1 marks a favourite; favoriteListener flips it between 0 and 1.
		if (drug.getFavorite() == 1)
			favoriteIcon.setImageResource(R.drawable.ic_favorite_do);
		else
			favoriteIcon.setImageResource(R.drawable.ic_favorite);
		// Shows the alias popup on every load of a term whose alias is neither null nor empty.
		if (drug.getAlias() != null && !drug.getAlias().equals(""))
			showAliasDialog();
	}

	/**
	 * Shares plain text: each occurrence of the R.string.definition text in html, titles included,
	 * becomes the term name, and Html.fromHtml drops the tags.
	 */
	View.OnClickListener shareListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, drug.getName());
			sharingIntent.putExtra(Intent.EXTRA_TEXT,
					Html.fromHtml(html.replace(getString(R.string.definition), drug.getName())).toString());
			startActivity(Intent.createChooser(sharingIntent, "Share " + drug.getName()));
		}
	};
	/**
	 * Flips the favourite in memory and on the icon first, then saves it; any value other than 1
	 * counts as not a favourite and becomes 1.
	 */
	View.OnClickListener favoriteListener = new View.OnClickListener() {
		public void onClick(View v) {

			if (drug.getFavorite() == 1) {
				drug.setFavorite(0);
				favoriteIcon.setImageResource(R.drawable.ic_favorite);

			} else {
				drug.setFavorite(1);
				favoriteIcon.setImageResource(R.drawable.ic_favorite_do);
			}
			// The icon is disabled only while updateFavorite runs on this thread.
			favoriteIcon.setEnabled(false);
			database.updateFavorite(drug);
			favoriteIcon.setEnabled(true);
		}
	};

	View.OnClickListener bookmarkListener = new View.OnClickListener() {
		public void onClick(View v) {
			String bookmark = drug.getBookmark();
			// A missing note becomes empty so that showBookmarkDialog can take its length for the
			// cursor position.
			if (bookmark == null)
				bookmark = "";
			showBookmarkDialog(bookmark);
		}
	};

	/**
	 * Reuses the quit popup with its ok button hidden and cancel relabelled OK, so the only action
	 * closes the dialog.
	 */
	public void showAliasDialog() {
		AlertDialog.Builder builder;
		// Above KitKat (API 19) the builder uses the default theme; on 19 and below it is set to
		// holo light.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
			builder = new AlertDialog.Builder(this);
		else
			builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		LayoutInflater inflater = getLayoutInflater();
		View rootView = inflater.inflate(R.layout.popup_quit_layout, null);
		Button okButton = (Button) rootView.findViewById(R.id.ok);
		okButton.setVisibility(View.GONE);
		Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
		cancelButton.setText("OK");
		TextView textContent = (TextView) rootView.findViewById(R.id.txtContent);
		TextView textTitle = (TextView) rootView.findViewById(R.id.txtTitle);
		textTitle.setText(drug.getName());
		textContent.setText(drug.getName() + " is also known as " + drug.getAlias());

		builder.setView(rootView);
		final AlertDialog alertDialog = builder.create();

		alertDialog.show();

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				alertDialog.cancel();
			}
		});

	}

	/**
	 * Edits the note for the term on screen: OK stores the text, even when empty, in drug and
	 * saves it with updateBookmark, while cancel discards it.
	 */
	public void showBookmarkDialog(String bookmark) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = getLayoutInflater();
		View rootView = inflater.inflate(R.layout.popup_bookmark_layout, null);
		final EditText bookmarkInput = (EditText) rootView.findViewById(R.id.txtBookmark);
		Button okButton = (Button) rootView.findViewById(R.id.ok);
		Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
		bookmarkInput.setText(bookmark);
		// Puts the cursor after the existing note; bookmark must not be null, which
		// bookmarkListener ensures.
		bookmarkInput.setSelection(bookmark.length());
		// Backticks in the hint string are shown as apostrophes.
		bookmarkInput.setHint(getString(R.string.fill_your_note).replace("`", "\'"));

		dialog.setContentView(rootView);
		// Set before show so that the dialog uses this animation style.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
		dialog.show();

		bookmarkInput.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Focus is requested first because showSoftInput acts on the focused view.
		imm.showSoftInput(bookmarkInput, InputMethodManager.SHOW_IMPLICIT);
		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				drug.setBookmark(bookmarkInput.getText().toString());
				database.updateBookmark(drug);
				dialog.cancel();
			}

		});
		cancelButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.cancel();
			}

		});

	}

	@Override
	public void onBackPressed() {
		// super runs first; then the banner is destroyed and the slide-out replaces the default
		// exit animation.
		super.onBackPressed();
		adView.destroy();
		overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
	}

	private String buildHtml(String title, String text, int fontsize) {

		// Wraps one titled block in a full document. For example, fontsize 20 gives a 21px title
		// paragraph above a div styled font-size:20px that holds text. Language id 5 selects
		// fr_styles.css and any other id selects styles.css; the call needs database to be set.
		return "<html><head>" + "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'>" + "<link href='"
				+ (database.getLanguageId() == 5 ? "fr_styles.css" : "styles.css")
				+ "' type='text/css' rel='stylesheet' />"
				+ "</head><body><div id=\"main-content-parent\"><p id=\"title\" style=\"font-size:21px;\">" + title
				+ "</p>" + "<div id =\"main-content\" style=\"font-size:" + fontsize + "px;\">" + text + "</div>"
				+ "</div></body></html>";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drug_activity_layout);

		webView = (WebView) findViewById(R.id.rootView);
		// webView and drugId must be set before loadContent, which uses both.
		drugId = getIntent().getIntExtra("id", 1);

		adView = (AdView) findViewById(R.id.adView);
		adContainer = (LinearLayout) findViewById(R.id.view_ad);
		// The banner loads only when AdHelper.adsEnabled, yet adView is paused, resumed and
		// destroyed either way.
		if (AdHelper.adsEnabled) { AdHelper.loadBannerAd(this, adView, adContainer); }
		loadContent();
		activity = this;
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			// Shows the up arrow, which onOptionsItemSelected handles as android.R.id.home.
			ab.setDisplayHomeAsUpEnabled(true);
		}
		interstitialAdManager = InterstitialAdManager.getInstance(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the banner with the activity; onResume resumes it.
		adView.pause();

	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow goes through onBackPressed, so it gets the same banner cleanup and
			// slide-out animation as the back key.
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
