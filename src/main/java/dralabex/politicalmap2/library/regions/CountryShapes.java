/*
 * Builds each map's regions by laying its keys out as a grid over the map's base size, one
 * rectangle per key in list order. The seven getters differ only in size and keys, and each call
 * returns new objects.
 */
package dralabex.politicalmap2.library.regions;

/**
 * The regions of the seven maps, in each map's base coordinates. The map art is a placeholder, so
 * each region is one rectangle of a grid that covers the whole map: its cells side by side, the
 * last row's cells widened to fill the row. Labels are left at 0, so their centre is used.
 */
public class CountryShapes {
	private static Region[] grid(float width, float height, String... keys) {
		// Columns are chosen so that cells come out near square. Europe has 49 keys over 1500 by
		// 910, and sqrt(49 * 1500 / 910) = 8.99 rounds up to 9 columns.
		int columns = (int) Math.ceil(Math.sqrt(keys.length * width / height));
		// Division rounded up: 49 keys in rows of 9 make 6 rows, and the last row holds 4.
		int rows = (keys.length + columns - 1) / columns;
		float cellHeight = height / rows;
		// One region per key, filled in the same index order as the keys.
		Region[] regions = new Region[keys.length];

		for (int i = 0; i < keys.length; i++) {
			int row = i / columns;
			// Full rows split the width by the column count, and the last row splits it by the
			// keys left. In Europe a cell is 166.7 wide, but 375 in the last row. North America's
			// 4 keys make 3 columns, so its fourth key spans all 1014.
			float cellWidth = width / Math.min(columns, keys.length - row * columns);
			float left = (i % columns) * cellWidth;
			float top = row * cellHeight;
			// The corners run top-left, top-right, bottom-right, bottom-left, in image coordinates
			// where y grows downward.
			float[] coords = {left, top, left + cellWidth, top, left + cellWidth, top + cellHeight, left, top + cellHeight};

			regions[i] = new Region(new Polygon[] {new Polygon(coords, true, true)}, keys[i], 0, 0);
		}

		return regions;
	}

	/** Europe: 49 regions. */
	public static Region[] getEurope() {
		// A key's place in this list sets its cell, so reordering the keys moves regions on the
		// map.
		return grid(1500, 910,
			"andorra", "liechtenstein", "sanmarino", "monaco", "islandia", "belgica", "portugal", "francia",
			"inglaterra", "irlanda", "dinamarca", "luxemburgo", "paisesbajos", "alemania", "suiza",
			"austria", "eslovenia", "hungria", "espana", "repcheca", "repeslovaca", "polonia", "lituania",
			"letonia", "estonia", "finlandia", "suecia", "noruega", "bielorrusia", "georgia", "ucrania",
			"moldavia", "rumania", "armenia", "acerbajan", "turkia", "bulgaria", "macedonia", "serbia",
			"kosovo", "croacia", "bosnia", "montenegro", "albania", "malta", "chipre", "italia", "grecia",
			"rusia");
	}

	/** South America: 13 regions. */
	public static Region[] getSouthAmerica() {
		// South America's tall size gives 3 columns and 5 rows, so the last key, chile, spans the
		// whole width.
		return grid(1773, 2689,
			"venezuela", "colombia", "ecuador", "peru", "bolibia", "paraguay", "uruguay", "guyana",
			"surinam", "guayaba", "brasil", "argentina", "chile");
	}

	/** North America: 4 regions. */
	public static Region[] getNorthAmerica() {
		return grid(1014, 922,
			"eeuu", "groenlandia", "mexico", "canada");
	}

	/** Central America and the Caribbean: 20 regions. */
	public static Region[] getCentralAmerica() {
		return grid(1281, 791,
			"cuba", "jamaica", "haiti", "dominicana", "barbados", "santalucia", "antiguaybarbuda",
			"bahamas", "granada", "sancritobalynieves", "trinidadytobago", "belice", "guatemala",
			"honduras", "elsalvador", "nicaragua", "costarica", "panama", "puertorico",
			"sanvicenteylasgranadas");
	}

	/** Oceania: 26 regions. */
	public static Region[] getOceania() {
		return grid(1355, 869,
			"easttimor", "australia", "newzealand", "hawaii", "mariana", "guam", "palau", "micronesia",
			"papua", "nauru", "marshall", "kiribati", "solomon", "vanuatu", "newcaledonia", "fiji",
			"wallisfutuna", "tuvalu", "samoa", "americansamoa", "tokelau", "tonga", "niue", "cookislands",
			"polynesiafrancesa", "pitcairn");
	}

	/** Africa: 55 regions. */
	public static Region[] getAfrica() {
		// Africa's near-square size gives ceil(sqrt(55 * 2923 / 3015)) = 8 columns and 7 rows,
		// with 7 cells in the last row.
		return grid(2923, 3015,
			"marruecos", "saharaoccidental", "mauritania", "senegal", "gambia", "gineabissau", "guinea",
			"sierraleona", "niger", "nigeria", "liberia", "costademarfil", "ghana", "togo", "benin",
			"camerun", "guineaecuatorial", "gabon", "congo", "republicacongo", "angola", "ruanda",
			"burundi", "uganda", "tanzania", "malawi", "mozambique", "lesotho", "republicasudafricana",
			"namibia", "botswana", "zimbabwe", "zambia", "comoras", "madagascar", "kenia", "somalia",
			"yibuti", "eritrea", "etiopia", "republicacentroafricana", "chad", "burkinafaso", "mali",
			"argelia", "tunez", "libia", "egipto", "santotomeyprincipe", "seychelles", "suazilandia",
			"sudandelsur", "sudan", "mauricio", "caboverde");
	}

	/** Asia: 51 regions. */
	public static Region[] getAsia() {
		return grid(1627, 1202,
			"israel", "barein", "brunei", "singapur", "libano", "siria", "jordania", "irak", "kuwait",
			"emiratosarabesunidos", "qatar", "arabiasaudita", "yemen", "oman", "iran", "armenia2",
			"azerbaijan2", "georgia2", "turquia2", "kazakistan", "uzbekistan", "turkmenistan",
			"kirguisistan", "tadjikistan", "afganistan", "pakistan", "india", "nepal", "butan",
			"bangladesh", "myanmar", "srilanka", "thailandia", "maldivas", "laos", "camboya", "vietnam",
			"malsya", "indonesia", "timororiental", "papuanuevaguinea2", "australia2", "filipinas", "japon",
			"seychelles2", "coreadelsur", "coreadelnorte", "mongolia", "china", "taiwan", "rusia2");
	}
}
