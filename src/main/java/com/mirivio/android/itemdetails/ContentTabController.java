/*
 * Drives the content tab of the item details screen. It fills the header, description, ratings,
 * reviews, related-reads carousel, reading stats and type-specific metadata for one loaded item,
 * and keeps them current. The activity calls onContentLoaded with each loaded item: a reload
 * rebuilds every section and wires its listeners, while any call re-applies section visibility,
 * subscriptions, the button bar and banners. Background tasks for reviews and related reads hold
 * the controller weakly and write back into the shared view holder. A scroll-touch listener and an
 * inner animation controller grow and shrink the focused cover as the user drags at the top of the
 * scroll view, and onDestroyActivity releases receivers, subscriptions and image loads.
 */
package com.mirivio.android.itemdetails;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.content.Review;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannersController;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.itemdetails.reading.stats.ItemDetailsReadingStatsBuilder;
import com.mirivio.android.itemdetails.reading.stats.ItemDetailsReadingStatsViewHolder;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdateEvent;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.enums.ReviewSort;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.BitmapWrapper;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.overdrive.OverDriveDataProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.reading.BookInfoFormatHelper;
import com.mirivio.android.reading.epub3.ImageViewer;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.reviews.ReviewsList;
import com.mirivio.android.ui.HorizontalContentListController;
import com.mirivio.android.ui.RatingBarWithFeedback;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.Broadcasts;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;
import com.mirivio.android.walmart.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Logic for handling the Content Tab on the ItemDetailsActivity
 */

class ContentTabController {
    /**
     * The host activity, used to start other screens, read resources and supply the tracking page
     * name.
     */
    private final ItemDetailsActivity mActivity;
    private final ConfigurationUpdater mConfigurationUpdater;
    private final ImageHelper mImageHelper;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final BookHelper mBookHelper;
    private final Analytics mAnalytics;
    private final UserProvider mUserProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final SubscriptionProvider mSubscriptionProvider;
    private final ImageProvider mImageProvider;
    private final ImageDirectory mImageDirectory;
    private final ReaderDateUtil mReaderDateUtil;
    private final Navigation mNavigation;
    private final DeviceUtil mDeviceUtil;
    private final DeviceFactory mDeviceFactory;
    private final EPubUtil mEPubUtil;
    private final LibrarySyncManager mLibrarySyncManager;
    private final ImageConfigFactory mImageConfigFactory;
    private final PriceProvider mPriceProvider;
    private final ContentRatingAnalyticsEventFactory mContentRatingAnalyticsEventFactory;

    /**
     * Read once at construction; handleOrientation combines it with a live landscape check.
     */
    private final boolean isTabletDevice;
    private final ContentTabViewHolder mContentTabViewHolder;
    private final RelatedReadingProvider mRelatedReadingProvider;
    private final ButtonBarController mButtonBarController;
    private final BannersController mBannersController;
    private final ItemDetailsReadingStatsBuilder mReadingStatsBuilder;
    /**
     * Replaced on every onContentLoaded call. Every section builder and listener reads it at run
     * time, so callbacks that fire later act on the most recent item. It may be a LibraryItem,
     * which several checks need for preview, reading and library state.
     */
    private ContentHolderInterface<? extends Content> mContent;
    private final Context mContext;

    /**
     * When true, prepareAnimation starts the header expanded and then animates it closed once;
     * setShouldPlayAnimationOnOpen changes it.
     */
    private boolean mShouldPlayAnimationOnOpen = true;
    /**
     * Passed to the banners controller with each update.
     */
    private String mScreen;
    /**
     * Null until the first global layout after a reload builds it, so click handlers and
     * onStopActivity check it first.
     */
    @Nullable
    private AnimationController mAnimationController;
    /**
     * A serial disposable replaces its previous subscription each time a new one is set, so
     * repeated onContentLoaded calls don't stack listeners.
     */
    private final SerialDisposable mDownloadStatusDisposable = new SerialDisposable();
    private final SerialDisposable mSubscriptionStatusSubscription = new SerialDisposable();
    private final SerialDisposable mFeatureConfigurationSubscription = new SerialDisposable();
    /**
     * Collects both cover image loads; it is disposed only in onDestroyActivity.
     */
    private final CompositeDisposable mBitmapDisposable = new CompositeDisposable();
    /**
     * Stays null for items that don't get the related-reads carousel (see setupRelatedReads).
     */
    private HorizontalContentListController mRelatedReadsListController;

    @Inject
    ContentTabController(
        ItemDetailsActivity itemDetailsActivity,
        ConfigurationUpdater configurationUpdater, String contentId,
        AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
        TimeLeftTextProvider timeLeftTextProvider,
        ProgressTextProvider progressTextProvider,
        ImageHelper imageHelper,
        DownloadStatusPublisher downloadStatusPublisher,
        BookHelper bookHelper,
        Analytics analytics,
        UserProvider userProvider,
        EntitlementsProvider entitlementsProvider,
        SubscriptionProvider subscriptionProvider,
        ImageProvider imageProvider,
        ImageDirectory imageDirectory,
        ReaderDateUtil readerDateUtil,
        Navigation navigation,
        DeviceUtil deviceUtil,
        DeviceFactory deviceFactory,
        EPubUtil ePubUtil,
        LibrarySyncManager librarySyncManager,
        ImageConfigFactory imageConfigFactory,
        SaxLiveContentProvider saxLiveContentProvider,
        PriceProvider priceProvider,
        ContentTabViewHolder contentTabViewHolder,
        RelatedReadingProvider relatedReadingProvider,
        ContentRatingAnalyticsEventFactory contentRatingAnalyticsEventFactory) {
        mActivity = itemDetailsActivity;
        mConfigurationUpdater = configurationUpdater;
        mImageHelper = imageHelper;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mUserProvider = userProvider;
        mEntitlementsProvider = entitlementsProvider;
        mSubscriptionProvider = subscriptionProvider;
        mImageProvider = imageProvider;
        mImageDirectory = imageDirectory;
        mReaderDateUtil = readerDateUtil;
        mNavigation = navigation;
        mDeviceUtil = deviceUtil;
        mDeviceFactory = deviceFactory;
        mEPubUtil = ePubUtil;
        mLibrarySyncManager = librarySyncManager;
        mImageConfigFactory = imageConfigFactory;
        mPriceProvider = priceProvider;
        mContentRatingAnalyticsEventFactory = contentRatingAnalyticsEventFactory;
        isTabletDevice = mDeviceUtil.isTabletDevice();
        mContentTabViewHolder = contentTabViewHolder;
        mRelatedReadingProvider = relatedReadingProvider;
        // Both sub-controllers are given the same tab layout root, so they bind into the same view
        // tree as this controller.
        mButtonBarController = new ButtonBarController(itemDetailsActivity, contentId, mContentTabViewHolder.getLayout());
        mBannersController = new BannersController(itemDetailsActivity, mContentTabViewHolder.getLayout(), priceProvider);
        // Reading stats are built into the reading-stats container; magazines later reuse two of
        // its text views for issue number and date.
        final ItemDetailsReadingStatsViewHolder viewHolder = new ItemDetailsReadingStatsViewHolder(mContentTabViewHolder.mReadingStatsContainer);
        mReadingStatsBuilder = new ItemDetailsReadingStatsBuilder(audioPlayerServiceStatePublisher, timeLeftTextProvider, progressTextProvider, saxLiveContentProvider, viewHolder);

        Resources res = itemDetailsActivity.getResources();
        // Example: a landscape tablet with an 800 px fixed width and a 1280 px window caps the
        // content container at 800 px. In portrait fixedLayoutWidth is 0, so the first branch
        // paints the whole layout white instead.
        final boolean isLandscapeTablet = isTabletDevice && res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final int fixedLayoutWidth = isLandscapeTablet ? res.getDimensionPixelSize(R.dimen.item_details_details_tab_content_width) : 0;

        // On tablet, in landscape mode, if the screen is wide enough, limit the width of the
        // content container; otherwise fill the layout background.
        if (!(isLandscapeTablet && mDeviceFactory.getWindowWidth() > fixedLayoutWidth)) {
            mContentTabViewHolder.getLayout().setBackgroundColor(res.getColor(R.color.white));
        } else {
            mContentTabViewHolder.mContentContainer.getLayoutParams().width = fixedLayoutWidth;
        }

        // Devices before Lollipop get a shadow view inflated under the tab strip.
        if (!mDeviceFactory.isLollipopOrLater()) {
            mContentTabViewHolder.mTabStripShadow.inflate().setVisibility(View.VISIBLE);
        }

        // Assigned last, but the loaders and listeners that read it only run after construction.
        mContext = itemDetailsActivity;
    }

