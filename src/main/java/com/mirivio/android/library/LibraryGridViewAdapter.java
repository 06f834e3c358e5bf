/*
 * Backs a library grid of content cards, holding the visible list in the base adapter and the
 * items rejected by the current filter in mHiddenItems. When a FiltersHandler exists, add, addAll,
 * setItems and addBySortType pass items through its content filter first. Each change to the
 * visible list ends in updateSortHeaderStatus, which shows or hides a header row at adapter
 * position 0. A sort change flattens piles, regroups by the shelf's group type, then sorts
 * asynchronously and notifies on the main thread. The same data also feeds the fast scroller
 * bubble and the first-time hints shown from the header.
 */
package com.mirivio.android.library;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentPile;
import com.mirivio.android.content.GroupType;
import com.mirivio.android.content.Shelf;
import com.mirivio.android.content.filters.ContentHolderFilter;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FilteredData;
import com.mirivio.android.content.filters.FiltersHandler;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.ui.Sortable;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.ui.fastscroller.FastScrollerManager;
import com.mirivio.android.ui.fastscroller.formatter.FastScrollerBubbleHeaderCreator;
import com.mirivio.android.ui.fastscroller.formatter.FastScrollerBubbleTextCreator;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.SortHeaderViewHolder;
import com.mirivio.android.views.adapters.BaseContentListAdapter;
import com.mirivio.android.views.adapters.viewholder.GenericViewHolder;
import com.mirivio.android.views.cards.CardViewHolder;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.coverview.CoverViewFteController;
import com.mirivio.android.views.coverview.LibraryViewType;
import com.mirivio.android.walmart.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class LibraryGridViewAdapter extends BaseContentListAdapter implements FastScroller.AdapterInterface, FastScroller.BubbleTextCreatorInterface {

    private static final String TAG = LibraryGridViewAdapter.class.getSimpleName();
    private final SortFilterPopupHandler mSortFilterPopupHandler;
    private final FastScrollerManager mFastScrollerManager;
    private final FastScrollerBubbleTextCreator mFastScrollerBubbleTextCreator;
    private final FastScrollerBubbleHeaderCreator mFastScrollerBubbleHeaderCreator;
    private final FiltersHandler mFiltersHandler;
    private final Sortable mSortable;
    private final Action1<ContentHolderInterface<?>> mOnClickListener;
    private final CardPopulator mCardPopulator;

    /**
     * Setting a new sort subscription disposes the previous one, so an older sort cannot call
     * notifyDataSetChanged after a newer one has started.
     */
    private final SerialDisposable mSortingDisposable = new SerialDisposable();

    /**
     * Items that failed the filter; removeFilter restores them, removeItem and clear also purge
     * them, and getDataWithHidden appends them after the visible ones.
     */
    private final Collection<ContentHolderInterface<Content>> mHiddenItems = new ArrayList<>();

    /**
     * Replaced on every attach to a RecyclerView because detach unsubscribes the current instance.
     */
    private CoverViewFteController mCoverViewFteController = new CoverViewFteController();
    /**
     * Stays null until a header holder is built with a Sortable present, so onBindHeader and
     * detach check it for null.
     */
    private FilterFteController mFilterFteController;

    private Shelf mShelf;

    /**
     * Tracks whether the visible list warrants a header; the header is actually used only when a
     * Sortable exists as well (see useHeader).
     */
    private boolean mHasSortHeader;

    /**
     * Sortable, FiltersHandler and SortFilterPopupHandler may be null; the public constructor
     * passes null for all three, which turns off the header, filtering and the popup.
     */
    protected LibraryGridViewAdapter(Activity page, Shelf shelf, Sortable sortable, FiltersHandler filtersHandler,
                                     SortFilterPopupHandler sortFilterPopupHandler, Action1<ContentHolderInterface<?>> onClickListener,
                                     CardPopulator cardPopulator) {
        super(page);
        mShelf = shelf;
        mOnClickListener = onClickListener;
        mCardPopulator = cardPopulator;
        mHasSortHeader = false;
        mSortable = sortable;
        mFiltersHandler = filtersHandler;
        mSortFilterPopupHandler = sortFilterPopupHandler;
        mFastScrollerManager = new FastScrollerManager();
        mFastScrollerBubbleTextCreator = new FastScrollerBubbleTextCreator();
        mFastScrollerBubbleHeaderCreator = new FastScrollerBubbleHeaderCreator();
    }

    public LibraryGridViewAdapter(Activity page, Shelf shelf, Action1<ContentHolderInterface<?>> onClickListener,
                                  CardPopulator cardPopulator) {
        this(page, shelf, null, null, null, onClickListener, cardPopulator);
    }

    @Override
    public void add(ContentHolderInterface<Content> item) {
        // With no FiltersHandler every item is visible; a passing item is first taken out of
        // mHiddenItems so it never sits in both collections.
        if (mFiltersHandler == null || mFiltersHandler.getContentHolderFilter().filter(item)) {
            mHiddenItems.remove(item);
            super.add(item);
            updateSortHeaderStatus();
        } else {
            // The visible list is unchanged here, so the header status needs no update.
            mHiddenItems.add(item);
        }
    }

    @Override
    public void addAll(List<ContentHolderInterface<Content>> data) {
        // Failing items are appended to mHiddenItems, keeping the entries already hidden.
        List<ContentHolderInterface<Content>> passedFilter = data;
        if (mFiltersHandler != null) {
            FilteredData<ContentHolderInterface<Content>> filteredData = FilteredData.create(mFiltersHandler.getContentHolderFilter(), data);
            passedFilter = filteredData.getPassedFilterItems();
            mHiddenItems.addAll(filteredData.getNotPassedFilterItems());
        }
        super.addAll(passedFilter);
        updateSortHeaderStatus();
    }

    @Override
    protected ContentHolderInterface<Content> remove(int index) {
        // Removing the last visible item drops the header unless a filter other than NONE is
        // applied.
        ContentHolderInterface<Content> contentListItem = super.remove(index);
        updateSortHeaderStatus();
        return contentListItem;
    }

    @Override
    public void clear() {
        // Hidden items are cleared too, so a later removeFilter cannot bring back items from
        // before the clear.
        mHiddenItems.clear();
        super.clear();
        updateSortHeaderStatus();
    }

    @Override
    public void setItems(List<ContentHolderInterface<Content>> list, boolean notify) {
        // Same filtering as addAll; items that fail are added to the existing hidden ones before
        // the base list is replaced.
        List<ContentHolderInterface<Content>> passedFilter = list;
        if (mFiltersHandler != null) {
            FilteredData<ContentHolderInterface<Content>> filteredData = FilteredData.create(mFiltersHandler.getContentHolderFilter(), list);
            passedFilter = filteredData.getPassedFilterItems();
            mHiddenItems.addAll(filteredData.getNotPassedFilterItems());
        }
        super.setItems(passedFilter, notify);
        updateSortHeaderStatus();
    }

    @Override
    public GenericViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returns null without a Sortable, matching useHeader, which is false in that case.
        SortHeaderViewHolder holder = null;
        if (mSortable != null) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.sort_header_layout, parent, false);
            holder = new SortHeaderViewHolder(view, mSortable.getSortType());
            // Created here so the filter hint controller exists by the time onBindHeader runs for
            // this holder.
            mFilterFteController = new FilterFteController(mShelf);
        }

        return holder;
    }

    @Override
    public void onBindHeader(GenericViewHolder holder) {
        // The holder comes from onCreateHeaderViewHolder, which only builds SortHeaderViewHolder
        // instances.
        SortHeaderViewHolder sortViewHolder = (SortHeaderViewHolder) holder;

        sortViewHolder.itemView.setOnClickListener(
                v -> {
                    if (mSortFilterPopupHandler != null) {
                        mSortFilterPopupHandler.show(sortViewHolder);
                    }
                });

        // Without a filter hint controller the cover-view hint gets a trigger that is already
        // complete; otherwise it gets the Completable returned by the filter hint.
        Completable coverViewFteTrigger = Completable.complete();
        if (mFilterFteController != null) {
            coverViewFteTrigger = mFilterFteController.showFilterFteIfNeeded(sortViewHolder, mFiltersHandler, mSortFilterPopupHandler);
        }

        if (mShelf != null) {
            mCoverViewFteController.showFteIfNeeded(sortViewHolder.getAnchorView(), coverViewFteTrigger, mShelf.getType());
        }
    }

    @Override
    public <T extends ContentHolderInterface<Content>> void addBySortType(Collection<T> contentsToAdd, SortType sortType) {
        // filterData removes failing items from contentsToAdd in place, so the caller's collection
        // must accept removals.
        if (mFiltersHandler != null) {
            filterData(mFiltersHandler.getContentHolderFilter(), contentsToAdd);
        }
        GroupType groupingType = getShelfGroupType();
        if (groupingType != null) {
            // New items are grouped into piles by key; every visible item whose group key matches
            // a new pile is merged into that pile and removed. Example: visible [pile K1(a), pile
            // K2(b)], incoming c with key K1: K1's contents go into the new K1 pile, the old K1
            // pile is removed, and the new pile (with a and c) is inserted by the base sorted add.
            Map<String, ContentPile<Content>> keyToPile = groupingType.group(new ArrayList<>(contentsToAdd), sortType);
            ListIterator<ContentHolderInterface<Content>> iterator = getDataInternal().listIterator();
            while (iterator.hasNext()) {
                final ContentHolderInterface<Content> content = iterator.next();
                final ContentPile<Content> contentPile = keyToPile.get(groupingType.getGroupKey(content));
                if (contentPile != null) {
                    // A visible item whose key matches is cast to ContentPile, so matching visible
                    // items are expected to be piles.
                    Helper.forEach(((ContentPile) content).getContents(), contentPile::addContent);
                    iterator.remove();
                    // After iterator.remove(), nextIndex() gives the index of the removed
                    // element, e.g. removing the item at index 3 yields 3.
                    notifyItemRemoved(iterator.nextIndex(), true);
                }
            }
            super.addBySortType(keyToPile.values(), sortType);
        } else {
            super.addBySortType(contentsToAdd, sortType);
        }
    }

    /**
     * Inserts before the first item that the new holder compares less than or equal to. Example:
     * keys [A, C, D] and B: compare(B,A) > 0, compare(B,C) <= 0, so B goes to index 1.
     */
    private void insertPile(final SortType sortType, final ContentHolderInterface<Content> contentHolder) {
        for (int i = 0; i < getDataItemCount(); i++) {
            final ContentHolderInterface<Content> comparisonPile = get(i);
            if (sortType.compare(contentHolder, comparisonPile) <= 0) {
                add(i, contentHolder);
                notifyItemChanged(i, true);
                return;
            }
        }
        // No smaller-or-equal item was found, so the pile is appended through this class's add,
        // which re-runs the filter and may move it to mHiddenItems instead.
        add(contentHolder);
        notifyItemChanged(getDataItemCount() - 1, true);
    }

    public void changeSorting(SortType sortType) {
        // Sort types the Sortable does not list are ignored. Piles are flattened first so grouping
        // sees single items, and only then is the list sorted.
        if (isSortTypeAllowed(sortType)) {
            ungroupAllPiles();
            groupIfNeeded(sortType);
            applyNewSorting(sortType);
        }
    }

    private void applyNewSorting(SortType sortType) {
        // sortListByComparator runs asynchronously; the redraw is posted to the main thread, and
        // an error is only logged under TAG.
        mSortingDisposable.set(
                sortListByComparator(sortType)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyDataSetChanged,
                                RxHelper.errorAction(TAG, "Error sorting list by comparator")));
    }

    private void groupIfNeeded(SortType sortType) {
        GroupType groupingType = getShelfGroupType();
        if (groupingType != null) {
            // setItems runs the filter over the grouped piles; notify is false because
            // applyNewSorting notifies once the sort finishes.
            Map<String, ContentPile<Content>> contentPileMap = groupingType.group(getData(), sortType);
            setItems(new ArrayList<>(contentPileMap.values()), false);
        }
    }

    private boolean isSortTypeAllowed(SortType sortType) {
        // Without a Sortable every sort type is accepted.
        return mSortable == null || mSortable.getSupportedSortTypes().contains(sortType);
    }

    private void ungroupAllPiles() {
        if (!isEmpty() && hasPiles()) {
            // Replaces the list with the flattened contents without notifying; the later sort
            // triggers the redraw.
            setItems(collectAdapterContents(), false);
        }
    }

    /**
     * Expands piles by one level and keeps other items in place. Example: [pile(a, b), c] gives
     * [a, b, c].
     */
    private List<ContentHolderInterface<Content>> collectAdapterContents() {
        List<ContentHolderInterface<Content>> contents = new ArrayList<>();
        for (int i = 0; i < getDataItemCount(); i++) {
            final ContentHolderInterface<Content> item = get(i);
            if (item instanceof ContentPile) {
                contents.addAll(((ContentPile) item).getContents());
            } else {
                contents.add(item);
            }
        }
        return contents;
    }

    private boolean hasPiles() {
        for (int i = 0; i < getDataItemCount(); i++) {
            if (get(i) instanceof ContentPile) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeItem(Predicate<ContentHolderInterface<? extends Content>> shouldRemove) {
        // Matching items are removed from both the visible list and the hidden items, so a later
        // filter change cannot restore them.
        removeFromVisibleItems(shouldRemove);
        removeFromHiddenItems(shouldRemove);
    }

    private void removeFromVisibleItems(Predicate<ContentHolderInterface<? extends Content>> shouldRemove) {
        Collection<ContentPile<Content>> pilesToReAdd = new ArrayList<>();
        // Walks from the end so that remove(i) only shifts items that have already been visited.
        for (int i = getDataItemCount() - 1; i >= 0; i--) {
            ContentHolderInterface<Content> item = get(i);
            // Piles are searched inside only when a Sortable exists; otherwise the pile itself is
            // tested against the predicate. A pile whose removeContent reports true leaves the
            // list and, if not empty, is queued to be re-inserted by sort order.
            if (item instanceof ContentPile && mSortable != null) {
                ContentPile<Content> contentPile = (ContentPile<Content>) item;
                if (contentPile.removeContent(shouldRemove)) {
                    remove(i);
                    if (contentPile.getPileSize() != 0) {
                        pilesToReAdd.add(contentPile);
                    }
                }
            } else {
                if (shouldRemove.apply(item)) {
                    remove(i);
                }
            }
        }

        // Re-insertion waits until the loop ends so new indices do not disturb the backward walk.
        for (ContentPile<Content> pile : pilesToReAdd) {
            insertPile(mSortable.getSortType(), pile);
        }
    }

    private void removeFromHiddenItems(Predicate<ContentHolderInterface<? extends Content>> shouldRemove) {
        // An explicit iterator allows removal while walking; removing inside a for-each loop would
        // throw ConcurrentModificationException.
        final Iterator<ContentHolderInterface<Content>> iterator = mHiddenItems.iterator();

        while (iterator.hasNext()) {
            ContentHolderInterface<Content> hiddenItem = iterator.next();
            if (shouldRemove.apply(hiddenItem)) {
                iterator.remove();
            }
        }
    }

    @Override
    protected int getListLayoutId() {
        // Read each time a layout is needed, so a change of library view type applies to new
        // views; onCreateItemViewHolder inflates its viewType argument as a layout id.
        LibraryViewType currentLibraryViewType = Application.getAppComponent().libraryViewTypeChangedObserver().currentLibraryViewType();

        return currentLibraryViewType == LibraryViewType.COVER_VIEW ? R.layout.library_book_cover_card_view : R.layout.library_book_card_view;
    }

    @Override
    public void onBindItem(GenericViewHolder holder, ContentHolderInterface<Content> contentHolder) {
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        mCardPopulator.populate(contentHolder, cardViewHolder);
        cardViewHolder.itemView.setOnClickListener(getOnClickListener(contentHolder));
    }

    @Override
    public CardViewHolder onCreateItemViewHolder(ViewGroup parent, final int viewType) {
        return new CardViewHolder(mActivity.getLayoutInflater().inflate(viewType, parent, false));
    }

    public SortType getSortType() {
        // Falls back to BY_TITLE when no shelf is set.
        return mShelf == null ? SortType.BY_TITLE : mShelf.getSortType();
    }

    public void setShelf(Shelf shelf) {
        mShelf = shelf;
    }

    @Override
    public boolean useHeader() {
        return mSortable != null && mHasSortHeader;
    }

    private void enableSortHeader() {
        // Notifies an insert at position 0 only on the change from hidden to shown, so repeated
        // calls do not add extra header rows.
        boolean wasHeaderEnabled = useHeader();
        mHasSortHeader = true;
        if (useHeader() && !wasHeaderEnabled) {
            notifyItemInserted(0, false);
        }
    }

    private void disableSortHeader() {
        // Notifies removal of position 0 only if the header was actually in use before.
        boolean wasHeaderEnabled = useHeader();
        mHasSortHeader = false;
        if (wasHeaderEnabled) {
            notifyItemRemoved(0, false);
        }
    }

    /**
     * With no visible items the header stays only if a filter other than NONE is applied. Example:
     * the filter hides every item, so the list is empty but the header remains; an empty list with
     * filter NONE removes the header.
     */
    private void updateSortHeaderStatus() {
        boolean emptyButHasAppliedFilter = false;
        if (isEmpty() && mFiltersHandler != null
                && mFiltersHandler.getAppliedFilter() != FilterType.NONE) {
            emptyButHasAppliedFilter = true;
        }
        if (!isEmpty() || emptyButHasAppliedFilter) {
            enableSortHeader();
        } else {
            disableSortHeader();
        }
    }

    protected GroupType getShelfGroupType() {
        // Null when there is no shelf, which turns off grouping in addBySortType and
        // groupIfNeeded.
        return mShelf == null ? null : mShelf.getGroupingType();
    }

    /**
     * First restores every hidden item to the visible list, then filters the whole visible list
     * with the new filter in place, moving failures back to hidden.
     */
    void applyFilterChange(ContentHolderFilter contentHolderFilter) {
        removeFilter();
        filterData(contentHolderFilter, getDataInternal());
        // The restored items are appended unsorted, so the list must be sorted again; the view is
        // notified once this asynchronous sort finishes.
        reapplySort();
    }

    private void reapplySort() {
        mSortingDisposable.set(
                sortListByComparator(getSortType())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyDataSetChanged,
                                RxHelper.errorAction(TAG, "Error reapplying sort")));
    }

    private void removeFilter() {
        List<ContentHolderInterface<Content>> data = getDataInternal();
        // Appends straight to the internal list without notifying; reapplySort posts the redraw.
        data.addAll(mHiddenItems);
        mHiddenItems.clear();
    }

    /**
     * Failing items move to hidden and leave the input; passing items then leave mHiddenItems so
     * none ends up in both places.
     */
    private <T extends ContentHolderInterface<Content>> void filterData(ContentHolderFilter contentHolderFilter, Collection<T> contentsToAdd) {
        FilteredData<T> filteredData = FilteredData.create(contentHolderFilter, contentsToAdd);
        mHiddenItems.addAll(filteredData.getNotPassedFilterItems());
        contentsToAdd.removeAll(filteredData.getNotPassedFilterItems());
        mHiddenItems.removeAll(filteredData.getPassedFilterItems());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // A fresh controller is made because onDetachedFromRecyclerView unsubscribes the previous
        // one.
        mCoverViewFteController = new CoverViewFteController();
        mFastScrollerManager.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mFilterFteController != null) {
            mFilterFteController.unsubscribe();
        }
        mCoverViewFteController.unsubscribe();
        mFastScrollerManager.onDetachedFromRecyclerView();
    }

    void onConfigurationChanged() {
        if (mSortFilterPopupHandler != null) {
            // Dismisses the open popup when the configuration changes.
            mSortFilterPopupHandler.dismiss();
        }
    }

    Collection<ContentHolderInterface<Content>> getDataWithHidden() {
        // Visible items come first, followed by the hidden ones, in the list returned by getData.
        List<ContentHolderInterface<Content>> data = getData();
        data.addAll(mHiddenItems);
        return data;
    }

    public View.OnClickListener getOnClickListener(ContentHolderInterface<Content> content) {
        // The clicked View is ignored; the listener passes the bound content to the click action.
        return ignore -> mOnClickListener.call(content);
    }

    @Override
    public void setFastScroller(FastScroller fastScroller) {
        mFastScrollerManager.setFastScroller(fastScroller, this);
    }

    /**
     * Maps an adapter position to a data index: subtracts 1 when the header is shown, then clamps
     * to the data range. Example: header shown and 10 items, position 0 gives -1 and is clamped to
     * 0, and position 12 gives 11 and is clamped to 9.
     */
    private int getSanitizedItemPosition(int position) {
        int itemPos = position - (useHeader() ? 1 : 0);
        if (itemPos < 0) {
            itemPos = 0;
        } else if (itemPos >= getDataItemCount()) {
            itemPos = getDataItemCount() - 1;
        }
        return itemPos;
    }

    protected boolean canChangeSortType() {
        return useHeader();
    }

    @Override
    public String getBubbleText(int pos) {
        ContentHolderInterface chi = null;
        SortType sortType;
        // The sort type is passed only while the header is used; otherwise the bubble text is
        // built with a null sort type.
        if (canChangeSortType()) {
            sortType = getSortType();
        } else {
            sortType = null;
        }
        // With no data the holder stays null, since clamping an empty list would yield index -1.
        if (!isEmpty()) {
            chi = get(getSanitizedItemPosition(pos));
        }
        return mFastScrollerBubbleTextCreator.create(sortType, chi);
    }

    @Override
    public String getBubbleHeader() {
        // The header text depends only on the current sort type, not on the scroll position.
        return mFastScrollerBubbleHeaderCreator.create(mActivity, getSortType());
    }
}
