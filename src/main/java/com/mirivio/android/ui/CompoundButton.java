/*
 * A frame holding an inflated text view and image view that act as one button, with a grey
 * selector drawn as its foreground. Text, image and background setters go to the children instead
 * of the frame, and XML text, background and drawable attributes are read once in init.
 */
package com.mirivio.android.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivio.android.walmart.R;

public class CompoundButton extends FrameLayout {
    private TextView mButtonTextView;
    private ImageView mButtonImageView;

    public CompoundButton(Context context) {
        super(context);
        init(null);
    }

    public CompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompoundButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    @SuppressLint("ResourceType")
    private void init(AttributeSet attrs) {
        Drawable foregroundDrawable = getResources().getDrawable(R.drawable.grey_background_selector);
        this.setForeground(foregroundDrawable);
        // Inflating into this frame must come before the lookups below; the view ids come from a
        // different R class than the imported one.
        inflate(getContext(), R.layout.compound_button, this);

        mButtonTextView = (TextView) findViewById(com.mirivio.android.R.id.compound_button_text);
        mButtonImageView = (ImageView) findViewById(com.mirivio.android.R.id.compound_button_image);
        // With no attributes the children keep whatever the inflated layout gives them.
        if (attrs != null) {
            // Typed array indices follow this array's order: 0 text, 1 background, 2 drawable.
            TypedArray attributes = getContext().obtainStyledAttributes(
                    attrs, new int[] {
                    android.R.attr.text,
                    android.R.attr.background,
                    android.R.attr.drawable
            });
            // Missing text falls back to the button string resource.
            CharSequence text = attributes.getText(0) != null ? attributes.getText(0) : getResources().getString(R.string.button);
            mButtonTextView.setText(text);
            Drawable background = attributes.getDrawable(1);
            if (background != null) {
                // Goes through the overridden setBackground, so the drawable lands on both
                // children.
                setBackground(background);
            }
            // Index 2 is android:drawable in the typed array; a missing drawable defaults to the
            // download image.
            int drawableId = attributes.getResourceId(2, R.drawable.button_start_download);
            mButtonImageView.setImageResource(drawableId);
            attributes.recycle();
        }
    }

    public void setText(CharSequence text) {
        mButtonTextView.setText(text);
    }
    public void setText(int stringResourceId) {
        mButtonTextView.setText(stringResourceId);
    }

    public void setImageDrawable(Drawable drawable) {
        mButtonImageView.setImageDrawable(drawable);
    }

    public void setImageResource(int imgResourceId) {
        mButtonImageView.setImageResource(imgResourceId);
    }

    @Override
    public void setBackground(Drawable background) {
        // The frame's own background is not set; the null checks skip calls that come before init
        // has found the children.
        if (mButtonTextView != null
                && mButtonImageView != null) {
            mButtonTextView.setBackground(background);
            mButtonImageView.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mButtonTextView != null
                && mButtonImageView != null) {
            mButtonTextView.setBackgroundColor(color);
            mButtonImageView.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundResource(int bgResourceId) {
        if (mButtonTextView != null
                && mButtonImageView != null) {
            // Only the text view receives a resource background here.
            mButtonTextView.setBackgroundResource(bgResourceId);
        }
    }
}
