/*
 * Fills BeyondBookActivity's four bound view fields by looking up their ids in a source View, and
 * sets them back to null on unbind.
 */
package com.mirivio.android.btb;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class BeyondBookActivity_ViewBinding implements Unbinder {
  private BeyondBookActivity target;

  public BeyondBookActivity_ViewBinding(BeyondBookActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is absent, so a missing
    // view shows up at bind time.
    target.root = Utils.findRequiredView(source, R.id.btb_root, "field 'root'");
    target.lockView = Utils.findRequiredView(source, R.id.btb_window_lock, "field 'lockView'");
    target.commentInput = Utils.findRequiredViewAsType(source, R.id.comment_input_field, "field 'commentInput'", EditText.class);
    target.notesFlowContainer = Utils.findRequiredViewAsType(source, R.id.notes_flow_container, "field 'notesFlowContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BeyondBookActivity target = this.target;
    // Unbinding works once: the target is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.lockView = null;
    target.commentInput = null;
    target.notesFlowContainer = null;
  }
}
