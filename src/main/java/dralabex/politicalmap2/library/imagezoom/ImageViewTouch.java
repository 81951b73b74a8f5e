/*
 * A zoomable, pannable map view that fits its bitmap to the longer side of the view and forwards
 * taps to the game. Each touch event goes first to a ScaleGestureDetector, then to a
 * GestureDetector only while no pinch is in progress. A pinch multiplies currentScale, clamps it
 * between the shared minScale and getMaxZoom, and zooms around the focus point. A scroll pans only
 * when the scale is not exactly 1. A confirmed single tap is mapped through toImageX/toImageY and
 * handed to getPartida().handleTap. On every layout, fitToLongerSide may recompute minScale and
 * zoom to it.
 */
package dralabex.politicalmap2.library.imagezoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import dralabex.politicalmap2.library.regions.MapLayer;

public class ImageViewTouch extends ImageViewBase {

    /**
     * Static, so every instance shares the minimum zoom set by fitToLongerSide and used as the pinch
     * floor.
     */
    static float minScale = 0.9f;
   
    /**
     * Baseline for pinch steps: ScaleListener updates it during a pinch, and onScaleChanged
     * updates it at any other time.
     */
    protected float currentScale;
    protected GestureListener gestureListener;
    protected ScaleListener scaleListener;
    protected ScaleGestureDetector scaleDetector;
    protected GestureDetector gestureDetector;
    protected float zoomStep;
    protected int state;
    protected int touchSlop;
    private int layoutTop;
    /**
     * Bitmap size captured on the first fit and reused by every later fit.
     */
    private float bitmapHeight, bitmapWidth;
    
    public ImageViewTouch(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        super.setBackgroundColor(Color.parseColor("#91b9da"));
    }
    
    
    @Override
    protected void init() 
    {
        super.init();
        
        touchSlop = ViewConfiguration.getTouchSlop();
        gestureListener = new GestureListener();
        scaleListener = new ScaleListener();
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
        // The fourth argument sets ignoreMultitouch, and the null handler lets the detector use
        // the current thread's looper.
        gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
        this.currentScale = 1.0f;
        this.state = 1;
        Log.i("DRALABEX","init");
    }
    
    @Override
    protected void onScaleChanged(float scale) 
    {
        super.onScaleChanged(scale);
        
        // During a pinch, ScaleListener already sets currentScale after each step, so skipping
        // here keeps the per-step product from being overwritten.
        if (!scaleDetector.isInProgress()) currentScale = scale;
    }
    private boolean needsFit = true;
    public void fitToLongerSide(int top)
    {
    	// Runs only when the layout top has changed and ViewState has a current state, so repeated
    	// layouts with the same top do nothing.
    	if (this.layoutTop != top && ViewState.getCurrent() != null)
    	{
    		// The bitmap size is captured only while layoutTop is still 0, so later fits measure
    		// against the first recorded size.
    		if (this.layoutTop == 0)
    		{
    			bitmapHeight = getBitmapRect().height();
    			bitmapWidth = getBitmapRect().width();
    		}
    		this.layoutTop = top;
    		// fit the map to the longer side of the view
    		float ratio;
    		// Example: a 1080 by 1920 view is taller than wide, so if the captured bitmap height
    		// is 910, ratio = 1920 / 910 ≈ 2.11.
    		if (getHeight() >= getWidth())
    		{
    			ratio = getHeight()/this.bitmapHeight;
    		}
    		else
    		{
    			ratio = getWidth()/this.bitmapWidth;
    		}
    		// minScale is static, so this new floor applies to every ImageViewTouch, including
    		// pinches in other instances.
    		ImageViewTouch.minScale = ratio;
    		this.zoomTo(minScale);
    		
	    	needsFit = false;
    	}
    }
    
    public void handleTap(MotionEvent e)
    {
    	// Tap coordinates are converted before the hit test so that they match region coordinates
    	// rather than screen pixels.
    	float x = toImageX(e.getX());
    	float y = toImageY(e.getY());
    	getPartida().handleTap(x, y);
    	invalidate();

    	
    }
    @Override
    public void setLayer(MapLayer mapLayer, boolean clear)
    {
    	Log.i("DRALABEX",String.valueOf(clear));
    	super.setLayer(mapLayer, clear);
    	// Example: with a max zoom of 6, zoomStep becomes 2.
    	zoomStep = this.getMaxZoom()/3;
    }
    @Override
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);

    }
    @Override
    protected void onLayout (boolean changed, int left, int top, int right, int bottom)
    {
    	super.onLayout(changed, left, top, right, bottom);
    		// Called on every layout; fitToLongerSide itself ignores calls whose top has not
    		// changed.
    		fitToLongerSide(top);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        // The scale detector sees every event first, so taps and scrolls are not reported in the
        // middle of a pinch.
        scaleDetector.onTouchEvent(event);

        if (!scaleDetector.isInProgress())
        {
            gestureDetector.onTouchEvent(event);
        }
        
        switch (event.getAction() & MotionEvent.ACTION_MASK) 
        {
            case MotionEvent.ACTION_UP:
                // When the finger lifts at a scale below 1, the view animates back to 1 with a
                // duration argument of 50. This check is separate from the minScale floor applied
                // during pinching.
                if (getScale() < 1f) 
                {
                    animateZoomTo(1f, 50);
                }
                break;
        }
        // Returning true for every event keeps the view receiving the rest of the gesture stream.
        return true;
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener 
    {
    	@Override
        public boolean onScale(ScaleGestureDetector detector) {
               // Example: currentScale 2 and factor 1.1 give 2.2, which is then clamped into
               // [minScale, getMaxZoom()].
               float targetScale = currentScale * detector.getScaleFactor();
               targetScale = Math.min(getMaxZoom(), Math.max(targetScale, minScale));
               zoomAround(targetScale, detector.getFocusX(), detector.getFocusY());
               // targetScale is already clamped, so currentScale ends up equal to it.
               currentScale = Math.min(getMaxZoom(), Math.max(targetScale, minScale));
   	           
               state = 1;
               invalidate();
               
               return true;
        }
    
    }
    class GestureListener extends GestureDetector.SimpleOnGestureListener 
    {
    	
    	@Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
    		handleTap(e);

            return true;
    	}
    	
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
            
          }
        
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
        {
            // Skip on missing events, multiple points of contact, active scaling or unzoomed map
            if (    (null == e1 || null == e2) ||
            		(e1.getPointerCount() > 1 || e2.getPointerCount() > 1) ||
                    scaleDetector.isInProgress() ||
                    getScale() == 1f) 
            {
                    return false;
            }
            
            // onScroll distances are the previous position minus the current one, so they are
            // negated to move the image with the finger.
            panBy(-distanceX, -distanceY);

            invalidate();                
                                
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        
       
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

}
