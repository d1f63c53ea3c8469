/*
 * Converts dates between text patterns and Calendar or Date values, checks a birth date against a
 * minimum age, and measures the gap between two Dates. Every formatter is built per call with
 * Locale.US, so month names and digits do not follow the device language. On a caught failure the
 * string methods return an empty string, the calendar method returns the current moment and the
 * age checks return false.
 */
package com.pelvara.rjmp.helper

import android.util.Log

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateHelper {

    const val DATE_FORMAT_DD_MM_YYYY = "dd/MM/yyyy"
    const val DATE_FORMAT_DD_MMM_YYYY = "dd/MMM/yyyy"
    const val DATE_FORMAT_YYYY_MM_DD = "yyyy/MM/dd"

    /**
     * Parses with sourceFormat and re-formats with destFormat, so "05/03/2021" from dd/MM/yyyy to
     * yyyy/MM/dd gives "2021/03/05".
     */
    fun getFormattedDate(sourceFormat: String, destFormat: String, dateString: String): String {
        val sdfSource = SimpleDateFormat(sourceFormat, Locale.US)
        val sdfAfter = SimpleDateFormat(destFormat, Locale.US)
        var date = ""
        try {
            val dob = sdfSource.parse(dateString)
            date = sdfAfter.format(dob)
        } catch (e: Exception) {
            Log.e("get formatted ex", e.message!!)
        }
        return date
    }


    fun getFormattedDate(sourceFormat: String, date: Calendar?): String {
        val sdfSource = SimpleDateFormat(sourceFormat, Locale.US)
        var d = ""
        try {
            d = sdfSource.format(date?.time)
        } catch (e: Exception) {
            LogHelper.e("get formatted ex", e.message!!)
        }
        return d
    }

    fun getFormattedCalendarRemoveTime(sourceFormat: String, dateString: String?): Calendar {
        val sdfSource = SimpleDateFormat(sourceFormat, Locale.US)
        try {
            val dob = sdfSource.parse(dateString)
            val calendar = Calendar.getInstance()
            calendar.time = dob
            // Zeroing hour, minute and second leaves only the day, so patterns that carry a time
            // still compare as whole days.
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            return calendar
        } catch (e: Exception) {
            LogHelper.e("get formatted ex", e.message!!)
        }
        return Calendar.getInstance()
    }

    fun isUserYounger(date: String, sourceFormat: String, minimumAge: Int): Boolean {
        var isYounger = false
        try {
            val format = SimpleDateFormat(sourceFormat, Locale.US)
            val birthDate = format.parse(date)
            val c = GregorianCalendar.getInstance()
            // Moves now back minimumAge years; the user is younger when born after that cutoff. A
            // birth date on the cutoff day parses to midnight, which is earlier than the cutoff's
            // current time, so someone turning minimumAge today is not younger.
            c[Calendar.YEAR] -= minimumAge
            val then = c.time
            isYounger = then.before(birthDate)
        } catch (ignore: Exception) {
        }
        return isYounger
    }

    fun isUserYoungerCalendar(birthDate: Calendar, minimumAge: Int): Boolean {
        var isYounger = false
        try {

            val c = GregorianCalendar.getInstance()
            c[Calendar.YEAR] -= minimumAge
            val then = c.time
            isYounger = then.before(birthDate.time)
        } catch (ignore: Exception) {
        }
        return isYounger
    }

    fun compareDate(date1: Date, date2: Date): Boolean {
        return date1.before(date2)
    }

    /**
     * Returns only the ordering from compareTo (negative, zero or positive), not an amount of
     * time.
     */
    fun differenceDate(date1: Date, date2: Date): Int {
        return date1.compareTo(date2)
    }

    /**
     * Absolute gap in whole minutes, truncated: 150 seconds apart gives 2, whichever argument is
     * earlier.
     */
    fun differenceInMinutes(date1: Date, date2: Date): Int {
        var minute = 0
        if (date1.before(date2)) {
            minute = ((date2.time - date1.time) / (60 * 1000)).toInt()
        } else {
            minute = ((date1.time - date2.time) / (60 * 1000)).toInt()

        }
        return minute
    }

    /**
     * Absolute gap as hours:minutes with unpadded minutes: 3 hours 5 minutes gives "3:5", 25 hours
     * gives "25:0".
     */
    fun differenceInHourMinutes(date1: Date, date2: Date): String {
        var time = ""
        if (date1.before(date2)) {
            val dateDiff = date2.time - date1.time
            time =
                ("${(dateDiff / (60 * 60 * 1000)).toInt()}:${(dateDiff / (60 * 1000)).toInt() % 60}")
        } else {
            val dateDiff = date1.time - date2.time
            time =
                ("${(dateDiff / (60 * 60 * 1000)).toInt()}:${(dateDiff / (60 * 1000)).toInt() % 60}")
        }
        return time
    }
}
