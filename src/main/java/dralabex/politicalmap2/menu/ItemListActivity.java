/*
 * Main menu of continent cards: tapping a map card opens ItemDetailActivity with that map's code,
 * while two other cards open store pages. On creation it sets the ad units, builds the
 * interstitial that ItemDetailActivity later shows through the static field, applies preference
 * defaults and reads the sound switch. It then wires one shared click listener to all nine cards.
 * The options menu opens settings, a language picker or a feedback mailer. Picking a language
 * overwrites the resource configuration's locale and restarts this activity so its texts reload.
 */
package dralabex.politicalmap2.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;

import dralabex.ads.InterstitialAd;
import dralabex.ads.PublicidadConfig;
import dralabex.politicalMap.R;
import dralabex.politicalmap2.config.SoundPlayer;
import dralabex.politicalmap2.game.ContinentChoice;
import dralabex.politicalmap2.game.DifficultyChoice;
import dralabex.politicalmap2.game.GameModes;
import dralabex.politicalmap2.game.ScoreStore;
import dralabex.politicalmap2.settings.SettingsActivity;
import dralabex.politicalmap2.util.DialogHelper;

public class ItemListActivity extends AppCompatActivity {

	private ScoreStore scoreStore = null;

	/**
	 * Shared with ItemDetailActivity, which shows it before starting a game; it is assigned in
	 * onCreate and keeps its previous value if construction throws.
	 */
	public static InterstitialAd interstitialAd;

	protected ContinentChoice mapSelection = new ContinentChoice();

	protected GameModes gameType = new GameModes();

	protected DifficultyChoice levelOptions = new DifficultyChoice();

	/**
	 * Locale picked in the language dialog, consumed and cleared by applyLanguage.
	 */
	protected Locale language = null;

	/**
	 * Sorted display names; the position of a dialog item indexes this array to find its key in
	 * languages.
	 */
	protected String[] languageNames = null;

	/**
	 * Maps display name to locale; rebuilt each time the dialog opens and dropped after a language
	 * is applied.
	 */
	protected Hashtable<String, Locale> languages = null;

	private View.OnClickListener createCardClickListener() {
		// Captured because inside the anonymous listener this refers to the listener, while the
		// error dialog needs the activity.
		final Activity currentActivity = this;

		return
			new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// One listener serves every card, dispatching on the clicked view's id; map
					// cards pass their code string to openMap unchanged.
					switch (view.getId()) {
					case R.id.card_view_europe:
						openMap("europa");

						break;

					case R.id.card_view_africa:
						openMap("africa");

						break;

					case R.id.card_view_asia:
						openMap("asia");

						break;

					case R.id.card_view_centralamerica:
						openMap("amerciacentral");

						break;

					case R.id.card_view_moregames:
						// Opening a market: link throws when no installed app handles it, so the
						// failure is shown to the user as an error dialog instead of ending the
						// app.
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);

							intent.setData(Uri.parse("market://search?q=pub:Geodev"));

							startActivity(intent);
						} catch (Exception exception) {
							DialogHelper.showMessage(
								currentActivity, currentActivity.getText(R.string.error),
								exception.getMessage()
							);
						}

						break;

					case R.id.card_view_northamerica:
						openMap("norteamercia");

						break;

					case R.id.card_view_oceania:
						openMap("oceania");

						break;

