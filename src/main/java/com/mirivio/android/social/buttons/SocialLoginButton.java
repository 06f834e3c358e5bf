/*
 * Builds a compound login button. On construction it inflates the layout chosen by a subclass into
 * itself, binds the inner text view, then reads the socialButtonSize attribute and sets the
 * caption from it. Size 0 shows the subclass's wide caption, and any other size shows a shared
 * short sign-in caption. setSize may be called again later to change the caption.
 */
package com.mirivio.android.social.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.R;

public abstract class SocialLoginButton extends FrameLayout {

    @BindView(R.id.social_button) TextView mButton;

    protected SocialLoginButton(Context context) {
        this(context, null);
    }

    protected SocialLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding must come first, because setSize writes to mButton, which stays
        // null until it is bound.
        loadLayout();
        setupButtonSize(attrs);
    }

    private void loadLayout() {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
    }

    private void setupButtonSize(AttributeSet attrs) {
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SocialLoginButton,
                0, 0);

        int size;

        try {
            // When the attribute is absent, the default 0 selects the wide caption.
            size = attributes.getInt(R.styleable.SocialLoginButton_socialButtonSize, 0);
        } finally {
            // Recycling sits in finally so the TypedArray is released even if reading it fails.
            attributes.recycle();
        }

        setSize(size);
    }

    public void setSize(int size) {
        String caption;
        switch (size) {
            case 0:
                caption = getContext().getResources().getString(getWideStringId());
                break;
            case 1:
                caption = getContext().getResources()
                        .getString(com.mirivio.android.walmart.R.string.signin_menu_text);
                break;
            default:
                caption = getContext().getResources()
                        .getString(com.mirivio.android.walmart.R.string.signin_menu_text);
                break;
        }
        mButton.setText(caption);
    }

    protected abstract int getLayoutId();

    protected abstract int getWideStringId();
}
