/*
 * Holds the continent a game uses, as a lowercase key string. setContinent accepts only seven
 * known keys, and the is* methods and toString read the stored key back.
 */
package dralabex.politicalmap2.game;

public class ContinentChoice {

    /**
     * Stays at this value until a valid key is set, so every is* method returns false until then.
     */
    private String continent = "sinseleccionar";

    public void setContinent(String continente) {
        // A key must equal one of these literals exactly, since the is* methods compare against
        // the same strings. Any other string leaves the previous value, and null throws
        // NullPointerException.
        if ( continente.equals("europa")
                || continente.equals("sudamercia")
                || continente.equals("norteamercia")
                || continente.equals("amerciacentral")
                || continente.equals("oceania")
                || continente.equals("africa")
                || continente.equals("asia")) {
            this.continent = continente;
        }
    }

    public boolean isEuropa() {
        return this.continent.equals("europa");
    }
    public boolean isSudamerica() {
        return this.continent.equals("sudamercia");
    }
    public boolean isNorteamerica() {
        return this.continent.equals("norteamercia");
    }
    public boolean isAmericaCentral() {
        return this.continent.equals("amerciacentral");
    }
    public boolean isOceania() {
        return this.continent.equals("oceania");
    }
    public boolean isAfrica() {
        return this.continent.equals("africa");
    }
    public boolean isAsia() {
        return this.continent.equals("asia");
    }

    @Override
    public String toString() {
        return this.continent;
    }
}
