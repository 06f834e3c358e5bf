/*
 * Maps each navigation destination to the fragment class that shows it, or to null where no
 * fragment is hosted. COLLECTIONS, MY_BOOKS and MY_AUDIOBOOKS share one class, so the reverse
 * lookup returns the first declared match: COLLECTIONS for MyBooksFragment, and SETTINGS for null.
 * Reordering the constants therefore changes the lookup results.
 */
package com.mirivio.android.screens.nav;

import android.text.TextUtils;

import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.readinglife.ui.AwardsFragment;
import com.mirivio.android.readinglife.ui.ReadingActivityFragment;
import com.mirivio.android.readinglife.ui.StatsFragment;
import com.mirivio.android.recommendations.AllRecommendationsFragment;
import com.mirivio.android.recommendations.AudiobooksRecommendationsFragment;
import com.mirivio.android.recommendations.BooksRecommendationsFragment;
import com.mirivio.android.recommendations.RecommendationsPagingFragment;
import com.mirivio.android.recommendations.SubscriptionRecommendationsFragment;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.MyBooksFragment;
import com.mirivio.android.screens.MyMagazinesFragment;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.web.CardRedemptionFragment;
import com.mirivio.android.web.FreeBooksFragment;
import com.mirivio.android.web.SubscriptionBooksFragment;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WishlistFragment;

public enum MainNavType {
    HOME(NewHomeFragment.class),
    COLLECTIONS(MyBooksFragment.class),
    MY_BOOKS(MyBooksFragment.class),
    MY_AUDIOBOOKS(MyBooksFragment.class),
    MY_MAGAZINES(MyMagazinesFragment.class),
    WEBSTORE(WebStoreFragment.class),
    /**
     * The class comes from the delegate provider, called once when the enum is initialized, so
     * later changes in the provider are not seen.
     */
    RAKUTEN_STORE(RakutenDelegateProvider.getRakutenStoreClass()),
    RAKUTEN_STORE_SEARCH(RakutenDelegateProvider.getRakutenSearchResults()),
    RECOMMENDATIONS(RecommendationsPagingFragment.class),
    ALL_RECOMMENDATIONS(AllRecommendationsFragment.class),
    SUBSCRIPTION_RECOMMENDATIONS(SubscriptionRecommendationsFragment.class),
    BOOKS_RECOMMENDATIONS(BooksRecommendationsFragment.class),
    AUDIOBOOKS_RECOMMENDATIONS(AudiobooksRecommendationsFragment.class),
    LIBRARY(ShelfFragment.class),
    READING_ACTIVITY(ReadingActivityFragment.class),
    STATS(StatsFragment.class),
    AWARDS(AwardsFragment.class),
    FREE_BOOKS(FreeBooksFragment.class),
    SUBSCRIPTION_BOOKS(SubscriptionBooksFragment.class),
    WISHLIST(WishlistFragment.class),
    SETTINGS(null),
    HELP_FEEDBACK(null),
    PLUS_ONE(null),
    CARD_REDEMPTION(CardRedemptionFragment.class);

    private Class<? extends MainNavFragment> mainNavClass;

    private MainNavType(final  Class<? extends MainNavFragment> mainNavClass) {
        this.mainNavClass = mainNavClass;
    }

    public Class<? extends MainNavFragment> getMainNavClass() {
        return mainNavClass;
    }

    // Callers of this method will be responsible for handling a null response.
    public static MainNavType fromMainNavClass(Class<? extends MainNavFragment> mainNavClass) {
        for (MainNavType navType : values()) {
            if (navType.getMainNavClass() == mainNavClass) {
                return navType;
            }
        }
        return null;
    }

    /**
     * Unlike valueOf, it never throws. A null, unknown or differently-cased name falls back to
     * HOME.
     */
    public static MainNavType safeValueOf(String value) {
        for (MainNavType navType : values()) {
            if (TextUtils.equals(navType.name(), value)) return navType;
        }
        return HOME;  // default when no name matches
    }
}
