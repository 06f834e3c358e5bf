/*
 * Builds the RemoteViews for the library home-screen widget: a stack whose items come from
 * LibraryWidgetService, one per library volume, showing the cover, a badge, title and author and
 * reading stats. When the stack has no items, the framework shows an empty layout filled with up
 * to three store covers fetched through StoreWidgetBuilder. doUpdate wires the stack's remote
 * adapter, the shared click template and the empty layout. buildRemoteItemViews then builds each
 * item with a fill-in intent that is merged into that template on click. Package-private hooks for
 * string ids, view ids and extra layout tasks let subclasses change the layout without touching
 * the stat logic.
 */
package com.mirivio.android.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.VolumeCoverInfo;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.storecategories.Category;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.reading.BookInfoFormatHelper;
import com.mirivio.android.readinglife.statsengine.CalculatedStatsAggregate;
import com.mirivio.android.readinglife.statsengine.Stat;
import com.mirivio.android.readinglife.statsengine.StatType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class LibraryWidgetStackViewBuilder extends AbstractDatasetWidgetBuilder<LibraryAndRelatedItem> {

    /**
     * Image type for the covers in the main stack; buildEmptyLayout passes the same
     * ImageType.TabOrTOC value directly for its store covers.
     */
    static final ImageType LIBRARY_BOOK_COVER_IMAGE_TYPE = ImageType.TabOrTOC;

    private final SubscriptionProvider mSubscriptionProvider;
    private final ImageConfigFactory mImageConfigFactory;
    private final WidgetHelper mWidgetHelper;
    private final StatsProvider mStatsProvider;
    final IRakutenNavigationDelegate mRakutenNavigationDelegate;
    private final StoreWidgetBuilder mStoreWidgetBuilder;

    /**
     * The debug, user, image, navigation and directory arguments go to the superclass, which holds
     * the mImageProvider and mNavigationHelper used below; Navigation is resolved only on its
     * first get().
     */
    @Inject
    LibraryWidgetStackViewBuilder(SubscriptionProvider subscriptionProvider, StatsProvider statsProvider,
                                  ImageConfigFactory imageConfigFactory, WidgetHelper widgetHelper,
                                  IRakutenNavigationDelegate rakutenNavigationDelegate,
                                  DebugPrefs debugPrefs, UserProvider userProvider,
                                  ImageProvider imageProvider, Lazy<Navigation> navigationHelper,
                                  ImageDirectory imageDirectory, StoreWidgetBuilder storeWidgetBuilder) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);
        mSubscriptionProvider = subscriptionProvider;
        mStatsProvider = statsProvider;
        mImageConfigFactory = imageConfigFactory;
        mWidgetHelper = widgetHelper;
        mRakutenNavigationDelegate = rakutenNavigationDelegate;
        mStoreWidgetBuilder = storeWidgetBuilder;
    }

    @Override
    public WidgetType getType() {
        return WidgetType.LIBRARY;
    }

    @Override
    public Class<? extends  AppWidgetProvider> getProviderClass() {
        return CurrentlyReading4x1WidgetProvider.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_library;
    }

    /**
     * The stack's view id, which doUpdate returns so the caller refreshes that adapter's data set.
     */
    @Override
    public int getNotifyDataSetChangedViewId() {
        return R.id.library_widget_item_stack;
    }

    @Override
    public int doUpdate(Context context, int appWidgetId, RemoteViews views) {
        // Updating a single widget by id is not supported by this builder.
        return -1;
    }

    /**
     * Wires the whole widget in one pass: the adapter source, the first child, the empty view, the
     * click template, then the empty-state content.
     */
    @Override
    public int doUpdate(Context context, RemoteViews views) {
        Intent svcIntent = new Intent(context, LibraryWidgetService.class);
        // Uses the intent's own URI form as its data, so Intent.filterEquals, which ignores
        // extras, tells adapter intents apart by their full content.
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        views.setRemoteAdapter(R.id.library_widget_item_stack, svcIntent);
        views.setDisplayedChild(R.id.library_widget_item_stack, 0);
        // The framework shows this layout while the adapter has zero items, so buildEmptyLayout
        // below must fill it even when the library is not empty.
        views.setEmptyView(R.id.library_widget_item_stack, R.id.library_widget_empty_layout);

        addPendingIntent(context, views);
        buildEmptyLayout(context, views);

        /* Returns the view id whose data set should be refreshed, or 0 when a child overlay
         * was added instead. */
        return addChildOverlay(views) ? 0 : getNotifyDataSetChangedViewId();
    }

    /**
     * Sets the one PendingIntent template shared by all stack items; each item only adds a fill-in
     * intent in buildStackItemLayout. Request code 101 with FLAG_UPDATE_CURRENT reuses the same
     * PendingIntent and replaces its extras on every update.
     */
    void addPendingIntent(Context context, RemoteViews views) {
        Intent fillIntent = mNavigationHelper.get().wrapIntentForPostSetup(context, null);

        PendingIntent intent = PendingIntent.getActivity(context, 101,
                fillIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.library_widget_item_stack, intent);
    }

    @Override
    public RemoteViews buildRemoteItemViews(Context context, LibraryAndRelatedItem data) {
        return buildStackItemLayout(context, data.content);
    }

    /**
     * The fill-in intent carries the book launch intent, wrapped by fillIntentForPostSetup; on
     * click the framework merges it into the template from addPendingIntent.
     */
    RemoteViews buildStackItemLayout(Context context, LibraryItem<Content> volume) {
        Content content = volume.getContent();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_library_item);
        Intent bookLaunchIntent = mWidgetHelper.createBookLaunchIntent(context, content, getType());
        Intent fillInIntent = new Intent();
        mNavigationHelper.get().fillIntentForPostSetup(fillInIntent, bookLaunchIntent);
        views.setOnClickFillInIntent(getFillInClickableId(), fillInIntent);

        buildViewForVolume(context, views, volume);

        return views;
    }

    private void buildViewForVolume(Context context, RemoteViews views, LibraryItem<Content> libraryItem) {
        Content vol = libraryItem.getContent();

        // Setup image
        setCoverImage(context, views, R.id.book_cover, vol.getImageId(), LIBRARY_BOOK_COVER_IMAGE_TYPE,
                R.dimen.widget_book_cover_library_main_width, R.dimen.widget_book_cover_library_main_height,
                vol.isSideloaded());

        // Set up badges
        setBadgeVisibleForView(views, libraryItem);

        // set up book title and author
        setBookTitleAndAuthorVisibleForView(views, vol);

        //  Set up stats
        CalculatedStatsAggregate calcStats = mStatsProvider.getCalculatedStatsAggregate(vol);
        // The stat flags below choose what is shown. For example, progress 0.429, 35 minutes read
        // and no completions gives "42" percent, formatTime(35) as reading time, and a computed
        // remaining time, because 35 > 10 and both progress and minutes are non-zero. With
        // progress 0.3 but only 5 minutes, remaining stays "--:--".
        Stat completionsStat = mStatsProvider.getStat(StatType.STAT_TYPE_BOOK_COMPLETED, vol.getType(), vol.getId());
        double percentCompleted = libraryItem.getProgress();
        boolean everFinished = completionsStat != null && completionsStat.getTotalCount() > 0;
        boolean hasReadEnough = calcStats.getMinutesCurrentVolume() > 10;
        // "Not started" needs both zero progress and zero minutes; zero progress with some minutes
        // shows the stats with "--:--" remaining.
        boolean bookNotStarted = percentCompleted == 0 && calcStats.getMinutesCurrentVolume() == 0;
        boolean estimateAvailable = (percentCompleted != 0 && calcStats.getMinutesCurrentVolume() != 0);
        String timeRemaining;
        int timeRemainingBaseStringId = everFinished ?
                getTimesFinishedStringId() : getTimeRemainingStringId();
        String readingTime = bookNotStarted ? "--:--" :
            BookInfoFormatHelper.INSTANCE.formatTime(calcStats.getMinutesCurrentVolume());
        String percentComplete = bookNotStarted ? context.getString(R.string.not_started) :
            context.getString(getPercentCompletedStringId(), (int)(percentCompleted * 100));

        // Once a completion is recorded, the remaining-time field shows the completion count
        // instead, and the label above switches to the times-finished string.
        if (everFinished) {
            timeRemaining = String.valueOf(completionsStat.getTotalCount());
        }
        else if (!bookNotStarted && estimateAvailable && hasReadEnough) {
            int remainingTime = (int)mStatsProvider.getReadingTimeRemaining(vol.getId(), vol.getType(), libraryItem.getProgress());
            timeRemaining = BookInfoFormatHelper.INSTANCE.formatTime(remainingTime);
        }
        else {
            timeRemaining = "--:--";
        }

        views.setTextViewText(R.id.library_widget_book_time_remaining_label,
                context.getString(timeRemainingBaseStringId));
        views.setTextViewText(R.id.library_widget_book_reading_time, readingTime);
        views.setTextViewText(R.id.library_widget_book_time_remaining, timeRemaining);
        views.setTextViewText(R.id.library_widget_percent_completed, percentComplete);

        // Hook; the base version swaps the stat container for the not-started overlay.
        doAdditionalBuildStackItemLayoutTasks(views, bookNotStarted);
    }

    /**
     * INVISIBLE, not GONE, keeps both views' space in the layout, so the item does not change size
     * between states.
     */
    void doAdditionalBuildStackItemLayoutTasks(RemoteViews views, boolean bookNotStarted) {
        if (bookNotStarted) {
            views.setViewVisibility(R.id.not_started_overlay, View.VISIBLE);
            views.setViewVisibility(R.id.library_widget_stat_container, View.INVISIBLE);
        }
        else {
            views.setViewVisibility(R.id.not_started_overlay, View.INVISIBLE);
            views.setViewVisibility(R.id.library_widget_stat_container, View.VISIBLE);
        }
    }

    /**
     * At most one badge is shown. Free sample wins when the item is a preview the user cannot get
     * through a subscription; otherwise the content origin decides the EPUB badge. Both
     * visibilities are always written.
     */
    private void setBadgeVisibleForView(RemoteViews views, LibraryItem<Content> libraryItem) {
        int freeSampleBadgeVisibility = View.INVISIBLE;
        int epubBadgeVisibility = View.INVISIBLE;

        if (libraryItem.isPreview() && !mSubscriptionProvider.canUserObtainViaSubscription(libraryItem.getContent())) {
            freeSampleBadgeVisibility = View.VISIBLE;
        }
        else if (libraryItem.getContent().getContentOrigin().needsEpubLibraryBadge()) {
            epubBadgeVisibility = View.VISIBLE;
        }

        views.setViewVisibility(R.id.free_preview_badge_icon, freeSampleBadgeVisibility);
        views.setViewVisibility(R.id.epub_badge_icon, epubBadgeVisibility);
    }

    /**
     * Starts the image download-and-save and drops the subscription (hence the lint suppression),
     * ignoring success and logging errors. setImage runs right after subscribe returns, without
     * waiting for the result.
     */
    @SuppressLint("RxLeakedSubscription")
    void setCoverImage(Context context, RemoteViews views, int coverImageViewId, String imageId,
                               ImageType type, int w, int h, boolean isSideLoaded) {
        ImageConfig imageConfig = mImageConfigFactory.create(imageId, type);

        mImageProvider.start(imageConfig.getImageRequestURL()).save().subscribe(
                Functions.emptyConsumer(),
                RxHelper.errorAction(LibraryWidgetStackViewBuilder.class.getSimpleName(), "Error downloading image"));
        setImage(context, views, coverImageViewId, imageConfig, w, h, isSideLoaded);
    }

    /**
     * Asks StoreWidgetBuilder for up to imgIDs.length covers and fills the slots by index; covIDs
     * and imgIDs must pair up index by index. With 2 covers, slots 0 and 1 become visible and
     * clickable, slot 2 is hidden, the placeholder is GONE and the most-popular container is
     * shown. With 0 covers, only the placeholder is shown.
     */
    private void buildEmptyLayout(Context context, RemoteViews views) {
        int[] covIDs = getCoverLayoutIds();
        int[] imgIDs = getCoverViewIds();
        List<VolumeCoverInfo> volumeCoverInfoList = new ArrayList<>(imgIDs.length);
        mStoreWidgetBuilder.fetchCovers(context, volumeCoverInfoList, imgIDs.length, this);
        int coverCnt = 0;

        for (int idx = 0; idx < imgIDs.length; idx++) {
            if (!volumeCoverInfoList.isEmpty() && volumeCoverInfoList.size() > idx) {
                VolumeCoverInfo coverInfo = volumeCoverInfoList.get(idx);
                setCoverImage(context, views, imgIDs[idx], coverInfo.getImageID(), ImageType.TabOrTOC,
                        R.dimen.widget_book_cover_library_store_width,
                        R.dimen.widget_book_cover_library_store_height, false);
                PendingIntent detailIntent = createBookDetailIntent(context, coverInfo.getContent(), mStoreWidgetBuilder);
                views.setOnClickPendingIntent(covIDs[idx], detailIntent);
                views.setViewVisibility(covIDs[idx], View.VISIBLE);
                coverCnt++;
            } else {
                views.setViewVisibility(covIDs[idx], View.INVISIBLE);
            }
        }

        String title = context.getString(R.string.recommended_top_50);
        int emptyImgVisibility = coverCnt > 0 ? View.GONE : View.VISIBLE;

        views.setViewVisibility(R.id.lib_widget_empty_covers, emptyImgVisibility);
        views.setViewVisibility(R.id.library_widget_empty_state_most_popular_container,
                coverCnt > 0 ? View.VISIBLE : View.INVISIBLE);

        // The request code comes from the category id's hash, so each category gets its own
        // PendingIntent and never overwrites another's.
        if (!Application.IS_JAPAN_APP) {
            String categoryId = Category.TOP_50.getCategoryId();
            PendingIntent pendingIntent = createNativeStoreTabActivityIntent(
                    context, title, categoryId, categoryId.hashCode());

            views.setOnClickPendingIntent(R.id.library_widget_empty_state_button_most_popular, pendingIntent);
        }
        doAdditionalEmptyLayoutTasks(views);
    }

    /**
     * No-op hook called last in buildEmptyLayout.
     */
    void doAdditionalEmptyLayoutTasks(RemoteViews views) {
        //To be overridden
    }

    /**
     * Hooks below let subclasses swap resources; each array getter builds a new array on every
     * call.
     */
    int getPercentCompletedStringId() {
        return R.string.percent_completed_short;
    }

    int getTimeRemainingStringId() {
        return R.string.time_remaining;
    }

    int getTimesFinishedStringId() {
        return R.string.times_finished;
    }

    int getFillInClickableId() {
        return R.id.widget_with_active_book;
    }

    int[] getCoverLayoutIds() {
        return new int [] {
                R.id.most_popular_book_sample_1,
                R.id.most_popular_book_sample_2,
                R.id.most_popular_book_sample_3
        };
    }

    int[] getCoverViewIds() {
        return new int [] {
                R.id.most_popular_book_sample_cover_1,
                R.id.most_popular_book_sample_cover_2,
                R.id.most_popular_book_sample_cover_3
        };
    }
}
