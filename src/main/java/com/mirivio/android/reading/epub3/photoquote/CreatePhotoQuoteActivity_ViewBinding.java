/*
 * Binds the activity's toolbar, shadow, spinner container and confirm button from a source view,
 * and routes confirm clicks to onConfirm through a debouncing listener. unbind clears those fields
 * and detaches the listener, and it may run only once.
 */
package com.mirivio.android.reading.epub3.photoquote;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class CreatePhotoQuoteActivity_ViewBinding implements Unbinder {
  private CreatePhotoQuoteActivity target;

  /**
   * The confirm button is kept so that unbind can detach its click listener.
   */
  private View view2131362091;

  public CreatePhotoQuoteActivity_ViewBinding(final CreatePhotoQuoteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, naming the field in the
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.photo_quote_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'mToolbarShadow'");
    target.mSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mSpinnerContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmButton' and method 'onConfirm'");
    target.mConfirmButton = view;
    view2131362091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreatePhotoQuoteActivity target = this.target;
    // A second unbind throws, so owners must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarShadow = null;
    target.mSpinnerContainer = null;
    target.mConfirmButton = null;

    view2131362091.setOnClickListener(null);
    view2131362091 = null;
  }
}