    /**
     * Loads reviews for a volume without keeping the controller alive. The weak reference lets the
     * activity be collected while the task is pending, and each phase skips its controller work
     * once the reference is cleared.
     */
    private static class ReviewsLoader extends AsyncResultTask<ReviewsList> {
        private final String volumeId;
        private final WeakReference<ContentTabController> controllerRef;

        private ReviewsLoader(String volumeId, ContentTabController controller) {
            this.volumeId = volumeId;
            this.controllerRef = new WeakReference<>(controller);
        }

        @Nullable
        @Override
        protected ReviewsList createResult() {
            // Refreshes the user's own review first, so later calls to getUserReviewForVolume see
            // it.
            ReviewsProvider.getInstance().updateUserReviewForVolume(volumeId);

            ReviewsList reviewsList = null;
            final ContentTabController contentTabController = controllerRef.get();
            if (contentTabController != null) {
                final Content content = contentTabController.mContent.getContent();
                // Asks for up to 100 of the most recent reviews. If the controller is gone or the
                // sync yields null, the saved copy for the volume id is used instead, with the
                // same sort and limit.
                reviewsList = ReviewsProvider.getInstance().syncReviewsForVolume(
                    content, 100, ReviewSort.MOST_RECENT);
            }
            if (reviewsList == null) {
                reviewsList = ReviewsProvider.getInstance().getSavedReviewsForVolume(volumeId,
                    ReviewSort.MOST_RECENT, 100);
            }
            return reviewsList;
        }

        @Override
        protected void onPostExecute(ReviewsList reviewsList) {
            final ContentTabController contentTabController = controllerRef.get();

            if (contentTabController != null) {
                // The ratings count, the title and the list are refreshed together, so the heading
                // count matches the reviews shown.
                List<Review> reviews = reviewsList.getReviews();

                contentTabController.setupNumRatings();
                contentTabController.setupReviewsTitle(reviews);
                contentTabController.setupReviews(reviews);
            }
        }
    }


    /**
     * Fetches related reads for the current item and fills the carousel. shouldShowMoreButton is
     * computed in createResult and read in onPostExecute on the same task instance.
     */
    private static class RelatedReadsLoader extends AsyncResultTask<List<Content>> {
        private boolean shouldShowMoreButton;
        private final WeakReference<ContentTabController> controllerRef;

        private RelatedReadsLoader(ContentTabController controller) {
            this.controllerRef = new WeakReference<>(controller);
        }

        @Nullable
        @Override
        protected List<Content> createResult() {
            List<Content> relatedContent = null;
            ContentTabController controller = controllerRef.get();
            if (controller != null) {
                // The resource gives the carousel size; one extra item is requested below only to
                // learn whether more exist.
                final int maxRelatedReadsToShow = controller.mContext.getResources().getInteger(R.integer.item_details_num_related_reads);
                final ContentHolderInterface<? extends Content> content = controller.mContent;
                String crossRevisionId = content.getContent().getCrossRevisionId();
                // A library item's own cross-revision id overrides the one on its content.
                if (content instanceof LibraryItem) {
                    crossRevisionId = ((LibraryItem) content).getCrossRevisionId();
                }
                final String contentId = content.getId();
                final List<RelatedReading> relatedReads = controller.mRelatedReadingProvider.getRelatedReadingItems(
                    crossRevisionId, contentId, content.getContent().getType(), maxRelatedReadsToShow + 1,
                    RelatedReadingProvider.ExpiryType.ONE_WEEK, true);
                final int numRelatedReads = relatedReads.size();
                relatedContent = new ArrayList<>(numRelatedReads);
                // Example: with a limit of 6 and 7 results, the first 6 are kept and
                // shouldShowMoreButton becomes true. With 4 results all are kept and the button
                // stays hidden.
                for (int i = 0; i < numRelatedReads && i < maxRelatedReadsToShow; i++) {
                    RelatedReading relatedRead = relatedReads.get(i);
                    relatedContent.add(relatedRead.getContent());
                }

                shouldShowMoreButton = numRelatedReads > maxRelatedReadsToShow;
            }
            // Null when the controller was already gone; onPostExecute treats that like an empty
            // result.
            return relatedContent;
        }

