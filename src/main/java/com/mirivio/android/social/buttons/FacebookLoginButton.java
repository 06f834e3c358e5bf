package com.mirivio.android.social.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.mirivio.android.walmart.R;

/**
 * Supplies the Facebook layout and the wide caption; the layout must contain a view with id
 * social_button or binding fails.
 */
public class FacebookLoginButton extends SocialLoginButton {

    public FacebookLoginButton(Context context) {
        super(context);
    }

    public FacebookLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.facebook_login_button_layout;
    }

    @Override
    protected int getWideStringId() {
        return R.string.sign_in_with_facebook;
    }
}
