/*
 * ButterKnife Unbinder for AbstractReviewActivity. The constructor looks up the toolbar and shadow
 * as required views and attaches a debounced click listener to the optional Facebook share button.
 * unbind clears all of these again and can run only once.
 */
package com.mirivio.android.reviews;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AbstractReviewActivity_ViewBinding implements Unbinder {
  private AbstractReviewActivity target;

  /**
   * Kept only so unbind can remove the listener; null when the layout has no share button.
   */
  private View view2131362275;

  public AbstractReviewActivity_ViewBinding(final AbstractReviewActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.review_toolbar, "field 'mToolbar'", Toolbar.class);
    target.toolbarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    // A plain findViewById is used because the share button is optional, so a missing view is
    // skipped instead of failing.
    view = source.findViewById(R.id.fb_share_button);
    if (view != null) {
      view2131362275 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFbShareClicked();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AbstractReviewActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.toolbarShadow = null;

    if (view2131362275 != null) {
      view2131362275.setOnClickListener(null);
      view2131362275 = null;
    }
  }
}
