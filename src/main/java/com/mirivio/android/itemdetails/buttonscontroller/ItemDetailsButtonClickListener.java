package com.mirivio.android.itemdetails.buttonscontroller;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.util.Action3;

/**
 * Triggers tasks when item-details page buttons are clicked.
 */
public interface ItemDetailsButtonClickListener extends Action3<View, ContentHolderInterface<? extends Content>, Activity> {
}
