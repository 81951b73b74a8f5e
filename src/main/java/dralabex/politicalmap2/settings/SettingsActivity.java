/*
 * Loads the preference screen from pref_general and copies each change of the sound_enabled
 * preference into SoundPlayer.enabled.
 */
package dralabex.politicalmap2.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.config.SoundPlayer;

/**
 * Shows pref_general. The sound switch takes effect at once, for the games that follow.
 */
public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);

		findPreference("sound_enabled").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// The cast needs that preference to give a Boolean; returning true lets the
				// preference save the new value as well.
				SoundPlayer.enabled = (Boolean) newValue;

				return true;
			}
		});
	}
}
