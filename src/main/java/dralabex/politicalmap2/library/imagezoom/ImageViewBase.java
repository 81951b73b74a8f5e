/*
 * Draws a bitmap through the product of two matrices and turns screen points back into bitmap
 * points. setMapa and setLayer set the bitmap and refit it, and onLayout refits it when the size
 * changes. Zoom and pan calls change only the user matrix, and applyMatrix combines both matrices
 * and redraws. Animations post their frames on one Handler, which release empties, along with
 * clearing ViewState and freeing the game's resources.
 */
package dralabex.politicalmap2.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import dralabex.politicalmap2.game.MapQuizGame;
import dralabex.politicalmap2.library.imagezoom.easing.CubicEasing;
import dralabex.politicalmap2.library.regions.MapLayer;

/**
 * Shows the map's bitmap through a matrix: the base matrix fits the bitmap into the view, and the
 * user's zoom and pan are kept apart from it, so that a scale of 1 is the fitted map.
 */
public class ImageViewBase extends ImageView {
	/**
	 * Delay between animation frames, about sixty frames a second.
	 */
	private static final long FRAME_MS = 16;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Always base followed by supp, rebuilt by applyMatrix; the screen-to-bitmap conversions and
	 * getBitmapRect read it.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array shared by getValue, so a read allocates nothing.
	 */
	private final float[] matrixValues = new float[9];
	private final Handler handler = new Handler();
	private Bitmap bitmap = null;
	private MapQuizGame partida = null;

	public ImageViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected void init() {
		setScaleType(ScaleType.MATRIX);
	}

	protected void onScaleChanged(float scale) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) fitBitmap();
	}

	/**
	 * Loads the layer once, so that a view made anew after a rotation shows the same painted map.
	 */
	public void setMapa(MapLayer mapa) {
		if (mapa.getBitmap() == null) mapa.load((ImageViewTouch) this);
		setLayer(mapa, true);
	}

	public void setLayer(MapLayer layer, boolean clear) {
		this.bitmap = layer.getBitmap();
		setImageBitmap(this.bitmap);
		ViewState.show();
		// With clear false, the current zoom and pan carry over to the new layer.
		if (clear) suppMatrix.reset();
		fitBitmap();
	}

	private void fitBitmap() {
		baseMatrix.reset();
		// Before the first layout the size is 0, so the base matrix stays identity until onLayout
		// refits it.
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			// Example: a 1000 by 600 view and a 1500 by 910 bitmap give min(0.667, 0.659) = 0.659,
			// so the map is drawn 989 by 600, offset 5.5 across and 0 down.
			float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
		}
		applyMatrix();
	}

	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		// postConcat puts supp after base, so the user's translation is in screen pixels, the same
		// units as panBy and a drag.
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
		invalidate();
	}

	private float getValue(Matrix matrix, int index) {
		matrix.getValues(matrixValues);
		return matrixValues[index];
	}

	/** The zoom over the fitted map. */
	public float getScale() {
		// Only postScale and postTranslate ever touch supp, so MSCALE_X is the zoom factor.
		return getValue(suppMatrix, Matrix.MSCALE_X);
	}

	/** Four times the bitmap's own size, and never less than four times the fitted map. */
	public float getMaxZoom() {
		// With a base scale of 0.659 this gives 4 / 0.659 = 6.07. A bitmap smaller than the view
		// has a base scale over 1, so the result is 4.
		return 4f / Math.min(1f, getValue(baseMatrix, Matrix.MSCALE_X));
	}

	public void zoomTo(float scale) {
		zoomAround(scale, getWidth() / 2f, getHeight() / 2f);
	}

	/** Zooms to scale keeping the screen point x, y where it is. */
	public void zoomAround(float scale, float x, float y) {
		// supp already holds the current scale, so it is multiplied by the ratio: going from 2 to
		// 3, the step is 1.5.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, x, y);
		applyMatrix();
		onScaleChanged(getScale());
	}

	public void animateZoomTo(final float scale, final float durationMs) {
		final float from = getScale();
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			public void run() {
				// Clamping makes the last frame land exactly on the target and stops the
				// reposting.
				float time = Math.min(durationMs, SystemClock.uptimeMillis() - start);
				zoomTo(CubicEasing.easeOutCubic(time, from, scale - from, durationMs));
				if (time < durationMs) handler.postDelayed(this, FRAME_MS);
			}
		});
	}

	public void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	/** Moves the map by a screen distance, easing out over the duration. */
	public void animateScrollBy(final float dx, final float dy, final float durationMs) {
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			// The distance already applied, so each frame pans only what the eased curve has added
			// since the frame before.
			float doneX = 0, doneY = 0;

			public void run() {
				float time = Math.min(durationMs, SystemClock.uptimeMillis() - start);
				float x = CubicEasing.easeOutCubic(time, 0, dx, durationMs);
				float y = CubicEasing.easeOutCubic(time, 0, dy, durationMs);
				panBy(x - doneX, y - doneY);
				doneX = x;
				doneY = y;
				if (time < durationMs) handler.postDelayed(this, FRAME_MS);
			}
		});
	}

	/** The bitmap's rectangle on screen, or null before a bitmap is set. */
	public RectF getBitmapRect() {
		if (bitmap == null) return null;
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		displayMatrix.mapRect(rect);
		return rect;
	}

	private float[] toImage(float x, float y) {
		Matrix inverse = new Matrix();
		displayMatrix.invert(inverse);
		float[] point = {x, y};
		inverse.mapPoints(point);
		return point;
	}

	/** Screen to bitmap coordinates, the space of the map's polygons. */
	public float toImageX(float x) {
		// The matrices hold no rotation, so the screen x alone decides the bitmap x, and the 0
		// passed for y does not matter.
		return toImage(x, 0)[0];
	}

	public float toImageY(float y) {
		return toImage(0, y)[1];
	}

	/** The bitmap point at the view's centre. */
	public float getCenterX() {
		return toImageX(getWidth() / 2f);
	}

	public float getCenterY() {
		return toImageY(getHeight() / 2f);
	}

	public Bitmap getDisplayBitmap() {
		return bitmap;
	}

	public void setPartida(MapQuizGame partida) {
		this.partida = partida;
	}

	public MapQuizGame getPartida() {
		return partida;
	}

	public void release() {
		// Drops pending animation frames, so none runs on a released view.
		handler.removeCallbacksAndMessages(null);
		ViewState.clear();
		if (partida != null) partida.releaseResources();
	}
}
