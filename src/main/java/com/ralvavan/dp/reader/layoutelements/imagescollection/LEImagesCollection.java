/*
 * Shows an image collection as a horizontally paged slideshow, with an optional dot-indicator
 * strip docked at the bottom, configured by the element's description. The lifecycle callbacks
 * copy the description's images into a list shared with the adapter and keep the pager's current
 * screen in step with _indexImagesCollection, which is saved and restored through LEPersistance.
 * When the pager reports a new index, the indicator follows, the image's scroll-triggered actions
 * run and the slideshow timer is rearmed; the timer's runnable advances the index and wraps to
 * zero. Content-index requests are posted to the main handler and dropped while a fade started by
 * an earlier request is still running.
 */
package com.ralvavan.dp.reader.layoutelements.imagescollection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.engine.navigation.PagerDiaporama;
import com.ralvavan.dp.reader.layoutelements.LEPersistance;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageCollectionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.events.DispatchEvent;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.widgets.pagedview.PageIndicator;

import java.util.ArrayList;

public class LEImagesCollection extends LayoutElement<LEImageCollectionDescription> 
	implements OnPagerChangeListener, PagerDiaporama.OnFadeAnimationChangeIndex {

    private PagerDiaporama _pager;
    
    /**
     * Created in the constructor after buildUI, because it needs the pager's event well; onDestroy
     * detaches and nulls it.
     */
    private LEImagesCollectionEventWellListener _gestureDetector;
    /**
     * Holds the same list instance as _layoutElementImageDesc, so clearing and refilling that list
     * in onPreload changes what the adapter serves.
     */
    private ImagesCollectionAdapter _imageAdapter;
    
    private LinearLayout _layoutPagerIndicator;
    private PageIndicator _pagerIndicator;
    
    /**
     * Used only for the slideshow timer, so removeCallbacks on it cancels a pending automatic
     * advance.
     */
    private Handler _handler = SafeHandler.getInstance().createHandler();
    
    /**
     * Does not repost itself: startAutomaticSlideshow, called from isAtIndex when the pager
     * reports the new page, arms the next run.
     */
    private Runnable automaticForwardRunnable = new Runnable(){

		@Override
		public void run() {
			long transitionDuration = _layoutElementDescription.getSlideshowTransitionMsDuration();
	    	// With the fade effect and a positive duration, every step fades, wrapping to 0 past
	    	// the end (3 images: index 2 becomes 3, which is at least 3, so 0).
	    	if (_layoutElementDescription.getSlideshowEffect() == LEImageCollectionDescription.SLIDESHOW_EFFECT_FADE
	    			&& transitionDuration > 0){
	    		_indexImagesCollection ++;
	    		if (_indexImagesCollection >= _layoutElementImageDesc.size()) {
					_indexImagesCollection = 0;
				}
	    			
	    		_pager.goToArticleWithFadeAnim(_indexImagesCollection, transitionDuration);
	    	} else {
	    		// Without fade, ordinary steps use goToArticle and only the wrap back to the first
	    		// image fades.
	    		_indexImagesCollection ++;
	    		
	    		// Past the last image: wrap around to the first one with a fade.
				if (_indexImagesCollection >= _layoutElementImageDesc.size()) {
	    			_indexImagesCollection = 0;
	    			_pager.goToArticleWithFadeAnim(_indexImagesCollection, transitionDuration);
				} else {
				    _pager.goToArticle(_indexImagesCollection, transitionDuration);
				}
	    	}
	    	
		}};
    
    /**
     * Filled in onPreload from the description; read for bounds checks, the dot count and the
     * current image.
     */
    private ArrayList<LEImageDescription> _layoutElementImageDesc = new ArrayList<LEImageDescription>();

    /**
     * Height of the indicator strip; also passed to the adapter as the caption offset.
     */
    private int _heightBottomBar = Pixels.convertPixelsToDips(getContext(), 30);
    private int _indexImagesCollection = 0;
    
    /**
     * Index snapshot taken in onPreload and onUnload; onLoad compares it with the current index to
     * detect a change, such as a restored state, that needs the pager rebuilt.
     */
    private int _previousIndexFromState = -1;

    /**
     * True from the start of a changeContentIndex fade until onFadeAnimationChangeIndexEnded;
     * requests arriving meanwhile are ignored.
     */
    private boolean _isRunningActionCCI = false;
    
    public LEImagesCollection(Context context) {
		super(context);
		// Must run before the listener is built, since _pager is created here and read on the next
		// lines.
		buildUI();
		
		_gestureDetector = new LEImagesCollectionEventWellListener(this);
		_gestureDetector.setPager(_pager.getPagerLayoutEventWell());
	}

    protected void buildUI() {
    	_imageAdapter = new ImagesCollectionAdapter(getContext(), _layoutElementImageDesc, LEImage.LEImageType.KenBurns, false);
    	
    	_pager = new PagerDiaporama(getContext(), AVEDocument.NavigationModeType.SCROLL);
    	_pager.addEffect(EffectDecorator.EffectType.ELLASTICONCE);
    	_pager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    	_pager.setOrientation(0);
    	// The list is still empty at this point; onPreload sets the adapter again after filling
    	// it.
    	_pager.setAdapter(_imageAdapter, false);
        
        _layoutPagerIndicator = new LinearLayout(getContext());
        FrameLayout.LayoutParams paramsPagerIndicator = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, _heightBottomBar);
        paramsPagerIndicator.gravity = Gravity.BOTTOM;
        _layoutPagerIndicator.setLayoutParams(paramsPagerIndicator);
        // Semi-transparent dark grey (alpha 150) so images stay visible under the dots.
        _layoutPagerIndicator.setBackgroundColor(Color.argb(150, 50, 50, 50));
        
        _pagerIndicator = new PageIndicator(getContext());
        _pagerIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        _layoutPagerIndicator.addView(_pagerIndicator);
        
    	// The strip is added after the pager so it is drawn above it.
    	addView(_pager);
        addView(_layoutPagerIndicator);
    }
    
    public Pager getPager() {
		return _pager;
	}
	
	protected int getDPChangeContentIndex() {
		// Per-element saved index, defaulting to the description's start index; a group entry then
		// overrides it, with that value as its default (nothing saved and start index 2 gives 2).
		int changeContentIndex = LEPersistance.getInstance(getContext()).getLEEntry(_layoutElementDescription.getID(), "change_content_index", _layoutElementDescription.getStartIndex());
		return LEPersistance.getInstance(getContext()).getGroupIDEntry(_layoutElementDescription.getGroupsIDs(), "change_content_index", changeContentIndex);
	}
	
	@Override
	protected boolean onSaveLEState() {
		super.onSaveLEState();
		
		boolean isSavedLEState = super.onSaveLEState();
		
		// The index is written only when the base class reports that it saved state.
		if (isSavedLEState){
			LEPersistance.getInstance(getContext()).addLEEntry(_layoutElementDescription.getID(), "change_content_index", _indexImagesCollection);
		}
		
		return isSavedLEState;
	}
	
	@Override
	public void onRestoreLEState() {
		super.onRestoreLEState();
		
		int startIndexImagesCollection = getDPChangeContentIndex();
		// Set before onPreload, which snapshots and displays this index.
		this._indexImagesCollection = startIndexImagesCollection;
	}
    
	@Override
	public void onPreload() {
		_previousIndexFromState = _indexImagesCollection;
		
		setBackgroundColor(_layoutElementDescription.getBackgroundColor());
		
		_imageAdapter.setAutomaticSlideShow(_layoutElementDescription.isSlideshowAutomatic());
		
		if (_layoutElementDescription.isShowPageControl()) {
        	_layoutPagerIndicator.setVisibility(View.VISIBLE);
        } else {
        	_layoutPagerIndicator.setVisibility(View.GONE);
        }
		
		// The caption is shifted above the strip only when both caption and page control show; -1
		// means no offset.
		if (_layoutElementDescription.hasCaptionShowed() && _layoutElementDescription.isShowPageControl()) {
        	_imageAdapter.setOffsetForCaption(_heightBottomBar);
        } else {
        	_imageAdapter.setOffsetForCaption(-1);
        }

		_layoutElementImageDesc.clear();
		_layoutElementImageDesc.addAll(_layoutElementDescription.getLayoutElementsImageDescription());
		
		this._pagerIndicator.setDotCount(_layoutElementImageDesc.size());
		this._pager.setAdapter(_imageAdapter, false);
		// Builds the cells around the current index before preloading, then jumps there without
		// animation.
		this._pager.prepareReuseCell(_indexImagesCollection);
        this._pager.preload();
        
        scrollToCurrentScreen();
	}
	
	@Override
	public void onLoad() {
		// If the index changed after preload, the preloaded cells are discarded and rebuilt at the
		// new index before loading.
		boolean needScrollToCurrentScreen = _previousIndexFromState != _indexImagesCollection;
		if (needScrollToCurrentScreen){
			 this._pager.unload();
		        
			this._pager.prepareReuseCell(_indexImagesCollection);
	        this._pager.preload();
	        scrollToCurrentScreen();
		}

		this._pager.load();
	}
	
	@Override
	public void onStart() {
		this._pager.start();
		// Called directly so the indicator, the first image's scroll actions and the slideshow
		// timer start without waiting for a page change; the listener is registered afterwards.
		isAtIndex(_pager, _indexImagesCollection, null);
		this._pager.addOnPagerChangeListener(this);
	}
	
	@Override
	public void onPause() {
		// Signals a transition start to the pager and cancels any pending automatic advance.
		this._pager.onPageTransitionStart();
		stopAutomaticSlideshow();
	}

	@Override
	protected synchronized void computeMemorySize() {
		// nothing
	}
	
	@Override
	public void onUnload() {
		// Keeps the pager preloaded at the current index, so a later onLoad with the same index
		// needs no rebuild.
		_previousIndexFromState = _indexImagesCollection;

		this._pager.removeOnPagerChangeListener(this);		
		this._pager.unload();
		this._pager.prepareReuseCell(_indexImagesCollection);
		this._pager.preload();
		scrollToCurrentScreen();
	}
	
	@Override
	public void onDestroy() {
		stopAutomaticSlideshow();
	    this._gestureDetector.setPager(null);
	    this._gestureDetector.setLayoutElement(null);
	    this._gestureDetector = null;
	    // Each ImagesCollectionItem child of the pager is destroyed before all views are removed.
	    for (int i = 0; i < _pager.getChildCount(); i++) {
			View child = _pager.getChildAt(i);
			if (child instanceof ImagesCollectionItem) {
				((ImagesCollectionItem) child).destroy();
			}
		}
		this._pager.removeOnPagerChangeListener(this);
		this.removeAllViews();
	}
	
	private void scrollToCurrentScreen() {
		this._pager.setCurrentScreen(_indexImagesCollection, false);
	}
	
	public void goToIndex(int index) {
		// Out-of-range indexes are ignored rather than wrapped; the field is set before the pager
		// reports the new page.
		if (index >= 0 && index < _layoutElementImageDesc.size()) {
			_indexImagesCollection = index;
			if (_layoutElementDescription.getSlideshowEffect() == LEImageCollectionDescription.SLIDESHOW_EFFECT_FADE) {
				_pager.goToArticleWithFadeAnim(_indexImagesCollection);
			} else {
				_pager.goToArticle(_indexImagesCollection, true);
			}
		}
	}
	
	@Override
	public void changeContentIndex(final int index) {
		
		// Checks run when the posted task executes: for 3 images, nextContentIndex at index 2 asks
		// for 3, which fails the range check and is ignored, as is previousContentIndex at 0.
		SafeHandler.getInstance().post(new Runnable() {
			
			@Override
			public void run() {
				if (_isRunningActionCCI) {
					return;
				}
				if (index == _indexImagesCollection) {
					return;
				}
				if (index >= 0 && index < _layoutElementImageDesc.size()) {
				    _indexImagesCollection = index;
				    
				   _isRunningActionCCI = true;
				   
				   // The listener is attached only for this fade and cleared in
				   // onFadeAnimationChangeIndexEnded, which also releases _isRunningActionCCI.
				   _pager.setFadeAnimationChangeIndexListener(LEImagesCollection.this);
				   _pager.goToArticleWithFadeAnim(_indexImagesCollection);
				}
			}
		});
		
	}

	@Override
	public int getContentIndex() {
		return _indexImagesCollection;
	}
	
	@Override
	public void previousContentIndex() {
		changeContentIndex(_indexImagesCollection-1);
	}
	
	@Override
	public void nextContentIndex() {
		changeContentIndex(_indexImagesCollection+1);
	}
	
	@Override
	public void startFullscreen() {
		runFullscreenMode();
    }
	
	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return _gestureDetector;
	}
	
	public void runFullscreenMode() {
        // Notifies registered fullscreen listeners, then starts the fullscreen activity with the
        // description and current index; the context is cast to Activity.
        if (_layoutElementDescription.isFullScreen()){
        	DispatchListenersManager.getInstance().perform(new DispatchEvent<OnLEImagesCollectionFullScreenListener>(OnLEImagesCollectionFullScreenListener.class) {
        		@Override
        		public void dispatch(OnLEImagesCollectionFullScreenListener listener) {
        			listener.onLEImagesCollectionFullScreen(LEImagesCollection.this);
        		}
        	});
            Intent i = new Intent(getContext(), LEImagesCollectionFullScreenActivity.class);
            i.putExtra("ExtraDescription", _layoutElementDescription);
            i.putExtra("ExtraDiaporamaIndex", _indexImagesCollection);
            
            
            ((Activity) getContext()).startActivityForResult(i, LEImagesCollectionFullScreenActivity.REQUEST_CODE_LEIMAGESCOLLECTION);
            ((Activity)getContext()).overridePendingTransition(android.R.anim.fade_in, 0);
        } else {
        	Log.d("LEImageCollection", "FullScreen isn't allowed.");
        }
    }

	@Override
	public void isAtIndex(Pager sender, int article, ITouchEventWell eventWell) {
		// The pager is the source of truth for the index here, overriding any value set earlier.
		_indexImagesCollection = article;
		this._pagerIndicator.setActiveDot(article);
		if (getCurrentLEImageDescription() != null){
			// Runs the actions that the newly shown image declares for the Scroll trigger.
			for (AveActionDescription action : getCurrentLEImageDescription().getAveActions(AveActionDescription.TriggerType.Scroll)) {
				performOnAveAction(action);
			}
		}
		
		startAutomaticSlideshow();
	}
	
	public LEImageDescription getCurrentLEImageDescription(){
		LEImageDescription imageDescription = null;
		
		if (_indexImagesCollection >= 0 && _indexImagesCollection < _layoutElementImageDesc.size()) {
			imageDescription = _layoutElementImageDesc.get(_indexImagesCollection);
		}
		
		return imageDescription;
	}
	
	public void startAutomaticSlideshow(){
		if (_layoutElementDescription.isSlideshowAutomatic()){
			long transitionMs = _layoutElementDescription.getSlideshowTransitionMsDuration();
			long timeMs = _layoutElementDescription.getSlideshowImageMsDuration();
			// Each image stays at least 250 ms longer than the transition: image 1000 ms and
			// transition 1500 ms gives 750 < 1500, so 1750 ms; otherwise the image duration is
			// used.
			if (transitionMs > 0 && _layoutElementDescription.getSlideshowImageMsDuration() - 250 < transitionMs){
				timeMs = transitionMs + 250;
			}
			// Cleared first so at most one advance is pending.
			_handler.removeCallbacks(automaticForwardRunnable);
			_handler.postDelayed(automaticForwardRunnable, timeMs);
		}
	}
	
	public void stopAutomaticSlideshow(){
		_handler.removeCallbacks(automaticForwardRunnable);
	}

	@Override
	public void onFadeAnimationChangeIndexStart() {
		// nothing
	}

	@Override
	public void onFadeAnimationChangeIndexEnded() {
		_pager.setFadeAnimationChangeIndexListener(null);
		_isRunningActionCCI = false;
	}
}
