/*
 * Builds the wishlist objects for one screen and one item. The two network services come from the
 * shared Retrofit adapter over the main HTTP client. Those services, together with the add and
 * remove request bodies for a single cross-revision id, feed the add and remove API wrappers,
 * which in turn feed the WishlistFeature along with the sign-in dialog and the analytics. The view
 * and the screen name are fixed at construction; every other input arrives as a parameter, so the
 * services and bodies must be built before the APIs, and the APIs before the feature. Each
 * provider except provideWishlistView builds a new object on every call.
 */
package com.mirivio.android.wishlist

import com.mirivio.android.analytics.AnalyticsService
import com.mirivio.android.analytics.attrs.IsOnlineAttr
import com.mirivio.android.analytics.attrs.IsSignedInAttr
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory
import com.mirivio.android.content.ContentType
import com.mirivio.android.factories.DeviceFactory
import com.mirivio.android.itemdetails.ItemDetailsContentLoader
import com.mirivio.android.providers.UserProvider
import com.mirivio.android.providers.api.onestore.OneStoreModule
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater
import com.mirivio.android.providers.api.onestore.product.ProductApi
import com.mirivio.android.providers.api.onestore.product.ProductOneStoreService
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory
import com.mirivio.android.purchase.PurchaseHelper
import com.mirivio.android.wishlist.api.AddToWishlistApi
import com.mirivio.android.wishlist.api.CrossRevisionId
import com.mirivio.android.wishlist.api.RemoveFromWishlistApi
import com.mirivio.android.wishlist.api.WishlistOneStoreService
import com.mirivio.android.wishlist.api.WishlistRequestBody
import com.mirivio.android.wishlist.ui.WishlistSignInDialog
import com.mirivio.android.wishlist.ui.WishlistView

import okhttp3.OkHttpClient

/**
 * The screen name is read only by provideWishlistAnalytics; the view is returned by
 * provideWishlistView.
 */
class WishlistModule(private val wishlistView: WishlistView, private val screen: String) {

    /**
     * The feature gets the wishlistView parameter, not the constructor property, so it shares the
     * view with the rest of the graph only if the caller passes the result of provideWishlistView.
     */
    fun provideWishlistFeature(wishlistView: WishlistView, addWishlistApi: AddToWishlistApi,
                               removeWishlistApi: RemoveFromWishlistApi, productApi: ProductApi,
                               deviceFactory: DeviceFactory, purchaseHelper: PurchaseHelper,
                               userProvider: UserProvider, wishlistSignInDialog: WishlistSignInDialog,
                               configurationUpdater: ConfigurationUpdater, contentLoader: ItemDetailsContentLoader,
                               wishlistAnalytics: WishlistAnalytics) =
            WishlistFeature(wishlistView, addWishlistApi, removeWishlistApi, productApi, deviceFactory, purchaseHelper,
                    userProvider, wishlistSignInDialog, configurationUpdater, contentLoader, wishlistAnalytics)

    fun provideWishlistView() = wishlistView

    /**
     * Both request-body providers return the same type, so only the caller's wiring makes this the
     * add body; passing the remove body here would make addToWishlist send a removal.
     */
    fun provideAddToWishlistApi(oneStoreService: WishlistOneStoreService, addToWishlistRequestBody: WishlistRequestBody) =
            AddToWishlistApi(oneStoreService, addToWishlistRequestBody)

    /**
     * The same type-level caveat applies in reverse: this must receive the body from
     * provideRemoveWishlistRequestBody.
     */
    fun provideRemoveWishlistApi(oneStoreService: WishlistOneStoreService, removeWishlistRequestBody: WishlistRequestBody) =
            RemoveFromWishlistApi(oneStoreService, removeWishlistRequestBody)

    /**
     * Each call creates a new service proxy from the adapter built on the client qualified as the
     * main HTTP client.
     */
    fun provideWishlistOneStoreService(retrofitFactory: RetrofitFactory,
                                       @OneStoreModule.MainHttpClient client: OkHttpClient): WishlistOneStoreService =
            retrofitFactory.getOSRestAdapterWithHttpClient(client).create(WishlistOneStoreService::class.java)

    /**
     * The returned ProductApi is bound to one content type and one cross-revision id, so a
     * different item needs a new instance.
     */
    fun provideProductOneStoreService(retrofitFactory: RetrofitFactory,
                                      @OneStoreModule.MainHttpClient client: OkHttpClient, contentType: ContentType,
                                      crossRevisionId: String): ProductApi {
        val oneStoreService: ProductOneStoreService = retrofitFactory.getOSRestAdapterWithHttpClient(client)
                .create(ProductOneStoreService::class.java);
        return ProductApi(oneStoreService, contentType, crossRevisionId)
    }

    /**
     * For id "abc" this gives Add = [CrossRevisionId("abc")] and an empty Remove, so Gson sends
     * "Add" as a list of objects keyed "CrossRevisionId".
     */
    fun provideAddToWishlistRequestBody(crossRevisionId: String) =
            WishlistRequestBody(arrayOf(CrossRevisionId(crossRevisionId)), arrayOf())

    /**
     * Unlike the add body, the id goes into Remove as a bare string: "abc" gives Add = [] and
     * Remove = ["abc"].
     */
    fun provideRemoveWishlistRequestBody(crossRevisionId: String) =
            WishlistRequestBody(arrayOf(), arrayOf(crossRevisionId))

    fun provideShowWishSignInDialog(crossRevisionId: String, contentId: String, contentType: ContentType) =
            WishlistSignInDialog(crossRevisionId, contentId, contentType)

    /**
     * The screen passed on here is the one fixed in the module's constructor, not a parameter.
     */
    fun provideWishlistAnalytics(libraryAnalyticsEventFactory: LibraryAnalyticsEventFactory,
                                 wishlistView: WishlistView, contentLoader: ItemDetailsContentLoader,
                                 analyticsService: AnalyticsService, isOnlineAttr: IsOnlineAttr,
                                 isSignedInAttr: IsSignedInAttr) =
            WishlistAnalytics(screen, libraryAnalyticsEventFactory, wishlistView, contentLoader, analyticsService,
                    isOnlineAttr, isSignedInAttr)
}
