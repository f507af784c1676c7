/*
 * Computes chat statistics from a list of parsed talk messages. The lazy groupByType sorts each
 * message once into one of six kinds by comparing its content with localized resource strings, and
 * groupByCallTime and groupTalkStringCountUsers read from those buckets. Companion functions group
 * any talk list by user, packed date, packed year-month or hour, and parse call durations into
 * seconds. Date helpers measure from the earliest postedAt.
 */
package garlatix.line

import android.text.format.DateFormat
import android.text.format.DateUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap

class LineTalkAnalyzer(val talks: List<Talk>) {
    fun all(): List<Talk> {
        return talks
    }

    /**
     * Built on first access and then cached, so the first access needs string resources to be
     * available. All six keys are always present, and a list may be empty.
     */
    val groupByType: Map<String, List<Talk>> by lazy {
        val talksMap = HashMap<String, List<Talk>>()
        val others = ArrayList<Talk>()
        val stamps = ArrayList<Talk>()
        val images = ArrayList<Talk>()
        val movies = ArrayList<Talk>()
        val calls = ArrayList<Talk>()
        val absence_calls = ArrayList<Talk>()
        // Checks run in order and each talk lands in the first bucket it matches; absence and
        // cancel texts are tested before the phone-time prefix, so they are never counted as
        // calls.
        talks.forEach { talk ->
            if (talk.content == "[" + string(R.string.line_stamp) + "]") stamps.add(talk)
            else if (talk.content == "[" + string(R.string.line_photo) + "]") images.add(talk)
            else if (talk.content == "[" + string(R.string.line_movie) + "]") movies.add(talk)
            else if (talk.content == string(R.string.line_absence_call)
                || talk.content == string(R.string.line_call_cancell)) absence_calls.add(talk)
            else if (talk.content.startsWith(string(R.string.line_phone_time))) calls.add(talk)
            else others.add(talk)
        }
        talksMap.put("other", others)
        talksMap.put("stamp", stamps)
        talksMap.put("image", images)
        talksMap.put("movie", movies)
        talksMap.put("call", calls)
        talksMap.put("absence_call", absence_calls)
        talksMap
    }

    /**
     * Pairs each "call" talk with its length in seconds, and drops talks whose text matches
     * neither pattern.
     */
    fun groupByCallTime(): List<Pair<Long, Talk>> {
        val callTimes = ArrayList<Pair<Long, Talk>>()
        // Matches the label, a space, then H:M:S or M:S, with up to two digits in each field.
        val hourRegex = Regex("^" + string(R.string.line_phone_time) + " (\\d{0,2}):(\\d{0,2}):(\\d{0,2})$")
        val minuteRegex = Regex("^" + string(R.string.line_phone_time) + " (\\d{0,2}):(\\d{0,2})$")
        groupByType["call"]?.forEach {
            val result = hourRegex.matchEntire(it.content)?.groupValues
            var groups: List<String>? = null
            if (result != null) {
                groups = result
            } else {
                val result = minuteRegex.matchEntire(it.content)
                if (result != null) {
                    groups = result.groupValues
                }
            }
            if (groups != null) {
                // groupValues holds the whole match at index 0, so H:M:S gives size 4 and M:S
                // gives size 3; for example "label 1:02:03" gives 3600+120+3 = 3723 and "label
                // 12:34" gives 754.
                if (groups.size == 4) { // have hour
                    val time = groups.get(1).toLong() * 60 * 60 + groups.get(2).toLong() * 60  + groups.get(3).toLong()
                    callTimes.add(Pair(time, it))
                } else { // no hour
                    val time = groups.get(1).toLong() * 60 + groups.get(2).toLong()
                    callTimes.add(Pair(time, it))
                }
            }
        }
        return callTimes
    }

    /**
     * Formats the earliest postedAt with the date pattern resource, and an empty list gives "".
     */
    fun beginDate() = talks.minByOrNull { it.postedAt }?.let { DateFormat.format(string(R.string.date), it.postedAt).toString() } ?: ""

    /**
     * Counts whole elapsed days from the earliest message to now, rounded down, plus one for the
     * start day; zero elapsed days are first raised to one, so 0 and 1 both give 2, and 5 gives 6.
     * An empty list gives 0.
     */
    fun totalDays(): Int {
        return talks.minByOrNull { it.postedAt }?.let {
            val begin = it.postedAt
            val now = Calendar.getInstance().timeInMillis
            var time = now - begin.time
            time /= DateUtils.DAY_IN_MILLIS
            if (time == 0L) time++
            time + 1
        }?.toInt() ?: 0
    }

