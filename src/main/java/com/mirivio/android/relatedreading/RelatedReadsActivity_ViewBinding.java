/*
 * Binds the toolbar shadow view for RelatedReadsActivity after the superclass binding has bound
 * the inherited fields.
 */
package com.mirivio.android.relatedreading;

import android.view.View;

import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.AbstractContentFadeInActivity_ViewBinding;

public class RelatedReadsActivity_ViewBinding extends AbstractContentFadeInActivity_ViewBinding {
  private RelatedReadsActivity target;

  public RelatedReadsActivity_ViewBinding(RelatedReadsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is missing, naming the field in its message.
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
  }
}