        @Override
        protected void onPostExecute(List<Content> result) {
            ContentTabController controller = controllerRef.get();
            if (controller != null) {
                // The spinner is hidden in every case; then either the empty state or the filled
                // carousel is shown.
                controller.mContentTabViewHolder.mRelatedReadsLoadingSpinner.setVisibility(View.GONE);
                if (result == null || result.isEmpty()) {
                    controller.mContentTabViewHolder.mRelatedReadsEmptyState.setVisibility(View.VISIBLE);
                } else {
                    if (shouldShowMoreButton) {
                        controller.mContentTabViewHolder.mRelatedReadsMoreButton.setVisibility(View.VISIBLE);
                    }
                    controller.mRelatedReadsListController.setContents(result);
                    controller.mContentTabViewHolder.mRelatedReadsEmptyState.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stored for banner updates, so it should be set before onContentLoaded for the first update
     * to see it.
     */
    public void setScreen(String screen) {
        mScreen = screen;
    }

    public View getView() {
        return mContentTabViewHolder.getLayout();
    }

    /**
     * Entry point from the activity for every content load. With isContentReloaded true, the
     * header animation is re-armed and every section is rebuilt and re-wired. With false, only
     * visibility, subscriptions, the button bar, the banners and the preview/expiry row are
     * refreshed.
     */
    void onContentLoaded(ContentHolderInterface<Content> content, boolean isContentReloaded) {
        mContent = content;
        if (isContentReloaded) {
            // Registered before the views are filled, so the layout pass that follows measures the
            // header for the animation controller.
            prepareAnimation();
            fillBackground();
            fillBookCover();
            setTitleText();
            mContentTabViewHolder.mHeaderRatingBar.setRating(content.getContent().getRating());
            setupNumRatings();
            setAuthorText();
            setSeriesText();
            setupDescription();
            setupWriteReviewButtons();
            setupMyRatingBar();
            loadReviews();
            setupRelatedReads();
            setupReadingStats();
            setupMagazineMetadata();
            registerReceiver();
            setupDownloadListener();
            setupAudiobookMetadata();
        }
        // these things will change if contentType changes
        handleSectionsVisibility();
        // Re-set on every call; the serial disposable drops the prior subscription.
        subscribeToConfigurationChanges();
        mButtonBarController.onContentLoaded(content);
        mBannersController.update(content, mScreen);
        setupPreviewNowOrOverDrive();
    }

    /**
     * Watches download status for the current content. Each completed download re-runs section
     * visibility on the main thread and then rebuilds the reading stats, since both read library
     * state.
     */
    private void setupDownloadListener() {
        mDownloadStatusDisposable.set(mDownloadStatusPublisher.getAndObserve(mContent.getContent())
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(DownloadEvent::isComplete)
                .doOnNext(ignore -> {
                    handleSectionsVisibility();
                })
                .subscribe(ignore -> setupReadingStats(),
                        RxHelper.errorAction(getClass().getSimpleName(),
                                "Error listening to download status updates")));
    }

    /**
     * Chooses between two uses of one row. Items with a loan expiry get a non-clickable upper-case
     * label of the form "<label> | <expiry text>". Other items get a bold, clickable preview or
     * sample link that logs analytics and opens the instant preview behind a loading screen.
     */
    private void setupPreviewNowOrOverDrive() {
        if (OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(mContent)) {
            mContentTabViewHolder.mPreviewNowPlayIcon.setVisibility(View.GONE);

            final String overDriveText = Application.getContext().getString(R.string.overdrive);
            final String elapsedString = OverDriveDataProvider.INSTANCE.getExpiresInText(mContent);
            final String xToExpire = overDriveText + " | " + elapsedString;

            mContentTabViewHolder.mPreviewNowOrOverDriveText.setText(xToExpire.toUpperCase());
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setTypeface(mContentTabViewHolder.mPreviewNowOrOverDriveText.getTypeface(), Typeface.NORMAL);
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setOnClickListener(null);
        } else {
            setupPreviewNowOrPlaySample();
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setTypeface(mContentTabViewHolder.mPreviewNowOrOverDriveText.getTypeface(), Typeface.BOLD);
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setOnClickListener(v -> {
                mAnalytics.trackInstantPreviewViewed(mContent.getId(), mContent.getContent().getType());
                mBookHelper.openInstantPreviewWithLoadingScreen(mActivity,
                    mContent.getId(), mContent.getContent().getType(), mContent.getContent().getImageId(), Origin.ITEM_DETAILS);
            });
        }
    }

    /**
     * The level-list drawable holds the preview icon at level 0 and the play arrow at level 1.
     * Volumes get "preview now" and audiobooks get "play sample"; any other type keeps the icon
     * but leaves the text and level unchanged.
     */
    private void setupPreviewNowOrPlaySample() {
        mContentTabViewHolder.mPreviewNowPlayIcon.setVisibility(View.VISIBLE);
        LevelListDrawable levelListDrawable = mImageHelper.getLevelListDrawable(mActivity,
            R.drawable.preview_icon_small, R.drawable.play_arrow_small);
        mContentTabViewHolder.mPreviewNowPlayIcon.setBackground(levelListDrawable);

        final ContentType contentType = mContent.getContent().getType();
        if (contentType == ContentType.Volume) {
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setText(R.string.preview_now);
            levelListDrawable.setLevel(0);
        } else if (contentType == ContentType.Audiobook) {
            mContentTabViewHolder.mPreviewNowOrOverDriveText.setText(R.string.audiobook_play_sample);
            levelListDrawable.setLevel(1);
        }
    }

    /**
     * Audiobooks only: builds "<abridged or unabridged> | <total time>" from the duration in
     * seconds. The time part is dropped when the formatter returns empty text, and the narrator
     * line and audiobook icon are shown.
     */
    private void setupAudiobookMetadata() {
        if (mContent.getContent().getType() == ContentType.Audiobook) {

            final Audiobook audiobook = (Audiobook) mContent.getContent();
            // A missing duration becomes -1 seconds, which is -1000 ms after conversion, and is
            // left to the formatter.
            final int durationInSeconds = (audiobook.getDuration() == null) ? -1 : audiobook.getDuration().intValue();
            final String audiobookTotalTimeText = mReaderDateUtil.getAudiobookTotalTimeText(TimeUnit.SECONDS.toMillis(durationInSeconds));
            // A null abridged flag counts as unabridged.
            final int abridgedStringId = audiobook.getIsAbridged() != null && audiobook.getIsAbridged() ?
                R.string.information_page_abridged_length : R.string.information_page_unabridged_length;
            CharSequence isAbridgedText =  StringUtil.isEmpty(audiobookTotalTimeText) ?
                mActivity.getString(abridgedStringId) :
                TextUtils.concat(mActivity.getString(abridgedStringId), " | ", audiobookTotalTimeText);

            mContentTabViewHolder.mIsAbridgedAndLength.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mIsAbridgedAndLength.setText(isAbridgedText);

            BookInfoFormatHelper.INSTANCE.fillNarratorText(audiobook, mContentTabViewHolder.mNarratorTextView, mActivity);
            mContentTabViewHolder.mAudiobookIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Populates stats only when every condition in shouldShowProgressText holds; otherwise the
     * container keeps what it last showed.
     */
    private void setupReadingStats() {
        if (shouldShowProgressText()) {
            mReadingStatsBuilder.populate(mContent);
        }
    }

    /**
     * Magazines fill two copies of their metadata. The expanded copy reuses the reading-stats text
     * views for progress and time remaining, and the collapsed copy uses its own container. The
     * magazine title is shown as the publication date, and an empty title hides both dividers.
     */
    private void setupMagazineMetadata() {
        if (mContent.getContent().getType() == ContentType.Magazine) {
            final Magazine magazine = (Magazine) mContent.getContent();
            // expanded
            TextView issueNumTextView = ButterKnife.findById(mContentTabViewHolder.mReadingStatsContainer, com.mirivio.android.R.id.progress_text);
            View divider = ButterKnife.findById(mContentTabViewHolder.mReadingStatsContainer, com.mirivio.android.R.id.divider);

            setIssueNumber(issueNumTextView, magazine.getIssueNumber(), divider);
            // collapsed
            issueNumTextView = ButterKnife.findById(mContentTabViewHolder.mMagazineMetadataContainerCollapsed, com.mirivio.android.R.id.magazine_issue_number_collapsed);
            View magazineDivider = ButterKnife.findById(mContentTabViewHolder.mMagazineMetadataContainerCollapsed, com.mirivio.android.R.id.magazine_divider_collapsed);

            setIssueNumber(issueNumTextView, magazine.getIssueNumber(), magazineDivider);

            final String publicationDate = magazine.getTitle();
            if (!TextUtils.isEmpty(publicationDate)) {
                // expanded
                TextView publicationDateTextView = ButterKnife.findById(mContentTabViewHolder.mReadingStatsContainer, com.mirivio.android.R.id.time_remaining_text);
                publicationDateTextView.setText(publicationDate);
                // collapsed
                publicationDateTextView = ButterKnife.findById(mContentTabViewHolder.mMagazineMetadataContainerCollapsed, com.mirivio.android.R.id.magazine_publication_date_collapsed);
                publicationDateTextView.setText(publicationDate);
            } else {
                divider.setVisibility(View.GONE);
                magazineDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Issue numbers of 0 or more are shown through the issue_number_x format, so 12 shows as
     * formatted text. A negative number such as -1 hides both the text view and its divider.
     */
    private void setIssueNumber(TextView issueNumTextView, int issueNumber,  View divider) {
        if (issueNumber >= 0) {
            issueNumTextView.setText(issueNumTextView.getResources().getString(R.string.issue_number_x, issueNumber));
        } else {
            issueNumTextView.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a carousel on the given container whose item clicks open an information page for that
     * item, tagged with the given origin.
     */
    private HorizontalContentListController setupCarousel(final ViewGroup container, final Origin origin) {
        HorizontalContentListController controller = new HorizontalContentListController(container) {

            @Override
            protected View.OnClickListener createContentClickListener(final Content item) {
                return view -> {
                    // Anonymous users go to the first-time-experience information page; signed-in
                    // users go to the store information page, which also receives the item itself.
                    if (mUserProvider.isAnonymousUser()) {
                        mNavigation.goToInformationPageForNewFTE(mActivity, item.getId(), item.getType(),
                            item.getCrossRevisionId(), AnalyticsPageView.LIBRARY_DETAIL.getUrl(), origin);
                    } else {
                        mNavigation.goToStoreInformationPage(mActivity, item, item.getId(), item.getType(),
                            item.getCrossRevisionId(), -1, AnalyticsPageView.LIBRARY_DETAIL.getUrl(), origin);
                    }
                };
            }

            @Override
            protected int getContainerWidth() {
                // The available width is the window minus side padding on both edges. For example,
                // a 1080 px window with 48 px padding gives 984 px.
                return mDeviceFactory.getWindowWidth() - 2 * container.getResources().getDimensionPixelSize(R.dimen.item_details_side_padding);
            }
        };

        controller.setMaxCoverWidth(container.getResources().getDimensionPixelSize(R.dimen.item_details_related_reads_max_cover_width));

        // Audiobook covers use a separate height ratio. The ratio is chosen from the current
        // item's type, not from each carousel item's type.
        if (mContent.getContent().getType() == ContentType.Audiobook) {
            controller.setCoverHeightRatio(UIFactory.getFloat(R.dimen.new_home_carousel_audiobook_item_ratio));
        }
        return controller;
    }

    /**
     * Skipped for child users, for magazines and for any item whose origin is not the one store
     * origin checked here. In those cases no carousel controller is created and nothing is loaded.
     */
    private void setupRelatedReads() {
        boolean isChild = mUserProvider.isUserChild();
        if (isChild || mContent.getContent().getContentOrigin() != ContentOrigin.KOBO ||
            mContent.getContent().getType() == ContentType.Magazine) {
            return;
        }

        // The controller must exist before the loader runs, because onPostExecute writes the
        // results into it.
        mRelatedReadsListController = setupCarousel(mContentTabViewHolder.mRelatedReadsContainer, Origin.RELATED_READS);

        new RelatedReadsLoader(this).submit(new Void[0]);

        // The more button opens the full related-reads screen; the content id is read at click
        // time.
        mContentTabViewHolder.mRelatedReadsMoreButton.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RelatedReadsActivity.class);
            intent.putExtra("ContentID", mContent.getId());
            intent.putExtra("Title", mContext.getResources().getString(R.string.related_reads));
            mContext.startActivity(intent);
        });
    }

    /**
     * Registers mReceiver for profile, library, archive and last-read broadcasts. Review posted
     * and deleted actions are added only when review actions are allowed. It then starts listening
     * for subscription changes.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mirivio.android.walmart.LOADED_USER_PROFILE");
        intentFilter.addAction("com.mirivio.android.walmart.BookAddedToLibrary");
        intentFilter.addAction("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeRemovedFromLibraryAction");
        intentFilter.addAction("com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction");
        intentFilter.addAction("com.mirivio.android.walmart.DateLastReadChanged");

        if (ReviewHelper.INSTANCE.allowReviewAction()) {
            intentFilter.addAction("com.mirivio.android.walmart.ReviewPostedAction");
            intentFilter.addAction("com.mirivio.android.walmart.ReviewDeletedAction");
        }

        // Unregistered in onDestroyActivity.
        mContext.registerReceiver(mReceiver, intentFilter);

        subscribeToSubscriptionStatusChanges();
    }

    /**
     * Listens on the stream returned by the library sync manager. For subscription holding events
     * only, it refreshes the button bar and banners for the current content.
     */
    private void subscribeToSubscriptionStatusChanges() {
        mSubscriptionStatusSubscription.set(
            mLibrarySyncManager.doLibrarySyncIfNeeded()
                .filter(SubscriptionHoldingEvent.class::isInstance)
                .subscribe(event -> {
                    mButtonBarController.onContentLoaded(mContent.getContent());
                    mBannersController.update(mContent.getContent(), mScreen);
                }, RxHelper.errorAction(ContentTabController.class.getSimpleName(), "Error while updating content")));
    }

    /**
     * Banners and buttons are refreshed only for configuration updates that change the
     * subscription configuration.
     */
    private void subscribeToConfigurationChanges() {
        mFeatureConfigurationSubscription.set(
            mConfigurationUpdater.observeEvents()
                .filter(ConfigurationUpdateEvent::didSubscriptionConfigurationChange)
                .subscribe(event -> {
                    mBannersController.update(mContent.getContent(), mScreen);
                    mButtonBarController.onContentLoaded(mContent.getContent());
                }, RxHelper.errorAction(ContentTabController.class.getSimpleName(), "Error while updating configuration")));
    }

    /**
     * Applies hide rules by origin, rateability and child account. It then recomputes the reading
     * stats and preview row, and finally lets magazines force stats and collapsed metadata
     * visible.
     */
    private void handleSectionsVisibility() {
        // Items from this origin lose both the personal rating and the related reads; side-loaded
        // items below lose only related reads.
        if (mContent.getContent().getContentOrigin() == ContentOrigin.INTERNET_ARCHIVE) {
            mContentTabViewHolder.mMyRatingContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
        }

        if (mContent.getContent().getContentOrigin() == ContentOrigin.SIDE_LOADED) {
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
        }

        // Unrateable content loses every rating and review view, including the header stars and
        // the count.
        if (!mContent.getContent().canBeRated()) {
            mContentTabViewHolder.mMyRatingContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReviewsContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReviewsHeadingSection.setVisibility(View.GONE);
            mContentTabViewHolder.mHeaderRatingBar.setVisibility(View.GONE);
            mContentTabViewHolder.mNumRatings.setVisibility(View.GONE);
        }

        if (mUserProvider.isUserChild()) {
            mContentTabViewHolder.mReviewsContainer.setVisibility(View.GONE);
            mContentTabViewHolder.mReviewsHeadingSection.setVisibility(View.GONE);
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
        }

        // Runs before the magazine block, so the magazine rule can turn the reading-stats
        // container back on after this call may have hidden it.
        updateReadingStatsAndPreviewNowVisibility();

        // Magazines have higher priority and may overwrite general rules
        if (mContent.getContent().getType() == ContentType.Magazine) {
            mContentTabViewHolder.mRelatedReadsSection.setVisibility(View.GONE);
            mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mMagazineMetadataContainerCollapsed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the reading stats, the preview/expiry row, or neither, never both. Progress wins when
     * both would qualify.
     */
    private void updateReadingStatsAndPreviewNowVisibility() {
        if (shouldShowProgressText()) {
            mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.GONE);
        } else {
            if (shouldShowPreviewNowOrOverDrive()) {
                mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.VISIBLE);
                mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.GONE);
            } else {
                mContentTabViewHolder.mPreviewNowOrOverDriveContainer.setVisibility(View.GONE);
                mContentTabViewHolder.mReadingStatsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only for a non-magazine LibraryItem of a signed-in user that is in the library, is not
     * a preview, is being read and has no loan expiry to show. Any other holder type yields false.
     */
    private boolean shouldShowProgressText() {
        final boolean isNotMagazine = mContent.getContent().getType() != ContentType.Magazine;
        final boolean isNotPreview = mContent instanceof LibraryItem && !((LibraryItem) mContent).isPreview();
        final boolean isReading = mContent instanceof LibraryItem && ((LibraryItem) mContent).getReadingStatus().isReading();
        final boolean isNotAnonymousUser = !mUserProvider.isAnonymousUser();
        final boolean isNotShowingOverDriveInfo = !OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(mContent);
        final boolean isInLibrary = mContent instanceof LibraryItem && ((LibraryItem) mContent).isInLibrary();
        return isNotMagazine && isNotPreview && isReading && isNotAnonymousUser && isNotShowingOverDriveInfo && isInLibrary;
    }

    /**
     * The row qualifies either as a preview link or as the loan expiry label.
     */
    private boolean shouldShowPreviewNowOrOverDrive() {
        return canShowPreview() ||
               OverDriveDataProvider.INSTANCE.shouldShowExpirationInfo(mContent);
    }

    /**
     * Volumes support preview when the EPUB check says so, audiobooks always do, and other types
     * never do. Preview is further limited to signed-in users, priced items, and items neither in
     * the library nor fully owned, so a free volume gets no preview.
     */
    private boolean canShowPreview() {
        final ContentType contentType = mContent.getContent().getType();
        final boolean supportsInstantPreview = contentType == ContentType.Volume ? mEPubUtil.supportsInstantPreview(mContent.getContent()) :
                                               contentType == ContentType.Audiobook;
        return supportsInstantPreview && !mUserProvider.isAnonymousUser() && !mPriceProvider.isFree(mContent.getId()) && !inLibraryOrFull();
    }

    /**
     * A missing entitlement counts as neither in the library nor full.
     */
    private boolean inLibraryOrFull() {
        final ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(mContent.getId());
        return entitlement != null && (entitlement.isInLibrary(mSubscriptionProvider) || entitlement.isFullOrEquivalent());
    }

    /**
     * The write-review button needs both the review setting and rateable content.
     */
    private boolean shouldShowWriteReviewButton() {
        return ReviewHelper.INSTANCE.allowReviewAction() && mContent.getContent().canBeRated();
    }

    /**
     * The personal rating bar needs rateable content that is in the library by entitlement and
     * held as a non-preview LibraryItem.
     */
    private boolean shouldShowMyRatingBar() {
        return mContent.getContent().canBeRated() && mEntitlementsProvider.isInLibrary(mContent.getId())
            && mContent instanceof LibraryItem && !((LibraryItem) mContent).isPreview();
    }

    /**
     * Set when the user rates from this screen. It keeps the bar enabled after reloads and is
     * carried across recreation through the saved-state key below.
     */
    private boolean userRatedContentThisSession;

    private static final String USER_RATED_CONTENT_THIS_SESSION_KEY = "USER_RATED_CONTENT_THIS_SESSION_KEY";

    /**
     * Configures the personal rating bar, loads the stored rating in the background, and saves
     * each user change with an analytics event. The stored ratings are sent later by sendRating.
     */
    private void setupMyRatingBar() {
        if (!shouldShowMyRatingBar()) {
            mContentTabViewHolder.mMyRatingContainer.setVisibility(View.GONE);
            return;
        }

        // Phones use a separate rated-indicator view instead of the bar's saved indicator; tablets
        // style the bar's own indicator and its spacing.
        if (mDeviceUtil.isPhoneDevice()) {
            mContentTabViewHolder.mMyRatingBar.setShowSavedIndicator(false);
            mContentTabViewHolder.mMyRatingBar.setNewRatedIndicator(mContentTabViewHolder.mMyRatingRatedIndicator);
        } else {
            mContentTabViewHolder.mMyRatingBar.setRatedIndicatorTextAppearance(R.style.ItemDetailsMyRatingBarRatedIndicator);
            mContentTabViewHolder.mMyRatingBar.setDistanceBetweenStarsAndRatedIndicator(mContext.getResources().getDimensionPixelSize(R.dimen.item_details_my_rating_bar_rated_indicator_left_padding));
        }

        mContentTabViewHolder.mMyRatingBar.setShowRateSuggestion(false);

        new AsyncResultTask<Integer>() {
            @Override
            protected void onPreExecute() {
                // Disabled while the stored rating loads, so a tap can't race the result.
                mContentTabViewHolder.mMyRatingBar.setEnabled(false);
            }

            @Override
            protected Integer createResult() {
                return ReviewHelper.INSTANCE.getUserRatingForContent(mContent.getId());
            }

            @Override
            protected void onPostExecute(Integer userRating) {
                // An existing rating leaves the bar disabled unless it was set in this session,
                // and phones swap the title for the rated indicator. No rating yet (0 or less)
                // re-enables the bar.
                if (userRating > 0) {
                    if (userRatedContentThisSession) {
                        mContentTabViewHolder.mMyRatingBar.setEnabled(true);
                    }

                    if (mDeviceUtil.isPhoneDevice()) {
                        mContentTabViewHolder.mMyRatingRatedIndicator.setVisibility(View.VISIBLE);
                        mContentTabViewHolder.mMyRatingBarTitle.setVisibility(View.GONE);
                    }
                    mContentTabViewHolder.mMyRatingBar.setRating(0, userRating);
                } else {
                    mContentTabViewHolder.mMyRatingBar.setEnabled(true);
                }
            }
        }
        .submit(new Void[0]);

        mContentTabViewHolder.mMyRatingBar.setListener(new RatingBarWithFeedback.RatingChangeListener() {
            @Override
            public boolean allowRatingChange(int numberOfStars) {
                return true;
            }

            @Override
            public void onRatingChanged(int numberOfStars, boolean isFromUserInteraction) {
                // Changes not flagged as user interaction are neither saved nor tracked.
                if (isFromUserInteraction) {
                    if (mDeviceUtil.isPhoneDevice()) {
                        mContentTabViewHolder.mMyRatingRatedIndicator.setVisibility(View.VISIBLE);
                        mContentTabViewHolder.mMyRatingBarTitle.setVisibility(View.GONE);
                    }
                    userRatedContentThisSession = true;
                    ReviewHelper.INSTANCE.saveRating(null, numberOfStars, mContent.getId(), false);
                    mAnalytics.trackRateBook(mContentRatingAnalyticsEventFactory.createRateBookFromItemDetailsEvent(),
                            mContent.getId(), mContent.getContent().getTitle(), numberOfStars,
                            mContent.getContent().getType(), mActivity.getTrackingPageName());
                }
            }
        });
    }

    /**
     * Both review buttons share one listener. The user's existing review, fetched once here, is
     * passed to the review editor on click.
     */
    private void setupWriteReviewButtons() {
        if (!shouldShowWriteReviewButton()) {
            mContentTabViewHolder.mWriteReviewButton.setVisibility(View.GONE);
            mContentTabViewHolder.mWriteReviewButton2.setVisibility(View.GONE);
        } else {
            // Set "My Review" instead of Write a Review if the user already reviewed this
            final Review userReview = ReviewsProvider.getInstance().getUserReviewForVolume(mContent.getId());
            updateWriteReviewButtons(userReview);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContentType type = mContent.getContent().getType();
                    ReviewHelper.INSTANCE.startWriteReview(mActivity, mContent.getId(), type,
                            userReview, false);
                }
            };
            mContentTabViewHolder.mWriteReviewButton.setOnClickListener(onClickListener);
            mContentTabViewHolder.mWriteReviewButton2.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only switches the label to "my review"; a null review leaves the current text.
     */
    private void updateWriteReviewButtons(Review userReview) {
        if (userReview != null) {
            mContentTabViewHolder.mWriteReviewButton.setText(R.string.my_review_button_text);
            mContentTabViewHolder.mWriteReviewButton2.setText(R.string.my_review_button_text);
        }
    }

    /**
     * Child users never load reviews, so their review sections stay as handleSectionsVisibility
     * left them.
     */
    private void loadReviews() {
        boolean isChild = mUserProvider.isUserChild();
        if (!isChild) {
            String volumeId = mContent.getId();
            new ReviewsLoader(volumeId, this).submit(new Void[0]);
        }
    }

    /**
     * The count and header stars are shown only for rateable content with at least one rating.
     */
    private void setupNumRatings() {
        int numRatings = mContent.getContent().getNumRatings();
        if (mContent.getContent().canBeRated() && numRatings > 0) {
            mContentTabViewHolder.mNumRatings.setText(mContext.getResources().getString(R.string.num_ratings, numRatings));
            mContentTabViewHolder.mNumRatings.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mHeaderRatingBar.setRating(mContent.getContent().getRating());
        } else {
            mContentTabViewHolder.mNumRatings.setVisibility(View.GONE);
        }
    }

    private ItemDetailReviewView mReviewView1;
    private ItemDetailReviewView mReviewView2;

    /**
     * Shows at most the first two reviews. Two reviews go through handleOrientation, one is added
     * at full width, and none shows an empty-state message chosen by whether writing a review is
     * allowed. Existing review views are removed first, so reloads don't duplicate them.
     */
    private void setupReviews(final List<Review> reviews) {
            if (reviews.size() > 1) {
            mContentTabViewHolder.mReviewsContainer.removeAllViews();

            mReviewView1 = new ItemDetailReviewView(mContext);
            mReviewView2 = new ItemDetailReviewView(mContext);

                mReviewView1.init(reviews.get(0));
                mReviewView2.init(reviews.get(1));

            // handleOrientation adds both review views, so it must run after both are created and
            // initialised.
            handleOrientation();

            mReviewView1.setTopMargin(R.dimen.item_details_review_star_margin_top);
            mReviewView2.setTopMargin(R.dimen.item_details_review_star_margin_top);

        } else if (reviews.size() == 1) {
            mContentTabViewHolder.mReviewsContainer.removeAllViews();

            mReviewView1 = new ItemDetailReviewView(mContext);

                mReviewView1.init(reviews.get(0));
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mReviewView1.setTopMargin(R.dimen.item_details_review_star_margin_top);

        } else {
            if (!shouldShowWriteReviewButton()) {
                mContentTabViewHolder.mReviewsListEmptyState.setText(R.string.reviews_list_empty_state_anonymous_text);
            } else {
                mContentTabViewHolder.mReviewsListEmptyState.setText(R.string.reviews_list_empty_state_text);
            }
            mContentTabViewHolder.mReviewsListEmptyState.setVisibility(View.VISIBLE);
        }

        // If there are more than two reviews, add the read all reviews button
        if (reviews.size() > 2) {
            View.OnClickListener onClickListener = v -> showReviewsPage(mContent.getContent(), reviews.size());
            mContentTabViewHolder.mReadAllReviewsButton.setVisibility(View.VISIBLE);
            mContentTabViewHolder.mReadAllReviewsButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Landscape tablets place the two reviews side by side with equal weight and a padding view
     * between them, hiding the per-review dividers in favour of the common divider. Every other
     * case stacks them vertically.
     */
    private void handleOrientation() {
            if (isTabletDevice && mDeviceUtil.isLandscape()) {
                mContentTabViewHolder.mReviewsContainer.setOrientation(LinearLayout.HORIZONTAL);

            mReviewView1.setShowDivider(false);
            mReviewView2.setShowDivider(false);

            mContentTabViewHolder.mCommonDividerHolder.setVisibility(View.VISIBLE);
            View innerPadding = LayoutInflater.from(mContext).inflate(R.layout.reviews_container_inner_padding, mContentTabViewHolder.mReviewsContainer, false);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView1, layoutParams);
            mContentTabViewHolder.mReviewsContainer.addView(innerPadding);
            mContentTabViewHolder.mReviewsContainer.addView(mReviewView2, layoutParams);

            } else {
                mContentTabViewHolder.mReviewsContainer.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mContentTabViewHolder.mReviewsContainer.addView(mReviewView1, params);
                mContentTabViewHolder.mReviewsContainer.addView(mReviewView2, params);
            }
    }

    /**
     * The count is the number of loaded reviews, which the loader limits to 100.
     */
    private void setupReviewsTitle(List<Review> reviews) {
        mContentTabViewHolder.mReviewsTitle.setText(mContext.getString(R.string.reviews_title, reviews.size()));
    }

    /**
     * The intent is built once, and its extras are filled at click time so they reflect the
     * content current then.
     */
    private void setupReadMoreButton() {
        final Intent readMoreIntent = new Intent(mContext, ReadMoreActivity.class);
        mContentTabViewHolder.mReadMoreButton.setOnClickListener(v -> {
            readMoreIntent.putExtra("Description", mContent.getContent().getDescription());
            readMoreIntent.putExtra("Title", mContent.getContent().getTitle());
            readMoreIntent.putExtra("ContentID", mContent.getId());
            readMoreIntent.putExtra("ContentType", mContent.getContent().getType());
            mContext.startActivity(readMoreIntent);
        });
    }

    private void setTitleText() {
        BookInfoFormatHelper.INSTANCE.fillTitleText(mContent.getContent(), mContentTabViewHolder.mTitleTextView);
    }

    /**
     * A null or whitespace-only description shows the centred "no description" text and hides
     * read-more. Otherwise the description is rendered from HTML.
     */
    private void setupDescription() {
        if (mContent.getContent().getDescription() == null || TextUtils.isEmpty(mContent.getContent().getDescription().trim())) {
            mContentTabViewHolder.mReadMoreButton.setVisibility(View.GONE);
            mContentTabViewHolder.mDescriptionTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            mContentTabViewHolder.mDescriptionTextView.setText(R.string.no_description);
        } else {
            mContentTabViewHolder.mDescriptionTextView.setText(StringUtil.INSTANCE.fromHtml(mContent.getContent().getDescription()));
            setupReadMoreButton();
        }
    }

    private void setAuthorText() {
        BookInfoFormatHelper.INSTANCE.fillAuthorText(mContent.getContent(), mContentTabViewHolder.mAuthorTextView, mActivity);
    }

    private void setSeriesText() {
        BookInfoFormatHelper.INSTANCE.fillSeriesText(mContent.getContent(), mContentTabViewHolder.mSeriesTextView, mActivity);
    }

    /**
     * Loads the tab-or-TOC image for the backdrop: side-loaded items read it from the local image
     * directory, and others request it by URL. On success it is painted with the prism gradient;
     * on any error the greyscale prism drawable is used.
     */
    private void fillBackground() {
        final ImageConfig imageConfig = mImageConfigFactory.create(mContent.getContent().getImageId(), ImageType.TabOrTOC);
        final String contentId = mContent.getId();

        final Consumer<BitmapWrapper> success = imageWrapper -> mImageHelper.fillWithPrismGradient(contentId,
                mContentTabViewHolder.mBackgroundCover, imageWrapper, R.drawable.prism_greyscale_large);

        final Consumer<Throwable> error = throwable -> mContentTabViewHolder.mBackgroundCover.setImageResource(R.drawable.prism_greyscale_large);

        // Single.just moves the source choice into the chain, so both sources share one
        // subscription and one error path.
        final Single<BitmapWrapper> loadObservable = Single.just(mContent.getContent().isSideloaded())
            .flatMap(isSideloaded -> isSideloaded ?
                mImageProvider.start(new File(mImageDirectory.getImageSavePath(imageConfig))).save() :
                mImageProvider.start(imageConfig.getImageRequestURL()).save());

        mBitmapDisposable.add(loadObservable.subscribe(success, error));
    }

    /**
     * Loads the cover into the focused cover view. Only after a successful load does a tap on it
     * open the full-screen viewer with a shared-element transition, so before that, or after a
     * failed load, tapping the cover does nothing.
     */
    private void fillBookCover() {
        final Consumer<Bitmap> callback = ignore -> mContentTabViewHolder.mCoverFocused.setOnClickListener(v -> {
            // The viewer opens only while the header is fully expanded; taps on a collapsed cover
            // are left to the touch listener.
            if (mAnimationController != null && mAnimationController.isExpanded()) {
                final Intent fullScreenImageIntent = new Intent(mActivity, ImageViewer.class);
                // Devices whose smallest width is at least 350dp get the larger cover type.
                // Side-loaded items always use the regular cover.
                ImageType fullImageType = mDeviceFactory.isSmallestWidth350dp(mActivity) &&
                                          !mContent.getContent().isSideloaded() ? ImageType.iPadBookCover : ImageType.Cover;
                fullScreenImageIntent.putExtra("INTENT_PARAM_IMAGE_ID", mContent.getContent().getImageId())
                    .putExtra("INTENT_PARAM_IMAGE_TYPE", fullImageType)
                    .putExtra("INTENT_PARAM_SCALE_TO_FIT", true)
                    .putExtra("INTENT_PARAM_SIDELOADED", mContent.getContent().isSideloaded());

                final String sharedElementName = mActivity.getString(R.string.transition_name_cover_image);
                final ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, mContentTabViewHolder.mCoverFocused, sharedElementName);

                // Launching the larger image goes through the download dialog helper for the image
                // download type, and the regular cover is named as the placeholder type.
                if (fullImageType == ImageType.iPadBookCover) {
                    fullScreenImageIntent.putExtra("INTENT_PARAM_PLACEHOLDER_IMAGE_TYPE", ImageType.Cover);
                    ImageType finalFullImageType = fullImageType;
                    UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(mActivity, () -> {
                        ActivityCompat.startActivity(mActivity, fullScreenImageIntent, options.toBundle());
                        mAnalytics.trackFullScreenCoverOpened(mContent.getId(), finalFullImageType);
                        // Stops the activity from reloading content when it restarts after the
                        // viewer closes.
                        mActivity.disableReloadContentOnStart();
                    }, null, DownloadType.IMAGE);
                } else {
                    ActivityCompat.startActivity(mActivity, fullScreenImageIntent, options.toBundle());
                    mAnalytics.trackFullScreenCoverOpened(mContent.getId(), fullImageType);
                    mActivity.disableReloadContentOnStart();
                }
            }
        });

        ImageConfig imageConfig = mImageConfigFactory.create(mContent.getContent().getImageId(), ImageType.Cover);

        final Single<BitmapWrapper> loadObservable = Single.just(mContent.getContent().isSideloaded())
            .flatMap(isSideloaded -> isSideloaded ?
                mImageProvider.start(new File(mImageDirectory.getImageSavePath(imageConfig))).load(mContentTabViewHolder.mCoverFocused) :
                mImageProvider.start(imageConfig.getImageRequestURL()).load(mContentTabViewHolder.mCoverFocused));

        mBitmapDisposable.add(loadObservable
            .map(BitmapWrapper::unwrap)
            .subscribe(callback,
                RxHelper.errorAction(ContentTabController.class.getSimpleName(), "Error loading image")));
    }

    /**
     * Maps header drags onto the focused cover's height, between the measured header height and a
     * maximum from resources, cross-fading the cover and reading stats against the header texts.
     * It is built in prepareAnimation after layout, because imageMinHeight reads the header's
     * measured height.
     */
    private class AnimationController {
        private final Resources resources = mContext.getResources();
        private final int imageMaxHeight = resources.getDimensionPixelOffset(R.dimen.item_details_header_focused_cover_max_height);
        private final int imageMinHeight = mContentTabViewHolder.mHeaderContainer.getHeight();
        /**
         * The number of pixels between collapsed and expanded; every progress value is divided by
         * it.
         */
        private final int range = imageMaxHeight - imageMinHeight;

        /**
         * Views that accept taps only while the cover is nearly collapsed.
         */
        private final Iterable<View> mClickables = Arrays.asList(
                mContentTabViewHolder.mAuthorTextView,
                mContentTabViewHolder.mSeriesTextView,
                mContentTabViewHolder.mNarratorTextView,
                mContentTabViewHolder.mPreviewNowOrOverDriveContainer);

        /**
         * Example: with min 200 and max 600 (range 400), a current height of 300 and yChange +50
         * give 350. The cover alpha is 150 / 400 = 0.375 and the header alpha is 0.625; clickables
         * stay off because 0.375 is not below 0.1.
         */
        private void handleChange(int yChange) {
            final int newCoverHeight = getNewHeight(yChange);
            final float coverAlpha = ((float) (newCoverHeight - imageMinHeight)) / range;
            final float headerAlpha = 1 - coverAlpha;

            // The header container grows with the cover, so the cover has room.
            setHeight(mContentTabViewHolder.mCoverFocused, newCoverHeight);
            setHeight(mContentTabViewHolder.mHeaderContainer, newCoverHeight);

            mContentTabViewHolder.mCoverFocused.setAlpha(coverAlpha);
            mContentTabViewHolder.mReadingStatsContainer.setAlpha(coverAlpha);
            setHeaderComponentsAlpha(headerAlpha);

            // clickables are on only when the cover is almost collapsed
            switchClickables(coverAlpha < 0.1f);
        }

        private void setHeaderComponentsAlpha(float headerAlpha) {
            for (View view : mNonAnimatedViewList) {
                view.setAlpha(headerAlpha);
            }
        }

        private void switchClickables(boolean enabled) {
            for (View view : mClickables) {
                view.setEnabled(enabled);
                view.setClickable(enabled);
            }
        }

        /**
         * Header views faded opposite to the cover; three of them also appear in mClickables.
         */
        private final Iterable<View> mNonAnimatedViewList = Arrays.asList(
                mContentTabViewHolder.mTitleTextView,
                mContentTabViewHolder.mAuthorTextView,
                mContentTabViewHolder.mSeriesTextView,
                mContentTabViewHolder.mHeaderRatingBar,
                mContentTabViewHolder.mNumRatings,
                mContentTabViewHolder.mMagazineMetadataContainerCollapsed,
                mContentTabViewHolder.mIsAbridgedAndLength,
                mContentTabViewHolder.mNarratorTextView,
                mContentTabViewHolder.mAudiobookIcon,
                mContentTabViewHolder.mPreviewNowOrOverDriveContainer);

        /**
         * Returns false in two cases, letting the scroll view scroll normally: dragging up with
         * the cover already collapsed, or dragging down while the scroll view isn't at the top.
         * Example: scrollY 120 with yChange +10 gives false, and scrollY 0 with +10 gives true.
         */
        private boolean needsAnimation(int yChange) {
            final boolean isCoverCollapsed = yChange < 0 && mContentTabViewHolder.mCoverFocused.getHeight() == imageMinHeight;
            final boolean isInUpMiddleState = yChange > 0 && mContentTabViewHolder.mScrollView.getScrollY() != 0;


            return !(isCoverCollapsed || isInUpMiddleState);
        }

        /**
         * Example: a height of 580 plus 50 with a max of 600 is clamped to 600.
         */
        private int getNewHeight(int yChange) {
            return clamp(mContentTabViewHolder.mCoverFocused.getHeight() + yChange, imageMinHeight, imageMaxHeight);
        }

        private int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(value, max));
        }

        private void setHeight(View view, final int newHeight) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = newHeight;
            view.setLayoutParams(layoutParams);
        }

        /**
         * True only strictly between the bounds; at either bound no settling animation is needed.
         */
        private boolean isMiddleState() {
            return (imageMinHeight < mContentTabViewHolder.mCoverFocused.getHeight() && mContentTabViewHolder.mCoverFocused.getHeight() < imageMaxHeight);
        }

        private boolean isExpanded() {
            return mContentTabViewHolder.mCoverFocused.getHeight() >= imageMaxHeight;
        }

        /**
         * Settles a released drag. Moving down above 20% expands, and moving up (or not moving,
         * since 0 counts as up) below 80% collapses; the remaining cases go to the nearer end.
         * Example: progress 0.5 with a last change of +8 expands, with -8 collapses, and 0.9 with
         * -3 expands.
         */
        private void animateFully(int lastYChange) {
            final float focusedProgress = ((float) (mContentTabViewHolder.mCoverFocused.getHeight() - imageMinHeight)) / range;

            final boolean shouldExpandOnGoingDown = lastYChange > 0;
            final boolean shouldCollapseOnGoingUp = !shouldExpandOnGoingDown;

            if (focusedProgress > 0.2f && shouldExpandOnGoingDown) {
                animateExpand(300);
            } else if (focusedProgress < 0.8f && shouldCollapseOnGoingUp) {
                animateCollapse(300);
            } else if (focusedProgress <= 0.2f) {
                animateCollapse(300);
            } else if (focusedProgress >= 0.8f) {
                animateExpand(300);
            }
        }

        /**
         * Grows the cover and header together while fading the cover and reading stats in and the
         * header texts out, all over the same duration.
         */
        private void animateExpand(int duration) {
            final AnimatorSet set = new AnimatorSet();

            final ValueAnimator coverHeightAnimator = getHeightAnimator(mContentTabViewHolder.mCoverFocused, imageMaxHeight);
            final ValueAnimator headerHeightAnimator = getHeightAnimator(mContentTabViewHolder.mHeaderContainer, imageMaxHeight);
            // Alpha animators name only the end value, so they start from whatever alpha
            // handleChange last set.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mCoverFocused, "alpha", 1f);
            final ObjectAnimator progressInfoAlphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mReadingStatsContainer, "alpha", 1f);
            final Animator headerAlphaAnimator = getHeaderComponentsAlphaAnimator(0f);

            coverHeightAnimator.setDuration(duration);
            headerHeightAnimator.setDuration(duration);
            alphaAnimator.setDuration(duration);
            progressInfoAlphaAnimator.setDuration(duration);
            headerAlphaAnimator.setDuration(duration);

            // An overshoot tension of 3 briefly carries the height past the maximum before it
            // settles.
            coverHeightAnimator.setInterpolator(new OvershootInterpolator(3f));
            headerHeightAnimator.setInterpolator(new OvershootInterpolator(3f));

            set.playTogether(coverHeightAnimator, headerHeightAnimator, alphaAnimator, headerAlphaAnimator, progressInfoAlphaAnimator);
            set.start();

            // cover is expanded, switch clickables off
            switchClickables(false);
        }

        /**
         * Mirror of animateExpand toward the minimum height, with a smooth interpolator and no
         * overshoot.
         */
        private void animateCollapse(int duration) {
            final AnimatorSet set = new AnimatorSet();

            final ValueAnimator coverHeightAnimator = getHeightAnimator(mContentTabViewHolder.mCoverFocused, imageMinHeight);
            final ValueAnimator headerHeightAnimator = getHeightAnimator(mContentTabViewHolder.mHeaderContainer, imageMinHeight);
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mCoverFocused, "alpha", 0f);
            final ObjectAnimator progressInfoAlphaAnimator = ObjectAnimator.ofFloat(mContentTabViewHolder.mReadingStatsContainer, "alpha", 0f);
            final Animator headerAlphaAnimator = getHeaderComponentsAlphaAnimator(1f);

            coverHeightAnimator.setDuration(duration);
            headerHeightAnimator.setDuration(duration);
            alphaAnimator.setDuration(duration);
            progressInfoAlphaAnimator.setDuration(duration);
            headerAlphaAnimator.setDuration(duration);

            coverHeightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            headerHeightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            set.playTogether(coverHeightAnimator, headerHeightAnimator, alphaAnimator, headerAlphaAnimator, progressInfoAlphaAnimator);
            set.start();

            // cover is collapsed, switch clickables on
            switchClickables(true);
        }

        /**
         * Animates from the view's current height to the target, writing each frame into its
         * layout params.
         */
        private ValueAnimator getHeightAnimator(final View view, final int finalHeight) {
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), finalHeight);
            valueAnimator.addUpdateListener(animation -> {
                final Integer value = (Integer) animation.getAnimatedValue();
                setHeight(view, value);
            });

            return valueAnimator;
        }

        /**
         * Groups one alpha animator per header view in a set; setDuration on the returned set
         * applies to every child.
         */
        private Animator getHeaderComponentsAlphaAnimator(final float finalAlpha) {
            AnimatorSet headerComponentsAnimator = new AnimatorSet();
            Collection<Animator> animators = new ArrayList<>();
            for (View view : mNonAnimatedViewList) {
                final Animator animator = ObjectAnimator.ofFloat(view, "alpha", finalAlpha);
                animators.add(animator);
            }
            headerComponentsAnimator.playTogether(animators);
            return headerComponentsAnimator;
        }

        /**
         * A change of -5000 (or +5000 below) exceeds any real range, so the clamp pins the height
         * to the minimum (or maximum) in one step, without animation.
         */
        void switchToCollapsedState() {
            handleChange(-5000);
        }

        private void switchToExpandedState() {
            handleChange(5000);
        }
    }

    /**
     * Waits for the first global layout after a reload, builds the animation controller from the
     * measured header, and installs the touch and header click handlers.
     */
    private void prepareAnimation() {
        mContentTabViewHolder.getLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the setup runs once per call even though the state change
                // below triggers further layouts.
                mContentTabViewHolder.getLayout().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mAnimationController = new AnimationController();

                // set up scroll listener
                mContentTabViewHolder.mScrollView.setOnTouchListener(new ScrollTouchListener());

                // make sure we set correct state on start for magazines, and for items all around
                boolean isMagazine = mContent.getContent().getType() == ContentType.Magazine;
                // Magazines always start expanded; other items start expanded only when the
                // opening animation is requested.
                if (mShouldPlayAnimationOnOpen || isMagazine) {
                    // Make sure we start from Expanded state so it's easy to pull it down.
                    mAnimationController.switchToExpandedState();

                    if (mShouldPlayAnimationOnOpen) {
                        // After 600 ms the expanded header is animated closed over 700 ms.
                        Runnable collapseCallback = () -> mAnimationController.animateCollapse(700);
                        mContentTabViewHolder.mScrollView.postDelayed(collapseCallback, 600);
                    }
                }

                // set up scroll controls
                mContentTabViewHolder.mHeaderBackground.setOnClickListener(v -> {
                    // animates from collapsed to expand and back on click
                    if (mAnimationController.isExpanded()) {
                        mAnimationController.animateCollapse(700);
                    } else {
                        mAnimationController.animateExpand(700);
                    }
                });
            }
        });
    }

