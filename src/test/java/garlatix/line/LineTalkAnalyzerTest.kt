/*
 * Checks LineTalkAnalyzer's groupings of parsed talks: by content type, by call length, and by
 * date, month, hour and user. Talks come from the parse helper in RankingTest.kt, so each case
 * starts as export rows. The assertions compare map entries as ordered lists, so they also fix the
 * order in which groups appear.
 */
package garlatix.line

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineTalkAnalyzerTest {

    /**
     * Turns each group into a key-to-contents pair in map order, so an assertion checks both
     * membership and order.
     */
    private fun Map<*, List<Talk>>.contents() = mapValues { (_, talks) -> talks.map { it.content } }.toList()

    @Test
    fun typeBucketsAndCallTimesOfBothForms() {
        val talks = parse("\n2019/03/05(火)\n9:00\tB\t[スタンプ]\n9:01\tA\t[写真]\n9:02\tB\t[動画]\n9:03\tA\t不在着信\n" +
                "9:04\tB\t通話をキャンセルしました\n9:05\tA\t通話時間 1:02:03\n9:06\tB\t通話時間 5:30\n9:07\tA\t[スタンプ]を送ろう\n9:08\tB\t通話時間 不明")
        val analyzer = LineTalkAnalyzer(talks)

        // Only an exact bracketed content goes to its type, so "[スタンプ]を送ろう" falls to other. Missed
        // and cancelled calls share one bucket. A call whose time does not parse still counts as a
        // call.
        assertEquals(mapOf("stamp" to listOf("[スタンプ]"), "image" to listOf("[写真]"), "movie" to listOf("[動画]"),
                "absence_call" to listOf("不在着信", "通話をキャンセルしました"),
                "call" to listOf("通話時間 1:02:03", "通話時間 5:30", "通話時間 不明"), "other" to listOf("[スタンプ]を送ろう")),
                analyzer.groupByType.contents().toMap())
        // h:m:s and m:s in seconds; a call whose time does not parse is left out.
        val seconds = listOf(3723L to "通話時間 1:02:03", 330L to "通話時間 5:30")
        // 1:02:03 gives 3600 + 120 + 3 = 3723 and 5:30 gives 330. The instance method and the
        // companion callTimes must agree.
        assertEquals(seconds, analyzer.groupByCallTime().map { it.first to it.second.content })
        assertEquals(seconds, LineTalkAnalyzer.callTimes(talks).map { it.callTime to it.talk.content })
    }

    @Test
    fun dateMonthAndHourGroupsKeepFirstSeenOrderAndUsersGoByName() {
        val talks = parse("\n2019/12/31(火)\n23:59\t佐藤\ta\n0:10\t山田\tb\n\n2020/01/01(水)\n0:00\t佐藤\tc\n9:00\tBob\td\n" +
                "\n2019/12/05(木)\n9:30\t山田\te")

        // Date keys are year*10000 + month*100 + day, so 2019/12/31 is 20191231. Month keys zero
        // the day, as in 20191200. The 0:10 talk stays under 12/31 because it follows that date
        // row.
        assertEquals(listOf(20191231 to listOf("a", "b"), 20200101 to listOf("c", "d"), 20191205 to listOf("e")),
                LineTalkAnalyzer.groupByDate(talks).contents())
        assertEquals(listOf(20191200 to listOf("a", "b", "e"), 20200100 to listOf("c", "d")),
                LineTalkAnalyzer.groupByYearMonth(talks).contents())
        // Hour groups keep first appearance, 23 then 0 then 9, not numeric order.
        assertEquals(listOf(23 to listOf("a"), 0 to listOf("b", "c"), 9 to listOf("d", "e")),
                LineTalkAnalyzer.groupByHour(talks).contents())
        // User groups are ordered by name, so the Latin name comes before the kanji ones.
        assertEquals(listOf("Bob" to listOf("d"), "佐藤" to listOf("a", "c"), "山田" to listOf("b", "e")),
                LineTalkAnalyzer.groupUsers(talks).contents())
    }
}
