package garlatix.line

import garlatix.line.orma.OrmaDatabase
import garlatix.line.orma.OrmaRoom
import garlatix.line.orma.OrmaTalk
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Talk rooms for the tests, written in the chat app's export format (shared/TESTDATA.md) and stored
 * as IntentReceiveActivity stores a new room. Talk.create reads times in Tokyo and OrmaTalk.create
 * formats days in the default zone, so each of these sets the default zone to Tokyo (Robolectric
 * resets it before each test).
 */
object Fixtures {
    fun tokyo() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

    /** Today, daysAgo days and yearsAgo years back. */
    fun day(daysAgo: Int = 0, yearsAgo: Int = 0): Calendar {
        tokyo()
        return Calendar.getInstance().apply {
            add(Calendar.DATE, -daysAgo)
            add(Calendar.YEAR, -yearsAgo)
        }
    }

    /** An export: the title row, the saved-at row, then each day's date row and its talk rows. */
    fun export(title: String, days: List<Pair<Calendar, List<String>>>): String {
        tokyo()
        return "[LINE] $title\n保存日時：2024/03/02 10:00\n" + days.joinToString("") { (date, rows) ->
            "\n" + SimpleDateFormat("yyyy/MM/dd(E)", Locale.JAPAN).format(date.time) + "\n" +
                    rows.joinToString("") { "$it\n" }
        }
    }

    /** Stores the export as a new room with the next id and returns the id. */
    fun storeRoom(name: String, userName: String, export: String): Int {
        tokyo()
        val orma = OrmaDatabase.builder(RuntimeEnvironment.getApplication()).build()
        val result = LineAnalyzer(export).analyze {}
        val room = OrmaRoom((orma.selectFromOrmaRoom().toList().maxOfOrNull { it.id } ?: 0) + 1, name, userName, Date())
        orma.insertIntoOrmaRoom(room)
        orma.prepareInsertIntoOrmaTalk().executeAll(result.talks.map { OrmaTalk.create(room, it.user, it.content, it.postedAt) })
        return room.id
    }

    /**
     * Two users over days, months and two years: text, a sticker, a photo, a video, calls of both
     * forms, a missed and a cancelled call; talks today, yesterday, three and forty days ago, and on
     * today's month and day four years ago (four, so that a 29 February has its match).
     */
    val RICH get() = listOf(
            day(yearsAgo = 4) to listOf("8:00\t山田\t四年前の今日", "8:05\t佐藤\t長い長い話をしました"),
            day(40) to listOf("12:00\t佐藤\tこんにちは", "12:01\t山田\t[動画]"),
            day(3) to listOf("9:00\t佐藤\t[写真]", "9:10\t山田\t不在着信", "9:11\t佐藤\t通話をキャンセルしました"),
            day(1) to listOf("21:00\t山田\t通話時間 5:30", "21:30\t佐藤\t[スタンプ]"),
            day() to listOf("0:00\t山田\tおはよう", "0:01\t佐藤\t通話時間 1:02:03", "0:02\t佐藤\tまたね"))

    fun richRoom(): Int = storeRoom("山田と佐藤", "山田", export("山田と佐藤", RICH))
}
