package com.mirivio.android.library;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SortHeaderViewHolder;
import com.mirivio.android.walmart.R;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles the population of the filter and sort types for the dialog.
 */
public final class SortFilterPopupHandler {
    /**
     * Log tag.
     */
    private static final String TAG = SortFilterPopupHandler.class.getSimpleName();

    private ListPopupWindow mPopupWindow;

    private final Context mContext;
    private final Sortable mSortable;
    private final ShelfFragment mShelf;
    private final FiltersHandler mFiltersHandler;
    private final Analytics mAnalytics;

    private final SerialDisposable mWindowCreation = new SerialDisposable();

    /**
     * Used to record the position a {@link SortType} is being displayed in.
     */
    private final Map<Integer, SortType> mSortToPositionMap = new ConcurrentHashMap<>();

    /**
     * Used to record the position a {@link FilterType} is being displayed in.
     */
    private final Map<Integer, FilterType> mFilterToPositionMap = new ConcurrentHashMap<>();

    /**
     * Used to record the current index into {@link #populateWithSortTypes(Collection)}
     * or {@link #populateWithFilterTypes(Collection)} when populating {@link #mSortToPositionMap} or {@link #mFilterToPositionMap}
     * respectively.
     */
    private final AtomicInteger mCurrentPopulationPosition = new AtomicInteger(-1);

    SortFilterPopupHandler(final Context context, final Sortable sortable,
                           ShelfFragment shelf, FiltersHandler filtersHandler, Analytics analytics) {
        mContext = context;
        mSortable = sortable;
        mShelf = shelf;
        mFiltersHandler = filtersHandler;
        mAnalytics = analytics;
    }

    /**
     * Shows the popup for the given header, replacing any window a previous call created. Setting
     * the SerialDisposable disposes an earlier creation still in flight, so only the latest
     * request can show a window.
     */
    public void show(final SortHeaderViewHolder sortViewHolder) {
        // hideWindow() runs on subscribe as well as on each emission, so an older window is
        // dismissed before the new rows are built.
        mWindowCreation.set(
                create(sortViewHolder)
                .doOnNext(window -> {
                    // create() emits twice, first with sort items only and then with sort and
                    // filter items, so the first window is hidden before the fuller one is shown
                    // in its place.
                    hideWindow();
                    mPopupWindow = window;
                    mPopupWindow.show();
                })
                .ignoreElements()
                .doOnSubscribe(ignore -> hideWindow())
                .subscribe(Functions.EMPTY_ACTION, RxHelper.errorAction(TAG, "Error creating popup window"))
        );
    }

    /**
     * Disposes any pending window creation before hiding, so a creation still running cannot show
     * a window after dismiss returns.
     */
    void dismiss() {
        RxHelper.unsubscribe(mWindowCreation.get());
        hideWindow();
    }

    private void hideWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Creates ListPopupWindows anchored to the given view holder's anchor view
     * that display the sort and filter type options for the shelf.
     * @param sortViewHolder the {@link SortHeaderViewHolder} to anchor the pop up to.
     */
    private Flowable<ListPopupWindow> create(final SortHeaderViewHolder sortViewHolder) {
        // Position maps and the counter are rebuilt on the worker thread, which is why they are
        // concurrent and atomic. Both emissions pass the same list; it is copied in
        // setupListAdapter so the first adapter keeps only the sort rows.
        return Flowable.<List<String>>create(emitter -> {
            clearData();
            List<String> data = new ArrayList<>();

            populateWithSortTypes(data);
            emitter.onNext(data);

            populateWithFilterTypes(data);
            emitter.onNext(data);

            emitter.onComplete();

        }, BackpressureStrategy.BUFFER).compose(RxHelper.asyncToUiFlowable()).map(listData -> {
            ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
            listPopupWindow.setAnchorView(sortViewHolder.getAnchorView());
            listPopupWindow.setModal(true);
            setupListAdapter(listPopupWindow, listData);
            setupListOnClickListener(listPopupWindow, sortViewHolder);
            return listPopupWindow;
        });
    }

    /**
     * Sets up the listener for when a sort or filter type on the popup is selected.
     * @param listPopupWindow the popup to attach the listener to.
     * @param sortViewHolder the {@link SortHeaderViewHolder} to call {@link com.mirivio.android.views.SortHeaderViewHolder#changeSortType(com.mirivio.android.content.sort.SortType)} on.
     */
    private void setupListOnClickListener(final ListPopupWindow listPopupWindow, final SortHeaderViewHolder sortViewHolder) {
        listPopupWindow.setOnItemClickListener(
                (parent, view, position, id) -> handleClick(position, listPopupWindow, sortViewHolder));
    }

