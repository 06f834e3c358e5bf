/*
 * Drives guided reading and smart zooming over a page's reading motions by splitting each motion
 * into reading zones relative to the page's original size, merging neighbouring zones while their
 * fit-to-screen zoom stays close to a reference scale, and animating the merged zone into view
 * through the ReaderView controller. next and previous walk the split zones using _indexSplitedRZ
 * plus the signed count in _nbrMergedRZ, and when a motion's zones run out they follow the linked
 * next or previous reading motion. If that motion lies on another page, changePage animates the
 * page change, and the pager, page-load or animation callbacks then rebuild the split zones and
 * resume reading after a posted delay. setController must be called before any step, because every
 * animation goes through _controllerReader. Navigation listeners are told about each move and
 * about the end of navigation.
 */
package com.ralvavan.dp.reader.readingmotion;

import android.os.Handler;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.ReaderEngineConstants;
import com.ralvavan.dp.reader.engine.ReaderView;
import com.ralvavan.dp.reader.engine.ReaderView.OnPageLoadListener;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainerAnimManager;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants.Point;
import com.ralvavan.dp.reader.model.Constants.Rect;
import com.ralvavan.dp.reader.model.Constants.Size;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.ReadingMotion;
import com.ralvavan.dp.reader.model.ReadingZone;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.utils.AnimationMultiple.AnimationMultipleListener;
import com.ralvavan.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;

public class ReadingMotionNavigator implements OnPageLoadListener, OnPagerChangeListener, AnimationMultipleListener
{
    /**
     * Shared instance, created on the first getInstance call and returned by every later call.
     */
    private static ReadingMotionNavigator _instance;

    /**
     * Merged zone computed by the latest startSmartZooming call.
     */
    private ReadingZone _currentRZ;
    /**
     * Zone shown by the previous smart zoom. startSmartZooming sets its zone to null after zooming
     * back out, and a null zone makes the next smart zoom reinitialize the navigator.
     */
    private ReadingZone _lastReadingZone;
    private static float ZOOM_STEP = 0.4f;
    /**
     * Overwritten with the container's zoom max when a motion is selected and when the pager lands
     * on a page. It is passed to the zone splitting and used as the target scale in
     * animateMoveToRect for motions of type "730".
     */
    public static float ZOOM_MAX_LIMIT = 1.0f;
    private static float ZOOM_MIN_LIMIT = 1.0f;
    private static float MARGIN = 0.005f;
    private static float TOLERANCE = 0.04f;

    protected Handler _handler;

    private List<ReadingMotion> _readingMotions;
    private ReadingMotion _currentReadingMotion;
    private ReadingMotion _lastReadingMotion;
    private List<ReadingZone> _splitedRZ;
    private LayoutContainer _currentLayoutContainer;

    /**
     * Index in _splitedRZ of the first zone on screen. Before the first step it is -1 for forward
     * reading, so the step lands on zone 0, or size() for backward reading, so the step lands on
     * the last zone.
     */
    private int _indexSplitedRZ;
    /**
     * Number of extra zones merged with the zone at _indexSplitedRZ. It is positive after forward
     * or two-sided merges and negative after a backward mergeSplitedRZ.
     */
    private int _nbrMergedRZ;
    /**
     * Direction of the last merge. next and previous use it to decide whether _nbrMergedRZ must be
     * added to the index before stepping.
     */
    private boolean _goToForward;

    private boolean _isChangedPage;
    private boolean _changePageToNextArticle;
    private ReaderView _controllerReader;
    private boolean _animationIsRunning;
    private boolean _wasGoToForward;
    private boolean _isChangePageToFirstRM;
    private boolean _isRunning;
    private int _bottomOffset;
    private OnReadingMotionNavigationListener _onRMNavigationListener;
    private OnReadingMotionNavigationListener _onRMNavigationListenerReflow;
    /**
     * Tolerance factor for scale comparisons: two scales count as similar when each is above 95%
     * of the other.
     */
    private final float _scaleDelta = 0.95f;
    /**
     * Reference zoom the merging aims for. It is set by initializeScaleReference and replaced by
     * the container's zoom max when a motion of type "730" is animated; the replacement persists
     * for later merges.
     */
    private double _scaleRMNavigation = 2d;
    /**
     * Zoom passed to the most recent page animation.
     */
    private double _currentScaleZoneRelative = 2d;
    /**
     * Set when a merge involves a zone whose fit zoom exceeds (reference + 0.3) * 0.95. With a
     * reference of 2, that threshold is 2.185.
     */
    private boolean _zoomInEnable = false;

    private NavigatorState _navigatorState = NavigatorState.STOPPED;

    /**
     * Private so that instances come only from getInstance.
     */
    private ReadingMotionNavigator ()
    {
        super();
        initialize();
    }

    public static ReadingMotionNavigator getInstance ()
    {
        if (_instance == null)
        {
            _instance = new ReadingMotionNavigator();
        }

        return _instance;
    }

    /**
     * Must be set before any navigation, since the animation methods call the controller without a
     * null check.
     */
    public void setController (ReaderView controller)
    {
        _controllerReader = controller;

    }

    /**
     * Resets every navigation field and allocates fresh zone lists. Each call also obtains a new
     * handler from SafeHandler, so runnables already posted on the old handler are not affected by
     * the reset.
     */
    public void initialize ()
    {
        _isRunning = false;
        _navigatorState = NavigatorState.STOPPED;
        _isChangedPage = false;
        _animationIsRunning = false;
        _currentLayoutContainer = null;
        _lastReadingMotion = null;
        _goToForward = true;
        _indexSplitedRZ = -1;
        _nbrMergedRZ = 0;
        _readingMotions = new ArrayList<ReadingMotion>();
        _splitedRZ = new ArrayList<ReadingZone>();

        _handler = SafeHandler.getInstance().createHandler();

        _lastReadingZone = new ReadingZone();
        _currentRZ = new ReadingZone();
    }

    public boolean isRunning ()
    {
        return _isRunning;
    }

