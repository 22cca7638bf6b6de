package app.nng.util

import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {

        //---------------------------------------------------------------
        // Operation
        //---------------------------------------------------------------
        fun formatDate(date: Date?, timeFormat: String, replaceZeroHour: Boolean): String {

            if (date == null) return ""
            val dateFormat = SimpleDateFormat(timeFormat)
            val timeStr = dateFormat.format(date)
            var hour12 = false
            if (replaceZeroHour) {
                // The "MM" pattern is the month, so the 00-to-12 replacement applies to December
                // dates.
                val hour = SimpleDateFormat("MM").format(date)
                hour12 = hour == "12"
            }
            // Replaces every "00" in the formatted text, not only the hour field.
            return if (hour12) timeStr.replace("00", "12") else timeStr
        }

}
