/*
 * Sets up the item details screen: onCreate reads the item id, type and options from the intent,
 * builds the item's dependency graph and injects this activity, then fills the tab pager and
 * restores the chosen tab. Content arrives through the presenter's load events, which
 * onContentLoaded passes on to the presenter, the tab controller, the table of contents and the
 * page view tracker, in that order. Lifecycle callbacks are forwarded to the same collaborators.
 * Subclasses change the tabs through getTabAdapter, getTabTitles and createTableOfContentsView.
 */
package com.mirivio.android.itemdetails;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.mirivio.android.Application;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.ScreenProvider;
import com.mirivio.android.ui.SimplePagerAdapter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.ui.ItemDetailWishlistView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;

/**
 * Details of one item (the ContentID extra, of the ContentType extra) on tabs; this screen shows
 * the item details tab, subclasses add more. Content is loaded by ItemDetailsPresenter and handed
 * to the tabs each time it (re)loads.
 */
public class ItemDetailsActivity extends AbstractContentFadeInActivity implements ItemDetailsView, ScreenProvider {

    /**
     * Key used both in the saved state and as an intent extra, so a caller can pick the starting
     * tab the same way a restore does.
     */
    private static final String SAVED_TAB_INDEX = "SAVED_TAB_INDEX";

    @Inject
    ContentTabController mContentTabController;
    @Inject
    UserProvider mUserProvider;
    @Inject
    ConnectionUtil mConnectionUtil;
    @Inject
    BookHelper mBookHelper;
    @Inject
    LibrarySyncManager mLibrarySyncManager;
    @Inject
    PageViewEmitter mPageViewEmitter;
    @Inject
    ItemDetailsPresenter mItemDetailsPresenter;
    @Inject
    OptionsMenuDelegate mOptionsMenuDelegate;
    @Inject
    PagerSlidingTabStripController mPagerSlidingTabStripController;

    View mLoadingSpinner;
    PagerSlidingTabStrip mTabStrip;
    ViewPager mViewPager;

    protected SimplePagerAdapter mViewPagerAdapter;
    protected boolean mHideItemDetailsTab;

    private TableOfContentsController mTableOfContentsController;
    private ContentHolderInterface<Content> mContent;
    /**
     * Captured and reset to true by each load; it is false only between
     * disableReloadContentOnStart and the next load, which then tells the tab controller it is not
     * a reload.
     */
    private boolean mReloadContentOnStart = true;
    /**
     * Holds the single subscription to load events so onDestroy can end it.
     */
    private final SerialDisposable mContentLoadedDisposable = new SerialDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHideItemDetailsTab = getIntent().getBooleanExtra("HIDE_ITEM_DETAILS_TAB", false);

        final ContentType contentType = getContentType();
        // A missing cross-revision id is passed on as an empty string, so the builder never
        // receives null.
        final String crossRevisionId = getIntent().getStringExtra("CrossRevisionId");
        // The subcomponent is built from intent values and the pager and tab strip views, and
        // injecting it fills every @Inject field above. EPUB data is requested only for Volume
        // items, which is also the type used when the intent carries none.
        Application.getAppComponent().itemDetailsSubcomponentBuilder()
                .activity(this)
                .itemDetailsView(this)
                .contentId(getContentId())
                .contentType(contentType)
                .crossRevisionId(crossRevisionId != null ? crossRevisionId : "")
                .isDemo(Application.getAppComponent().deviceFactory().isDemoModeEnabled())
                .shouldFetchEpubData(contentType == ContentType.Volume)
                .contentTabViewModule(new ContentTabViewModule(this, mViewPager))
                .pagerSlidingModule(new PagerSlidingTabStripModule(mTabStrip))
                .wishlistModule(new WishlistModule(new ItemDetailWishlistView(this), "ItemDetails"))
                .menuModule(new ItemDetailsMenuDelegateModule())
                .build()
                .injectMembers(this);
        // The menu delegate comes with the item's subcomponent, after the base class made none.
        optionsMenuDelegate = mOptionsMenuDelegate;
        // Rebuilds the menu so the newly set delegate gets to populate it.
        invalidateOptionsMenu();

        mContentTabController.setScreen(getIntent().getStringExtra("Screen"));
        // Only a recreated screen carries saved tab controller state.
        if (savedInstanceState != null) {
            mContentTabController.onRestoreInstanceState(savedInstanceState);
        }

        // The adapter is made first, then given its titles, then attached to the pager and strip,
        // so the strip reads titles that are already set.
        mViewPagerAdapter = getTabAdapter();
        mViewPagerAdapter.setViewTitles(getTabTitles());
        setupTabPagerAndStrip();
        mPagerSlidingTabStripController.updateVisibility();
        int tabIndex = savedInstanceState != null
                ? savedInstanceState.getInt(SAVED_TAB_INDEX, 0)
                : getIntent().getIntExtra(SAVED_TAB_INDEX, 0);
        // An index past the last tab is ignored and the pager stays on tab 0; for example, index 2
        // with only the item details tab.
        if (tabIndex < mViewPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(tabIndex);
        }

