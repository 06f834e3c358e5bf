/*
 * Hosts a SubLayoutContainer inside a pager page, draws a horizontal and a vertical scroll bar
 * over it, and maps the page's markers to scroll offsets. onSizeChanged gives the container its
 * parent bounds and, on the first non-zero size or after an unload, initializes its bounds and
 * preview. updateScrollBars takes the current content bounds, resizes the bars when a size change
 * flagged it, and positions them. It then lets onScrollBarsUpdapted create marker channels lazily
 * and check markers once the container is loaded. resetAnchorsPositions turns marker bounds into
 * offset ranges, and computeMainMarker tests the current offset against those ranges.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ralvavan.dp.reader.layoutelements.marker.LEMarker;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutPageDescription;
import com.ralvavan.utils.adapter.AFIGenItem;
import com.ralvavan.utils.drawable.ScrollBarDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Pager page hosting a {@link SubLayoutContainer}, with its own scroll bars and marker handling.
 */
public class SubLayoutPagerPage extends LayoutPagerPage implements ILayoutPager, LayoutContainer.OnLoadingListener, AFIGenItem<Page>
{
	/**
	 * Stays true until the first non-zero size initializes the container; together with _isUnload
	 * it decides whether onSizeChanged initializes it again.
	 */
	private boolean _firstInit = true;
	/**
	 * Set by onSizeChanged and cleared by updateScrollBars, so bar lengths are recomputed once
	 * after each size change.
	 */
	private boolean _initScrollBarSize = false;
	/**
	 * Gates both scroll bar drawing and the invalidations forwarded from the bars.
	 */
	private boolean _isScrollBarShowed = true;
	private boolean _isScrollBarAlwaysShowed = false;
	private boolean _isUnload = false;

	/**
	 * Only invalidation requests reach this view, and only while bars are shown; schedule and
	 * unschedule requests are dropped.
	 */
	private Drawable.Callback _scrollbarCallback = new Drawable.Callback() {
		@Override
		public void invalidateDrawable(Drawable who) {
			if (_isScrollBarShowed) {
				invalidate();
			}
		}

		@Override
		public void unscheduleDrawable(Drawable who, Runnable what) {

		}

		@Override
		public void scheduleDrawable(Drawable who, Runnable what, long when) {

		}
	};
	
	private ScrollBarDrawable _horizontalScrollBar;
	private ScrollBarDrawable _verticalScrollBar;
	
	/**
	 * Reused by getVisibleMarkers on every call, so its contents are replaced each time and must
	 * not be kept across calls.
	 */
	private ArrayList<LEMarker> _elligibleMarkersTmp;

	/**
	 * Both bars are created before setAlwaysShowScrollBar, which dereferences them.
	 */
	public SubLayoutPagerPage(Context context)
	{
		super(context);
		_horizontalScrollBar = new ScrollBarDrawable(getContext(), false);
		_horizontalScrollBar.shownAtStart(false);
		_horizontalScrollBar.setCallback(_scrollbarCallback);
		_verticalScrollBar = new ScrollBarDrawable(getContext(), true);
		_verticalScrollBar.shownAtStart(false);
		_verticalScrollBar.setCallback(_scrollbarCallback);
		
		_elligibleMarkersTmp = new ArrayList<LEMarker>();
		
		buildUI();
		
		setAlwaysShowScrollBar(_isScrollBarAlwaysShowed);
	}
	
	@Override
	public void preload(SnapDirectionType direction)
	{
		_layoutContainer.preload(direction);
	}
	
	/** Public ***************************/
	
	@Override
	public void load()
	{
	    // Cleared so a later size change does not initialize the container again.
	    _isUnload = false;
	    _layoutContainer.load(true);
	}

	@Override
	public void buildUI()
	{
	    _layoutContainer = new SubLayoutContainer(getContext());
		_layoutContainer.addOnLoadingListener(this);
		addView(_layoutContainer);
	}

