/*
 * Fills one card view from a content holder by running a fixed, ordered list of delegates, each
 * writing its own part of the card into the shared CardViewHolder. Each package-private
 * constructor stands for one card layout: it turns the injected factories into configured
 * delegates by choosing an image type, flags and callbacks. It then chains to the private varargs
 * constructor, which stores the activity and the delegate array. After construction the list never
 * changes, and populate walks it in order on every bind, passing the same activity to each
 * delegate.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.content.sort.SortType;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.util.Func0;
import com.mirivio.android.util.Func1;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.views.cards.CardViewHolder;

/**
 * Holds no per-card state, so one instance can populate many views in turn; all variation comes
 * from the delegates chosen at construction.
 */
public final class CardPopulator {
    private final Activity mActivity;
    /**
     * Run in array order, so when two delegates touch the same view, the later one's settings are
     * what remain.
     */
    private final CardPopulatorDelegate[] mDelegates;

    /**
     * Builds the same twelve delegates as the constructor without an origin, in the same order,
     * then adds a last download-info delegate made with flag true and the given origin string.
     */
    CardPopulator(Activity activity,
                  String origin,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  TitlePopulator titlePopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  SubtitlePopulator subtitlePopulator,
                  NarratorPopulator narratorPopulator,
                  ItemCountPopulator itemCountPopulator,
                  MarkAsFinishedPopulator markAsFinishedPopulator,
                  BaseCardViewOptionsFactory baseCardViewOptionsFactory,
                  ContentSourcePopulator contentSourcePopulator,
                  PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  OverDrivePopulatorFactory overDrivePopulatorFactory,
                  DownloadInfoPopulatorFactory downloadInfoPopulatorFactory,
                  ReadingStatusPopulatorFactory readingStatusPopulatorFactory) {
        this(activity,
                itemViewPopulatorFactory.create(ImageType.TabOrTOC),
                titlePopulator,
                subtitlePopulator,
                authorPopulatorFactory.create(true),
                narratorPopulator,
                itemCountPopulator,
                overDrivePopulatorFactory.create(false),
                markAsFinishedPopulator,
                readingStatusPopulatorFactory.create(false),
                contentSourcePopulator,
                purchaseInfoPopulatorFactory.create(true),
                baseCardViewOptionsFactory.create(activity instanceof MainNavActivity ? ((KoboActivity) activity).getTrackingPageName() : null),
                downloadInfoPopulatorFactory.create(true , origin));
    }

    /**
     * Cover-based variant: a BackgroundCoverPopulator runs first, before the Cover-type item view.
     * The overdrive and reading-status delegates get flag true while purchase info gets false, the
     * reverse of the TabOrTOC variants. The options delegate comes from
     * CurrentReadsOptionsFactory, keyed by the CurrentReads origin name, and the download-info
     * delegate runs last with flag false and the given origin.
     */
    CardPopulator(Activity activity,
                  String origin,
                  BackgroundCoverPopulator backgroundCoverPopulator,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  TitlePopulator titlePopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  OverDrivePopulatorFactory overDrivePopulatorFactory,
                  ReadingStatusPopulatorFactory readingStatusPopulatorFactory,
                  PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  CurrentReadsOptionsFactory currentReadsOptionsFactory,
                  DownloadInfoPopulatorFactory downloadInfoPopulatorFactory) {

        this(activity,
                backgroundCoverPopulator,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                authorPopulatorFactory.create(true),
                overDrivePopulatorFactory.create(true),
                readingStatusPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                currentReadsOptionsFactory.create(CardViewOptionsPopulator.Origin.CurrentReads.toString()),
                downloadInfoPopulatorFactory.create(false , origin));
    }

    /**
     * Twelve delegates with no download-info step; otherwise identical in order and flags to the
     * constructor that takes an origin.
     */
    CardPopulator(Activity activity,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  TitlePopulator titlePopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  SubtitlePopulator subtitlePopulator,
                  NarratorPopulator narratorPopulator,
                  ItemCountPopulator itemCountPopulator,
                  MarkAsFinishedPopulator markAsFinishedPopulator,
                  BaseCardViewOptionsFactory baseCardViewOptionsFactory,
                  ContentSourcePopulator contentSourcePopulator,
                  PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  OverDrivePopulatorFactory overDrivePopulatorFactory,
                  ReadingStatusPopulatorFactory readingStatusPopulatorFactory) {

        this(activity,
                itemViewPopulatorFactory.create(ImageType.TabOrTOC),
                titlePopulator,
                subtitlePopulator,
                authorPopulatorFactory.create(true),
                narratorPopulator,
                itemCountPopulator,
                overDrivePopulatorFactory.create(false),
                markAsFinishedPopulator,
                readingStatusPopulatorFactory.create(false),
                contentSourcePopulator,
                purchaseInfoPopulatorFactory.create(true),
                baseCardViewOptionsFactory.create(activity instanceof MainNavActivity ? ((KoboActivity)activity).getTrackingPageName() : null));
    }

