/*
 * Exercises the map detail screen: its option switches, the saved best score with its stars, and
 * the intent that starts a game. Options are shared by every map and persist, so each test opens
 * further maps through AppDriver and reads the state back from the new screen.
 */
package dralabex.politicalmap2.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.AppDriver;
import dralabex.politicalmap2.game.MapActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	private static SwitchCompat switchOf(ItemDetailActivity detail, int id) {
		return (SwitchCompat) detail.findViewById(id);
	}

	/**
	 * Counts the five star images whose drawable was created from the framework's star_big_on
	 * resource, which marks a lit star.
	 */
	private static int starsOn(ItemDetailActivity detail) {
		int[] stars = {R.id.myDetailStart1, R.id.myDetailStart2, R.id.myDetailStart3, R.id.myDetailStart4, R.id.myDetailStart5};
		int on = 0;
		for (int id : stars) {
			ImageView star = (ImageView) detail.findViewById(id);
			if (shadowOf(star.getDrawable()).getCreatedFromResId() == android.R.drawable.star_big_on) on++;
		}
		return on;
	}

	@Test
	public void optionsAreSavedRestoredAndKeepOneModeOn() {
		ItemDetailActivity detail = AppDriver.openMap(R.id.card_view_europe).get();
		assertTrue(switchOf(detail, R.id.switch_countries).isChecked());
		switchOf(detail, R.id.switch_capitals).performClick();
		switchOf(detail, R.id.switch_hard_level).performClick();

		// Another map shows capitals and hard level still on, so the choices are saved for all
		// maps, not per map.
		detail = AppDriver.openMap(R.id.card_view_africa).get();
		assertTrue(switchOf(detail, R.id.switch_capitals).isChecked());
		assertTrue(switchOf(detail, R.id.switch_hard_level).isChecked());
		assertFalse(switchOf(detail, R.id.switch_flags).isChecked());

		// With every mode switched off, study disables the others and leaving it turns countries
		// back on, which is saved too.
		switchOf(detail, R.id.switch_capitals).performClick();
		switchOf(detail, R.id.switch_countries).performClick();
		switchOf(detail, R.id.switch_study).performClick();
		// While study is on, every mode switch and the level switch are disabled.
		for (int id : new int[] {R.id.switch_countries, R.id.switch_capitals, R.id.switch_flags, R.id.switch_coat_of_arms, R.id.switch_hard_level})
			assertFalse(switchOf(detail, id).isEnabled());
		switchOf(detail, R.id.switch_study).performClick();
		assertTrue(switchOf(detail, R.id.switch_countries).isEnabled());
		assertTrue(switchOf(detail, R.id.switch_countries).isChecked());
		// A third map opens with countries on, so the value turned back on was stored.
		assertTrue(switchOf(AppDriver.openMap(R.id.card_view_asia).get(), R.id.switch_countries).isChecked());
	}

	@Test
	public void theBestScoreShowsWithItsStars() {
		// 40 perfect answers of Europe's 49 countries: 81%, four stars.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putInt("score_europa_01000_facil", 40 * 10000 + 2 * 100 + 3).commit();
		ItemDetailActivity detail = AppDriver.openMap(R.id.card_view_europe).get();
		TextView score = (TextView) detail.findViewById(R.id.myDetailScore);

		assertEquals("40/02/03", score.getText().toString());
		assertEquals(4, starsOn(detail));

		// Another level or map has a score of its own; study keeps none.
		switchOf(detail, R.id.switch_hard_level).performClick();
		// The hard level has no stored value, so the screen falls back to zeros and no lit stars.
		assertEquals("00/00/00", score.getText().toString());
		assertEquals(0, starsOn(detail));
		switchOf(detail, R.id.switch_hard_level).performClick();
		switchOf(detail, R.id.switch_study).performClick();
		// In study the score is a plain 0, not the three-field form.
		assertEquals("0", score.getText().toString());
		assertEquals(0, starsOn(detail));
	}

	@Test
	public void playStartsTheGameWithTheChosenOptions() {
		// The switch ids passed to play are the options for this game; its intent then carries
		// map, type and level as string extras.
		MapActivity game = AppDriver.play(R.id.card_view_oceania, R.id.switch_capitals, R.id.switch_hard_level).get();
		Intent start = game.getIntent();

		assertEquals("oceania", start.getStringExtra("continente"));
		assertEquals("01100", start.getStringExtra("tipo"));
		assertEquals("dificil", start.getStringExtra("nivel"));
	}
}
