/*
 * listen clears SoundPlayer's static players by reflection, registers a data source for each
 * sound, and installs a create listener. playing then filters the recorded players by their state.
 */
package dralabex.politicalmap2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.config.SoundPlayer;

/**
 * Lets MediaPlayer.create open the app's five sounds under Robolectric and tells which of them
 * SoundPlayer has started. SoundPlayer keeps its players in static fields, which outlive a test,
 * so they are forgotten first.
 */
public class Sounds {
	private final List<MediaPlayer> players = new ArrayList<>();

	public static Sounds listen(Context context) {
		Sounds sounds = new Sounds();
		try {
			// These must match SoundPlayer's private field names exactly; after a rename,
			// getDeclaredField throws and the helper fails with an AssertionError.
			for (String name : new String[] {"okPlayer", "endGamePlayer", "errorPlayer", "wrongTryPlayer", "waterPlayer"}) {
				Field field = SoundPlayer.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Each raw resource's URI is given a 60000 ms duration and no preparation delay, so create
		// can prepare it at once.
		for (int raw : new int[] {R.raw.ok, R.raw.finalpartida, R.raw.error4, R.raw.error3, R.raw.agua})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Records players in the order they are created, which is the order playing reports.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.players.add(player));
		return sounds;
	}

	/** The raw resources of the sounds that are playing. */
	public List<Integer> playing() {
		List<Integer> playing = new ArrayList<>();
		for (MediaPlayer player : players)
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) playing.add(shadowOf(player).getSourceResId());
		return playing;
	}
}
