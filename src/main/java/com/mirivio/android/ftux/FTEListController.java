/*
 * Decides which book lists the first-time screen offers, builds one tab and carousel adapter per
 * list, and loads each list's content on demand. initListItems and initPagerTabs both end in
 * cache(), so each computes once and every subscriber gets the same lists and tab objects. The
 * activity calls onFeedChanged on page selection; this makes that tab current and starts its
 * adapter loading through getSelectedList, which caches results per list. The adapters read the
 * controller's current list view for sizing and visibility, so a tab must be made current before
 * its items are laid out.
 */
package com.mirivio.android.ftux;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.screens.home.CarouselAdapter;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.CoverItemView;
import com.mirivio.android.views.NestedHorizontalListView;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Controller for FTUX that contains all book lists information and populates its content asynchronously.
 */
@SuppressWarnings("WeakerAccess")
public class FTEListController {
    @Inject CategoriesProvider mCategoriesProvider;
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject AudiobooksFeature mAudiobooksFeature;
    @Inject DeviceFactory mDeviceFactory;
    @Inject Analytics mAnalytics;

    protected FTEActivity mActivity;
    /**
     * The list last made current by onFeedChanged; null until the first selection.
     */
    protected FTEListItem mCurrentList;

    private final Single<List<FTEActivityTab>> mPagerTabs;
    private final Single<List<FTEListItem>> mListItems;

    /**
     * Loaded contents per list, filled on the first getSelectedList call for each list. The empty
     * result returned after a failure is stored too, so a failed load is not retried.
     */
    private final Map<FTEListItem, List<ListItem>> mLists;
    /**
     * Each onFeedChanged replaces the previous feed-change subscription and disposes it.
     */
    private final SerialDisposable mDisposable;

    /**
     * Keeps the switch-list analytics event from firing for the first list shown.
     */
    private boolean mFirstTimeSelection = true;
    private NestedHorizontalListView mCurrentListView;
    private FTECarouselAdapter mCurrentCarouselAdapter;
    private FTEActivityTab mCurrentActivityTab;

    public FTEListController(FTEActivity activity) {
        Application.getAppComponent().inject(this);

        mActivity = activity;
        // mListItems must be assigned before initPagerTabs, which reads that field.
        mListItems = initListItems();
        mPagerTabs = initPagerTabs();
        mLists = new EnumMap<>(FTEListItem.class);
        mDisposable = new SerialDisposable();
    }

    public void onConfigurationChanged() {
        if (mCurrentCarouselAdapter != null) {
            mCurrentCarouselAdapter.resetItemWidth();
        }
    }

    /**
     * Lists with audiobook purchases enabled: ebooks then audiobooks. Otherwise, when the
     * Application build flag is set, only the top 50. Otherwise both top 50 and free: top 50 first
     * when showFTEFreeList is false, free first when it is true. The audiobook check wins over the
     * flag.
     */
    protected Single<List<FTEListItem>> initListItems() {
        return Single
            .fromCallable(() -> {
                if (mAudiobooksFeature.areAudiobookPurchasesEnabled()) {
                    return Arrays.asList(FTEListItem.EBOOKS, FTEListItem.AUDIOBOOKS);
                } else if (Application.IS_BOL_APP) {
                    return Collections.singletonList(FTEListItem.TOP_50_EBOOKS);
                } else {
                    if (!mDeviceFactory.showFTEFreeList()) {
                        return Arrays.asList(FTEListItem.TOP_50_EBOOKS, FTEListItem.FREE_EBOOKS);
                    } else {
                        return Arrays.asList(FTEListItem.FREE_EBOOKS, FTEListItem.TOP_50_EBOOKS);
                    }
                }
            })
            .compose(RxHelper.asyncToUiSingle())
            .cache();
    }

    /**
     * A list with no category gives an empty list. Any exception is logged and gives an immutable
     * empty list, which getSelectedList then caches.
     */
    protected List<ListItem> fillSelectedList(FTEListItem listItem) {
        try {
            List<ListItem> list = new ArrayList<>();
            if (listItem.getCategory() != null) {
                List<String> categoryCrossRevisionIds = mCategoriesProvider.getCategoryCrossRevisionIds(listItem.getCategory(), true);
                list.addAll(mContentProvider.getContentsByCrossRevisionId(categoryCrossRevisionIds));
            }
            return list;
        } catch (Exception e) {
            Log.e(FTEListController.class.getSimpleName(), "Error fetching category", e);
            return Collections.emptyList();
        }
    }

    void release() {
        mDisposable.dispose();
    }

