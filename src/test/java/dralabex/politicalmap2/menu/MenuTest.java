/*
 * Covers the menu side of the app: the splash hand-off, the map cards, the store and feedback
 * links, the settings screen and the language picker. Each test starts an activity and fires a
 * click or menu item. It then inspects what Robolectric recorded: the next started intent, the
 * latest alert dialog, saved preferences or the relaunched activity.
 */
package dralabex.politicalmap2.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v7.widget.CardView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.AppDriver;
import dralabex.politicalmap2.config.SoundPlayer;
import dralabex.politicalmap2.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void splashOpensTheMenuAndFinishes() {
		// setup runs the whole create-to-resume lifecycle, so by then the splash must have started
		// the menu and be finishing.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertTrue(splash.isFinishing());
		assertEquals(ItemListActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachMapCardOpensItsDetailScreen() {
		// The three arrays line up by index: the card, the code the detail screen gets in its mapa
		// extra, and its title string.
		int[] cards = {R.id.card_view_europe, R.id.card_view_africa, R.id.card_view_asia, R.id.card_view_centralamerica,
			R.id.card_view_northamerica, R.id.card_view_oceania, R.id.card_view_southamerica};
		String[] codes = {"europa", "africa", "asia", "amerciacentral", "norteamercia", "oceania", "sudamercia"};
		int[] titles = {R.string.europa, R.string.africa, R.string.asia, R.string.americacentral,
			R.string.norteamerica, R.string.oceania, R.string.suramerica};

		for (int i = 0; i < cards.length; i++) {
			ItemDetailActivity detail = AppDriver.openMap(cards[i]).get();

			assertEquals(codes[i], detail.getIntent().getStringExtra("mapa"));
			assertEquals(detail.getText(titles[i]), detail.getSupportActionBar().getTitle());
		}
	}

	@Test
	public void storeCardsOpenTheMarketOrShowTheError() {
		ItemListActivity menu = AppDriver.startApp();

		// Each store card starts an intent whose data is a market URI, read back from the shadow's
		// record of started activities.
		menu.findViewById(R.id.card_view_moregames).performClick();
		assertEquals("market://search?q=pub:Geodev", shadowOf(menu).getNextStartedActivity().getDataString());
		menu.findViewById(R.id.card_view_phisic).performClick();
		assertEquals("market://details?id=geodev.physicalMap", shadowOf(menu).getNextStartedActivity().getDataString());

		// With no store app, startActivity throws and the error shows in a dialog.
		shadowOf(menu.getApplication()).checkActivities(true);
		// The same click must now catch the thrown exception and open an alert titled with the
		// error string.
		menu.findViewById(R.id.card_view_phisic).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(menu.getText(R.string.error), shadowOf(dialog).getTitle());
	}

	@Test
	public void settingsSwitchTheSoundsOffAndOn() {
		ItemListActivity menu = AppDriver.startApp();
		shadowOf(menu).clickMenuItem(R.id.action_settings);
		SettingsActivity settings = AppDriver.<SettingsActivity>follow(menu).get();
		SwitchPreference sound = (SwitchPreference) settings.findPreference("sound_enabled");
		ListView list = settings.getListView();

		assertTrue(sound.isChecked());
		// Clicking row 0 toggles the sound switch, which sets the static SoundPlayer.enabled flag
		// and writes sound_enabled to the default preferences; a second click turns both back on.
		shadowOf(list).performItemClick(0);
		assertFalse(SoundPlayer.enabled);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("sound_enabled", true));
		shadowOf(list).performItemClick(0);
		assertTrue(SoundPlayer.enabled);
	}

	@Test
	public void aPickedLanguageRelaunchesTheMenuInIt() {
		ItemListActivity menu = AppDriver.startApp();
		shadowOf(menu).clickMenuItem(R.id.action_idiom);
		// Idling the main looper lets the dialog opened by the idiom item show before it is
		// fetched.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) names.add(dialog.getListView().getAdapter().getItem(i).toString());
		List<String> sorted = new ArrayList<>(names);
		Collections.sort(sorted);

		// The dialog lists languages in sorted order, so an entry is picked by the position
		// indexOf finds for its exact label.
		assertEquals(sorted, names);
		shadowOf(dialog).clickOnItem(names.indexOf("Spanish (espa\u00f1ol)"));
		// Choosing a language finishes the menu and starts it again, and the relaunched Europe
		// card shows the Spanish name.
		assertTrue(menu.isFinishing());
		ItemListActivity relaunched = AppDriver.<ItemListActivity>follow(menu).get();
		CardView europe = (CardView) relaunched.findViewById(R.id.card_view_europe);
		assertEquals("Europa", ((TextView) europe.getChildAt(0)).getText().toString());

		shadowOf(relaunched).clickMenuItem(R.id.action_idiom);
		ShadowLooper.idleMainLooper();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(names.indexOf("Filipino ()"));
		// The chosen language reaches the relaunched menu's resource configuration as the language
		// code fil.
		assertEquals("fil", relaunched.getResources().getConfiguration().locale.getLanguage());
	}

	@Test
	public void feedbackHandsAMailToTheMailApp() {
		ItemListActivity menu = AppDriver.startApp();
		shadowOf(menu).clickMenuItem(R.id.action_comment);
		Intent mail = shadowOf(menu).getNextStartedActivity();

		// ACTION_SENDTO with a mailto URI built from the address string is matched only by mail
		// apps; the subject string goes in the subject extra.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + menu.getString(R.string.feedback_address), mail.getDataString());
		assertEquals(menu.getString(R.string.feedback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
