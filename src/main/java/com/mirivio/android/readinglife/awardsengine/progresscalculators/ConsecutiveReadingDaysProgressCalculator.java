/*
 * Computes an award's progress as the length of the current reading-day streak divided by the
 * target length. It fetches at most the target number of recent reading-day timestamps for volumes
 * and walks them from newest to oldest. Each step compares a date with the one before it in local
 * time using the time zone offset.
 */
package com.mirivio.android.readinglife.awardsengine.progresscalculators;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.readinglife.awardsengine.AwardType;
import com.mirivio.android.readinglife.statsengine.StatsProvider;

import java.util.List;

public class ConsecutiveReadingDaysProgressCalculator implements ProgressCalculator {

    public static final ConsecutiveReadingDaysProgressCalculator INSTANCE = new ConsecutiveReadingDaysProgressCalculator();

    private ConsecutiveReadingDaysProgressCalculator() {
    }

    @Override
    public double initProgress(AwardType type) {
        return updateProgress(type);
    }

    @Override
    public double updateProgress(AwardType type) {
        int numConsecutiveDays = 0;
        int totalConsecutiveDays = type.getTotalCountToAchieve();
        // Only as many dates as the target are requested, since older days cannot lengthen a
        // streak that already meets the target.
        List<Long> mostRecentReadingDates = getStatsProvider().getAllReadingDayDates(totalConsecutiveDays, ContentType.Volume);
        long laterDate = 0;
        long timeZoneOffset = DateUtil.getTimeZoneOffset();
        for (int i = 0; i < mostRecentReadingDates.size(); i++) {
            if (i == 0) {
                // The most recent reading day always counts
                laterDate = mostRecentReadingDates.get(0);
                numConsecutiveDays++;
            } else {
                long currentDate = mostRecentReadingDates.get(i);
                if (DateUtil.isConsecutiveDay(currentDate, laterDate, timeZoneOffset)) {
                    numConsecutiveDays++;
                } else if (DateUtil.isDifferentDay(currentDate, laterDate, timeZoneOffset)) {
                    break; // A gap between reading days ends the streak
                }
                laterDate = currentDate;
            }
        }
        // An empty date list leaves the count at 0, so progress is 0.
        return (double) numConsecutiveDays / (double) totalConsecutiveDays;
    }

    StatsProvider getStatsProvider() {
        return Application.getAppComponent().statsProvider();
    }
}
