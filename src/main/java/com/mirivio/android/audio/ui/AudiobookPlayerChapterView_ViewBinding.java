/*
 * ButterKnife binding that finds the chapter title and stats TextViews in the source view, stores
 * them in the target's fields, and clears them on unbind().
 */
package com.mirivio.android.audio.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class AudiobookPlayerChapterView_ViewBinding implements Unbinder {
  private AudiobookPlayerChapterView target;

  public AudiobookPlayerChapterView_ViewBinding(AudiobookPlayerChapterView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing from the layout or does not refer to a
    // TextView.
    target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.audiobook_player_chapter_title, "field 'mChapterTitle'", TextView.class);
    target.mChapterStats = Utils.findRequiredViewAsType(source, R.id.audiobook_player_chapter_stats, "field 'mChapterStats'", TextView.class);
  }

  @Override
  public void unbind() {
    AudiobookPlayerChapterView target = this.target;
    // unbind() works once; it nulls the target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTitle = null;
    target.mChapterStats = null;
  }
}