    /**
     * Used to handle the click action for sort or filter selection in the dialog.
     * @param position the position of the popup item clicked.
     * @param listPopupWindow the popup window to dismiss once click is handled.
     * @param sortViewHolder the {@link SortHeaderViewHolder} to call {@link com.mirivio.android.views.SortHeaderViewHolder#changeSortType(com.mirivio.android.content.sort.SortType)} on.
     */
    private void handleClick(final int position, final ListPopupWindow listPopupWindow, final SortHeaderViewHolder sortViewHolder) {
        // A position is in at most one map, and header rows are in neither, so clicking a header
        // only dismisses the popup.
        SortType newSortType = mSortToPositionMap.get(position);
        FilterType newFilterType = mFilterToPositionMap.get(position);

        // Check if the sort type representation should be updated
        if (newSortType != null && mSortable != null) {
            sortViewHolder.changeSortType(newSortType);
            mSortable.changeSortType(newSortType);
            mAnalytics.trackLibrarySortOrder(newSortType, mShelf != null ? mShelf.getScreenName().getViewType() : null);
        } else if (newFilterType != null && mShelf != null) {
            mShelf.applyFilter(newFilterType);
        }
        listPopupWindow.dismiss();
    }

    /**
     * Sets up the {@link android.widget.ArrayAdapter} for the list item to handle
     * drawing the popup list and it's current checked state.
     * @param listPopupWindow the popup window to create the {@link android.widget.ListAdapter} for.
     */
    private void setupListAdapter(final ListPopupWindow listPopupWindow, final List<String> data) {
        // Copied because the same list keeps growing after the first emission.
        SortFilterArrayAdapter adapter = new SortFilterArrayAdapter(new ArrayList<>(data));
        listPopupWindow.setAdapter(adapter);
        // Width is the widest measured row, so the popup fits its longest title instead of taking
        // the anchor's width.
        listPopupWindow.setContentWidth(adapter.measureContentWidth());

    }

    /**
     * Clears out the {@link #mSortToPositionMap} and {@link #mFilterToPositionMap} as well as
     * resets {@link #mCurrentPopulationPosition}.
     */
    private void clearData() {
        mSortToPositionMap.clear();
        mFilterToPositionMap.clear();
        // Starts at -1 so the first header added takes position 0.
        mCurrentPopulationPosition.set(-1);
    }
    /**
     * Handles populating the list item for the by sort dialog
     * @param data the list used to populate the by sort list item.
     */
    private void populateWithSortTypes(final Collection<String> data) {
        Resources resources = mContext.getResources();
        final Set<SortType> availableSortTypes = mSortable != null ? mSortable.getSupportedSortTypes() : Collections.emptySet();
        // Positions must match indexes in data: each header takes one index without a map entry,
        // and each type takes the next one. For example, with two sort types and one filter: 0
        // sort header, 1 and 2 sorts, 3 filter header, 4 filter.
        if (!availableSortTypes.isEmpty() && mSortable != null) {
            data.add(resources.getString(R.string.sort_by_dialog_text));
            mCurrentPopulationPosition.incrementAndGet();
            List<SortType> types = new ArrayList<>(availableSortTypes);
            // Sorted by display order so positions stay stable even though the source is an
            // unordered set.
            Collections.sort(types, (lhs, rhs) -> (lhs.getDisplayOrder() - rhs.getDisplayOrder()));
            for (SortType type: types) {
                String text = resources.getString(type.getDisplayTitle());
                mSortToPositionMap.put(mCurrentPopulationPosition.incrementAndGet(), type);
                data.add(text);
            }
        }
    }

