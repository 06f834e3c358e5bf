/*
 * Binds a FastScrollerFte to its layout: it fills the text field and makes the button call hide.
 * unbind clears the field and the click listener and releases the target; calling unbind a second
 * time throws.
 */
package com.mirivio.android.ui.fastscroller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FastScrollerFte_ViewBinding implements Unbinder {
  private FastScrollerFte target;

  private View fteButton;

  public FastScrollerFte_ViewBinding(final FastScrollerFte target, View source) {
    this.target = target;

    View view;
    target.mText = Utils.findRequiredViewAsType(source, R.id.fte_text, "field 'mText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fte_button, "method 'hide'");
    fteButton = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide();
      }
    });
  }

  @Override
  public void unbind() {
    FastScrollerFte target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;

    fteButton.setOnClickListener(null);
    fteButton = null;
  }
}
