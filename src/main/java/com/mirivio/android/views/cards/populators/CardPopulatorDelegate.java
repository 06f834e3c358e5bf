/*
 * Contract for one step of card filling: write part of the given data into the card view, using
 * the activity where needed.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.views.cards.CardViewHolder;

interface CardPopulatorDelegate {

    void populate(Activity activity, ContentHolderInterface<? extends Content> data, CardViewHolder targetView);
}
