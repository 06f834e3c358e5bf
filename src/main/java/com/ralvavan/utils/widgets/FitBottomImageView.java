/*
 * Chooses the scale type from the bitmap's aspect ratio against the padded view area: images
 * proportionally wider than the area are bottom aligned with FIT_END, all others centered with
 * FIT_CENTER.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class FitBottomImageView extends AsyncImageView
{
	/**
	 * Stays -1 until a non-null bitmap is set; a null bitmap keeps the last ratio.
	 */
	private float _imgRatio = -1;
	
    private boolean _enableFitBottom = true;
	
	private int _thisImgMaxWidth;
	
	private int _thisImgMaxHeight;
	
	public FitBottomImageView(Context context)
	{
		super(context);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// bounds have changed
		_thisImgMaxWidth = w - getPaddingLeft() - getPaddingRight();
		_thisImgMaxHeight = h - getPaddingTop() - getPaddingBottom();
		
		refreshScaleType();
	}
	
	@Override
	public void setImageBitmap(Bitmap bm)
	{
		if (bm != null)
		{
			_imgRatio = bm.getWidth() * (1.0f / bm.getHeight());
		}
		// Runs before the superclass call so the scale type is in place when the bitmap is set.
		refreshScaleType();
		super.setImageBitmap(bm);
	}
	
	private void refreshScaleType()
	{
		if (_enableFitBottom && _imgRatio != -1 && _thisImgMaxWidth > 0 && _thisImgMaxHeight > 0)
		{
			// Example: a 300 by 200 area has ratio 1.5, so an 800 by 400 image with ratio 2 counts
			// as fat.
			boolean fatImage = (_imgRatio > (_thisImgMaxWidth * 1.0f / _thisImgMaxHeight));
			
			if (fatImage)
			{
				if (!getScaleType().equals(ImageView.ScaleType.FIT_END))
				{
					setScaleType(ImageView.ScaleType.FIT_END);
				}
			}
			else
			{
				if (!getScaleType().equals(ImageView.ScaleType.FIT_CENTER))
				{
					setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
			}
		}
	}
	
	@Override
	public void setEnableFitBottom(boolean enableFitBottom)
	{
		// Disabling leaves the current scale type as it is.
		_enableFitBottom = enableFitBottom;
		
		refreshScaleType();
	}
}
