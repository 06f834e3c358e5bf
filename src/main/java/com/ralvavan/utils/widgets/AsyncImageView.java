package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ImageView telling a listener when its image has been loaded.
 */
public class AsyncImageView extends ImageView
{
	public interface OnImageViewLoadListener
	{
		public void onLoadingStarted(AsyncImageView imageView);

		public void onLoadingEnded(AsyncImageView imageView, Bitmap image);

		public void onLoadingFailed(AsyncImageView imageView, Throwable failureCause);

		public void onImageAlreadyLoaded(AsyncImageView imageView);
	}

	private OnImageViewLoadListener _listener;

	public AsyncImageView(Context context)
	{
		super(context);
	}

	public void setOnImageViewLoadListener(OnImageViewLoadListener listener)
	{
		_listener = listener;
	}

	/**
	 * The bitmap set ends the loading: the listener gets it.
	 */
	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		if (_listener != null)
			_listener.onLoadingEnded(this, bm);
	}

	/**
	 * Subclasses that can draw the image against the bottom edge switch it here; this view has no
	 * such placement.
	 */
	public void setEnableFitBottom(boolean enableFitBottom)
	{
	}
}
