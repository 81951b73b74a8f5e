/*
 * A country on the map, made of one or more polygons and keyed by a lowercased name. Its optional
 * label position treats 0 as unset and then falls back to the centre of the first visible polygon.
 * scale rebuilds every polygon at the given ratios and scales the label point to match. Hit tests
 * consider only clickable polygons, and drawing draws only visible ones. Names come from
 * CountryResources, and the selected and marked flags are simple state for callers.
 */
package dralabex.politicalmap2.library.regions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import dralabex.politicalmap2.config.CountryResources;
import dralabex.politicalmap2.game.GameModes;

public class Region {
	private boolean selected=false;
	private boolean marked=false;
	
	private String key;
	public Polygon[] shapes;
	private float labelX;
	private float labelY;
	
	private void drawLabel(Canvas canvas, Bitmap bitmap, Context context, CountryResources countryResources,
			String text)
	{
		Paint paint = new Paint();
		// Text size is 3% of the bitmap height; for example, a bitmap 1000 pixels tall gives 30.
		paint.setTextSize((bitmap.getHeight() * 3f)/100f);
		paint.setFakeBoldText(true);
		paint.setColor(Color.BLACK);
		float x, y;
		if (getLabelX() == 0)
		{
			// The text is centred horizontally on the anchor, and half the text size is added to y
			// so the baseline sits below the anchor point.
			x = getCenterX() - paint.measureText(text)/2;
			y = getCenterY() + paint.getTextSize()/2;
		}
		else
		{
			x = getLabelX() - paint.measureText(text)/2;
			y= getLabelY() + paint.getTextSize()/2;
		}

		canvas.drawText(text, x,y, paint);

	}
	public Region(Polygon[] shapes, String key, float labelX, float labelY) {
		super();
		this.shapes = shapes;
		this.labelX = labelX;
		this.labelY = labelY;
		for (Polygon p : this.shapes)
		{
			p.setOwner(this);
		}
		// Lowercased so that keys compare without regard to case; a null key throws here.
		this.key = key.toLowerCase();
	}
	public float getLabelX() {
		// A label coordinate of 0 means none was given.
		if (labelX == 0)
			return getCenterX();
		return labelX;
	}
	public float getLabelY() {
		if (labelY == 0)
			return getCenterY();
		return labelY;
	}
	public float getCenterX()
	{
		float r = 0;
		for (Polygon p : this.shapes)
		{
			if (p.isVisible())
			{
				// Uses the bounding-box centre of the first visible polygon; for example, minX 100
				// and maxX 300 give 200. Returns 0 when no polygon is visible.
				r = p.minX + (p.maxX - p.minX)/2;
				break;
			}
			
		}
		return r;
	}
	public float getCenterY()
	{
		float r = 0;
		for (Polygon p : this.shapes)
		{
			if (!p.isVisible())
				continue;
			r = p.minY + (p.maxY - p.minY)/2;
			break;
		}
		return r;
	}
	public void scale(float width, float height)
	{
		for (Polygon p : this.shapes)
		{
			p.buildPath(width, height);
		}
		// Polygons rebuild from their stored coords, but the label is multiplied in place, so each
		// further call compounds on the label only.
		this.labelX = this.labelX * width; 
		this.labelY = this.labelY * height;
	}
	public boolean containsPoint(float x, float y)
	{
		boolean r = false;
		for (Polygon p : this.shapes)
		{
			if (!p.isClickable())
				continue;
			// Non-clickable polygons never match, and the first clickable one that contains the
			// point decides the result.
			r = p.containsPoint(x, y);
			if (r)
				break;
		}
		return r;
	}
	public void drawShapes(Canvas canvas, Context context, int color)
	{
		for (Polygon p : shapes)
		{
			if (p.isVisible())
			{
				p.draw(canvas, color);
			}
		}
	}
	
	public void drawCountryName(Canvas canvas, Bitmap bitmap, Context context, CountryResources countryResources)
	{
		drawLabel(canvas, bitmap, context, countryResources, countryResources.getCountryName(this, context));		
	}
	
	public void drawCapitalName(Canvas canvas, Bitmap bitmap, Context context, CountryResources countryResources)
	{
		drawLabel(canvas, bitmap, context, countryResources, countryResources.getCapitalName(this, context));
	}
	public synchronized void setSelected(boolean b)
	{
		selected = b;
	}
	/**
	 * With capitals enabled this compares getCountryName results; otherwise it compares
	 * getCapitalName.
	 */
	public boolean sameName(Region otherRegion, GameModes modes, Context context, CountryResources countryResources)
	{
		String name1, name2;
		if (modes.isCapitalsEnabled())
		{
			name1 = countryResources.getCountryName(this, context);
			name2 = countryResources.getCountryName(otherRegion, context);
		}
		else
		{
			name1 = countryResources.getCapitalName(this, context);
			name2 =countryResources.getCapitalName(otherRegion, context);
		}
		return name1.equals(name2);
	}
	public boolean isSelected()
	{
		return selected;
	}
	public synchronized void setMarked(boolean b)
	{
		this.marked = b;
	}
	public boolean isMarked()
	{
		return this.marked;
	}
	public String getKey() {
		return key;
	}
}
