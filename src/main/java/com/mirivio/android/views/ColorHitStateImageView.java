/*
 * Shows an image with visual feedback on press or other drawable states. On API 21 and later, each
 * image is wrapped in a RippleDrawable that uses the hit-state colours. On older platforms, a
 * SRC_ATOP colour filter picked from the state list is reapplied on every drawable state change.
 * Hit state is on unless the useHitState attribute or a subclass override of
 * shouldUseHitStateByDefault turns it off. In edit mode no colours are loaded.
 */
package com.mirivio.android.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class ColorHitStateImageView extends ImageView {

    private ColorStateList hitStateColors;
    private boolean useHitState;

    /**
     * With ripples on, the displayed drawable is the RippleDrawable and not a BitmapDrawable, so
     * the last bitmap is kept here for getBitmap. The reference is weak, so it does not keep the
     * bitmap alive by itself.
     */
    private WeakReference<Bitmap> bitmap;

    public ColorHitStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public ColorHitStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorHitStateImageView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        useHitState = shouldUseHitStateByDefault();
        if (attrs != null) {
            TypedArray myAttrs = context.obtainStyledAttributes(attrs, R.styleable.ColorHitStateImageView);
            useHitState = myAttrs.getBoolean(R.styleable.ColorHitStateImageView_useHitState, useHitState);
            myAttrs.recycle();
        }
        // Any drawable already set during super construction is wrapped in a ripple here, once the
        // hit-state colours are loaded.
        if (useHitState && !isInEditMode()) {
            hitStateColors = getResources()
                    .getColorStateList(com.mirivio.android.walmart.R.color.cover_image_hit_state);
            if (Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
                // In Lollipop we will use RippleDrawable
                setRippleSelector(getDrawable());
            } else {
                setColorFilterFromStateList();
            }
        } else {
            // With hit state off, or in edit mode, an empty state list is used so that the field
            // is never null.
            hitStateColors = new ColorStateList(new int[0][0], new int[0]);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // In this branch the bitmap is shown through a ripple wrapper instead of being set
        // directly.
        if (useHitState && Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            // In Lollipop we will use RippleDrawable
            bitmap = new WeakReference<>(bm);
            setRippleSelector(new BitmapDrawable(getResources(), bm));
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (useHitState && Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            setRippleSelector(drawable);
        } else {
            super.setImageDrawable(drawable);
        }
    }

    public Bitmap getBitmap() {
        // The weakly held bitmap wins whenever setImageBitmap has stored one, even if it has since
        // been collected. Otherwise the bitmap is read from a plain BitmapDrawable, and null is
        // returned for any other drawable.
        return bitmap != null ? bitmap.get() : (getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)getDrawable()).getBitmap() : null);
    }

    @TargetApi(21)
    private void setRippleSelector(Drawable drawable) {
        super.setImageDrawable(new RippleDrawable(hitStateColors, drawable, null));
    }

    protected boolean shouldUseHitStateByDefault() {
        return true;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        // Don't call setColorFilter in edit mode
        // Don't need to do anything if running Lollipop or later. RippleDrawable takes care of everything
        if (!isInEditMode() && !Application.getAppComponent().deviceFactory().isLollipopOrLater()) {
            setColorFilterFromStateList();
            invalidate();
        }
    }

    private void setColorFilterFromStateList() {
        if (useHitState) {
            // The colour matching the current drawable state is used, with the list's default
            // colour as the fallback when no state entry matches.
            int filterColor = hitStateColors.getColorForState(getDrawableState(), hitStateColors.getDefaultColor());
            setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