    /**
     * Re-shows the current zone by stepping back one index and letting next() step forward again.
     * Example: with index 3, the index becomes 2 and next() brings it back to 3. Because
     * _nbrMergedRZ is zeroed first, no merged offset is added and the merge is recomputed. Returns
     * true only when a container, a motion and split zones are all present.
     */
    public boolean resume ()
    {
        boolean isPaused = false;
        if (_currentLayoutContainer != null && _currentReadingMotion != null && !_splitedRZ.isEmpty())
        {
            _isRunning = true;
            _nbrMergedRZ = 0;
            _indexSplitedRZ--;
            next();
            isPaused = true;
        }
        return isPaused;
    }

    /**
     * Acts only while running. It needs _currentLayoutContainer to be non-null in that state,
     * because the mask is removed from it.
     */
    public void stop ()
    {
        if (_isRunning)
        {
            _navigatorState = NavigatorState.STOPPED;
            _isRunning = false;

            // Update RM navigation listeners
            performNavigationEnded();

            // Remove mask to layout container
            _currentLayoutContainer.removeMask();
        }
    }

    public void setCurrentReadingMotion (ReadingMotion currentReadingMotion)
    {
        this._currentReadingMotion = currentReadingMotion;
    }

    /**
     * Find the index of the splited reading zone with the user finger is.
     * 
     * @param splitedRZ
     *            the splited reading zones, relative to the page.
     * @param page
     *            the bounds of the page on screen.
     * @param p
     *            the point where the finger is set on screen.
     * @param padding
     *            the padding of the page.
     * @return int the index of the splited reading zone, 0 if none contains the point.
     */
    public static int findSplitedReadingZone (List<ReadingZone> splitedRZ, Rect page, Point p, Size padding)
    {
        // Fallback index returned when no zone contains the point.
        int indexDetectSplitedRZ = 0;

        int indexSplitedRZ = 0;
        for (ReadingZone readingZone : splitedRZ)
        {
            // Converts the page-relative zone into screen coordinates. Example: page origin x 10,
            // page width 500, zone x 0.2 and padding 8 give a left edge of 10 + 0.2 * 500 + 8 =
            // 118.
            Rect tempRect = new Rect(page.origin.x + readingZone.getZone().origin.x * page.size.width + padding.width, page.origin.y
                    + readingZone.getZone().origin.y * page.size.height + padding.height, readingZone.getZone().size.width * page.size.width,
                    readingZone.getZone().size.height * page.size.height);
            if (tempRect.contains(p))
            {
                // The first zone in list order that contains the point wins, even if later zones
                // overlap it.
                indexDetectSplitedRZ = indexSplitedRZ;
                break;
            }
            indexSplitedRZ++;
        }
        return indexDetectSplitedRZ;
    }

    /**
     * Selects motion indexRM, so an out-of-range index makes the list lookup throw. The zone index
     * is left at -1, so the first forward step shows zone 0.
     */
    public void initializeWithReadingMotion (LayoutContainer layoutContainer, int indexRM)
    {
        stop();
        initialize();

        _currentLayoutContainer = layoutContainer;
        // The zoom max is read before splitting because the splitting uses it.
        ZOOM_MAX_LIMIT = (float) _currentLayoutContainer.getZoomMax();
        setReadingMotions(_currentLayoutContainer.getPageModel().getReadingMotions());

        _currentReadingMotion = _readingMotions.get(indexRM);
        _lastReadingMotion = null;
        _isRunning = true;

        _splitedRZ = getSplitedReadingZonesOriginalSize(_currentLayoutContainer, _currentReadingMotion);
        _indexSplitedRZ = -1;
        _nbrMergedRZ = 0;
    }
    
    
    /**
     * Adopts the container and its motions without choosing a motion or splitting zones. Smart
     * zooming uses this variant and supplies the motion itself.
     */
    public void initializeWithReadingMotion (LayoutContainer layoutContainer)
    {
        stop();
        initialize();

        _currentLayoutContainer = layoutContainer;
        setReadingMotions(_currentLayoutContainer.getPageModel().getReadingMotions());
        _lastReadingMotion = null;
    }



    /**
     * The bottom offset is applied first because zoomForRect subtracts it from the screen height
     * when the merges are computed. The touched zone is then located, and the direction decides
     * the first step.
     */
    public void startWithReadingMotion (LayoutContainer layoutContainer, Point pTarget, int indexRM,ReadingMotionDirection readingMotionDirection )
    {
    	layoutContainer.setBottomOffset(_bottomOffset);
        initializeWithReadingMotion(layoutContainer, indexRM);
        _navigatorState = NavigatorState.GUIDED_READING;
        // The page rectangle on screen is the container's origin with its original size multiplied
        // by the current scale. This matches the coordinate system findSplitedReadingZone expects.
        Rect pageRect = new Rect(_currentLayoutContainer.getBounds().origin.x,
        		_currentLayoutContainer.getBounds().origin.y,
        		_currentLayoutContainer.getOriginalSize().width * _currentLayoutContainer.getScale(),
        		_currentLayoutContainer.getOriginalSize().height * _currentLayoutContainer.getScale());
        Size pagePadding = new Size(_currentLayoutContainer.getPaddingLeft(),_currentLayoutContainer.getPaddingTop());
        _indexSplitedRZ = findSplitedReadingZone(_splitedRZ, pageRect, pTarget, pagePadding);
        _nbrMergedRZ = 0;
        
        // Both directions step to the zone after the touched one. BACKWARD passes canAddPrevious,
        // which lets the merge also grow over the zones before the start.
        if (readingMotionDirection != null && readingMotionDirection!= ReadingMotionDirection.NONE)
        {
	        if (readingMotionDirection == ReadingMotionDirection.FORWARD)
	        {
	        	readNextSplitedRZ(false);
	        }
	        else
	        {
	        	readNextSplitedRZ(true);
	        }        
        }
        else
        {        	
        	// With no direction, the touched zone itself is shown, merged in both directions.
        	_indexSplitedRZ = Math.max(_indexSplitedRZ, 0);
            ReadingZone rz = mergeSplitedRZAverage (_splitedRZ, _indexSplitedRZ, true, false);
            animateMoveReadingZone(rz);
        }
    }

