/*
 * Hosts a paged document reader: the constructor restores reader settings, prepares the bitmap
 * disk cache and registers for dispatched loading, orientation and fullscreen events. It then
 * builds an outer article Pager whose current page is the article index, while each article's
 * inner pager holds the page or spread index. Navigation calls act at once when the target is
 * already current and loaded; otherwise they move the pager and park the request in maps keyed by
 * article index or by Point(article, page), which the LayoutContainer loading callbacks drain once
 * the target reports creation or loading. With fade transitions enabled, jumps hide the view first
 * and any finished load fades it back in, with a timed fallback. Popups, web links and fullscreen
 * element activities are opened from here, their results come back as AveActions, and release()
 * tears down the shared singletons in a fixed order.
 */
package com.ralvavan.dp.reader.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvavan.dp.reader.engine.navigation.ILayoutPager;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainer;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainerAnimManager;
import com.ralvavan.dp.reader.engine.navigation.LayoutPagerPage;
import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.engine.navigation.PagerType;
import com.ralvavan.dp.reader.engine.navigation.SnapDirectionType;
import com.ralvavan.dp.reader.engine.navigation.overlay.ILayoutPagerPageOverlayFactory;
import com.ralvavan.dp.reader.gallery.GalleryControler;
import com.ralvavan.dp.reader.layoutelements.FullscreenLEActivity;
import com.ralvavan.dp.reader.layoutelements.LEPersistance;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementFactory;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.layoutelements.image.tile.TileLoader;
import com.ralvavan.dp.reader.layoutelements.imagescollection.LEImagesCollectionFullScreenActivity;
import com.ralvavan.dp.reader.layoutelements.map.MapCameraPosition;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.PdfContainerNewLib;
import com.ralvavan.dp.reader.layoutelements.popup.LEPopupActivity;
import com.ralvavan.dp.reader.layoutelements.popup.LEPopupContainer;
import com.ralvavan.dp.reader.layoutelements.popup.LEPopupFullScreenActivity;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;
import com.ralvavan.dp.reader.layoutelements.visitor.LESubLayoutVisitor;
import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementMediaVisitor;
import com.ralvavan.dp.reader.layoutelements.webview.LEWebViewFullScreenActivity;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.actions.AveActionChangeContentIndex;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveActionGoToMarker;
import com.ralvavan.dp.reader.model.actions.AveActionGoToWeb;
import com.ralvavan.dp.reader.model.actions.AveActionMapGoToLocation;
import com.ralvavan.dp.reader.model.actions.AveActionMediaGoTo;
import com.ralvavan.dp.reader.model.actions.AveActionShowPopup;
import com.ralvavan.dp.reader.model.layoutelements.LEImageCollectionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;
import com.ralvavan.dp.reader.model.layoutelements.map.LEMapDescription;
import com.ralvavan.dp.reader.model.layoutelements.specific.LEDefinitionDescription;
import com.ralvavan.dp.reader.model.locations.AnchorLocation;
import com.ralvavan.dp.reader.model.locations.ElementLocation;
import com.ralvavan.dp.reader.model.locations.PagePositionLocation;
import com.ralvavan.dp.reader.model.locations.ReaderLocation;
import com.ralvavan.dp.reader.model.locations.SceneLocation;
import com.ralvavan.dp.reader.persistance.Persistor;
import com.ralvavan.dp.reader.persistance.ReaderPDFPersistance;
import com.ralvavan.dp.reader.persistance.ReaderPersistance;
import com.ralvavan.dp.reader.readingmotion.OnReadingMotionDetectorListener;
import com.ralvavan.dp.reader.readingmotion.OnReadingMotionNavigationListener;
import com.ralvavan.dp.reader.readingmotion.ReadingMotionNavigator;
import com.ralvavan.dp.reader.services.rendering.RenderPreviewsEngine;
import com.ralvavan.dp.reader.widget.pager.PagerAdapterArticle;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.events.DispatchEvent;
import com.ralvavan.events.DispatchListenersManager;
import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.AnimationMultiple.AnimationMultipleListener;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.DialogUtils;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.cache.BitmapCache;
import com.ralvavan.utils.cache.ReusedBitmapCache;
import com.ralvavan.utils.support.IntentSupport;
import com.ralvavan.utils.wrapper.AFMultiOSWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Lint's ViewConstructor warning is suppressed because the only constructor takes an AVEDocument
 * besides the Context, so the view cannot be inflated from XML. It registers itself as the
 * listener for pager, screen switch, loading, orientation lock, fullscreen request, animation,
 * dialog and settings property events.
 */
