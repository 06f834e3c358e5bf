/*
 * Builds the remote views for a home-screen store widget that shows a grid of book covers for one
 * of two categories, with back and forward buttons that cycle the category for each widget
 * instance and a search button. doUpdate reads a saved cover list and loads its images
 * synchronously. requestMoreData may then start a background server load that saves a fresh list
 * and posts another widget update. Those loads are throttled by a stored call time and limited to
 * five failed retries per category. Tab clicks arrive through handleCallback, which stores the new
 * tab index in WidgetPrefs before posting an update, and the package-level fetchCovers reuses the
 * same load and retry path for the library widget's top 50 list under its own cache prefix.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.SpotlightItem;
import com.mirivio.android.content.VolumeCoverInfo;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StoreWidgetBuilder extends CachedWidgetBuilder<SpotlightItem> {
    /**
     * The order here defines the tab index stored for each widget, and tabLabels must list labels
     * in the same order, since doUpdate indexes both arrays with the same selected tab.
     */
    private static final Category[] tabIDs = { Category.NEW_RELEASES, Category.TOP_50 };

    private static final int[] tabLabels = Helper.getResourceArrayAsset(R.array.store_widget_category_labels);
    /**
     * bookIDs and bookCoverIDs are parallel: slot i draws its cover into bookIDs[i] and uses
     * bookCoverIDs[i] for the click target and visibility, so bookCoverIDs needs at least as many
     * entries as bookIDs.
     */
    private static final int[] bookIDs = Helper.getResourceArrayAsset(R.array.store_widget_book_grid);
    private static final int[] bookCoverIDs = Helper.getResourceArrayAsset(R.array.store_widget_book_cover_grid);

    private final Lazy<SaxLiveContentProvider> mContentProvider;
    /**
     * One counter per tab category for background loads that came back short or failed.
     * AtomicInteger is used because the task in requestMoreData increments it off the calling
     * thread. The map is filled once in the constructor and only read afterwards.
     */
    private final Map<Category, AtomicInteger> retryCounts;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs this builder; it is used only to delay the search request.
     */
    private final Handler mHandler = new Handler();

    @Inject
    StoreWidgetBuilder(DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy<Navigation> navigationHelper, ImageDirectory imageDirectory, Lazy<SaxLiveContentProvider> contentProvider) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
        mContentProvider = contentProvider;

        // Filling every tab up front means retryCounts.get never returns null for a tab category,
        // which resetUpdates and requestMoreData both rely on.
        retryCounts = new HashMap<>(tabIDs.length);
        for (Category tabID : tabIDs) {
            retryCounts.put(tabID, new AtomicInteger());
        }
    }

    /**
     * Zeroes each tab's retry counter and clears stored call times for both tabs and for the
     * library widget's top 50 list, then calls the base reset. The store tab keys here are built
     * from tabID itself.
     */
    @Override
    public void resetUpdates(Context context) {
        final String cachePrefix = "STORE_WIDGET_TAB_CACHE_";
        for (Category tabID : tabIDs) {
            retryCounts.get(tabID).set(0);

            WidgetPrefs.getInstance().clearCallTime(cachePrefix + tabID);
        }

        // Also reset the request time of the library widget's top 50 list
        WidgetPrefs.getInstance().clearCallTime("LIBRARY_WIDGET_TAB_CACHE_" + Category.TOP_50.getCategoryId());

        super.resetUpdates(context);
    }

    @Override
    public WidgetType getType() {
        return WidgetType.STORE;
    }

    /**
     * Two tabs with, say, six cover slots each give a limit of 12 cached items, enough for every
     * cover the widget can show.
     */
    @Override
    protected int getCacheMaxSize() {
        return tabIDs.length * bookCoverIDs.length;
    }

    /**
     * Loads the item by id from the content provider as a volume.
     */
    @Override
    protected SpotlightItem cacheFallback(String contentId) {
        return mContentProvider.get().getContent(contentId, ContentType.Volume);
    }

    /**
     * The source view id comes from EXTRA_SRC_ITEM. A missing extra yields 0, which matches no
     * case, so nothing happens. Back and forward store the new tab before posting the update, so
     * the redraw reads the new tab. The search intent carries no widget id, so widgetId reads as 0
     * there but is unused.
     */
    void handleCallback(Context context, Intent intent) {
        int tag = intent.getIntExtra("EXTRA_SRC_ITEM", 0);
        int widgetId = intent.getExtras().getInt("appWidgetId");
        switch (tag) {
            case com.mirivio.android.R.id.widget_store_title_back_button:
                tabBack(widgetId);
                postUpdate(context);
                break;
            case com.mirivio.android.R.id.widget_store_title_fwd_button:
                tabFwd(widgetId);
                postUpdate(context);
                break;
            case com.mirivio.android.R.id.widget_store_title_search_button:
                mHandler.postDelayed(() -> mNavigationHelper.get().requestSearchFromWidget(context, getType()), 150);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_store;
    }

    @Override
    public Class<? extends AppWidgetProvider> getProviderClass() {
        return StoreWidgetProvider.class;
    }

    @Override
    public boolean isUpdateNotInstanceSpecific() {
        return false;
    }

    /**
     * Wires the three title buttons and sets the title for the selected tab. It fills as many
     * cover slots as fetchCovers returned, then points the title, action button and more area at
     * the category list screen. fetchCovers blocks on image loads and may start a background
     * refresh that posts another update later.
     */
    @Override
    protected int doUpdate(Context context, int widgetId, RemoteViews views) {
        int selectedTab = getSelectedTab(widgetId);

        // Configure the Back click area
        Intent intent = new Intent("com.mirivio.android.walmart.STORE_WIDGET_UPDATE");
        intent.putExtra("EXTRA_SRC_ITEM", com.mirivio.android.R.id.widget_store_title_back_button);
        intent.putExtra("appWidgetId", widgetId);
        // Each button uses its own request code (301, 302, 303, the first two offset by the widget
        // id), so the broadcasts stay separate PendingIntents and FLAG_UPDATE_CURRENT does not
        // overwrite one with another's extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 301 + 3 * widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(com.mirivio.android.R.id.widget_store_title_back_button, pendingIntent);

        // Configure the Forward click area
        intent = new Intent("com.mirivio.android.walmart.STORE_WIDGET_UPDATE");
        intent.putExtra("EXTRA_SRC_ITEM", com.mirivio.android.R.id.widget_store_title_fwd_button);
        intent.putExtra("appWidgetId", widgetId);
        pendingIntent = PendingIntent.getBroadcast(context, 302 + 3 * widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(com.mirivio.android.R.id.widget_store_title_fwd_button, pendingIntent);

        // Configure the Search button click area
        intent = new Intent("com.mirivio.android.walmart.STORE_WIDGET_UPDATE");
        intent.putExtra("EXTRA_SRC_ITEM", com.mirivio.android.R.id.widget_store_title_search_button);
        pendingIntent = PendingIntent.getBroadcast(context, 303, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(com.mirivio.android.R.id.widget_store_title_search_button, pendingIntent);

        // Set search button visibility
        updateSearchButton(context, views);

        // getSelectedTab has already clamped selectedTab into the range of tabIDs, so this index
        // is in bounds.
        String title = context.getResources().getString(tabLabels[selectedTab]);
        views.setTextViewText(com.mirivio.android.R.id.widget_store_title_text, title);

        int bookCount = bookIDs.length;

        List<VolumeCoverInfo> content = new ArrayList<>(bookCount);
        List<ImageConfig> bookImgs = new ArrayList<>(bookCount);
        // fetchCovers adds to content and bookImgs together, so entry i of each list describes the
        // same book.
        fetchCovers(context, tabIDs[selectedTab], bookImgs, content, bookCount);

        // Caps at the slot count: 8 usable covers with 6 slots fill 6, while 3 covers fill 3 and
        // the loop below hides the other 3.
        int index = Math.min(content.size(), bookCount);
        for (int i = 0; i < index; i++) {
            Content book = content.get(i).getContent();
            ImageConfig bookImg = bookImgs.get(i);
            setImage(context, views, bookIDs[i], bookImg, R.dimen.widget_book_cover_store_width, R.dimen.widget_book_cover_store_height, false);

            pendingIntent = createBookDetailIntent(context, book, this);
            views.setOnClickPendingIntent(bookCoverIDs[i], pendingIntent);
            views.setViewVisibility(bookCoverIDs[i], View.VISIBLE);
        }

        // Show the loading spinner if we didn't load enough for at least 1 visible entry
        views.setViewVisibility(com.mirivio.android.R.id.widget_store_loading, index == 0 ? View.VISIBLE : View.INVISIBLE);
        // Set the remaining book entries as invisible
        if (index < bookCount) {
            for (int i = index; i < bookCount; i++) {
                views.setViewVisibility(bookCoverIDs[i], View.INVISIBLE);
            }
        }
        Category tabId = tabIDs[selectedTab];
        intent = createMerchListIntent(context, tabLabels[selectedTab], tabId.getCategoryId());
        intent = Application.getAppComponent().navigationHelper().wrapIntentForPostSetup(context, intent);
        // The request code is the title's hash, so tabs with different titles get separate
        // PendingIntents, while widgets showing the same tab share one.
        pendingIntent = PendingIntent.getActivity(context, title.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(com.mirivio.android.R.id.widget_store_title_text, pendingIntent);
        views.setOnClickPendingIntent(com.mirivio.android.R.id.widget_store_action_button, pendingIntent);
        views.setOnClickPendingIntent(com.mirivio.android.R.id.store_widget_more_hitarea, pendingIntent);

        addChildOverlay(views);

        return 0;
    }

    /**
     * The variant without a widget id draws nothing and returns -1; all drawing happens in the
     * per-widget overload above.
     */
    @Override
    protected int doUpdate(Context context, RemoteViews views) {
        return -1;
    }

    /**
     * Key prefix for this widget's saved cover lists, followed by the category id.
     */
    private static final String cachePrefix = "STORE_WIDGET_TAB_CACHE_";

    /**
     * Loads the saved list for the category and, for each entry, resolves its ImageConfig and
     * loads the image, blocking the calling thread. Entries whose image comes back non-null are
     * appended to content, and their ImageConfig is appended to bookCoverResolvedIdCache at the
     * same position.
     */
    private void fetchCovers(final Context context, final Category categoryId, Collection<ImageConfig> bookCoverResolvedIdCache, Collection<VolumeCoverInfo> content, int count) {
        Collection<VolumeCoverInfo> covers = new ArrayList<>(count);

        boolean loadedAllFromCache = WidgetPrefs.getInstance().loadList(cachePrefix + categoryId.getCategoryId(), covers);
        for (VolumeCoverInfo info : covers) {
            // Resolve the final image ID to make sure the image exists in the cache
            ImageConfig resolvedId = Application.getAppComponent().imageConfigFactory().create(info.getImageID(), ImageType.TabOrTOC);
            // Try to load the tab item from cache before making server request
            BitmapWrapper image = mImageProvider.start(resolvedId.getImageRequestURL())
                .save()
                .doOnError(RxHelper.errorAction(StoreWidgetBuilder.class.getSimpleName(), "Error fetching widget covers"))
                .blockingGet();
            // Entries whose image does not load are dropped, so content can end up shorter than
            // the saved list.
            if (image != null) {
                content.add(new VolumeCoverInfo(info.getVolumeID(), info.getImageID(), (Content) getCachedItem(info.getVolumeID())));
                bookCoverResolvedIdCache.add(resolvedId);
            }
        }

        // When loadList returns false, 0 is passed as the current size, so requestMoreData's size
        // check fails and a server load is considered even if some covers were shown.
        requestMoreData(context, categoryId, loadedAllFromCache ? content.size() : 0, count, this, cachePrefix);
    }

    /**
     * When fewer than desiredSize covers are available and the stored call time allows it, this
     * records a new call time and starts one background load. Recording the time before the task
     * runs throttles the calls that follow. A full list returns early and resets the category's
     * retry counter. Example: realSize 2 and desiredSize 6, where a load returning 4 posts an
     * update and one returning 2 or failing counts as a retry.
     */
    private void requestMoreData(final Context context, final Category categoryId, final int realSize, final int desiredSize, final WidgetBuilder builder, final String cachePrefix) {
        if (realSize >= desiredSize) {
            retryCounts.get(categoryId).set(0);
            return;
        } else if (WidgetPrefs.getInstance().checkCallTime(cachePrefix + categoryId.getCategoryId())) {
            WidgetPrefs.getInstance().saveCallTime(cachePrefix + categoryId.getCategoryId());
        } else {
            return;
        }

        new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                // Stays -1 when loadTabsFromServer throws, including throws from its cover
                // downloads, so such a failure counts like a failed lookup.
                int newRealSize = -1;
                try {
                    newRealSize = loadTabsFromServer(categoryId, desiredSize, realSize, cachePrefix);
                } catch (Exception e) {
                    Log.e(StoreWidgetBuilder.class.getName(), "requestMoreData", e);
                }

                // More covers than before means the next draw can show more, so an update is
                // posted without touching the retry count.
                if (newRealSize > realSize) {
                    builder.postUpdate(context);
                } else if ((newRealSize < 0 || newRealSize < desiredSize) && retryCounts.get(categoryId).incrementAndGet() <= 5) {
                    WidgetPrefs.getInstance().clearCallTime(cachePrefix + categoryId.getCategoryId());

                    builder.postUpdate(context);
                }
            }

        }.submit();
    }

    /**
     * Fetches the category's item ids and their content, then downloads each cover with the image
     * cache skipped, keeping books until maxEntries have covers. Each kept book also goes into the
     * item cache through saveToCache. Returns the number kept, or -1 when the id or content lookup
     * throws. Exceptions from cover downloads are not caught here.
     */
    private int loadTabsFromServer(Category tabId, int maxEntries, int realSize, String cachePrefix) {
        List<Content> books;

        try {
            List<String> tabItems = Application.getAppComponent().categoriesProvider().getCategoryCrossRevisionIds(tabId, false);
            books = mContentProvider.get().getContentsByCrossRevisionId(tabItems);
        } catch (Exception e) {
            Log.e("StoreWidgetBuilder", "loadTabsFromServer", e);
            return -1;
        }

        List<VolumeCoverInfo> covers = new ArrayList<>(maxEntries);
        for (Content book : books) {
            ImageConfig resolvedId = Application.getAppComponent().imageConfigFactory().create(book.getImageId(), ImageType.TabOrTOC);
            ImageProvider provider = Application.getAppComponent().imageProvider();
            Bitmap coverImg = provider.start(resolvedId.getImageRequestURL()).skipCache().save()
                .map(BitmapWrapper::unwrap)
                .blockingGet();
            // A book whose cover does not load is skipped and does not count toward maxEntries.
            if (coverImg == null) {
                continue;
            }
            covers.add(new VolumeCoverInfo(book.getId(), book.getImageId(), book));
            saveToCache(book.getId(), book);
            if (covers.size() >= maxEntries) {
                break;
            }
        }

        // don't update the cache if fewer covers were loaded than it already holds
        if (covers.size() >= realSize) {
            // With 4 covers known before the load, a load that keeps 3 leaves the saved list as it
            // was but still returns 3.
            WidgetPrefs.getInstance().saveList(cachePrefix + tabId.getCategoryId(), covers);
        }

        return covers.size();
    }

    /**
     * Key prefix of the library widget's saved top 50 list; resetUpdates clears its call time as
     * well.
     */
    private static final String libCachePrefix = "LIBRARY_WIDGET_TAB_CACHE_";

    /**
     * Does the same cache pass as the private fetchCovers for the library widget's top 50 list,
     * appending usable covers to the caller's collection without collecting ImageConfigs. The
     * refresh posts updates to the given builder rather than to this one. The target is at least
     * the store grid's slot count, so a request for 4 with 6 slots becomes 6.
     */
    void fetchCovers(Context context, Collection<VolumeCoverInfo> covers, int count, WidgetBuilder builder) {
        count = Math.max(bookIDs.length, count);
        Collection<VolumeCoverInfo> info = new ArrayList<>(count);
        boolean loadedAllFromCache = WidgetPrefs.getInstance().loadList(libCachePrefix + Category.TOP_50.getCategoryId(), info);
        for (VolumeCoverInfo savedInfo : info) {
            // Resolve the final image ID to make sure the image exists in the cache
            ImageConfig resolvedId = Application.getAppComponent().imageConfigFactory().create(savedInfo.getImageID(), ImageType.TabOrTOC);
            // Try to load the tab item from cache before making server request
            BitmapWrapper image = mImageProvider.start(resolvedId.getImageRequestURL())
                .save()
                .doOnError(RxHelper.errorAction(StoreWidgetBuilder.class.getSimpleName(), "Error fetching widget covers"))
                .blockingGet();
            if (image != null) {
                covers.add(new VolumeCoverInfo(savedInfo.getVolumeID(), savedInfo.getImageID(), (Content) getCachedItem(savedInfo.getVolumeID())));
            }
        }

        // As with the store tabs, a false result from loadList counts as zero covers.
        int currentCount = loadedAllFromCache ? covers.size() : 0;
        // The retry counter used here is the store widget's TOP_50 counter, shared with that tab,
        // though the call time key is different.
        requestMoreData(context, Category.TOP_50, currentCount, count, builder, libCachePrefix);
    }

    /**
     * Clamps the stored index into range: with two tabs a stored 5 becomes 1 and -1 becomes 0.
     */
    private int getSelectedTab(int widgetId) {
        int selectedTab = WidgetPrefs.getInstance().getStoreWidgetSelectedTab(widgetId);
        if (selectedTab >= tabIDs.length) {
            selectedTab = tabIDs.length - 1;
        }
        if (selectedTab < 0) {
            selectedTab = 0;
        }

        return selectedTab;
    }

    /**
     * Wraps from the last tab to the first: with two tabs, 1 becomes 0.
     */
    private void tabFwd(int widgetId) {
        int selectedTab = getSelectedTab(widgetId);
        selectedTab++;
        if (selectedTab >= tabIDs.length) {
            selectedTab = 0;
        }

        WidgetPrefs.getInstance().setStoreWidgetSelectedTab(selectedTab, widgetId);
    }

    /**
     * Wraps from the first tab to the last: with two tabs, 0 becomes 1.
     */
    private void tabBack(int widgetId) {
        int selectedTab = getSelectedTab(widgetId);
        selectedTab--;
        if (selectedTab < 0) {
            selectedTab = tabIDs.length - 1;
        }

        WidgetPrefs.getInstance().setStoreWidgetSelectedTab(selectedTab, widgetId);
    }
}