        // Load results are handled on the main thread because they touch views; errors go to the
        // RxHelper error action, tagged with this class's simple name.
        mContentLoadedDisposable.set(mItemDetailsPresenter.contentLoadedEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onContentLoaded,
                        RxHelper.errorAction(getClass().getSimpleName(), "Error loading item details")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_details_activity;
    }

    @Override
    protected OptionsMenuDelegate initOptionsMenuDelegate() {
        // Set in onCreate once the item's subcomponent is built.
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mItemDetailsPresenter.onStart();
        if (mTableOfContentsController != null) {
            mTableOfContentsController.onStartActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mItemDetailsPresenter.onResume();
    }

    @Override
    protected void onStop() {
        // Collaborators stop before the base class does, the mirror of onStart, where they start
        // after it.
        mItemDetailsPresenter.onStop();
        mContentTabController.onStopActivity();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mContentTabController.onSaveInstanceState(outState);
        // Saved under the same key that the restore in onCreate reads.
        outState.putInt(SAVED_TAB_INDEX, mViewPager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContentLoadedDisposable.dispose();
        // Passes whether this destroy comes from a configuration change, such as rotation, rather
        // than the screen closing.
        mContentTabController.onDestroyActivity(isChangingConfigurations());
        if (mTableOfContentsController != null) {
            mTableOfContentsController.onDestroyActivity();
        }
    }

    /** The pages of the tabs; this screen has the item details tab only. */
    protected SimplePagerAdapter getTabAdapter() {
        return new SimplePagerAdapter(mContentTabController.getView());
    }

    protected String[] getTabTitles() {
        return new String[] { getString(R.string.item_details) };
    }

    protected void setupTabPagerAndStrip() {
        mViewPager.setAdapter(mViewPagerAdapter);
        mTabStrip.setViewPager(mViewPager);
    }

    protected View createTableOfContentsView() {
        // The table of contents exists only if a subclass calls this; every later use of the
        // controller checks for null.
        mTableOfContentsController = new TableOfContentsController(this);
        return mTableOfContentsController.getView();
    }

    /**
     * Whether the tabs about the book's contents apply: the item was opened from the library or
     * from inside the book.
     */
    protected boolean allowAllTabs() {
        return getIntent().getBooleanExtra("FROM_LIBRARY", false)
                || getIntent().hasExtra("CURRENT_CHAPTER_INTENT_PARAM");
    }

    protected void onContentLoaded(final ContentHolderInterface<Content> contentHolder) {
        // A null holder is skipped without touching the spinner or the tabs.
        if (contentHolder == null) {
            return;
        }
        // Reads the flag, then resets it, so disableReloadContentOnStart affects only the next
        // load: that one load reports false to the tab controller, and later loads report true
        // again.
        final boolean isContentReloaded = mReloadContentOnStart;
        mReloadContentOnStart = true;
        mContent = contentHolder;
        mLoadingSpinner.setVisibility(View.GONE);
        mItemDetailsPresenter.onContentLoaded(contentHolder);
        mContentTabController.onContentLoaded(contentHolder, isContentReloaded);
        if (mTableOfContentsController != null && contentHolder instanceof LibraryItem) {
            // Only library items feed the table of contents; store items leave it unchanged.
            mTableOfContentsController.onContentLoaded((LibraryItem) contentHolder);
        }
        // Page views are emitted after the content is stored, so getScreenName sees the loaded
        // item.
        mPageViewEmitter.onContentLoaded(this);
    }

    /**
     * The next load after a start keeps the shown tab as it is (used when coming back from the
     * full-screen cover).
     */
    void disableReloadContentOnStart() {
        mReloadContentOnStart = false;
    }

    public ContentHolderInterface<Content> getContent() {
        return mContent;
    }

    /** The chapter the reader was in when opening this screen from a book, or -1. */
    public int getCurrentChapter() {
        return getIntent().getIntExtra("CURRENT_CHAPTER_INTENT_PARAM", -1);
    }

    protected String getContentId() {
        return getIntent().getStringExtra("ContentID");
    }

    protected ContentType getContentType() {
        final Object contentType = getIntent().getSerializableExtra("ContentType");
        // A missing extra, or one that is not a ContentType, falls back to Volume.
        return contentType instanceof ContentType ? (ContentType) contentType : ContentType.Volume;
    }

    @Override
    public void updateToolbarTitle(ContentHolderInterface<Content> content) {
        setTitle(content.getContent().getTitle());
    }

    @Override
    public AnalyticsPageView getScreenName() {
        // Before the first load mContent is null and the store page is reported; library items
        // give the library page.
        return mContent instanceof LibraryItem ? AnalyticsPageView.LIBRARY_DETAIL : AnalyticsPageView.STORE_DETAIL;
    }

    @Override
    public String getTrackingPageName() {
        return getScreenName().getUrl();
    }
}
