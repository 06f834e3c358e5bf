/*
 * Shows or hides a card's download-size text as download events arrive. Each event's queue status
 * and percent go to handleProgressTextUpdates. For a library item with an active download and a
 * positive total size, that method fills the text view from a progress string resource with the
 * downloaded and total sizes built by getSizeofDownloadedFile. The total size is recomputed from
 * the library item on every event.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.util.FileSizeUtil;
import com.mirivio.android.walmart.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

class DownloadProgressTextHandler implements CardViewDownloadInfoListener {
  /**
   * Also read for its Context, which resolves the string resources used for the size text.
   */
  private final TextView mProgressTextView;
  private final ContentHolderInterface<? extends Content> mContentHolder;
  private final FileSizeUtil mFileSizeUtil;

  DownloadProgressTextHandler (TextView progressTextView, ContentHolderInterface<? extends Content> content, FileSizeUtil fileSizeUtil) {
    mProgressTextView = progressTextView;
    mContentHolder = content;
    mFileSizeUtil = fileSizeUtil;
  }

  @Override
  public void handleDownloadUpdate(DownloadEvent downloadProgressUpdate) {
    handleProgressTextUpdates(downloadProgressUpdate.getQueueStatus(), downloadProgressUpdate.getProgressPercent());
  }

  private void handleProgressTextUpdates(DownloadStatus downloadStatus, int downloadProgress) {
    // A percent of -1 or a missing status means there is no progress to show, so the text is
    // hidden.
    if (downloadProgress == -1 || null == downloadStatus) {
      mProgressTextView.setVisibility(View.GONE);
      return;
    } else {
      if (mContentHolder instanceof LibraryItem) {
          LibraryItem<? extends Content> libraryItem = (LibraryItem<? extends Content>)mContentHolder;
          double totalSizeMb = mFileSizeUtil.calculateSizeForLibraryItemInMb(libraryItem);
          // Any status other than ACTIVE, or a size of zero or less, hides the text instead of
          // showing a size.
          if (downloadStatus == DownloadStatus.ACTIVE && totalSizeMb > 0) {
              mProgressTextView.setVisibility(View.VISIBLE);
              mProgressTextView.setText(getSizeofDownloadedFile(downloadProgress, totalSizeMb));
          } else {
              mProgressTextView.setVisibility(View.GONE);
          }
      }
    }
  }

  private String getSizeofDownloadedFile(int progressDownloaded, double totalSizeMb) {
      Context context = mProgressTextView.getContext();
      // CEILING rounds up to one decimal, so 1.23 shows as 1.3, and "#" drops a trailing zero, so
      // 2.0 shows as 2.
      DecimalFormat df = new DecimalFormat("#.#");
      df.setRoundingMode(RoundingMode.CEILING);
      String sizeWithUnit;
      // Example: 50 percent of 3 MB gives 0.5 * 3 = 1.5, formatted as "1.5" and "3" for the MB
      // string.
      if (totalSizeMb >= 1) {
        sizeWithUnit = context.getString(R.string.download_progress_in_mb, df.format((progressDownloaded * 0.01) * totalSizeMb), df.format(totalSizeMb));
      } else {
        // Below 1 MB the size switches to KB at 1024 per MB: 25 percent of 0.5 MB gives a 512 KB
        // total and 128 KB downloaded.
        double totalSizeKb = totalSizeMb * 1024.0;
        sizeWithUnit = context.getString(R.string.download_progress_in_kb, df.format((progressDownloaded * 0.01) * totalSizeKb), df.format(totalSizeKb));
      }
      return sizeWithUnit;
  }
}
