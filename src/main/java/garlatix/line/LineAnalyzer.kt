/*
 * Parses exported chat text line by line into Talk objects, plus a title, a save time and the
 * distinct users. analyze() sorts each row in a fixed order: a talk line once a date is known, a
 * skipped system message, a date header, or else a continuation of the last talk. It reports
 * percent progress through the callback.
 */
package garlatix.line

import java.text.SimpleDateFormat
import java.util.Date

class LineAnalyzer(source: String) {
    val sourceList: List<String> = source.lines()
    val dateRegex: Regex = Regex("""^\d{4}/\d{1,2}/\d{1,2}\(.+\)$""")
    private val SYSTEM_MESSAGE_REGEX = """^(\d{1,2}):(\d{2})\t(.*?)$""".toRegex()

    fun analyze(callback: (Int) -> Unit): Result {
        // 戻り値
        var talks: MutableList<Talk> = mutableListOf()
        // 一時変数
        var date: Date? = null
        var talk: Talk? = null
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd")

        val total = sourceList.size
        // Empty or single-line input yields an empty result with a blank title.
        if (total <= 1) {
            return Result("", Date(), emptyList(), emptyList())
        }

        sourceList.forEachIndexed { index, s ->
            when {
                isTalk(s) && date != null -> {
                    talk = Talk.create(date!!, s)
                    talks.add(talk!!)
                }
                isSystemMessage(s) -> {
                } // システムメッセージは無視
                // SimpleDateFormat.parse reads only the leading date, so a weekday suffix in
                // parentheses is ignored.
                isDate(index, s) -> date = simpleDateFormat.parse(s)
                talk != null -> talk!!.appendContent(s)
            }

            // Progress stays below 100: with 200 rows the last index, 199, reports 99.
            callback((index.toFloat() / total * 100f).toInt())
        }

        // Trimming waits until all continuation lines are appended.
        talks.forEach { it.content = it.content.trim() }

        val title = getTitle()
        val savedAt = getSavedAt()

        val users = talks.map { it.user }.distinct()

        return Result(title, savedAt, talks, users)
    }

    private fun getTitle() = sourceList[0].replace("[LINE]", "").replace(" ", "").trim()

    private fun getSavedAt() = Date()

    /**
     * A header needs an empty row above and a talk row below, so the first row is never a date.
     */
    private fun isDate(index: Int, row: String): Boolean {
        val prevRow = sourceList.getOrNull(index - 1) ?: return false
        if (prevRow.isNotEmpty()) {
            return false
        }
        val nextRow = sourceList.getOrNull(index + 1) ?: return false
        if (!isTalk(nextRow)) {
            return false
        }
        return dateRegex.containsMatchIn(row)
    }

    private fun isTalk(row: String): Boolean {
        return Talk.match(row)
    }

    private fun isSystemMessage(row: String): Boolean {
        return SYSTEM_MESSAGE_REGEX.containsMatchIn(row)
    }

    data class Result(val title: String, val savedAt: Date, val talks: List<Talk>, val users: List<String>)
}