    /**
     * Replaces the contents of the navigator's own list. The ReadingMotion objects themselves are
     * the container's.
     */
    private void setReadingMotions (List<ReadingMotion> readingMotions)
    {
        _readingMotions.clear();
        _readingMotions.addAll(readingMotions);
    }

    public void next ()
    {
        // Marks an animation as pending. animateMoveReadingZone clears this flag, while a page
        // change keeps it set until the page callbacks finish.
        _animationIsRunning = true;
        readNextSplitedRZ(false);
    }

    public void previous ()
    {
        _animationIsRunning = true;
        readPreviousSplitedRZ();
    }

    /**
     * Only a forward merge count extends the range shown. Example: 5 zones, index 1, 2 merged
     * gives 3 < 4, so this is true; index 2 with 2 merged gives 4, which is not below 4, so the
     * answer depends on a next motion existing.
     */
    public boolean isAvailableNext ()
    {
        int offset = Math.max(0, _nbrMergedRZ);
        return ((_indexSplitedRZ + offset) < _splitedRZ.size() - 1 || (_currentReadingMotion != null && _currentReadingMotion.getNextReadingMotion() != null));
    }

    public boolean isAvailablePrevious ()
    {
        // A negative count from a backward merge lowers the earliest zone shown. Example: index 3
        // with -3 merged gives 0, so only a previous motion can make this true.
        int offset = Math.min(0, _nbrMergedRZ);
        return ((_indexSplitedRZ + offset) > 0 || (_currentReadingMotion != null && _currentReadingMotion.getPreviousReadingMotion() != null));
    }
    
    public void initializeScaleReference(double scale)
    {
    	_scaleRMNavigation = scale;
    }

    /**
     * After a forward merge, the index first skips past the merged zones, then advances one.
     * Example: index 2 with 2 merged moves to 4, then 5. After a backward merge the index already
     * sits at the latest zone shown, so it simply advances.
     */
    private void readNextSplitedRZ (boolean canAddPrevious)
    {
    	_navigatorState = NavigatorState.GUIDED_READING;

        if (_goToForward)
        {
            _indexSplitedRZ += _nbrMergedRZ;
        }

        // The lower bound check rejects indexes below -1.
        if (((_indexSplitedRZ + 1) < _splitedRZ.size()) && (_indexSplitedRZ + 1) >= 0)
        {
            _indexSplitedRZ++;

            ReadingZone rz = mergeSplitedRZ(_splitedRZ, _indexSplitedRZ, true, canAddPrevious);
            animateMoveReadingZone(rz);
        }
        else
        {
            // pass to next ReadingMotion
            readNextReadingMotion();
        }
    }

    /**
     * After a backward merge, the negative count moves the index to the earliest zone shown before
     * stepping back. Example: index 6 with -2 merged moves to 4, then 3.
     */
    private void readPreviousSplitedRZ ()
    {
    	_navigatorState = NavigatorState.GUIDED_READING;

        if (!_goToForward)
        {
            _indexSplitedRZ += _nbrMergedRZ;
        }

        if ((_indexSplitedRZ - 1) >= 0)
        {
            _indexSplitedRZ--;
            ReadingZone rz = mergeSplitedRZ(_splitedRZ, _indexSplitedRZ, false, false);
            animateMoveReadingZone(rz);
        }
        else
        {
            // pass to previous ReadingMotion
            readPreviousReadingMotion();
        }
    }


    /**
     * Determine if a the target rect must be merged with a previous one.
     * 
     * @param mergedZone
     *            the container
     * @param zone
     *            the target (is included in the container)
     * @param currentScale
     *            the scale factor matching container to screen
     * @return true if the zones should be merged
     */
    private boolean shouldBeMerged(Rect mergedZone, Rect zone, double currentScale) {
    	boolean merging = false;    	
    	double zoneScale = zoomForRect(zone);
    	double minScale = zoomForRect(mergedZone);
    	
    	// Merge acceptable zone if the merged zone has a higher scale than RMNavigation's one or if it has a similar scale than the current one
    	if( (minScale > (_scaleRMNavigation * _scaleDelta) ) || 
    		(	zoneScale > currentScale*_scaleDelta && 
    			currentScale > zoneScale*_scaleDelta && 
    			minScale > currentScale*_scaleDelta && 
    			currentScale > minScale*_scaleDelta
    		)	)
    	{
    		// Allow zoom in if the scale of first target was notably higher than the one of RMNavigation
    		_zoomInEnable = _zoomInEnable || (zoneScale >( (_scaleRMNavigation+0.3  ) * _scaleDelta) ) ;
    		merging = true;
    	}

    	else
    	{
   		
    		// Recomputes the zone's fit zoom, the same value as zoneScale. Example: current 1.5,
    		// zone 1.6 and union 1.4 fail the 5% test but pass here, since 1.6 and 1.4 both lie
    		// between 1.35 and 1.65.
    		double nextScale = zoomForRect(zone);
    		if( ( nextScale > currentScale*0.9 &&  nextScale < currentScale*1.1) && 
    			(minScale > currentScale * 0.9  &&  minScale < currentScale * 1.1) 
    			)
    		{
    			_zoomInEnable = _zoomInEnable || (zoneScale >( (_scaleRMNavigation+0.3  ) * _scaleDelta) ) ;
    			merging = true;
    		}
    	}
    	return merging;
    }

    /**
     * Merge two zones
     * @param mergedZone
     * @param zone
     * @param currentScale
     * @param mergedRZ
     * @return true if zones were mergeable ordered to be able to compute if merging on previous and next sequentially
     */
    private boolean mergeZone(Rect mergedZone, Rect zone, double currentScale, ReadingZone mergedRZ)
    {
    	boolean isMerged = false;
    	
    	Rect tmpMerge = new Rect(mergedZone);
    	tmpMerge = tmpMerge.union(zone);
    	
    	if (shouldBeMerged(tmpMerge, zone, currentScale))
    	{
    		mergedZone.set(tmpMerge);
    		mergedRZ.setZone(mergedZone);
    		isMerged = true;
    	}
    	
    	return isMerged;
    }
    
