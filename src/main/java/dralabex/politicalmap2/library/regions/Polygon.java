/*
 * A region outline stored as raw base-map coordinates. buildPath scales them into a Path, a Point
 * array and a bounding box. containsPoint and draw use those results, so buildPath must run before
 * either of them.
 */
package dralabex.politicalmap2.library.regions;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class Polygon {
	public float minX, maxX;
	public float minY, maxY;
	private Path path;
	private boolean visible=false;
	/**
	 * A flat array of x, y pairs in base-map units; it must hold an even number of values.
	 */
	private float[] coords;
	private Point[] points;
	private Region owner;
	private boolean clickable=false;
	
	private Polygon()
	{
		super();
	}
	public Polygon(float[] coords, boolean visible, boolean clickable)
	{
		this.visible = visible;
		this.clickable = clickable;
	
		this.coords = coords;		
	}
	private float min(float f1, float f2)
	{
		return f1 > f2 ? f2 : f1 ;
	}
	private float max(float f1, float f2)
	{
		return f1 > f2 ? f1 : f2 ;
	}
	
	public boolean containsPoint(float x, float y)
	{
		
		// A cheap bounding-box rejection before the edge walk.
		if (x < minX || x > maxX || y < minY || y > maxY)
			return false;
		Point p = new Point(); p.x = x; p.y = y;
		int j = 0;
		int n = 0;
		Point p1, p2;
		Point[] points = getPoints();
		n = points.length;
		// With i running from 1 to n and using i % n, the last edge closes back to points[0].
		p1 = points[0];
		// ray casting: count edge crossings to the right of the point
		for (int i=1; i<=n;i++)
		{
			p2 = points[i % n];
			// The half-open y test counts a shared vertex once. Example for the square
			// (0,0),(10,0),(10,10),(0,10) and the point (5,5): only the edge at x = 10 passes, so
			// j = 1, which is odd, meaning inside.
			if (p.y > min(p1.y, p2.y) && p.y <= max(p1.y, p2.y) && p.x <= max(p1.x, p2.x))
			{
				// Horizontal edges are skipped, which also avoids dividing by zero.
				if (p1.y != p2.y)
				{
					float xinters = (p.y - p1.y) * (p2.x - p1.x)/ (p2.y - p1.y) + p1.x;
					if (p1.x == p2.x || p.x <= xinters)
						j++ ;
				}
			}
			p1 = p2;
		}
		return j % 2 != 0;
	}
	
	public void buildPath(float widthRatio, float heightRatio)
	{
		float[] g = this.coords;
		int i=0;
		path = new Path();
		Point[] points = new Point[g.length /2];

		for (i=0; i<g.length;i+=2)
		{
			points[i/2] = new Point();
			 if (i == 0)
			{
				float x = g[i] * widthRatio;
				float y = g[i+1] * heightRatio; 
				path.moveTo(x, y);
				points[i/2].x = x; points[i/2].y = y;
				// The first vertex seeds all four bounds; later vertices only widen them.
				this.minX = x; this.maxX = x; this.maxY = y; this.minY = y;
			}
			else
			{
				float x = g[i] * widthRatio;
				float y = g[i+1] * heightRatio; 
				
				points[i/2].x = x; points[i/2].y = y;
				path.lineTo(x, y);
				if (x < this.minX)
					this.minX = x;
				if (x > this.maxX)
					this.maxX = x;
				if (y < this.minY)
					this.minY = y;
				if (y > this.maxY)
					this.maxY = y;					
			}
		}
		this.points = points;
	}
	
	public void draw(Canvas canvas, int color)
	{
		final Paint paint = new Paint();
		paint.setColor(color);
		// Set after setColor, so it replaces the color's own alpha with a translucent fill.
		paint.setAlpha(90);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);
		paint.setDither(true);
		canvas.drawPath(path, paint);
		
		Paint paintb= new Paint();
		paintb.setColor(color);
		paintb.setXfermode(null);
		paintb.setStyle(Paint.Style.STROKE);
		paintb.setStrokeWidth(2);
		// The outline keeps the color's original alpha and is drawn over the translucent fill.
		canvas.drawPath(path, paintb);
	}
	public void setOwner(Region owner)
	{
		this.owner = owner;
	}
	public Point[] getPoints() {
		return points;
	}
	public boolean isVisible() {
		return visible;
	}
	public boolean isClickable() {
		return clickable;
	}
}