	@Override
	public void updateModel(Page pageDescription)
	{
		super.updateModel(pageDescription);
		// The page's reader settings replace the false default set in the constructor.
		setAlwaysShowScrollBar(pageDescription.getReaderSettings().isSubLayoutScrollBarsAlwaysVisible());
	}
	
	/**
	 * referenceSize is the largest scroll offset, content minus view. Each marker's content range
	 * is scaled to that offset range: with content height 3000 and view 1000, reference is 2000,
	 * so a marker at y 600 with height 300 gets start 400 and end 600.
	 */
	@Override
	public void resetAnchorsPositions()
	{
	    int viewSize = 0;
	    int referenceSize = 0;
	    double contentSize = 0;
	    
	    // scroll direction 1 is vertical, anything else horizontal
	    if (((LESubLayoutPageDescription)_model).getScrollDirection() == 1)
	    {
	        viewSize = getMeasuredHeight();
	        contentSize = _layoutContainer.getBounds().size.height;
	        referenceSize = (int) _layoutContainer.getBounds().size.height - viewSize;
	    }
	    else
	    {
	        viewSize = getMeasuredWidth();
	        contentSize = _layoutContainer.getBounds().size.width;
	        referenceSize = (int) _layoutContainer.getBounds().size.width - viewSize;
	    }
        // Converts offsets back to content positions along the scroll direction; when the
        // content exactly fits the view every offset is 0, so the ratio is left at 0.
        double realOverReference = referenceSize != 0 ? contentSize / referenceSize : 0;
        // Each channel is processed independently, and its list is sorted in place.
        for (Enumeration<String> channelIds = _markerByChannels.keys(); channelIds.hasMoreElements();)
        {
            String channelId = channelIds.nextElement();
            ArrayList<LEMarker> anchorArray = _markerByChannels.get(channelId);
            for (LEMarker leMarker : anchorArray)
            {
            	switch (((LESubLayoutPageDescription)_model).getScrollDirection())
                {
        	    	case 1:
        	    		leMarker.setOrderPosition((int) leMarker.getBounds().origin.y);
        	    		leMarker.setStartPosition( (int)((leMarker.getBounds().origin.y/_layoutContainer.getBounds().size.height) * referenceSize) );
    	                leMarker.setEndPosition((int)(((leMarker.getBounds().origin.y+leMarker.getBounds().size.height)/_layoutContainer.getBounds().size.height) * referenceSize));
        	    		break;
                	default:
                		leMarker.setOrderPosition((int) leMarker.getBounds().origin.x);
                		leMarker.setStartPosition( (int)((leMarker.getBounds().origin.x/_layoutContainer.getBounds().size.width) * referenceSize) );
    	                leMarker.setEndPosition((int)(((leMarker.getBounds().origin.x+leMarker.getBounds().size.width)/_layoutContainer.getBounds().size.width) * referenceSize));
                		break;
                }
            }
            
            // Sorted with LEMarker's own ordering so that neighbours are compared pair by pair; a
            // channel with fewer than two markers is positioned but not adjusted.
            Collections.sort(anchorArray);
            for (int i = 0; i+1 < anchorArray.size(); i++) 
            {
                LEMarker anchorA = anchorArray.get(i);
                LEMarker anchorB = anchorArray.get(i+1);
                
                // realOverReference maps an offset back to content: 400 * 1.5 = 600, under a view
                // of 1000, so the first marker is stretched to start at offset 0.
                if(i == 0 && (anchorA.getStartPosition()*realOverReference) < viewSize)
                    anchorA.setStartPosition(0);
                
                // Neighbours closer than one view meet at the rounded midpoint: A ending at 600
                // and B starting at 1200 give 600 + 1000 > 1200, so both become 900.
                if(anchorA.getEndPosition()+viewSize > anchorB.getStartPosition())
                {
                    float middlePosition = (anchorA.getEndPosition()+anchorB.getStartPosition())/2f;
                    anchorA.setEndPosition((int)(middlePosition + 0.5f));
                    anchorB.setStartPosition((int)(middlePosition + 0.5f));
                }
                
                // If less than a view of content remains after the last marker, its range is
                // stretched to the largest offset.
                if(i+2 == anchorArray.size() && (contentSize - (anchorB.getEndPosition()*realOverReference)) < viewSize)
                    anchorB.setEndPosition(referenceSize);
            }
        }
	}
	
