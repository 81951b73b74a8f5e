/*
 * Checks that SoundPlayer.enabled gates playback: with it off no player starts, and with it on,
 * playing each effect once starts its sound.
 */
package dralabex.politicalmap2.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.Sounds;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
	@Test
	public void playsTheFiveEffectsOnlyWhileSwitchedOn() {
		Context context = RuntimeEnvironment.getApplication();
		Sounds sounds = Sounds.listen(context);

		SoundPlayer.enabled = false;
		for (SoundPlayer.SoundEffect effect : SoundPlayer.SoundEffect.values()) SoundPlayer.play(context, effect);
		assertTrue(sounds.playing().isEmpty());

		SoundPlayer.enabled = true;
		for (SoundPlayer.SoundEffect effect : SoundPlayer.SoundEffect.values()) SoundPlayer.play(context, effect);
		// The expected list follows the order of SoundEffect.values(), because players are
		// recorded as they are created.
		assertEquals(Arrays.asList(R.raw.ok, R.raw.error3, R.raw.error4, R.raw.finalpartida, R.raw.agua), sounds.playing());
	}
}
