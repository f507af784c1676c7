package garlatix.line

/**
 * Each ranking card gets its rows as [main text, sub text].
 */
interface RankingView {
    fun showMaxTalkCountByDay(data: List<List<String>>)

    fun showMaxTalkCountByMonth(data: List<List<String>>)

    fun showMaxTalkWordCount(data: List<List<String>>)

    fun showMaxCallTime(data: List<List<String>>)

    fun showTalkCountByHour(data: List<List<String>>)

    fun showFrequentlyUsedWords(data: List<List<String>>)
}