    /**
     * Reads the current tab's view, so onFeedChanged must already have set mCurrentActivityTab.
     */
    void showEmptyState(boolean doShow) {
        View emptyState = mCurrentActivityTab.getView().findViewById(R.id.fte_empty_list_error);
        emptyState.setVisibility(doShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Maps the position to its list item and stops if that item is already current. Otherwise it
     * records the item, fetches the tab at the same position, makes it current, starts loading,
     * and scrolls to the top. Example: positions 0, 1, 1 load twice, send one switch event, and
     * the third call does nothing.
     */
    void onFeedChanged(int position) {
        mDisposable.set(mListItems
            .map((List<FTEListItem> itemList) -> itemList.get(position))
            .flatMapMaybe((FTEListItem newList) -> {
                if (mCurrentList == newList) {
                    return Maybe.empty();
                } else {
                    mCurrentList = newList;
                    return Maybe.just(newList);
                }
            })
            .flatMap((FTEListItem newList) -> mPagerTabs.map((List<FTEActivityTab> tabs) -> tabs.get(position)).toMaybe())
            .subscribe((FTEActivityTab newTab) -> {
                mCurrentCarouselAdapter = newTab.getCarouselAdapter();
                mCurrentListView = newTab.getHorizontalListView();
                mCurrentActivityTab = newTab;

                mCurrentCarouselAdapter.loadContentInBackground();
                mCurrentListView.scrollToTop();
                if (!mFirstTimeSelection) {
                    mAnalytics.trackFteSwitchList(mCurrentList.getName());
                }
                mFirstTimeSelection = false;
            }, RxHelper.errorAction(getClass().getSimpleName(), "Error handling feed change")));
    }

    /**
     * Shares the cached tab list, so the activity's pager shows the same tab objects that
     * onFeedChanged makes current.
     */
    Single<List<FTEActivityTab>> getPagerTabs() {
        return mPagerTabs;
    }

    Single<FTEListItem> getListItem(int position) {
        return mListItems.map((List<FTEListItem> itemList) -> itemList.get(position));
    }

    List<ListItem> getSelectedList(FTEListItem listItem) {
        List<ListItem> list = mLists.get(listItem);
        // fillSelectedList never returns null, so each list is fetched at most once.
        if (list == null) {
            list = fillSelectedList(listItem);
            mLists.put(listItem, list);
        }
        return list;
    }

    private FTECarouselAdapter initCarouselAdapter(FTEActivity activity) {
        return new FTECarouselAdapter(activity, this);
    }

    /**
     * Creates one adapter and one tab per list item, in list order. cache() keeps them as single
     * instances.
     */
    private Single<List<FTEActivityTab>> initPagerTabs() {
        return mListItems
            .flattenAsFlowable(itemList -> itemList)
            .map((FTEListItem listItem) -> {
                FTECarouselAdapter adapter = initCarouselAdapter(mActivity);
                // The adapter gets its list before the tab attaches it to the list view.
                adapter.mListItem = listItem;
                return new FTEActivityTab(mActivity, listItem, adapter);
            })
            .toList()
            .cache();
    }

    public static class FTECarouselAdapter extends CarouselAdapter {
        /**
         * onItemClick checks this for null and does nothing once the activity is gone.
         */
        protected final WeakReference<Activity> mActivityRef;
        private final FTEListController mListController;

        /**
         * 0 means not yet computed; resetItemWidth sets it back to 0 on a configuration change so
         * the next layout recomputes it.
         */
        private int mItemWidth;
        private FTEListItem mListItem;

        public FTECarouselAdapter(Activity activity, FTEListController listController) {
            super(activity);
            mListController = listController;
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        protected void setupMargins(ViewGroup parent, View view) {
            super.setupMargins(parent, view);

            if (mItemWidth == 0) {
                // Width is 0.8 of the current list view's height, for example 500px gives 400px,
                // and is kept until reset. Height is read again on every call.
                mItemWidth = (int) (mListController.mCurrentListView.getHeight() * 0.8);
            }
            view.getLayoutParams().width = mItemWidth;
            view.getLayoutParams().height = mListController.mCurrentListView.getHeight();
        }

        @Override
        protected int getItemMarginResource() {
            return com.mirivio.android.walmart.R.dimen.fte_carousel_item_margin;
        }

        @Override
        protected View setupItemView(int position, View convertView, ViewGroup parent) {
            Content content = (Content) getItem(position);
            CoverItemView itemView = (CoverItemView) convertView;
            // A recycled convertView is reused; a new CoverItemView is built only when there is
            // none.
            if (itemView == null) {
                itemView = new CoverItemView(parent.getContext(), com.mirivio.android.walmart.R.layout.fte_carousel_item);
            }

            // The cover image is requested on every bind, including recycled views.
            Application.getAppComponent().coverViewPresenter().updateImage(itemView, content.getId(), content.getImageId(), null);
            setAudioBadgeVisibility(content, itemView);
            return itemView;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected List<? extends ListItem> runContentLoadingTask() {
            // Loads the list fixed to this adapter, not whichever list is current in the controller.
            return mListController.getSelectedList(mListItem);
        }

        @Override
        protected void onContentChanged(int size, Object... params) {
            // Acts on the controller's current list view and tab: zero items hides the list and
            // shows that tab's empty-state view.
            if (size == 0) {
                mListController.mCurrentListView.setVisibility(View.GONE);
                mListController.showEmptyState(true);
            } else {
                mListController.mCurrentListView.setVisibility(View.VISIBLE);
                mListController.showEmptyState(false);
            }
        }

        @Override
        protected void onItemClick(View view, ListItem listItem) {
            Activity activity = mActivityRef.get();
            // Only items that implement ContentHolderInterface open an information page; other
            // items are ignored.
            if (activity != null && listItem instanceof ContentHolderInterface) {
                @SuppressWarnings("unchecked") ContentHolderInterface<Content> contentHolder = (ContentHolderInterface<Content>)listItem;
                Application.getAppComponent().navigationHelper().goToInformationPageForNewFTE(activity,
                    contentHolder.getId(), contentHolder.getContent().getType(), contentHolder.getContent().getCrossRevisionId(),
                    AnalyticsPageView.FTE.getUrl(), Origin.NOT_APPLICABLE);
            }
        }

        void resetItemWidth() {
            mItemWidth = 0;
        }

        private void setAudioBadgeVisibility(Content content, CoverItemView itemView) {
            // The badge view may be absent from the item layout, and then nothing changes. When
            // present, it shows only when the wrapped content is an Audiobook.
            ImageView mImageView = (ImageView) itemView.findViewById(R.id.audiobook_badge);
            if (mImageView != null) {
                mImageView.setVisibility(content.getContent() instanceof Audiobook ? View.VISIBLE : View.GONE);
            }
        }
    }
}
