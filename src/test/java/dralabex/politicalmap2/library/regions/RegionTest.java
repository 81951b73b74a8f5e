/*
 * Checks a Region's hit test and label position on two polygons after scaling.
 */
package dralabex.politicalmap2.library.regions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegionTest {
	@Test
	public void aTapIsInsideOnlyTheClickableShapesItFallsIn() {
		// An L: the square 0..20 less its top right quarter, in base units scaled by 2 and 3.
		Polygon ell = new Polygon(new float[] {0, 0, 10, 0, 10, 10, 20, 10, 20, 20, 0, 20}, true, true);
		Polygon island = new Polygon(new float[] {30, 0, 40, 0, 40, 10, 30, 10}, false, false);
		Region region = new Region(new Polygon[] {island, ell}, "espana", 0, 0);
		// Scaling makes the L 0..40 by 0..60, with the removed quarter at x 20..40, y 0..30.
		region.scale(2, 3);

		assertTrue(region.containsPoint(10, 15));
		assertTrue(region.containsPoint(30, 45));
		// Base point (15, 5) is inside the removed quarter.
		assertFalse(region.containsPoint(30, 15));
		assertFalse(region.containsPoint(50, 30));
		// Base point (35, 5) is inside the island, which is still missed because both its flags
		// are false.
		assertFalse(region.containsPoint(70, 15));
		// The label goes to the centre of the first visible shape.
		assertEquals(20, region.getLabelX(), 0.001f);
		// This is the L's bounding-box centre, base (10, 10), not its area centroid near (8.3,
		// 11.7).
		assertEquals(30, region.getLabelY(), 0.001f);
	}
}
