/*
 * Keeps past game scores in memory, read once from an app-private file when the store is
 * constructed, and returns a ScoreBoard for each combination of map, level and game mode. Scores
 * sit in a Hashtable keyed by one joined string. Looking up an unknown key gives a newly
 * constructed board rather than null. Within this class the file is only read, never written.
 */
package dralabex.politicalmap2.game;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;

import dralabex.politicalmap2.config.MapConfig;

public  class ScoreStore implements Serializable {    //carga de disco las puntuaciones de las partidas anteriores
    //y las mantiene en memoria para establecer la mejor puntuacion.
    public boolean loaded = false;
    /**
     * A raw Hashtable from key string to ScoreBoard. It is null until a load succeeds or getScores
     * first creates it.
     */
    private Hashtable scores = null;
    private Context context;

    public ScoreStore(Context context) {
        this.context = context;
        loadScores();
    }

    /**
     * For example, map "europa", level "facil" and a mode string "x" give the key
     * "europa_facil_x".
     */
    private String buildKey (String mapa, String nivel, String tipo) {
        return mapa + "_" + nivel + "_" + tipo;
    }

    private Hashtable getScores() {
        if (this.scores == null) {
            this.scores = new Hashtable();
        }
        return this.scores;
    }

    /**
     * A board that is not yet stored is created fresh and not added to the table, so changes made
     * to it are not kept by this store.
     */
    public ScoreBoard getScore (String mapa, String nivel, GameModes tipo) {
        ScoreBoard board;
        String key = this.buildKey(mapa, nivel, tipo.toString() );
        if ( this.getScores().containsKey(key) ) {
            board = (ScoreBoard) this.getScores().get(key) ;
        } else {
            board = new ScoreBoard();
        }
        return board;
    }

    /**
     * Can be called again to reload. A successful read replaces the whole table, which drops any
     * entries held only in memory.
     */
    public void loadScores() {
        ObjectInputStream entrada = null;
        try {
            // The name is derived from MapConfig.configFileName, so whatever writes the scores
            // must build the same name.
            String fileName = MapConfig.configFileName + ".config.puntuacion";
            try {
                entrada = new ObjectInputStream(this.context.openFileInput(fileName) );
                // Any failure leaves scores unchanged (null on the first load) and loaded false. A
                // file holding another type fails this cast, and the final catch handles it.
                this.scores = (Hashtable) entrada.readObject();
                this.loaded = true;
            } catch (FileNotFoundException e) {
                Log.e("DRALABEX", e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Log.e("DRALABEX", e.toString());
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                Log.e("DRALABEX", e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("DRALABEX", e.getMessage());
                e.printStackTrace();
            }
        } finally {
            // The stream is closed even when reading failed. If opening itself failed, entrada is
            // still null and there is nothing to close.
            if (entrada != null) {
                try {
                    entrada.close();
                } catch (IOException e) {
                    Log.e("DRALABEX", e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }
}
