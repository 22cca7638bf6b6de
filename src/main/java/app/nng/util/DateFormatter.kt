package app.nng.util

import java.text.DateFormat
import java.text.FieldPosition
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {

        //---------------------------------------------------------------
        // Operation
        //---------------------------------------------------------------
        fun formatDate(date: Date?, timeFormat: String, replaceZeroHour: Boolean): String {

            if (date == null) return ""
            val dateFormat = SimpleDateFormat(timeFormat)
            val hourField = FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD)
            val timeStr = dateFormat.format(date, StringBuffer(), hourField).toString()
            var hour12 = false
            if (replaceZeroHour) {
                // The hour of the day, 00 for the first hour after midnight.
                val hour = SimpleDateFormat("HH").format(date)
                hour12 = hour == "00"
            }
            // Only the hour field ("HH") of the formatted text becomes 12.
            return if (hour12 && hourField.endIndex > hourField.beginIndex) timeStr.replaceRange(hourField.beginIndex, hourField.endIndex, "12") else timeStr
        }

}
