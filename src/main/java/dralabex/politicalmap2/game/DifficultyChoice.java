/*
 * Holds the chosen difficulty as a key string. setLevel keeps only three known values and ignores
 * any other; isDificil checks for the hard one.
 */
package dralabex.politicalmap2.game;

public class DifficultyChoice {
    private String level = "sinSeleccionar";

    public void setLevel(String dificultad) {
        if ( dificultad.equals("facil")
                || dificultad.equals("dificil")
                || dificultad.equals("sinSeleccionar")) {
            this.level = dificultad;
        }
    }

    public boolean isDificil() {
        return level.equals("dificil");
    }

    @Override
    public String toString() {
        return this.level;
    }
}
