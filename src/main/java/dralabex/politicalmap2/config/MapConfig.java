/*
 * Keeps the game's fixed settings as static constants: the choice counts, the misses allowed
 * before a reveal, the file name and the seven region keys. askCapitalAfterReveal always returns
 * true.
 */
package dralabex.politicalmap2.config;

/**
 * The game's settings.
 */
public class MapConfig {
	/** How many capitals the capital question offers. */
	public static final int capitalChoices = 4;
	/** How many pictures the picture question shows. */
	public static final int pictureChoices = 4;
	/** Wrong taps painted before the next one reveals the answer. */
	public static final int mistakesBeforeReveal = 2;
	/** ScoreStore's file name. */
	public static final String configFileName = "politicalmap";

	/**
	 * One key for each of the seven maps. They are compile-time constants, so a change here
	 * reaches a class that uses them only when that class is recompiled too.
	 */
	public static final String regionEurope = "europa";
	public static final String regionSouthAmerica = "sudamerica";
	public static final String regionNorthAmerica = "norteamerica";
	public static final String regionCentralAmerica = "americacentral";
	public static final String regionOceania = "oceania";
	public static final String regionAfrica = "africa";
	public static final String regionAsia = "asia";

	/** Whether the capital question follows a revealed country when countries and capitals are both on. */
	public static boolean askCapitalAfterReveal() {
		return true;
	}
}
