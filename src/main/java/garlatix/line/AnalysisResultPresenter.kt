/*
 * Turns a room's talks into display strings and chart data and pushes them into an
 * AnalysisResultView. Two lazy values hold the shared state: a LineTalkAnalyzer over a copy of the
 * talks, and the talks bucketed into the seven days ending today. load() reads both and formats
 * counts with comma and a unit suffix. It derives the per-day figures from totalDays and calls the
 * view's methods in a fixed order, with the helpers guarding each division against zero days.
 */
package garlatix.line

import java.util.Calendar

class AnalysisResultPresenter(val view: AnalysisResultView, val room: Room, val talks: List<Talk>) {
    val lineTalkAnalyzer: LineTalkAnalyzer by lazy {
        LineTalkAnalyzer(talks.toList())
    }

    /**
     * Index 0 is today, labelled 今日, then the six earlier days labelled month/day; month gets +1
     * because Calendar months start at 0. Being lazy, the dates are fixed at first access.
     */
    val weekTalkData: List<Pair<String, List<Talk>>> by lazy {
        (0..6).map {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, -it)
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DATE]
            Pair(if (it == 0) "今日" else "$month/$day", talks.filter { it.year == year && it.month == month && it.day == day })
        }
    }

    fun load() {
        val groupByType = lineTalkAnalyzer.groupByType
        view.showWeekChart(weekTalkData)
        view.showWeekTalkCount(comma(weekTalkData.map { it.second.size }.sum()) + "回")
        view.showWeekCallTime(stringWeekCallTime(weekTalkData.flatMap { it.second }))
        view.showTotalTalkCount(comma(talks.size) + "回")
        view.showTotalCallTime(stringWeekCallTime(talks))
        view.showTalkBeginDate(lineTalkAnalyzer.beginDate())
        val totalDays: Int = lineTalkAnalyzer.totalDays()
        view.showTotalDays(comma(totalDays) + "日")
        val lineUseDays = lineTalkAnalyzer.lineUseDays()
        view.showLineUseDays(comma(lineUseDays) + "日")
        view.showLineUseRate("${lineUseRate(totalDays, lineUseDays)}％")
        view.showTalkCountPerDay(comma(talkCountPerDay(talks.size, totalDays)) + "回")
        view.showCallTimePerDay(callTimePerDay(talks, totalDays))
        view.addAnalysisView(string(R.string.whole_talk_count), "回", talks)
        view.addAnalysisView(string(R.string.whole_talk_word_count), "字", lineTalkAnalyzer.groupTalkStringCountUsers())
        // !! throws if the grouping lacks the key, so the stamp, call, image and movie groups must
        // exist, and absence_call must too when that row is added.
        view.addAnalysisView(string(R.string.stamp_send_count), "回", groupByType.get("stamp")!!)
        view.addAnalysisView(string(R.string.call_count), "回", groupByType.get("call")!!)
        // The cancelled-call row appears only when the talks have exactly two distinct users.
        if (LineTalkAnalyzer.groupUsers(talks).keys.size == 2) {
            view.addAnalysisView(string(R.string.call_cancell_count), "回", groupByType.get("absence_call")!!)
        }
        view.addAnalysisView(string(R.string.photo_send_count), "回", groupByType.get("image")!!)
        view.addAnalysisView(string(R.string.movie_send_count), "回", groupByType.get("movie")!!)
    }

    private fun stringWeekCallTime(talks: List<Talk>): String {
        return stringCallTime(LineTalkAnalyzer.callTimes(talks).map { it.callTime }.sum())
    }

    /**
     * Splits seconds into hours, minutes and seconds and drops leading zero units, e.g. 3725 gives
     * 1時間2分5秒 and 125 gives 2分5秒.
     */
    private fun stringCallTime(sec: Long): String {
        val hour = sec / 3600
        val minute = (sec % 3600) / 60
        val second = (sec % 3600) % 60
        return if (hour > 0) "${hour}時間${minute}分${second}秒" else if (minute > 0) "${minute}分${second}秒" else "${second}秒"
    }

    private fun callTimePerDay(talks: List<Talk>, totalDays: Int): String {
        val totalCallTime = LineTalkAnalyzer.callTimes(talks).map { it.callTime }.sum()
        return if (totalDays == 0) stringCallTime(totalCallTime) else stringCallTime(totalCallTime / totalDays)
    }

    /**
     * Truncates to a whole percent: 20 use days of 30 gives 66.
     */
    private fun lineUseRate(totalDays: Int, lineUseDays: Int): Int {
        return if (totalDays == 0) 0 else (lineUseDays.toFloat() / totalDays.toFloat() * 100).toInt()
    }

    /**
     * With zero days the total itself is returned instead of dividing.
     */
    private fun talkCountPerDay(totalTalkCount: Int, totalDays: Int): Float {
        return if (totalDays == 0) totalTalkCount.toFloat() else totalTalkCount.toFloat() / totalDays.toFloat()
    }
}
