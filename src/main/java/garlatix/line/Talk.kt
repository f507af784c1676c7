/*
 * Turns one chat-log line of the form "H:MM<tab>name<tab>message" into a Talk. It keeps the
 * calendar date of a supplied Date, sets the hour and minute from the line in Asia/Tokyo time, and
 * copies that instant into separate year, month, day, hour and minute fields. A message can later
 * grow through appendContent.
 */
package garlatix.line

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Talk(
        val postedAt: Date,
        val user: String,
        var content: String,
        var year: Int,
        var month: Int,
        var day: Int,
        var hour: Int,
        var min: Int) {
    companion object {
        /**
         * The user group is lazy, so it stops at the first tab after the time, and the message
         * keeps any further tabs: "9:05\tA\tB\tC" gives user "A" and content "B\tC".
         */
        private val REGEX = Regex("^(\\d{1,2}):(\\d{2})\\t(.*?)\\t(.*)$")

        //        0:00	name	message
        fun match(source: String): Boolean {
            return REGEX.containsMatchIn(source)
        }

        fun create(date: Date, source: String): Talk {
            val result = REGEX.matchEntire(source)
            // The source must match the pattern, or the !! throws a NullPointerException.
            val groupValues = result!!.groupValues

            val calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"), Locale.JAPAN)
            calendar.time = date
            // Hour 24 becomes 00 on the same calendar date, not the next day. Seconds and
            // milliseconds are kept from the date.
            calendar[Calendar.HOUR_OF_DAY] = if (groupValues[1].toInt() == 24) 0 else groupValues[1].toInt()
            calendar[Calendar.MINUTE] = groupValues[2].toInt()

            return Talk(calendar.time,
                    groupValues[3],
                    groupValues[4],
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH],
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE]
            )
        }
    }

    fun appendContent(content: String) {
        this.content += "\n" + content
    }

    /**
     * Only postedAt, user and content are compared, so two talks that differ only in their split
     * date fields still count as the same.
     */
    fun isSame(other: Talk): Boolean {
        return this.postedAt == other.postedAt
                && this.user == other.user
                && this.content == other.content
    }
}
