/*
 * Checks how LineAnalyzer turns an exported text into a title, talks and users. The rows test
 * which lines count as dates, which fold into the talk before them, and which rows are dropped. A
 * title-only export must give an empty result.
 */
package garlatix.line

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineAnalyzerTest {

    @Test
    fun rowsAreReadByTheExportRules() {
        // Sets the default zone to Tokyo before parsing, so the parsed days match the stored Tokyo
        // days.
        Fixtures.tokyo()
        val result = LineAnalyzer(listOf(
                "[LINE] 山田 と 佐藤",
                "保存日時：2024/03/02 10:00",
                "7:00\t山田\t日付より前",
                "2024/03/01(金)", // no empty row before it: not a date
                "8:00\t山田\tまだ日付より前",
                "",
                "2024/03/02(土)",
                "9:00\t佐藤\tこんにちは",
                "9:01\t佐藤が山田を招待しました",
                "続き",
                "",
                "2024/03/03(日)", // no talk row after it: not a date
                "",
                "2024/03/04(月)",
                "10:00\t山田\tやあ",
                "10:05\t佐藤\tまた",
                "10:06\t山田\tね").joinToString("\n")).analyze {}

        // The title row's names come back joined, with the spaces around と removed.
        assertEquals("山田と佐藤", result.title)
        assertEquals(listOf(
                "2024/3/2 9:0 佐藤 こんにちは\n続き\n\n2024/03/03(日)",
                "2024/3/4 10:0 山田 やあ",
                "2024/3/4 10:5 佐藤 また",
                "2024/3/4 10:6 山田 ね"),
                result.talks.map { "${it.year}/${it.month}/${it.day} ${it.hour}:${it.min} ${it.user} ${it.content}" })
        // Each speaker appears once.
        assertEquals(listOf("佐藤", "山田"), result.users)

        val oneLine = LineAnalyzer("[LINE] 山田とのトーク履歴").analyze {}
        // savedAt is read back from the result itself, so it is not checked. A title row of this
        // other form, with no talk rows, gives an empty title and no talks or users.
        assertEquals(LineAnalyzer.Result("", oneLine.savedAt, emptyList(), emptyList()), oneLine)
    }
}
