/*
 * Routes widget refresh requests to the builder for each widget type and supplies the shared
 * pieces builders use to fill their views: the signed-in check, the current book, and the launch
 * intents attached to widget taps. Callers name a type, getBuilder resolves it to a builder, and
 * that builder's postUpdate or resetUpdates does the work. For the library widget, getBuilder
 * picks a tablet or stack layout builder by screen width. Most builders are held as Dagger Lazy
 * values, so each is created on its first get and reused afterwards.
 */
package com.mirivio.android.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.common.base.Optional;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.User;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.AppLoading;

import dagger.Lazy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WidgetHelper {

    private final DeviceFactory mDeviceFactory;
    private final UserProvider mUserProvider;
    /**
     * Lazy holders are resolved only when getBuilder or getCurrentlyReadingContent first needs
     * them; the store builder and the two providers are held directly.
     */
    private final Lazy<CurrentReadHelper> mCurrentReadHelper;
    private final Lazy<LibraryWidgetBuilderTablet> mTabletBuilder;
    private final Lazy<LibraryWidgetStackViewBuilder> mStackBuilder;
    private final Lazy<CurrentReadingWidgetBuilder> mCurrentReadingBuilder;
    private final StoreWidgetBuilder mStoreWidgetBuilder;
    private final Lazy<RecommendationsWidgetBuilder> mRecommendationsWidgetBuilder;

    @Inject
    WidgetHelper(DeviceFactory deviceFactory, UserProvider userProvider, Lazy<CurrentReadHelper> currentReadHelper, final Lazy<LibraryWidgetBuilderTablet> tabletBuilder, Lazy<LibraryWidgetStackViewBuilder> stackBuilder, Lazy<CurrentReadingWidgetBuilder> currentReadingBuilder, StoreWidgetBuilder storeWidgetBuilder, Lazy<RecommendationsWidgetBuilder> recommendationsWidgetBuilder) {
        this.mDeviceFactory = deviceFactory;
        this.mUserProvider = userProvider;
        this.mCurrentReadHelper = currentReadHelper;
        this.mTabletBuilder = tabletBuilder;
        this.mStackBuilder = stackBuilder;
        this.mCurrentReadingBuilder = currentReadingBuilder;
        this.mStoreWidgetBuilder = storeWidgetBuilder;
        this.mRecommendationsWidgetBuilder = recommendationsWidgetBuilder;
    }

    /**
     * Posts an update for every widget type with null widget ids; when reset is true, each
     * builder's resetUpdates runs before its update is posted.
     */
    public void updateWidgets(boolean reset) {
        Context context = Application.getContext();

        for (WidgetType widget : WidgetType.values()) {
            WidgetBuilder builder = getBuilder(context, widget);
            // Every current WidgetType has a case in getBuilder, so this only guards the default
            // branch.
            if (builder != null) {
                if (reset)
                    builder.resetUpdates(context);
                builder.postUpdate(context, null);
            }
        }
    }

    /**
     * Posts updates for the three types that show reading content; the store widget is left alone.
     */
    public void updateCurrentReadWidgets() {
        startWidgetUpdateService(Application.getContext(), WidgetType.CURRENTLY_READING_SMALL);
        startWidgetUpdateService(Application.getContext(), WidgetType.LIBRARY);
        startWidgetUpdateService(Application.getContext(), WidgetType.RECOMMENDATIONS);
    }

    public void updateRecentBookWidget() {
        startWidgetUpdateService(Application.getContext(), WidgetType.LIBRARY);
    }

    void updateRecommendationsWidget() {
        startWidgetUpdateService(Application.getContext(), WidgetType.RECOMMENDATIONS);
    }

    private void startWidgetUpdateService(Context context, WidgetType widgetType) {
        startWidgetUpdateService(context, null, widgetType);
    }

    /**
     * A null widgetIds array is passed through to postUpdate unchanged.
     */
    void startWidgetUpdateService(Context context, int[] widgetIds, WidgetType widgetType) {
        final WidgetBuilder builder = getBuilder(context, widgetType);
        if (builder != null)
            builder.postUpdate(context, widgetIds);
    }

    void resetUpdates(Context context, WidgetType widgetType) {
        final WidgetBuilder builder = getBuilder(context, widgetType);
        if (builder != null)
            builder.resetUpdates(context);
    }

    /**
     * Returns null only for a type without a case here.
     */
    WidgetBuilder getBuilder(Context context, WidgetType widgetType) {
        final WidgetBuilder builder;

        switch (widgetType) {
            case CURRENTLY_READING_SMALL:
                builder = mCurrentReadingBuilder.get();
                break;
            case LIBRARY:
                // On devices whose smallest width is at least 600dp the library widget uses the
                // tablet builder, otherwise the stack view builder; the choice is made on each
                // call, not stored.
                if (mDeviceFactory.isSmallestWidth600dp(context)) {
                    builder = mTabletBuilder.get();
                } else {
                    builder = mStackBuilder.get();
                }
                break;
            case RECOMMENDATIONS:
                builder = mRecommendationsWidgetBuilder.get();
                break;
            case STORE:
                builder = mStoreWidgetBuilder;
                break;
            default:
                builder = null;
                break;
        }
        return builder;
    }

    private ContentHolderInterface<? extends Content> getCurrentlyReadingContent() {
        ContentHolderInterface<? extends Content> result;
        // Anonymous users get null without querying the current read.
        if (mUserProvider.isAnonymousUser()) {
            result = null;
        } else {
            // blockingGet holds the calling thread until the current-read value is available, and
            // orNull turns an absent Optional into null.
            result = mCurrentReadHelper.get().getCurrentRead().blockingGet().orNull();
        }

        return result;
    }

    boolean canShowLibraryItems() {
        // All three conditions must hold; a null user, an anonymous user, or one whose login did
        // not succeed gives false.
        User user = mUserProvider.getUser();
        // library items are shown only if signed in
        boolean result = (user != null) && !user.isAnonymous() && user.loggedInSuccessfully();

        return result;
    }

    /**
     * Returns the current book, or null when library items may not be shown or nothing is being
     * read; either way the book cover gets a click intent, which without a book carries no
     * ContentID extra.
     */
    Content doBookViewUpdate(Context context, RemoteViews views, final WidgetType type) {
        Content content = null;
        ContentHolderInterface<? extends Content> currentContent = null;
        if (canShowLibraryItems()) {
            currentContent = getCurrentlyReadingContent();
        }
        if (currentContent != null)
            content = currentContent.getContent();

        PendingIntent pendingIntent = createBookLaunchPendingIntent(context, content, type);
        views.setOnClickPendingIntent(R.id.book_cover, pendingIntent);
        return content;
    }

    Intent createStoreButtonIntent(Context context) {
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an AppLoading already in the task
        // instead of stacking another copy on top.
        Intent storeButtonIntent = new Intent(context, AppLoading.class);
        storeButtonIntent.setAction("com.mirivio.android.walmart.LaunchWebStore");
        storeButtonIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return storeButtonIntent;
    }

    Intent createBookLaunchIntent(Context context, ListItem volume, final WidgetType type) {
        final Intent widgetIntent = new Intent(context, AppLoading.class);

        widgetIntent.setAction("com.mirivio.android.walmart.LaunchReadFromWidget");
        widgetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        addTrackingToIntent(widgetIntent, type);

        // Without a volume the intent still opens AppLoading with the read action and tracking
        // extras but names no book.
        if (volume != null) {
            String volID = volume.getId();
            widgetIntent.putExtra("ContentID", volID);
        }
        return widgetIntent;
    }

    private PendingIntent createBookLaunchPendingIntent(Context context, ListItem volume, final WidgetType type) {

        final Intent widgetIntent = createBookLaunchIntent(context, volume, type);

        // PendingIntent matching ignores extras, so without a per-book request code every widget
        // cover would share one PendingIntent and FLAG_UPDATE_CURRENT would overwrite its
        // ContentID with the last book set; covers with no book all share the request code of the
        // empty id.
        String bookId = (volume != null ? volume.getId() : "");

        // the request code is derived from the book ID, giving one pending intent per book
        return PendingIntent.getActivity(context, bookId.hashCode(), widgetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Marks an intent as coming from a widget and stores the type's analytics name, not its enum
     * name, under WIDGET_TYPE.
     */
    public static void addTrackingToIntent(Intent intent, final WidgetType type) {
        // tracking
        intent.putExtra("FROM_WIDGET", true);
        intent.putExtra("WIDGET_TYPE", type.getAnalyticsName());
    }
}
