/*
 * Wires the four views of AudiobookFteActivity from a root view and later clears them. The
 * constructor looks up and casts each id. unbind() nulls the same fields and its own target, so a
 * second unbind is detected.
 */
package com.mirivio.android.audio.fte;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AudiobookFteActivity_ViewBinding implements Unbinder {
  private AudiobookFteActivity target;

  public AudiobookFteActivity_ViewBinding(AudiobookFteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view is not of the
    // expected type, naming the field in the message.
    target.mFreeTrialButton = Utils.findRequiredViewAsType(source, R.id.audiobook_fte_start_free_trial_button, "field 'mFreeTrialButton'", Button.class);
    target.mNotNowButton = Utils.findRequiredViewAsType(source, R.id.audiobook_fte_not_now_button, "field 'mNotNowButton'", Button.class);
    target.mFootnote = Utils.findRequiredViewAsType(source, R.id.audiobook_fte_footnote, "field 'mFootnote'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.audiobook_fte_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    AudiobookFteActivity target = this.target;
    // A null target means unbind already ran once; this check turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFreeTrialButton = null;
    target.mNotNowButton = null;
    target.mFootnote = null;
    target.mText = null;
  }
}
