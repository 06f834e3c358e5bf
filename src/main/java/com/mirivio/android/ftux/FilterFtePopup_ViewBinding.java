/*
 * Connects the three view fields of a FilterFtePopup to children of a source view, and clears them
 * again on unbind.
 */
package com.mirivio.android.ftux;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class FilterFtePopup_ViewBinding implements Unbinder {
  private FilterFtePopup target;

  public FilterFtePopup_ViewBinding(FilterFtePopup target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type, so the
    // layout must contain all three views.
    target.mButton = Utils.findRequiredViewAsType(source, R.id.fte_button, "field 'mButton'", TextView.class);
    target.mFteText = Utils.findRequiredViewAsType(source, R.id.fte_text, "field 'mFteText'", TextView.class);
    target.mSelectorTapInterceptor = Utils.findRequiredView(source, R.id.filter_fte_open_selector_tap_interceptor, "field 'mSelectorTapInterceptor'");
  }

  @Override
  public void unbind() {
    FilterFtePopup target = this.target;
    // Only one unbind is allowed per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.mFteText = null;
    target.mSelectorTapInterceptor = null;
  }
}