    fun lineUseDays(): Int {
        // Counts distinct days that have messages; the separators keep month 1 day 11 apart from
        // month 11 day 1.
        val dates = talks.map { "${it.year}/${it.month}/${it.day}/" }.distinct()
        return dates.size
    }

    /**
     * Sums the character counts of each user's "other" messages; toMap keeps the descending order,
     * and ties keep groupUsers' name order because the sort is stable.
     */
    fun groupTalkStringCountUsers(): Map<String, Int> {
        return groupUsers(groupByType["other"]!!)
            .map { Pair(it.key, it.value.map { it.content.length }.sum()) }
            .sortedByDescending { it.second }
            .toMap()
    }

    companion object {
        /**
         * Keeps each user's messages in their input order, but toSortedMap returns the users
         * sorted by name rather than in order of first appearance.
         */
        fun groupUsers(talks: List<Talk>): Map<String, List<Talk>> {
            val users = LinkedHashMap<String, MutableList<Talk>>()
            talks.forEach {
                var allTalks = users.get(it.user)
                if (allTalks == null) {
                    allTalks = ArrayList<Talk>()
                    users.put(it.user, allTalks)
                }
                allTalks.add(it)
            }
            return users.toSortedMap()
        }

        /**
         * Keys can be read by displayYMD, and they follow the order of first appearance, not
         * sorted order.
         */
        fun groupByDate(talks: List<Talk>): Map<Int, List<Talk>> {
            val allDate = LinkedHashMap<Int, MutableList<Talk>>()
            talks.forEach {
                val date = it.year * 10000 + it.month * 100 + it.day
                var allTalks = allDate.get(date)
                if (allTalks == null) {
                    allTalks = ArrayList<Talk>()
                    allDate.put(date, allTalks)
                }
                allTalks.add(it)
            }
            return allDate
        }

        /**
         * The day part is zero, so month 4 of year 123 gives 1230400, which suits displayYM.
         */
        fun groupByYearMonth(talks: List<Talk>): Map<Int, List<Talk>> {
            val allDate = LinkedHashMap<Int, MutableList<Talk>>()
            talks.forEach {
                val date = it.year * 10000 + it.month * 100
                var allTalks = allDate.get(date)
                if (allTalks == null) {
                    allTalks = ArrayList<Talk>()
                    allDate.put(date, allTalks)
                }
                allTalks.add(it)
            }
            return allDate
        }

        /**
         * Only hours that have messages appear as keys.
         */
        fun groupByHour(talks: List<Talk>): Map<Int, List<Talk>> {
            val allHour = LinkedHashMap<Int, MutableList<Talk>>()
            talks.forEach {
                var allTalks = allHour.get(it.hour)
                if (allTalks == null) {
                    allTalks = ArrayList<Talk>()
                    allHour.put(it.hour, allTalks)
                }
                allTalks.add(it)
            }
            return allHour
        }

        /**
         * Parses the same way as groupByCallTime but over any given list, wrapping each result in
         * CallTalk and skipping talks that are not call durations.
         */
        fun callTimes(talks: List<Talk>): List<CallTalk> {
            val callTalks = ArrayList<CallTalk>()
            val hourRegex = Regex("^" + string(R.string.line_phone_time) + " (\\d{0,2}):(\\d{0,2}):(\\d{0,2})$")
            val minuteRegex = Regex("^" + string(R.string.line_phone_time) + " (\\d{0,2}):(\\d{0,2})$")
            talks.forEach {
                val result = hourRegex.matchEntire(it.content)?.groupValues
                var groups: List<String>? = null
                if (result != null) {
                    groups = result
                } else {
                    val result = minuteRegex.matchEntire(it.content)
                    if (result != null) {
                        groups = result.groupValues
                    }
                }
                if (groups != null) {
                    if (groups.size == 4) { // have hour
                        val time = groups.get(1).toLong() * 60 * 60 + groups.get(2).toLong() * 60  + groups.get(3).toLong()
                        callTalks.add(CallTalk(it, time))
                    } else { // no hour
                        val time = groups.get(1).toLong() * 60 + groups.get(2).toLong()
                        callTalks.add(CallTalk(it, time))
                    }
                }
            }
            return callTalks
        }
    }
}
