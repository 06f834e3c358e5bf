package com.rennetec.library;

import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eligibility rules kept as a JSON array string. A time is eligible if any one entry passes all of
 * its checks.
 */
public class Schedule implements Serializable {
    String schedule;

    // Advances a time until it matches accepted day of week.
    // Eg, currentTime is a Wednesday, and the accepted day of week is Tuesday - this moves to Tuesday
    // next week.
    private long advanceToWeekday (long currentTime, long acceptedDayOfWeek) {

        // Day numbers run from 0 for Sunday to 6. From Wednesday (3) to Tuesday (2) is 7 - (3 - 2)
        // = 6 days ahead.
        long weekday = getDayOfWeek(currentTime);
        long mod1 = 0L;

        // Simple case, today matches wanted day
        if (acceptedDayOfWeek == weekday) {
            // do nothing
        } else if (acceptedDayOfWeek > weekday) { // eg. wed -> thu
            mod1 += acceptedDayOfWeek - weekday;
        } else {
            // advance remaining days of the week to 7
            mod1 += 7 - ( weekday - acceptedDayOfWeek);
        }

        // advance mod days
        return currentTime + mod1 * 86400L * 1000L;
    }

    // Parse the start date out of the schedule object.
    private long parseStartDate (JSONObject scheduleObject) throws ParseException, JSONException {

        String dtStart = scheduleObject.getString("start_date");
        return parseDate(dtStart);
    }

    // Does a target cron value fall outside a field in a schedule json object?
    private Boolean matchesCronField (String field, long cronValue) {

        if (isWildcard(field)) {
            return false;
        }
        if (isRange(field)) {
            String[] rangeArray = field.split("-");
            long low = Long.valueOf(rangeArray[0]);
            long high = Long.valueOf(rangeArray[1]);
            if ((cronValue >= low) && (cronValue <= high)) {
                return false;
            }
            return true;
        } else if (hasList(field)) {
            String[] split = field.split(",");
            List<String> splitList = Arrays.asList(split);
            if (splitList.contains(String.valueOf(cronValue))) {
                return false;
            }
            return true;
        }
        else if (cronValue == Long.valueOf(field)) {
            return false;
        }
        return true;

    }

    // Does time occur before start date?
    private boolean isBeforeStartDate (long currentTime, JSONObject scheduleObject) throws ParseException, JSONException {
        if (!scheduleObject.has("start_date")) {
            return false;
        }
        return currentTime < this.parseStartDate(scheduleObject);
    }

    // Is the cron value a wildcard?
    private boolean isWildcard (String cronString) {
        return cronString.equals("*");
    }

    // Get time zone offset
    private long getTimeZoneOffset () {
        Calendar calendar = Calendar.getInstance();
        long ret = calendar.get(Calendar.ZONE_OFFSET);
        ret += calendar.get(Calendar.DST_OFFSET);
        return ret;
    }

    // Get the next value allowed by a cron field, starting at target. A list wraps
    // around to its first entry when target lies outside it; -1 if nothing is found.
    private long nextCronValue (String valueField, long target) {

        long ret;
        if (isWildcard(valueField)) {
            ret = target;
        } else if (isRange(valueField)) {
            String[] rangeArray = valueField.split("-");
            ret = Long.valueOf(rangeArray[0]);
            long stop = Long.valueOf(rangeArray[1]);
            // Inside a range this returns target. For "1-5", target 0 gives 1,
            // target 2 gives 2, and target 6 falls back to 1.
            long candidate = target < ret ? ret : target;
            if (candidate <= stop) {
                ret = candidate;
            }
        } else if (hasList(valueField)) {
            String[] split = valueField.split(",");
            List<String> splitList = Arrays.asList(split);
            if (splitList.contains(String.valueOf(target))) { //we match!
                return target;
            }
            ret = -1;
            long first = Long.valueOf(split[0]);
            long last = Long.valueOf(split[split.length-1]);
            // Outside the list's first to last bounds wraps to the first entry. This relies on the
            // list being in ascending order.
            if ((target < first) || (target > last))  {
                return first;
            }
            // find the entry following target
            for (int i = 0; i < split.length - 1; i++) {
                long a = Long.valueOf(split[i]);
                long b = Long.valueOf(split[i+1]);
                if ((target >= a) && (target < b)) {
                    return b;
                }
            }
        }
        else {
            ret = Long.valueOf(valueField);
        }

        return ret;
    }