    /**
     * Three-delegate card: author text with flag false, then item count, then an author icon. The
     * icon delegate receives the sort-type supplier itself rather than a SortType value, so no
     * sort type is fixed here.
     */
    CardPopulator(Activity activity,
                  Func0<SortType> sortTypeProvider,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  ItemCountPopulator itemCountPopulator,
                  AuthorIconPopulatorFactory authorIconPopulatorFactory) {

        this(activity,
                authorPopulatorFactory.create(false),
                itemCountPopulator,
                authorIconPopulatorFactory.create(sortTypeProvider));
    }

    /**
     * Four delegates in this order: series name, item count, author with flag true, and the series
     * background cover last.
     */
    CardPopulator(Activity activity,
                  SeriesNamePopulator seriesNamePopulator,
                  ItemCountPopulator itemCountPopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  SeriesBackgroundCoverPopulator seriesBackgroundCoverPopulator) {

        this(activity,
                seriesNamePopulator,
                itemCountPopulator,
                authorPopulatorFactory.create(true),
                seriesBackgroundCoverPopulator);
    }

    /**
     * Extends the series layout with a Cover-type item view and a publication delegate, placed
     * between the author and the series background cover, which still runs last.
     */
    CardPopulator(Activity activity,
                  SeriesNamePopulator seriesNamePopulator,
                  ItemCountPopulator itemCountPopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  PublicationPopulator publicationPopulator,
                  SeriesBackgroundCoverPopulator seriesBackgroundCoverPopulator) {

        this(activity,
                seriesNamePopulator,
                itemCountPopulator,
                authorPopulatorFactory.create(true),
                itemViewPopulatorFactory.create(ImageType.Cover),
                publicationPopulator,
                seriesBackgroundCoverPopulator);
    }

    /**
     * Cover card of ten delegates, with purchase-info flag false and a context menu created with
     * isRecommendation false; narrator and the subscription label for non-library items come last.
     */
    CardPopulator(Activity activity,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  TitlePopulator titlePopulator,
                  SubtitlePopulator subtitlePopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  RatingPopulator ratingPopulator,
                  ContextMenuPopulatorFactory contextMenuPopulatorFactory,
                  NarratorPopulator narratorPopulator,
                  SubsLabelForNonLibraryPopulator subsLabelPopulator) {

        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                subtitlePopulator,
                authorPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                ratingPopulator,
                contextMenuPopulatorFactory.create(false),
                narratorPopulator,
                subsLabelPopulator);
    }

    /**
     * Recommendation card: the remove-recommendation delegate receives the id-to-Recommendation
     * lookup, and the context menu is created with isRecommendation true, which
     * ContextMenuPopulator forwards to VolumeContextMenuDelegate.
     */
    CardPopulator(Activity activity,
                  Func1<String, Recommendation> getRecommendationForId,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  TitlePopulator titlePopulator,
                  RemoveRecommendationIconPopulatorFactory removeRecommendationIconPopulatorFactory,
                  SubtitlePopulator subtitlePopulator,
                  ContextMenuPopulatorFactory contextMenuPopulatorFactory,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  PurchaseInfoPopulatorFactory purchaseInfoPopulatorFactory,
                  RatingPopulator ratingPopulator,
                  NarratorPopulator narratorPopulator,
                  SubsLabelForNonLibraryPopulator subsLabelPopulator) {

        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                removeRecommendationIconPopulatorFactory.create(getRecommendationForId),
                subtitlePopulator,
                contextMenuPopulatorFactory.create(true),
                authorPopulatorFactory.create(true),
                purchaseInfoPopulatorFactory.create(false),
                ratingPopulator,
                narratorPopulator,
                subsLabelPopulator);
    }

    /**
     * Selection card: the selector-and-overlay delegate is given the caller's isSelected function
     * instead of a fixed selection state, and reading status uses flag false.
     */
    CardPopulator(Activity activity,
                  Func1<String, Boolean> isSelected,
                  ItemViewPopulatorFactory itemViewPopulatorFactory,
                  TitlePopulator titlePopulator,
                  SubtitlePopulator subtitlePopulator,
                  BookSelectorAndOverlayPopulatorFactory bookSelectorAndOverlayPopulatorFactory,
                  ReadingStatusPopulatorFactory readingStatusPopulatorFactory,
                  ContentSourcePopulator contentSourcePopulator,
                  AuthorPopulatorFactory authorPopulatorFactory,
                  NarratorPopulator narratorPopulator) {

        this(activity,
                itemViewPopulatorFactory.create(ImageType.Cover),
                titlePopulator,
                subtitlePopulator,
                bookSelectorAndOverlayPopulatorFactory.create(isSelected),
                readingStatusPopulatorFactory.create(false),
                contentSourcePopulator,
                authorPopulatorFactory.create(true),
                narratorPopulator);
    }

    /**
     * Stores the varargs array as given. Each chained this(...) call builds a new array, so no two
     * instances share one. No delegate may be null, since populate calls each one without a check.
     */
    private CardPopulator(Activity activity, CardPopulatorDelegate ... delegates) {
        mActivity = activity;
        mDelegates = delegates;
    }

    /**
     * Calls every delegate with the stored activity, the data and the view. An exception from one
     * delegate stops the loop and leaves the later parts of the card unset. With an empty delegate
     * list it does nothing.
     */
    public void populate(ContentHolderInterface<? extends Content> data, CardViewHolder targetView) {
        for (CardPopulatorDelegate populator : mDelegates) {
            populator.populate(mActivity, data, targetView);
        }
    }
}
