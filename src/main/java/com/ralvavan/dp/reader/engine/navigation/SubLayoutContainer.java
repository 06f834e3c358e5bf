/*
 * A layout container for a nested sub-layout inside a SubLayoutPagerPage. It has scaling, its own
 * background, parallax, the glass pane, page listeners and its own preview all turned off or made
 * transparent, and it uses its own event-well listener. After each bounds update it passes the
 * bounds to the parent page for its scroll bars, and it computes padding from the page's content
 * mode.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.content.Context;
import android.graphics.Color;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Page;

import java.util.List;

/**
 * Class which contains the SubLayoutPage.
 */
public class SubLayoutContainer extends LayoutContainer {
    protected SubLayoutContainerEventWellListener _eventWellListener;

    /**
     * Creates a SubLayoutContainer.
     * 
     * @param context
     */
    public SubLayoutContainer(Context context) {
        super(context);
        // Scaling is not allowed in a sub-layout.
        _isAutorizedScale = false;
        // This listener replaces the base one and is returned by getEventWellListener.
        _eventWellListener = new SubLayoutContainerEventWellListener(this);
        _backgroundColor = Color.TRANSPARENT;

        // Disable parallax animation
        setActivatedParallaxAnimation(false);

    }

    @Override
    public void onPageTransitionStart() {
        super.onPageTransitionStart();

    }

    @Override
    public LayoutContainerEventWellListener getEventWellListener() {
        return _eventWellListener;
    }

    @Override
    protected void buildGlassPan() {

    }

    @Override
    public void updateBounds() {
        super.updateBounds();
        // Assumes the parent, when there is one, is a SubLayoutPagerPage; while detached only the
        // base update runs.
        if (getParent() != null) {
            SubLayoutPagerPage parent = (SubLayoutPagerPage) getParent();
            parent.updateScrollBars(_bounds);
        }

    }



    @Override
    protected void performFinishedLELoading(List<LayoutElement<?>> layoutElements) {
        super.performFinishedLELoading(layoutElements);
        // After loading, bounds are refreshed only when a page is set, which also refreshes the
        // parent's scroll bars.
        if (_currentPage != null) {
            updateBounds();
        }
    }

    @Override
    public void computePadding() {
        Constants.Rect container = _bounds;

        // Both paddings are reset first so values from an earlier mode do not carry over. Needs a
        // current page, whose size from the origin is fitted or filled into _bounds.
        _pageVerticalPadding = 0;
        _pageHorizontalPadding = 0;
        // mode 1 fills without keeping ratio, modes 2 to 4 fit, all others fill keeping ratio
        switch (_currentPage.getPageContentMode()) {
            // Modes 1 and the default case both fill; the last argument is what tells them apart.
            case 1:
                computePaddingDisplayFill(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height), container, false);
                break;

            case 2:
            case 3:
            case 4:
                computePaddingDisplayFit(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height), container);
                break;

            default:
                computePaddingDisplayFill(new Constants.Rect(0, 0, _currentPage.getSize().width, _currentPage.getSize().height), container, true);
                break;

        }

        applyPadding();
    }

    /**
     * The force flag is ignored; only the thumbnail background is changed.
     */
    @Override
    public void initPreview(boolean force) {
        /*
         * No preview of its own: the thumbnail background is made transparent.
         */
        _backGroundThumbView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void updateModel(Page page) {
        super.updateModel(page);
    }

    @Override
    protected void registerPageListeners() {

    }

    @Override
    protected void unregisterPageListener() {

    }
}