    /**
     * Merge a target reading zone with the complete set of zone in order to preserve the order.
     * @param splitedRZ
     * @param startIndex
     * @param goToForward
     * @param canAddPrevious
     * @return
     */
    private ReadingZone mergeSplitedRZAverage(List<ReadingZone> splitedRZ, int startIndex, boolean goToForward, boolean canAddPrevious)
    {
    	int index = startIndex;
    	
    	ReadingZone mergedRZ = new ReadingZone();
    	mergedRZ.setZone(_splitedRZ.get(index).getZone());
    	
        Rect mergedZone = mergedRZ.getZone();
        
        double currentScale = zoomForRect(mergedZone);
        // The zoom-in flag is reset from the start zone alone before any merge can set it.
        _zoomInEnable = currentScale >((_scaleRMNavigation+0.3  ) * _scaleDelta);
        
        // Allow zoom in if the scale of first target was notably higher than the one of RMNavigation

        _nbrMergedRZ = 0;
        _goToForward = goToForward;

        boolean isMergedPrevious = true;
        boolean isMergedNext = true;
        
        int previousIdx = index - 1;
        int nextIdx = index + 1;
        int limit = _splitedRZ.size();
        while (isMergedNext || isMergedPrevious)
        {	
        	if (previousIdx >= 0 && isMergedPrevious)
    		{
    			Rect zone = _splitedRZ.get(previousIdx).getZone();
    			isMergedPrevious = mergeZone(mergedZone, zone, currentScale, mergedRZ);
    	
    			if (isMergedPrevious) 
    			{
    				// The index follows the earliest accepted zone, so the shown range is index to
    				// index + _nbrMergedRZ, with a positive count.
    				_indexSplitedRZ = previousIdx;
                 	_nbrMergedRZ++;     				
    			}
    			previousIdx--;
    			
    		}
    		else
    			isMergedPrevious = false;
        	
    		if (nextIdx < limit && isMergedNext)
    		{
    			Rect zone = _splitedRZ.get(nextIdx).getZone();
    			isMergedNext=mergeZone(mergedZone, zone, currentScale, mergedRZ);
    			if (isMergedNext)
    				_nbrMergedRZ++;
    			nextIdx++;
    		}
    		else
    			isMergedNext = false;
        }
        
        return mergedRZ;
    }
    /**
     * Merge a target reading zone with multiple others in order to match the plateforme scale.
     * @param splitedRZ
     * @param startIndex
     * @param goToForward
     * @param canAddPrevious
     * @return
     */
    private ReadingZone mergeSplitedRZ (List<ReadingZone> splitedRZ, int startIndex, boolean goToForward, boolean canAddPrevious)        
    {

        int index = startIndex;        
        
        ReadingZone mergedRZ = new ReadingZone();
        mergedRZ.setZone(_splitedRZ.get(index).getZone());
        Rect mergedZone = mergedRZ.getZone();
        
        double currentScale = zoomForRect(mergedZone);
        _zoomInEnable = currentScale >((_scaleRMNavigation+0.3  ) * _scaleDelta);
        // Allow zoom in if the scale of first target was notably higher than the one of RMNavigation

        _nbrMergedRZ = 0;
        _goToForward = goToForward;
        
        boolean isMerged = true;
    
    
        int incr = 1;
        int limit = _splitedRZ.size(); 
        if (!goToForward){
        	incr = -1; 
        	limit = 0;
        }
        
        for (int i = (index + incr); (i < limit && limit!=0) || (i>=limit && limit == 0) ; i+= incr)
        {
            Rect zone = _splitedRZ.get(i).getZone();                    	
            // The union keeps growing after a rejection, but it is only committed while isMerged
            // holds. After the first rejected zone, nothing further is kept, so the merged range
            // stays contiguous.
            mergedZone = mergedZone.union(zone);
            if (isMerged)
            {
            	if (shouldBeMerged(mergedZone, zone, currentScale)){
            		_nbrMergedRZ+=incr;
            		mergedRZ.setZone(mergedZone);            		
            	}
            	else
            		isMerged = false;
            }
        }

        // Forward mode can also extend backward from the start zone. This moves _indexSplitedRZ
        // back and raises the count, so the forward skip in readNextSplitedRZ still lands past
        // every zone shown.
        if (canAddPrevious && goToForward)
        {
        	// also merge with zones placed before the start index
        	isMerged = true;
        	// Restarts from the committed rectangle, dropping unions built from rejected forward
        	// zones.
        	mergedZone = mergedRZ.getZone();
            for (int i = (startIndex -1); i>=0 ; i--)
            {
                Rect zone = _splitedRZ.get(i).getZone();                    	
                mergedZone = mergedZone.union(zone);
                if (isMerged)
                {
                	if (shouldBeMerged(mergedZone, zone, currentScale)){
                		_indexSplitedRZ = i;
                		_nbrMergedRZ++;
                		mergedRZ.setZone(mergedZone);                		
                	}
                	else
                		isMerged = false;
                }
            }	            
        }
        
        return mergedRZ;
    }

