/*
 * Dagger subcomponent that injects members into WebStoreSlideOut. Its builder takes the wishlist
 * module, the slide-out itself, a content type, a content id and a cross-revision id, plus a
 * shouldFetchEpubData flag.
 */
package com.mirivio.android.web.dagger

import com.mirivio.android.content.ContentType
import com.mirivio.android.di.SubcomponentBuilder
import com.mirivio.android.web.WebStoreSlideOut
import com.mirivio.android.wishlist.WishlistModule

import dagger.MembersInjector

interface WebStoreSlideOutSubcomponent : MembersInjector<WebStoreSlideOut> {
    interface Builder : SubcomponentBuilder<WebStoreSlideOutSubcomponent> {
        fun wishListModule(wishListModule: WishlistModule): Builder
        fun activity(activity: WebStoreSlideOut): Builder
        /**
         * Content type, content id and cross-revision id are nullable, so a null can be supplied
         * for each of them.
         */
        fun contentType(contentType: ContentType?): Builder
        fun contentId(contentId: String?): Builder
        fun crossRevisionId(crossRevisionId: String?): Builder
        fun shouldFetchEpubData(shouldFetchEpubData: Boolean): Builder

    }
}
