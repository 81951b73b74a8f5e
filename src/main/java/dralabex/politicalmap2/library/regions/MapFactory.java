/*
 * Builds the MapLayer for a chosen continent, giving it a drawable, a region name from MapConfig,
 * the base width and height that the CountryShapes coordinates are expressed in, and that
 * continent's regions. MapLayer.load later divides the decoded bitmap size by these base
 * dimensions to scale the regions.
 */
package dralabex.politicalmap2.library.regions;

import android.content.Context;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.config.MapConfig;
import dralabex.politicalmap2.game.ContinentChoice;

public class MapFactory {
	public static MapLayer create(Context context, ContinentChoice continente)
	{
		// Stays null if none of the continent checks match, so callers get null back.
		MapLayer map = null;
		// The checks run in order and the first true one wins.
		if (continente.isEuropa())
		{
			map = new MapLayer(R.drawable.game_europa5_coloerado, context, MapConfig.regionEurope);
			// Example: if this drawable decodes 3000 pixels wide, getScaleX gives 3000 / 1500 = 2,
			// doubling every region x coordinate.
			map.baseWidth = 1500;
			map.baseHeight = 910;
			map.regions = CountryShapes.getEurope();
		}
		else if (continente.isSudamerica())
		{
			map = new MapLayer(R.drawable.game_suramerica2, context,MapConfig.regionSouthAmerica);
			map.baseWidth = 1773;
			map.baseHeight = 2689;
			map.regions = CountryShapes.getSouthAmerica();
		}
		else if (continente.isNorteamerica())
		{
			map = new MapLayer(R.drawable.game_norteamerica2, context,MapConfig.regionNorthAmerica);
			map.baseWidth = 1014;
			map.baseHeight = 922;
			map.regions = CountryShapes.getNorthAmerica();
		}
		else if (continente.isAmericaCentral())
		{
			map = new MapLayer(R.drawable.game_americacentral3, context,MapConfig.regionCentralAmerica);
			map.baseWidth = 1281;
			map.baseHeight = 791;
			map.regions = CountryShapes.getCentralAmerica();
		}
		else if (continente.isOceania())
		{
			map = new MapLayer(R.drawable.game_oceania2, context,MapConfig.regionOceania);
			map.baseWidth = 1355;
			map.baseHeight = 869;
			map.regions = CountryShapes.getOceania();
		}
		else if (continente.isAfrica())
		{
			map = new MapLayer(R.drawable.africa_6, context, MapConfig.regionAfrica);
			map.baseWidth = 2923;
			map.baseHeight = 3015;
			map.regions = CountryShapes.getAfrica();
		}
		else if (continente.isAsia())
		{
			map = new MapLayer(R.drawable.asia_ram_5, context, MapConfig.regionAsia);
			map.baseWidth = 1627;
			map.baseHeight = 1202;
			map.regions =  CountryShapes.getAsia();
		}
		return map;
	}
}
