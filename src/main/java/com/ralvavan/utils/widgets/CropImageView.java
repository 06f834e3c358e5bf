/*
 * Displays a bitmap through an image matrix that maps the whole image into a target rectangle
 * given as fractions of the view size. _relativeContentRect holds those fractions, and
 * applyTransform turns them into pixel coordinates and a setRectToRect matrix using _fitMode. It
 * runs when the view size changes, or when a bitmap arrives after the size is known. Changing the
 * fit mode or the content rectangle has no visible effect until applyTransform runs again.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.widget.ImageView;

public class CropImageView extends ImageView
{	
	/**
	 * Fractions of the view, defaulting to the whole view; an empty rectangle leaves the previous
	 * matrix in place.
	 */
	protected RectF _relativeContentRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
	protected int _viewWidth = 0;
	protected int _viewHeight = 0;
	/**
	 * Size and scale of the fitted image, captured by the first transform after a reset that knows
	 * the image size.
	 */
	protected float _fitImgWidth;
	protected float _fitImgHeight;
	protected float _fitImgScaleX;
	protected float _fitImgScaleY;
	protected int _imgWidth;
	protected int _imgHeight;
	protected Matrix.ScaleToFit _fitMode = Matrix.ScaleToFit.CENTER;
	
	protected RectF _originRect = new RectF();
	protected RectF _destRect = new RectF();
	protected float[] _matrixRecycle = new float[9];
	
	protected Matrix _currentCropMatrix;
	
	public CropImageView(Context context)
	{
		super(context);
		// Forced here and in setScaleType because the matrix set by applyTransform only takes
		// effect in MATRIX mode.
		super.setScaleType(ScaleType.MATRIX);
		
		_currentCropMatrix = new Matrix();
	}
	
	@Override
	public void setScaleType(ScaleType scaleType)
	{
		super.setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		
		if (bm != null)
		{
			applySize( getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
		}
	}

	protected void applySize(int width, int height)
	{
		_imgWidth = width;
		_imgHeight = height;
		
		if (_imgWidth > 0 && _imgHeight > 0)
		{
			_originRect = new RectF(0, 0, _imgWidth, _imgHeight);
	
			if (_viewWidth > 0 && _viewHeight > 0)
			{
				applyTransform(_viewWidth, _viewHeight);
			}
		}
	}

	public void reset()
	{
		_currentCropMatrix.reset();
		_fitImgWidth = 0;
		_fitImgHeight = 0;
		_imgWidth = 0;
		_imgHeight = 0;
		// Clears the sizes and the content rectangle but neither reapplies the matrix nor clears
		// _originRect.
		_relativeContentRect.set(0.0f, 0.0f, 1.0f, 1.0f);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		_viewWidth = w;
		_viewHeight = h;
		
		// bounds have changed
		applyTransform(w, h);
	}

	protected void applyTransform()
	{
		applyTransform(getWidth(), getHeight());
	}
	
	public void setMatrixFitMode(Matrix.ScaleToFit fitMode)
	{
		_fitMode = fitMode;
	}	
	
	public Matrix.ScaleToFit getFitMode()
	{
		return _fitMode;
	}
	
	protected void applyTransform(int viewWidth, int viewHeight)
	{
		if (!_relativeContentRect.isEmpty())
		{
			_currentCropMatrix.reset();
			
			// Example: fractions 0.1, 0.2, 0.9, 0.8 in a 500 by 400 view give left 50, top 80,
			// right 450 and bottom 320.
			_destRect.left = _relativeContentRect.left * viewWidth;
			_destRect.top = _relativeContentRect.top * viewHeight;
			_destRect.right = _destRect.left + _relativeContentRect.width() * viewWidth;
			_destRect.bottom = _destRect.top + _relativeContentRect.height() * viewHeight;
			
			_currentCropMatrix.setRectToRect(_originRect, _destRect, _fitMode);
			
			// Runs only while _fitImgWidth is still 0, so later transforms keep the first fitted
			// size.
			if (_fitImgWidth <= 0 && _imgWidth > 0 && _imgHeight > 0)
			{
				_currentCropMatrix.getValues(_matrixRecycle);
				_fitImgScaleX = _matrixRecycle[Matrix.MSCALE_X];
				_fitImgScaleY = _matrixRecycle[Matrix.MSCALE_Y];
				_fitImgWidth = _imgWidth * _fitImgScaleX;
				_fitImgHeight = _imgHeight * _fitImgScaleY;
			}
		}
		
		setImageMatrix(_currentCropMatrix);
	}
	
	public void setRelativeContentRect(RectF relativeContentRect)
	{
		_relativeContentRect.set(relativeContentRect);
	}
	
	public RectF getRelativeContentRect()
	{
		return _relativeContentRect;
	}
	
	public void setAbsoluteContentRect(RectF absContentRect)
	{
		// Needs the image size, so it throws after reset or before any bitmap.
		if (_imgWidth == 0 || _imgHeight == 0)
		{
			throw new IllegalStateException("setAbsoluteContentRect() need a bitmap to be set in order to compute relative coords !");
		}
		// Converts image pixels to fractions, e.g. 100, 50, 600, 300 on a 1000 by 500 image gives
		// 0.1, 0.1, 0.6, 0.6.
		_relativeContentRect.set( 
				absContentRect.left * 1.0f / _imgWidth, 
				absContentRect.top * 1.0f / _imgHeight,
				absContentRect.right * 1.0f / _imgWidth,
				absContentRect.bottom * 1.0f / _imgHeight);
	}

	@Override
    protected void onDraw(Canvas canvas)
    {
		super.onDraw(canvas);
    }
}
