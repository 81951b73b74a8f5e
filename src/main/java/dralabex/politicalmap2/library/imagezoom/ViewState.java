/*
 * Tracks in one static field whether a map is on show: ImageViewBase sets a new instance for each
 * layer and clears it on release.
 */
package dralabex.politicalmap2.library.imagezoom;

/**
 * The map on show: null until a view is given a layer, and again once that view is released.
 */
public class ViewState {
	private static ViewState current = null;

	public static ViewState getCurrent() {
		return current;
	}

	static void show() {
		current = new ViewState();
	}

	static void clear() {
		current = null;
	}
}