	@Override
	protected LEMarker computeMainMarker(String channelID)
	{
	    LEMarker mainMarker = null;
	 	
	    // The container origin goes negative as it scrolls, so negating it gives the scroll
	    // offset.
	    int postionTop = (int) -_layoutContainer.getBounds().origin.y;
	    int postionLeft = (int) -_layoutContainer.getBounds().origin.x;
		
	    double position = postionLeft;
	    if (((LESubLayoutPageDescription)_model).getScrollDirection() == 1)
	    {
	        position = postionTop;
	    }
	    
	    // Divided by the container scale: origin.y of -800 at scale 2 gives position 400.
	    position /= _layoutContainer.getScale();
		
        ArrayList<LEMarker> elligibleMarkers = getVisibleMarkers(channelID);
        
		// A single visible marker wins whatever the offset; otherwise the first whose range
		// contains the position is chosen, and null comes back when none does.
		if(elligibleMarkers.size() == 1)
		    mainMarker = elligibleMarkers.get(0);
		
		for (int i = 0; mainMarker == null && i < elligibleMarkers.size(); i++)
	    {
			if(elligibleMarkers.get(i).getStartPosition() <= position && elligibleMarkers.get(i).getEndPosition() >= position)
			    mainMarker = elligibleMarkers.get(i);
	    }

		return mainMarker;
	}

    private ArrayList<LEMarker> getVisibleMarkers(String channelID)
    {
        ArrayList<LEMarker> markers = _markerByChannels.get(channelID);
        
        _elligibleMarkersTmp.clear();
        
        for (LEMarker marker : markers)
        {
            if (marker.isVisibleFromParentRect())
                _elligibleMarkersTmp.add(marker);
        }
        
        return _elligibleMarkersTmp;
    }

	private void initScrollBars(Constants.Rect pageLayoutBounds)
    {
        // Empty content bounds are skipped, which also keeps the divisions below away from zero.
        if (pageLayoutBounds.size.width > 0 && pageLayoutBounds.size.height > 0)
        {
            if (_horizontalScrollBar != null)
            {
                // Bar length is the view length times the visible fraction: width 1000 over
                // content 4000 gives 0.25, so a bar of 250.
                double hRelSize = getWidth() * 1f / pageLayoutBounds.size.width;
                _horizontalScrollBar.setSize((int) (getWidth() * hRelSize + 0.5));
            }
            
            if (_verticalScrollBar != null)
            {
                double vRelSize = getHeight() * 1f / pageLayoutBounds.size.height;
                _verticalScrollBar.setSize((int) (getHeight() * vRelSize + 0.5 ));
            }
        }
    }

	public void setShowScrollBar(boolean isScrollBarShowed)
	{
		_isScrollBarShowed = isScrollBarShowed;
	}
	
	public void setAlwaysShowScrollBar(boolean isScrollBarAlwaysShowed)
	{
		_isScrollBarAlwaysShowed = isScrollBarAlwaysShowed;
		_horizontalScrollBar.setAlwaysVisible(isScrollBarAlwaysShowed);
		_verticalScrollBar.setAlwaysVisible(isScrollBarAlwaysShowed);
	}

	@Override
	public ComponentStateType getComponentStateType()
	{
		return _layoutContainer.getComponentStateType();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// Both bars are confined to this page's current size.
		_horizontalScrollBar.setMaxRight(getWidth());
		_horizontalScrollBar.setMaxBottom(getHeight());
		_verticalScrollBar.setMaxRight(getWidth());
		_verticalScrollBar.setMaxBottom(getHeight());
		
		_initScrollBarSize = true;
		_layoutContainer.setParentBounds(new Constants.Rect(0, 0, w, h));
		// When the size is zero, nothing is initialized. The layout request and the visibility
		// change are posted to the handler, so they run after the current callback returns.
		if (w != 0 && h != 0 && (_firstInit || _isUnload))
		{
		    _firstInit = false;
			_layoutContainer.initBounds(new Constants.Rect(0, 0, w, h));
            _layoutContainer.initPreview(true);
            _handler.post(new Runnable() {
                @Override
                public void run() 
                {
                    _layoutContainer.requestLayout();
                    _layoutContainer.setVisibility(View.VISIBLE);
                }
            });
		}
	}


