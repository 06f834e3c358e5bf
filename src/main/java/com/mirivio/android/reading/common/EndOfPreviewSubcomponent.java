/*
 * A Dagger subcomponent that injects the end-of-preview activity's fields. Its builder takes the
 * content ids and type, whether EPUB data is fetched, and the wishlist module, and binds them for
 * the activity's dependencies.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.wishlist.WishlistModule;

import dagger.MembersInjector;

public interface EndOfPreviewSubcomponent extends MembersInjector<EndOfPreviewActivity> {

    /**
     * The content id, type and cross-revision id feed the content loader the wishlist reads.
     */
    interface Builder extends SubcomponentBuilder<EndOfPreviewSubcomponent> {
        Builder crossRevisionId(String crossRevisionId);
        Builder contentId(String contentId);
        Builder contentType(ContentType contentType);
        Builder shouldFetchEpubData(boolean shouldFetchEpubData);
        Builder wishlistModule(WishlistModule module);
    }
}