    /**
     * Returns the largest zoom at which the whole zone fits the screen minus the bottom offset, by
     * taking the smaller of the width and height ratios. Example: a 1080x1920 screen with a 120
     * offset gives 1080x1800. A 0.5 x 0.3 zone of an 800x1000 page is 400x300, giving min(2.7, 6)
     * = 2.7. Zero-size zones divide by 0.0 and yield infinity.
     */
    private double zoomForRect(Rect relativeRect) 
    {
    	// screen size
        Size parentBounds = _currentLayoutContainer.getParentBounds().size;
        double widthp = parentBounds.width;
        double heightp = parentBounds.height - _currentLayoutContainer.getBottomOffset();

        // container size
        Size originalSize = _currentLayoutContainer.getOriginalSize();

        // zone size in container
        double width = relativeRect.size.width * originalSize.width;
        double height = relativeRect.size.height * originalSize.height;

        // zoom factor in order to match screen size
    	double zoom1 = widthp / width;
    	double zoom2 = heightp / height;
    	double zoomFactor;
    	if (zoom1 < zoom2)
    			zoomFactor = zoom1;
    	else
    			zoomFactor = zoom2;
    	    	
    	return zoomFactor;
    }
    /**
     * Keeps the ideal zoom unless the zone would overflow the screen at that zoom, and only then
     * falls back to the fit zoom. Example with the numbers above: ideal 2 gives 800x600, which
     * fits, so the result is 2; ideal 3 gives a width of 1200 > 1080, so the result is 2.7.
     */
    private double checkZoomForRec(Rect relativeRect, double zoomIdeal) {
        double zoomValid = zoomIdeal;

        Size parentBounds = _currentLayoutContainer.getParentBounds().size;
        double widthp = parentBounds.width;
        double heightp = parentBounds.height - _currentLayoutContainer.getBottomOffset();

        Size originalSize = _currentLayoutContainer.getOriginalSize();
        double width = relativeRect.size.width * originalSize.width * zoomValid;
        double height = relativeRect.size.height * originalSize.height * zoomValid;

        if (width > widthp || height > heightp)
        {
            zoomValid = zoomForRect(relativeRect);
        }

        return zoomValid;
    }

    /**
     * Follows the next link. At the end of the chain the current motion is restored and nothing is
     * animated. On the same page the new motion is split and read from zone 0. On another page,
     * the splitting waits for the page callbacks that changePage sets off.
     */
    private void readNextReadingMotion ()
    {
        _lastReadingMotion = _currentReadingMotion;
        _currentReadingMotion = _currentReadingMotion.getNextReadingMotion();

        if (_currentReadingMotion != null)
        {
            _isChangedPage = checkChangedPage(_lastReadingMotion, _currentReadingMotion);
            _indexSplitedRZ = -1;
            _nbrMergedRZ = 0;
            if (_isChangedPage)
            {
                _goToForward = true;
                changePage();
            }
            else
            {
                _splitedRZ = getSplitedReadingZonesOriginalSize(_currentLayoutContainer, _currentReadingMotion);
                readNextSplitedRZ(false);
            }
        }
        else
        {
            _currentReadingMotion = _lastReadingMotion;
        }
    }

    /**
     * Mirror of readNextReadingMotion. The index is set past the end so the first backward step
     * lands on the last zone. On the same page it is reset from the new motion's list, since the
     * old list size no longer applies.
     */
    private void readPreviousReadingMotion ()
    {
        _lastReadingMotion = _currentReadingMotion;
        _currentReadingMotion = _currentReadingMotion.getPreviousReadingMotion();

        if (_currentReadingMotion != null)
        {
            _isChangedPage = checkChangedPage(_lastReadingMotion, _currentReadingMotion);
            _indexSplitedRZ = _splitedRZ.size();
            _nbrMergedRZ = 0;
            if (_isChangedPage)
            {
                _goToForward = false;
                changePage();
            }
            else
            {
                _splitedRZ = getSplitedReadingZonesOriginalSize(_currentLayoutContainer, _currentReadingMotion);
                // Start from the end of the new reading motion's zones
                _indexSplitedRZ = _splitedRZ.size();
                readPreviousSplitedRZ();
            }
        }
        else
        {
            _currentReadingMotion = _lastReadingMotion;
        }
    }
    
    /**
     * Animates straight to the given page-relative rectangle, without touching the split zones.
     */
    public void initRMotionForGoToScene(String sceneId, Rect zoneToZoom)
    {
    	animateMoveToRect(zoneToZoom);    
    }
    
    /**
     * @param p
     *            the point where the finger is set on screen
     * @param readingMotion
     * @return
     */
    private ReadingZone getMergedSplitedRZAverage (Point p, ReadingMotion readingMotion)
    {
    // Initialize pages rect and padding
    Rect page = new Rect(_currentLayoutContainer.getBounds().origin.x,
            _currentLayoutContainer.getBounds().origin.y,
            _currentLayoutContainer.getOriginalSize().width * _currentLayoutContainer.getScale(),
            _currentLayoutContainer.getOriginalSize().height * _currentLayoutContainer.getScale());
    Size padding = new Size(_currentLayoutContainer.getPaddingLeft(),_currentLayoutContainer.getPaddingTop());
    
    // Create the splited readingZone of the new reading Motion.
    _splitedRZ = getSplitedReadingZonesOriginalSize( _currentLayoutContainer, readingMotion);
    // Find the index of the reading zone with the user finger is.
    _indexSplitedRZ = findSplitedReadingZone(_splitedRZ, page, p, padding);
    _indexSplitedRZ = Math.max(_indexSplitedRZ, 0);

    // Merge the readingZone with others.
    
    return mergeSplitedRZAverage (_splitedRZ, _indexSplitedRZ, true, false);

    }    

    /**
     * Toggles between zooming in and zooming out. When the newly merged zone starts where the
     * previous smart zoom did, the reader returns to the full current page at scale 1 and the
     * remembered zone is cleared. Otherwise the new zone is animated and remembered.
     */
    public void startSmartZooming (Point p,LayoutContainer layoutContainer )
    {
    	_navigatorState = NavigatorState.SMART_ZOOMING;
    	// No remembered zone means a fresh start, so the container's motions are loaded first.
    	if (_lastReadingZone.getZone() == null)
        	initializeWithReadingMotion(layoutContainer);
    	setCurrentReadingMotion(layoutContainer.getReadingMotion(p));
    	
    	_currentRZ = getMergedSplitedRZAverage(p, _currentReadingMotion);
    	
    	// Hack, only first 4 decimals 
    	double cx = Math.floor(_currentRZ.getZone().origin.x*10000)/10000;
		double cy = Math.floor(_currentRZ.getZone().origin.y*10000)/10000;
		double lx;
    	double ly;    		if(_lastReadingZone.getZone() != null)    		{    			lx = Math.floor(_lastReadingZone.getZone().origin.x*10000)/10000;    			ly = Math.floor(_lastReadingZone.getZone().origin.y*10000)/10000;    		}    		else    		{    			lx = 0;    			ly = 0;    		}    		    			    	
    	
    	// Origins are compared after truncation to 4 decimals, so 0.12345 and 0.12349 both become
    	// 0.1234 and count as the same zone.
    	if(cx == lx && cy == ly)    			
    	{   
    		// Stopping first ends navigation for the listeners. The stop only has an effect if the
    		// navigator was running.
    		stop();
    		Rect relativeCurrentPageBoundsInSpread = _controllerReader.getCurrentLayoutContainer().getRelativeCurrentPageBoundsInSpread();
    		_controllerReader.startPageAnimationMoveTo(relativeCurrentPageBoundsInSpread,1.0);
    		_lastReadingZone.setZone(null);
    	}
    	else
    	{    		_lastReadingMotion = _currentReadingMotion;
    		_lastReadingZone = _currentRZ;

    		animateMoveReadingZone(_currentRZ);
    	}
    }
  
