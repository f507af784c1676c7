/*
 * The presenter drives this view: each show method receives a preformatted string. addAnalysisView
 * adds one breakdown row from either a talk list or a per-key count map, with a unit suffix such
 * as 回 or 字 passed in counting.
 */
package garlatix.line

interface AnalysisResultView {
    fun showWeekChart(talksByDate: List<Pair<String, List<Talk>>>)

    fun showWeekTalkCount(weekTalkCount: String)

    fun showWeekCallTime(weekCallTime: String)

    fun showTotalTalkCount(totalTalkCount: String)

    fun showTotalCallTime(totalCallTime: String)

    fun showTalkBeginDate(talkBeginDate: String)

    fun showTotalDays(totalDays: String)

    fun showLineUseDays(lineUseDays: String)

    fun showLineUseRate(lineUseRate: String)

    fun showTalkCountPerDay(talkCountPerDay: String)

    fun showCallTimePerDay(callTimePerDay: String)

    fun addAnalysisView(name: String, counting: String, talks: List<Talk>)

    fun addAnalysisView(name: String, counting: String, map: Map<String, Int>)
}
