package com.ralvavan.dp.reader.layoutelements.sublayout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.engine.navigation.ILayoutPager;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.engine.navigation.PagerType;
import com.ralvavan.dp.reader.engine.navigation.SnapDirectionType;
import com.ralvavan.dp.reader.engine.navigation.SubLayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.SubLayoutPagerPage;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.visitor.LESubLayoutVisitor;
import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementVisitor;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutDescription;
import com.ralvavan.dp.reader.model.layoutelements.LESubLayoutPageDescription;
import com.ralvavan.dp.reader.widget.pager.PagerAdapterSubPage;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.utils.EventListenerList;
import com.ralvavan.utils.SafeHandler;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

/**
 * It is a layout element which allows to sub layout elements within. Sub layout elements are gathered in layout pager
 * pages. More than one pager page is allowed within the sublayout element. Moreover, an elastic
 * {@link EffectDecorator} effect is added to the pager of the sublayout element.
 */
public class LESubLayout extends LayoutElement<LESubLayoutDescription> implements ILayoutPager.LayoutPagerLoadListener,
		LayoutContainer.OnLoadingListener, OnPagerChangeListener {

	/**
	 * Observer contract, interested to {@link LESubLayout} events
	 */
	public interface SubLayoutEventListener extends EventListener {
		/**
		 * Callback to fire when a page is currently selected in the sublayout
		 * 
		 * @param sender
		 *            The 'observed' sublayout, sending the event
		 * @param currentIndex
		 *            The index of the page that's currently selected
		 */
		public void onPageSelected(LESubLayout sender, int currentIndex);
	}

	/**
	 * Contains the registered {@link SubLayoutEventListener}s
	 */
	private EventListenerList _subLayoutListeners = new EventListenerList();

	/**
	 * The index of the sublayout element's page that's currently selected
	 */
	private int _currentIndexArticle = -1;

	/**
	 * The sub layout pager page in case there is only one page
	 */
	private SubLayoutPagerPage _subLayoutPagerPage;

	/**
	 * The layout pager widget for the sublayout pages
	 */
	private Pager _pager;

	/**
	 * the list of sublayout pages
	 */
	private List<Page> _pages;

	/**
	 * the pager adapter for the layout pager
	 */
	private PagerAdapterSubPage _pagerAdapter;

	/**
	 * touch event well listener for the sublayout
	 */
	protected LESubLayoutEventWellListener _gestureDetector;

	/**
	 * Whether a content index change has been requested recently and is still being handled
	 */
	private boolean _isRunningActionCCI;

	/**
	 * Anchor to go to once the page switch requested by {@link #goToMarker(Anchor)} has been made
	 */
	private Anchor _pendingMarkerAnchor;

	/**
	 * Resets {@link #_isRunningActionCCI} so that a new content index change is accepted
	 */
	Runnable acceptRunningCCIAction = new Runnable() {

		@Override
		public void run() {
			_isRunningActionCCI = false;
		}
	};

	/**
	 * Constructs a new {@link LESubLayout}
	 * 
	 * @param context
	 */
	public LESubLayout(Context context) {
		super(context);
		_currentIndexArticle = -1;
		buildUI();
	}

	/**
	 * Builds both presentations up front, single page and pager. onPreload later picks one based
	 * on the page count.
	 */
	protected void buildUI() {
		this.setBackgroundColor(Color.TRANSPARENT);

		_subLayoutPagerPage = new SubLayoutPagerPage(getContext());
		_subLayoutPagerPage.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Lets the single page's loading completion trigger the fade-in.
		_subLayoutPagerPage.getLayoutContainer().addOnLoadingListener(this);

		_pager = new Pager(getContext(), AVEDocument.NavigationModeType.SWIPE);
		_pager.addEffect(EffectDecorator.EffectType.ELLASTICONCE);
		_pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		_pager.setPagerType(PagerType.PagerPages);
		_pager.setVisibility(View.VISIBLE);
		_pager.setBackgroundColor(Color.TRANSPARENT);
		_pager.setMarginViews(0);
		_pager.setSnapEnableWhenScaled(false);
		_pages = new ArrayList<Page>();
		// The adapter shares the _pages list, so the clear and addAll calls in onPreload change
		// what it serves.
		_pagerAdapter = new PagerAdapterSubPage(getContext(), _pages);

		_gestureDetector = new LESubLayoutEventWellListener(this);
	}

	@Override
	protected void buildAnimations() {
		super.buildAnimations();

		_fadeInAnimation = new AlphaAnimation(0f, 1f);
		_fadeInAnimation.setDuration(200);
		// Fill-after keeps the final alpha once the 200 ms animation ends, so the faded-out view
		// stays transparent until a fade-in.
		_fadeInAnimation.setFillAfter(true);
		_fadeInAnimation.setInterpolator(new DecelerateInterpolator());

		_fadeOutAnimation = new AlphaAnimation(1f, 0f);
		_fadeOutAnimation.setDuration(200);
		_fadeOutAnimation.setFillAfter(true);
		_fadeOutAnimation.setInterpolator(new AccelerateInterpolator());

	}

	// Public methods

	/**
	 * Adds an observer to the list of occurred {@link SubLayoutEventListener#onPageSelected(LESubLayout, int)} events
	 * 
	 * @param subListener
	 *            The observer to add
	 */
	public void addSubLayoutListener(final SubLayoutEventListener subListener) {
		if (subListener != null) {
			_subLayoutListeners.add(SubLayoutEventListener.class, subListener);
		}
	}

	/**
	 * The current sublayout element description contains more than one pager page to display?
	 * 
	 * @return True if the sublayout element description contains more than one pager page to display, otherwise false
	 */
	private boolean isMultiplePages() {
		// Reads the description's page count on each call, so every lifecycle method follows the
		// current description.
		return _layoutElementDescription.getPages().size() > 1;

	}

	/**
	 * The current sublayout element description contains exactly one pager page to display?
	 * 
	 * @return True if the sublayout element description contains exactly one pager page to display, otherwise false
	 */
	private boolean isSinglePage() {
		return _layoutElementDescription.getPages().size() == 1;
	}

	// LayoutElement implementation

	/**
	 * Here is built the the sub layout pages (one or several depending on the number of page to display), according to
	 * the given description
	 */
	@Override
	public void onPreload() {

		_mainView = null;
		_currentIndexArticle = 0;
		// Children are rebuilt on every preload, so the previous main view, whether pager or
		// single page, is detached first.
		this.removeAllViews();

		_pages.clear();

		// With zero pages neither branch runs, no main view is added, and the state is still
		// reported as Loaded.
		if (isMultiplePages()) {

			_pages.addAll(_layoutElementDescription.getPages());

			_pager.setBackgroundColor(_layoutElementDescription.getBackgroundColor());
			// Scroll direction 1 gives pager orientation 1 and any other value gives 0. Only the
			// first page's direction is read, and it applies to all pages.
			_pager.setOrientation(((LESubLayoutPageDescription) _pages.get(0)).getScrollDirection() == 1 ? 1 : 0);
			// Direction 3 reverses the reading order, for example page 0 at the right end of a
			// horizontal strip.
			_pager.setInversedReading(((LESubLayoutPageDescription) _pages.get(0)).getScrollDirection() == 3);
			_pager.showScrollBars(_layoutElementDescription.isScrollBarShown());

			Runnable setAdapterRunnable = new Runnable() {

				@Override
				public void run() {
					_pager.setAdapter(_pagerAdapter, false);
					_pager.prepareReuseCell(0);
					// Runs the page-selection logic for the start index, wiring the first page's
					// event well and notifying listeners before any swipe happens.
					isAtIndex(_pager, _currentIndexArticle, null);
				}
			};
			// Blocks until the adapter is set on the handler's thread, so the pager has its cells
			// before the listener registration and preload below.
			SafeHandler.getInstance().postAndWait(setAdapterRunnable);
			// Kept hidden after preload; onLoad or the loading callbacks fade it in.
			_pager.setVisibility(View.INVISIBLE);
			_pager.getCurrentLayoutPager().setLayoutPagerLoadListener(this);
			_pager.preload();

			_mainView = _pager;
		} else if (isSinglePage() && _layoutElementDescription.getPages().size() > 0) {
			// only 1 page : We directly use the layout container
			_gestureDetector.addViewToReceiveEvents(_subLayoutPagerPage.getLayoutContainer().getEventWellListener(),
					false);
			_subLayoutPagerPage.setBackgroundColor(_layoutElementDescription.getBackgroundColor());
			_subLayoutPagerPage.updateModel(_layoutElementDescription.getPages().get(0));
			_subLayoutPagerPage.preload(SnapDirectionType.LEFT);
			_subLayoutPagerPage.setVisibility(View.INVISIBLE);
			_subLayoutPagerPage.setShowScrollBar(_layoutElementDescription.isScrollBarShown());

			_mainView = _subLayoutPagerPage;
		}

		if (_mainView != null) {
			this.addView(_mainView);
		}

		setLoadContentState(Status.LoadState.Loaded);
	}

	@Override
	public void onLoad() {
		fadeInMainView();
		if (isMultiplePages()) {
			// Pager touch events and page-change callbacks are wired only on load and removed
			// again in onUnload.
			_gestureDetector.addViewToReceiveEvents(_pager.getPagerLayoutEventWell(), false);
			_pager.addOnPagerChangeListener(this);
			_pager.load();
		} else if (isSinglePage()) {
			// only 1 page : We directly use the layout container
			_gestureDetector.addViewToReceiveEvents(_subLayoutPagerPage.getLayoutContainer().getEventWellListener(),
					false);
			_subLayoutPagerPage.load();
		}
	}

	@Override
	public void onStart() {
		if (isMultiplePages()) {
			_pager.start();
		} else if (isSinglePage()) {
			_subLayoutPagerPage.start();
		}
	}

	@Override
	public void onPause() {
		if (isMultiplePages()) {
			_pager.onPageTransitionStart();
		} else if (isSinglePage()) {
			_subLayoutPagerPage.onPageTransitionStart();
		}
	}

	@Override
	public void onUnload() {
		_currentIndexArticle = 0;

		if (isMultiplePages()) {
			_pager.unload();
			// Must mirror the registration made in onLoad so a reloaded element does not receive
			// duplicate events.
			_gestureDetector.removeViewToReceiveEvents(_pager.getPagerLayoutEventWell());
			_pager.removeOnPagerChangeListener(this);
			// After unloading, the pager is re-prepared on page 0, since the index was just reset,
			// so the next display starts from the first page.
			_pager.prepareReuseCell(_currentIndexArticle);
			_pager.preload();
			scrollToCurrentScreen();
		} else if (isSinglePage()) {
			_gestureDetector.removeViewToReceiveEvents(_subLayoutPagerPage.getLayoutContainer().getEventWellListener());
			_subLayoutPagerPage.unload(SnapDirectionType.LEFT);
			// Unload is followed straight away by preload, so the single page stays ready for the
			// next load.
			_subLayoutPagerPage.preload(SnapDirectionType.LEFT);
		}

		// All page-selected observers are dropped on unload. Observers must register again after
		// each unload to keep getting events.
		for (SubLayoutEventListener l : _subLayoutListeners.getListeners(SubLayoutEventListener.class)) {
			_subLayoutListeners.remove(SubLayoutEventListener.class, l);
		}

	}

	@Override
	public void onDestroy() {
		// -1 marks the destroyed state, distinct from the 0 set by preload and unload.
		_currentIndexArticle = -1;
		if (isMultiplePages()) {
			_gestureDetector.removeViewToReceiveEvents(_pager.getPagerLayoutEventWell());
			_pager.unload();
		} else if (isSinglePage()) {
			_gestureDetector.removeViewToReceiveEvents(_subLayoutPagerPage.getLayoutContainer().getEventWellListener());
			_subLayoutPagerPage.destroy();
		}
	}

	@Override
	public void initBounds() {
		super.initBounds();

		if (isSinglePage()
				&& _subLayoutPagerPage.getComponentStateType() != ILayoutPager.ComponentStateType.WaitingModel) {
			_subLayoutPagerPage.getLayoutContainer().initBounds(
					new Constants.Rect(0.0, 0.0, _bounds.size.width, _bounds.size.height));
		}
	}

	@Override
	public void cancelLoading() {
		super.cancelLoading();
		if (isMultiplePages()) {
			// The current layout pager can be null here, for example before the adapter is set.
			ILayoutPager lp = _pager.getCurrentLayoutPager();
			if (lp != null) {
				_pager.getCurrentLayoutPager().onPageTransitionStart();
			}
		} else if (isSinglePage()) {
			_subLayoutPagerPage.onPageTransitionStart();
		}
	}

	/**
	 * Scrolls to the page which corresponds to {@link LESubLayout#_currentIndexArticle}
	 */
	private void scrollToCurrentScreen() {
		_pager.setCurrentScreen(_currentIndexArticle, false);
	}

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return this._gestureDetector;
	}

	/**
	 * Returns the layout pager widget
	 * 
	 * @return The layout pager widget
	 */
	public Pager getPager() {
		return _pager;
	}

	/**
	 * Depending on the number of sublayout pages to display, returns the layout container of the sublayout pager which
	 * is currently selected or the layout container of the single sublayout page to display. If there is not layout
	 * container for any reason, it returns null
	 * 
	 * @return The layout container of the currently selected sublayout pager or the one of the single sublayout page.
	 *         Can be null if there is no layout container.
	 */
	public SubLayoutContainer getCurrentLayoutContainer() {
		// Returns null rather than failing when no description or page list exists yet.
		if (_layoutElementDescription == null || _layoutElementDescription.getPages() == null) {
			return null;
		}
		if (isMultiplePages()) {
			if (_pager.getCurrentLayoutPager() != null) {
				return (SubLayoutContainer) _pager.getCurrentLayoutPager().getLayoutContainer();
			}
			return null;
		} else if (isSinglePage()) {
			return (SubLayoutContainer) _subLayoutPagerPage.getLayoutContainer();
		}
		return null;
	}

	/**
	 * Returns the current layout container (see #getCurrentLayoutContainer) and its neighbors, if exists
	 * 
	 * @return A list of layout containers (max 3 elements)
	 */
	public List<SubLayoutContainer> getLayoutContainers() {
		List<SubLayoutContainer> result = null;

		// Null here means no description, as opposed to an empty list when the description has no
		// pages.
		if (_layoutElementDescription == null || _layoutElementDescription.getPages() == null) {
			return null;
		}

		result = new ArrayList<SubLayoutContainer>();

		if (isMultiplePages()) {
			if (_pager.getCurrentLayoutPager() != null) {
				// Order is current, then previous, then next. Neighbours are added only when they
				// exist.
				result.add((SubLayoutContainer) _pager.getCurrentLayoutPager().getLayoutContainer());
				ILayoutPager previousLayoutPager = _pager.getPreviousLayoutPager();
				ILayoutPager nextLayoutPager = _pager.getNextLayoutPager();

				LayoutContainer previousLayoutContainer;
				LayoutContainer nextLayoutContainer;
				if (previousLayoutPager != null) {
					previousLayoutContainer = previousLayoutPager.getLayoutContainer();
					if (previousLayoutContainer != null) {
						result.add((SubLayoutContainer) previousLayoutContainer);
					}
				}
				if (nextLayoutPager != null) {
					nextLayoutContainer = nextLayoutPager.getLayoutContainer();
					if (nextLayoutContainer != null) {
						result.add((SubLayoutContainer) nextLayoutContainer);
					}
				}
			}
		} else if (isSinglePage()) {
			result.add((SubLayoutContainer) _subLayoutPagerPage.getLayoutContainer());
		}

		return result;
	}

	/**
	 * Allows to set a new selected page index of the sublayout element. Only applies when there are several pages,
	 * the index is valid and differs from the current one, and no other change is in progress.
	 * 
	 * @param index
	 *            The index of the targeted page of the sublayout element
	 */
	@Override
	public void changeContentIndex(final int index) {
		// Ignored unless there are several pages, the index is in 0 to page count minus 1, it
		// differs from the current one, and no change is in progress. previous/next at the ends
		// therefore do nothing.
		if (!isMultiplePages() || index == _currentIndexArticle || _isRunningActionCCI || index < 0
				|| index >= _pages.size()) {
			return;
		}

		// Now, we can set a new actionCCI time to accept it.
		_isRunningActionCCI = true;
		final Anchor markerAnchor = _pendingMarkerAnchor;
		_pendingMarkerAnchor = null;
		// Locks out further index changes for 300 ms. Any changeContentIndex call that arrives
		// while the flag is set is dropped, not queued, so rapid next/previous taps move at most
		// one page per 300 ms.
		postDelayed(acceptRunningCCIAction, 300);

		// The index is only updated and the pager moved once the main view has faded out. If the
		// main view is absent or not visible, the runnable runs at once, in this same call.
		fadeOutMainView(new Runnable() {

			@Override
			public void run() {
				_currentIndexArticle = index;
				_pager.goToArticle(_currentIndexArticle, false);
				if (markerAnchor != null) {
					LayoutContainer layoutContainer = getCurrentLayoutContainer();
					if (layoutContainer != null) {
						layoutContainer.goToMarker(markerAnchor.getName());
					}
				}
			}
		});
	}

	@Override
	public void previousContentIndex() {
		changeContentIndex(_currentIndexArticle - 1);
	}

	@Override
	public void nextContentIndex() {
		changeContentIndex(_currentIndexArticle + 1);
	}

	@Override
	public int getContentIndex() {
		return _currentIndexArticle;
	}

	@Override
	protected synchronized void computeMemorySize() {
	}

	@Override
	public void setFactorScale(double factorScale) {
		super.setFactorScale(factorScale);
		if (isMultiplePages()) {
			_pager.setFactorScale(factorScale);
		} else if (isSinglePage()) {
			_subLayoutPagerPage.setFactorScale(factorScale);
		}
	}

	@Override
	public void accept(LayoutElementVisitor v) {
		// Visitors that know this type get the specific callback; others fall back to the generic
		// handling.
		if (v instanceof LESubLayoutVisitor) {
			((LESubLayoutVisitor) v).visit(this);
		} else {
			super.accept(v);
		}
	}

	/**
	 * Notifies the event {@link SubLayoutEventListener#onPageSelected(LESubLayout, int)} to observers
	 * 
	 * @param currentIndex
	 *            The index of the page that's currently selected
	 */
	protected void performPageSelected(int currentIndex) {
		for (SubLayoutEventListener l : _subLayoutListeners.getListeners(SubLayoutEventListener.class)) {
			l.onPageSelected(this, currentIndex);
		}
	}

	/**
	 * Callback to fire when a page is currently displayed in the pager widget
	 * 
	 * @param sender
	 *            The 'observed' pager widget, sending the event
	 * @param article
	 *            The index of the page that's currently selected
	 * @param eventWell
	 *            The associated touch event well
	 */
	@Override
	public void isAtIndex(Pager sender, int article, ITouchEventWell eventWell) {
		// With a single page this callback has no effect.
		if (_pages.size() > 1) {
			LayoutContainer p = null;
			// Stops routing touch events to the previously selected page before switching. -1
			// means no page was selected yet.
			if (_currentIndexArticle != -1 && _pager.getLayoutPager(_currentIndexArticle) != null) {
				p = _pager.getLayoutPager(_currentIndexArticle).getLayoutContainer();
				if (p != null) {
					_gestureDetector.removeViewToReceiveEvents(p.getEventWellListener());
				}
			}
			_currentIndexArticle = article;

			p = _pager.getLayoutPager(_currentIndexArticle).getLayoutContainer();
			// Registers this element for loading callbacks of the new page, whose
			// onFinishedLELoading fades the main view back in after a change.
			p.addOnLoadingListener(this);
			_gestureDetector.addViewToReceiveEvents(p.getEventWellListener(), true);
			// Observers receive the pager's index, which has just become the current one.
			performPageSelected(article);
		}
	}

	@Override
	public void onFinishedLECreated(LayoutContainer sender, List<LayoutElement<?>> layoutElements) {
	}

	@Override
	public void onFinishedLELoading(LayoutContainer sender, List<LayoutElement<?>> layoutElements) {
		fadeInMainView();
	}

	public void onFinishedUnloading(LayoutContainer sender) {

	}

	public void onFinishedPreloading(LayoutContainer sender) {

	}

	public void onFinishedLoading(LayoutContainer sender) {

	}

	@Override
	public void onLayoutLoaded(Object sender) {
		fadeInMainView();
	}

	/**
	 * Goes to the given anchor, first switching to the page that contains it if it is not the current one.
	 * 
	 * @param markerAnchor
	 *            Anchor to go to
	 */

	public void goToMarker(Anchor markerAnchor) {

		if (markerAnchor != null) {
			// The anchor's index is compared with the current page to decide whether a page change
			// is requested first.
			int targetIndex = markerAnchor.getIndexInLayoutElement();
			if (targetIndex == _currentIndexArticle) {
				LayoutContainer layoutContainer = getCurrentLayoutContainer();
				if (layoutContainer != null) {
					layoutContainer.goToMarker(markerAnchor.getName());
				}
			} else {
				// changeContentIndex may defer the switch until the fade-out ends, so the
				// marker jump is made once the new page is current. If the change is not
				// accepted, the current container is used.
				_pendingMarkerAnchor = markerAnchor;
				changeContentIndex(targetIndex);
				if (_pendingMarkerAnchor != null) {
					_pendingMarkerAnchor = null;
					LayoutContainer layoutContainer = getCurrentLayoutContainer();
					if (layoutContainer != null) {
						layoutContainer.goToMarker(markerAnchor.getName());
					}
				}
			}

		}
	}

	private AlphaAnimation _fadeInAnimation;
	private AlphaAnimation _fadeOutAnimation;
	private View _mainView = null;

	public void fadeOutMainView(final Runnable onHiddenRunnable) {

		// Fades out only from VISIBLE. Any other state skips the animation but still runs the
		// callback, so callers can rely on it being invoked.
		if (_mainView != null && _mainView.getVisibility() == View.VISIBLE) {

			_fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Set explicitly so that fadeInMainView, which only acts on INVISIBLE views,
					// can bring the view back.
					_mainView.setVisibility(View.INVISIBLE);
					onHiddenRunnable.run();
				}
			});

			_mainView.startAnimation(_fadeOutAnimation);

			_mainView.removeCallbacks(fadeOutTimeOutRunnable);
			// Safety timer: if no loading callback fades the view back in within 3000 ms, it is
			// faded in anyway so the sublayout does not stay hidden.
			_handler.postDelayed(fadeOutTimeOutRunnable, 3000);
		} else {
			onHiddenRunnable.run();
		}

	}

	private Runnable fadeOutTimeOutRunnable = new Runnable() {
		@Override
		public void run() {
			fadeInMainView();
		}
	};

	public void fadeInMainView() {

		// A view that is already visible or GONE is left untouched, so repeated loading callbacks
		// do not restart the fade-in.
		if (_mainView != null && _mainView.getVisibility() == View.INVISIBLE) {
			_mainView.setVisibility(View.VISIBLE);
			_mainView.startAnimation(_fadeInAnimation);
		}
	}
}
