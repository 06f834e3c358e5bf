/*
 * Hosts one Page in a LayoutContainer, with an overlay view on top built by a factory shared by
 * every instance, and passes the pager lifecycle calls (preload, load, start, pause, resume,
 * unload, destroy) on to the container. The page listens to its own container, and when the
 * container finishes loading elements it calls the registered LayoutPagerLoadListener. It also
 * groups the container's marker elements by channel ID and keeps one main marker per channel,
 * activating and deactivating markers as that choice changes. initMarkerChannels must succeed
 * before checkMarkers does anything, and unload deactivates every main marker it recorded.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.navigation.overlay.AbsLayoutPagerPageOverlay;
import com.ralvavan.dp.reader.engine.navigation.overlay.DefaultLayoutPagerPageOverlayFactory;
import com.ralvavan.dp.reader.engine.navigation.overlay.ILayoutPagerPageOverlayFactory;
import com.ralvavan.dp.reader.layoutelements.AveActionListener;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.marker.LEMarker;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.adapter.AFIGenItem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class LayoutPagerPage extends FrameLayout implements ILayoutPager, LayoutContainer.OnLoadingListener, AFIGenItem<Page> {

    /**
     * Compared by reference in updateModel and cleared in destroy, so the next updateModel after
     * destroy always applies.
     */
    protected Page _model;

    protected LayoutContainer _layoutContainer;

    /**
     * Look at {@link ILayoutPagerPageOverlayFactory} for more infos about the LayoutPagerPageOverlay architecture.
     */
    protected AbsLayoutPagerPageOverlay _overlay;

    /**
     * Used by onSizeChanged to run the container's layout request in a later message.
     */
    protected Handler _handler;

    /**
     * Stored for callers only; nothing in this class reads it.
     */
    private int _pagerIndex;

    /**
     * Called with the container once the container reports that its layout elements have finished
     * loading.
     */
    private ILayoutPager.LayoutPagerLoadListener _onLayoutPagerLoadListener;

    /**
     * This global variable is used to store and manage markers that are in the
     * main channel.
     */
    private Hashtable<String, LEMarker> _currentMainMarkers = new Hashtable<String, LEMarker>();

    /**
     * This global variable is useing to identifie markers if the element is
     * loaded.
     */
    protected Hashtable<String, ArrayList<LEMarker>> _markerByChannels;

    /**
     * Shared by all pages; a replacement set through setOverlayFactory affects only overlays
     * created after it.
     */
    protected static ILayoutPagerPageOverlayFactory _overlayFactory = new DefaultLayoutPagerPageOverlayFactory();

    public LayoutPagerPage(Context context) {
        super(context);
        // The handler is created before buildUI so it exists before any size change can post to
        // it.
        _handler = SafeHandler.getInstance().createHandler();

        buildUI();
    }
    
    @SuppressLint("NewApi")
    public void buildUI() {
        _layoutContainer = new LayoutContainer(getContext());
        // Registering this page makes the container call onFinishedLELoading, which in turn fires
        // the pager load listener.
        _layoutContainer.addOnLoadingListener(this);

        addView(_layoutContainer);
    }

    /**
     * The overlay is created and added only once, after the container, so a FrameLayout draws it
     * above the container; later calls just hand it the new model, and either way it ends up
     * visible.
     */
    private void createResourcesOverlay() {
        if (_overlay == null) {
            _overlay = _overlayFactory.createLayoutPagerPageOverlay(getContext(), _model);
            addView(_overlay);
        } else {
            _overlay.setModel(_model);
        }

        _overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the channel map on each call, pairing each description that has a non-empty channel
     * ID with the marker element of the same ID. A marker that is not found is still stored, as
     * null. When the model or its marker list is null the map is left empty rather than null.
     */
    public void initMarkerChannels() {
        _markerByChannels = new Hashtable<String, ArrayList<LEMarker>>();

        boolean layoutContainerReady = true;

        if ((_model != null) && (_model.getMarkers() != null)) {
            for (LEMarkerDescription markerDesc : _model.getMarkers()) {
                String channelid = markerDesc.getChannelID();

                if (!StringUtils.isNullOrEmpty(channelid)) {
                    if (!_markerByChannels.containsKey(channelid)) {
                        ArrayList<LEMarker> markers = new ArrayList<LEMarker>();
                        LEMarker current = getMarkerForDesc(markerDesc);

                        // The flag is set only when a channel is first seen, from that channel's
                        // first marker, so the last new channel decides it; for example, ch1 found
                        // with bounds then ch2 not found gives false.
                        if (current != null && !current.getBounds().isEmpty()) {
                            layoutContainerReady = true;

                        } else {
                            layoutContainerReady = false;
                        }

                        markers.add(current);

                        _markerByChannels.put(markerDesc.getChannelID(), markers);
                    } else {
                        ArrayList<LEMarker> markers = _markerByChannels.get(channelid);
                        markers.add(getMarkerForDesc(markerDesc));
                    }

                }
            }

            // When the flag is false the map is dropped to null, so checkMarkers stays a no-op
            // until a later call finds the markers laid out.
            if (layoutContainerReady) {
                resetAnchorsPositions();
                checkMarkers();

            } else {
                _markerByChannels = null;
            }
        }
    }

    public int getPagerIndex() {
        return _pagerIndex;
    }

    public void setPagerIndex(final int pagerIndex) {
        this._pagerIndex = pagerIndex;
    }

    /**
     * This method is use for the layout pager impl to reset the anchor position.
     */
    public void resetAnchorsPositions() {

    }

    /**
     * Re-evaluates the main marker of every channel; does nothing while the map is null.
     */
    public void checkMarkers() {
        if (_markerByChannels != null) {
            Enumeration<String> keys = _markerByChannels.keys();

            while (keys.hasMoreElements()) {
                String channelId = keys.nextElement();

                checkMarkers(channelId);
            }
        }
    }

    /**
     * The main marker changes only when the computed one differs and is either null or has an
     * AveActionListener. The old one is deactivated before the new one is activated. If the new
     * candidate has no listener, the previous main marker stays recorded and active.
     */
    private void checkMarkers(String channelID) {
        LEMarker newMainMarker = computeMainMarker(channelID);
        LEMarker currentMarker = _currentMainMarkers.get(channelID);
        AveActionListener activationListener = (AveActionListener) (newMainMarker != null ? newMainMarker.getAveActionListener() : null);

        if (currentMarker != newMainMarker) {
            if ((newMainMarker == null) || (activationListener != null)) {
                if (currentMarker != null) {
                    currentMarker.trigerDeactivatedMarker();
                }

                if (newMainMarker != null) {
                    newMainMarker.trigerActivatedMarker();
                    _currentMainMarkers.put(channelID, newMainMarker);

                } else {
                    _currentMainMarkers.remove(channelID);
                }
            }
        }
    }

    /**
     * Expects the channel to be present in the map. A lone marker is returned as is, even if null
     * or off screen. Otherwise the first non-null marker visible within its parent rect wins, and
     * the result is null when none is visible.
     */
    protected LEMarker computeMainMarker(String channelID) {
        LEMarker mainMarker = null;

        ArrayList<LEMarker> markers = _markerByChannels.get(channelID);

        if (markers.size() == 1) {
            mainMarker = markers.get(0);

        } else {
            for (int i = 0; (mainMarker == null) && (i < markers.size()); i++) {
                if ((markers.get(i) != null) && markers.get(i).isVisibleFromParentRect()) {
                    mainMarker = markers.get(i);
                }
            }
        }

        return mainMarker;
    }

    private LEMarker getMarkerForDesc(LEMarkerDescription description) {
        LEMarker markerResult = null;
        String id = description.getID();

        // A linear scan of the container's elements that stops at the first LEMarker whose
        // description ID has the same characters; returns null when there is none.
        for (int i = 0; ((markerResult == null) && (i < _layoutContainer.getLayoutElements().size())); i++) {
            LayoutElement<?> layoutElement = _layoutContainer.getLayoutElements().get(i);

            if (layoutElement instanceof LEMarker) {
                LEMarker marker = (LEMarker) layoutElement;

                if (marker.getLayoutElementDescription().getID().contentEquals(id)) {
                    markerResult = marker;
                }
            }
        }

        return markerResult;
    }

    @Override
    public ComponentStateType getComponentStateType() {
        return _layoutContainer.getComponentStateType();
    }

    @Override
    @SuppressLint("NewApi")
    public void updateModel(Page model) {
        // The same instance is ignored; the overlay gets the new model before the container does.
        if (_model != model) {
            _model = model;
            createResourcesOverlay();

            _layoutContainer.updateModel(_model);
        }
    }

    @Override
    public void onPause() {
        _layoutContainer.onPause();
    }

    @Override
    public void onResume() {
        _layoutContainer.onResume();
    }

    @Override
    public void start() {
        // Full quality is turned on for the active page; onPageTransitionStart turns it off again
        // while pages move.
        _layoutContainer.enableQuality();
        _layoutContainer.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero width or height is ignored, so the container gets bounds only once the page has a
        // real size.
        if (w != 0 && h != 0) {

            // The bounds span the whole page from the origin, e.g. 0,0 to 1080,1920, and the
            // preview is forced to rebuild for them.
            _layoutContainer.initBounds(new Constants.Rect(0, 0, w, h));
            _layoutContainer.initPreview(true);

            // Posting defers the layout request and showing the container until after this size
            // change has been handled.
            _handler.post(new Runnable() {

                @Override
                public void run() {
                    _layoutContainer.requestLayout();
                    _layoutContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public LayoutContainer getLayoutContainer() {
        return _layoutContainer;
    }
    
    @Override
    public Pager getPager() {
        // A single page has no nested pager.
        return null;
    }

    @Override
    public void preload(SnapDirectionType direction) {
        _layoutContainer.preload(direction);
    }

    @Override
    public void load() {

        // The container's event-well listener is registered before loading and removed in unload,
        // keeping the two calls paired.
        EventWellLayout.getInstance(getContext()).addViewToReceiveEvents(_layoutContainer.getEventWellListener());
        _layoutContainer.load();
    }

    @Override
    public void onPageTransitionStart() {
        _layoutContainer.onPageTransitionStart();
        _layoutContainer.disableQuality();
    }

    @Override
    public void unload(SnapDirectionType direction) {
    	// Every recorded main marker is deactivated and the record is cleared, so after a reload
    	// checkMarkers starts with no marker active.
    	if (_currentMainMarkers != null) {
            Enumeration<String> keys = _currentMainMarkers.keys();

            while (keys.hasMoreElements()) {
                String channel = keys.nextElement();

                if (_currentMainMarkers.get(channel) != null) {
                    _currentMainMarkers.get(channel).trigerDeactivatedMarker();
                }
            }

            _currentMainMarkers.clear();
        }

        _layoutContainer.unload(direction);
        EventWellLayout.getInstance(getContext()).removeViewToReceiveEvents(_layoutContainer.getEventWellListener());
    }

    @SuppressLint("NewApi")
    @Override
    public void destroy() {

        // The container is destroyed first, then the overlay is destroyed and detached, so a later
        // updateModel builds a new overlay through the factory.
        _layoutContainer.destroy();

        if (_overlay != null) {
            _overlay.destroy();

            removeView(_overlay);
        }

        _overlay = null;

        _model = null;
    }

    @Override
    public void setLayoutPagerLoadListener(final ILayoutPager.LayoutPagerLoadListener listener) {
        _onLayoutPagerLoadListener = listener;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void performLayoutPagerLoadListener() {
        if (_onLayoutPagerLoadListener != null) {
            _onLayoutPagerLoadListener.onLayoutLoaded(_layoutContainer);
        }
    }

    @Override
    public void onFinishedLECreated(final LayoutContainer sender, final List<LayoutElement<?>> layoutElements) {
        /**
         * Do nothing
         */
    }

    @Override
    public void onFinishedLELoading(final LayoutContainer sender, final List<LayoutElement<?>> layoutElements) {
        // Element loading finishing in the container is the point at which this page counts as
        // loaded.
        performLayoutPagerLoadListener();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onPagerScroll(Pager sender, int initialX, int initialY, int x, int y, int oldx, int oldy, int pageSize) {
        _layoutContainer.onPagerScroll(sender, initialX, initialY, x, y, oldx, oldy, pageSize);
    }

    @Override
    public void setFactorScale(double scale) {
        _layoutContainer.setScaleFactor(scale, 0, 0, true);
    }

    @Override
    public boolean next(boolean withAnimation) {
        // The animation flag is not used here; the container changes page forward with a null
        // second argument, and previous does the same backward.
        return _layoutContainer.changePage(true, null);
    }

    @Override
    public boolean previous(boolean withAnimation) {
        return _layoutContainer.changePage(false, null);
    }

    public static void setOverlayFactory(ILayoutPagerPageOverlayFactory overlayFactory) {
        if (overlayFactory != null) {
            // A null factory is ignored and the current one is kept.
            _overlayFactory = overlayFactory;
        }
    }
}
