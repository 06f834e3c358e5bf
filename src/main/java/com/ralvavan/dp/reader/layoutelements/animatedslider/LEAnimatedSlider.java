/*
 * Shows the description's cells as an endlessly looping list that scrolls back and forth by itself
 * and runs a cell's actions when it is tapped. CircularAdapterWrapper presents the per-cell view
 * models as Integer.MAX_VALUE positions, each mapped to a cell modulo the cell count. The list
 * starts at the middle position, and the scroll listener jumps back there when either end is
 * reached. Two runnables posted on the shared handler reverse the direction, each scheduling the
 * other for when its own scroll should finish. _lastJobRun remembers which one ran last, so
 * pauses, taps and restarts carry on in the same direction. Touches arrive as synthesized events
 * from the event well listener.
 */
package com.ralvavan.dp.reader.layoutelements.animatedslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.togglebutton.BitmapWrapper;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEAnimatedSliderDescription;
import com.ralvavan.utils.adapter.AFGenAdapter;
import com.ralvavan.utils.widgets.ListViewNoInteraction;

import java.util.ArrayList;
import java.util.List;

public class LEAnimatedSlider extends LayoutElement<LEAnimatedSliderDescription> {

    private static final String LOG_TAG = "LEAnimatedSlider";
    /**
     * Milliseconds of auto scroll for each cell passed in one leg.
     */
    private static final int ANIM_TIME_BY_CELL = 5000;
    /**
     * Number of full passes over the cells that one leg scrolls before reversing.
     */
    private static final int ANIM_LENGTH = 2;

    /**
     * Maximum size passed to each cell's BitmapWrapper.
     */
    private static final int MAX_THUMBS_SIZE = 256;

    /**
     * Middle of the virtual position range, which leaves about a billion positions of travel in
     * either direction before a jump back is needed.
     */
    private static final int INT_HALF_VALUE = Integer.MAX_VALUE / 2;

    /**
     * A copy of a description cell that also owns a BitmapWrapper; item views bind to these
     * objects. Its listener methods do nothing, because AnimatedSliderItem registers itself on the
     * wrapper when it displays the model.
     */
    class AnimatedSliderViewModel extends LEAnimatedSliderDescription.Cell implements BitmapWrapper.BitmapWrapperListener {

        private BitmapWrapper _bitmapWrapper;

        public AnimatedSliderViewModel(LEAnimatedSliderDescription base_da, LEAnimatedSliderDescription.Cell base_cell) {
            // Cell is an inner class of LEAnimatedSliderDescription, so its super constructor
            // needs the enclosing description instance to be named.
            base_da.super();
            setTitle(base_cell.getTitle());
            setDescription(base_cell.getDescription());
            setImagePath(base_cell.getImagePath());
            setActions(base_cell.getActions());

            _bitmapWrapper = new BitmapWrapper(LEAnimatedSlider.this.getContext(), getImagePath(), this);
            _bitmapWrapper.setMaxSize(MAX_THUMBS_SIZE);
        }

        public BitmapWrapper getBitmapWrapper() {
            return _bitmapWrapper;
        }

        @Override
        public void onValidBitmap(BitmapWrapper wrapper, Bitmap result) {
        }

        @Override
        public void onInvalidBitmap(BitmapWrapper wrapper, Throwable error) {
        }
    }

    private List<AnimatedSliderViewModel> _cellsViewModel;

    private AnimatedSliderScrollListener _scrollListener;
    private AnimatedListView _titlesListView;
    private LEAnimatedSliderEventWellListener _eventWell;

