/*
 * Plays every map to its end through the app's own screens, checking the region counts, unique
 * names and capitals, and the final text and score. Also checks the fallbacks for a key that has
 * no resources.
 */
package dralabex.politicalmap2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static dralabex.politicalmap2.AppDriver.text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.AppDriver;
import dralabex.politicalmap2.config.CountryResources;
import dralabex.politicalmap2.library.regions.Polygon;
import dralabex.politicalmap2.library.regions.Region;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	@Test
	public void everyMapPlaysToItsEndByTappingEachAskedCountry() {
		int[] cards = {R.id.card_view_europe, R.id.card_view_southamerica, R.id.card_view_northamerica, R.id.card_view_centralamerica,
			R.id.card_view_oceania, R.id.card_view_africa, R.id.card_view_asia};
		// Region counts in card order, the same as the key lists that CountryShapes builds.
		int[] sizes = {49, 13, 4, 20, 26, 55, 51};
		CountryResources resources = new CountryResources();

		for (int i = 0; i < cards.length; i++) {
			MapActivity game = AppDriver.play(cards[i]).get();
			MapQuizGame partida = AppDriver.game(game);
			assertEquals(sizes[i], partida.mapData.regions.length);

			// The game tells the countries of a map apart by name and by capital.
			Set<String> names = new HashSet<>(), capitals = new HashSet<>();
			for (Region region : partida.mapData.regions) {
				// Set.add returns false on a repeat, so a duplicate name or capital fails the
				// test.
				assertTrue(names.add(resources.getCountryName(region, game)));
				assertTrue(capitals.add(resources.getCapitalName(region, game)));
			}

			for (int asked = 0; asked < sizes[i]; asked++) {
				// The question is read before the tap, because a right tap moves the game on to
				// the next country.
				assertEquals(resources.getCountryName(partida.getCurrentCountry(), game), text(game, R.id.textViewPregunta));
				AppDriver.tapRegion(game, partida.getCurrentCountry());
			}
			assertEquals(game.getString(R.string.has_terminado), text(game, R.id.textViewPregunta));
			// After only right answers the score is the map size followed by two zero counts, each
			// padded to two digits: Europe gives 49/00/00.
			assertEquals(String.format("%02d/00/00", sizes[i]), text(game, R.id.textViewPuntuacion));
		}
	}

	@Test
	public void aCountryWithoutResourcesShowsTheQuestionPicture() {
		// A key with no name, flag or capital resources, on a shape of one triangle.
		Region unknown = new Region(new Polygon[] {new Polygon(new float[] {0, 0, 1, 0, 1, 1}, true, true)}, "Atlantis", 0, 0);
		CountryResources resources = new CountryResources();

		// A missing flag and a missing coat of arms both fall back to the question picture, while
		// the name comes back null.
		assertEquals(R.drawable.question_v2, resources.getFlagResId(unknown, RuntimeEnvironment.getApplication()));
		assertEquals(R.drawable.question_v2, resources.getCoatOfArmsResId(unknown, RuntimeEnvironment.getApplication()));
		assertNull(resources.getCountryName(unknown, RuntimeEnvironment.getApplication()));
	}
}
