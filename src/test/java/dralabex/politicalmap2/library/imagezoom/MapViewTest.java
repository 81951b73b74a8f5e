/*
 * Drives the map screen with synthetic touch input and checks how the zoomable map view fits,
 * pinch-zooms, pans and survives a rotation. Each test starts a game through AppDriver and takes
 * its ImageViewTouch. It then compares the view's bitmap rectangle, scale or image coordinates
 * before and after the input. The helpers build full MotionEvent sequences, so the view's gesture
 * handling sees a real down, move and up order.
 */
package dralabex.politicalmap2.library.imagezoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static dralabex.politicalmap2.AppDriver.string;
import static dralabex.politicalmap2.AppDriver.text;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import dralabex.politicalMap.R;
import dralabex.politicalmap2.AppDriver;
import dralabex.politicalmap2.game.MapActivity;
import dralabex.politicalmap2.game.MapQuizGame;
import dralabex.politicalmap2.library.regions.Region;

/**
 * Native graphics mode makes Robolectric draw into real bitmaps, which the rotation test needs
 * when it reads a painted pixel back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapViewTest {
	/**
	 * Builds one event with finger pointers 0 and 1 placed span apart on a horizontal line centred
	 * on x, y; for x 100 and span 180 they sit at 10 and 190.
	 */
	private static MotionEvent twoFingers(long downTime, long time, int action, float x, float y, float span) {
		MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
		for (int i = 0; i < 2; i++) {
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i].x = x + (i == 0 ? -span : span) / 2;
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The values after the coordinates set meta and button state to 0, both precisions to 1,
		// and device, edge flags, source and flags to 0.
		return MotionEvent.obtain(downTime, time, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers about the point x, y, moving from one distance apart to another. */
	private static void pinch(ImageViewTouch view, float x, float y, float fromSpan, float toSpan) {
		// Every event shares this down time, and event times run 0, 10, 30 to 210, 240 and 250 ms,
		// so the gesture always moves forward.
		long now = SystemClock.uptimeMillis();
		// The first finger goes down alone at the left end of the starting span before the second
		// joins, as in a real pinch.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - fromSpan / 2, y, 0));
		// Pointer index 1 is shifted into the action so the second pointer is the one going down;
		// the up event below lifts that same pointer first.
		view.dispatchTouchEvent(twoFingers(now, now + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, fromSpan));
		// The span changes linearly; from 180 to 300, step 5 gives 180 + 120 * 5 / 10 = 240, and
		// step 10 lands on the target exactly.
		for (int step = 1; step <= 10; step++)
			view.dispatchTouchEvent(twoFingers(now, now + 10 + step * 20, MotionEvent.ACTION_MOVE, x, y, fromSpan + (toSpan - fromSpan) * step / 10));
		view.dispatchTouchEvent(twoFingers(now, now + 240, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, toSpan));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, x - toSpan / 2, y, 0));
		// Runs anything the view posted to the main looper during the gesture, so scale and
		// position are final when the caller reads them.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * In the default portrait screen, the map fills the height within a pixel, is centred across
	 * the width and sits at the minimum scale.
	 */
	@Test
	public void theMapFitsTheScreensLongerSide() {
		ImageViewTouch view = AppDriver.mapView(AppDriver.play(R.id.card_view_africa).get());
		RectF map = view.getBitmapRect();

		assertEquals(view.getHeight(), map.height(), 1f);
		assertEquals(view.getWidth() / 2f, map.centerX(), 1f);
		assertEquals(ImageViewTouch.minScale, view.getScale(), 0.001f);
	}

	@Test
	public void aPinchZoomsAboutTheFingersWithinTheLimits() {
		ImageViewTouch view = AppDriver.mapView(AppDriver.play(R.id.card_view_europe).get());
		float x = view.getWidth() / 2f, y = view.getHeight() / 3f;
		float mapX = view.toImageX(x), mapY = view.toImageY(y);
		float fitted = view.getScale();

		// Scaling starts once the fingers are far enough apart and have moved.
		pinch(view, x, y, 180, 300);
		// The span grows by 300/180, about 1.67 times, and the scale must end above 1.2 times but
		// strictly below that ratio.
		assertTrue(view.getScale() > fitted * 1.2f && view.getScale() < fitted * 300 / 180);
		// The image point under the fingers stays within 2 px, so zooming pivots on the fingers,
		// not on the view centre.
		assertEquals(mapX, view.toImageX(x), 2f);
		assertEquals(mapY, view.toImageY(y), 2f);

		// Pinching back by the same ratio must land exactly on the minimum scale, so zooming out
		// is clamped.
		pinch(view, x, y, 300, 180);
		assertEquals(ImageViewTouch.minScale, view.getScale(), 0.001f);
		// If each spread gains more than 1.2 times like the first, eight of them give over 4.3
		// times, and the scale must stop exactly at getMaxZoom.
		for (int i = 0; i < 8; i++) pinch(view, x, y, 180, 300);
		assertEquals(view.getMaxZoom(), view.getScale(), 0.001f);
	}

	@Test
	public void aDragPansTheMapAndTapsFollowIt() {
		MapActivity game = AppDriver.play(R.id.card_view_asia).get();
		ImageViewTouch view = AppDriver.mapView(game);
		RectF before = view.getBitmapRect();

		AppDriver.drag(game, 120, -60);
		RectF after = view.getBitmapRect();
		assertEquals(before.left + 120, after.left, 1f);
		assertEquals(before.top - 60, after.top, 1f);

		// A correct tap after the pan proves taps are mapped through the panned position, not the
		// fitted one.
		AppDriver.tapRegion(game, AppDriver.game(game).getCurrentCountry());
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));
	}

	@Test
	public void aRotationKeepsTheGame() {
		ActivityController<MapActivity> controller = AppDriver.play(R.id.card_view_europe);
		MapActivity game = controller.get();
		ImageViewTouch portrait = AppDriver.mapView(game);
		MapQuizGame partida = AppDriver.game(game);
		Region asked = partida.getCurrentCountry();
		AppDriver.tapRegion(game, asked);
		// The pixel at the answered region's centre, truncated to whole pixels, must differ from
		// the given colour value after the tap.
		int painted = portrait.getDisplayBitmap().getPixel((int) asked.getCenterX(), (int) asked.getCenterY());
		assertNotEquals(0xFFEFE6C8, painted);
		String question = text(game, R.id.textViewPregunta);

		// The land qualifier plus configurationChange recreates the activity as a rotation does;
		// idling lets the new view lay out before its size is read.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		ShadowLooper.idleMainLooper();
		ImageViewTouch landscape = AppDriver.mapView(game);

		assertNotSame(portrait, landscape);
		// The view is new, yet getPartida returns the very same game object, so the running game
		// is handed over.
		assertSame(partida, landscape.getPartida());
		assertTrue(landscape.getWidth() > landscape.getHeight());
		assertEquals(landscape.getWidth(), landscape.getBitmapRect().width(), 1f);
		// The same colour at the same pixel shows the answered region stays painted on the new
		// view's bitmap.
		assertEquals(painted, landscape.getDisplayBitmap().getPixel((int) asked.getCenterX(), (int) asked.getCenterY()));
		assertEquals(question, text(game, R.id.textViewPregunta));
		assertEquals("01/00/00", text(game, R.id.textViewPuntuacion));
		Region next = partida.getCurrentCountry();
		// Play goes on: the next correct tap moves to a different region and raises the first
		// score field to 02.
		AppDriver.tapRegion(game, next);
		assertNotSame(next, partida.getCurrentCountry());
		assertEquals(string(game, partida.getCurrentCountry().getKey()), text(game, R.id.textViewPregunta));
		assertEquals("02/00/00", text(game, R.id.textViewPuntuacion));
	}
}
