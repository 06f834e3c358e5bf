package com.ralvavan.utils.widgets.imageview;

import android.content.Context;

/**
 * The ImageView of the utilities' widgets.
 */
public class ImageView extends android.widget.ImageView
{
	public ImageView(Context context)
	{
		super(context);
	}
}
