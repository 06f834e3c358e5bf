/*
 * Binds a HeaderCarousel's title, subtitle, button, header container and content container to
 * views found by id in the source, and nulls those five fields on unbind. Unlike the other
 * bindings shown, this class is not final and its unbind is marked CallSuper. A subclass binding
 * can therefore add fields, and its own unbind must call this one.
 */
package com.mirivio.android.screens.home.carousels;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class HeaderCarousel_ViewBinding implements Unbinder {
  private HeaderCarousel target;

  /**
   * Marked to run on the UI thread, since it reads the view hierarchy.
   */
  @UiThread
  public HeaderCarousel_ViewBinding(HeaderCarousel target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.carousel_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.carousel_subtitle, "field 'mSubtitle'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.carousel_button, "field 'mButton'", TextView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.carousel_header_container, "field 'mHeaderContainer'", ViewGroup.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.carousel_content_container, "field 'mContentContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderCarousel target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mButton = null;
    target.mHeaderContainer = null;
    target.mContentContainer = null;
  }
}
