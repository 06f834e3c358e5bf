/*
 * Produces remaining-time text for a library item. Books use reading-time estimates from the stats
 * provider, and audiobooks compare the saved playback position with the total duration;
 * ReaderDateUtil formats both results. Any other content type, an empty bookmark tag or an
 * unparsable position yields an empty string.
 */
package com.mirivio.android.views.strings;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeLeftTextProvider {
  private final StatsProvider mStatsProvider;
  private final ReaderDateUtil mDateUtil;

  @Inject
  TimeLeftTextProvider(StatsProvider statsProvider, ReaderDateUtil dateUtil) {
    mStatsProvider = statsProvider;
    mDateUtil = dateUtil;
  }
  
  public String getTimeLeftText(LibraryItem<?> item) {
    Content content = item.getContent();
    String timeLeftText;
    // Only Volume and Audiobook are handled, and the Audiobook branch casts the content to
    // Audiobook.
    switch (content.getType()) {
    case Volume:
      timeLeftText = getTimeLeftForBooks(item);
      break;
    case Audiobook:
      timeLeftText = getTimeLeftForAudiobooks(item, (Audiobook) content);
      break;
    default:
      timeLeftText = "";
    }
    return timeLeftText;
  }

  private String getTimeLeftForAudiobooks(LibraryItem<?> item, Audiobook content) {
    String progressTag = item.getBookmark().getTagId();
    String timeLeftText;
    if (StringUtil.isEmpty(progressTag)) {
      timeLeftText = "";
    } else {
      try {
        Integer bookLength = content.getDuration();
        // A missing duration becomes -1, so the result is negative; for example, position 30.5
        // gives (-1 - 30.5) * 1000 = -31500 ms.
        if (bookLength == null) {
          bookLength = -1;
        }
        // The bookmark tag holds the position in seconds as a decimal string. For example,
        // duration 3600 and tag "1200.5" give 2399500 ms, and the long cast drops any fraction of
        // a millisecond.
        double currentPost = Double.parseDouble(progressTag);
        // Duration and current position are in seconds; the remaining time is passed in milliseconds
        long timeLeftInMs = (long)((bookLength - currentPost) * 1000);
        timeLeftText = mDateUtil.getAudiobookTimeRemainingText(timeLeftInMs);
      } catch (NumberFormatException e) {
        Log.e(getClass().getSimpleName(), "Bad audiobook tagId (current position) format", e);
        timeLeftText = "";
      }
    }
    return timeLeftText;
  }
  
  private String getTimeLeftForBooks(LibraryItem<?> item) {
    // Hours and days come from two separate stats queries with the same arguments, and both are
    // passed to the formatter.
    int hoursToGo = mStatsProvider.getReadingTimeRemainingInHours(
        item.getId(), item.getContent().getType(), item.getProgress());
    int daysToGo = mStatsProvider.getReadingTimeRemainingInDays(
        item.getId(), item.getContent().getType(), item.getProgress());
    return mDateUtil.getBookTimeRemainingText(hoursToGo, daysToGo, true);
  }
}
