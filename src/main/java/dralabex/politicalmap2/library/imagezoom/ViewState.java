package dralabex.politicalmap2.library.imagezoom;

import dralabex.politicalmap2.library.regions.MapLayer;

/**
 * The map on show: null until a view is given a layer, and again once that view is released.
 */
public class ViewState {
	private static ViewState current = null;

	private final MapLayer layer;

	private ViewState(MapLayer layer) {
		this.layer = layer;
	}

	public static ViewState getCurrent() {
		return current;
	}

	static void show(MapLayer layer) {
		current = new ViewState(layer);
	}

	static void clear() {
		current = null;
	}
}
