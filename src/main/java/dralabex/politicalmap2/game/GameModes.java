/*
 * Holds five on/off switches for the quiz (learn, countries, capitals, flags, shields) and
 * converts them to and from a five-character string of '1' and '0' in that fixed order. toString
 * writes that string and loadFromString reads it back in the same order. getActiveMode treats the
 * first enabled switch in that order as the primary mode. countEnabledModes and hasMultipleModes
 * consider only the four quiz switches and leave out learn.
 */
package dralabex.politicalmap2.game;

public class GameModes {
	private boolean learnEnabled;
	private boolean countriesEnabled;
	private boolean capitalsEnabled;
	private boolean flagsEnabled;
	private boolean shieldsEnabled;

	public enum GameMode {
		Aprender,
		Paises,
		Capitales,
		Banderas,
		Escudos,
	}

	/**
	 * Any character other than '1' reads as false.
	 */
	private boolean parseFlag(char car) {
		return car == '1';
	}

	private String toFlag(boolean flag) {
		return (flag) ? "1" : "0";
	}

	public GameMode getActiveMode() {
		// The priority order is learn, countries, capitals, flags, shields. For example, with
		// capitals and flags both on the result is Capitales. With every switch off the result is
		// Paises.
		return (this.learnEnabled) ? GameMode.Aprender : (this.countriesEnabled ? GameMode.Paises : (this.capitalsEnabled ? GameMode.Capitales : (this.flagsEnabled ? GameMode.Banderas : (this.shieldsEnabled ? GameMode.Escudos : GameMode.Paises))));
	}

	public void loadFromString(String codigo) {
		try {
			// A string shorter than five characters throws inside the try. Fields before the
			// failing index take their new values, and the rest keep their old ones. For example,
			// "10" sets learn true and countries false and leaves the other three unchanged. A
			// null string changes nothing.
			this.learnEnabled = parseFlag(codigo.charAt(0));
			this.countriesEnabled = parseFlag(codigo.charAt(1));
			this.capitalsEnabled = parseFlag(codigo.charAt(2));
			this.flagsEnabled = parseFlag(codigo.charAt(3));
			this.shieldsEnabled = parseFlag(codigo.charAt(4));
		} catch (Exception ex) {
		}
	}

	public void setLearnEnabled(boolean enabled) {
		this.learnEnabled = enabled;
	}

	public boolean isMode(GameModes.GameMode modo) {
		return modo == this.getActiveMode();
	}

	public void setCountriesEnabled(boolean enabled) {
		this.countriesEnabled = enabled;
	}

	public boolean hasMultipleModes() {
		return this.countEnabledModes() > 1;
	}

	/**
	 * Learn is not counted, so learn plus countries gives 1.
	 */
	public int countEnabledModes() {
		int counter = 0;

		if (this.countriesEnabled) counter += 1;
		if (this.capitalsEnabled) counter += 1;
		if (this.flagsEnabled) counter += 1;
		if (this.shieldsEnabled) counter += 1;

		return counter;
	}

	public void setCapitalsEnabled(boolean enabled) {
		this.capitalsEnabled = enabled;
	}

	public void setFlagsEnabled(boolean enabled) {
		this.flagsEnabled = enabled;
	}

	public boolean isLearnEnabled() {
		return this.learnEnabled;
	}

	public void setShieldsEnabled(boolean enabled) {
		this.shieldsEnabled = enabled;
	}

	public boolean isCountriesEnabled() {
		return this.countriesEnabled;
	}

	public boolean isCapitalsEnabled() {
		return this.capitalsEnabled;
	}

	public boolean isFlagsEnabled() {
		return this.flagsEnabled;
	}

	public boolean isShieldsEnabled() {
		return this.shieldsEnabled;
	}

	@Override
	public String toString() {
		// The order matches loadFromString, so the two round-trip. For example, countries and
		// flags on gives "01010". ScoreBoard puts this string in its preference key.
		String result = "";

		result = result + this.toFlag(this.learnEnabled);
		result = result + this.toFlag(this.countriesEnabled);
		result = result + this.toFlag(this.capitalsEnabled);
		result = result + this.toFlag(this.flagsEnabled);
		result = result + this.toFlag(this.shieldsEnabled);

		return result;
	}
}