	public void updateScrollBars(Constants.Rect pageLayoutBounds) 
	{
		// Sizes are also computed when the bar has none yet, even without a size change.
		if (!_horizontalScrollBar.isSizeReady() || _initScrollBarSize) {
			initScrollBars(pageLayoutBounds);
			_initScrollBarSize = false;
		}
		
        // A bar shorter than the view means the content is wider. Its value is offset over maximum
        // offset: origin.x of -1500, content 4000 and width 1000 give 1500 / 3000 = 0.5.
        if (_horizontalScrollBar.getSize() < getWidth())
		{
			int maxTranslateX = (int) (pageLayoutBounds.size.width - getWidth());
			_horizontalScrollBar.setCurrentValue(((float) -pageLayoutBounds.origin.x * 1f) / ((float) maxTranslateX), true);
		}
		else
		{
			_horizontalScrollBar.hide();
		}

        // The vertical bar is shown or hidden on its own length, independently of the horizontal
        // one.
        if (_verticalScrollBar.getSize() < getHeight()) 
		{
			int maxTranslateY = (int) (pageLayoutBounds.size.height - getHeight());
			_verticalScrollBar.setCurrentValue(((float) -pageLayoutBounds.origin.y * 1f) / ((float) maxTranslateY), true);
		}
        else
        {
            _verticalScrollBar.hide();
        }
        
        onScrollBarsUpdapted();
	}
	
	protected void onScrollBarsUpdapted(){
	    // Markers are checked only once the container reports Loaded, and only when it has layout
	    // elements.
	    if (_layoutContainer.getComponentStateType() == ComponentStateType.Loaded){
	        if(_markerByChannels == null)
	            initMarkerChannels();

	        if (!getLayoutContainer().getLayoutElements().isEmpty() && _markerByChannels != null)
	        {
	            checkMarkers();
	        }
	    }
	}
	
	@Override
	public void onDraw(Canvas canvas) 
	{
		if (_isScrollBarShowed)
		{
			// The canvas state is saved around the content drawing, so whatever super.onDraw
			// changes does not affect the bars drawn on top afterwards.
			canvas.save();
			super.onDraw(canvas);
			canvas.restore();
			drawScrollBars(canvas);
		}
		else
		{
			super.onDraw(canvas);
		}
	}

	protected void drawScrollBars(Canvas canvas) 
	{
		_verticalScrollBar.draw(canvas);
		_horizontalScrollBar.draw(canvas);
	}	

	/**
	 * Left empty: pager scroll events do not move this page's bars or markers.
	 */
	@Override
	public void onPagerScroll(Pager sender, int initialX, int initialY, int x,
			int y, int oldx, int oldy, int pageSize)
	{
	}
	
	
	@Override
    public void setFactorScale(double factorScale) 
	{
    	// Scale limits are lifted while the factor is applied, then restored
		try
        {
		    // The finally block restores the scale limits even if super.setFactorScale throws.
		    _layoutContainer.autorizeScale(true);
		    _layoutContainer.applyLimitScale(false);
    	    _layoutContainer.disableLimit();
    		
    	    super.setFactorScale(factorScale);
        }
        finally
        {
            _layoutContainer.autorizeScale(false);
            _layoutContainer.applyLimitScale(true);
            _layoutContainer.enableLimit();
        }
	}
	
	@Override
	public void unload(SnapDirectionType direction)
	{
	    super.unload(direction);
	    // Marks the page so the next non-zero size initializes the container again; start and load
	    // clear the flag.
	    _isUnload = true;
	}
	
	@Override
	public void start()
	{
	    super.start();
	    _isUnload = false;
	}
}