@SuppressLint("ViewConstructor")
public class ReaderView extends ReaderViewAbs implements OrientationLockListener, LayoutContainer.OnLoadingListener,
        FullscreenLEActivity.FullscreenLEActivityRequestListener, PagerLayout.OnScreenSwitchListener,
        AnimationMultiple.AnimationMultipleListener, DialogUtils.SimpleQuestionListener, PropertyChangeListener {


    /**
     * Outer pager across articles. Its current page is the article index, and getLayoutPager(i)
     * exposes the layout pager of article i, whose own pager gives the page or spread index read
     * by getCurrentPageIndex.
     */
    private Pager _pagerForArticles;

    /**
     * Adapter over the document's articles; it reports pager changes and screen switches back to
     * this view, in addition to the listeners added on the pager itself.
     */
    private PagerAdapterArticle _readerAdapter;


    /**
     * Shared EventWellLayout singleton added under the pager. Navigation methods deactivate it
     * before moving, and isAtIndex or the animation end callbacks activate it again, so it stays
     * off while a jump is in progress.
     */
    private EventWellLayout _eventWellLayout;

    /**
     * In-view popup created by showPopup for popup types handled without an activity; kept so that
     * onConfigurationChanged can dismiss it while it is still showing. Null until the first such
     * popup.
     */
    private LEPopupContainer _lePopup;


    /**
     * Kept here and attached to the current container's reading motion detector in isAtIndex, each
     * time a page settles while guided navigation is on.
     */
    private OnReadingMotionDetectorListener _onReadingMotionDetectorListener;
    /**
     * Handed to the ReadingMotionNavigator only if guided navigation is active at the moment the
     * matching setter runs.
     */
    private OnReadingMotionNavigationListener _onReadingMotionNavigationListener;
    private OnReadingMotionNavigationListener _onReadingMotionNavigationListenerReflow;
    /**
     * Singleton navigator; the constructor makes this view its controller, and article jumps stop
     * it before moving.
     */
    private ReadingMotionNavigator _readingMotionNavigator;

    /**
     * False until the outer pager first settles in isAtIndex. While false, scroll animations are
     * forced off and configuration changes skip stopping the navigator and hiding the current
     * container.
     */
    private boolean _isReaderInitialized;

    /**
     * Hard orientation lock requested through onOrientationLocked. While true,
     * lockCurrentOrientation and unlockCurrentOrientation do nothing, so swipes and page loads
     * cannot change the requested orientation.
     */
    private boolean _isLocked;


    /**
     * Built once in buildAnimation and reused for every transition by fadeInReaderView and
     * fadeOutReaderView.
     */
    private AlphaAnimation _fadeInAnimation;
    private AlphaAnimation _fadeOutAnimation;

    /**
     * Host Activity; the constructor casts getContext(), so creating this view with a context that
     * is not an Activity throws ClassCastException.
     */
    private Activity _context;

    /* Helper */
    private Handler _handler;

    /* Events */
    private ReaderGlobalListener _readerGlobalListeners;
    /**
     * Set as the action listener of every element a container creates, in onFinishedLECreated, and
     * also fed actions rebuilt from fullscreen activity results.
     */
    private AveActionController _aveActionController;

    /* pages loading and scene loading pending during goToX execution */
    private Map<Point, AveActionGoToMarker> _pagePendingAveActions;
    /**
     * Scene waiting for its article to load, keyed by article index, so each article holds at most
     * one pending scene; the entry is removed once the reading motion for it starts.
     */
    private Map<Integer, String> _goToSceneIdPending;
    /**
     * Pending in-spread page jumps keyed by Point(article index, page index in spread); the
     * callers in this class store a null listener. Drained by lunchGoToPageInSpreadAfterIsAtIndex
     * from onFinishedLECreated.
     */
    private Map<Point, AnimationMultipleListener> _goToPageInSpreadPending;
    /**
     * Page load listeners keyed by Point(article, page). Lists under a page key run once and are
     * then removed; the Point(-1, -1) key is read as the any-page list, which performOnPageLoad
     * never removes.
     */
    private Map<Point, List<OnPageLoadListener>> _onPageLoadListener;


    /**
     * Set by goToAnchor when the target page is already loaded, and reset when the current page
     * next finishes loading.
     */
    private boolean _launchMarkerInIsAtIndex;

    /**
     * Gate for draining _goToPageInSpreadPending in onFinishedLECreated; set when a spread jump
     * was parked and cleared after one pending jump has been replayed.
     */
    private boolean _goToPageInSpreadCalled;
    /**
     * Set when goToScene parks a scene; together with the pending map it makes onFinishedLELoading
     * call launchGoToSceneAfterIsAtIndex.
     */
    private boolean _goToSceneCalled;
    /**
     * Zoom flag of the last goToScene call; launchGoToSceneAfterIsAtIndex reads it to decide
     * whether landscape still needs a page switch before the reading motion.
     */
    private boolean _goToSceneWithScaleAnimation;

    /**
     * Animation choice of the last five-argument goToPageInSpreadInArticle call, reused when a
     * parked spread jump is finally replayed.
     */
    private boolean _isGoToPageInSpreadWithAnimation;
    /**
     * Article index whose pending scene _pageListener starts once the page switch animation ends.
     */
    private int _currentIndexPageToGo;

    /**
     * Singleton that restores reader settings at construction and saves them on property changes,
     * only while isReaderPeristanceEnabled returns true.
     */
    private ReaderPDFPersistance _readerSettingsPersistor;


    /**
     * Order matters: _context is assigned before buildDiskCache passes it to BitmapCache, and
     * buildUI runs after the controller, listeners and pending maps exist, so anything the pager
     * reports during setup finds them ready.
     */
    public ReaderView(Context context, AVEDocument document) {
        super(context, document);

        // Drops any bitmap cache left by a previous reader, so buildDiskCache initializes the disk
        // cache on the instance obtained afterwards, in this document's folder.
        BitmapCache.releaseInstance();


        this._context = (Activity) this.getContext();
        // Handler for the fade timeout, posted marker jumps and delayed scene motions;
        // removeCallbacks in fadeInReaderView and the fullscreen listener relies on posting
        // through this same instance.
        this._handler = SafeHandler.getInstance().createHandler();

        /* configure aveAction */
        _aveActionController = new AveActionController(this);

        this._readingMotionNavigator = ReadingMotionNavigator.getInstance();
        _readingMotionNavigator.setController(this);

        /* configure listener */
        this._readerGlobalListeners = new ReaderGlobalListener();

        this._isReaderInitialized = false;

        this._lePopup = null;

        this._isLocked = false;

        // All four maps start empty; requests parked before a page loads wait here until the
        // matching load callback consumes them.
        this._pagePendingAveActions = new HashMap<Point, AveActionGoToMarker>();
        this._goToSceneIdPending = new HashMap<Integer, String>();
        this._goToPageInSpreadPending = new HashMap<Point, AnimationMultiple.AnimationMultipleListener>();
        this._onPageLoadListener = new HashMap<Point, List<OnPageLoadListener>>();

        buildDiskCache();
        _readerSettingsPersistor = ReaderPDFPersistance.getInstance(context);
        // Settings are restored before this view subscribes to their property changes, so change
        // events fired during the restore do not reach propertyChange and trigger a save.
        if (isReaderPeristanceEnabled()) {
            this._readerSettingsPersistor.restore(this._document.getReaderSettings());

            this._document.getReaderSettings().addPropertyChangeListener(this);
        }

        // Register for dispatched events
        DispatchListenersManager.getInstance().addListener(LayoutContainer.OnLoadingListener.class, this);
        // Dispatched events of these listener types now reach this view through
        // DispatchListenersManager; release() later releases that manager instance.
        DispatchListenersManager.getInstance().addListener(OrientationLockListener.class, this);
        DispatchListenersManager.getInstance().addListener(FullscreenLEActivity.FullscreenLEActivityRequestListener.class, this);

        // initialize gallery engine
        GalleryControler.getInstance(this._context, this._document.getGallery());

        // start rendering previews on large screens
        final Point screenSize = DeviceUtils.getDisplaySize(getContext());
        // Previews are rendered only when the longer display side exceeds 1280 pixels: a 1920 x
        // 1080 display starts rendering, a 1280 x 800 one does not.
        if (Math.max(screenSize.x, screenSize.y) > 1280) {
            RenderPreviewsEngine.getInstance().render(context, document);
        }

        // Sets the requested orientation from the document's available layouts before the pager is
        // built.
        applyOrientation(_context, this._document);

        buildUI();

        buildAnimation();
    }

    /**
     * Persistence of reader settings depends only on whether the document's menu bar contains item
     * 2; propertyChange runs this check again on every change.
     */
    public boolean isReaderPeristanceEnabled() {
        return this._document.getMenuBar().containsItem(2);
    }

    /**
     * Creates the adapter and the outer pager, configures paging from the document, then adds the
     * shared event well and the pager as children, in that order.
     */
    protected void buildUI() {
        // with fade transitions the view starts hidden and is faded in once loaded
        if (this._document.hasFadeTransitionEnable())
            this.setVisibility(INVISIBLE);

        /* Pager reader */
        _readerAdapter = new PagerAdapterArticle(this._document);
        _readerAdapter.setPagerChangeListener(this);
        _readerAdapter.setScreenSwitchListener(this);


        // When swiping is disabled the pager gets navigation mode NONE instead of the document's
        // article navigation mode, and no elastic effect is added below.
        _pagerForArticles = new Pager(_context,
                this._document.isSwipeEnabled() ? this._document.getArticleNavigation() : AVEDocument.NavigationModeType.NONE);
        _pagerForArticles.addOnPagerChangeListener(this);
        _pagerForArticles.addOnScreenSwitchListener(this);

        if (this._document.isSwipeEnabled()) {
            _pagerForArticles.addEffect(EffectDecorator.EffectType.ELLASTIC);
        }

        _pagerForArticles.setPagerType(PagerType.PagerArticle);
        _pagerForArticles.setForceClearEventWell(true);
        _pagerForArticles.setOrientation(0);

        // Scroll bars are hidden for paging mode 1
        int pagingMode = this._document.getPagingMode();
        if (pagingMode == 1) {
            _pagerForArticles.showScrollBars(false);
        }

        // Switch reading direction for right to left documents.
        if (!this._document.isRightToLeftMode()) {
            _pagerForArticles.setInversedReading(false);
        } else {
            // Right-to-left documents invert the reading order and also force snapping toward the
            // end direction; left-to-right documents only switch inversion off.
            _pagerForArticles.setInversedReading(true);
            _pagerForArticles.setForceSnapEndDirection(true);
        }

        _pagerForArticles.setMarginViews(Pixels.convertPixelsToDips(getContext(), 12));

        _pagerForArticles.setAdapter(_readerAdapter, false);

        /* EventWellLayout */
        _eventWellLayout = EventWellLayout.getInstance(_context);

        // The event well is a singleton that may still be attached to another view tree; Android
        // throws IllegalStateException when adding a child that already has a parent, so it is
        // detached first.
        if (_eventWellLayout.getParent() != null) {
            ((ViewGroup) _eventWellLayout.getParent()).removeView(_eventWellLayout);
        }

        _eventWellLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        _eventWellLayout.addViewLastToReceiveEvents(_pagerForArticles.getPagerLayoutEventWell());

        this.addView(_eventWellLayout);

        // Added after the event well, so with the default child drawing order the pager draws
        // above it.
        this.addView(_pagerForArticles);
    }

    /**
     * Fade in decelerates and fade out accelerates, 200 ms each; the same two objects serve every
     * later transition.
     */
    protected void buildAnimation() {
        _fadeInAnimation = new AlphaAnimation(0.f, 1.f);
        _fadeInAnimation.setDuration(200);
        _fadeInAnimation.setInterpolator(new DecelerateInterpolator());

        _fadeOutAnimation = new AlphaAnimation(1.f, 0.f);
        _fadeOutAnimation.setDuration(200);
        _fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
    }



    /**
     * The listener is always stored, but passed to the navigator only if guided navigation is on
     * when this runs.
     */
    public void setOnReadingMotionNavigationListener(OnReadingMotionNavigationListener onReadingMotionNavigationListener) {
        this._onReadingMotionNavigationListener = onReadingMotionNavigationListener;

        if (this._document.getReaderSettings().isGuidedNavigationActivated()) {
            this._readingMotionNavigator.setOnReadingMotionNavigationListener(this._onReadingMotionNavigationListener);
        }
    }

    /**
     * Same rule as the plain setter, for the navigator's reflow listener slot.
     */
    public void setOnReadingMotionNavigationListenerReflow(OnReadingMotionNavigationListener listener) {
        this._onReadingMotionNavigationListenerReflow = listener;

        if (this._document.getReaderSettings().isGuidedNavigationActivated()) {
            this._readingMotionNavigator
                    .setOnReadingMotionNavigationListenerReflow(this._onReadingMotionNavigationListenerReflow);
        }
    }

    /**
     * Only stored here; isAtIndex attaches it to each settled container while guided navigation is
     * on.
     */
    public void setOnReadingMotionDetectorListener(OnReadingMotionDetectorListener onReadingMotionDetectorListener) {
        this._onReadingMotionDetectorListener = onReadingMotionDetectorListener;

    }

    /**
     * This method is used to obtain the AveActionController
     *
     * @return AveActionController
     */
    public AveActionController getAveActionController() {
        return _aveActionController;
    }


    /**
     * This method is used to obtain the ReadingMotionNavigator
     *
     * @return ReadingMotionNavigator
     */
    public ReadingMotionNavigator getReadingMotionNavigator() {
        return _readingMotionNavigator;
    }

    /**
     * This method is used to set the ReadingMotionNavigator
     *
     * @param readingMotionNavigator
     */
    public void setReadingMotionNavigator(ReadingMotionNavigator readingMotionNavigator) {
        this._readingMotionNavigator = readingMotionNavigator;
    }

    /**
     * This method is used to find a layout element by id
     *
     * @param layoutElementID
     * @return LayoutElement<?>
     */
    public LayoutElement<?> findLayoutElementByID(String layoutElementID, List<LayoutElement<?>> layoutElements) {
        // Depth-first search through the list and, for visible LESubLayout elements only, through
        // their current container's elements. The loop does not stop on a match, so the last match
        // in order wins: for [A with the ID, visible sublayout S holding B with the ID], B is
        // returned. Null entries are skipped, and null is returned when nothing matches.
        LayoutElement<?> result = null;

        for (LayoutElement<?> layoutElement : layoutElements) {
            if (layoutElement != null) {
                if (layoutElement.getLayoutElementDescription().getID() != null
                        && layoutElement.getLayoutElementDescription().getID().equals(layoutElementID)) {
                    result = layoutElement;
                } else {
                    if (layoutElement instanceof LESubLayout && layoutElement.getVisibility() == View.VISIBLE) {
                        LayoutContainer subLayoutContainer = ((LESubLayout) layoutElement).getCurrentLayoutContainer();

                        if (subLayoutContainer != null) {
                            LayoutElement<?> resultTemp = findLayoutElementByID(layoutElementID,
                                    subLayoutContainer.getLayoutElements());
                            if (resultTemp != null) {
                                result = resultTemp;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * This method is used to find many layout element by a group layout id.
     *
     * @param groupID
     * @return List<LayoutElement<?>>
     */
    public List<LayoutElement<?>> findLayoutElementByGroupID(String groupID, List<LayoutElement<?>> layoutElements) {
        // Collects each element whose group IDs contain groupID, adding it once per list even if
        // several of its group IDs match, and appends the matches found in each LESubLayout's
        // current container whatever its visibility. The result is an empty list, not null, when
        // nothing matches.
        List<LayoutElement<?>> result = new ArrayList<LayoutElement<?>>();

        for (LayoutElement<?> layoutElement : layoutElements) {
            for (String leGroupID : layoutElement.getLayoutElementDescription().getGroupsIDs()) {
                if (leGroupID.equals(groupID) && !result.contains(layoutElement))
                    result.add(layoutElement);
            }

            if (layoutElement instanceof LESubLayout) {
                LayoutContainer subLayoutContainer = ((LESubLayout) layoutElement).getCurrentLayoutContainer();
                if (subLayoutContainer != null) {
                    result.addAll(findLayoutElementByGroupID(groupID, subLayoutContainer.getLayoutElements()));
                }
            }
        }

        return result;
    }

    /**
     * This method is used to obtain the document
     *
     * @return AVEDocument
     */
    public AVEDocument getAVEDocument() {
        return this._document;
    }

    /**
     * This method is used to obtain the current globalListener
     *
     * @return ReaderGlobalListeners
     */
    public ReaderGlobalListener getGlobalListener() {
        return this._readerGlobalListeners;
    }

    /**
     * This method is used to go to the specified page
     *
     * @param indexArticle
     * @param indexPage
     */
    public void goToPageInArticle(int indexArticle, int indexPage) {
        // Requests a scroll animation by default; the neighbour test in the three-argument
        // overload may still turn it off.
        this.goToPageInArticle(indexArticle, indexPage, true);
    }

    /**
     * This method is used to go to the specified page
     *
     * @param indexArticle
     * @param indexPage
     */
    public void goToPageInArticle(int indexArticle, int indexPage, boolean withScrollAnimation) {
        // Ignore an article index out of range
        if (indexArticle < 0 || indexArticle >= this._document.getArticles().size())
            return;

        // Animation survives only once the reader has settled and the target is near: the same
        // article with a page distance below 2, or an adjacent article whose inner pager already
        // shows indexPage (0 when that article has no pager yet). From article 2 page 3, (2, 4)
        // scrolls, (3, p) scrolls when article 3 sits on page p, and (2, 6) jumps without
        // scrolling.
        if (!this._isReaderInitialized)
            withScrollAnimation = false;

        // Current article and page indexes
        int numArticle = getCurrentArticleIndex();
        int numPage = getCurrentPageIndex();

        final ILayoutPager layoutPager = _pagerForArticles.getLayoutPager(indexArticle);
        int targetPage = 0;

        if (layoutPager != null) {
            final Pager targetPager = layoutPager.getPager();
            if (targetPager != null) {
                targetPage = targetPager.getCurrentPage();
            }
        }

        // Detect if the scrolling animation should be used. The animation
        // should be used only if the target is a neighbour page in the same
        // article, or the current page of an immediately previous or next
        // article

        withScrollAnimation = withScrollAnimation && (((indexArticle == numArticle) && (Math.abs(numPage - indexPage) < 2)) || ((indexPage == targetPage) && (Math
                .abs(numArticle - indexArticle) < 2)));

        if (!withScrollAnimation) {
            // Without animation, page -1 means the article itself rather than a page, and the
            // article jump is made without scrolling.
            if (indexPage != -1)
                internalGoToPageInArticle(indexArticle, indexPage);
            else
                internalGoToArticle(indexArticle, false);
        } else {
            // Animated: inside the current article only the inner pager scrolls; for an adjacent
            // article the outer pager scrolls and that article keeps the page it already shows.
            if (indexArticle == numArticle)
                internalGoToPageInCurrentArticle(indexPage, true);
            else if (indexPage == targetPage && indexArticle != numArticle)
                internalGoToArticle(indexArticle, true);
            else if (indexPage < 0)
                internalGoToArticle(indexArticle, true);
        }
    }

    /**
     * Finds the page of the scene's spread that holds the scene. Page rects are laid side by side
     * as fractions of the spread size, each origin shifted right by the previous page's width, and
     * the first one intersecting the scene rect wins. With a 2000 wide spread of two 1000 wide
     * pages each rect is 0.5 wide and page 1 starts 0.5 after page 0, so a scene starting at 0.6
     * selects page 1. If none intersects, the loop ends on the last page; unknown scene IDs are
     * ignored.
     */
    public void goToScene(String sceneId, boolean withZoomAnimation) {
        // récupérer la scene pour récupèrer l'index
        Spread spr = getAVEDocument().getScenes().get(sceneId);

        if (spr != null) {
            int i = 0;
            boolean isIntersect = false;
            Constants.Rect relativePageBoundsInSpread = new Constants.Rect();
            while (i < spr.getPages().size() && !isIntersect) {
                final Page currentPage = spr.getPages().get(i++);
                relativePageBoundsInSpread.origin.x += relativePageBoundsInSpread.size.width;
                relativePageBoundsInSpread.size.height = currentPage.getSize().height / spr.getSize().height;
                relativePageBoundsInSpread.size.width = currentPage.getSize().width / spr.getSize().width;
                // La scene est-elle intersectée par la page courante?
                Constants.Rect relativeSceneBounds = getAVEDocument().getSceneRect().get(sceneId);
                if (relativePageBoundsInSpread.isIntersect(relativeSceneBounds)) {
                    isIntersect = true;
                }
            }
            // The post-increment leaves i one past the page last checked, so it is stepped back to
            // that page's index.
            int pageIndexInSpread = --i;
            this._goToSceneWithScaleAnimation = withZoomAnimation;
            if (spr != null) {
                // Si la vue n'est pas sur l'article qui possède la scene.
                int indexArticle = spr.getArticleIndex();
                // Another article: the scene is parked under its article and the reader goes to
                // spread 0 of that article at the found page; onFinishedLELoading then calls
                // launchGoToSceneAfterIsAtIndex.
                if (indexArticle != _currentArticleIndex) {
                    this._goToSceneCalled = true;
                    this._goToSceneIdPending.put(indexArticle, sceneId);
                    // on va d'abord à la bonne page
                    this.goToPageInSpreadInArticle(indexArticle, 0, pageIndexInSpread, null);

                    // Si l'article est déjà sur la scene.
                } else {
                    // La scene n'est pas chargée
                    if (!getCurrentLayoutContainer().isLELoaded()) {
                        // Same article but its elements are not loaded yet: the scene is only
                        // parked, and the loading callback starts it.
                        this._goToSceneCalled = true;
                        this._goToSceneIdPending.put(indexArticle, sceneId);
                        // La scene est chargée
                    } else {
                        // Sans animation de zoom, rien à faire en paysage.
                        if (!(_goToSceneWithScaleAnimation || this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)) {
                            return;
                        }

                        // The reading motion starts at once only when the current page model is a
                        // Spread; other page models do nothing here.
                        final Page page = getCurrentLayoutContainer().getPageModel();
                        // On ne peut pas zoomer dans le mag.
                        if (page instanceof Spread) {
                            // initiate reading motion
                            getReadingMotionNavigator().initRMotionForGoToScene(sceneId,
                                    getAVEDocument().getSceneRect().get(sceneId));
                        }
                    }
                }
            }
        }

    }

    /**
     * This method is used to go to the specified page
     *
     * @param indexArticle
     * @param indexSpread
     */
    public void goToPageInSpreadInArticle(int indexArticle, int indexSpread, int indexPage,
                                          AnimationMultipleListener listener, boolean withScrollAnimation) {
        // Applies the neighbour test of goToPageInArticle to spread indexes and stores the outcome
        // in _isGoToPageInSpreadWithAnimation for a later replay. Without animation it delegates
        // to the four-argument overload; with animation it scrolls by spread the same way
        // goToPageInArticle scrolls by page.
        if (!this._isReaderInitialized)
            withScrollAnimation = false;

        // Current article and page indexes
        int numArticle = getCurrentArticleIndex();
        int numPage = getCurrentPageIndex();

        final ILayoutPager layoutPager = this._pagerForArticles.getLayoutPager(indexArticle);
        int targetPage = 0;

        if (layoutPager != null) {
            final Pager targetPager = layoutPager.getPager();
            if (targetPager != null) {
                targetPage = targetPager.getCurrentPage();
            }
        }

        // Detect if the scrolling animation should be used. The animation
        // should be used only if the target is a neighbour spread in the same
        // article, or the current spread of an immediately previous or next
        // article

        withScrollAnimation = withScrollAnimation && (((indexArticle == numArticle) && (Math.abs(numPage - indexSpread) < 2)) || ((indexSpread == targetPage) && (Math
                .abs(numArticle - indexArticle) < 2)));

        this._isGoToPageInSpreadWithAnimation = withScrollAnimation;

        if (!withScrollAnimation) {
            this.goToPageInSpreadInArticle(indexArticle, indexSpread, indexPage, listener);
        } else {

            if (indexArticle == numArticle)
                internalGoToPageInCurrentArticle(indexSpread, true);
            else if (indexSpread == targetPage && indexArticle != numArticle)
                internalGoToArticle(indexArticle, true);
            else if (indexSpread < 0)
                internalGoToArticle(indexArticle, true);
        }
    }

    /**
     * This method is used to go to the specified page
     *
     * @param indexArticle
     * @param indexSpread
     */
    public void goToPageInSpreadInArticle(int indexArticle, int indexSpread, int indexPage,
                                          AnimationMultipleListener listener) {
        // Current article and page indexes
        int numArticle = getCurrentArticleIndex();

        // With a real spread index there are three cases: a different article or spread fades and
        // jumps, snapping RIGHT when indexPage is 1 and LEFT otherwise; the current spread with no
        // container or unloaded elements parks Point(article, indexPage) for onFinishedLECreated;
        // a loaded current spread switches page at once without animation. Spread -1 goes to the
        // article start.
        if (indexSpread != -1) {

            if (indexArticle != getCurrentArticleIndex() || indexSpread != getCurrentPageIndex()) {
                SnapDirectionType direction = SnapDirectionType.LEFT;
                if (indexPage == 1) {
                    direction = SnapDirectionType.RIGHT;
                }
                internalGoToPageInArticle(indexArticle, indexSpread, direction);

            } else if (indexArticle == getCurrentArticleIndex()
                    && (this._pagerForArticles.getLayoutPager(numArticle).getLayoutContainer() == null || !this._pagerForArticles
                    .getLayoutPager(numArticle).getLayoutContainer().isLELoaded())) {
                this._goToPageInSpreadCalled = true;
                this._goToPageInSpreadPending.put(new Point(indexArticle, indexPage), null);

            } else {
                internalGoToPageInSpread(indexPage, numArticle, null, false);
            }
        } else {
            internalGoToArticle(indexArticle, false);
        }
    }

    /**
     * Acts only when numArticle is the current article, since only the current article's container
     * is addressed.
     */
    private void internalGoToPageInSpread(int indexPage, int numArticle, AnimationMultipleListener listener,
                                          boolean withAnimation) {
        if (numArticle == getCurrentArticleIndex()) {
            final LayoutContainer layoutContainer = this._pagerForArticles.getLayoutPager(numArticle)
                    .getLayoutContainer();
            layoutContainer.goToPage(indexPage, listener, withAnimation);
        }
    }

    /**
     * Already on the target: the global listeners are notified and the view is made visible.
     * Otherwise the event well is switched off and the pager moves after the fade-out ends, or at
     * once when fading is disabled; the next loading callback fades the view back in.
     */
    private void internalGoToPageInArticle(int indexArticle, int indexPage) {

        final int numArticle = getCurrentArticleIndex();
        final int numPage = getCurrentPageIndex();
        if (numArticle == indexArticle && numPage == indexPage) {
            final LayoutContainer layoutContainer = this._pagerForArticles.getLayoutPager(numArticle)
                    .getLayoutContainer();
            this._readerGlobalListeners.performGoToPageInArticle(layoutContainer, indexArticle, indexPage);
            fadeInReaderView();
        } else {
            EventWellLayout.getInstance(_context).desactivate();
            fadeOutReaderView(new Runnable() {
                @Override
                public void run() {
                    _pagerForArticles.goToPageInArticle(indexArticle, indexPage);
                }
            });
        }
    }

    /**
     * Same as the two-argument version, but the pager jump also carries the snap direction chosen
     * by goToPageInSpreadInArticle.
     */
    private void internalGoToPageInArticle(final int indexArticle, final int indexPage,
                                           final SnapDirectionType direction) {

        final int numArticle = getCurrentArticleIndex();

        final int numPage = getCurrentPageIndex();
        if (numArticle == indexArticle && numPage == indexPage) {
            final LayoutContainer layoutContainer = this._pagerForArticles.getLayoutPager(numArticle)
                    .getLayoutContainer();
            this._readerGlobalListeners.performGoToPageInArticle(layoutContainer, indexArticle, indexPage);
            fadeInReaderView();
        } else {
            EventWellLayout.getInstance(_context).desactivate();
            fadeOutReaderView(new Runnable() {
                @Override
                public void run() {
                    _pagerForArticles.goToPageInArticle(indexArticle, indexPage,direction);
                }
            });
        }
    }

    /**
     * Page 0 of the requested article counts as already there. Otherwise the reading motion is
     * stopped and the outer pager moves; it scrolls only when animation was asked and the articles
     * are adjacent, and fades and jumps in every other case.
     */
    private void internalGoToArticle(final int article, boolean withScrollAnimation) {
        // Current article and page indexes
        int numArticle = getCurrentArticleIndex();
        int numPage = getCurrentPageIndex();

        if (numArticle == article && numPage == 0) {
            LayoutContainer layoutContainer = this._pagerForArticles.getLayoutPager(numArticle).getLayoutContainer();
            this._readerGlobalListeners.performGoToPageInArticle(layoutContainer, article, 0);
            fadeInReaderView();
        } else {

            _readingMotionNavigator.stop();

            EventWellLayout.getInstance(_context).desactivate();

            withScrollAnimation = withScrollAnimation && ((Math.abs(numArticle - article) < 2));

            if (!withScrollAnimation) {
                fadeOutReaderView(new Runnable() {
                    @Override
                    public void run() {
                        _pagerForArticles.goToArticle(article, false);
                    }
                });
            } else {
                _pagerForArticles.goToArticle(article, true);
            }

        }
    }

    /**
     * Page -1 is ignored. Staying on the current page only notifies listeners and fades in; any
     * other page is scrolled to in the inner pager with the event well off.
     */
    private void internalGoToPageInCurrentArticle(int pageIndex, boolean withScrollAnimation) {
        if (pageIndex != -1) {

            // Current article and page indexes
            int numArticle = getCurrentArticleIndex();
            int numPage = getCurrentPageIndex();

            if (numPage == pageIndex) {
                LayoutContainer layoutContainer = this._pagerForArticles.getLayoutPager(numArticle)
                        .getLayoutContainer();
                this._readerGlobalListeners.performGoToPageInArticle(layoutContainer, numArticle, pageIndex);
                fadeInReaderView();
            } else {
                EventWellLayout.getInstance(_context).desactivate();
                this._pagerForArticles.goToPageInCurrentArticle(pageIndex, true);
            }

        }
    }

    /**
     * Cancels the pending fade-out timeout and animates only from INVISIBLE, so repeated calls
     * while visible do nothing. Without fade transitions nothing happens at all.
     */
    private void fadeInReaderView() {
        if (this._document.hasFadeTransitionEnable()) {
            this._handler.removeCallbacks(_fadeOutTimeOutRunnable);
            if (getVisibility() == INVISIBLE) {
                setVisibility(VISIBLE);
                startAnimation(_fadeInAnimation);
            }
        }
    }

    /**
     * Runs onHiddenRunnable once the view is hidden: at once when fading is disabled or the view
     * is not VISIBLE, otherwise when the fade-out ends. A 3000 ms timeout fades the view back in
     * if no loading callback has done so first.
     */
    private void fadeOutReaderView(final Runnable onHiddenRunnable) {
        if (!this._document.hasFadeTransitionEnable()) {
            onHiddenRunnable.run();
            return;
        }

        if (getVisibility() == VISIBLE) {
            // The listener is set on the shared animation at each call, so it carries the runnable
            // of the latest fade-out.
            _fadeOutAnimation.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ReaderView.this.setVisibility(INVISIBLE);
                    onHiddenRunnable.run();
                }
            });
            startAnimation(_fadeOutAnimation);

            this._handler.postDelayed(_fadeOutTimeOutRunnable, 3000);
        } else {
            onHiddenRunnable.run();
        }

    }

    /**
     * Posted by fadeOutReaderView and removed by fadeInReaderView.
     */
    private Runnable _fadeOutTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            fadeInReaderView();
        }
    };

    /**
     * Container of the article shown by the outer pager; goToScene, the scene replay, popups and
     * offsets all address it.
     */
    public LayoutContainer getCurrentLayoutContainer() {
        return _pagerForArticles.getCurrentLayoutPager().getLayoutContainer();
    }

    @Override
    public int getCurrentArticleIndex() {
        return _pagerForArticles.getCurrentPage();
    }

    /**
     * Falls back to 0 when the current article has no layout pager or inner pager yet, so an
     * unbuilt article reads as being on its first page.
     */
    @Override
    public int getCurrentPageIndex() {
        int pageIndex = 0;

        Pager p = null;
        ILayoutPager lp = _pagerForArticles.getLayoutPager(this.getCurrentArticleIndex());
        if (lp != null) {
            p = lp.getPager();
        }

        if (p != null) {
            pageIndex = p.getCurrentPage();
        }

        return pageIndex;
    }

    /*************************************************************************************
     * LifeCycle Methods
     ************************************************************************************/

    public void onPause() {

        // Pauses the pager and releases the persistence singletons; onResume recreates them for
        // this document before resuming the pager.
        this._pagerForArticles.onPause();
        LEPersistance.releaseInstance();

        Persistor.releaseInstance();
        ReaderPersistance.releaseInstance();
    }

    public void onResume() {

        // Persistor is initialized with the document path first, then ReaderPersistance is created
        // for this view and document.
        Persistor.getInstance(this.getContext()).initialize(this.getAVEDocument().getDocumentPath());
        ReaderPersistance.getInstance(this, this.getAVEDocument());

        this._pagerForArticles.onResume();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Global listeners are told first, while the pager and views still exist. Then cell content is
     * unloaded and destroyed, children are removed, persistence is dropped through onPause, and
     * finally tile loading, executors and the shared singletons are released, including the
     * dispatch manager holding this view's registrations.
     */
    public void release() {
        _readerGlobalListeners.performOnReleased(this);

        this._pagerForArticles.unload();

        this._pagerForArticles.unload();
        this._pagerForArticles.destroy(-1);
        this._pagerForArticles.destroy(1);
        this._pagerForArticles.destroy(0);
        this._pagerForArticles.removeAllViews();

        this.removeAllViews();

        onPause();

        // The tiled views are gone, so their queued preview decodes are dropped.
        TileLoader.getInstance().stopAnyTask();

        Executors.release();

        LayoutElementFactory.releaseInstance();

        GalleryControler.release();

        BitmapCache.releaseInstance();

        PdfContainerNewLib.getExecutor().clear();
        PdfContainerNewLib.releaseInstance();

        DispatchListenersManager.releaseInstance();

        EventWellLayout.releaseInstance();

        ReusedBitmapCache.releaseInstance();

        RenderPreviewsEngine.releaseInstance();
    }

    public void onDestroy() {

    }

    /*************************************************************************************
     * Pager Listener Methods
     ************************************************************************************/

    @Override
    public void isAtIndex(Pager sender, int index, ITouchEventWell eventWell) {

        // Runs when the outer pager settles on an article. The first call marks the reader
        // initialized, the event well returns unless a reading motion is running, the detector
        // listener is attached while guided navigation is on, and the preview engine follows
        // Spread pages.
        if (!this._isReaderInitialized)
            this._isReaderInitialized = true;

        if (!this._readingMotionNavigator.isRunning())
            EventWellLayout.getInstance(_context).activate();

        if (this._document.getReaderSettings().isGuidedNavigationActivated()) {
            this.getCurrentLayoutContainer().getReadingMotionDetector()
                    .addOnReadingMotionDetectorListener(this._onReadingMotionDetectorListener);
        }

        super.isAtIndex(sender, index, eventWell);
        Page currentArticle = getCurrentLayoutContainer().getPageModel();
        if (currentArticle instanceof Spread) {
            RenderPreviewsEngine.getInstance().changeCurrentPage(currentArticle);
        }
    }

    /**
     * Launch the function called goToPageInSpread when the isAtIndex function
     * is called
     */
    public void lunchGoToPageInSpreadAfterIsAtIndex() {
        // Picks a pending in-spread jump for the current article (the last one met during HashMap
        // iteration when several exist), removes only that entry and replays it with its stored
        // listener and _isGoToPageInSpreadWithAnimation.
        final int articleIndex = getCurrentArticleIndex();
        Point key = null;
        AnimationMultipleListener value = null;

        for (Iterator<Entry<Point, AnimationMultipleListener>> it = this._goToPageInSpreadPending.entrySet()
                .iterator(); it.hasNext(); ) {
            Entry<Point, AnimationMultipleListener> pageChangeSpreadEntry = it.next();

            Point position = pageChangeSpreadEntry.getKey();
            if (articleIndex == position.x) {
                key = position;
                value = pageChangeSpreadEntry.getValue();
            }
        }
        if (key != null) {
            this._goToPageInSpreadPending.remove(key);
            internalGoToPageInSpread(key.y, key.x, value, _isGoToPageInSpreadWithAnimation);
        }
    }

    public boolean didCallGoToPageInSpreadAt(int articleIndex) {
        // True as soon as one pending in-spread jump targets articleIndex; the loop stops at the
        // first hit.
        boolean result = false;

        Entry<Point, AnimationMultipleListener> ent;
        for (Iterator<Entry<Point, AnimationMultipleListener>> it = this._goToPageInSpreadPending.entrySet()
                .iterator(); it.hasNext() && !result; ) {
            ent = it.next();
            Point position = ent.getKey();
            if (articleIndex == position.x)
                result = true;
        }

        return result;
    }

    /**
     * Launch the function called goToScene when the isAtIndex function is
     * called
     */
    public void launchGoToSceneAfterIsAtIndex(LayoutContainer sender, int index) {
        // Starts the scene parked for article index, if any. On a Spread whose shown page n does
        // not intersect the scene, or in landscape without zoom, it first switches to page size -
        // 1 - n (0 to 1 and 1 to 0 in a two-page spread), remembers the article in
        // _currentIndexPageToGo and leaves the scene to _pageListener; otherwise the reading
        // motion starts now and the entry is removed.
        if (this._goToSceneIdPending.containsKey(index)) {
            String sceneId = this._goToSceneIdPending.get(index);
            Page p = getCurrentLayoutContainer().getPageModel();
            if (p instanceof Spread) {
                Spread sp = (Spread) p;

                int n = getCurrentLayoutContainer().getCurrentPageIndexInSpread();
                Constants.Rect relativePageBoundsInSpread = getCurrentLayoutContainer().getRelativePageBoundsInSpread(n);
                // La scene est-elle intersectée par la page courante?
                Constants.Rect relativeSceneBounds = getAVEDocument().getSceneRect().get(sceneId);
                if (!relativePageBoundsInSpread.isIntersect(relativeSceneBounds)
                        || (!_goToSceneWithScaleAnimation && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
                    this._currentIndexPageToGo = index;
                    getCurrentLayoutContainer().goToPage(sp.getPages().size() - 1 - n, _pageListener, false);
                } else {
                    getReadingMotionNavigator().initRMotionForGoToScene(sceneId,
                            getAVEDocument().getSceneRect().get(sceneId));
                    this._goToSceneIdPending.remove(index);
                }

            } else {
                getReadingMotionNavigator().initRMotionForGoToScene(sceneId,
                        getAVEDocument().getSceneRect().get(sceneId));
                this._goToSceneIdPending.remove(index);
            }
        }
    }

    /*************************************************************************************
     * ScreenSwitch Listener Methods
     ************************************************************************************/
    @Override
    public void onScreenBeginSwitching(PagerLayout sender, int screen, ITouchEventWell event) {

        // Orientation is pinned while a screen switch is under way; onScreenSwitched sets it back
        // from the document layouts.
        lockCurrentOrientation();
    }

    @Override
    public void onScreenSwitched(PagerLayout sender, int screen, ITouchEventWell event) {
        unlockCurrentOrientation();
    }

    /*************************************************************************************
     * Orientation Convenience Methods
     ************************************************************************************/

    public void lockCurrentOrientation() {

        // Soft lock: keeps the current orientation through the wrapper's landscape or portrait
        // sensor values, or leaves it unspecified for other configurations; skipped while the hard
        // lock is on.
        if (!_isLocked) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this._context.setRequestedOrientation(AFMultiOSWrapper.getScreenOrientationLandscapeSensor());
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this._context.setRequestedOrientation(AFMultiOSWrapper.getScreenOrientationPortraitSensor());
            } else {
                this._context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * Hard lock to the fixed current orientation, marking _isLocked so the soft locks and unlocks
     * from swipes and loads are skipped until onOrientationUnlocked.
     */
    public void overideLockCurrentOrientation() {
        this._isLocked = true;

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this._context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this._context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this._context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Returns to the document-based orientation unless the hard lock is on.
     */
    public void unlockCurrentOrientation() {
        if (!this._isLocked)
            ReaderView.applyOrientation(this._context, getAVEDocument());
    }

    /**
     * Default call for readers, based on the document layouts.
     *
     * @param activity
     * @param document
     */
    public static void applyOrientation(Activity activity, AVEDocument document) {
        // Both layouts let the sensor choose freely, a single layout restricts to that
        // orientation, and a document with neither leaves it unspecified.
        if (document.isAvailableHLayout() && document.isAvailableVLayout()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (document.isAvailableHLayout()) {
            activity.setRequestedOrientation(AFMultiOSWrapper.getScreenOrientationLandscapeSensor());
        } else if (document.isAvailableVLayout()) {
            activity.setRequestedOrientation(AFMultiOSWrapper.getScreenOrientationPortraitSensor());
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /*************************************************************************************
     * Animation Methods
     ************************************************************************************/

    public void startPageAnimationMoveTo(Constants.Rect zone, double scale) {
        // Registers this view on the container's animation manager so that
        // onAnimationMultipleEnded turns the event well back on and resumes loading when the move
        // ends.
        final LayoutContainer currentLayoutContainer = this.getCurrentLayoutContainer();
        currentLayoutContainer.getAnimationsManager().setAnimationMultipleListener(this);
        currentLayoutContainer.getAnimationsManager().startAnimationMoveToRect(zone, scale);
    }

    @Override
    public void onAnimationMultipleStarted(Object sender) {
    }

    @Override
    public void onAnimationMultipleChanged(Object sender, float[] values) {
    }

    /**
     * Unregisters from the sender, which is cast to LayoutContainerAnimManager, reactivates the
     * event well and, if snapTo had disabled pager loading, enables it again, loads and starts the
     * pager.
     */
    @Override
    public void onAnimationMultipleEnded(Object sender) {
        ((LayoutContainerAnimManager) sender).setAnimationMultipleListener(null);

        EventWellLayout.getInstance(_context).activate();
        if (!this._pagerForArticles.isEnableLoadCalled()) {
            this._pagerForArticles.enableLoadCalled(true);
            this._pagerForArticles.load();
            this._pagerForArticles.start();
        }
    }

    /**
     * This method is used to go to the substitution version of the current page
     *
     * @param listener to return event when the pager finish to snap
     * @param pageID   ID of page we want to load
     */

    public void snapTo(OnPagerChangeListener listener, String pageID) {
        // Moves to the article holding pageID with scrolling, with pager loading disabled until
        // onAnimationMultipleEnded re-enables it. The listener stays registered on the outer pager
        // after the snap; an unknown ID goes to article 0.
        int articleIndex = this.getArticleIndexForPageID(pageID);

        this._pagerForArticles.addOnPagerChangeListener(listener);

        this._pagerForArticles.enableLoadCalled(false);
        this._pagerForArticles.goToArticle(articleIndex, true);
    }

    /**
     * Scans every page of every article in the layout chosen for this context; the last matching
     * article wins and 0 is returned when nothing matches. If page "x" appears in articles 1 and
     * 4, the result is 4.
     */
    public int getArticleIndexForPageID(String pageID) {
        int index = 0, articleTargetedIndex = 0;
        LayoutDescription bestLayout = this._document.getBestLayout(this._context);

        for (Article article : this._document.getArticles()) {
            List<Page> pages = article.getLayout(bestLayout).getPages();

            for (Page p : pages) {
                if (p.getIndex().equals(pageID)) {
                    articleTargetedIndex = index;
                }
            }
            index++;
        }
        return articleTargetedIndex;
    }


    /**
     * Each loaded media element receives every media listener held by the global listener at load
     * time; listeners added later reach only elements loaded afterwards.
     */
    private LayoutElementMediaVisitor _leMediaVisitor = new LayoutElementMediaVisitor() {

        @Override
        public void visit(LayoutElementMedia<?> le) {

            ArrayList<LayoutElementMedia.MediaEventListener> listeners = ReaderView.this._readerGlobalListeners.getMediaListeners();
            for (LayoutElementMedia.MediaEventListener m : listeners) {
                le.addMediaEventListener(m);
            }

        }
    };

    /**
     * Same rule for sublayouts and the global sublayout listeners.
     */
    private LESubLayoutVisitor _leSubLayoutVisitor = new LESubLayoutVisitor() {

        @Override
        public void visit(LESubLayout le) {
            ArrayList<LESubLayout.SubLayoutEventListener> listeners = ReaderView.this._readerGlobalListeners.getSubLayoutListeners();
            for (LESubLayout.SubLayoutEventListener m : listeners) {
                le.addSubLayoutListener(m);
            }

        }
    };

    /**
     * Wires each freshly created element's actions to the controller, then replays one parked
     * in-spread jump if the sender's article has one; the flag is cleared after that single
     * replay.
     */
    @Override
    public void onFinishedLECreated(LayoutContainer sender, List<LayoutElement<?>> layoutElements) {
        for (LayoutElement<?> layoutElement : layoutElements) {
            layoutElement.setOnActionListener(this._aveActionController);
        }

        if (this._goToPageInSpreadCalled && didCallGoToPageInSpreadAt(sender.getPageModel().getArticleIndex())) {
            lunchGoToPageInSpreadAfterIsAtIndex();
            this._goToPageInSpreadCalled = false;
        }
    }

    @Override
    public void onFinishedLELoading(LayoutContainer sender, List<LayoutElement<?>> layoutElements) {
        for (LayoutElement<?> layoutElement : layoutElements) {
            layoutElement.accept(this._leMediaVisitor);
            layoutElement.accept(this._leSubLayoutVisitor);
        }
        // unlock the orientation unless swiping or a reading motion is running
        if (this._pagerForArticles.getSwitchPageEventType() != AVEDocument.NavigationModeType.SWIPE
                && !this._readingMotionNavigator.isRunning())
            unlockCurrentOrientation();

        // Pending marker actions and page load listeners run only for the container of the current
        // article and page, so loads of neighbour cells do not consume them.
        if (sender.getPageModel().getArticleIndex() == this.getCurrentArticleIndex()
                && sender.getPageModel().getIndexInArticle() == this.getCurrentPageIndex()) {
            if (_launchMarkerInIsAtIndex) {
                _launchMarkerInIsAtIndex = false;
            }

            // AveAction handling
            launchPagePendingAveAction();

            // addOnPageLoadListener handling
            performOnPageLoad(sender);
        }


        // With _goToSceneCalled set, any loaded container tries its own article; without it, only
        // an article with a parked scene does. The flag is cleared either way.
        if (this._goToSceneCalled || this._goToSceneIdPending.containsKey(sender.getPageModel().getArticleIndex())) {
            launchGoToSceneAfterIsAtIndex(sender, sender.getPageModel().getArticleIndex());
            this._goToSceneCalled = false;
        }

        // Every load ends a fade-out, since fadeInReaderView acts only on an INVISIBLE view.
        fadeInReaderView();
    }

    /**
     * Page-specific listeners for the current page run once and are removed; any-page listeners
     * under Point(-1, -1) stay and run on every current page load. Both receive the current
     * article index.
     */
    private void performOnPageLoad(LayoutContainer sender) {
        if (this._onPageLoadListener != null && this._onPageLoadListener.size() > 0) {

            // check pending OnPageLoadListener
            List<OnPageLoadListener> pendingListeners = launchPagePendingOnPageLoadListener();
            if (pendingListeners != null) {
                for (OnPageLoadListener l : pendingListeners) {
                    l.currentPageLoaded(sender, getCurrentArticleIndex());
                }
            }

            // check ANY page listeners
            List<OnPageLoadListener> anyPageListeners = this._onPageLoadListener.get(new Point(-1, -1));
            if (anyPageListeners != null) {
                for (OnPageLoadListener l : anyPageListeners) {
                    l.currentPageLoaded(sender, getCurrentArticleIndex());
                }
            }
        }
    }

    /**
     * This method is used to refresh the view. It is useful if you are
     * modifying layout elements. The current page is kept, allowing the
     * user to modify the view while being in a page.
     */
    public void forceRefresh() {
        // Remember current pageIndex
        int articleIndex = this.getCurrentArticleIndex();
        int spreadIndex = this.getCurrentPageIndex();
        int pageIndex = this.getCurrentLayoutContainer().getCurrentPageIndex();

        // Article, spread and page in spread were read before this refresh; the non-animated jump
        // below returns there, and if the refreshed spread is not loaded yet the jump is parked
        // and replayed by onFinishedLECreated.
        this._pagerForArticles.refreshCells();

        // Refresh and go to same pageIndex
        this.goToPageInSpreadInArticle(articleIndex, spreadIndex, pageIndex, null, false);
    }

    /**
     * Shift the content vertically to add white space at the bottom of the
     * container.
     *
     * @param offset
     */
    public void setBottomOffset(int offset) {
        this.getCurrentLayoutContainer().setBottomOffset(offset);
    }

    /**
     * Extern and mailto links ask first, passing the action as dialog tag so dialogResponse opens
     * it externally on a positive answer. Other links notify the global listeners when the sender
     * is a layout element and open in the in-app web activity with a fade.
     */
    public void goToWeb(View sender, final AveActionGoToWeb aveActionGoToWeb) {
        String link = aveActionGoToWeb.getUrl();

        // Email case or extern mode: ask the user before leaving the reader.
        if (aveActionGoToWeb.isExternMode() || MailTo.isMailTo(link)) {
            DialogUtils.showSimpleQuestionDial(this._context, R.drawable.afdpreaderengine_ic_fullscreen,
                    aveActionGoToWeb.getWarningTitle(), aveActionGoToWeb.getWarningMessage(),
                    aveActionGoToWeb.getValidLabel(), aveActionGoToWeb.getCancelLabel(), this, aveActionGoToWeb);
        } else {

            if (sender instanceof LayoutElement<?>) {

                this._readerGlobalListeners.performGoToWeb((LayoutElement<?>) sender, aveActionGoToWeb.getUrl());

            }

            // Web case, open the url.
            Intent i = new Intent(_context, LEWebViewFullScreenActivity.class);
            i.putExtra(LEWebViewFullScreenActivity.EXTRA_WEB_LINK, link);
            this._context.startActivity(i);
            this._context.overridePendingTransition(android.R.anim.fade_in, 0);

        }
    }

    /**
     * Opens the URL with ACTION_VIEW when some activity can handle it; otherwise the intent is
     * pointed at the browser component named in the code.
     */
    public void goToWebExternal(AveActionGoToWeb aveActionGoToWeb) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(aveActionGoToWeb.getUrl()));
        if (IntentSupport.isIntentAvailable(_context, i)) {
            _context.startActivity(i);
            this._context.overridePendingTransition(android.R.anim.fade_in, 0);

        } else {

            i.setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
            _context.startActivity(i);
            this._context.overridePendingTransition(android.R.anim.fade_in, 0);

        }
    }

    /**
     * Only the "ActionDialogError" tag finishes the activity; cancelling a web warning leaves the
     * reader as it is.
     */
    @Override
    public void dialogCancelled(Object tag) {
        if (tag.equals("ActionDialogError")) {
            this._context.finish();
        }
    }

    /**
     * The error dialog finishes the activity whatever the answer; a web warning opens the link
     * externally only on a positive answer.
     */
    @Override
    public void dialogResponse(boolean positive, Object tag) {
        if (tag.equals("ActionDialogError")) {
            this._context.finish();
        } else if (tag instanceof AveActionGoToWeb) {
            if (positive) {
                goToWebExternal(((AveActionGoToWeb) tag));
            }
        }

    }


    /**
     * This method is used to display a content in popup using an activity.
     *
     * @param aveAction          aveAction that is used to set up the view
     * @param forceFullScreen    special case for videoDescription
     * @param addLEAfterAnim     special case for videoDescription
     * @param preferWrapContent
     */
    protected void showActivityPopup(AveActionShowPopup aveAction, boolean forceFullScreen, boolean addLEAfterAnim,
                                     boolean preferWrapContent) {
        // The content and the current container's screen fit scale travel as extras, so the popup
        // activity can start at the page's scale; the three flags are passed as given.
        Intent i = new Intent(this._context, LEPopupActivity.class);
        i.putExtra("EXTRA_FORCE_FULL_SCREEN", forceFullScreen);
        i.putExtra("EXTRA_ADD_LE_AFTER_ANIM", addLEAfterAnim);
        i.putExtra("EXTRA_LAYOUT_ELEMENT_CONTENT", aveAction.getContent());
        i.putExtra("EXTRA_INITIAL_SCALE", getCurrentLayoutContainer().getScreenFitScale());
        i.putExtra("EXTRA_PREFER_WRAP_CONTENT", preferWrapContent);

        this._context.startActivity(i);
    }

    /**
     * This method is used to display a content fullScreen using an activity.
     *
     * @param aveAction
     */
    protected void showActivityPopupFullScreen(AveActionShowPopup aveAction) {
        // The content goes as the "LESerializableContent" extra, and the activity slides in from
        // the bottom.
        Intent i = new Intent(this._context, LEPopupFullScreenActivity.class);
        i.putExtra("LESerializableContent", aveAction.getContent());
        this._context.startActivity(i);
        this._context.overridePendingTransition(R.anim.afdpreader_slide_bottom_to_top, R.anim.afdpreader_none);

    }


    /**
     * This method is used to display a content in popup.
     *
     * @param anchorView
     * @param aveAction
     */
    protected void showPopup(View anchorView, AveActionShowPopup aveAction) {

        // Type 2 opens the fullscreen activity; type 1 and any video open LEPopupActivity, adding
        // the element after the animation for videos and preferring wrap content for definitions;
        // every other case shows an LEPopupContainer anchored on anchorView at the page's fit
        // scale. A video with type 0 therefore still uses the activity.
        LayoutElementDescription content = aveAction.getContent();
        int popupType = aveAction.getPopupType();

        boolean isVideo = (content instanceof LEVideoDescription);
        boolean isDefinition = (content instanceof LEDefinitionDescription);

        // Determine popup type to use
        if (popupType == 2) {
            showActivityPopupFullScreen(aveAction);
        } else if (popupType == 1 || isVideo) {
            showActivityPopup(aveAction, popupType == 2, isVideo,
                    isDefinition);
        } else {
            double initialScale = this.getCurrentLayoutContainer().getScreenFitScale();
            this._lePopup = new LEPopupContainer(this._context, aveAction.getContent(), initialScale);
            this._lePopup.show(anchorView);
        }
    }


    /**
     * The navigator is stopped before the base class handles the change; afterwards, once
     * initialized, the current container loses its mask and is hidden, and an open in-view popup
     * is dismissed.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {


        if (this._isReaderInitialized)
            this._readingMotionNavigator.stop();

        super.onConfigurationChanged(newConfig);

        if (this._isReaderInitialized) {

            this.getCurrentLayoutContainer().removeMask();
            this.getCurrentLayoutContainer().setVisibility(View.GONE);

            if (this._lePopup != null && this._lePopup.isShowing()) {
                this._lePopup.dismiss();
            }

        }

    }

    /**
     * Restore video, image collection or map state after their fullscreen activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each result becomes an AveAction sent through the controller with a null sender, so the
        // element on the page picks up the state left by its fullscreen activity; results that are
        // not RESULT_OK or carry no data are ignored.
        if (requestCode == 5113) {
            // video
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The video case rebuilds a media go-to action from the returned position and
                // playing flag, with fullscreen disallowed for that action.
                LEVideoDescription leVideoDesc = (LEVideoDescription) data.getSerializableExtra("ExtraDescription");

                int currentPosition = data.getExtras().getInt("resultPosition");
                boolean isPlaying = data.getExtras().getBoolean("resultIsPlaying");

                if (leVideoDesc != null) {
                    AveActionMediaGoTo aveAction = new AveActionMediaGoTo();
                    aveAction.setContentId(leVideoDesc.getID());
                    aveAction.setTargetPosition(currentPosition);
                    aveAction.setPlaying(isPlaying);
                    aveAction.setAllowedFullScreen(false);

                    AveActionController controller = this.getAveActionController();
                    controller.onAveActionHappened(null, aveAction);
                }
            }
            // fullscreen image collection
        } else if (requestCode == LEImagesCollectionFullScreenActivity.REQUEST_CODE_LEIMAGESCOLLECTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                LEImageCollectionDescription layoutElemImageCollDesc = (LEImageCollectionDescription) data
                        .getSerializableExtra("ExtraDescription");

                // The slide index defaults to 0 when the extra is missing.
                int index = data.getIntExtra("ExtraDiaporamaIndex", 0);

                if (layoutElemImageCollDesc != null) {
                    AveActionChangeContentIndex aveAction = new AveActionChangeContentIndex();
                    aveAction.setContentId(layoutElemImageCollDesc.getID());
                    aveAction.setIndex(index);

                    this.getAveActionController().onAveActionHappened(null, aveAction);
                }
            }
            // map explorer
        } else if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                LEMapDescription layoutElementMapDesc = (LEMapDescription) data
                        .getSerializableExtra("ExtraDescription");

                // The camera position returned with the map supplies latitude, longitude, zoom and
                // map type for the map action.
                MapCameraPosition mapCamPos = (MapCameraPosition) data
                        .getSerializableExtra("ExtraCameraPosition");

                if (layoutElementMapDesc != null) {
                    AveActionMapGoToLocation aveAction = new AveActionMapGoToLocation();
                    aveAction.setContentId(layoutElementMapDesc.getID());
                    aveAction.setLatitude(mapCamPos.getLat());
                    aveAction.setLongitude(mapCamPos.getLng());
                    aveAction.setZoom(mapCamPos.getZoom());
                    aveAction.setMapType(mapCamPos.getMapType());

                    this.getAveActionController().onAveActionHappened(null, aveAction);
                }
            }
        }


    }

    /**
     * Any settings property change saves the whole settings object while persistence is enabled.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (isReaderPeristanceEnabled()) {
            this._readerSettingsPersistor.save(this._document.getReaderSettings());
        }
    }

    /**
     * Builds the bitmap disk cache in the document folder
     */
    protected void buildDiskCache() {
        // Creates the ".cache" folder inside the document folder when it does not exist and sets
        // up the shared bitmap cache's disk cache there under the name "issueCache"; without a
        // document nothing happens.
        if (this._document != null) {
            String cacheDirPath = this._document.getDocumentPath() + File.separator + ".cache";
            File cacheDirFile = new File(cacheDirPath);
            if (!cacheDirFile.exists())
                cacheDirFile.mkdir();

            BitmapCache.getInstance(this._context).initDiskCache(cacheDirPath, "issueCache",
                    52428800);
        }
    }

    @Override
    public void onAnimationMultipleStopped(Object sender) {
    }

    /**
     * After the spread page switch started by launchGoToSceneAfterIsAtIndex ends, waits 350 ms,
     * then starts the reading motion for the scene parked under _currentIndexPageToGo and removes
     * that entry.
     */
    AnimationMultipleListener _pageListener = new AnimationMultipleListener() {

        @Override
        public void onAnimationMultipleStopped(Object sender) {
        }

        @Override
        public void onAnimationMultipleStarted(Object sender) {
        }

        @Override
        public void onAnimationMultipleEnded(Object sender) {
            ((LayoutContainerAnimManager) sender).setAnimationMultipleListener(null);
            Runnable readRZAfterAnimation = new Runnable() {

                @Override
                public void run() {
                    final String sceneId = _goToSceneIdPending.get(_currentIndexPageToGo);
                    getReadingMotionNavigator().initRMotionForGoToScene(sceneId,
                            getAVEDocument().getSceneRect().get(sceneId));
                    _goToSceneIdPending.remove(_currentIndexPageToGo);
                }
            };

            _handler.postDelayed(readRZAfterAnimation, 350L);
        }

        @Override
        public void onAnimationMultipleChanged(Object sender, float[] values) {
        }
    };


    /**
     * After the base class, the global listeners learn the selected article and page together with
     * the current container.
     */
    @Override
    protected void performPageSelected(int articleIndex, int pageIndex, boolean isChangedByGesture, NavigationDirection direction) {
        super.performPageSelected(articleIndex, pageIndex, isChangedByGesture, direction);


        this._readerGlobalListeners.performGoToPageInArticle(getCurrentLayoutContainer(), articleIndex, pageIndex);
    }

    /**
     * This method is used to go to the specified anchor
     *
     * @param anchorID
     */
    public void goToAnchor(String anchorID) {

        // Unknown anchors are ignored. A sublayout marker anchor first registers a GoToMarker
        // action on its page, which runs at once when the reader is already there, or from
        // onFinishedLELoading when that page becomes current. Both jump branches request a
        // scrolled jump, since the two-argument overload defaults to animation; they differ only
        // in setting _launchMarkerInIsAtIndex.
        AVEDocument document = getAVEDocument();

        Anchor anchorTarget = document.getAnchor(anchorID);
        if (anchorTarget != null) {
            int articleIndex = anchorTarget.getArticleIndex();
            int pageIndex = anchorTarget.getPageIndexInArticle();

            // Creates GoToMarkerAction if the anchor type is a sublayout marker
            AveActionGoToMarker secondaryAction = null;
            if (anchorTarget.getAnchorType() == Anchor.AnchorType.SublayoutMarker) {
                secondaryAction = new AveActionGoToMarker();
                secondaryAction.setTriggerType(AveActionDescription.TriggerType.FinishedGoToArticlePage);
                secondaryAction.setContentId(anchorTarget.getLayoutElementID());
                secondaryAction.setMarkerId(anchorTarget.getName());
            }

            // Registers a page change action
            if (secondaryAction != null)
                registerPageChangeAction(articleIndex, pageIndex, secondaryAction);

            // Is reader on current page
            if (articleIndex == this.getCurrentArticleIndex() && pageIndex == this.getCurrentPageIndex()) {
                launchPagePendingAveAction();
            } else // already loaded or not
            {
                ILayoutPager layoutPager = this._pagerForArticles.getLayoutPager(articleIndex);
                if (layoutPager != null && layoutPager.getLayoutContainer().isLELoaded()) {
                    this.goToPageInArticle(articleIndex, pageIndex, true);
                    _launchMarkerInIsAtIndex = true;
                } else {
                    this.goToPageInArticle(articleIndex, pageIndex);
                }
            }

        }
    }


    /**
     * This method is used to register that a GoToMarker action will be executed at the right page
     *
     * @param articleIndex page to modify
     * @param pageIndex    page to modify
     * @param action       action to execute in the registered page
     */
    public void registerPageChangeAction(int articleIndex, int pageIndex, AveActionGoToMarker action) {

        // Negative page indexes are stored as 0, matching launchPagePendingAveAction; a second
        // action for the same page replaces the first.
        pageIndex = pageIndex < 0 ? 0 : pageIndex;
        this._pagePendingAveActions.put(new Point(articleIndex, pageIndex), action);
    }

    /**
     * This method is used to execute GoToMarker action that is registered at the current page
     */
    private void launchPagePendingAveAction() {
        // Finds the action stored for the current article and page (negative pages read as 0),
        // removes it and executes it; nothing happens when none is stored.
        int articleIndex = getCurrentArticleIndex();
        int pageIndex = getCurrentPageIndex();
        pageIndex = pageIndex < 0 ? 0 : pageIndex;

        Point key = null;
        AveActionGoToMarker value = null;

        for (Iterator<Entry<Point, AveActionGoToMarker>> it = this._pagePendingAveActions.entrySet().iterator(); it.hasNext(); ) {
            Entry<Point, AveActionGoToMarker> pageChangeActionEntry = it.next();

            Point position = pageChangeActionEntry.getKey();
            if (articleIndex == position.x && pageIndex == position.y) {
                key = position;
                value = pageChangeActionEntry.getValue();
            }
        }

        if (key != null && value != null) {
            this._pagePendingAveActions.remove(key);
            this.executeGoToMarker(value);
        }

    }


    /**
     * This method is used to get a list of OnPageLoadListener that will be executed at the current page
     * it return null if no OnPageLoadListener is registered for the current page.
     *
     * @return List<OnPageLoadListener> or null
     */
    private List<OnPageLoadListener> launchPagePendingOnPageLoadListener() {
        // Returns and removes the listener list stored for the current page, or null when there is
        // none.
        int articleIndex = getCurrentArticleIndex();
        int pageIndex = getCurrentPageIndex();
        pageIndex = pageIndex < 0 ? 0 : pageIndex;

        List<OnPageLoadListener> value = null;
        Point key = new Point(articleIndex, pageIndex);
        value = this._onPageLoadListener.get(key);

        if (value != null)
            this._onPageLoadListener.remove(key);

        return value;
    }

    /**
     * This method is used to execute the GoToMarker action in the LESubLayout. First the LESubLayout containing the
     * anchor will scroll to the anchor. If no LESubLayout is found, the reader goes to the scene of the anchor's
     * layout element.
     *
     * @param action
     */
    public void executeGoToMarker(final AveActionGoToMarker action) {

        // Only the first LESubLayout among the action's targets scrolls to the marker, posted on
        // the handler so it runs after the current call returns. Without any sublayout target, the
        // reader goes to the scene of the marker anchor's element without zoom.
        boolean calledGoToMarker = false;
        List<LayoutElement<?>> layoutElements = this._aveActionController.getLayoutElementsTarget(action);

        for (int i = 0; i < layoutElements.size() && !calledGoToMarker; i++) {
            LayoutElement<?> currentLayoutElement = layoutElements.get(i);
            if (currentLayoutElement != null && currentLayoutElement instanceof LESubLayout) {
                final LayoutElement<?> finalLayoutElement = currentLayoutElement;
                final String markerID = action.getMarkerId();

                calledGoToMarker = true;
                final Anchor anchor = getAVEDocument().getAnchors().get(markerID);
                this._handler.post(new Runnable() {

                    @Override
                    public void run() {
                        ((LESubLayout) finalLayoutElement).goToMarker(anchor);
                    }
                });
            }
        }

        // no sub layout holds the marker: go to the scene of its element
        if (!calledGoToMarker) {
            String markerID = action.getMarkerId();
            Anchor anchor = getAVEDocument().getAnchors().get(markerID);

            String sceneId = getAVEDocument().getSceneIdOfLayoutElement(anchor.getLayoutElementID());
            this.goToScene(sceneId, false);
        }

    }

    /**
     * This method is used to go to the next page.
     */
    public void next(boolean withAnimation) {
        // Delegates to the outer article pager.
        this._pagerForArticles.nextPage(withAnimation);
    }

    /**
     * This method is used to go to the previous page.
     */
    public void previous(boolean withAnimation) {
        this._pagerForArticles.previousPage(withAnimation);
    }

    /**
     * This method is used to register an OnPageLoadListener that will be executed at the specified page
     *
     * @param pageID
     * @param listener
     */
    public void addOnPageLoadListener(String pageID, OnPageLoadListener listener) {

        // The listener is stored under Point(article of pageID, 0), so it fires once, when page 0
        // of that article loads as the current page; listeners for the same key share one list.
        int articleIndex = getArticleIndexForPageID(pageID);
        int pageIndex = 0;
        Point key = new Point(articleIndex, pageIndex);
        List<OnPageLoadListener> listeners = this._onPageLoadListener.get(key);

        if (listeners != null) {
            listeners.add(listener);
        } else {
            List<OnPageLoadListener> newListeners = new ArrayList<OnPageLoadListener>();
            newListeners.add(listener);
            this._onPageLoadListener.put(key, newListeners);
        }

    }

    /**
     * To set the OverlayFactory that will be used when a page is loading
     *
     * @param factory
     */
    public static void setProgressBarFactory(ILayoutPagerPageOverlayFactory factory) {
        // Static: goes through a static LayoutPagerPage setter, so it is not tied to one reader
        // instance.
        LayoutPagerPage.setOverlayFactory(factory);
    }

    /**
     * Callback for addOnPageLoadListener, given the loaded container and the current article
     * index.
     */
    public interface OnPageLoadListener {
        public void currentPageLoaded(LayoutContainer sender, int articleIndex);
    }

    /**
     * goToLocation
     *
     * @param location
     * @return array containing index of article, page and total pages, or null
     */
    public int[] goToLocation(ReaderLocation location) {
        // Dispatches on the location type and returns {article, page, totalPages}, or null for an
        // unknown anchor, scene or element, or another location type. Page positions jump without
        // animation and report the page in spread as the page index; scene and element locations
        // jump to the scene without zoom. An element outside any scene but listed by page uses
        // goToElement and reports totalPages 0.
        int articleIndex, pageIndex, totalPages = 0;
        int[] result = null;

        if (location instanceof AnchorLocation) {
            AnchorLocation anchorLoc = (AnchorLocation) location;
            AVEDocument document = getAVEDocument();
            Anchor anchorTarget = document.getAnchor(anchorLoc.getAnchorName());
            if (anchorTarget != null) {
                this.goToAnchor(anchorLoc.getAnchorName());

                articleIndex = anchorTarget.getArticleIndex();
                pageIndex = anchorTarget.getPageIndexInArticle();
                totalPages = document.getArticle(articleIndex).getNbrTotalPages();
                result = new int[]{articleIndex, pageIndex, totalPages};
            }
        } else if (location instanceof PagePositionLocation) {
            PagePositionLocation page = (PagePositionLocation) location;
            this.goToPageInSpreadInArticle(page.getNumSection(), page.getNumSpread(), page.getNumPage(), null, false);

            AVEDocument document = getAVEDocument();
            articleIndex = page.getNumSection();
            pageIndex = page.getNumPage();
            totalPages = document.getArticle(articleIndex).getNbrTotalPages();
            result = new int[]{articleIndex, pageIndex, totalPages};
        } else if (location instanceof SceneLocation) {
            SceneLocation sceneLocation = (SceneLocation) location;

            // récupérer la scene pour récupèrer l'index
            final Spread spr = getAVEDocument().getScenes().get(sceneLocation.getSceneId());
            if (spr != null) {
                this.goToScene(sceneLocation.getSceneId(), false);
                AVEDocument document = getAVEDocument();
                articleIndex = spr.getArticleIndex();
                pageIndex = spr.getIndexInArticle();
                totalPages = document.getArticle(articleIndex).getNbrTotalPages();
                result = new int[]{articleIndex, pageIndex, totalPages};
            }
        } else if (location instanceof ElementLocation) {
            ElementLocation loc = (ElementLocation) location;
            String sceneId = getAVEDocument().getSceneIdOfLayoutElement(loc.getElementID());

            // récupérer la scene pour récupèrer l'index
            final Spread spr = getAVEDocument().getScenes().get(sceneId);
            final Point indexInMag = getAVEDocument().getLayoutElementByPage().get(loc.getElementID());

            if (spr != null) {
                this.goToScene(sceneId, false);
                AVEDocument document = getAVEDocument();
                articleIndex = spr.getArticleIndex();
                pageIndex = spr.getIndexInArticle();
                totalPages = document.getArticle(articleIndex).getNbrTotalPages();
                result = new int[]{articleIndex, pageIndex, totalPages};
            } else if (indexInMag != null) {
                this.goToElement(loc.getElementID());
                articleIndex = indexInMag.x;
                pageIndex = indexInMag.y;
                result = new int[]{articleIndex, pageIndex, totalPages};
            }
        }

        return result;
    }

    /**
     * goToElement
     *
     * @param elementID
     */
    public void goToElement(String elementID) {
        // Prefers the element's page from the layout element page map; otherwise jumps to the
        // element's scene without zoom.
        AVEDocument document = getAVEDocument();

        Point pageIndex = document.getLayoutElementByPage().get(elementID);
        if (pageIndex != null) {
            this.goToPageInArticle(pageIndex.x, pageIndex.y);
        } else {
            String sceneId = getAVEDocument().getSceneIdOfLayoutElement(elementID);
            this.goToScene(sceneId, false);
        }
    }

    /**
     * setPreviewsResolution
     *
     * @param resolution
     */
    public void setPreviewsResolution(Point resolution) {
        // Changes the settings only when the low preview quality option constant is enabled.
        if (ReaderEngineConstants.LOW_PREVIEW_QUALITY_OPTION_ENABLED)
            getAVEDocument().getReaderSettings().setPreviewsResolution(resolution);
    }

    /**
     * A dispatched lock event applies the hard lock.
     */
    @Override
    public void onOrientationLocked() {
        overideLockCurrentOrientation();
    }

    /**
     * Clears the hard lock flag after the unlock call, so later screen switches and loads may
     * change orientation again.
     */
    @Override
    public void onOrientationUnlocked() {
        unlockCurrentOrientation();
        this._isLocked = false;
    }


    /**
     * Animates the layout element preview to fullscreen, then starts the given activity.
     */
    public void animateToFullscreen(LayoutElement<?> layoutElement, final Intent intent,
                                    final int maxCacheSize, final int time) {
        // Replaces the element with a snapshot ImageView, scales it to fit the display and starts
        // the intent when the scale-in ends. When the fullscreen activity reports it finished, the
        // element restores its state, the snapshot is redrawn and scaled back, and the element is
        // reinserted. Nothing happens unless this view's parent is a ViewGroup.
        if (!(getParent() instanceof ViewGroup))
            return;

        final Bitmap bmp = layoutElement.getSelfBitmap(null, maxCacheSize);
        final ImageView preview = new ImageView(getContext());
        final LayoutElement<?> ref = layoutElement;
        // The element's own parent: the element is removed from it here and put back into it when
        // the reverse animation ends.
        final ViewGroup parent = (ViewGroup) ref.getParent();
        // lock the orientation
        lockCurrentOrientation();
        lockCurrentOrientation();
        // get the layout element bounds location
        final int[] offset = new int[2];
        ref.getLocationOnScreen(offset);
        final FrameLayout.LayoutParams layoutParams;
        // From Ice Cream Sandwich on, the preview is added to this view at the element's screen
        // location through margins; older versions reuse the element's params inside its own
        // parent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            layoutParams = new FrameLayout.LayoutParams(ref.getLayoutParams());
            layoutParams.leftMargin = offset[0];
            layoutParams.topMargin = offset[1];
        } else {
            layoutParams = (FrameLayout.LayoutParams) ref.getLayoutParams();
        }
        final float scaleX = ((float) getContext().getResources().getDisplayMetrics().widthPixels) / ref.getWidth();
        final float scaleY = ((float) getContext().getResources().getDisplayMetrics().heightPixels) / ref.getHeight();
        final float scale;
        // Fits the display with the smaller ratio and centres the other axis. A 540 x 480 element
        // on a 1080 x 1920 display gives scaleX 2 and scaleY 4, so scale is 2 and offset[1] drops
        // by 480 * (4 - 2) / 2 = 480, leaving a 960 tall preview with 480 pixels above and below.
        if (scaleX > scaleY)
        // if the view preview has different scales, we adjust the offset
        // position to avoid too much distortion.
        {
            scale = scaleY;
            offset[0] -= ref.getWidth() * (scaleX - scaleY) / 2f;
        } else if (scaleX < scaleY) {
            scale = scaleX;
            offset[1] -= ref.getHeight() * (scaleY - scaleX) / 2f;
        } else {
            scale = scaleX;
        }
        // add the preview
        preview.setScaleType(ImageView.ScaleType.FIT_XY);
        preview.setLayoutParams(layoutParams);
        preview.setImageBitmap(bmp);
        preview.bringToFront();
        // The element leaves its parent while the preview stands in for it.
        ref.setVisibility(View.GONE);
        parent.removeView(ref);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            addView(preview);
        } else {
            parent.addView(preview);
        }
        requestLayout();
        /*
         * generate animation
         */
        // forward
        final ScaleAnimation scaleIn = new ScaleAnimation(1, scale, 1, scale);
        scaleIn.setDuration(time);
        scaleIn.setInterpolator(new LinearInterpolator());
        final TranslateAnimation transIn = new TranslateAnimation(0, -offset[0], 0, -offset[1]);
        transIn.setDuration(time);
        transIn.setInterpolator(new LinearInterpolator());
        final AnimationSet setIn = new AnimationSet(true);
        setIn.addAnimation(scaleIn);
        setIn.addAnimation(transIn);
        setIn.setFillAfter(true);
        setIn.setFillEnabled(true);
        // backward
        final ScaleAnimation scaleOut = new ScaleAnimation(scale, 1, scale, 1);
        scaleOut.setDuration(time);
        scaleOut.setInterpolator(new LinearInterpolator());
        final TranslateAnimation transOut = new TranslateAnimation(-offset[0], 0, -offset[1], 0);
        transOut.setDuration(time);
        transOut.setInterpolator(new LinearInterpolator());
        final AnimationSet setOut = new AnimationSet(true);
        setOut.addAnimation(scaleOut);
        setOut.addAnimation(transOut);
        // Clears the preview 750 ms after the activity starts and reactivates the event well;
        // cancelled when the activity reports it finished first.
        final Runnable onSetInAnimationEnd = new Runnable() {

            @Override
            public void run() {
                preview.setImageResource(android.R.color.transparent);
                EventWellLayout.getInstance(getContext()).activate();
            }
        };
        final AnimationListener listener = new AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of setIn starts the activity; the end of setOut reinserts the element
                // and, 250 ms later, removes the preview, releases the orientation lock and sends
                // a cancel event to the event well so it drops any gesture it still tracks.
                if (animation == setIn) {
                    getContext().startActivity(intent);
                    _handler.postDelayed(onSetInAnimationEnd, 750);
                } else if (animation == setOut) {
                    parent.addView(ref);
                    ref.setVisibility(View.VISIBLE);
                    ref.bringToFront();
                    _handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preview.setImageResource(android.R.color.transparent);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                                removeView(preview);
                            } else {
                                parent.removeView(preview);
                            }
                            EventWellLayout.getInstance(getContext()).activate();

                            _isLocked = false;
                            unlockCurrentOrientation();
                            _isLocked = false;
                            unlockCurrentOrientation();
                            final MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 1, 1, 1);
                            EventWellLayout.getInstance(getContext()).onTouchEvent(ev);
                            ev.recycle();
                        }
                    }, 250);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

        };

        // bind listener for initiate animation out
        DispatchListenersManager.getInstance().addListener(FullscreenLEActivity.FullscreenLEActivityFinishedListener.class, new FullscreenLEActivity.FullscreenLEActivityFinishedListener() {
            @Override
            public void onFullscreenActivityFinished(Bundle state) {
                // On finish the pending clear is cancelled, the element restores the returned
                // state and redraws into the same bitmap, the reverse animation starts, and this
                // listener unregisters itself so each fullscreen launch is answered once.
                _handler.removeCallbacks(onSetInAnimationEnd);
                ref.restoreInstanceState(state);
                ref.getSelfBitmap(bmp, maxCacheSize);
                preview.setImageBitmap(bmp);
                preview.invalidate();
                preview.clearAnimation();
                preview.startAnimation(setOut);
                DispatchListenersManager.getInstance().removeListener(FullscreenLEActivity.FullscreenLEActivityFinishedListener.class, this);
                EventWellLayout.getInstance(getContext()).desactivate();
            }
        });

        // apply animation listeners
        setIn.setAnimationListener(listener);
        setOut.setAnimationListener(listener);
        // launch animation in
        preview.startAnimation(setIn);
        // disable the eventwell
        EventWellLayout.getInstance(getContext()).desactivate();
    }

    /**
     * Generic path: FullscreenLEActivity receives the element class, description and saved state
     * and opens without its own window animation, since the preview animation covers the
     * transition; 512 is passed as cache size and 500 ms as duration.
     */
    public void animateToFullscreen(LayoutElement<?> layoutElement) {
        final Intent genericFullscreen = new Intent(getContext(), FullscreenLEActivity.class);
        genericFullscreen.putExtra("leClass", layoutElement.getClass());
        genericFullscreen.putExtra("leDescription",
                layoutElement.getLayoutElementDescription());
        genericFullscreen.putExtra("leState", layoutElement.saveInstanceState());

        genericFullscreen.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        animateToFullscreen(layoutElement, genericFullscreen, 512, 500);
    }

    /**
     * Dispatch LE - fullscreen to ReaderView
     */
    private void dispatchFullscreenToReader() {
        // Tells every OnLEFullscreenListener registered on the dispatch manager that an element is
        // going fullscreen.
        DispatchListenersManager.getInstance().perform(
                new DispatchEvent<OnLEFullscreenListener>(OnLEFullscreenListener.class) {

                    @Override
                    public void dispatch(OnLEFullscreenListener listener) {
                        listener.onLEStartFullscreen();
                    }
                });
    }

    /**
     * Both request overloads notify the fullscreen listeners before starting the animation.
     */
    @Override
    public void onFullscreenActivityRequest(LayoutElement<?> layoutElement, Intent intent, int maxCacheSize, int time) {
        dispatchFullscreenToReader();
        animateToFullscreen(layoutElement, intent, maxCacheSize, time);
    }

    @Override
    public void onFullscreenActivityRequest(LayoutElement<?> layoutElement) {
        dispatchFullscreenToReader();
        animateToFullscreen(layoutElement);
    }

}
