/*
 * Connects FilterFooter's text view and button fields to their views by id, and clears them on
 * unbind.
 */
package com.mirivio.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class FilterFooter_ViewBinding implements Unbinder {
  private FilterFooter target;

  public FilterFooter_ViewBinding(FilterFooter target, View source) {
    this.target = target;

    // The view is required, so a missing id or wrong type throws here.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.filter_footer_textview, "field 'mTextView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.filter_footer_button, "field 'mButton'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterFooter target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mButton = null;
  }
}
