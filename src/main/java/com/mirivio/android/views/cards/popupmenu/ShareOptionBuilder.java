/*
 * Supplies the share popup entry, which posts the item to the user's Facebook wall. Whether it is
 * shown depends only on the device setup, not on the item.
 */
package com.mirivio.android.views.cards.popupmenu;

import android.app.Activity;

import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.social.facebook.FacebookHelper;
import com.mirivio.android.walmart.R;

/**
 * Offers sharing the item on Facebook, where the app has Facebook.
 */
public class ShareOptionBuilder implements CardViewOptionBuilder {

    @Override
    public CardViewOption build(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        // Read from the app component each time, so the same holder can give a different result if
        // the device setup changes.
        boolean isVisible = Application.getAppComponent().deviceFactory().hasFacebookSignIn();
        return new CardViewOption(isVisible, activity.getString(R.string.tab_context_share));
    }

    @Override
    public void onClick(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        // Hands the content itself to the helper, not the holder.
        FacebookHelper.postBookToWall(activity, contentHolder.getContent());
    }
}