        /**
         * Opens the full review list with the user's own review (if any), the total count, the
         * volume rating and a limit of 100.
         */
        private void showReviewsPage(Content volume, int numReviews) {
            Review review = ReviewsProvider.getInstance().getUserReviewForVolume(volume.getId());
            mNavigation.launchReviewListActivity(mActivity, volume.getId(), volume.getType(),
                    review, numReviews, volume.getRating(), 100, mUserProvider.isAnonymousUser());
        }

    /**
     * Reacts to the broadcasts registered in registerReceiver. Review changes reload reviews and
     * refresh the review button text, and a loaded profile refreshes banners and buttons only when
     * its membership-changed extra is true. Last-read and archive changes act only when their
     * content id matches the current item.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Helper.equalsAny(action, new String[]{"com.mirivio.android.walmart.ReviewDeletedAction",
                    "com.mirivio.android.walmart.ReviewPostedAction"})) {
                loadReviews();
                // Update "Write a Review" text to "My Review"
                Review userReview = ReviewsProvider.getInstance().getUserReviewForVolume(mContent.getId());
                updateWriteReviewButtons(userReview);
            } else if ("com.mirivio.android.walmart.LOADED_USER_PROFILE".equals(action) && intent.getBooleanExtra("MEMBERSHIP_STATUS_CHANGED_INTENT_PARAM", false)) {
                mBannersController.update(mContent.getContent(), mScreen);
                mButtonBarController.onContentLoaded(mContent.getContent());
            } else if (Helper.equalsAny(action, new String[]{"com.mirivio.android.walmart.DateLastReadChanged",
                    "com.mirivio.android.walmart.providers.SaxLiveContentProvider.volumeArchivedAction"})
                && mContent.getId().equals(intent.getStringExtra("ContentID"))) {
                // For these two events only the reading-stats/preview choice and the buttons are
                // refreshed.
                updateReadingStatsAndPreviewNowVisibility();
                mButtonBarController.onContentLoaded(mContent.getContent());
            }
        }
    };

    /**
     * Tears down everything registered for the content. During a configuration change pending
     * ratings aren't sent, since the activity is only being recreated; otherwise sendRating runs.
     */
    void onDestroyActivity(boolean isChangingConfigurations) {
        Broadcasts.unregisterBroadcastReceivers(mContext, mReceiver);
        RxHelper.unsubscribe(mDownloadStatusDisposable);

        if (!isChangingConfigurations) {
            sendRating();
        }

        mReadingStatsBuilder.release();
        RxHelper.unsubscribe(mSubscriptionStatusSubscription);
        RxHelper.unsubscribe(mFeatureConfigurationSubscription);
        mBannersController.release();
        mButtonBarController.release();
        // Unlike clear, dispose leaves the composite unusable, so any image load added after this
        // is disposed at once.
        mBitmapDisposable.dispose();
    }

