package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.R;

/**
 * Scales the drawable to the view width and crops it vertically, keeping either the top
 * or, with crop type 1, the bottom part of the image. The matrix is recomputed whenever
 * the frame or layout changes.
 */
@SuppressLint("AppCompatCustomView")
public class CustomCroppedImageView extends ImageView {

	private int mCustomCrop;

	public CustomCroppedImageView(Context context) {
		super(context);
		init(0);
	}

	public CustomCroppedImageView(Context context, AttributeSet attLSet) {
		super(context, attLSet);
		init(getCustomCropAttr(context, attLSet));
	}

	public CustomCroppedImageView(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		init(getCustomCropAttr(context, attrs));
	}

	private void init(int customCropAttr) {
		this.setScaleType(ScaleType.MATRIX);
		mCustomCrop = customCropAttr;
	}

	/**
	 * Retrieves the attributes from the xml definitions.
	 *
	 * @param context the context of the view
	 * @param attrs   the attribute set of the view
	 * @return the custom crop type of the view (currently only top and bottom crop supported)
	 */
	private int getCustomCropAttr(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomCroppedImageView, 0, 0);
		try {
			return typedArray.getInteger(R.styleable.CustomCroppedImageView_cropAlignment, 0);
		} finally {
			typedArray.recycle();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		recomputeMatrix();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Runs before the frame is applied, so it uses the old size; onLayout recomputes with the
		// final size.
		recomputeMatrix();
		return super.setFrame(l, t, r, b);
	}

	private void recomputeMatrix() {
		// relies on the MATRIX scale type set in init
		if (this.getDrawable() != null) {
			Matrix matrix = this.getImageMatrix();
			int width = getWidth() - getPaddingLeft() - getPaddingRight();
			int height = getHeight() - getPaddingTop() - getPaddingBottom();
			RectF viewRect = new RectF(0, 0, width, height);
			RectF drawableRect = getSourceRect();
			matrix.setRectToRect(drawableRect, viewRect, ScaleToFit.FILL);
			this.setImageMatrix(matrix);
		}
	}


	/**
	 * Get the new drawable rect sampled depending on the custom crop type
	 * @return crop rect depending on the crop type
	 */
	private RectF getSourceRect() {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int drawableWidth = getDrawable().getIntrinsicWidth();
		int drawableHeight = getDrawable().getIntrinsicHeight();

		// Scales by width only, so the image always fills the width and the height is cropped.
		float scaleFactor = width / (float) drawableWidth;
		// Example: width 200, drawable 400x800 gives scale 0.5; a view height 300 samples 600
		// drawable pixels.
		int newDrawableHeight = (int) (height / scaleFactor);

		switch (mCustomCrop) {
			case 1:
				// bottom crop
				return new RectF(0,
						drawableHeight - newDrawableHeight,
						drawableWidth,
						drawableHeight);
			default: // default and 0 are top.
				return new RectF(0, 0, drawableWidth, newDrawableHeight);
		}
	}

}
