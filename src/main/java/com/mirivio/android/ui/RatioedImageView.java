/*
 * Measures an image view so its size follows the drawable's aspect ratio within the space
 * available to it. That space is either the parent's measure spec minus padding or a fixed maximum
 * read from layout attributes. onMeasure hands off to ratioedMeasure, which gets the scaled
 * content size from the app component's image helper, adds padding back and sets that as the
 * measured size. When ratioedMeasure returns false, the stock ImageView measurement runs instead.
 * The last result is cached, keyed by the available width and height, and each setter that changes
 * the image or the padding clears it, since the cached output depends on both.
 */
package com.mirivio.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.views.ColorHitStateImageView;

/**
 * An image view with handling for how the width and height {@link MeasureSpec} are handled.
 * The drawable is scaled to fit the space given by the parent view (using the view's width and height)
 * and its intrinsic width and height. The available space can be replaced by a max width
 * and max height value that can be specified as attributes.
 *
 */
public class RatioedImageView extends ColorHitStateImageView {

    /**
     * Last measured result, or null until the first ratioed measurement and after any image or
     * padding change.
     */
    private RatioedSizeResult sizeCache;
    /**
     * -1 means the attribute was absent; any other value replaces the spec size for that dimension
     * outright, without subtracting padding.
     */
    private int maxWidth;
    private int maxHeight;

    public RatioedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public RatioedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioedImageView);
        // Both maxima default to -1 when the attribute is missing, which ratioedMeasure reads as
        // no limit for that dimension.
        maxWidth = a.getDimensionPixelSize(R.styleable.RatioedImageView_ratioedMaxWidth, -1);
        maxHeight = a.getDimensionPixelSize(R.styleable.RatioedImageView_ratioedMaxHeight, -1);
        a.recycle();
    }

    @Override
    protected boolean shouldUseHitStateByDefault() {
        return false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Cleared before the super call because the cache key holds only the available space, not
        // the drawable, so a new image in the same space would otherwise reuse the old size.
        clearSizeCache();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId) {
        clearSizeCache();
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        clearSizeCache();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageURI(Uri uri) {
        clearSizeCache();
        super.setImageURI(uri);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is added into the cached output size, so a stale entry would keep reporting the
        // old padding.
        clearSizeCache();
        super.setPadding(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In the layout editor the ratio path is skipped entirely.
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (!ratioedMeasure(widthMeasureSpec, heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns true only when it has called setMeasuredDimension itself; false tells onMeasure to
     * fall back to the default measurement.
     */
    private boolean ratioedMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }

        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (specWidthMode == MeasureSpec.EXACTLY && specHeightMode == MeasureSpec.EXACTLY) {
            // don't be fancy if we have a specified size
            return false;
        }

        int paddingBottom = getPaddingBottom();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Example: with no max attribute, an AT_MOST spec of 400 and 10px padding on each side
        // gives viewWidth 380, while an UNSPECIFIED spec with no max leaves 0.
        int viewWidth = 0;
        if (maxWidth != -1) {
            viewWidth = maxWidth;
        } else if (specWidthMode != MeasureSpec.UNSPECIFIED) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        }

        int viewHeight = 0;
        if (maxHeight != -1) {
            viewHeight = maxHeight;
        } else if (specHeightMode != MeasureSpec.UNSPECIFIED) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom;
        }

        // Neither dimension gives a bound, so there is nothing to scale against; a single bound of
        // 0 is still passed on to the image helper.
        if (viewWidth <= 0 && viewHeight <= 0) {
            return false;
        }

        RatioedSizeResult cached = loadSizeCache();
        // The key is only the available space, which is why the image and padding setters must
        // clear the cache.
        if (cached != null && cached.matchesInput(viewWidth, viewHeight)) {
            setMeasuredDimension(
                    measureSizeExactly(cached.outWidth),
                    measureSizeExactly(cached.outHeight));
            return true;
        }

        // Drawables without an intrinsic size report -1 here, and the values go to the image
        // helper unchanged.
        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeight = d.getIntrinsicHeight();
        int[] scaledDimensions = Application.getAppComponent()
                .imageHelper()
                .getScaledDimensions(viewWidth, viewHeight, intrinsicWidth, intrinsicHeight);
        // The helper returns the content area as {width, height}, so padding is added back to get
        // the full view size.
        int outWidth = scaledDimensions[0] + paddingLeft + paddingRight;
        int outHeight = scaledDimensions[1] + paddingTop + paddingBottom;
        saveSizeCache(viewWidth, viewHeight, outWidth, outHeight);
        setMeasuredDimension(measureSizeExactly(outWidth), measureSizeExactly(outHeight));
        return true;
    }

    /**
     * Packing into an EXACTLY spec and reading the size back keeps only the size bits, so a normal
     * value such as 300 comes back as 300 and setMeasuredDimension gets a plain size.
     */
    private int measureSizeExactly(int targetSize) {
        return MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(targetSize, MeasureSpec.EXACTLY));
    }

    private RatioedSizeResult loadSizeCache() {
        return this.sizeCache;
    }

    private void clearSizeCache() {
        this.sizeCache = null;
    }

    private void saveSizeCache(int inWidth, int inHeight, int outWidth, int outHeight) {
        this.sizeCache = new RatioedSizeResult(inWidth, inHeight, outWidth, outHeight);
    }

    /**
     * A little bit of caching of onMeasure results. Just caches the last result we had.
     */
    protected static class RatioedSizeResult {
        /**
         * inWidth and inHeight are the available content size used as the cache key; outWidth and
         * outHeight are the padded measured size.
         */
        final int inWidth;
        final int inHeight;
        final int outWidth;
        final int outHeight;

        RatioedSizeResult(int inWidth, int inHeight, int outWidth, int outHeight) {
            this.inWidth = inWidth;
            this.inHeight = inHeight;
            this.outWidth = outWidth;
            this.outHeight = outHeight;
        }

        boolean matchesInput(int w, int h) {
            return w == inWidth && h == inHeight;
        }

    }

}
