/*
 * Finds the row's title and duration text views in a given layout and assigns them to the holder.
 * unbind clears them and may be called only once.
 */
package com.mirivio.android.audio.ui.toc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;

public class TocItemViewHolder_ViewBinding implements Unbinder {
  private TocItemViewHolder target;

  public TocItemViewHolder_ViewBinding(TocItemViewHolder target, View source) {
    this.target = target;

    target.mChapterTitle = Utils.findRequiredViewAsType(source, R.id.audiobook_chapter_title, "field 'mChapterTitle'", TextView.class);
    target.mChapterTotalTime = Utils.findRequiredViewAsType(source, R.id.audiobook_chapter_total_time, "field 'mChapterTotalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TocItemViewHolder target = this.target;
    // A second unbind is rejected because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTitle = null;
    target.mChapterTotalTime = null;
  }
}
