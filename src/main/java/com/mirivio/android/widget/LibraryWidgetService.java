/*
 * Feeds the library widget's collection. The service injects its builders and the related-reading
 * provider, then hands them to a StackRemoteViewsFactory. That factory refills its items from
 * recently active volumes, keeping only those with a cover image and starting each cover download.
 * It later turns each position into a LibraryAndRelatedItem. On wide screens it pairs each book
 * with a companion, querying related reading once per item and caching the answer, or falling back
 * to recommendations handed out in round-robin order. The same width check chooses the tablet or
 * the plain stack builder.
 */
package com.mirivio.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViewsService;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.di.AppComponent;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

import java.util.List;

import javax.inject.Inject;

public class LibraryWidgetService extends RemoteViewsService {

    /**
     * Mutable per-position holder whose companion fields are filled lazily and then reused.
     * noRelatedReading means either that the content origin cannot give related reading or that a
     * lookup came back empty.
     */
    static class LibraryItem {
        com.mirivio.android.content.library.item.LibraryItem<Content> content;
        Recommendation recommendation;
        RelatedReading relatedReading;
        boolean noRelatedReading;
    }

    @Inject LibraryWidgetBuilderTablet mTabletBuilder;
    @Inject LibraryWidgetStackViewBuilder mStackViewBuilder;
    @Inject RelatedReadingProvider mRelatedReadingProvider;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen here, before onGetViewFactory reads the three fields.
        Application.getAppComponent().inject(this);
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StackRemoteViewsFactory(getApplicationContext(), mTabletBuilder, mStackViewBuilder, mRelatedReadingProvider);
    }

    protected static class StackRemoteViewsFactory extends ListRemoteViewsFactory<LibraryItem, LibraryAndRelatedItem> {

        /**
         * Refilled by each populateItems call and shared by every item; recommendationsIdx is the
         * next position to hand out and is reset with it.
         */
        List<Recommendation> recommendations;
        int recommendationsIdx;
        private final LibraryWidgetBuilderTablet mTabletBuilder;
        private final LibraryWidgetStackViewBuilder mStackViewBuilder;
        private final RelatedReadingProvider mRelatedReadingProvider;

        StackRemoteViewsFactory(final Context context, final LibraryWidgetBuilderTablet tabletBuilder,
                                final LibraryWidgetStackViewBuilder stackViewBuilder, final RelatedReadingProvider relatedReadingProvider) {
            super(context);
            mTabletBuilder = tabletBuilder;
            mStackViewBuilder = stackViewBuilder;
            mRelatedReadingProvider = relatedReadingProvider;
        }

        @Override
        protected DatasetWidgetBuilder<LibraryAndRelatedItem> getBuilder() {
            // The width check runs on every call rather than being cached, so the builder follows
            // the current configuration.
            return showRelated() ? mTabletBuilder : mStackViewBuilder;
        }

        private boolean showRelated() {
            return Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context);
        }

        @Override
        protected LibraryAndRelatedItem getItemConfig(int position) {
            LibraryItem libraryItem = items.get(position);
            boolean isRelatedReading = true;
            String relatedId = null;
            String relatedImageId = null;
            com.mirivio.android.content.library.item.LibraryItem<Content> item = libraryItem.content;
            if (showRelated()) {
                // A lookup runs only once per item: afterwards either relatedReading is set or
                // noRelatedReading is true, and both survive until populateItems rebuilds the
                // items.
                if (libraryItem.relatedReading == null && !libraryItem.noRelatedReading) {
                    String crossRevisionId = item.getCrossRevisionId();
                    String contentId = item.getId();
                    // Asks for a single item with a one-week expiry; only the first result is
                    // used.
                    List<RelatedReading> relatedReadings = mRelatedReadingProvider.getRelatedReadingItems(crossRevisionId, contentId, item.getContent().getType(), 1, RelatedReadingProvider.ExpiryType.ONE_WEEK, false);
                    if (relatedReadings != null && !relatedReadings.isEmpty()) {
                        libraryItem.relatedReading = relatedReadings.get(0);
                    } else {
                        libraryItem.noRelatedReading = true;
                    }
                }
                // Relies on the rule above: with noRelatedReading false, relatedReading is
                // non-null here.
                if (!libraryItem.noRelatedReading) {
                    relatedId = libraryItem.relatedReading.getId();
                    relatedImageId = libraryItem.relatedReading.getImageId();
                } else {
                    // We didn't get any related reading items. Let's show a recommendation instead.
                    if (libraryItem.recommendation == null) {
                        setRecommendation(libraryItem);
                    }
                    // If no recommendation is available either, relatedId stays null and
                    // isRelatedReading stays true, so the tablet builder shows the related label
                    // with no companion cover.
                    if (libraryItem.recommendation != null) {
                        isRelatedReading = false;
                        relatedId = libraryItem.recommendation.getId();
                        relatedImageId = libraryItem.recommendation.getImageId();
                    }
                }
            }
            return new LibraryAndRelatedItem(item, relatedId, relatedImageId, isRelatedReading);
        }

        @SuppressLint("RxLeakedSubscription")
        @Override
        protected void populateItems() {
            // Clearing items
            items.clear();

            AppComponent appComponent = Application.getAppComponent();
            // When the debug flag forces empty states or the helper refuses, items stay empty
            // after the clear above.
            if (!appComponent.debugPrefs().shouldForceWidgetEmptyStates() && appComponent.widgetHelper().canShowLibraryItems()) {
                SaxLiveContentProvider contentProvider = appComponent.contentProvider();
                List<Content> all = contentProvider.getMostRecentlyActiveVolumesForWidget(15);
                recommendations = RecommendationProvider.getInstance().getLocalUserRecommendations();
                recommendationsIdx = 0;
                for (com.mirivio.android.content.library.item.LibraryItem<Content> item : contentProvider.getLibraryItems(all)) {
                    LibraryItem libraryItem = new LibraryItem();
                    libraryItem.content = item;
                    // Content origins that cannot give related reading are marked up front, so
                    // getItemConfig skips the lookup and goes straight to a recommendation.
                    libraryItem.noRelatedReading = !libraryItem.content.getContent().getContentOrigin().canGetRelatedReadingItems();
                    // setRecommendation only acts on items already marked noRelatedReading, so
                    // here only those items receive a recommendation; the rest get one lazily in
                    // getItemConfig if their lookup fails.
                    if (appComponent.deviceFactory().isSmallestWidth600dp(context)) {
                        // If we are on a tablet, prep the recommendation at this point.
                        setRecommendation(libraryItem);
                    }
                    if (!TextUtils.isEmpty(item.getContent().getImageId())) {
                        // Only add the item if and only if it has an imageID.
                        items.add(libraryItem);
                        ImageConfigFactory configFactory = appComponent.imageConfigFactory();
                        ImageConfig imageConfig = configFactory.create(item.getContent().getImageId(), LibraryWidgetStackViewBuilder.LIBRARY_BOOK_COVER_IMAGE_TYPE);
                        // Fire-and-forget download saved for later use; the success value is
                        // ignored and errors go to the error action tagged with this class's
                        // simple name.
                        appComponent.imageProvider().start(imageConfig.getImageRequestURL()).save().subscribe(Functions.emptyConsumer(), RxHelper.errorAction(LibraryWidgetService.class.getSimpleName(), "Error downloading image"));
                    }
                }
            }
        }

        /**
         * Synchronized on the factory because it reads and advances the shared recommendationsIdx.
         * It leaves the item unchanged unless it is marked noRelatedReading and recommendations is
         * non-empty.
         */
        private synchronized void setRecommendation(final LibraryItem libraryItem) {
            if (libraryItem.noRelatedReading && recommendations != null && !recommendations.isEmpty()) {
                // The wrap check comes before the read, so the index is always in range. Example:
                // with 3 recommendations, five items needing one get indexes 0, 1, 2, 0, 1.
                if (recommendationsIdx >= recommendations.size()) {
                    recommendationsIdx = 0;
                }
                libraryItem.recommendation= recommendations.get(recommendationsIdx++);
            }
        }
    }
}
