/*
 * An ImageView that draws the dog-ear as its background at the right or the left corner. The side
 * comes from the first DogEarView styled attribute and defaults to right. show and hide play frame
 * animations through AnimationInertia and return their length. setVisible sets the last still
 * frame, or resource 0, without changing the view's own visibility.
 */
package com.mirivio.android.reading.dogear;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mirivio.android.R;
import com.mirivio.android.ui.AnimationInertia;

@SuppressLint("AppCompatCustomView")
public class DogEarView extends ImageView {

    private boolean isRight = true;
    private final AnimationInertia animationInertia;

    public DogEarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationInertia = new AnimationInertia(this);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DogEarView);
            // Index 0 of the styleable is read; if the attribute is missing, the default is true,
            // which means the right side.
            isRight = a.getBoolean(0, true);
            a.recycle();
        }
    }

    public DogEarView(Context context) {
        this(context, null);
    }

    public DogEarView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public void setIsRight(boolean newIsRight) {
        isRight = newIsRight;
    }

    public int hide() {
        // Unlike show, hide passes false as gotoLastOnActiveAnimation.
        return isRight ? startAnimation(com.mirivio.android.walmart.R.drawable.dogear_reverse_right, false) : startAnimation(com.mirivio.android.walmart.R.drawable.dogear_reverse_left, false);
    }

    public int show() {
        return isRight ? startAnimation(com.mirivio.android.walmart.R.drawable.dogear_right, true) : startAnimation(com.mirivio.android.walmart.R.drawable.dogear_left, true);
    }

    public boolean isVisible() {
        // setVisible(false) passes resource 0 and leaves the View visibility alone, so this check
        // also needs a background to report true.
        return this.getVisibility() == View.VISIBLE && this.getBackground() != null;
    }

    public void setVisible(boolean isVisible) {
        if (isRight) {
            animationInertia.setBackgroundResource(isVisible ? com.mirivio.android.walmart.R.drawable.bookmark_right04 : 0, true);
        } else {
            animationInertia.setBackgroundResource(isVisible ? com.mirivio.android.walmart.R.drawable.bookmark_left04 : 0, true);
        }
    }

    public boolean hasActiveAnimation() {
        return animationInertia.hasActiveAnimation();
    }

    private int startAnimation(int dogearResource, boolean gotoLastOnActiveAnimation) {
        // The controller uses the returned value as the delay in milliseconds before it clears the
        // frame.
        return animationInertia.setBackgroundDrawable(dogearResource, gotoLastOnActiveAnimation);
    }
}
