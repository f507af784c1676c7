/*
 * Turns a room's talks into the top three rows of five ranking cards and hands each list to the
 * view, with one analyzer built per load.
 */
package garlatix.line

import garlatix.line.RankingDetailActivity.RankingType

class RankingPresenter(val view: RankingView, val room: Room, val talks: List<Talk>) {

    /**
     * The words card is added by the view itself, right after the hours card.
     */
    fun load() {
        val analyzer = LineTalkAnalyzer(talks)
        // A missing "first" or "second" key becomes an empty string, and a type with fewer than
        // three rows yields fewer rows.
        val top3 = { type: RankingType ->
            type.list(analyzer).take(3).map { listOf(it["first"] ?: "", it["second"] ?: "") }
        }
        view.showMaxTalkCountByDay(top3(RankingType.TALK_COUNT_BY_DAY))
        view.showMaxTalkCountByMonth(top3(RankingType.TALK_COUNT_BY_MONTH))
        view.showMaxTalkWordCount(top3(RankingType.TALK_WORD_COUNT))
        view.showMaxCallTime(top3(RankingType.CALL_TIME))
        view.showTalkCountByHour(top3(RankingType.CALL_COUNT_HOUR))
    }
}
