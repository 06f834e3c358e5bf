/*
 * Turns a count of remaining seconds into localized approximate text: hours and leftover minutes
 * with plural or abbreviated units wrapped in an "about" string, or a less-than-a-minute message.
 * Leftover seconds are dropped.
 */
package com.mirivio.android.storage.filetransfer.progress

import android.content.Context

import com.mirivio.android.walmart.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SecondsToApproximateTime
@Inject constructor(private val context: Context) {

    fun convert(seconds: Long): String {
        // Both conversions truncate. For example, 3725 s gives 1 hour and 62 minutes, and the
        // modulo below reduces that to 2 minutes.
        val numHours = TimeUnit.SECONDS.toHours(seconds)
        var numMinutes = TimeUnit.SECONDS.toMinutes(seconds)
        if (numMinutes >= TimeUnit.HOURS.toMinutes(1L)) {
            // keep only the minutes past the last full hour
            numMinutes %= TimeUnit.HOURS.toMinutes(1L)
        }

        val hourUnit = context.resources.getQuantityString(R.plurals.time_hours, numHours.toInt())
        val minuteUnit = context.resources.getQuantityString(R.plurals.time_minutes, numMinutes.toInt())
        val hourUnitAbbreviated = context.getString(R.string.hour_abbreviation)
        val minuteUnitAbbreviated = context.getString(R.string.minute_abbreviation)

        return when {
            // Example: 3725 s gives "1 <hour abbreviation> 2 <minute abbreviation>" inside the
            // about text.
            numHours > 0L && numMinutes > 0L -> addAboutString("$numHours $hourUnitAbbreviated $numMinutes $minuteUnitAbbreviated")
            // Whole hours, e.g. 7200 s, use the full plural unit: "2 <hours>".
            numHours > 0L && numMinutes < 1L -> addAboutString("$numHours $hourUnit")
            // Under an hour, e.g. 150 s, gives "2 <minutes>".
            numHours < 1L && numMinutes > 0L -> addAboutString("$numMinutes $minuteUnit")
            else -> context.getString(R.string.file_transfer_progress_remaining_text_less_than_one_minute)
        }
    }

    private fun addAboutString(time: String) =
            context.getString(R.string.file_transfer_progress_remaining_text_about, time)
}
