/*
 * Binds PopularAudiobooksCarousel's views: the superclass constructor binds HeaderCarousel's views
 * first, then R.id.tag_new is looked up as a required TextView and stored in mTag. Butter Knife
 * throws if that view is missing or of another type.
 */
package com.mirivio.android.screens.home.carousels;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirivio.android.R;

public class PopularAudiobooksCarousel_ViewBinding extends HeaderCarousel_ViewBinding {
  private PopularAudiobooksCarousel target;

  public PopularAudiobooksCarousel_ViewBinding(PopularAudiobooksCarousel target, View source) {
    super(target, source);
    this.target = target;
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tag_new, "field 'mTag'", TextView.class);
  }
}
