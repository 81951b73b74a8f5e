// Stand-in for the maker's preference helper library, which no registry serves: it keeps the
// values in the default shared preferences, where the app reads them back.
package dralabex.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {
	public static void saveIntPreference(Context context, String key, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
	}

	public static int getIntPreference(Context context, String key, int defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
	}

	public static void saveBooleanPreference(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
	}
}