    /**
     * A null last motion counts as the same page. Only differing page IDs report a change.
     */
    public boolean checkChangedPage (ReadingMotion lastRM, ReadingMotion currentRM)
    {
        if (lastRM != null && !(lastRM.getPageID().equals(currentRM.getPageID())))
        {
            return true;
        }

        return false;
    }

    /**
     * Pads a copy of the zone, picks a zoom that fits the screen without exceeding the reference,
     * starts the controller's animation, and notifies the listeners. For motions of type "730" the
     * reference becomes the container's zoom max first.
     */
    private void animateMoveReadingZone (ReadingZone readingZone)
    {
        _isRunning = true;
        Rect zoneRelative = new Rect(readingZone.getZone());

        addMargin(zoneRelative);
        _animationIsRunning = false;
    	if (_currentReadingMotion.getType().equals("730"))
    	{
    		_scaleRMNavigation = _currentLayoutContainer.getZoomMax();
    	}
    	_currentScaleZoneRelative = checkZoomForRec(zoneRelative, _scaleRMNavigation);
        _controllerReader.startPageAnimationMoveTo(zoneRelative, _currentScaleZoneRelative);
        performMoveToReadingMotion();
           
    	if (ReaderEngineConstants.DEBUG_GUIDED_READING)
    		_currentLayoutContainer.setDebugReadingMotion(zoneRelative);
    }
    
    /**
     * Same sequence as animateMoveReadingZone, for an arbitrary rectangle. The "730" check
     * tolerates a null current motion and uses ZOOM_MAX_LIMIT as the reference.
     */
    private void animateMoveToRect (Rect zoneRect)
    {
        _isRunning = true;
        Rect zoneRelative = new Rect(zoneRect);

        addMargin(zoneRelative);
        _animationIsRunning = false;
       
    	if (_currentReadingMotion != null && _currentReadingMotion.getType().equals("730"))
    	{
    		_scaleRMNavigation = ZOOM_MAX_LIMIT;
    	}
    	_currentScaleZoneRelative = checkZoomForRec(zoneRelative, _scaleRMNavigation);
        _controllerReader.startPageAnimationMoveTo(zoneRelative, _currentScaleZoneRelative);
        performMoveToReadingMotion();
        
       	if (ReaderEngineConstants.DEBUG_GUIDED_READING)
    		_currentLayoutContainer.setDebugReadingMotion(zoneRelative);
    }
    
    /**
     * Widens the page-relative rectangle by 0.003 on each side. Example: x 0.2 with width 0.5
     * becomes x 0.197 with width 0.506. The result is not clamped, so it can extend past the page
     * edges.
     */
    public static void addMargin (Rect r)
    {

        r.origin.x -= 0.003;
        r.origin.y -= 0.003;
        r.size.width += 0.006;
        r.size.height += 0.006;
    }

    /**
     * Requires _lastReadingMotion to be set. Input from the event well is disabled, the
     * orientation is locked and tile rendering is stopped while the move runs, and this navigator
     * is registered so that onAnimationMultipleEnded continues the navigation.
     */
    private void changePage (boolean goToForward)
    {
        String lastpageID = _lastReadingMotion.getPageID();
        String pageID = _currentReadingMotion.getPageID();

        int indexArticle = _controllerReader.getArticleIndexForPageID(pageID);
        int lastIndexArticle = _controllerReader.getArticleIndexForPageID(lastpageID);

        _animationIsRunning = true;

        int pageIndexInSpread;
        // _wasGoToForward records the direction. When the articles are more than one apart, the
        // current page of the spread is kept. Otherwise the move targets the first or last page
        // of the spread, depending on direction, and the bottom offset is animated away.
        if (Math.abs(lastIndexArticle - indexArticle) > 1)
        {
            _changePageToNextArticle = false;
            _wasGoToForward = goToForward;
            pageIndexInSpread = _currentLayoutContainer.getCurrentPageIndexInSpread();

        }
        else
        {

            _changePageToNextArticle = true;
            _wasGoToForward = goToForward;
            pageIndexInSpread = getPageIndexInSpreadForChangePageAnimationDirection(goToForward);
        }

        Rect relativePageBoundsInSpread = _currentLayoutContainer.getRelativePageBoundsInSpread(pageIndexInSpread);
        EventWellLayout.getInstance(_controllerReader.getContext()).desactivate();
        _controllerReader.lockCurrentOrientation();
        _currentLayoutContainer.stopPDFTile();
        _currentLayoutContainer.getAnimationsManager().setAnimationMultipleListener(this);
        _currentLayoutContainer.getAnimationsManager().startAnimationMoveToRect(relativePageBoundsInSpread, 1);
        _currentLayoutContainer.notifyPageIndexChangeListener(pageIndexInSpread);

        if (_changePageToNextArticle)
        {
            _currentLayoutContainer.getAnimationsManager().startAnimationRemoveBottomOffset();
        }

    }

    private void changePage ()
    {
        changePage(_goToForward);
    }