    /**
     * Handles populating the list item for the filter by dialog
     * @param data the list used to populate the filter by list item.
     */
    private void populateWithFilterTypes(final Collection<String> data) {
        Resources resources = mContext.getResources();
        // The filter section only appears when a shelf exists and filters are supported; with
        // none, the popup lists sorts only.
        final Set<FilterType> supportedFilters = mShelf != null ? mFiltersHandler.getSupportedFilters() : Collections.emptySet();

        if (!supportedFilters.isEmpty() && mFiltersHandler != null) {
            data.add(resources.getString(R.string.filter_by_popup_text));
            mCurrentPopulationPosition.incrementAndGet();
            List<FilterType> types = new ArrayList<>(supportedFilters);
            Collections.sort(types, (lhs, rhs) -> (lhs.getDisplayOrder() - rhs.getDisplayOrder()));
            for (FilterType type: types) {
                String text = resources.getString(type.getDisplayTitleId());
                mFilterToPositionMap.put(mCurrentPopulationPosition.incrementAndGet(), type);
                data.add(text);
            }
        }
    }

    /**
     * An {@link ArrayAdapter} specifically for handling the population and state of checked items in the {@link ListPopupWindow}.
     */
    private final class SortFilterArrayAdapter extends ArrayAdapter<String> {


        private SortFilterArrayAdapter(final List<String> data) {
            super(SortFilterPopupHandler.this.mContext, R.layout.sort_filter_pop_up_item,
                    com.mirivio.android.R.id.sort_filter_pop_up_text, data);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Headers are told apart from options by comparing text with the header strings, so an
            // option whose title equals a header string would be drawn as a header.
            View headerView = getHeaderView(position, parent);
            if (headerView == null) {
                headerView = getStandardView(position, parent);
            }
            return headerView;
        }

        private View getStandardView(final int position, final ViewGroup parent) {
            // Passes null so a recycled view never carries over the highlight colour of another
            // row.
            View viewHolder = super.getView(position, null, parent);
            TextView textView = ButterKnife.findById(viewHolder, com.mirivio.android.R.id.sort_filter_pop_up_text);

            // The current sort type or applied filter is drawn in the primary colour; headers are
            // never highlighted.
            if (isCurrentSelection(position)) {
                textView.setTextColor(SortFilterPopupHandler.this.mContext.getResources().getColor(R.color.primary_color));
            }
            return viewHolder;
        }

        private View getHeaderView(final int position, final ViewGroup parent) {
            ViewGroup headerView = null;

            final String item = getItem(position);
            if (isSortHeaderItem(item)) {
                headerView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_filter_pop_up_sort_heading, parent, false);
            } else if (isFilterHeaderItem(item)) {
                headerView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.sort_filter_pop_up_filter_heading, parent, false);
            }

            if (headerView != null) {
                TextView textView = ButterKnife.findById(headerView, com.mirivio.android.R.id.sort_filter_pop_up_text);
                textView.setText(item);
            }
            return headerView;
        }

        private boolean isFilterHeaderItem(final String item) {
            return item.equals(getContext().getString(R.string.filter_by_popup_text));
        }

        private boolean isSortHeaderItem(final String item) {
            return item.equals(getContext().getString(R.string.sort_by_dialog_text));
        }

        private boolean isCurrentSelection(final int position) {
            boolean result = false;
            final boolean isCurrentSortType =
                    SortFilterPopupHandler.this.mSortable != null &&
                    SortFilterPopupHandler.this.mSortToPositionMap.get(position) == SortFilterPopupHandler.this.mSortable.getSortType();

            final int currentFilter =
                    SortFilterPopupHandler.this.mFiltersHandler != null &&
                SortFilterPopupHandler.this.mFilterToPositionMap.get(position) == SortFilterPopupHandler.this.mFiltersHandler.getAppliedFilter() ? 1 : 0;

            if (isCurrentSortType || currentFilter != 0){
                result = true;

            }
            return result;
        }

        /**
         * Measures every row with unspecified specs and returns the largest width, or 0 for an
         * empty adapter.
         */
        private int measureContentWidth() {
            int maxWidth = 0;
            View itemView = null;
            int itemType = 0;

            ViewGroup mMeasureParent = new FrameLayout(SortFilterPopupHandler.this.mContext);

            final int widthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int count = getCount();
            for (int i = 0; i < count; i++) {
                final int positionType = getItemViewType(i);
                // A view is only reused for rows of the same view type; getView here always
                // inflates anew, so the reuse has no effect.
                if (positionType != itemType) {
                    itemType = positionType;
                    itemView = null;
                }
                itemView = getView(i, itemView, mMeasureParent);
                itemView.measure(widthMeasureSpec, heightMeasureSpec);
                final int itemWidth = itemView.getMeasuredWidth();
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth;
                }
            }
            return maxWidth;
        }


    }
}
