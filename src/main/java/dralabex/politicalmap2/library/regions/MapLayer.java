/*
 * Holds one map image and its regions. load decodes the drawable, keeps a mutable ARGB_8888 copy,
 * recycles the decoded original, and then rebuilds every region at the bitmap-to-base ratio.
 * getScaleX and getScaleY read the bitmap, so they need load to have run first. findRegion returns
 * the first region whose clickable polygons contain the point, or null.
 */
package dralabex.politicalmap2.library.regions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import dralabex.politicalmap2.library.imagezoom.ImageViewTouch;

public class MapLayer {
	public  int resId;
	
	private String name;
	public Region[] regions;
	public float baseWidth;
	public float baseHeight;
	private Context context=null;
	private  Bitmap bitmap;
	private ImageViewTouch view;
	public MapLayer(int resId, Context context, String name) {
		super();
		
		this.resId = resId;
		this.context = context;
		this.name = name;
	}
	public float getScaleX() {
		// Example: a 1773-pixel bitmap with a base width of 1773 gives a scale of 1.
		return bitmap.getWidth()/baseWidth;
	}
	public float getScaleY() {
		return bitmap.getHeight()/baseHeight;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public Region findRegion(float x, float y)
	{
		Region currentRegion = null;
		for(Region region : regions) {
		    if (region.containsPoint(x, y)) {

		        currentRegion = region;
		        break;
		     }
		}
		return currentRegion;
	}
	public void load(ImageViewTouch view)
	{
		this.view = view;
		 Bitmap bm = BitmapFactory.decodeResource(this.view.getResources(), resId);
		
		try {
			// mutable copy; the decoded original is released afterwards
			this.bitmap = bm.copy(Bitmap.Config.ARGB_8888, true);
			if(!bm.isRecycled())
			{
				bm.recycle();
			}
		}
		catch (Exception e) {
			// On failure only the message is logged, and the region scaling below still runs
			// against whatever bitmap is held.
			Log.e("DRALABEX",e.getMessage());
		}
		float scaleX = getScaleX();
		float scaleY = getScaleY();
		for(Region region : regions) {
			region.scale(scaleX, scaleY);
		}
	}
}
