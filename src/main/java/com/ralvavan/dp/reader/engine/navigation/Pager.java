package com.ralvavan.dp.reader.engine.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;
import com.ralvavan.dp.reader.widget.pager.eventwell.EffectDecorator;
import com.ralvavan.dp.reader.widget.pager.eventwell.EllasticEffectDecorator;
import com.ralvavan.dp.reader.widget.pager.eventwell.PagerLayoutEventWell;
import com.ralvavan.dp.reader.widget.pager.eventwell.PagerLayoutEventWellFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PagerLayout fed by an adapter of ILayoutPager views (articles, pages of an article, images...).
 * It holds one child per adapter item, but only the current item and its two neighbours are real
 * views (cells); the other positions hold empty placeholders, and cells leaving that window are
 * reused for the items entering it. Touch goes through its PagerLayoutEventWell; when a new screen
 * is reached the cells are moved around it, preloaded, the current one loaded and started, and the
 * OnPagerChangeListeners are told (isAtIndex).
 */
public class Pager extends PagerLayout
{
    protected BaseAdapter _adapter;

    /**
     * Index the cells are laid around: the current item once a move is over.
     */
    protected int _lastIndex;

    protected boolean _showScrollBars = true;

    private PagerLayoutEventWell _pagerLayoutEventWell;

    private PagerType _pagerType = PagerType.PagerArticle;

    private List<View> _recycledCells = new ArrayList<View>();

    /**
     * False until cells are put in place for the adapter: there is no current item yet.
     */
    private boolean _hasCells;

    private CopyOnWriteArrayList<OnPagerChangeListener> _onPagerChangeListeners = new CopyOnWriteArrayList<OnPagerChangeListener>();

    /**
     * How the current cell is preloaded: LEFT when it was reached going forward (its start is
     * shown), RIGHT going backward (its end is shown).
     */
    private SnapDirectionType _snapDirection = SnapDirectionType.LEFT;

    private boolean _forceClearEventWell;

    /**
     * Right-to-left reading: the start of an item is on its right, so the snap sides swap.
     */
    private boolean _forceSnapEndDirection;

    private boolean _enableLoadCalled = true;

    private Paint _scrollBarPaint;
    private RectF _scrollBarRect = new RectF();

    public Pager(Context context, AVEDocument.NavigationModeType navigationMode)
    {
        super(context);
        _pagerLayoutEventWell = PagerLayoutEventWellFactory.getPagerlayoutEventWell(this, navigationMode);

        _scrollBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _scrollBarPaint.setColor(Color.argb(128, 128, 128, 128));
        setWillNotDraw(false);
    }

    /************************************************************************
     * Set up
     ************************************************************************/

