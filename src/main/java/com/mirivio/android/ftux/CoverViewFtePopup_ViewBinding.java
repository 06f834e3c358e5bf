/*
 * Wires a CoverViewFtePopup to its layout. The constructor finds the required text view and button
 * in the source view, puts the text view on the target, and sends debounced button clicks to the
 * target's hide$AndroidReader_walmartRelease. unbind clears the text field and the click listener.
 */
package com.mirivio.android.ftux;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class CoverViewFtePopup_ViewBinding implements Unbinder {
  private CoverViewFtePopup target;

  private View fteButton;

  public CoverViewFtePopup_ViewBinding(CoverViewFtePopup target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.fte_text, "field 'text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fte_button, "method 'hide$AndroidReader_walmartRelease'");
    fteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hide$AndroidReader_walmartRelease();
      }
    });
  }

  @Override
  public void unbind() {
    CoverViewFtePopup target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;

    fteButton.setOnClickListener(null);
    fteButton = null;
  }
}
