/*
 * A mutable pair of float coordinates used for polygon vertices.
 */
package dralabex.politicalmap2.library.regions;

public class Point {

	public Point()
	{}
	public float x;
	public float y;
}
