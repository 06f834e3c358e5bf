/*
 * Turns a library item's progress fraction into a whole-percent label, using played wording for
 * audiobooks and read wording for all other content.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.walmart.R;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProgressTextProvider {
  private final Context mContext;

  @Inject
  ProgressTextProvider(Context context) {
    mContext = context;
  }

  public String getProgressText(LibraryItem<?> item) {
    double progressValue = item.getProgress();
    int progressPercentage;
    // For example, 0.004 gives 1, 0.5 gives 50 and 0.999 gives 99. Exactly 0 gives 0, and because
    // the int cast truncates toward zero, values of 1 or more give 100 or more.
    if (progressValue > 0 && progressValue < .01) {
      // Show 1% progress as soon as it's > 0.
      progressPercentage = 1;
    } else {
      // Round down - e.g. if 99.9%, show 99%.
      progressPercentage = (int)(progressValue * 100);
    }
    int textId;
    if (item.getContent() instanceof Audiobook) {
      textId = R.string.progress_played_caps;
    } else {
      textId = R.string.progress_read_caps;
    }
    return mContext.getString(textId, progressPercentage);
  }
}
