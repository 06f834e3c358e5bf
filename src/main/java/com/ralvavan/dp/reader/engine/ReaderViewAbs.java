/*
 * Base view for the reader that tracks which article and page are shown, classifies each move into
 * a navigation direction and broadcasts it to page change listeners. The pager calls isAtIndex
 * after each move; it shifts the current indices into the last ones, reads the new indices from
 * the subclass, computes the direction and notifies every registered listener. Subclasses supply
 * the current indices and must keep them in step with what the pager shows.
 */
package com.ralvavan.dp.reader.engine;

import android.content.Context;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.navigation.OnPagerChangeListener;
import com.ralvavan.dp.reader.engine.navigation.Pager;
import com.ralvavan.dp.reader.model.AVEDocument;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ReaderViewAbs extends FrameLayout implements OnPagerChangeListener {

    public enum NavigationDirection {
        NONE,
        FORWARDARTICLE,
        BACKWARDARTICLE,
        FORWARDPAGE,
        BACKWARDPAGE,
        SEEKTO
    }

    /**
     * Direction of the latest move, recomputed in isAtIndex before listeners are told.
     */
    protected NavigationDirection _lastDirection = NavigationDirection.NONE;

    /**
     * Both pairs start at -1 so the first move is classified as SEEKTO.
     */
    protected int _currentArticleIndex = -1;
    protected int _currentPageIndex = -1;
    protected int _lastArticleIndex = -1;
    protected int _lastPageIndex = -1;

    protected AVEDocument _document;

    /**
     * A copy-on-write list lets a listener add or remove listeners while performPageSelected
     * iterates, without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<OnPageChangeListener> _onPageChangeListeners = new CopyOnWriteArrayList<OnPageChangeListener>();

    public ReaderViewAbs(Context context, AVEDocument document) {
        super(context);
        _document = document;
    }

    public abstract int getCurrentArticleIndex();

    public abstract int getCurrentPageIndex();

    /**
     * Add a listener on page changed from the {@link ReaderViewAbs}
     * 
     * @param onPageChangeListener
     *            the listener
     */
    public void addPageChangeListener(OnPageChangeListener onPageChangeListener) {
        // A listener already present is not added again, so it is notified once per change.
        if (!_onPageChangeListeners.contains(onPageChangeListener))
            _onPageChangeListeners.add(onPageChangeListener);
    }

    /**
     * Remove a listener for page changed from the {@link ReaderViewAbs}
     * 
     * @param onPageChangeListener
     *            the listener
     */
    public void removePageChangeListener(OnPageChangeListener onPageChangeListener) {
        _onPageChangeListeners.remove(onPageChangeListener);
    }

    /**
     * Checks run in order, so article changes win over page changes: last (2,5) and current (3,0)
     * gives FORWARDARTICLE. Any jump larger than one step, like article 2 to 5, falls through to
     * SEEKTO.
     */
    protected NavigationDirection computeNavigationDirection() {
        NavigationDirection direction = NavigationDirection.NONE;
        if (_lastArticleIndex < 0 && _lastPageIndex < 0) {
            direction = NavigationDirection.SEEKTO;
        } else if (_currentPageIndex == _lastPageIndex && _currentArticleIndex == _lastArticleIndex) {
            direction = NavigationDirection.NONE;
        } else if (_currentArticleIndex == _lastArticleIndex + 1) {
            direction = NavigationDirection.FORWARDARTICLE;
        } else if (_currentArticleIndex == _lastArticleIndex - 1) {
            direction = NavigationDirection.BACKWARDARTICLE;
        } else if (_currentPageIndex == _lastPageIndex + 1 && _currentArticleIndex == _lastArticleIndex) {
            direction = NavigationDirection.FORWARDPAGE;
        } else if (_currentPageIndex == _lastPageIndex - 1 && _currentArticleIndex == _lastArticleIndex) {
            direction = NavigationDirection.BACKWARDPAGE;
        } else {
            direction = NavigationDirection.SEEKTO;
        }

        return direction;
    }

    protected void performPageSelected(int articleIndex, int pageIndex, boolean isChangedByGesture, NavigationDirection direction) {
        if (_onPageChangeListeners.size() > 0) {
            for (OnPageChangeListener listener : _onPageChangeListeners) {
                listener.onPageSelected(this, articleIndex, pageIndex, isChangedByGesture, direction);
            }
        }

    }

    @Override
    public void isAtIndex(Pager sender, int idx, ITouchEventWell touchEventWell) {

        // The current indices must be saved before they are overwritten, or
        // computeNavigationDirection would compare the new position with itself and always return
        // NONE.
        _lastArticleIndex = _currentArticleIndex;
        _lastPageIndex = _currentPageIndex;

        final int articleIndexFromModel = getCurrentArticleIndex();
        final int pageIndexFromModel = getCurrentPageIndex();

        // Update page and article index
        _currentArticleIndex = articleIndexFromModel;
        _currentPageIndex = pageIndexFromModel;

        _lastDirection = computeNavigationDirection();

        // The move counts as a gesture only when a touch event well is passed; sender and idx are
        // not used.
        performPageSelected(_currentArticleIndex, _currentPageIndex, touchEventWell != null, _lastDirection);
    }
}
