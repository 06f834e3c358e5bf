/*
 * Builds its own dependency graph for the item in the constructor, then, once the activity creates
 * the menu, hands that menu to the preview view and the presenter. The presenter learns about the
 * item through contentLoadedEvents and reports back through updateOptionsMenuItems and the
 * share-button calls, which store the item and adjust the menu. Clicks on share and remove are
 * handled here; any other click goes to the presenter and the base class.
 */
package com.mirivio.android.itemdetails;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.Application;
import com.mirivio.android.BaseOptionsMenuDelegate;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.preview.ItemDetailsOptionsMenuPreviewView;
import com.mirivio.android.preview.PreviewModule;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Options menu of the item details screen: share, remove from the library and the preview items
 * (download, read, save), shown as fits the loaded item.
 */
public class ItemDetailsActivityOptionsMenuDelegate extends BaseOptionsMenuDelegate<ItemDetailsActivity>
        implements ItemDetailsOptionsMenuView {

    @Inject
    DeviceFactory deviceFactory;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    PurchaseHelper mPurchaseHelper;
    @Inject
    EntitlementsProvider mEntitlementsProvider;
    @Inject
    BookHelper mBookHelper;
    @Inject
    UserProvider mUserProvider;
    @Inject
    Analytics mAnalytics;
    @Inject
    DownloadStatusPublisher mDownloadStatusPublisher;
    @Inject
    Navigation mNavigation;
    @Inject
    StorageManagementHelper mStorageManagementHelper;
    @Inject
    PriceProvider mPriceProvider;
    @Inject
    ItemDetailsOptionsMenuPresenter itemDetailsOptionsMenuPresenter;

    /**
     * Created at field initialisation, so it exists before the constructor passes it to
     * PreviewModule; it gets the menu only in onCreateOptionsMenu.
     */
    private final ItemDetailsOptionsMenuPreviewView mPreviewView = new ItemDetailsOptionsMenuPreviewView();
    /**
     * The latest item from updateOptionsMenuItems; it is null until the first call, and while it
     * is null, share and remove clicks fall through to the presenter.
     */
    private ContentHolderInterface<Content> mContentHolder;

    public ItemDetailsActivityOptionsMenuDelegate(ItemDetailsActivity activity, String contentId) {
        super(activity);
        Application.getAppComponent().itemDetailsOptionsMenuSubcomponentBuilder()
                .itemDetailsOptionsMenuView(this)
                .previewModule(new PreviewModule(mPreviewView))
                .contentId(contentId)
                .build()
                .injectMembers(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated before the base class, the preview view and the presenter are given
        // it, so its items exist when they look them up.
        activity.getMenuInflater().inflate(R.menu.item_details_options_menu, menu);
        super.onCreateOptionsMenu(menu);
        mPreviewView.setMenu(menu);
        itemDetailsOptionsMenuPresenter.onCreateOptionsMenu();
        return true;
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        final ContentHolderInterface<Content> contentHolder = mContentHolder;
        final int itemId = item.getItemId();
        // Share and remove need a loaded item; without one they drop to the final branch like any
        // other id.
        if (itemId == com.mirivio.android.R.id.item_details_share && contentHolder != null) {
            FacebookHelper.postBookToWall(activity, contentHolder.getContent());
        } else if (itemId == com.mirivio.android.R.id.item_details_remove && contentHolder != null) {
            mStorageManagementHelper.removeItem(activity, contentHolder, false);
        } else {
            itemDetailsOptionsMenuPresenter.onOptionsItemSelected(itemId, activity);
            super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityDestroyed() {
        // The presenter is stopped before the base class tears down.
        itemDetailsOptionsMenuPresenter.stop();
        super.onActivityDestroyed();
    }

    /** The item as loaded, starting with the one already shown. */
    @Override
    public Observable<ContentHolderInterface<Content>> contentLoadedEvents() {
        final Observable<ContentHolderInterface<Content>> events = activity.mItemDetailsPresenter.contentLoadedEvents();
        final ContentHolderInterface<Content> shownContent = activity.getContent();
        // A subscriber that arrives after the first load still starts from the shown item: with
        // item A loaded it gets A, then each later load.
        return shownContent != null ? events.startWith(shownContent) : events;
    }

    @Override
    public void updateOptionsMenuItems(ContentHolderInterface<Content> contentHolder) {
        mContentHolder = contentHolder;
        // Before the menu exists, only the item is kept for clicks and no visibility is changed.
        if (menu == null) {
            return;
        }
        // Share shows only where the device offers Facebook sign-in; remove shows only for library
        // items, not store items.
        menu.findItem(com.mirivio.android.R.id.item_details_share).setVisible(deviceFactory.hasFacebookSignIn());
        menu.findItem(com.mirivio.android.R.id.item_details_remove).setVisible(contentHolder instanceof LibraryItem);
    }

    @Override
    public void showShareButtonAsActionIfRoom() {
        setShareShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public void neverShowShareButtonAsAction() {
        setShareShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    private void setShareShowAsAction(int showAsAction) {
        // Does nothing before the menu is created, so a choice made that early is not applied.
        if (menu != null) {
            menu.findItem(com.mirivio.android.R.id.item_details_share).setShowAsAction(showAsAction);
        }
    }
}