    /**
     * For a spread, forward returns the last page index and backward returns 0. Any other page
     * model returns 0.
     */
    private int getPageIndexInSpreadForChangePageAnimationDirection (boolean isForwardPage)
    {
        int pageIndexInSpread = 0;
        Page page = _currentLayoutContainer.getPageModel();

        if (page instanceof Spread)
        {
            Spread spread = (Spread) page;

            if (isForwardPage)
            {
                pageIndexInSpread = spread.getPages().size() - 1;
            }
        }

        return pageIndexInSpread;
    }

    /**
     * Splits using the current ZOOM_MAX_LIMIT, so that field must be up to date before this is
     * called.
     */
    public List<ReadingZone> getSplitedReadingZonesOriginalSize (LayoutContainer layoutContainer, ReadingMotion readingMotion)
    {
        Size size = layoutContainer.getOriginalSize();
        return readingMotion.splitedReadingZonesOriginalSize(size, ZOOM_MAX_LIMIT);
    }
    

    /**
     * One-shot pager callback: the navigator unregisters itself, then rebuilds the zones for the
     * container now shown. It starts from the first or last zone according to direction. If that
     * zone lies on another page of the spread, it animates there and lets _pageListener continue;
     * otherwise it reads on immediately.
     */
    @Override
    public void isAtIndex (Pager sender, int article, ITouchEventWell eventWell)
    {

        sender.removeOnPagerChangeListener(this);

        _currentLayoutContainer = sender.getCurrentLayoutPager().getLayoutContainer();
        ZOOM_MAX_LIMIT = (float) _currentLayoutContainer.getZoomMax();
        _currentLayoutContainer.setBottomOffset(_bottomOffset);
        _splitedRZ = getSplitedReadingZonesOriginalSize(_currentLayoutContainer, _currentReadingMotion);

        if (!_goToForward && !_isChangePageToFirstRM)
        {
            _indexSplitedRZ =  _splitedRZ.size() - 1;
        }
        else
        {
            _indexSplitedRZ = 0;
        }
        
        
        ReadingZone zone = _splitedRZ.get(_indexSplitedRZ);

        
        Page page = _currentLayoutContainer.getPageModel();
        Spread spread = null;
        int pageIndexInSpread = 0;

        if (page instanceof Spread)
        {
            spread = (Spread) page;
            pageIndexInSpread = _currentLayoutContainer.getCurrentPageIndexInSpread();
        }

        Rect rect1 = zone.getZone();
        Rect rect2;
        boolean isIntersect = false;

        int i = 0;
        if (spread != null)
        {
            // Scans the spread's pages in order and stops at the first one whose relative bounds
            // intersect the chosen zone.
            while (i < spread.getPages().size() && !isIntersect)
            {
                rect2 = _currentLayoutContainer.getRelativePageBoundsInSpread(i);
                isIntersect = rect1.isIntersect(rect2);
                if (!isIntersect)
                {
                    i++;
                }
            }
            pageIndexInSpread = i;
        }

        if (pageIndexInSpread != _currentLayoutContainer.getCurrentPageIndexInSpread())
        {
            _wasGoToForward = _goToForward;
            _currentLayoutContainer.goToPage(pageIndexInSpread, _pageListener, true);
        }
        else
        {
            if (_goToForward )
            {
                // -1 makes the forward step land on zone 0.
                _indexSplitedRZ = -1;
                readNextSplitedRZ(false);
            }
            else
            {
                // size() makes the backward step land on the last zone.
                _indexSplitedRZ = _splitedRZ.size();
                readPreviousSplitedRZ();
            }

            _isChangedPage = false;
            _animationIsRunning = false;
        }
       
    }

    @Override
    public String toString ()
    {
        String localString = "Reading Motion is NULL.";
        if (_currentReadingMotion != null)
        {
            localString = "Reading Motion => \n";

            int cpt = 1;
            // Lists the zones returned by split200pxReadingZones with the fixed arguments 1 and
            // 600x800, numbered from 1, one per line.
            for (ReadingZone zone : _currentReadingMotion.split200pxReadingZones(1, new Size(600, 800)))
            {
                localString += "Splited Zone " + cpt + " : " + zone.getZone().toString() + "\n";
                cpt++;
            }
        }

        return localString;
    }

    /**
     * Two listener slots are kept, and every notification goes to both when they are set.
     */
    public void setOnReadingMotionNavigationListener (OnReadingMotionNavigationListener listener)
    {
        this._onRMNavigationListener = listener;
    }
    
    public void setOnReadingMotionNavigationListenerReflow (OnReadingMotionNavigationListener listener)
    {
        this._onRMNavigationListenerReflow = listener;
    }

    public void performNavigationEnded ()
    {
        if (_onRMNavigationListener != null)
        {
            _onRMNavigationListener.onRMNavigationEnded();
        }
        if (_onRMNavigationListenerReflow!=null)
        {
        	_onRMNavigationListenerReflow.onRMNavigationEnded();
        }
    }
    
    public void performMoveToReadingMotion()
    {
        if (_onRMNavigationListener != null)
        {
        	_onRMNavigationListener.onMoveToReadingMotion();
        }
        if (_onRMNavigationListenerReflow!=null)
        {
        	_onRMNavigationListenerReflow.onMoveToReadingMotion();
        }   	
    }

    /**
     * Continues reading after a move to another page within the same spread. It unregisters itself
     * from the animation manager, then posts the continuation 350 ms later on the handler.
     */
    AnimationMultipleListener _pageListener = new AnimationMultipleListener()
    {

        @Override
        public void onAnimationMultipleStopped (Object sender)
        {
            // do nothing
        }

        @Override
        public void onAnimationMultipleStarted (Object sender)
        {
            // do nothing
        }

        @Override
        public void onAnimationMultipleEnded (Object sender)
        {
            ((LayoutContainerAnimManager) sender).setAnimationMultipleListener(null);

            Runnable readRZAfterAnimation = new Runnable()
            {

                @Override
                public void run ()
                {

                    // Backward reading resumes at the last zone, and any other case resumes at
                    // zone 0.
                    if (!_wasGoToForward && !_isChangePageToFirstRM)
                    {
                        _indexSplitedRZ = _splitedRZ.size();
                        readPreviousSplitedRZ();
                    }
                    else
                    {
                        _indexSplitedRZ = -1;
                        readNextSplitedRZ(false);

                        _isChangePageToFirstRM = false;
                    }

                    _isChangedPage = false;
                    _animationIsRunning = false;

                }
            };

            _handler.postDelayed(readRZAfterAnimation, 350);

        }

        @Override
        public void onAnimationMultipleChanged (Object sender, float[] values)
        {
        }
    };
    
