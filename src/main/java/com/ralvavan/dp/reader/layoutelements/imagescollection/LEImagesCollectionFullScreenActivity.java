/*
 * Shows the images of a collection full screen in a swipeable pager and reports back which image
 * was last shown. onCreate reads the collection description and start index from the intent
 * extras. If there are images it builds the pager, page indicator and touch-routing layer;
 * otherwise it finishes with RESULT_CANCELED. The pager calls isAtIndex on each page change, which
 * tracks the index and moves touch routing to the visible page. Back or a double tap returns
 * RESULT_OK with the current index and the description.
 */
package com.ralvavan.dp.reader.layoutelements.imagescollection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.layoutelements.LEImageCollectionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.widgets.pagedview.PageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LEImagesCollectionFullScreenActivity extends Activity implements OnPagerChangeListener
{
	/**
	 * Key for the start page index on entry, and for the last shown index in the result.
	 */
	public static final String EXTRA_DIAPORAMA_INDEX = "ExtraDiaporamaIndex";
	/**
	 * Key for the serializable collection description, read on entry and sent back unchanged in
	 * the result.
	 */
	public static final String EXTRA_DESCRIPTION = "ExtraDescription";
	public static final int REQUEST_CODE_LEIMAGESCOLLECTION = 4900;

	private Handler _handler;
	
	private List<LEImageDescription> _layoutElementImageDesc;
	private ImagesCollectionAdapter _pagerAdapter;
	
	private int _heightBottomBar;
	/**
	 * Page shown now: it starts at the requested index, isAtIndex updates it, and setResult
	 * returns it.
	 */
	private int _currentIndex;
	
	/**
	 * Kept so the runnable posted at the end of onCreate can move the pager to this page once it
	 * exists.
	 */
	private int _extraImagesCollectionIndex;
	private LEImageCollectionDescription _layoutElemImageCollDesc;

	private EventWellLayout _eventWell;
	/**
	 * Page whose pan-zoom view is registered with the event well, so it can be unregistered when
	 * another page becomes current.
	 */
	private ImagesCollectionItem _currentImagesColItem;
	private Pager _pager;	
	private PageIndicator _pagerIndicator;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		_layoutElementImageDesc=new ArrayList<LEImageDescription>();
		// Caption bar height, used as the caption offset only when captions and the page control
		// are both shown.
		_heightBottomBar = Pixels.convertPixelsToDips(this, 30);
		
		_currentIndex=0;
		_handler = SafeHandler.getInstance().createHandler();
		
		Intent intent = getIntent();
		if(intent!=null)
		{
			Bundle bundleExtra = intent.getExtras();
			if(bundleExtra!=null)
			{
				_layoutElemImageCollDesc = (LEImageCollectionDescription) intent.getSerializableExtra(EXTRA_DESCRIPTION);
								
				if(_layoutElemImageCollDesc!=null)
				{					
					_extraImagesCollectionIndex = intent.getIntExtra(EXTRA_DIAPORAMA_INDEX, 0);
					_currentIndex=_extraImagesCollectionIndex;
					
					for(LEImageDescription desc : _layoutElemImageCollDesc.getLayoutElementsImageDescription())
					{
						// Each description's inline caption flag is overwritten with its
						// full-screen flag before the list reaches the adapter.
						desc.setShowedCaption(desc.isShowedCaptionFullScreen());
					}
					_layoutElementImageDesc.addAll(_layoutElemImageCollDesc.getLayoutElementsImageDescription());
				}
			}
		}

		// The list is empty when the intent, its extras or the description is missing, or when the
		// collection has no images; no UI is built then.
		if (_layoutElementImageDesc.size() == 0)
		{
			Log.e("FullScreenImageCollectionActivity",
					"IMAGE_PATH Parameter : load error. finishing fullscreen activity");
			setResult(RESULT_CANCELED);
			finish();
		}
		else
		{
			buildUI();
		}
		
		// Posting defers the jump to the start page until onCreate has returned and the pager has
		// been set up.
		_handler.post(new Runnable() 
		{	
			@Override
			public void run() {
				// the pager is not built when the activity finishes early
				if (_pager != null)
				{
					_pager.goToArticle(_extraImagesCollectionIndex, false);
				}
			}
		});

	}

	/**
	 * Build the activity
	 */
	protected void buildUI()
	{
		FrameLayout rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		_eventWell = new EventWellLayout(this);
		FrameLayout.LayoutParams paramsEventWell = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		_eventWell.setLayoutParams(paramsEventWell);
		
		_pager = new Pager(this, AVEDocument.NavigationModeType.SCROLL);
		_pager.addEffect(EffectDecorator.EffectType.ELLASTIC);
		_pager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The description is non-null here, because buildUI only runs when the list was filled
        // from it.
        _pager.setBackgroundColor(_layoutElemImageCollDesc.getCellBackgroundColor());
        _pager.addOnPagerChangeListener(this);
        // A double tap ends the activity with the same result as Back.
        _pager.setActionOnDoubleClick(finishActivityRunnable);

        _pagerIndicator = new PageIndicator(this);
        FrameLayout.LayoutParams paramsPagerIndicator = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsPagerIndicator.gravity = Gravity.BOTTOM;
        _pagerIndicator.setLayoutParams(paramsPagerIndicator);
        _pagerIndicator.setBackgroundColor(Color.argb(150, 50, 50, 50));

        int paddingTB = Pixels.convertPixelsToDips(this, 8);
        _pagerIndicator.setPadding(0, paddingTB, 0, paddingTB);
		_pagerIndicator.setDotCount(_layoutElementImageDesc.size());
		if(_layoutElemImageCollDesc.isShowPageControlFullScreen())
		{
			_pagerIndicator.setVisibility(View.VISIBLE);
		}
		else
		{
			_pagerIndicator.setVisibility(View.GONE);
		}

		_pagerAdapter = new ImagesCollectionAdapter(this, _layoutElementImageDesc, LEImage.LEImageType.PanZoom, true);

		// A positive offset is used only when captions and the page control are both on; -1 is
		// passed otherwise.
		if(_layoutElemImageCollDesc.hasCaptionShowed() && _layoutElemImageCollDesc.isShowPageControlFullScreen())
		{
			_pagerAdapter.setOffsetForCaption(_heightBottomBar);
		}
		else
		{
			_pagerAdapter.setOffsetForCaption(-1);
		}
	
		_pager.setAdapter(_pagerAdapter, false);
		
		// When full-screen scrolling is off, the pager's layout is never given touches by the
		// event well, so swiping does nothing.
		if(_layoutElemImageCollDesc.isCanScrollFullScreen())
		{
			_eventWell.addViewToReceiveEvents(_pager.getPagerLayoutEventWell());
		}
		

		rootLayout.addView(_pager);
		rootLayout.addView(_pagerIndicator);
		
		// The event well is added last, so it sits above the pager and indicator in the
		// FrameLayout.
		rootLayout.addView(_eventWell);
		
		setContentView(rootLayout);
	}	
	
	/**
	 * Sets the current index and description as the activity result
	 */
	private void setResult()
	{
		Intent i = new Intent();
		i.putExtra(EXTRA_DIAPORAMA_INDEX, _currentIndex);
		i.putExtra(EXTRA_DESCRIPTION, _layoutElemImageCollDesc);
		// This no-argument overload always reports RESULT_OK; only an empty collection cancels.
		setResult(Activity.RESULT_OK, i);
	}
	
	@Override
	public void onBackPressed()
	{
		setResult();
		super.onBackPressed();
		overridePendingTransition(0, android.R.anim.fade_out);
	}
		

	@Override
	public void isAtIndex(Pager sender, int article, ITouchEventWell eventWell)
	{
		_currentIndex=article;
		_pagerIndicator.setActiveDot(article);
		if(_layoutElemImageCollDesc.isCanScrollFullScreen())
		{
			if(_currentImagesColItem != null)
			{
				_eventWell.removeViewToReceiveEvents(_currentImagesColItem.getPanZoomImageViewEventWell());				
			}
			_currentImagesColItem = (ImagesCollectionItem) sender.getCurrentLayoutPager();						
			_eventWell.addViewToReceiveEvents(_currentImagesColItem.getPanZoomImageViewEventWell());
		}		
	}

	@Override
	protected void onDestroy()
	{
		// _pager is still null when onCreate finished early. Each ImagesCollectionItem child still
		// attached is destroyed before the base teardown.
		if (_pager != null)
		{
			for (int i = 0; i < _pager.getChildCount(); i++) 
			{
				View child = _pager.getChildAt(i);
				if (child instanceof ImagesCollectionItem) {
					ImagesCollectionItem page = (ImagesCollectionItem) child;
					page.destroy();
				}
			}
		}
		
		super.onDestroy();
	}


	/**
	 * Runnable calling the appropriate method to finish FullScreenActivity
	 */
	private Runnable finishActivityRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			setResult();
			finish();
			overridePendingTransition(0, android.R.anim.fade_out);
		}
	};


}
