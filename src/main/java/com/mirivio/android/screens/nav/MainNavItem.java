/*
 * Describes one row of the main navigation list: an id, a display title, the destination type, a
 * sort key and a reorderable flag. The static factories build each fixed entry from a string
 * resource and use the type's enum name as the id. The Settings and Help factories return
 * anonymous subclasses that launch a page on click and report themselves as not selectable. The
 * base class supplies defaults: no custom view, not a divider, not an add-collection row, click
 * not handled, and selectable. The list adapter sorts rows by the sort key and uses the
 * reorderable flag to show drag handles and find the drag range.
 */
package com.mirivio.android.screens.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirivio.android.Application;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.providers.subscriptions.SubscriptionUtils;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.walmart.R;

public class MainNavItem implements ListItem {
    /*package*/ int listSortOrder;
    private String id;
    private final String title;
    private final MainNavType navType;
    /*package*/ boolean canBeReordered;

    public static MainNavItem createHomeItem(final Context context) {
        return new MainNavItem(MainNavType.HOME.toString(), context.getString(R.string.homepage_dropdown_home), MainNavType.HOME);
    }

    public static MainNavItem createMyBooks(final Context context) {
        return new MainNavItem(MainNavType.MY_BOOKS.toString(), context.getString(R.string.my_books), MainNavType.MY_BOOKS);
    }

    public static MainNavItem createMyAudiobooks(final Context context) {
        return new MainNavItem(MainNavType.MY_AUDIOBOOKS.toString(), context.getString(R.string.my_audiobooks), MainNavType.MY_AUDIOBOOKS);
    }

    public static MainNavItem createMyMagazines(final Context context) {
        return new MainNavItem(MainNavType.MY_MAGAZINES.toString(), context.getString(R.string.my_magazines), MainNavType.MY_MAGAZINES);
    }

    public static MainNavItem createStoreItem(final Context context) {
        return new MainNavItem(MainNavType.WEBSTORE.toString(), context.getString(R.string.homepage_dropdown_store), MainNavType.WEBSTORE);
    }

    public static MainNavItem createRecommendationsItem(final Context context) {
        return new MainNavItem(MainNavType.RECOMMENDATIONS.toString(), context.getString(R.string.library_subnav_recommend), MainNavType.RECOMMENDATIONS);
    }

    public static MainNavItem createReadingActivityItem(final Context context) {
        return new MainNavItem(MainNavType.READING_ACTIVITY.toString(), context.getString(R.string.homepage_dropdown_readinglife), MainNavType.READING_ACTIVITY);
    }

    public static MainNavItem createSettingsItem(final Context context) {
        // The title resource is resolved once, at creation, so a later change to the store flag
        // does not retitle this instance. Returning true tells the caller that the click was
        // handled here.
        return new MainNavItem(MainNavType.SETTINGS.toString(), context.getString(getSettingsResId()), MainNavType.SETTINGS) {
            @Override
            public boolean handleItemClick(final Context context, final MainNavFragment currentFragment) {
                Application.getAppComponent().navigationHelper().launchSettingsPage(context);
                return true;
            }

            public boolean isSelectable() {
                return false;
            }
        };
    }

    public static MainNavItem createHelpAndFeedbackItem(final Context context) {
        // Same pattern as Settings: the click opens the help page directly, and the row is never
        // selectable.
        return new MainNavItem(MainNavType.HELP_FEEDBACK.toString(), context.getString(R.string.main_nav_help_feedback_title), MainNavType.HELP_FEEDBACK) {
            @Override
            public boolean handleItemClick(final Context context, final MainNavFragment currentFragment) {
                Application.getAppComponent().navigationHelper().launchHelpPage(context);
                return true;
            }

            public boolean isSelectable() {
                return false;
            }
        };
    }

    public static MainNavItem createFreeBooksItem(final Context context) {
        return new MainNavItem(MainNavType.FREE_BOOKS.toString(), context.getString(R.string.nav_item_free_ebooks), MainNavType.FREE_BOOKS);
    }

    public static MainNavItem createSubscriptionBooksItem() {
        // The title comes from the subscription helper rather than from a resource, which is why
        // this factory takes no Context.
        return new MainNavItem(MainNavType.SUBSCRIPTION_BOOKS.toString(), SubscriptionUtils.getSubName(), MainNavType.SUBSCRIPTION_BOOKS);
    }

    public static MainNavItem createWishlistItem(final Context context) {
        return new MainNavItem(MainNavType.WISHLIST.toString(), context.getString(R.string.nav_item_wishlist), MainNavType.WISHLIST);
    }

    public static MainNavItem createCardRedemption(final Context context) {
        return new MainNavItem(MainNavType.CARD_REDEMPTION.toString(), context.getString(R.string.card_redemption), MainNavType.CARD_REDEMPTION);
    }

    /**
     * Uses the same title string as createStoreItem but carries a different nav type, so the two
     * entries route to different fragments.
     */
    public static MainNavItem createRakutenStoreItem(final Context context) {
        return new MainNavItem(MainNavType.RAKUTEN_STORE.toString(),
                context.getString(R.string.homepage_dropdown_store), MainNavType.RAKUTEN_STORE);
    }

    public static MainNavItem createCollectionsItem(final Context context) {
        return new MainNavItem(MainNavType.COLLECTIONS.toString(), context.getString(R.string.homepage_dropdown_collections), MainNavType.COLLECTIONS);
    }

    /**
     * Every factory passes the enum constant's toString as the id. MainNavType does not override
     * it, so the id equals name(), for example "HOME", and safeValueOf can map it back.
     */
    protected MainNavItem(final String id, final String title, final MainNavType navType) {
        this(id, title, navType, 0);
    }

    protected MainNavItem(final String id, final String title, final MainNavType navType, int listSortOrder) {
        this.id = id;
        this.title = title;
        this.navType = navType;
        this.listSortOrder = listSortOrder;
        this.canBeReordered = false;
    }

    /**
     * When this is false the adapter builds the row itself and never calls getView below.
     * Subclasses that return true must also return a non-null view.
     */
    public boolean hasCustomViewImplementation() {
        return false;
    }

    public View getView(final LayoutInflater inflater, final ViewGroup parent) {
        return null;
    }

    public int getListSortOrder() {
        return listSortOrder;
    }

    public String getTitle() {
        return title;
    }

    public void setListSortOrder(final int listSortOrder) {
        this.listSortOrder = listSortOrder;
    }

    boolean canBeReordered() {
        return canBeReordered;
    }

    public boolean isDivider() {
        return false;
    }

    public boolean isAddCollection() {
        return false;
    }

    /**
     * The default returns false, meaning not handled here. The overrides return true after
     * launching a page themselves.
     */
    public boolean handleItemClick(final Context context, final MainNavFragment currentFragment) {
        return false;
    }

    public MainNavType getNavType() {
        return navType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getParentId() {
        return null;
    }

    /**
     * Defaults to true. Only the Settings and Help entries override it to return false.
     */
    public boolean isSelectable() {
        return true;
    }

    /**
     * Reads the store flag from the app component on each call, so it reflects the flag's value at
     * the time of the call, not a cached one.
     */
    public static int getSettingsResId() {
        final boolean isRakutenWebStoreEnabled = Application.getAppComponent().rakutenMiscDelegate().isRakutenWebStoreEnabled();
        return isRakutenWebStoreEnabled ? R.string.rakuten_account_settings : R.string.settings;
    }
}
