/*
 * Builds the RemoteViews for the recommendations home-screen widget: a stack of book covers fed by
 * a remote adapter, a "more" button, and an empty state with a store button. doUpdate points the
 * stack at RecommendationsWidgetService. That service's factory calls buildRemoteItemViews once
 * for each recommendation to draw one cover. Each item only carries a fill-in intent, so item
 * clicks depend on the template PendingIntent that doUpdate sets on the stack.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.mirivio.android.Application;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.images.ImageConfig;
import com.mirivio.android.util.images.ImageType;
import com.mirivio.android.walmart.R;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class RecommendationsWidgetBuilder extends AbstractDatasetWidgetBuilder<Recommendation> {
    /**
     * Shared with RecommendationsWidgetService so the covers it prefetches use the same image type
     * as the ones drawn here.
     */
    static final ImageType COVER_IMAGE_TYPE = ImageType.TabOrTOC;

    private final WidgetHelper mWidgetHelper;

    @Inject
    RecommendationsWidgetBuilder(DebugPrefs debugPrefs,
            UserProvider userProvider,
            ImageProvider imageProvider,
            Lazy<Navigation> navigationHelper,
            ImageDirectory imageDirectory,
            WidgetHelper widgetHelper) {
        super(debugPrefs, userProvider, imageProvider, navigationHelper, imageDirectory);

        mWidgetHelper = widgetHelper;
    }

    @Override
    public WidgetType getType() {
        return WidgetType.RECOMMENDATIONS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_recommendations;
    }

    @Override
    public Class<? extends AppWidgetProvider> getProviderClass() {
        return RecommendationsWidgetProvider.class;
    }

    @Override
    public RemoteViews buildRemoteItemViews(Context context, final Recommendation reco) {
        RemoteViews itemViews = new RemoteViews(context.getPackageName(), R.layout.widget_recommendations_item);

        // The config comes from the recommendation's image id plus the shared cover type, the same
        // pair the service uses when it downloads the image.
        ImageConfig imageConfig = Application.getAppComponent().imageConfigFactory().create(reco.getImageId(), RecommendationsWidgetBuilder.COVER_IMAGE_TYPE);
        // Draws the cover into the item's cover view, sized by the item width and height dimension
        // resources.
        setImage(context, itemViews, com.mirivio.android.R.id.rec_widget_cover, imageConfig,
                R.dimen.recommendations_widget_item_width,
                R.dimen.recommendations_widget_item_height,
                false);

        // Collection items cannot hold their own PendingIntent, so each item gets only a fill-in
        // intent. The platform merges it into the template set on the stack in doUpdate.
        Intent fillInIntent = createBookDetailFillIntent(reco);
        itemViews.setOnClickFillInIntent(com.mirivio.android.R.id.rec_widget_hit_item, fillInIntent);

        return itemViews;
    }

    @Override
    protected int doUpdate(final Context context, int appWidgetId, RemoteViews remoteViews) {
        // Per-widget updates are not used by this widget
        return -1;
    }

    /**
     * Wires the whole widget and returns the id of the view whose adapter data should be
     * refreshed. It returns INVALID_APPWIDGET_ID instead when a child overlay was added.
     */
    @Override
    protected int doUpdate(final Context context, RemoteViews remoteViews) {
        int notifyDataSetChangedViewId;

        // When the overlay is added, none of the stack or button wiring below is applied.
        boolean overlaid = addChildOverlay(remoteViews);
        if (overlaid) {
            notifyDataSetChangedViewId = AppWidgetManager.INVALID_APPWIDGET_ID;
        } else {

            // Cover Stack
            Intent intent = new Intent(context, RecommendationsWidgetService.class);
            // Stores the intent's own URI form as its data. Intent.filterEquals compares data but
            // ignores extras, so this gives the adapter intent a data value the platform can
            // compare.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            remoteViews.setRemoteAdapter(com.mirivio.android.R.id.rec_widget_cover_stack, intent);
            // The platform shows the empty layout whenever the adapter reports zero items.
            remoteViews.setEmptyView(com.mirivio.android.R.id.rec_widget_cover_stack,
                    com.mirivio.android.R.id.rec_widget_empty_layout);

            // Request codes 201, 202 and 203 differ so the three PendingIntents stay separate.
            // With equal codes and equal intents, the platform would return one shared
            // PendingIntent.
            PendingIntent viewBookIntent = createBookDetailTemplateIntent(context, 201);
            remoteViews.setPendingIntentTemplate(com.mirivio.android.R.id.rec_widget_cover_stack, viewBookIntent);

            // "More" button
            PendingIntent viewMoreIntent = createRecommendationIntent(context, 202);

            remoteViews.setOnClickPendingIntent(com.mirivio.android.R.id.rec_widget_more_button, viewMoreIntent);

            // Store button of the empty state
            Intent storeIntent = mWidgetHelper.createStoreButtonIntent(context);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
            // changed store intent takes effect on each update.
            PendingIntent emptyBtnPendingIntent = PendingIntent.getActivity(context, 203, storeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(com.mirivio.android.R.id.rec_widget_empty_store_button, emptyBtnPendingIntent);

            // On devices whose smallest width is at least 600dp, the "more" label also opens the
            // recommendations, using the same PendingIntent as the button.
            if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(context)) {
                remoteViews.setOnClickPendingIntent(com.mirivio.android.R.id.rec_widget_more_label, viewMoreIntent);
            }
            // Hands back the cover stack's id so the caller can refresh its adapter.
            notifyDataSetChangedViewId = getNotifyDataSetChangedViewId();
        }

        return notifyDataSetChangedViewId;
    }

    @Override
    public int getNotifyDataSetChangedViewId() {
        return com.mirivio.android.R.id.rec_widget_cover_stack;
    }
}