    /**
     * Collapses the header immediately, without animation, and stops the button bar.
     */
    void onStopActivity() {
        mButtonBarController.onStopActivity();
        if (mAnimationController != null) {
            mAnimationController.switchToCollapsedState();
        }
    }

    /**
     * Sends the stored ratings for the user as a stateless background task.
     */
    private static class RatingSender extends StatelessAsyncTask {
        @Override
        protected void doTask() {
            RatingProvider.getInstance().sendRatingsForUser();
        }
    }


    /**
     * Skipped for anonymous users.
     */
    private void sendRating() {
        // rating makes sense only when user is logged in (could be logged in when rated though)
        if (!mUserProvider.isAnonymousUser()) {
            new RatingSender().submit(new Void[0]);
        }
    }

    /**
     * Saves only the rated-this-session flag; onRestoreInstanceState reads it back with false as
     * the default.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(USER_RATED_CONTENT_THIS_SESSION_KEY, userRatedContentThisSession);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        userRatedContentThisSession = savedInstanceState.getBoolean(USER_RATED_CONTENT_THIS_SESSION_KEY, false);
    }

    public void setShouldPlayAnimationOnOpen(boolean shouldPlayAnimationOnOpen) {
        mShouldPlayAnimationOnOpen = shouldPlayAnimationOnOpen;
    }

    /**
     * Splits drags at the top of the scroll view between resizing the cover and normal scrolling.
     * startTouchY tracks the last point applied, so yChange is the movement since the previous
     * handled event, not since the press.
     */
    private class ScrollTouchListener implements View.OnTouchListener {
        private int startTouchY = -1;
        private int yChange;
        private boolean needAnimation;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean consumeTouch = false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startTouchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // -1 marks a missing origin; ACTION_MOVE then takes its first position as the
                    // origin.
                    startTouchY = -1;
                    break;
                case MotionEvent.ACTION_UP:
                    startTouchY = -1;
                    // A release mid-way settles in the last drag direction. A release with no
                    // recorded movement toggles the header only when it lands on the cover area.
                    if (mAnimationController.isMiddleState()) {
                        mAnimationController.animateFully(yChange);
                        consumeTouch = true;
                    } else if (yChange == 0) {
                        // Adding scrollY converts the touch to content coordinates, so it compares
                        // with cover heights. Example: expanded with a max of 600, a tap at y 450
                        // with scrollY 0 collapses, while one at y 650 is left to the scroll view.
                        final float finalY = event.getY() + mContentTabViewHolder.mScrollView.getScrollY();
                        if (mAnimationController.isExpanded()) {
                            // Allow the collapse to happen only if the finger was pressed on the cover
                            // itself and not on the rest of the header.
                            if (finalY < mAnimationController.imageMaxHeight) {
                                mAnimationController.animateCollapse(700);
                                consumeTouch = true;
                            }
                        } else {
                            if (finalY < mAnimationController.imageMinHeight) {
                                mAnimationController.animateExpand(700);
                                consumeTouch = true;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int newY = (int) event.getY();
                    if (startTouchY < 0) {
                        startTouchY = newY;
                    }

                    // Example: an origin of 300 and a new y of 312 give yChange +12; after
                    // handling, the origin moves to 312, so the next event measures from there.
                    yChange = newY - startTouchY; // used in animateFully
                    needAnimation = mAnimationController.needsAnimation(yChange);
                    // If there is nothing to animate, the scrolling happens normally
                    if (needAnimation) {
                        // change of 1 is more than enough, it's needed only as a switch between
                        // going up and down when needAnimation was false
                        if (!previousNeedsAnimation) {
                            // This forces a positive one-pixel change on the first handled event
                            // after a stretch of normal scrolling.
                            yChange = 1;
                        }

                        mAnimationController.handleChange(yChange);
                        startTouchY = newY;
                        consumeTouch = true;
                    } else {
                        // reset the ScrollView's touch origin when it is scrolled to the top
                        if (mContentTabViewHolder.mScrollView.getScrollY() == 0) {
                            // When not at the top, resetScroll is skipped and the scroll view
                            // keeps tracking its own drag.
                            resetScroll(event);
                        }
                    }
                    // Remembered so the next move can tell when control has just passed from
                    // scrolling to animation.
                    previousNeedsAnimation = needAnimation;
                break;
            }

            // Consuming the event keeps the scroll view from also scrolling during a cover resize
            // or a settle.
            return consumeTouch;
        }

        /**
         * Starts false, so the first animated move of this listener's life also uses a change of
         * 1.
         */
        private boolean previousNeedsAnimation;

        /**
         * Sends the scroll view a copy of the event turned into ACTION_DOWN at startTouchY, so its
         * next drag is measured from that point instead of the original press.
         */
        private void resetScroll(MotionEvent event) {
            final MotionEvent resetTouchEvent = MotionEvent.obtain(event);
            resetTouchEvent.setAction(MotionEvent.ACTION_DOWN);
            resetTouchEvent.setLocation(0, startTouchY);
            mContentTabViewHolder.mScrollView.onTouchEvent(resetTouchEvent);
        }
    }
}