    // Is time after end date?
    private boolean isAfterEndDate (long currentTime, JSONObject scheduleObject) throws ParseException, JSONException {

        if (!scheduleObject.has("end_date")) {
            return false;
        }
        return currentTime > this.parseDate(scheduleObject.getString("end_date"));
    }

    // Is there a list in this string?
    private boolean hasList (String stringValue) {
        return stringValue.contains(",");
    }

    // Does this schedule have an interval specifier?
    private boolean hasInterval (JSONObject scheduleObject) throws JSONException {
        if (!scheduleObject.has ("interval")) {
            return false;
        }
        return  Long.valueOf(scheduleObject.getString("interval")) > 0;
    }

    // What year is this time in, in UTC?
    private long getYear (long currentTime) {
        return getUtcCalendar(currentTime).get(Calendar.YEAR);
    }

    // Must not be on the interval cycle.
    private boolean isOffInterval (long currentTime, JSONObject scheduleObject) throws ParseException, JSONException {
        if (!hasInterval(scheduleObject)) {
            return false;
        }
        String dtStart = scheduleObject.getString("start_date");
        String interval = scheduleObject.getString("interval");

        // Counts whole days since start_date. With interval 3, days 0, 3, 6 and so on are on the
        // cycle. This reads start_date, so an interval without one throws JSONException.
        long daysLater = (currentTime - parseDate(dtStart)) / 86400000;
        long mod = daysLater % Long.valueOf(interval);
        if (mod == 0) {
            return false;
        }
        return true;
    }

    // Is there a range in this string?
    private boolean isRange (String cronString) {
        return cronString.contains("-");
    }

    // Get month of year - 1-12 type value
    private long getMonth (long currentTime) {
        return getUtcCalendar(currentTime).get(Calendar.MONTH) + 1;
    }

    // Parse a datetime value.
    private long parseDate (String dateString) throws ParseException {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf1.parse(dateString).getTime();
    }

    // Is the time of day before the start time?
    private boolean isBeforeStartTime (long currentTime, JSONObject scheduleObject) throws ParseException, JSONException
    {
        boolean retVal=false;

        if (scheduleObject.has("start_time")) {
            // The remainder of the timestamp over 86400000 is the time of day in ms, here in the
            // already offset local time.
            long targetDay = currentTime % 86400000; // millis in a day
            String timeStart = scheduleObject.getString("start_time");
            long startTime = parseTime(timeStart);
            startTime = startTime % 86400000;
            if (targetDay < startTime) {
                retVal = true;
            }
        }
        return retVal;
    }

    // What day of the month is this timestamp in? 1-31
    private long getDayOfMonth (long currentTime) {
        return getUtcCalendar(currentTime).get(Calendar.DAY_OF_MONTH);
    }

