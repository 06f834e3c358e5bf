/*
 * Represents one page of the pile screen: a grid of the library items that pass this tab's filter,
 * optionally sorted, with fast-scroll analytics and an optional go-to-top control. The view,
 * adapter and scroll subscription are created lazily on the first getOrCreateView call.
 * updateAdapter, updateContent, removeItemById, notifyDataSetChanged and isEmpty all need that
 * call to have happened. enableGoToTopButton takes effect only if called before it, and release
 * disposes the fast-scroll subscription.
 */
package com.mirivio.android.screens.pile;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.internal.util.Predicate;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.library.LibraryGridViewAdapter;
import com.mirivio.android.ui.fastscroller.FastScroller;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.list.ListDropShadowTopNavHelper;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import com.mirivio.android.views.recycler.PaddingItemDecoration;
import com.mirivio.android.walmart.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PileActivityTab {
    /**
     * Holds the fast-scroller subscription; once release disposes it, anything added later is
     * disposed at once.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    final Activity mActivity;

    private final ItemClickedOrigin mOrigin;
    private final SortType mSortType;
    private final String mTitle;
    private final Predicate<LibraryItem<Content>> mFilter;
    private final Action1<ContentHolderInterface<?>> mOnClickListener;
    private final CardPopulator mCardPopulator;

    private LibraryGridViewAdapter mCardViewAdapter;
    private View mView;
    /**
     * Read only while the view is first built.
     */
    private boolean isGoToTopEnabled;

    @BindView(R.id.pile_activity_tab_recycler_view) AutoSpanGridView mRecyclerView;
    @BindView(R.id.toolbar_shadow) View mToolbarShadow;

    PileActivityTab(Activity activity, ItemClickedOrigin origin, SortType sortType, String title,
                    Predicate<LibraryItem<Content>> filter,
                    Action1<ContentHolderInterface<?>> onClickListener,
                    CardPopulator cardPopulator) {
        mActivity = activity;
        mOrigin = origin;
        mSortType = sortType;
        mTitle = title;
        mFilter = filter;
        mOnClickListener  = onClickListener;
        mCardPopulator = cardPopulator;
    }

    private void trackQuickScrollDrag() {
        // Only the authors and series tabs report quick-scroll drags, each mapped to its bundle
        // origin; other origins report nothing.
        switch (mOrigin) {
            case AUTHORS_TAB:
                Application.getAppComponent().analytics().trackQuickScrollDrag(ItemClickedOrigin.AUTHORS_BUNDLE, null);
                break;
            case SERIES_TAB:
                Application.getAppComponent().analytics().trackQuickScrollDrag(ItemClickedOrigin.SERIES_BUNDLE, null);
                break;
        }
    }

    void enableGoToTopButton(boolean isGoToTopEnabled) {
        this.isGoToTopEnabled = isGoToTopEnabled;
    }

    View getOrCreateView() {
        // The view is built once and cached, so later calls return the same instance, which the
        // activity relies on to match tabs by identity.
        if (mView == null) {
            mView = LayoutInflater.from(mActivity).inflate(R.layout.pile_activity_tab_layout, null);
            // Binding must precede the setup steps, which use the bound recycler and shadow views.
            ButterKnife.bind(this, mView);
            showTabStripShadowIfNeeded();
            setupGridView();
            if (isGoToTopEnabled) {
                addGoToTop();
            }
        }
        return mView;
    }

    void release() {
        mDisposable.dispose();
    }

    private void showTabStripShadowIfNeeded() {
        // Only devices before Lollipop make the shadow visible; later versions leave it as the
        // layout sets it.
        if (Application.getAppComponent().deviceFactory().isLollipopOrLater()) return;
        mToolbarShadow.setVisibility(View.VISIBLE);
    }

    private void setupGridView() {
        // The adapter is created here rather than in the constructor, so it exists only after the
        // view is built.
        mCardViewAdapter = new LibraryGridViewAdapter(mActivity, null, mOnClickListener, mCardPopulator);
        mRecyclerView.setAdapter(mCardViewAdapter);

        FastScroller fastScroller = (FastScroller) mView.findViewById(com.mirivio.android.R.id.fast_scroller);

        // Each finished fast-scroll drag is reported through trackQuickScrollDrag, and the
        // subscription lives in mDisposable until release.
        mDisposable.add(fastScroller.onScrollDoneEvents().subscribe(isLongScroll -> {
                    trackQuickScrollDrag();
                }, RxHelper.errorAction(getClass().getSimpleName(), "Error tracking quick scroll in bundle screen"))
        );

        mCardViewAdapter.setFastScroller(fastScroller);
        // The same pixel padding is applied around the grid and, through the decoration, around
        // each card.
        int itemPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.library_card_view_item_padding);
        PaddingItemDecoration paddingItemDecoration = new PaddingItemDecoration(itemPadding);
        mRecyclerView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        mRecyclerView.addItemDecoration(paddingItemDecoration);
    }

    void updateAdapter(Collection<LibraryItem<Content>> items) {
        // Filters the shared collection through this tab's predicate into a fresh list, so sorting
        // never reorders the caller's data or another tab's items.
        List<LibraryItem<Content>> updatedItems = new ArrayList<>(Helper.filter(items, mFilter));
        if (mSortType != null) {
            mSortType.sort(updatedItems);
        }
        // A further copy is handed over, so the adapter does not share the list sorted here.
        mCardViewAdapter.setItems(new ArrayList<>(updatedItems), true);
    }

    void updateContent(ContentHolderInterface<Content> content) {
        // A negative position means the item is not in this tab, and it is ignored even if it
        // would now pass the filter. Otherwise the old entry is removed and the new one inserted
        // at the same position, e.g. an item at position 3 stays at 3 with fresh content.
        int index = mCardViewAdapter.getItemPositionById(content.getId());
        if (index >= 0) {
            removeItemById(content.getId());
            mCardViewAdapter.add(index, content);
        }
    }

    void removeItemById(String id) {
        // TextUtils.equals treats two null ids as equal, so a null id removes items whose id is
        // null.
        mCardViewAdapter.removeItem(item-> TextUtils.equals(item.getId(), id));
    }

    void notifyDataSetChanged() {
        mCardViewAdapter.notifyDataSetChanged();
    }

    boolean isEmpty() {
        return mCardViewAdapter.isEmpty();
    }

    String getTitle() {
        return mTitle;
    }

    public void addGoToTop() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // One helper per listener drives the go-to-top button and the drop shadow from scroll
            // events.
            ListDropShadowTopNavHelper delegate =
                    new ListDropShadowTopNavHelper(
                            mActivity, mView, mRecyclerView,
                            com.mirivio.android.R.id.go_top, com.mirivio.android.R.id.drop_shadow, false);

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                delegate.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The layout manager must be a LinearLayoutManager or a subclass of it, or these
                // casts throw ClassCastException.
                int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .findFirstCompletelyVisibleItemPosition();

                int firstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();

                // Passes the first visible position and the total item count, e.g. position 40 of
                // 120 items.
                delegate.onScroll(recyclerView, firstVisibleItemPosition, mRecyclerView.getAdapter().getItemCount());
            }
        });
    }
}
