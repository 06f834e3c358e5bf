/*
 * Renders one chapter row. It sets the title text and its colour by selection, the duration from
 * the chapter's millisecond range, and the pressed state for the current row. A tap seeks to the
 * chapter start unless that chapter is already current, then runs the dismiss action. Views are
 * bound once in the constructor, so populate can run again and again as the adapter recycles the
 * holder.
 */
package com.mirivio.android.audio.ui.toc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.ui.AudiobookPlaybackHandler;
import com.mirivio.android.util.Range;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.walmart.R;

public class TocItemViewHolder extends RecyclerView.ViewHolder {
  private final Runnable mDismissAction;
  private final ReaderDateUtil mDateUtil;
  private final AudiobookPlaybackHandler mPlaybackHandler;

  @BindView(R.id.audiobook_chapter_title)        TextView mChapterTitle;
  @BindView(R.id.audiobook_chapter_total_time)   TextView mChapterTotalTime;

  TocItemViewHolder(View itemView,
                    Runnable dismissAction,
                    ReaderDateUtil dateUtil,
                    AudiobookPlaybackHandler playbackHandler) {
    super(itemView);
    mDismissAction = dismissAction;
    mDateUtil = dateUtil;
    mPlaybackHandler = playbackHandler;
    // Must run after the fields are set but before any populate call, which uses the bound text
    // views.
    ButterKnife.bind(this, itemView);
  }

  void populate(Chapter chapter, boolean selected) {
    setupBackground(selected);
    setupTitle(chapter, selected);
    setupTime(chapter);
    setupClickHandler(chapter, selected);
  }

  private void setupBackground(boolean selected) {
    // The pressed state serves as the highlight for the current row.
    itemView.setPressed(selected);
  }

  private void setupTitle(Chapter chapter, boolean selected) {
    String title = chapter.getTitle();
    // A chapter with no title hides the title view. The else branch resets it to visible because a
    // recycled holder may have hidden it before.
    if (title == null) {
      mChapterTitle.setVisibility(View.GONE);
    } else {
      mChapterTitle.setText(title);
      int color = mChapterTitle
        .getContext()
        .getResources()
        .getColor(selected ? R.color.primary_color : R.color.grey_0c);
      // The colour is set on every bind so a recycled row does not keep the previous selection's
      // colour.
      mChapterTitle.setTextColor(color);
      mChapterTitle.setVisibility(View.VISIBLE);
    }
  }

  private void setupTime(Chapter chapter) {
    Range<Long> rangeMillis = chapter.getRangeMillis();
    // The duration is end minus start. For example, start 60000 and end 185000 give 125000 ms for
    // the formatter.
    long durationMillis = rangeMillis.getEnd() - rangeMillis.getStart();
    mChapterTotalTime.setText(mDateUtil.getTimestamp(durationMillis));
    mChapterTotalTime.setVisibility(View.VISIBLE);
  }

  private void setupClickHandler(Chapter chapter, boolean selected) {
    // The listener is replaced on each bind and captures that bind's chapter and selected flag.
    itemView.setOnClickListener(view -> {
      Range<Long> chapterRange = chapter.getRangeMillis();
      // Tapping the current chapter only closes the screen and keeps the playback position.
      if (!selected) {
        mPlaybackHandler.seekTo(chapterRange.getStart());
      }
      mDismissAction.run();
    });
  }
}