    /**
     * Takes a new adapter: one placeholder per item; the cells already made are kept to be reused
     * for the new items. With autoLoad the first item is shown and loaded at once.
     */
    public void setAdapter(BaseAdapter adapter, boolean autoLoad)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child instanceof ILayoutPager)
            {
                _recycledCells.add(child);
            }
        }
        removeAllViews();
        _hasCells = false;

        _adapter = adapter;
        int count = getCount();
        for (int i = 0; i < count; i++)
        {
            addView(new View(getContext()));
        }
        _lastIndex = Math.max(0, Math.min(_lastIndex, count - 1));
        _currentScreen = _lastIndex;

        if (autoLoad && count > 0)
        {
            prepareReuseCellForFirstIndex();
            preload();
            load();
            start();
        }
    }

    private int getCount()
    {
        return _adapter == null ? 0 : _adapter.getCount();
    }

    public void addEffect(EffectDecorator.EffectType effectType)
    {
        if (effectType == EffectDecorator.EffectType.ELLASTIC)
        {
            _pagerLayoutEventWell = new EllasticEffectDecorator(_pagerLayoutEventWell);
        }
        else if (effectType == EffectDecorator.EffectType.ELLASTICONCE)
        {
            _pagerLayoutEventWell = new EllasticEffectDecorator(_pagerLayoutEventWell, true);
        }
    }

    public PagerLayoutEventWell getPagerLayoutEventWell()
    {
        return _pagerLayoutEventWell;
    }

    public AVEDocument.NavigationModeType getSwitchPageEventType()
    {
        return _pagerLayoutEventWell.getSwitchPageEventType();
    }

    public void setActionOnClick(Runnable runnable)
    {
        _pagerLayoutEventWell.setActionOnClick(runnable);
    }

    public void setActionOnDoubleClick(Runnable runnable)
    {
        _pagerLayoutEventWell.setActionOnDoubleClick(runnable);
    }

    public void setPagerType(PagerType pagerType)
    {
        _pagerType = pagerType;
    }

    public PagerType getPagerType()
    {
        return _pagerType;
    }

    /**
     * When set, the gesture state of the EventWellLayout is reset after each move, so the next
     * scroll looks for its target among the views of the new item.
     */
    public void setForceClearEventWell(boolean forceClearEventWell)
    {
        _forceClearEventWell = forceClearEventWell;
    }

    public void setForceSnapEndDirection(boolean forceSnapEndDirection)
    {
        _forceSnapEndDirection = forceSnapEndDirection;
    }

    /**
     * Off, a move ends without loading and starting the new item; load() and start() are then
     * called by whoever turned it off.
     */
    public void enableLoadCalled(boolean enableLoadCalled)
    {
        _enableLoadCalled = enableLoadCalled;
    }

    public boolean isEnableLoadCalled()
    {
        return _enableLoadCalled;
    }

    public void showScrollBars(boolean showScrollBars)
    {
        _showScrollBars = showScrollBars;
        invalidate();
    }

    public void addOnPagerChangeListener(OnPagerChangeListener listener)
    {
        _onPagerChangeListeners.addIfAbsent(listener);
    }

    public void removeOnPagerChangeListener(OnPagerChangeListener listener)
    {
        _onPagerChangeListeners.remove(listener);
    }

    public void performIsAtArticle(ITouchEventWell sender, int index)
    {
        for (OnPagerChangeListener listener : _onPagerChangeListeners)
        {
            listener.isAtIndex(this, index, sender);
        }
    }

    /************************************************************************
     * Cells
     ************************************************************************/

    /**
     * The current item, -1 before any has been put in place.
     */
    public int getCurrentPage()
    {
        return _hasCells ? _currentScreen : -1;
    }

    /**
     * The screen a running move goes to, -1 when none runs.
     */
    public int getNextScreenIndex()
    {
        return _nextScreen;
    }

    public ILayoutPager getLayoutPager(int index)
    {
        if (index >= 0 && index < getChildCount())
        {
            View child = getChildAt(index);
            if (child instanceof ILayoutPager)
            {
                return (ILayoutPager) child;
            }
        }
        return null;
    }

    public ILayoutPager getCurrentLayoutPager()
    {
        return getLayoutPager(_currentScreen);
    }

    public ILayoutPager getPreviousLayoutPager()
    {
        return getLayoutPager(_currentScreen - 1);
    }

    public ILayoutPager getNextLayoutPager()
    {
        return getLayoutPager(_currentScreen + 1);
    }

    /**
     * Puts cells at index and its neighbours, made by the adapter from the cells out of that
     * window; a cell already at one of these positions is kept as it is. The screen does not move.
     */
    public void prepareReuseCell(int index)
    {
        int count = getCount();
        if (count == 0)
        {
            return;
        }
        _lastIndex = Math.max(0, Math.min(index, count - 1));
        _hasCells = true;

        for (int i = 0; i < count; i++)
        {
            if (Math.abs(i - _lastIndex) > 1 && getChildAt(i) instanceof ILayoutPager)
            {
                recycleCellAt(i);
            }
        }

        for (int i = _lastIndex - 1; i <= _lastIndex + 1; i++)
        {
            if (i >= 0 && i < count && !(getChildAt(i) instanceof ILayoutPager))
            {
                View recycled = _recycledCells.isEmpty() ? null : _recycledCells.remove(_recycledCells.size() - 1);
                View cell = _adapter.getView(i, recycled, this);
                if (cell.getParent() instanceof ViewGroup && cell.getParent() != this)
                {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
                removeViewAt(i);
                addView(cell, i);
            }
        }
        requestLayout();
    }

    public void prepareReuseCellForFirstIndex()
    {
        prepareReuseCell(0);
        setCurrentScreen(0, false);
    }

    public void prepareReuseCellForLastIndex()
    {
        prepareReuseCell(getCount() - 1);
        setCurrentScreen(getCount() - 1, false);
    }

    private void recycleCellAt(int index)
    {
        View cell = getChildAt(index);
        removeViewAt(index);
        addView(new View(getContext()), index);
        _recycledCells.add(cell);
    }

    /**
     * Rebuilds the cells of the window from the adapter, so changes to their models show.
     */
    public void refreshCells()
    {
        unload();
        for (int offset = -1; offset <= 1; offset++)
        {
            destroy(offset);
        }
        prepareReuseCell(_lastIndex);
        preload();
        if (_enableLoadCalled)
        {
            load();
            start();
        }
    }

    /**
     * Frees the cell at offset (-1, 0, 1) from the current index and takes it out of its
     * position, to be reused.
     */
    public void destroy(int offset)
    {
        int index = _lastIndex + offset;
        ILayoutPager cell = getLayoutPager(index);
        if (cell != null)
        {
            cell.destroy();
            recycleCellAt(index);
        }
    }

    /************************************************************************
     * Life cycle of the cells
     ************************************************************************/

    private SnapDirectionType directionFor(boolean forward)
    {
        boolean showStart = forward != _forceSnapEndDirection;
        return showStart ? SnapDirectionType.LEFT : SnapDirectionType.RIGHT;
    }

    /**
     * Preloads the cells of the window: the current one as it was reached, the previous one to be
     * reached going backward, the next one going forward.
     */
    public void preload()
    {
        preload(-1, directionFor(false));
        preload(0, _snapDirection);
        preload(1, directionFor(true));
    }

    public void preload(int offset, SnapDirectionType direction)
    {
        ILayoutPager cell = getLayoutPager(_lastIndex + offset);
        if (cell != null)
        {
            cell.preload(direction);
        }
    }

    public void load()
    {
        ILayoutPager cell = getLayoutPager(_lastIndex);
        if (cell != null)
        {
            cell.load();
        }
    }

    public void start()
    {
        ILayoutPager cell = getLayoutPager(_lastIndex);
        if (cell != null)
        {
            cell.start();
        }
    }

    /**
     * Unloads the cells of the window; each keeps the side it will be shown from when reached
     * again.
     */
    public void unload()
    {
        for (int offset = -1; offset <= 1; offset++)
        {
            ILayoutPager cell = getLayoutPager(_lastIndex + offset);
            if (cell != null)
            {
                cell.unload(offset == 0 ? _snapDirection : directionFor(offset > 0));
            }
        }
    }

    public void onPause()
    {
        for (int offset = -1; offset <= 1; offset++)
        {
            ILayoutPager cell = getLayoutPager(_lastIndex + offset);
            if (cell != null)
            {
                cell.onPause();
            }
        }
    }

    public void onResume()
    {
        for (int offset = -1; offset <= 1; offset++)
        {
            ILayoutPager cell = getLayoutPager(_lastIndex + offset);
            if (cell != null)
            {
                cell.onResume();
            }
        }
    }

    public void onPageTransitionStart()
    {
        ILayoutPager cell = getCurrentLayoutPager();
        if (cell != null)
        {
            cell.onPageTransitionStart();
        }
    }

    public void setFactorScale(double factorScale)
    {
        for (int offset = -1; offset <= 1; offset++)
        {
            ILayoutPager cell = getLayoutPager(_lastIndex + offset);
            if (cell != null)
            {
                cell.setFactorScale(factorScale);
            }
        }
    }

    /************************************************************************
     * Moves
     ************************************************************************/

    @Override
    protected void onScreenBeginSwitching(ITouchEventWell sender, int currentScreen)
    {
        onPageTransitionStart();
        super.onScreenBeginSwitching(sender, currentScreen);
    }

    @Override
    protected void onScreenSwitched(ITouchEventWell sender, int currentScreen)
    {
        if (currentScreen != _lastIndex || getLayoutPager(currentScreen) == null)
        {
            settleOn(currentScreen, currentScreen >= _lastIndex);
        }
        super.onScreenSwitched(sender, currentScreen);
        if (_forceClearEventWell)
        {
            EventWellLayout.getInstance(getContext()).endScroll();
        }
        performIsAtArticle(sender, currentScreen);
    }

    /**
     * The cell left is unloaded (to be shown from the side it was left by), the cells are moved
     * around index, preloaded, and the new current one loaded and started.
     */
    private void settleOn(int index, boolean forward)
    {
        ILayoutPager left = getLayoutPager(_lastIndex);
        if (left != null && _lastIndex != index)
        {
            left.unload(directionFor(!forward));
        }
        _snapDirection = directionFor(forward);
        prepareReuseCell(index);
        preload();
        if (_enableLoadCalled)
        {
            load();
            start();
        }
    }

    /**
     * Shows the item at index; animated only for a neighbour, otherwise at once.
     */
    public void goToArticle(int index, boolean animated)
    {
        if (animated && Math.abs(index - getCurrentPage()) <= 1 && getLayoutPager(getCurrentPage()) != null)
        {
            snapToScreen(index);
        }
        else
        {
            jumpTo(index, index >= getCurrentPage());
        }
    }

    /**
     * Moves to the neighbour item at index, the move taking at most duration ms.
     */
    public void goToArticle(int index, long duration)
    {
        if (Math.abs(index - getCurrentPage()) <= 1 && getLayoutPager(getCurrentPage()) != null)
        {
            snapToScreen(index, duration);
        }
        else
        {
            jumpTo(index, index >= getCurrentPage());
        }
    }

    private void jumpTo(int index, boolean forward)
    {
        int count = getCount();
        if (count == 0)
        {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        unload();
        _snapDirection = directionFor(forward);
        prepareReuseCell(index);
        preload();
        setCurrentScreen(index, false);
        performScreenBeginSwitching(null, index);
        if (_enableLoadCalled)
        {
            load();
            start();
        }
        performScreenSwitched(null, index);
        performIsAtArticle(null, index);
    }

    /**
     * Shows the given page of the given item, both at once.
     */
    public void goToPageInArticle(int articleIndex, int pageIndex)
    {
        goToPageInArticle(articleIndex, pageIndex, directionFor(articleIndex >= getCurrentPage()));
    }

    /**
     * Shows the given page of the given item, the page being shown from the given side.
     */
    public void goToPageInArticle(int articleIndex, int pageIndex, SnapDirectionType direction)
    {
        int count = getCount();
        if (count == 0)
        {
            return;
        }
        articleIndex = Math.max(0, Math.min(articleIndex, count - 1));
        unload();
        _snapDirection = direction;
        prepareReuseCell(articleIndex);

        ILayoutPager article = getLayoutPager(articleIndex);
        Pager pages = article != null ? article.getPager() : null;
        if (pages != null)
        {
            pages._snapDirection = direction;
            pages.prepareReuseCell(pageIndex);
            pages.setCurrentScreen(pageIndex, false);
        }

        preload();
        setCurrentScreen(articleIndex, false);
        performScreenBeginSwitching(null, articleIndex);
        if (_enableLoadCalled)
        {
            load();
            start();
        }
        performScreenSwitched(null, articleIndex);
        if (pages != null)
        {
            pages.performScreenSwitched(null, pages.getCurrentPage());
        }
        performIsAtArticle(null, articleIndex);
    }

    /**
     * Shows another page of the current item.
     */
    public void goToPageInCurrentArticle(int pageIndex, boolean animated)
    {
        ILayoutPager article = getCurrentLayoutPager();
        Pager pages = article != null ? article.getPager() : null;
        if (pages != null)
        {
            pages.goToArticle(pageIndex, animated);
        }
    }

    /**
     * The next page: the next page of the current spread, else of the current item, else the
     * next item.
     */
    public void nextPage(boolean animated)
    {
        if (!changePageInCurrentItem(true, animated) && getCurrentPage() < getCount() - 1)
        {
            goToArticle(getCurrentPage() + 1, animated);
        }
    }

    public void previousPage(boolean animated)
    {
        if (!changePageInCurrentItem(false, animated) && getCurrentPage() > 0)
        {
            goToArticle(getCurrentPage() - 1, animated);
        }
    }

    private boolean changePageInCurrentItem(boolean forward, boolean animated)
    {
        ILayoutPager article = getCurrentLayoutPager();
        if (article == null)
        {
            return false;
        }
        LayoutContainer container = article.getLayoutContainer();
        if (container != null && container.changePage(forward, null))
        {
            return true;
        }
        Pager pages = article.getPager();
        if (pages != null)
        {
            int target = pages.getCurrentPage() + (forward ? 1 : -1);
            if (target >= 0 && target < pages.getCount())
            {
                pages.goToArticle(target, animated);
                return true;
            }
        }
        return false;
    }

    /**
     * A pager given its adapter but sent to no item yet shows its current screen once it has a
     * size (posted: the cells are not changed during layout).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!_hasCells && w > 0 && h > 0)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (!_hasCells && getCount() > 0)
                    {
                        jumpTo(_currentScreen, true);
                    }
                }
            });
        }
    }

    /************************************************************************
     * Scroll
     ************************************************************************/

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);

        boolean horizontal = getOrientation() == 0;
        int pageSize = (horizontal ? getWidth() : getHeight()) + getMarginViews();
        int restPosition = _currentScreen * pageSize * (isInversedReading() ? -1 : 1);
        int initialX = horizontal ? restPosition : 0;
        int initialY = horizontal ? 0 : restPosition;

        for (int offset = -1; offset <= 1; offset++)
        {
            ILayoutPager cell = getLayoutPager(_lastIndex + offset);
            if (cell != null)
            {
                cell.onPagerScroll(this, initialX, initialY, l, t, oldl, oldt, pageSize);
            }
        }
    }

    /**
     * Draws a thin bar showing where the current screen stands among all, while the pager moves.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        int count = getCount();
        if (!_showScrollBars || count < 2 || getWidth() == 0 || getHeight() == 0)
        {
            return;
        }
        boolean horizontal = getOrientation() == 0;
        int pageSize = (horizontal ? getWidth() : getHeight()) + getMarginViews();
        int scroll = Math.abs(horizontal ? getScrollX() : getScrollY());
        if (getScroller().isFinished() && scroll == _currentScreen * pageSize)
        {
            return;
        }

        float thickness = 4 * getResources().getDisplayMetrics().density;
        float length = horizontal ? getWidth() : getHeight();
        float barLength = length / count;
        float position = Math.min(length - barLength, (scroll / (float) pageSize) * barLength);

        if (horizontal)
        {
            _scrollBarRect.set(getScrollX() + position, getScrollY() + getHeight() - 2 * thickness,
                    getScrollX() + position + barLength, getScrollY() + getHeight() - thickness);
        }
        else
        {
            _scrollBarRect.set(getScrollX() + getWidth() - 2 * thickness, getScrollY() + position,
                    getScrollX() + getWidth() - thickness, getScrollY() + position + barLength);
        }
        canvas.drawRoundRect(_scrollBarRect, thickness / 2, thickness / 2, _scrollBarPaint);
    }
}
