/*
 * Connects a SocialLoginButton's mButton field to the child view with id social_button, failing if
 * that view is missing or is not a TextView, and clears the field again on unbind.
 */
package com.mirivio.android.social.buttons;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class SocialLoginButton_ViewBinding implements Unbinder {
  private SocialLoginButton target;

  public SocialLoginButton_ViewBinding(SocialLoginButton target, View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.social_button, "field 'mButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialLoginButton target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