    /**
     * Scrolls backwards by ANIM_LENGTH passes over the cells, then schedules _scrollToBottom 50 ms
     * after that scroll's duration. Example with 3 cells: from position 1000 the target is 1000 −
     * 6 = 994, the scroll takes 5000 × 6 = 30000 ms, and the forward leg is posted after 30050 ms.
     */
    private Runnable _scrollToTop = new Runnable() {
        @Override
        public void run() {
            // Both jobs are removed first, so only this leg's successor is left pending, whatever
            // path started this run.
            _handler.removeCallbacks(LEAnimatedSlider.this._scrollToTop);
            _handler.removeCallbacks(LEAnimatedSlider.this._scrollToBottom);

            int time;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int src = _scrollListener.getLastVisibleItemPosition();
                int dst = src - ANIM_LENGTH * _layoutElementDescription.getCells().size();
                time = ANIM_TIME_BY_CELL * (src - dst);

                _titlesListView.smoothScrollToPositionFromTop(dst, 0, time);
            } else {
                // Without a timed scroll to a position, the distance is given in pixels: one
                // slider width per cell, since each row is sized to that width. With 3 cells that
                // is −6 × width over 5000 × 6 × 2 = 60000 ms.
                int cells = ANIM_LENGTH * _layoutElementDescription.getCells().size();
                int distance = cells * getWidth() * -1;
                time = ANIM_TIME_BY_CELL * cells * 2;
                _titlesListView.smoothScrollBy(distance, time);
            }
            _handler.postDelayed(_scrollToBottom, time + 50);
            // Recorded so a restart continues in this same direction.
            _lastJobRun = LEAnimatedSlider.this._scrollToTop;
        }
    };

    /**
     * Mirror of _scrollToTop that moves forwards and then schedules the backward leg.
     */
    private Runnable _scrollToBottom = new Runnable() {
        @Override
        public void run() {
            _handler.removeCallbacks(LEAnimatedSlider.this._scrollToTop);
            _handler.removeCallbacks(LEAnimatedSlider.this._scrollToBottom);

            int time;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int src = _scrollListener.getLastVisibleItemPosition();
                int dst = src + ANIM_LENGTH * _layoutElementDescription.getCells().size();
                time = ANIM_TIME_BY_CELL * (dst - src);

                _titlesListView.smoothScrollToPositionFromTop(dst, 0, time);
            } else {
                int cells = ANIM_LENGTH * _layoutElementDescription.getCells().size();
                int distance = cells * getWidth();
                time = ANIM_TIME_BY_CELL * cells * 2;
                _titlesListView.smoothScrollBy(distance, time);
            }
            _handler.postDelayed(_scrollToTop, time + 50);
            _lastJobRun = LEAnimatedSlider.this._scrollToBottom;
        }
    };

    /**
     * Auto scroll starts forwards; onUnload restores this value.
     */
    private Runnable _lastJobRun = LEAnimatedSlider.this._scrollToBottom;

    public LEAnimatedSlider(Context context) {
        super(context);
        _eventWell = new LEAnimatedSliderEventWellListener(this);

        buildUI();
    }

    private void buildUI() {
        _scrollListener = new AnimatedSliderScrollListener();

        _titlesListView = new AnimatedListView(getContext());
        _titlesListView.setDivider(null);
        _titlesListView.setDividerHeight(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Five times the default friction makes flings slow down and stop sooner.
            _titlesListView.setFriction(ViewConfiguration.getScrollFriction() * 5f);
        }
        _titlesListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        _titlesListView.setOnScrollListener(_scrollListener);
        _titlesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the virtual position back to its cell; for example, position 1000 with 3
                // cells is cell 1000 % 3 = 1.
                int realPosition = i % _layoutElementDescription.getCells().size();
                if (_layoutElementDescription.getCells().get(realPosition) != null) {
                    List<AveActionDescription> actions = _layoutElementDescription.getCells().get(realPosition).getActions();
                    for (AveActionDescription action : actions) {
                        performOnAveAction(action);
                    }
                }
                // A tap pauses the pending auto scroll and restarts the last direction after twice
                // the tap timeout.
                _handler.removeCallbacks(_scrollToTop);
                _handler.removeCallbacks(_scrollToBottom);

                _handler.postDelayed(_lastJobRun, 2 * ViewConfiguration.getTapTimeout());
            }
        });

        addView(_titlesListView);
    }

    @Override
    public void onPreload() {
        setBackgroundColor(_layoutElementDescription.getBackgroundColor());

        // View models are rebuilt on each preload, one per cell in description order, and each
        // bitmap is preloaded before the adapter is attached.
        _cellsViewModel = new ArrayList<>();
        for (LEAnimatedSliderDescription.Cell cell : _layoutElementDescription.getCells()) {
            AnimatedSliderViewModel viewModel = new AnimatedSliderViewModel(_layoutElementDescription, cell);
            viewModel.getBitmapWrapper().preload();
            _cellsViewModel.add(viewModel);
        }

        // AFGenAdapter creates AnimatedSliderItem rows for the view models, and the circular
        // wrapper repeats those rows without end.
        _titlesListView.setAdapter(new CircularAdapterWrapper(new AFGenAdapter<>(getContext(), _cellsViewModel, AnimatedSliderItem.class)));

        // Starting in the middle lets the list scroll in both directions.
        _titlesListView.setSelection(INT_HALF_VALUE);
    }

    @Override
    public void onLoad() {
        for (AnimatedSliderViewModel cell : _cellsViewModel) {
            cell.getBitmapWrapper().load();
        }
    }

    @Override
    public void onStart() {
        // Resumes whichever direction ran last.
        _handler.post(_lastJobRun);
    }

    @Override
    public void onPause() {
        _titlesListView.endFlingRunnable();
    }

    @Override
    public void onUnload() {
        for (AnimatedSliderViewModel cell : _cellsViewModel) {
            cell.getBitmapWrapper().unload();
        }
        // Puts back the middle position, forward direction, cleared user direction and scale 1, so
        // the next load starts like the first.
        _titlesListView.setSelection(INT_HALF_VALUE);
        _lastJobRun = _scrollToBottom;
        _scrollListener._prevDirectionWasTop = false;
        setFactorScale(1);
    }

    @Override
    public void onDestroy() {
        for (AnimatedSliderViewModel cell : _cellsViewModel) {
            cell.getBitmapWrapper().destroy();
        }
    }

    @Override
    public void onActivityPause() {
        _titlesListView.endFlingRunnable();
    }

    @Override
    public void onActivityResume() {
        startAutoScroll();
    }

    @Override
    public LayoutElementEventWellListener<?> getEventWellListener() {
        return _eventWell;
    }

    @Override
    public void setFactorScale(double f) {
        super.setFactorScale(f);
        // Only rows already on screen are rescaled here; rows built later get the scale in
        // CircularAdapterWrapper.getView.
        scaleItems();
    }

    private void scaleItems() {
        int childCount = _titlesListView.getChildCount();
        double newScale = getScale();
        for (int i = 0; i < childCount; ++i) {
            AnimatedSliderItem child = (AnimatedSliderItem) _titlesListView.getChildAt(i);
            child.parentScaleChanged(newScale);
        }
    }

    public boolean simulateTouchEvent(MotionEvent ev) {
        return _titlesListView.simulateTouchEvent(ev);
    }

    public void startAutoScroll() {
        // Clears any pending leg so that exactly one is queued.
        _handler.removeCallbacks(_scrollToTop);
        _handler.removeCallbacks(_scrollToBottom);

        _handler.post(_lastJobRun);
    }

    private class AnimatedSliderScrollListener implements AbsListView.OnScrollListener {

        /**
         * First visible position from the latest onScroll; each auto scroll leg also uses it as
         * its start point.
         */
        private int _prevFirstVisibileItem = 0;
        private int _lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
        /**
         * True while the current scroll is judged programmatic; it starts true for the initial
         * auto scroll.
         */
        private boolean _isOnAutoScroll = true;
        /**
         * Direction of the latest user scroll; true when positions decreased.
         */
        private boolean _prevDirectionWasTop = false;

        public AnimatedSliderScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

            // a user scroll has ended: resume auto scroll in the last direction
            if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !_isOnAutoScroll) {
                _handler.removeCallbacks(_scrollToTop);
                _handler.removeCallbacks(_scrollToBottom);
                _handler.post(_prevDirectionWasTop ? _scrollToTop : _scrollToBottom);
            }

            // This is computed after the resume check above, so that check sees whether the scroll
            // that just ended was automatic. From Honeycomb on, a change straight from idle to
            // fling, with no touch scroll between, is taken as a programmatic smooth scroll.
            // Before that version, the flag is set only on a change from a non-idle state to idle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                _isOnAutoScroll = _lastScrollState == OnScrollListener.SCROLL_STATE_IDLE && i == OnScrollListener.SCROLL_STATE_FLING;
            } else {
                _isOnAutoScroll = _lastScrollState != OnScrollListener.SCROLL_STATE_IDLE && i == OnScrollListener.SCROLL_STATE_IDLE;
            }
            _lastScrollState = i;
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibileItem, int visibleItemCount, int totalItemCount) {
            // Jumps back to the middle when the first row reaches position 0 or the last visible
            // row reaches Integer.MAX_VALUE. The totalItemCount check skips calls made while the
            // list has no rows.
            if (totalItemCount != 0 && (firstVisibileItem == 0 || (firstVisibileItem + visibleItemCount) == Integer.MAX_VALUE)) {
                _titlesListView.setSelection(INT_HALF_VALUE);
            }

            // Direction is learned only from user scrolls, so auto scroll legs never overwrite it.
            // For example, the first visible position going from 100 to 98 sets the flag to true.
            if (!_isOnAutoScroll && _prevFirstVisibileItem != firstVisibileItem) {
                _prevDirectionWasTop = (_prevFirstVisibileItem - firstVisibileItem) > 0;
            }

            _prevFirstVisibileItem = firstVisibileItem;
        }

        /**
         * Despite its name, this returns the first visible position.
         */
        public int getLastVisibleItemPosition() {
            return _prevFirstVisibileItem;
        }

        public boolean isOnAutoScroll() {
            return _isOnAutoScroll;
        }
    }

    /**
     * Simulate touch event on ListView
     */
    private class AnimatedListView extends ListViewNoInteraction {

        public AnimatedListView(Context context) {
            super(context);
        }

        /**
         * A touch down during auto scroll cancels both pending legs and stops the running scroll,
         * so the finger takes over the list.
         */
        @Override
        public boolean simulateTouchEvent(MotionEvent ev) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && _scrollListener.isOnAutoScroll()) {
                _handler.removeCallbacks(_scrollToTop);
                _handler.removeCallbacks(_scrollToBottom);

                endFlingRunnable();
            }

            return super.simulateTouchEvent(ev);
        }

        public void endFlingRunnable() {
            // A smoothScrollBy with zero distance and zero duration ends the list's running fling
            // or position scroll.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                smoothScrollBy(0, 0);
            } else {
                // Older lists stop their fling when they lose window focus, so focus is toggled
                // off and straight back on.
                onWindowFocusChanged(false);
                onWindowFocusChanged(true);
            }
        }
    }

    /**
     * Presents the wrapped adapter as Integer.MAX_VALUE rows and reduces each position modulo the
     * real count; for example, with 3 items position 1073741824 maps to item 1. Observers, stable
     * ids, view type count and emptiness come directly from the wrapped adapter.
     */
    private class CircularAdapterWrapper implements ListAdapter {

        ListAdapter _wrappedAdapter;

        public CircularAdapterWrapper(ListAdapter adapter) {
            _wrappedAdapter = adapter;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object getItem(int i) {
            return _wrappedAdapter.getItem(i % _wrappedAdapter.getCount());
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            _wrappedAdapter.registerDataSetObserver(dataSetObserver);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            _wrappedAdapter.unregisterDataSetObserver(dataSetObserver);
        }

        @Override
        public long getItemId(int i) {
            return _wrappedAdapter.getItemId(i % _wrappedAdapter.getCount());
        }

        @Override
        public boolean hasStableIds() {
            return _wrappedAdapter.hasStableIds();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View v = _wrappedAdapter.getView(i % _wrappedAdapter.getCount(), view, viewGroup);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            // Every row becomes a square with sides equal to the slider width, which the older
            // pixel-based scroll distance depends on. Recycled rows are then given the current
            // scale.
            lp.width = lp.height = LEAnimatedSlider.this.getWidth();
            v.setLayoutParams(lp);
            ((AnimatedSliderItem) v).parentScaleChanged(getScale());
            return v;
        }

        @Override
        public int getItemViewType(int i) {
            return _wrappedAdapter.getItemViewType(i % _wrappedAdapter.getCount());
        }

        @Override
        public int getViewTypeCount() {
            return _wrappedAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return _wrappedAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return _wrappedAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int i) {
            return _wrappedAdapter.isEnabled(i % _wrappedAdapter.getCount());
        }
    }
}
