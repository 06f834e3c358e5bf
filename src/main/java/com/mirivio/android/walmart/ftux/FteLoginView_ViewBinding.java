/*
 * Binds FteLoginView's loginButton to the welcome_continue_button view in the given source, and
 * clears it again on unbind.
 */
package com.mirivio.android.walmart.ftux;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.reactive.ui.ClickableTextView;
import com.mirivio.android.walmart.R;

public final class FteLoginView_ViewBinding implements Unbinder {
  private FteLoginView target;

  public FteLoginView_ViewBinding(FteLoginView target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not a
    // ClickableTextView.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.welcome_continue_button, "field 'loginButton'", ClickableTextView.class);
  }

  @Override
  public void unbind() {
    FteLoginView target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
  }
}
