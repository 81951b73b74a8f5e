/*
 * Cubic ease-out: returns from at time 0, from plus range at period, slowing toward the end.
 */
package dralabex.politicalmap2.library.imagezoom.easing;

public class CubicEasing {
	public static float easeOutCubic(float time, float from, float range, float period) {
		time /= period;
		return range * ((time = time - 1) * time * time + 1) + from;
	}
}