    @Override
    public void onAnimationMultipleStarted (Object sender)
    {
    }
    
    @Override
    public void onAnimationMultipleChanged (Object sender, float[] values)
    {
    	
    }

    /**
     * Receives the end of the changePage animation. For an adjacent article, it snaps the reader
     * to the motion's page and waits for currentPageLoaded. Otherwise it jumps directly to the
     * motion's article, on the last page of a spread when going backward, and currentPageLoaded
     * continues from there.
     */
    @Override
    public void onAnimationMultipleEnded (Object sender)
    {
        if (_changePageToNextArticle)
        {
            ((LayoutContainerAnimManager) sender).setAnimationMultipleListener(null);
            
           // Registering the load listener before snapping ensures the navigator is waiting when
           // the page load is reported.
           _controllerReader.addOnPageLoadListener(_currentReadingMotion.getPageID(), this);
           _controllerReader.snapTo(this, _currentReadingMotion.getPageID());
        }
    	else{
    		int pageIndexInSpread = 0;
    		// select the last page when going backward
    		String pageID = _currentReadingMotion.getPageID();
            int indexArticle = _controllerReader.getArticleIndexForPageID(pageID);
            Article currentArticle = _controllerReader.getAVEDocument().getArticles().get(indexArticle);
            Page page = currentArticle.getCurrentPage(_controllerReader.getContext());
            
            if (page != null)
            { 	
	        	if (page instanceof Spread)
	            {
	                Spread spread = (Spread) page;
	                if (!_wasGoToForward)
	                {
	                	pageIndexInSpread = spread.getPages().size() -1 ;
	                }
	            }
	            _controllerReader.addOnPageLoadListener(pageID, this);
	            EventWellLayout.getInstance(_controllerReader.getContext()).desactivate();
	            _controllerReader.lockCurrentOrientation();		

	            _currentLayoutContainer.stopPDFTile();

	            // change page
	            _controllerReader.goToPageInSpreadInArticle(indexArticle, 0, pageIndexInSpread,null,false);
            }
        }
    }

    @Override
    public void onAnimationMultipleStopped (Object sender)
    {

    }

    /**
     * Runs 1000 ms after the page loads. It repeats the zone and spread-page selection of
     * isAtIndex for the loaded container, then unlocks the orientation that was locked for the
     * page change.
     */
    @Override
    public void currentPageLoaded (final LayoutContainer sender, int index)
    {
    	// Read the zones of the loaded page after a delay
        Runnable readRZAfterPageLoading = new Runnable()
	      {
	          @Override
	          public void run ()
	          {
	        	  _currentLayoutContainer = sender;
	        	  _currentLayoutContainer.setBottomOffset(_bottomOffset);
	        	  
	        	  _splitedRZ = getSplitedReadingZonesOriginalSize(_currentLayoutContainer, _currentReadingMotion);
	        	  if (!_wasGoToForward && !_isChangePageToFirstRM)
	              {
		        	  _indexSplitedRZ = _splitedRZ.size()-1;
		          }
		          else
		          {
		        	  _indexSplitedRZ = 0;
		          }
	    		
	    		
	    		ReadingZone zone = _splitedRZ.get(_indexSplitedRZ);

	            Page page = _currentLayoutContainer.getPageModel();
	            Spread spread = null;
	            int pageIndexInSpread = 0;

	            if (page instanceof Spread)
	            {
	                spread = (Spread)page;
	                pageIndexInSpread = _currentLayoutContainer.getCurrentPageIndexInSpread();
	            }

	    		Rect rzBounds = zone.getZone();
	            Rect pageBounds;
	            int currentPageIndex = 0;
	            boolean isIntersect = false;

	            
	            if (spread != null)
	            {
	                while (currentPageIndex < spread.getPages().size() && !isIntersect)
	                {
	                    pageBounds = _currentLayoutContainer.getRelativePageBoundsInSpread(currentPageIndex);
	                    isIntersect = rzBounds.isIntersect(pageBounds);
	                    if (!isIntersect)
	                    {
	                        currentPageIndex++;
	                    }
	                }
	                pageIndexInSpread = currentPageIndex;
	            }
	            
	            if (pageIndexInSpread != _currentLayoutContainer.getCurrentPageIndexInSpread())
	            {
	                _currentLayoutContainer.goToPage(pageIndexInSpread, _pageListener, true);
	                
	            }
	            else
	            {
	                if (!_wasGoToForward && !_isChangePageToFirstRM)
	                {
	                    _indexSplitedRZ = _splitedRZ.size();
	                    readPreviousSplitedRZ();
	                }
	                else
	                {
	                    _indexSplitedRZ = -1;
	                    readNextSplitedRZ(false);

	                    _isChangePageToFirstRM = false;
	                }

	                _isChangedPage = false;
	                _animationIsRunning = false;

	            }
	            _controllerReader.unlockCurrentOrientation();
	          }
	      };

	      _handler.postDelayed(readRZAfterPageLoading, 1000 );
    }

	/**
	 * STOPPED is set by initialize and stop, GUIDED_READING by every zone step, and SMART_ZOOMING
	 * by startSmartZooming.
	 */
	public enum NavigatorState {
    	STOPPED,
    	GUIDED_READING,
    	SMART_ZOOMING
    }
    
    /**
     * Chooses the first step of startWithReadingMotion. A null value behaves like NONE.
     */
    public enum ReadingMotionDirection{
    	FORWARD, 
    	BACKWARD,
    	NONE
    }
    
    
    
    public NavigatorState getNavigatorState() {
    	return _navigatorState;
    	
    }        
}
