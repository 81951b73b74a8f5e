/*
 * Test helper that walks the app's screens by following each started intent with Robolectric, then
 * plays a map through real touch events. Screen points for taps come from the map view's image
 * matrix. Each helper idles the main looper, so posted work has run before it returns.
 */
package dralabex.politicalmap2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.game.MapActivity;
import dralabex.politicalmap2.game.MapQuizGame;
import dralabex.politicalmap2.library.imagezoom.ImageViewTouch;
import dralabex.politicalmap2.library.regions.Region;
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
		// Takes a started intent off the shadow's record, so it is not returned again; if none was
		// started, intent is null and the next line throws a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start, post-create and resume and makes the window visible, so
			// the views get laid out.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static ItemListActivity startApp() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		return AppDriver.<ItemListActivity>follow(splash).get();
	}

	public static ActivityController<ItemDetailActivity> openMap(int cardId) {
		ItemListActivity menu = startApp();
		// The card's click starts the detail screen, which follow then picks up.
		menu.findViewById(cardId).performClick();
		return follow(menu);
	}

	/** Clicks the detail screen's switches, each turning its saved state over, then presses Play. */
	public static ActivityController<MapActivity> play(int cardId, int... switchIds) {
		ItemDetailActivity detail = openMap(cardId).get();
		// Each click turns a switch over, so the same id given twice leaves the switch as it was.
		for (int id : switchIds) detail.findViewById(id).performClick();
		detail.findViewById(R.id.fab_play).performClick();
		ActivityController<MapActivity> game = follow(detail);
		// Runs what the new game posted to the main looper, so that work has run before the test
		// reads the screen.
		ShadowLooper.idleMainLooper();
		return game;
	}

	public static String text(Activity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** The app's string of that resource name. */
	public static String string(Activity game, String name) {
		// An unknown name gives identifier 0, and getString then throws.
		return game.getString(game.getResources().getIdentifier(name, "string", game.getPackageName()));
	}

	public static ImageViewTouch mapView(Activity game) {
		return (ImageViewTouch) game.findViewById(R.id.imageView1);
	}

	public static MapQuizGame game(Activity game) {
		return mapView(game).getPartida();
	}

	/** A finger's tap on the screen, at the point of the map's bitmap given. */
	public static void tapMap(Activity game, float bitmapX, float bitmapY) {
		ImageViewTouch view = mapView(game);
		float[] point = {bitmapX, bitmapY};
		// The image matrix maps bitmap to screen: at base scale 0.659 and offset 5.5, bitmap x 100
		// lands at screen x 71.4.
		view.getImageMatrix().mapPoints(point);
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
		// Advances the clock past the double-tap timeout, so a listener that waits to rule out a
		// second tap has fired before the test checks.
		ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
	}

	public static void tapRegion(Activity game, Region region) {
		tapMap(game, region.getCenterX(), region.getCenterY());
	}

	/** A finger's drag across the map by dx, dy screen pixels. */
	public static void drag(Activity game, float dx, float dy) {
		ImageViewTouch view = mapView(game);
		// Starts at the view's centre, so a drag of up to half the view stays on screen.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves of a quarter each: a dx of 300 passes through 75, 150, 225 and 300.
		for (int step = 1; step <= 4; step++)
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 100, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		ShadowLooper.idleMainLooper();
	}
}
