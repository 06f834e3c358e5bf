package com.ralvavan.utils.adapter;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * LinearLayout base of the item views of an AFGenAdapter.
 */
public abstract class AFItem<T> extends LinearLayout implements AFIGenItem<T> {

	public AFItem(Context context) {
		super(context);
	}
}
