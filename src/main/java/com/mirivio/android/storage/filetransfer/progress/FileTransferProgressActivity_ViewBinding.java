/*
 * Binds the eight view fields of a FileTransferProgressActivity to views found by ID under a given
 * root view, and clears them again on unbind. The binding's only state is the activity reference,
 * and unbind works just once, after which the object is spent.
 */
package com.mirivio.android.storage.filetransfer.progress;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public final class FileTransferProgressActivity_ViewBinding implements Unbinder {
  private FileTransferProgressActivity target;

  public FileTransferProgressActivity_ViewBinding(FileTransferProgressActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has a different type; the
    // quoted text names the field in that error message.
    target.transferProgressView = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_view, "field 'transferProgressView'", ImageView.class);
    target.transferProgressText = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_text, "field 'transferProgressText'", TextView.class);
    target.transferProgressHeading = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_heading, "field 'transferProgressHeading'", TextView.class);
    target.transferProgressDescription = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_description, "field 'transferProgressDescription'", TextView.class);
    target.transferProgressCloseButton = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_close_button, "field 'transferProgressCloseButton'", Button.class);
    target.transferProgressCancelButton = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_cancel_button, "field 'transferProgressCancelButton'", Button.class);
    // Bound as a plain View, so a view of any type with this ID is accepted.
    target.transferProgressDescriptionDivider = Utils.findRequiredView(source, R.id.file_transfer_progress_description_divider, "field 'transferProgressDescriptionDivider'");
    target.transferProgressRemainingTime = Utils.findRequiredViewAsType(source, R.id.file_transfer_progress_remaining_time_text, "field 'transferProgressRemainingTime'", TextView.class);
  }

  @Override
  public void unbind() {
    FileTransferProgressActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.transferProgressView = null;
    target.transferProgressText = null;
    target.transferProgressHeading = null;
    target.transferProgressDescription = null;
    target.transferProgressCloseButton = null;
    target.transferProgressCancelButton = null;
    target.transferProgressDescriptionDivider = null;
    target.transferProgressRemainingTime = null;
  }
}
