/*
 * Runs AnalysisResultPresenter.load on talks timed relative to now and checks the strings and card
 * names it hands the view. A recording view keeps only the values these tests compare, and each
 * load gets a fresh recorder and the same stub room.
 */
package garlatix.line

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

/** AnalysisResultPresenter's formatting rules, read from a view that records what load() shows. */
@RunWith(RobolectricTestRunner::class)
class AnalysisResultPresenterTest {
    /**
     * Values go into shown under short keys; each added card's name goes into cards, whichever
     * overload the presenter calls.
     */
    private class Recorder : AnalysisResultView {
        val shown = HashMap<String, String>()
        val cards = mutableListOf<String>()
        override fun showWeekChart(talksByDate: List<Pair<String, List<Talk>>>) {}
        override fun showWeekTalkCount(weekTalkCount: String) {}
        override fun showWeekCallTime(weekCallTime: String) { shown["weekCall"] = weekCallTime }
        override fun showTotalTalkCount(totalTalkCount: String) {}
        override fun showTotalCallTime(totalCallTime: String) { shown["totalCall"] = totalCallTime }
        override fun showTalkBeginDate(talkBeginDate: String) {}
        override fun showTotalDays(totalDays: String) { shown["days"] = totalDays }
        override fun showLineUseDays(lineUseDays: String) { shown["useDays"] = lineUseDays }
        override fun showLineUseRate(lineUseRate: String) { shown["rate"] = lineUseRate }
        override fun showTalkCountPerDay(talkCountPerDay: String) { shown["talksPerDay"] = talkCountPerDay }
        override fun showCallTimePerDay(callTimePerDay: String) { shown["callPerDay"] = callTimePerDay }
        override fun addAnalysisView(name: String, counting: String, talks: List<Talk>) { cards += name }
        override fun addAnalysisView(name: String, counting: String, map: Map<String, Int>) { cards += name }
    }

    /** A talk posted daysAgo days before now. */
    private fun talk(content: String, daysAgo: Double = 0.0, user: String = "山田"): Talk {
        // Fractional days shift the time by hours: 2.5 days is 216000000 ms back.
        val at = Date(System.currentTimeMillis() - (daysAgo * 86400000).toLong())
        val c = Calendar.getInstance().apply { time = at }
        // Calendar months are zero-based, so one is added; the talk's fields all come from its own
        // post time.
        return Talk(at, user, content, c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DATE], c[Calendar.HOUR_OF_DAY], c[Calendar.MINUTE])
    }

    private fun load(vararg talks: Talk) =
            Recorder().also { AnalysisResultPresenter(it, Room(1, "部屋", "山田", Date(), 0, 0), talks.toList()).load() }

    @Test
    fun callTimesDropOnlyLeadingZeroUnitsAndTheWeekCountsOnlyItsOwnCalls() {
        // Hours show only when non-zero, minutes when hours or minutes are, seconds always:
        // 1:00:05 keeps 0分, 2:00 becomes 2分0秒 and 0:07 becomes 7秒.
        assertEquals("1時間0分5秒", load(talk("通話時間 1:00:05")).shown["weekCall"])
        assertEquals("2分0秒", load(talk("通話時間 2:00")).shown["weekCall"])
        assertEquals("7秒", load(talk("通話時間 0:07")).shown["weekCall"])
        // The ten-day-old call is left out of the week's total but counted in the overall total:
        // 5:00 plus 0:30 is 5分30秒.
        val older = load(talk("通話時間 5:00", daysAgo = 10.0), talk("通話時間 0:30"))
        assertEquals("30秒", older.shown["weekCall"])
        assertEquals("5分30秒", older.shown["totalCall"])
    }

    @Test
    fun perDayValuesAndTheUseRateAreTruncatedAndZeroDaysDividesByNothing() {
        // Begun 2.5 days ago: three days counted, talks on two of them, 100 seconds of calls.
        val three = load(talk("こんにちは", daysAgo = 2.5), talk("通話時間 1:40"))
        // Three days with talks on two: the rate 2/3 shows as 66％ with its fraction dropped, 2
        // talks over 3 days as 0.67回, 100 seconds over 3 days as 33秒, and the day counts are
        // padded to three characters.
        assertEquals(mapOf("days" to "  3日", "useDays" to "  2日", "rate" to "66％", "talksPerDay" to "0.67回", "callPerDay" to "33秒"),
                three.shown.filterKeys { it in setOf("days", "useDays", "rate", "talksPerDay", "callPerDay") })
        val none = load()
        // With no talks every value shows as zero instead of failing on a division by zero days.
        assertEquals(mapOf("days" to "  0日", "useDays" to "  0日", "rate" to "0％", "talksPerDay" to "0.00回", "callPerDay" to "0秒"),
                none.shown.filterKeys { it in setOf("days", "useDays", "rate", "talksPerDay", "callPerDay") })
    }

    @Test
    fun theCancelledCallCardShowsOnlyForExactlyTwoUsers() {
        val cancelled = string(R.string.call_cancell_count)
        // One user gives no cancelled-call card, two users give one, and three give none again.
        assertFalse(cancelled in load(talk("不在着信")).cards)
        assertTrue(cancelled in load(talk("不在着信"), talk("やあ", user = "佐藤")).cards)
        assertFalse(cancelled in load(talk("不在着信"), talk("やあ", user = "佐藤"), talk("どうも", user = "鈴木")).cards)
    }
}