    // Get a time value in milliseconds since the epoch.
    private long parseTime (String timeString) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss",Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.parse(timeString).getTime();
    }

    // End time for schedule for current day exceeded?
    private boolean isAfterEndTime (long currentTime, JSONObject scheduleObject) throws ParseException, JSONException {
        boolean retVal = false;
        if (scheduleObject.has("end_time")) {

            String end = scheduleObject.getString("end_time");
            long endTime = parseTime(end);
            endTime = endTime % 86400000; // millis in a day
            // The end time is inclusive. A time exactly at end_time still passes.
            if ((currentTime % 86400000) > endTime) {
                retVal = true;
            }
        }
        return retVal;
    }

    // What week of the month is this time?
    private long getWeekOfMonth (long currentTime) {
        return getUtcCalendar(currentTime).get(Calendar.WEEK_OF_MONTH);
    }

    // Does time fall outside the cron specification?
    private boolean matchesCron (long currentTime, JSONObject scheduleObject)  throws JSONException {
        if (!scheduleObject.has("cron")) {
            return false;
        }

        JSONObject cron = scheduleObject.getJSONObject("cron");
        boolean retVal = (matchesYear (currentTime,cron) ||
                          matchesMonth (currentTime,cron) ||
                          matchesDay (currentTime,cron) ||
                          matchesWeek (currentTime,cron) ||
                          matchesWeekday (currentTime,cron));
        return retVal;
    }

    // What day of the week is this timestamp on - UTC. 0-6
    private long getDayOfWeek (long currentTime) {
        return getUtcCalendar(currentTime).get(Calendar.DAY_OF_WEEK)-1;
    }

    // Does year fall outside the cron specification?
    private boolean matchesYear (long currentTime, JSONObject cronObject) throws JSONException
    {
        return matchesCronField (cronObject.getString("year"), getYear(currentTime));
    }

    // Get Calendar in UTC at time.
    private Calendar getUtcCalendar (long currentTime) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC")) ;
        c.setTimeInMillis(currentTime);
        return c;
    }

    // Does month fall outside the cron specification?
    private boolean matchesMonth (long currentTime, JSONObject cronObject) throws JSONException
    {
        return matchesCronField (cronObject.getString("month"), getMonth(currentTime));
    }

    // Does day of month fall outside the cron specification?
    private boolean matchesDay (long currentTime, JSONObject cronObject) throws JSONException
    {
        return matchesCronField (cronObject.getString("day"), getDayOfMonth(currentTime));
    }

    // Does week of the month fall outside the cron specification?
    private boolean matchesWeek (long currentTime, JSONObject cronObject) throws JSONException
    {
        return matchesCronField (cronObject.getString("week"), getWeekOfMonth(currentTime));
    }

    // Does weekday fall outside the cron specification?
    private boolean matchesWeekday (long currentTime, JSONObject cronObject) throws JSONException
    {
        return matchesCronField (cronObject.getString("weekday"),getDayOfWeek(currentTime));
    }

    // Get next date in which weekday is satisfied.
    private long nextCronDate (long currentTime, JSONObject schedule)  {
        if (!schedule.has("cron")) {
            return currentTime;
        }

        try {
            JSONObject cron = schedule.getJSONObject("cron");
            long weekDay = this.getDayOfWeek(currentTime);
            long nextCronValue = this.nextCronValue(cron.getString("weekday"), weekDay);
            if (nextCronValue >= 0) {
                return this.advanceToWeekday (currentTime, nextCronValue);
            }
        } catch (JSONException e) {
            Log.e("ProximitySDK", "getDateWithNextCronDayOfWeek: Couldn't set cron schedule: " + e.getMessage());
        }
        return -1;
    }

    // Apply start time to timestamp.
    private long applyStartTime (long targetTime, JSONObject scheduleObject) throws ParseException, JSONException {
        // move to start date
        if (scheduleObject.has("start_time")) {
            String timeStart = scheduleObject.getString("start_time");
            long startTime = parseTime(timeStart);
            startTime = startTime % 86400000; // millis in a day
            long dayAt = targetTime % 86400000; // millis in a day

            // subt the daystamp leaves us the time value
            startTime = startTime - dayAt;
            targetTime += startTime;
        }
        return targetTime;
    }

    // convert schedule string to JSONAray
    protected JSONArray parseSchedule () {
        JSONArray ret = null;
        try {
            // Returns null when the stored string is not a JSON array. Callers must check for
            // that.
            ret = new JSONArray(schedule);
        } catch (JSONException e) {
            Log.e ("ProximitySDK", "Couldn't create JSONArray from schedule: " + e.getMessage());
        }
        return ret;
    }

    // Is the target time eligible for this schedule?
    public boolean isEligible (long now) {

        boolean ret = false; // assume not eligible
        if (schedule == null) {
            return false;
        }

        // schedule is a JSON array of valid schedule descriptors. If any match,
        // we are eligible.
        JSONArray scheduleArray = parseSchedule();
        if (scheduleArray == null) {
            return false;
        }

        // The offset is added once here. All later checks compare local wall time as if it were
        // UTC.
        now += getTimeZoneOffset();

        // Range start and stop
        for (int i = 0; i < scheduleArray.length(); i++) {
            try {
                JSONObject scheduleObject = scheduleArray.getJSONObject(i);

                if (this.isBeforeStartDate(now, scheduleObject)) {
                    continue;
                }
                if (this.isAfterEndDate (now,scheduleObject)) {
                    continue;
                }

                // Is off interval
                if (this.isOffInterval(now, scheduleObject)) {
                   continue; // is off interval
                }
                // Times
                if (this.isBeforeStartTime(now, scheduleObject)) {
                   continue;
                }
                if (this.isAfterEndTime(now, scheduleObject)) {
                   continue;
                }

                if (this.matchesCron (now,scheduleObject)) {
                    continue;
                }
                // Parsed and matched
                return true;

            } catch (JSONException | ParseException | NumberFormatException e) {
                Log.e("ProximitySDK", "Couldn't set schedule: " + e.getMessage());
            }
        }
        // Not Eligible, based on schedule
        return ret;
    }

    /**
     * Set the schedule.
     * @param schedule JSONArray of schedule structures.
     * @return true on success
     */
    public boolean setSchedule (JSONArray schedule) {
        if (schedule == null) {
            return false;
        }
        this.schedule = schedule.toString();
        return true;
    }

    /**
     * Get the next time at which the schedule is eligible
     * @param now current time
     * @return timestamp in milliseconds since the epoch at which schedule is next eligible to trigger, or -1
     */
    public long getNextEligibleDate (long now)  {

        if (this.isEligible(now)) {
            return now;
        }

        if (this.schedule == null) {
            return -1;
        }
        // If the stored schedule cannot be parsed this is null and no date is returned.
        JSONArray scheduleArray = this.parseSchedule();
        if (scheduleArray == null) {
            return -1;
        }
        long retVal = -1;

        // move to start date
        // start time
        // end time
        // if after end time, advance to next day 0000
        // advance to cron date

        now += getTimeZoneOffset();
        long targetTime = -1;

        for (int i = 0; i < scheduleArray.length(); i++) {
            try {
                JSONObject scheduleObject = scheduleArray.getJSONObject(i);
                if (this.isAfterEndDate(now, scheduleObject)) {
                    continue; //skip it
                }

                if (this.isBeforeStartDate(now, scheduleObject)) {
                    targetTime = this.parseStartDate(scheduleObject);
                } else {
                    targetTime = now;
                }

                if (this.isBeforeStartTime(targetTime,scheduleObject)) {
                    targetTime = this.applyStartTime (targetTime, scheduleObject);
                }

                if (this.isAfterEndTime(targetTime,scheduleObject)) {
                    targetTime = this.applyStartTime (targetTime + 86400000, scheduleObject);
                }

                if (this.isOffInterval(targetTime, scheduleObject)) {
                    long interval = Long.valueOf(scheduleObject.getString("interval"));
                    long daysLater = (targetTime - this.parseStartDate(scheduleObject)) / 86400000;
                    targetTime = this.applyStartTime (targetTime - targetTime % 86400000 + (interval - daysLater % interval) * 86400000L, scheduleObject);
                }

                if (scheduleObject.has("cron"))  {
                    JSONObject cron = scheduleObject.getJSONObject("cron");
                    // The cron weekday is checked against targetTime, so a move to a
                    // later start date or day is taken into account.
                    if (this.matchesWeekday(targetTime,cron)) {
                        targetTime = this.nextCronDate (targetTime,scheduleObject);
                        targetTime = this.applyStartTime (targetTime, scheduleObject);
                    }
                }

            } catch (Exception e) {
                targetTime = -1; // not eligible
                Log.e("ProximitySDK", "getNextEligibleDate: Couldn't set schedule: " + e.getMessage());
            }
            // Across entries the earliest candidate is kept. Values of 0 or below,
            // including the -1 failure value, are ignored.
            if (targetTime > 0) {
                if (retVal < 0 || targetTime < retVal) {
                    retVal = targetTime;
                }
            }
        }
        if (retVal > 0) {
            // Undoes the offset added above to return epoch milliseconds. A result of -1 is left
            // unchanged.
            retVal = retVal - this.getTimeZoneOffset();
        }
        return retVal;
    }

}
