package com.ralvavan.utils.widgets.video;

import android.content.Context;

public class VideoFactory
{
	/**
	 * The video view of the platform: one drawn in a TextureView, which moves and fades with the
	 * views around it.
	 */
	public static InterfaceVideo getAndroidVideoView(Context context)
	{
		return new VideoTextureViewImpl(context);
	}
}
