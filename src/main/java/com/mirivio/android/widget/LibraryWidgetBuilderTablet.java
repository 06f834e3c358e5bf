/*
 * Builds the tablet library widget's stack items, where each book's cover and reading stats sit
 * beside a companion tile. The book part comes from the superclass's stack-view building, with
 * tablet layout, string and cover ids supplied through the overrides. This class then adds the
 * companion: a related-reading or recommendation cover whose tile and label carry fill-in intents
 * built by createRecommendationIntent and wrapped by the navigation helper. Those fill-ins go on
 * the same ids that addPendingIntent gives templates. When IS_JAPAN_APP is set, the companion
 * always counts as a recommendation, the empty-state button is hidden, and the label intent uses
 * the companion's own id.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.images.ImageType;

import dagger.Lazy;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class LibraryWidgetBuilderTablet extends LibraryWidgetStackViewBuilder {

    /**
     * Passes every dependency straight to the superclass; Navigation arrives as a Lazy, so it is
     * resolved only on the first mNavigationHelper.get().
     */
    @Inject
    LibraryWidgetBuilderTablet(SubscriptionProvider subscriptionProvider, StatsProvider statsProvider,
                               ImageConfigFactory imageConfigFactory, WidgetHelper widgetHelper, IRakutenNavigationDelegate rakutenNavigationDelegate,
                               DebugPrefs debugPrefs, UserProvider userProvider, ImageProvider imageProvider, Lazy<Navigation> navigationHelper,
                               ImageDirectory imageDirectory, StoreWidgetBuilder storeWidgetBuilder) {
        super(subscriptionProvider, statsProvider, imageConfigFactory, widgetHelper, rakutenNavigationDelegate, debugPrefs,
                userProvider, imageProvider, navigationHelper, imageDirectory, storeWidgetBuilder);
    }

    /**
     * Four cover slots, listed in the same order as the cover view ids in getCoverViewIds.
     */
    @Override
    protected int[] getCoverLayoutIds() {
        return new int[]{
                R.id.most_popular_book_sample_1,
                R.id.most_popular_book_sample_2,
                R.id.most_popular_book_sample_3,
                R.id.most_popular_book_sample_4};
    }

    @Override
    protected int[] getCoverViewIds() {
        return new int[]{
                R.id.most_popular_book_sample_cover_1,
                R.id.most_popular_book_sample_cover_2,
                R.id.most_popular_book_sample_cover_3,
                R.id.most_popular_book_sample_cover_4
        };
    }

    /**
     * The three stats strings come from the tablet resource set; time remaining and times finished
     * use the two-line variants.
     */
    @Override
    protected int getPercentCompletedStringId() {
        return com.mirivio.android.walmart.R.string.percent_completed;
    }

    @Override
    protected int getTimeRemainingStringId() {
        return com.mirivio.android.walmart.R.string.time_remaining_two_lines;
    }

    @Override
    protected int getTimesFinishedStringId() {
        return com.mirivio.android.walmart.R.string.times_finished_two_lines;
    }

    @Override
    protected int getFillInClickableId() {
        return R.id.library_widget_cover_container;
    }

    @Override
    protected void doAdditionalEmptyLayoutTasks(RemoteViews remoteViews) {
        // With IS_JAPAN_APP set, the button is set to GONE, so it takes no space in the empty
        // layout; otherwise only its label text is changed.
        if (Application.IS_JAPAN_APP) {
            remoteViews.setViewVisibility(R.id.library_widget_empty_state_button_most_popular, View.GONE);
        } else {
            // Empty-state button label is formatted with the top 50 recommendations title.
            String mostPopularBannerLabel = String.format(Locale.getDefault(),
                    Application.getContext().getString(com.mirivio.android.walmart.R.string.library_widget_empty_state_button_text),
                    Application.getContext().getString(com.mirivio.android.walmart.R.string.recommended_top_50));
            remoteViews.setTextViewText(R.id.library_widget_empty_state_button_most_popular, mostPopularBannerLabel);
        }
    }

    @Override
    protected void doAdditionalBuildStackItemLayoutTasks(RemoteViews remoteViews, boolean isBookNotStarted) {

    }

    /**
     * Unpacks the value object into the five-argument overload below and does no other work.
     */
    @Override
    public RemoteViews buildRemoteItemViews(Context context, LibraryAndRelatedItem object) {
        return buildStackItemLayout(context, object.content, object.relatedId, object.relatedImageId, object.isRelatedReading);
    }

    @Override
    protected void addPendingIntent(Context context, RemoteViews remoteViews) {
        // The superclass templates are registered first; this method only adds templates for the
        // two companion views.
        super.addPendingIntent(context, remoteViews);

        // Each companion view gets its own wrapped intent and its own request code, so the two
        // PendingIntents stay distinct and FLAG_UPDATE_CURRENT cannot fold one into the other.
        Intent intent = mNavigationHelper.get().wrapIntentForPostSetup(context, null);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.related_item_label, pendingIntent);

        intent = mNavigationHelper.get().wrapIntentForPostSetup(context, null);

        pendingIntent = PendingIntent.getActivity(context,
                103, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setPendingIntentTemplate(R.id.related_item_container, pendingIntent);
    }

    private RemoteViews buildStackItemLayout(Context context, LibraryItem<Content> libraryItem, final String relatedId, final String relatedImageId, boolean isRelatedReading) {
        final Content content = libraryItem.getContent();

        // Forces the recommendation path under IS_JAPAN_APP, whatever the caller passed; both the
        // label choice and the volId choice below read the updated value.
        isRelatedReading &= !Application.IS_JAPAN_APP;

        // The superclass overload builds the book part; everything below layers the companion onto
        // that same RemoteViews.
        RemoteViews remoteViews = buildStackItemLayout(context, libraryItem);

        int relatedItemLabelTextId = isRelatedReading ? com.mirivio.android.walmart.R.string.library_widget_related_label : com.mirivio.android.walmart.R.string.library_widget_recommendation_label;
        remoteViews.setTextViewText(R.id.related_item_label, context.getString(relatedItemLabelTextId));

        // setRelatedItem needs both ids; if either is null, the companion cover and the visibility
        // of its two views are left as the base layout has them.
        if (relatedId != null && relatedImageId != null) {
            setRelatedItem(context, remoteViews, relatedId, relatedImageId, content);
        }

        // Example: a non-Japan item with related reading gets volId set to the book's own id, a
        // non-Japan recommendation fallback gets null, and under IS_JAPAN_APP volId is relatedId,
        // which may itself be null.
        String volId = null;
        if (Application.IS_JAPAN_APP) {
            volId = relatedId;
        } else if (isRelatedReading) {
            volId = content.getId();
        }
        Intent relatedIntent = createRecommendationIntent(context, volId, content.getType(), content.getCrossRevisionId());
        Intent fillInIntent = new Intent();
        mNavigationHelper.get().fillIntentForPostSetup(fillInIntent, relatedIntent);

        // With relatedId set, the container click comes only from setRelatedItem, which runs only
        // when relatedImageId is also non-null; this generic intent covers the no-companion case.
        if (relatedId == null) {
            remoteViews.setOnClickFillInIntent(R.id.related_item_container, fillInIntent);
        }

        // The label is always clickable and always uses the volId-based intent, not the
        // companion-specific one set on the container.
        remoteViews.setOnClickFillInIntent(R.id.related_item_label, fillInIntent);

        return remoteViews;
    }

    private void setRelatedItem(Context context, RemoteViews remoteViews, String relatedId, String relatedImageId, Content content) {
        // Callers pass a non-null relatedId, so only an empty id counts as "no volume". It
        // switches the two views below and makes the container intent carry a null id.
        boolean hasRelatedVolume = !TextUtils.isEmpty(relatedId);

        // The cover is drawn even without a volume, using relatedImageId at the related-tile
        // dimensions and the book's sideloaded flag.
        this.setCoverImage(context, remoteViews, R.id.related_item, relatedImageId, ImageType.TabOrTOC, com.mirivio.android.walmart.R.dimen.widget_book_cover_library_related_width, com.mirivio.android.walmart.R.dimen.widget_book_cover_library_related_height, content.isSideloaded());

        // INVISIBLE rather than GONE keeps both views' space reserved, so the tile keeps its
        // layout whichever one shows.
        remoteViews.setViewVisibility(R.id.related_item_not_available_label, hasRelatedVolume ? View.INVISIBLE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.related_item_hit_item, hasRelatedVolume ? View.VISIBLE : View.INVISIBLE);

        Intent relatedItemIntent = createRecommendationIntent(context, hasRelatedVolume ? relatedId : null, content.getType(), content.getCrossRevisionId());
        Intent fillInIntent = new Intent();

        mNavigationHelper.get().fillIntentForPostSetup(fillInIntent, relatedItemIntent);

        remoteViews.setOnClickFillInIntent(R.id.related_item_container, fillInIntent);
    }

    /**
     * Placeholder item: dashes for both times, a loading text for progress, the default cover, and
     * every badge and companion view hidden so nothing from a real item can show.
     */
    @Override
    public RemoteViews getLoadingView(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), com.mirivio.android.walmart.R.layout.widget_library_item);
        remoteViews.setTextViewText(R.id.library_widget_book_reading_time, "--:--");
        remoteViews.setTextViewText(R.id.library_widget_book_time_remaining, "--:--");
        remoteViews.setTextViewText(R.id.library_widget_percent_completed, context.getString(com.mirivio.android.walmart.R.string.loading));
        remoteViews.setImageViewResource(R.id.book_cover, com.mirivio.android.walmart.R.drawable.default_cover_img);
        remoteViews.setViewVisibility(R.id.default_cover_title_and_author, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.free_preview_badge_icon, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.epub_badge_icon, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.related_item_not_available_label, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.related_item_hit_item, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.related_item_label, View.INVISIBLE);
        return remoteViews;
    }

}
