/*
 * Declares the subcomponent that injects ItemDetailsActivity, together with the builder callers
 * use to bind per-screen values and modules before building it.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.di.SubcomponentBuilder;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.wishlist.WishlistModule;

import dagger.MembersInjector;

public interface ItemDetailsSubcomponent extends MembersInjector<ItemDetailsActivity> {

    /**
     * Each method binds one value or module and returns the builder, so calls chain; building
     * comes from SubcomponentBuilder.
     */
    interface Builder extends SubcomponentBuilder<ItemDetailsSubcomponent> {
        Builder activity(ItemDetailsActivity activity);
        Builder itemDetailsView(ItemDetailsView view);
        Builder contentId(String contentId);
        Builder contentType(ContentType contentType);
        Builder crossRevisionId(String crossRevisionId);
        Builder isDemo(boolean isDemo);
        Builder shouldFetchEpubData(boolean shouldFetchEpubData);

        Builder contentTabViewModule(ContentTabViewModule module);
        Builder pagerSlidingModule(PagerSlidingTabStripModule module);
        Builder wishlistModule(WishlistModule module);
        Builder menuModule(ItemDetailsMenuDelegateModule module);
    }
}
