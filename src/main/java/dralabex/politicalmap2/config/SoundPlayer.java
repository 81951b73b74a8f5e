/*
 * Plays short sound effects for game events. Each effect has its own MediaPlayer, created on first
 * use and kept in a static field for every later play. play picks the player for the requested
 * effect, rewinds it to the start and starts it, so a repeated effect restarts instead of
 * stacking. The static enabled flag mutes all effects, and any exception during playback is logged
 * and swallowed.
 */
package dralabex.politicalmap2.config;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import dralabex.politicalMap.R;

public class SoundPlayer {
    /**
     * Checked on every play call; setting it false mutes every effect but does not release the
     * players.
     */
    public static boolean enabled = true;

    public enum SoundEffect {
        correcto,
        intento_erroneo,
        error,
        terminar_partida,
        agua
    }
    private static MediaPlayer okPlayer = null;
    private static MediaPlayer endGamePlayer = null;
    private static MediaPlayer errorPlayer = null;
    private static MediaPlayer wrongTryPlayer = null;
    private static MediaPlayer waterPlayer = null;

    /**
     * Created with the context of the first request; later calls return the same player whatever
     * context they pass.
     */
    private static MediaPlayer getOkPlayer(Context context) {
        if( okPlayer == null ) {
            okPlayer = MediaPlayer.create(context, R.raw.ok);
        }
        return okPlayer;
    }

    public static void play( Context context, SoundEffect soundEffect ) {
        try {
            if (enabled) {
                if (soundEffect == SoundEffect.correcto) {
                    // seekTo(0) before start makes a player that already played, or is still
                    // playing, start again from the beginning.
                    getOkPlayer(context).seekTo(0);
                    getOkPlayer(context).start();
                } else if( soundEffect == SoundEffect.terminar_partida ) {
                    getEndGamePlayer(context).seekTo(0);
                    getEndGamePlayer(context).start();
                } else if( soundEffect == SoundEffect.error ) {
                    getErrorPlayer(context).seekTo(0);
                    getErrorPlayer(context).start();
                } else if( soundEffect == SoundEffect.intento_erroneo ) {
                    getWrongTryPlayer(context).seekTo(0);
                    getWrongTryPlayer(context).start();
                } else if( soundEffect == SoundEffect.agua ) {
                    getWaterPlayer(context).seekTo(0);
                    getWaterPlayer(context).start();
                }
            }
        }
        catch( Exception ex ) {
            Log.e("DRALABEX", "ERROR - En sonido - " + ex.getMessage());
        }
    }
    private static MediaPlayer getEndGamePlayer(Context context) {
        if( endGamePlayer == null ) {
            endGamePlayer = MediaPlayer.create(context, R.raw.finalpartida);
        }
        return endGamePlayer;
    }
    private static MediaPlayer getErrorPlayer(Context context) {
        if( errorPlayer == null ) {
            errorPlayer = MediaPlayer.create(context, R.raw.error4);
        }
        return errorPlayer;
    }
    private static MediaPlayer getWrongTryPlayer(Context context) {
        if( wrongTryPlayer == null ) {
            wrongTryPlayer = MediaPlayer.create(context, R.raw.error3);
        }
        return wrongTryPlayer;
    }

    private static MediaPlayer getWaterPlayer(Context context) {
        if( waterPlayer == null ) {
            waterPlayer = MediaPlayer.create(context, R.raw.agua);
        }
        return waterPlayer;
    }

}
