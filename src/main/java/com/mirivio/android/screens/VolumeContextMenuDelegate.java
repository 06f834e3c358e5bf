/*
 * Builds and handles a long-press menu for one content item. On long click it collects the menu
 * items that apply to this content and the current user, logs that the menu opened, and shows a
 * dialog through ContextMenuHelper, passing this delegate along with it.
 * handleContextMenuItemClick then carries out the action for a chosen item. The injected helpers
 * are filled in from the app component in the constructor before any other method runs. The
 * activity, content and recommendation flag are fixed for each instance. Arguments for item labels
 * travel beside the item list in a map keyed by item, which here holds only the points cost for
 * REDEEM.
 */
package com.mirivio.android.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderHelper;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Price;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.dialog.context.ContextMenuHelper;
import com.mirivio.android.dialog.context.TabPageContextItem;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reviews.ReviewHelper;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class VolumeContextMenuDelegate implements View.OnLongClickListener {

    /**
     * The injected fields are package-visible rather than private so the members injector in this
     * package can assign them directly.
     */
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    UserProvider mUserProvider;
    @Inject
    Analytics mAnalytics;
    @Inject
    Navigation mNavigation;
    @Inject
    DeviceFactory mDeviceFactory;
    @Inject
    PriceProvider mPriceProvider;
    @Inject
    PageViewTracker mPageViewTracker;
    @Inject
    LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;

    final Activity mActivity;
    private final Content mContent;
    /**
     * When true, the menu also offers REMOVE_RECOMMENDATION.
     */
    private final boolean mIsRecommendation;

    public VolumeContextMenuDelegate(Activity activity, Content content, boolean isRecommendation) {
        // Injection must come first, because every later method relies on the injected helpers
        // being non-null.
        Application.getAppComponent().inject(this);

        mActivity = activity;
        mContent = content;
        mIsRecommendation = isRecommendation;
    }

	@Override
	public boolean onLongClick(View v) {
        // Returning true consumes the long-press. With the current item rules the result is always
        // true, since the details item is always added.
        return createLibraryPageMenuForBookmarkableContent(mActivity);
    }

    private boolean createLibraryPageMenuForBookmarkableContent(final Activity activity) {
        List<TabPageContextItem> visibleViews = new ArrayList<TabPageContextItem>();
        Map<TabPageContextItem, Object> formatArgs = new HashMap<TabPageContextItem, Object>();

        visibleViews.addAll(addTabPageMenuItems(formatArgs));

        // Magazines are titled by their publication name instead of the item title. The cast
        // relies on content of type Magazine being a Magazine instance.
        String volumeTitle = (mContent.getType() == ContentType.Magazine)
                ? ((Magazine) mContent).getPublicationName()
                : mContent.getTitle();

        // Copying into a HashSet drops duplicate items. The dialog then receives the items in the
        // set's iteration order, not the order they were added.
        return showIfNotEmpty(activity, mContent, volumeTitle, new HashSet<>(visibleViews), formatArgs);
    }

    private List<TabPageContextItem> addTabPageMenuItems(Map<TabPageContextItem, Object> formatArgs) {
        List<TabPageContextItem> visibleViews = new ArrayList<TabPageContextItem>();
        // Store details is always offered, so the returned list is never empty.
        visibleViews.add(TabPageContextItem.SEE_DETAILS_STORE);

        boolean isAnonymous = mUserProvider.isAnonymousUser();
        boolean isAudioBook = mContent.getType() == ContentType.Audiobook;
        // Only an anonymous user viewing an audiobook skips the purchase items. For example,
        // anonymous with an ebook passes, and signed-in with an audiobook passes.
        if (!isAnonymous || !isAudioBook) {
            // Magazines never get BUY or REDEEM.
            if (mContent.getType() != ContentType.Magazine) {
                boolean isPurchasable = mPurchaseHelper.isPurchasable(mContent);
                if (isPurchasable) {
                    visibleViews.add(TabPageContextItem.BUY);
                }
                Price price = mPriceProvider.getPriceByContentId(mContent.getId());
                // REDEEM needs the item to be purchasable and the device factory to allow points
                // redemption for this type and price. The points cost is stored as that item's
                // format argument.
                if (isPurchasable && mDeviceFactory.allowKoboLovePointsRedemption(mContent.getType(), price)) {
                    visibleViews.add(TabPageContextItem.REDEEM);
                    formatArgs.put(TabPageContextItem.REDEEM, price.getLovePoints());
                }

            }
        }

        if (mContent.canBeRated() && ReviewHelper.INSTANCE.allowReviewAction()) {
            visibleViews.add(TabPageContextItem.RATE_REVIEW_STORE);
        }

        if (mIsRecommendation) {
            visibleViews.add(TabPageContextItem.REMOVE_RECOMMENDATION);
        }

        return visibleViews;
	}

    private boolean showIfNotEmpty(Activity activity, Content content, String volumeTitle, Set<TabPageContextItem> visibleViews, Map<TabPageContextItem, Object> formatArgs) {
        boolean result = false;

        if(!visibleViews.isEmpty()) {
            // Tracking is started before the dialog is shown, but it finishes asynchronously.
            trackMenuOpened(mContent, getActivityTrackingScreen(mActivity));
            ContextMenuHelper.showTabPageContextDialog(activity, volumeTitle, content, new ArrayList<>(visibleViews), formatArgs, VolumeContextMenuDelegate.this);
            result = true;
        }

        return result;
    }

    @SuppressLint("RxLeakedSubscription")
    private void trackMenuOpened(final ContentHolderInterface<? extends Content> content, final String trackingScreen) {
        // The screen lookup runs on the IO scheduler, and the long-press event is then logged with
        // the resolved screen and the content's id and type. The subscription is not kept, so it
        // cannot be disposed. Errors go to RxHelper's error action instead of reaching the caller.
        mPageViewTracker.getLatestPageUrlIfScreenEmpty(trackingScreen)
                .subscribeOn(Schedulers.io())
                .subscribe(latestScreen ->
                        mAnalytics.trackMenuClicked(mLibraryAnalyticsEventFactory.createItemLongPressMenuEvent(), Origin.NOT_APPLICABLE, latestScreen, content.getId(), content.getContent().getType())
                , RxHelper.errorAction(getClass().getSimpleName(), "Error getting screen name"));
    }

    private String getActivityTrackingScreen(final Activity trackingActivity) {
        // Hosts that are not a KoboActivity yield an empty screen name, which is passed to the
        // tracker as is.
        return (trackingActivity instanceof KoboActivity) ? ((KoboActivity) trackingActivity).getTrackingPageName() : "";
    }

    public boolean handleContextMenuItemClick(TabPageContextItem menuItem, Content selectedContent) {
        try {
            // The screen name is only used by SEE_DETAILS_STORE, where it is passed on as the
            // screen the user came from.
            String screen = null;
            if (mActivity instanceof NativeStoreTabActivity) {
                screen = ((NativeStoreTabActivity) mActivity).mCurrentFragment.getTitle();
            } else if (mActivity instanceof MainNavActivity) {
                screen = ((MainNavActivity) mActivity).currentFragment.getTitle();
            } else {
                // Activities with no current fragment to ask fall back to the library page URL.
                screen = AnalyticsPageView.LIBRARY_ALL.getUrl();
            }
            // BUY, details, redeem and share act on the delegate's own content, while rating and
            // recommendation removal use the selectedContent argument. Items without a case do
            // nothing.
            switch (menuItem) {
                case BUY:
                    mPurchaseHelper.startPurchase(mActivity, mContent.getId());
                    break;
                case SEE_DETAILS_STORE:
                    mNavigation.goToStoreInformationPage(mActivity, mContent, mContent.getId(),
                            mContent.getType(), mContent.getCrossRevisionId(), -1, screen, Origin.MENU);
                    break;
                case REDEEM:
                    mPurchaseHelper.launchRedemptionPage(mActivity, mContent.getId());
                    Price price = mPriceProvider.getPriceByContentId(mContent.getId());
                    if (price != null) {
                        // A balance equal to the cost counts as enough, so a balance of 300
                        // against a cost of 300 gives true. A null price skips the analytics call,
                        // but the redemption page has already been launched.
                        boolean hasEnoughPoints = mUserProvider.getLoyaltyCurrentBalance() >= price.getLovePoints();
                        mAnalytics.trackKoboSuperPointsRedeem(((KoboActivity) mActivity).getTrackingPageName(),
                                Origin.NOT_APPLICABLE, mContent.getId(), mContent.getType(),
                                ContentHolderHelper.isPreview(mContent), hasEnoughPoints);
                    }
                    break;
                case SHARE_TO_FACEBOOK:
                    FacebookHelper.postBookToWall(mActivity, mContent);
                    break;
                case RATE_REVIEW_STORE:
                   ReviewHelper.INSTANCE.startWriteReview(mActivity, selectedContent.getId(), selectedContent.getType(), false);
                   break;
                case REMOVE_RECOMMENDATION:
                    // The selected content's id is looked up as a recommendation id.
                    showRemoveRecommendationDialog(selectedContent.getId());
                    break;
            }
        } catch (Exception e) {
            // Any exception from an action, including a failed cast, is logged and shown as a
            // general error toast. The method returns true either way.
            Log.e("TabPage", "can't select context menu item", e);
            UIHelper.INSTANCE.showGeneralErrorMessageToast();
        }
        return true;
    }

    @SuppressLint("StaticFieldLeak")
    private void showRemoveRecommendationDialog(final String recommendationId) {
        // createResult fetches the recommendation, and onPostExecute shows the removal dialog only
        // when one was found. A null result shows nothing.
        new AsyncResultTask<Recommendation>() {
            @Override
            protected Recommendation createResult() {
                return RecommendationProvider.getInstance().getRecommendation(recommendationId);
            }

            @Override
            protected void onPostExecute(Recommendation result) {
                if (result != null) {
                    DialogFactory.getRemoveRecommendationsDialog(mActivity, result).show(mActivity);
                }
            }
        }.submit();
    }

}
