/*
 * Fills and clears the two view fields of SortHeaderViewHolder for ButterKnife. The required-view
 * lookups throw if either id is missing from the source view.
 */
package com.mirivio.android.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class SortHeaderViewHolder_ViewBinding implements Unbinder {
  private SortHeaderViewHolder target;

  public SortHeaderViewHolder_ViewBinding(SortHeaderViewHolder target, View source) {
    this.target = target;

    target.mAnchor = Utils.findRequiredView(source, R.id.anchor_view, "field 'mAnchor'");
    target.mSortTextView = Utils.findRequiredViewAsType(source, R.id.sort_header_textview, "field 'mSortTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SortHeaderViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchor = null;
    target.mSortTextView = null;
  }
}
