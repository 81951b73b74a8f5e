package dralabex.politicalmap2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import dralabex.politicalmap2.game.MapActivity;
import dralabex.politicalmap2.menu.ItemDetailActivity;
import dralabex.politicalmap2.menu.ItemListActivity;
import dralabex.politicalmap2.menu.SplashActivity;

/**
 * Drives the app as a user would: from the launcher activity, each screen is the one that the
 * screen before it started.
 */
public class AppDriver {
	/** Creates, starts and resumes the activity that from started last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static ItemListActivity startApp() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return AppDriver.<ItemListActivity>follow(splash).get();
	}

	public static ItemDetailActivity openMap(int cardId) {
		ItemListActivity menu = startApp();
		menu.findViewById(cardId).performClick();
		return AppDriver.<ItemDetailActivity>follow(menu).get();
	}

	/** Sets the detail screen's switches, then presses Play. */
	public static ActivityController<MapActivity> play(int cardId, int... switchIds) {
		ItemDetailActivity detail = openMap(cardId);
		for (int id : switchIds) detail.findViewById(id).performClick();
		detail.findViewById(dralabex.politicalMap.R.id.fab_play).performClick();
		ActivityController<MapActivity> game = follow(detail);
		ShadowLooper.idleMainLooper();
		return game;
	}
}