					case R.id.card_view_phisic:
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);

							intent.setData(Uri.parse("market://details?id=geodev.physicalMap"));

							startActivity(intent);
						} catch (Exception exception) {
							DialogHelper.showMessage(
								currentActivity, currentActivity.getText(R.string.error),
								exception.getMessage()
							);
						}

						break;

					case R.id.card_view_southamerica:
						openMap("sudamercia");

						break;
					}
				}
			};
	}

	protected void openMap(String codmap) {
		Intent detailIntent = new Intent(ItemListActivity.this, ItemDetailActivity.class);

		// ItemDetailActivity reads this "mapa" extra both to title its screen and to look up
		// scores.
		detailIntent.putExtra("mapa", codmap);

		startActivity(detailIntent);
	}

	protected void showLanguageDialog() {
		try {
			AlertDialog.Builder dialog;

			// Keys are the labels shown in the dialog, each giving the language's English name
			// followed by its own name.
			languages = new Hashtable<String, Locale>();
			languages.put("Spanish (espa\u00f1ol)", new Locale("es"));
			languages.put("English (english)", Locale.ENGLISH);
			languages.put("German (deutsch)", Locale.GERMAN);
			languages.put("Portuguese (portugu\u00eas)", new Locale("pt"));
			languages.put("French (fran\u00e7ais)", Locale.FRENCH);
			languages.put("Chinese (\u4e2d\u56fd\u7684)", Locale.CHINA);
			languages.put("Russian (\u0440\u0443\u0441\u0441\u043a\u0438\u0439)", new Locale("ru"));
			languages.put("Arab (\u0644\u0639\u0631\u0628\u064a\u0629)", new Locale("ar"));
			languages.put("Italian (italiano)", Locale.ITALIAN);
			languages.put("Japanese (\u65e5\u672c\u8a9e)", Locale.JAPAN);
			languages.put("Korean (\ud55c\uad6d\uc5b4)", Locale.KOREA);
			languages.put("Swedish (Svenskta)", new Locale("sv"));
			languages.put("Dutch (Nederlands)", new Locale("nl"));
			languages.put("Polish (polski)", new Locale("pl"));
			languages.put("Czech (\u010cesky)", new Locale("cs"));
			languages.put("Norwegian (norsk)", new Locale("no"));
			languages.put("Danish (dansk)", new Locale("da"));
			languages.put("Finnish (suomi)", new Locale("fi"));
			languages.put("Hungarian (magyar)", new Locale("hu"));

			languages.put("Greece (\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac)", new Locale("el"));
			languages.put("Estonian (eesti)", new Locale("et"));
			languages.put("Thai (\u0e44\u0e17\u0e22)", new Locale("th"));
			languages.put("Turkish (t\u00fcrk)", new Locale("tr"));
			languages.put("Vietnamese (Vi\u1ec7t)", new Locale("vi"));
			languages.put("Belarusina (\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f)", new Locale("be"));
			languages.put("Catalan (Catal\u00e1)", new Locale("ca"));
			languages.put("Latvian (Latvie\u0161u)", new Locale("lv"));
			languages.put("Lithuanian (Lietuvi\u0173)", new Locale("lt"));
			languages.put("Malay (Bahasa Melayu)", new Locale("ms"));
			languages.put("Persina (\u0641\u0627\u0631\u0633\u06cc)", new Locale("fa"));
			languages.put("Romanian (Rom\u00e2n\u0103)", new Locale("ro"));
			languages.put("Serbian (\u0421\u0440\u043f\u0441\u043a\u0438 / srpski)", new Locale("sr"));
			languages.put("Slovak (sloven\u010dina)", new Locale("sk"));
			languages.put("Slovenian (Sloven\u0161\u010dina)", new Locale("sl"));
			languages.put("Swahili (Kiswahili)", new Locale("sw"));
			languages.put("Zulu (IsiZulu)", new Locale("zu"));
			languages.put("Afrikaans (Afrikaans)", new Locale("af"));
			languages.put("Amharic ()", new Locale("am"));
			languages.put("Bulgarian (\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438)", new Locale("bg"));
			languages.put("Croatian (hrvatski)", new Locale("hr"));
			languages.put("Filipino ()", new Locale("fil"));

			Object[] keys;
			keys = languages.keySet().toArray();
			// Hashtable keys come back in no defined order, so they are copied into a String array
			// and sorted. The dialog lists them in that order, and whichButton maps back through
			// the same array, for example 0 to the alphabetically first label.
			languageNames = Arrays.copyOf(keys, keys.length, String[].class);
			Arrays.sort(languageNames);
			dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.idioma);

			dialog.setItems(languageNames, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						// Looks up the locale by label and applies it; any failure is only logged,
						// and the current language stays.
						language = languages.get(languageNames[whichButton]);

						applyLanguage();
					} catch (Exception e) {
						Log.e("GEODEV", "Error al cambiar el idioma [onClick(DialogInterface dialog, int whichButton)]");
					}
				}
			});

			dialog.create();
			dialog.show();
		} catch (Exception e) {
			Log.e("GEODEV", "Error al cambiar el idioma [onClick(DialogInterface dialog, int whichButton)]");
		}
	}

	protected void applyLanguage() {
		// Does nothing unless a language was chosen.
		if (language != null) {
			Resources resources = getResources();
			DisplayMetrics displaymetrics = resources.getDisplayMetrics();
			Configuration configuration = resources.getConfiguration();

			// Writes the new locale into the Resources configuration so later string lookups use
			// it.
			configuration.locale = language;
			resources.updateConfiguration(configuration, displaymetrics);

			// The temporary dialog state is released before restarting.
			language = null;
			languageNames = null;
			languages = null;

			// Finishing and relaunching with the same intent rebuilds the screen, so texts that
			// were already inflated appear in the new language.
			Intent intent = getIntent();
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The banner unit id is set before any ad is created.
		PublicidadConfig.setAdUnitIdBanner("YOUR_BANNER_AD_UNIT_ID");

		try {
			// Creating the interstitial here, on the first menu screen, is what makes
			// ItemListActivity.interstitialAd available to the detail screen.
			interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID");
		} catch (Exception error) {
			error.printStackTrace();
		}

		// With readAgain false, defaults from pref_general are written only if they were never
		// applied before, so user changes are kept.
		PreferenceManager.setDefaultValues(this, R.xml.pref_general, false);
		// The sound flag is a static field read once here, defaulting to on.
		SoundPlayer.enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("sound_enabled", true);

		setContentView(R.layout.activity_item_list);

		Toolbar toolbar = findViewById(R.id.toolbar_item_list);

		setSupportActionBar(toolbar);
		toolbar.setTitle(getTitle());

		View.OnClickListener clickListener = createCardClickListener();

		// All nine cards share the listener above; a card id that its switch does not handle would
		// do nothing when tapped.
		findViewById(R.id.card_view_europe).setOnClickListener(clickListener);
		findViewById(R.id.card_view_africa).setOnClickListener(clickListener);
		findViewById(R.id.card_view_asia).setOnClickListener(clickListener);
		findViewById(R.id.card_view_centralamerica).setOnClickListener(clickListener);
		findViewById(R.id.card_view_moregames).setOnClickListener(clickListener);
		findViewById(R.id.card_view_northamerica).setOnClickListener(clickListener);
		findViewById(R.id.card_view_oceania).setOnClickListener(clickListener);
		findViewById(R.id.card_view_phisic).setOnClickListener(clickListener);
		findViewById(R.id.card_view_southamerica).setOnClickListener(clickListener);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();

		menuInflater.inflate(R.menu.menu_bar_tres_puntos, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Each handled item returns true to mark the event consumed; other ids fall through to the
		// superclass.
		switch (menuItem.getItemId()) {
		case R.id.action_settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);

			startActivity(settingsIntent);

			return true;

		case R.id.action_idiom:
			showLanguageDialog();

			return true;

		case R.id.action_comment:
			try {
				// Mail failures are only logged, so the menu item does nothing visible on error.
				FeedbackMailer feedbackMailer = new FeedbackMailer(this);

				feedbackMailer.send();
			} catch (Exception e) {
				Log.e("GEODEV", "Error al enviar correo [" + e.getMessage() + "]");
			}

			return true;

		default:
			return super.onOptionsItemSelected(menuItem);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
