/*
 * Plays single games through the app's screens and checks what the player sees: question text and
 * toasts, painted map pixels, score strings, dialogs, pictures and sounds. Map colours are read
 * from the layer's bitmap, and dialogs are taken from Robolectric's latest-dialog record after the
 * looper runs. Switch states are saved, so within one test each play's clicks turn over the state
 * that the previous play left.
 */
package dralabex.politicalmap2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static dralabex.politicalmap2.AppDriver.string;
import static dralabex.politicalmap2.AppDriver.text;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.AppDriver;
import dralabex.politicalmap2.Sounds;
import dralabex.politicalmap2.library.regions.Polygon;
import dralabex.politicalmap2.library.regions.Region;
import dralabex.politicalmap2.menu.ItemDetailActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizTest {
	/**
	 * Colour of land that no answer has painted, compared exactly.
	 */
	private static final int LAND = 0xFFEFE6C8;

	/** A pixel inside the region, away from its label and outline. */
	private static int pixel(MapActivity game, Region region) {
		// Regions are grid rectangles, so 5 pixels in from the top-left corner is inside the cell
		// and clear of a centred label.
		return AppDriver.game(game).mapData.getBitmap().getPixel((int) region.shapes[0].minX + 5, (int) region.shapes[0].minY + 5);
	}

	private static boolean isGreen(int color) {
		// The margins tell painted green and red apart from the land colour: LAND has red 239 and
		// green 230, so it passes neither test.
		return Color.green(color) > Color.red(color) + 20;
	}

	private static boolean isRed(int color) {
		return Color.red(color) > Color.green(color) + 60;
	}

	/** Whether some pixel of the region is the black of a label. */
	private static boolean isLabelled(MapActivity game, Region region) {
		Bitmap map = AppDriver.game(game).mapData.getBitmap();
		Polygon shape = region.shapes[0];
		for (int x = (int) shape.minX + 1; x < shape.maxX - 1; x++)
			for (int y = (int) shape.minY + 1; y < shape.maxY - 1; y++)
				if (Color.red(map.getPixel(x, y)) < 40 && Color.green(map.getPixel(x, y)) < 40) return true;
		return false;
	}

	/** A region not asked yet, other than the ones given. */
	private static Region unasked(MapActivity game, Region... besides) {
		search:
		for (Region region : AppDriver.game(game).mapData.regions) {
			for (Region other : besides) if (region == other) continue search;
			// isSelected is taken to mean already asked; the loop label lets an excluded region
			// continue the outer loop.
			if (!region.isSelected()) return region;
		}
		throw new AssertionError("no region left");
	}

	private static int drawable(MapActivity game, String name) {
		return game.getResources().getIdentifier(name, "drawable", game.getPackageName());
	}

	private static int imageOf(View image) {
		// Compares pictures by the resource their drawable was made from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private static AlertDialog latestDialog() {
		// Runs posted work first, so a dialog shown from a posted step exists before it is read.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void countryQuizScoresPaintsAndRevealsAfterTheThirdMiss() {
		MapActivity game = AppDriver.play(R.id.card_view_europe).get();
		Region asked = AppDriver.game(game).getCurrentCountry();
		String name = string(game, asked.getKey());

		assertEquals(name, text(game, R.id.textViewPregunta));
		// The question also shows as a toast.
		assertEquals(name, ShadowToast.getTextOfLatestToast());
		AppDriver.tapRegion(game, asked);
		assertTrue(isGreen(pixel(game, asked)));
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));

		Region next = AppDriver.game(game).getCurrentCountry();
		// A right answer moves on to another country at once.
		assertNotSame(asked, next);
		assertEquals(string(game, next.getKey()), text(game, R.id.textViewPregunta));
		// An asked country is no answer on the easy level: it stays green.
		AppDriver.tapRegion(game, asked);
		assertTrue(isGreen(pixel(game, asked)));

		// Three regions that are neither asked yet nor the current question.
		Region wrong1 = unasked(game, next), wrong2 = unasked(game, next, wrong1), wrong3 = unasked(game, next, wrong1, wrong2);
		AppDriver.tapRegion(game, wrong1);
		AppDriver.tapRegion(game, wrong2);
		assertTrue(isRed(pixel(game, wrong1)));
		assertTrue(isRed(pixel(game, wrong2)));
		// Two painted misses leave the question unchanged.
		assertSame(next, AppDriver.game(game).getCurrentCountry());

		AppDriver.tapRegion(game, wrong3);
		// The reveal turns the earlier misses back to land colour and paints the asked country
		// red, with its label.
		assertEquals(LAND, pixel(game, wrong1));
		assertTrue(isRed(pixel(game, next)));
		assertTrue(isLabelled(game, next));
		// The third number counts revealed countries.
		assertEquals("01/00/01", text(game, R.id.textViewPuntuacion));
		// Waits out the animation that centres the map on the revealed country.
		idle(1500);
		// The view's centre must be within one bitmap pixel of the region's centre.
		assertEquals(next.getCenterX(), AppDriver.mapView(game).getCenterX(), 1f);
		assertEquals(next.getCenterY(), AppDriver.mapView(game).getCenterY(), 1f);
		assertNotSame(next, AppDriver.game(game).getCurrentCountry());
		assertEquals(string(game, AppDriver.game(game).getCurrentCountry().getKey()), text(game, R.id.textViewPregunta));
	}

	@Test
	public void capitalsAreAskedAloneOrAfterEachCountry() {
		// Capitals alone: the capital is the question.
		MapActivity game = AppDriver.play(R.id.card_view_southamerica, R.id.switch_countries, R.id.switch_capitals).get();
		Region asked = AppDriver.game(game).getCurrentCountry();
		// Capital strings use the country key with a k_ prefix.
		assertEquals(string(game, "k_" + asked.getKey()), text(game, R.id.textViewPregunta));
		AppDriver.tapRegion(game, asked);
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));

		// Countries and capitals: a right country brings the sorted capital list.
		game = AppDriver.play(R.id.card_view_asia, R.id.switch_countries).get();
		asked = AppDriver.game(game).getCurrentCountry();
		AppDriver.tapRegion(game, asked);
		AlertDialog choice = latestDialog();
		assertEquals(game.getString(R.string.capital), shadowOf(choice).getTitle().toString());
		ListView list = choice.getListView();
		// Four items, matching MapConfig.capitalChoices.
		assertEquals(4, list.getAdapter().getCount());
		String capital = string(game, "k_" + asked.getKey());
		int right = -1;
		for (int i = 0; i < 4; i++) {
			String item = list.getAdapter().getItem(i).toString();
			if (item.equals(capital)) right = i;
			// No item may sort before the one above it, ignoring case.
			if (i > 0) assertTrue(list.getAdapter().getItem(i - 1).toString().compareToIgnoreCase(item) <= 0);
		}
		shadowOf(choice).clickOnItem(right);
		assertTrue(isGreen(pixel(game, asked)));
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));

		// A wrong capital names the right one, and the country scores as helped.
		asked = AppDriver.game(game).getCurrentCountry();
		capital = string(game, "k_" + asked.getKey());
		AppDriver.tapRegion(game, asked);
		choice = latestDialog();
		// Picks item 0 unless that is the right capital, in which case item 1.
		int wrong = choice.getListView().getAdapter().getItem(0).toString().equals(capital) ? 1 : 0;
		shadowOf(choice).clickOnItem(wrong);
		AlertDialog message = latestDialog();
		// The message is the incorrecto string with # replaced by the right capital.
		assertEquals(game.getString(R.string.incorrecto).replace("#", capital), shadowOf(message).getMessage().toString());
		// Back leaves the message up, so the game goes on only through its button.
		message.onBackPressed();
		assertTrue(message.isShowing());
		message.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The middle count grows for the helped country.
		assertEquals("01/01/00", text(game, R.id.textViewPuntuacion));

		// A revealed country's capital is asked too; after a wrong one, Back leaves the message
		// up and its button brings the next country.
		asked = AppDriver.game(game).getCurrentCountry();
		Region wrong1 = unasked(game, asked), wrong2 = unasked(game, asked, wrong1);
		AppDriver.tapRegion(game, wrong1);
		AppDriver.tapRegion(game, wrong2);
		// The third miss reveals the asked country; askCapitalAfterReveal returns true, so its
		// capital question follows once the reveal has run.
		AppDriver.tapRegion(game, unasked(game, asked, wrong1, wrong2));
		idle(1500);
		choice = latestDialog();
		capital = string(game, "k_" + asked.getKey());
		shadowOf(choice).clickOnItem(choice.getListView().getAdapter().getItem(0).toString().equals(capital) ? 1 : 0);
		message = latestDialog();
		message.onBackPressed();
		assertTrue(message.isShowing());
		message.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Only after the button does the game move past the revealed country.
		assertNotSame(asked, AppDriver.game(game).getCurrentCountry());
	}

	@Test
	public void flagsAndCoatsOfArmsAreAskedInPictures() {
		// Flags alone: the question is the flag, which a tap opens large.
		MapActivity game = AppDriver.play(R.id.card_view_africa, R.id.switch_countries, R.id.switch_flags).get();
		Region asked = AppDriver.game(game).getCurrentCountry();
		View question = game.findViewById(R.id.imagenPregunta);
		// In a picture question the text line is hidden entirely.
		assertEquals(View.GONE, game.findViewById(R.id.textViewPregunta).getVisibility());
		// Flag drawables are named ban_ followed by the country key.
		assertEquals(drawable(game, "ban_" + asked.getKey()), imageOf(question));
		question.performClick();
		AlertDialog large = latestDialog();
		assertEquals(game.getString(R.string.bandera), ((TextView) large.findViewById(R.id.textTituloAskImagenes)).getText().toString());
		assertEquals(drawable(game, "ban_" + asked.getKey()), imageOf(large.findViewById(R.id.imagen_dialog)));
		// btnContinuar closes the large picture before the map is tapped.
		large.findViewById(R.id.btnContinuar).performClick();
		AppDriver.tapRegion(game, asked);
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));

		// Countries and flags: a right country brings four different flags; the right one scores.
		game = AppDriver.play(R.id.card_view_europe, R.id.switch_countries).get();
		asked = AppDriver.game(game).getCurrentCountry();
		AppDriver.tapRegion(game, asked);
		AlertDialog pictures = latestDialog();
		int[] slots = {R.id.image_question_01, R.id.image_question_02, R.id.image_question_11, R.id.image_question_12};
		Set<Integer> shown = new HashSet<>();
		View right = null;
		for (int slot : slots) {
			shown.add(imageOf(pictures.findViewById(slot)));
			if (imageOf(pictures.findViewById(slot)) == drawable(game, "ban_" + asked.getKey())) right = pictures.findViewById(slot);
		}
		// A set of size 4 shows that the four pictures are all different.
		assertEquals(4, shown.size());
		right.performClick();
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));

		// Flags and coats of arms: the flag is asked, then four coats of arms; a miss shows the
		// right one on red, then scores the country as helped.
		game = AppDriver.play(R.id.card_view_oceania, R.id.switch_countries, R.id.switch_coat_of_arms).get();
		asked = AppDriver.game(game).getCurrentCountry();
		// The flag is still the question picture.
		assertEquals(drawable(game, "ban_" + asked.getKey()), imageOf(game.findViewById(R.id.imagenPregunta)));
		AppDriver.tapRegion(game, asked);
		pictures = latestDialog();
		assertEquals(game.getString(R.string.escudo), ((TextView) pictures.findViewById(R.id.textTituloAskImagenes)).getText().toString());
		View miss = null;
		for (int slot : slots) {
			View image = pictures.findViewById(slot);
			// Coat of arms drawables add _es to the flag name; the last slot that does not hold
			// the asked country's coat of arms becomes the miss.
			if (imageOf(image) != drawable(game, "ban_" + asked.getKey() + "_es")) miss = image;
		}
		miss.performClick();
		// The tapped wrong picture hides.
		assertEquals(View.INVISIBLE, miss.getVisibility());
		// After a second the dialog closes by itself and the country is scored.
		idle(1100);
		assertTrue(!pictures.isShowing());
		// Scored as helped rather than right, and not as revealed.
		assertEquals("00/01/00", text(game, R.id.textViewPuntuacion));
	}

	@Test
	public void studyShowsTheTappedCountryAndTheSeaSounds() {
		// Study mode: a tap shows the country's details.
		MapActivity game = AppDriver.play(R.id.card_view_europe, R.id.switch_study).get();
		// Index 5 of Europe's keys, a cell in the grid's top row.
		Region tapped = AppDriver.game(game).mapData.regions[5];
		AppDriver.tapRegion(game, tapped);

		// The tapped country is painted.
		assertNotEquals(LAND, pixel(game, tapped));
		// The details come in a DialogFragment added with the tag dialog.
		Dialog dialog = ((DialogFragment) game.getFragmentManager().findFragmentByTag("dialog")).getDialog();
		assertEquals(string(game, tapped.getKey()), ((TextView) dialog.findViewById(R.id.textViewPais)).getText().toString());
		assertEquals(string(game, "k_" + tapped.getKey()), ((TextView) dialog.findViewById(R.id.textViewCapital)).getText().toString());
		assertEquals(drawable(game, "ban_" + tapped.getKey()), imageOf(dialog.findViewById(R.id.imageViewBan)));
		assertEquals(drawable(game, "ban_" + tapped.getKey() + "_es"), imageOf(dialog.findViewById(R.id.imageViewEsc)));
		dialog.dismiss();

		// Beyond the map's edge is sea.
		Sounds sounds = Sounds.listen(game);
		// Dragging 300 pixels right brings the strip left of the bitmap onto the view, so bitmap x
		// -20 maps to a point inside it.
		AppDriver.drag(game, 300, 0);
		AppDriver.tapMap(game, -20, 100);
		// Exactly one sound plays: the sea sound.
		assertEquals(List.of(R.raw.agua), sounds.playing());
	}

	@Test
	public void theHardLevelCountsEveryWrongTap() {
		MapActivity game = AppDriver.play(R.id.card_view_europe, R.id.switch_hard_level).get();
		Region asked = AppDriver.game(game).getCurrentCountry();
		AppDriver.tapRegion(game, asked);
		Region next = AppDriver.game(game).getCurrentCountry();

		// The country asked before now costs a try, and is painted red.
		AppDriver.tapRegion(game, asked);
		assertTrue(isRed(pixel(game, asked)));
		// A right answer after a miss scores as helped.
		AppDriver.tapRegion(game, next);
		// The first 01 is the right first answer; the middle 01 is the helped second answer.
		assertEquals("01/01/00", text(game, R.id.textViewPuntuacion));
	}

	@Test
	public void theLastCountryEndsTheGameAndABetterScoreShows() {
		// No switches are clicked, so the saved defaults apply.
		ActivityController<ItemDetailActivity> detail = AppDriver.openMap(R.id.card_view_northamerica);
		detail.get().findViewById(R.id.fab_play).performClick();
		MapActivity game = AppDriver.<MapActivity>follow(detail.get()).get();
		// Listening after the game starts records only the sounds from the taps below.
		Sounds sounds = Sounds.listen(game);
		for (int i = 0; i < 4; i++) AppDriver.tapRegion(game, AppDriver.game(game).getCurrentCountry());

		assertEquals(game.getString(R.string.has_terminado), text(game, R.id.textViewPregunta));
		assertEquals(game.getString(R.string.has_terminado), ShadowToast.getTextOfLatestToast());
		assertTrue(sounds.playing().contains(R.raw.finalpartida));
		// Pausing and resuming the detail screen makes it show the saved best score.
		detail.pause().resume();
		assertEquals("04/00/00", text(detail.get(), R.id.myDetailScore));

		// A worse game keeps the best score.
		detail.get().findViewById(R.id.fab_play).performClick();
		game = AppDriver.<MapActivity>follow(detail.get()).get();
		Region first = AppDriver.game(game).getCurrentCountry(), wrong1 = unasked(game, first), wrong2 = unasked(game, first, wrong1);
		AppDriver.tapRegion(game, wrong1);
		AppDriver.tapRegion(game, wrong2);
		// The third miss reveals the first country, which scores nothing; the three right answers
		// after it make 03/00/01.
		AppDriver.tapRegion(game, unasked(game, first, wrong1, wrong2));
		idle(1500);
		for (int i = 0; i < 3; i++) AppDriver.tapRegion(game, AppDriver.game(game).getCurrentCountry());
		assertEquals(game.getString(R.string.has_terminado), text(game, R.id.textViewPregunta));
		detail.pause().resume();
		// The worse score does not replace 04/00/00.
		assertEquals("04/00/00", text(detail.get(), R.id.myDetailScore));
	}
}
