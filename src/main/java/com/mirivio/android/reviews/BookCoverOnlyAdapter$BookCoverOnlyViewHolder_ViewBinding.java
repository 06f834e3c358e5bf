/*
 * Binds a BookCoverOnlyViewHolder's cover ImageView from its item view and fails if the view is
 * missing; unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.mirivio.android.reviews;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BookCoverOnlyAdapter$BookCoverOnlyViewHolder_ViewBinding implements Unbinder {
  private BookCoverOnlyAdapter.BookCoverOnlyViewHolder target;

  public BookCoverOnlyAdapter$BookCoverOnlyViewHolder_ViewBinding(BookCoverOnlyAdapter.BookCoverOnlyViewHolder target,
      View source) {
    this.target = target;

    target.coverContainer = Utils.findRequiredViewAsType(source, R.id.cover_container, "field 'coverContainer'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookCoverOnlyAdapter.BookCoverOnlyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverContainer = null;
  }
}
