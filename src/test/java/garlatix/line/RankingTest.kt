/*
 * Tests the ranking tab, its detail screens and RankingPresenter, and defines helpers shared with
 * the other test classes. openTab opens a room screen on a tab, parse turns export rows into
 * talks, and ymd formats a fixture day. The UI tests store the rich fixture room, open
 * RoomActivity and wait until the ranking fragment holds six children before reading cards. The
 * last test skips the UI: it feeds parsed talks to each RankingType's list and to
 * RankingPresenter, using a proxy view that records every call.
 */
package garlatix.line

import android.app.Activity
import android.os.Environment
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import garlatix.line.RankingDetailActivity.RankingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Date

/** Opens the room screen on tab n (1 ranking, 2 transition, 3 talk list), as a tap on the tab does. */
fun openTab(roomId: Int, n: Int): RoomActivity {
    // setup() takes the activity through create, start and resume, so the pager exists before its
    // page is changed.
    val activity = Robolectric.buildActivity(RoomActivity::class.java, RoomActivity.createIntent(
            RuntimeEnvironment.getApplication(), roomId)).setup().get()
    // Setting currentItem moves the pager straight to the page.
    activity.findViewById<ViewPager>(R.id.pager).currentItem = n
    // Gives the pager time to create and resume the new page's fragment before the activity is
    // returned.
    settle(300)
    return activity
}

/** Talks parsed from export rows after the title, e.g. "\n2019/03/05(火)\n9:00\tA\thello". */
fun parse(rows: String): List<Talk> = LineAnalyzer("[LINE] t\n保存日時：2024/03/02 10:00\n$rows").analyze {}.talks

/** "Y年M月D日" of a Fixtures day. */
fun ymd(c: Calendar) = "${c[Calendar.YEAR]}年${c[Calendar.MONTH] + 1}月${c[Calendar.DATE]}日"

@RunWith(RobolectricTestRunner::class)
class RankingTest {

    // Stored days are Tokyo days; Robolectric puts the default zone back between test classes,
    // after Fixtures set it once.
    @Before
    fun tokyo() = Fixtures.tokyo()

    /**
     * Finds the one RankingFragment and the one card whose title matches. single throws if no card
     * or more than one matches.
     */
    private fun rankView(activity: RoomActivity, title: String) = activity.supportFragmentManager.fragments
            .filterIsInstance<RankingFragment>().single().layout.let { layout ->
                (0 until layout.childCount).map { layout.getChildAt(it) as RankView }
                        .single { it.findViewById<TextView>(R.id.title).text == title }
            }

    /**
     * Builds the ids text_main_i and text_sub_i by name through getIdentifier, so the card layout
     * must keep that id pattern for rows 1 to 3.
     */
    private fun rows(view: RankView) = (1..3).map { i ->
        listOf("main", "sub").map { view.findViewById<TextView>(view.resources.getIdentifier("text_${it}_$i", "id", view.context.packageName)).text.toString() }
    }

    @Test
    fun rankingTabShowsFiveCardsOpensDetailsAndTakesScreenshot() {
        val roomId = Fixtures.richRoom()
        val activity = openTab(roomId, 1)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().single()
        // Six children in the layout is the state these tests treat as fully loaded.
        settle { fragment.layout.childCount == 6 }

        // Rows are count, then date. day(3) and today each have three talks; four years ago has
        // two.
        assertEquals(listOf(listOf("3回", ymd(Fixtures.day(3))), listOf("3回", ymd(Fixtures.day())), listOf("2回", ymd(Fixtures.day(yearsAgo = 4)))),
                rows(rankView(activity, "トークが多かった日")))
        // Only the first line of each text is compared, because the sub text also carries date and
        // time lines, as the presenter test's expected rows show.
        assertEquals(listOf("12文字", "佐藤"), rows(rankView(activity, "文字数が多かったトーク"))[0].map { it.substringBefore("\n") })
        // Only two fixture calls have a time that parses, so the third row is blank. 3723 seconds
        // formats as 1時間02分03秒.
        assertEquals(listOf("1時間02分03秒", "5分30秒", ""), rows(rankView(activity, "長かった通話")).map { it[0] })
        assertEquals(listOf(listOf("9時", "3回"), listOf("0時", "3回"), listOf("8時", "2回")), rows(rankView(activity, "トークが多い時間帯")))

        // Every RankingType's card has a readmore link. It must start RankingDetailActivity with
        // the type name and the room id as extras.
        for ((title, type) in RankingType.values().map { it.title to it }) {
            rankView(activity, title).findViewById<TextView>(R.id.readmore).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(RankingDetailActivity::class.java.name, intent.component!!.className)
            assertEquals(type.name to roomId, intent.getStringExtra("ranking_type") to intent.getIntExtra("roomId", -1))
        }

        // The ranking tab's screenshot name starts with l.checker02, while the analysis tab's
        // starts with l.checker01 (see RoomAnalysisTest).
        shadowOf(activity).clickMenuItem(R.id.action_screenshot)
        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        assertTrue(pictures.list()!!.any { it.startsWith("l.checker02") })
    }

    @Test
    fun wordsCardCountsWordsWithKuromojiCachesThemAndOpensWordList() {
        // Clears the word cache, so this test counts the words afresh and can check what gets
        // stored.
        MyApplication.Cache.cache.clear()
        val roomId = Fixtures.richRoom()
        val activity = openTab(roomId, 1)
        settle { activity.supportFragmentManager.fragments.filterIsInstance<RankingFragment>().single().layout.childCount == 6 }
        val words = rankView(activity, "よく使う言葉")
        words.findViewById<TextView>(R.id.button).performClick()
        // Tokenizing can take long on first load, so the wait runs up to 60000 until the first row
        // has text.
        settle(60000) { rows(words)[0][0].isNotEmpty() }

        // Particles, auxiliaries, numerals and single kana are left out: 四年前の今日 gives 年, 前, 今日.
        assertEquals(listOf(listOf("長い", "2回"), listOf("年", "1回"), listOf("前", "1回")), rows(words))
        // The cache holds all eight counted words for the room, more than the three rows the card
        // shows.
        assertEquals(8, MyApplication.Cache[roomId]!!.size)

        words.findViewById<TextView>(R.id.readmore).performClick()
        val list = Robolectric.buildActivity(WordListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals(8, list.findViewById<ListView>(R.id.listview).adapter.count)
        // Each list row shows the count before the word, so the visible texts alternate count and
        // word.
        assertEquals(listOf("2回", "長い", "1回", "年"), visibleTexts(list.findViewById(R.id.listview)).take(4))
    }

    /**
     * Builds the detail screen for one type and waits until its adapter is set, since the rows
     * arrive after setup.
     */
    private fun detail(roomId: Int, type: RankingType): ListView {
        val activity = Robolectric.buildActivity(RankingDetailActivity::class.java,
                RankingDetailActivity.createIntent(RuntimeEnvironment.getApplication(), roomId, type)).setup().get()
        settle { activity.listView.adapter != null }
        return activity.listView
    }

    /**
     * Takes the row view from the adapter, so the click works even when that row is not laid out
     * on screen.
     */
    private fun click(list: ListView, position: Int) =
            list.performItemClick(list.adapter.getView(position, null, list), position, 0)

    @Test
    fun rankingDetailListsEveryRowAndOpensTheDaysTalksOrTheTalksText() {
        val roomId = Fixtures.richRoom()
        val byDay = detail(roomId, RankingType.TALK_COUNT_BY_DAY)
        // All five days with talks are listed, not only the top three.
        assertEquals(5, byDay.adapter.count)
        click(byDay, 0)
        // Tapping a day row starts TalkListActivity for that day. Row 0 is day(3), whose talks are
        // the three checked below.
        val day = Robolectric.buildActivity(TalkListActivity::class.java, shadowOf(byDay.context as Activity).nextStartedActivity).setup().get()
        val three = Fixtures.day(3)
        assertEquals("${three[Calendar.YEAR]}/${three[Calendar.MONTH] + 1}/${three[Calendar.DATE]}のトーク 山田と佐藤", day.title)
        val talks = day.findViewById<ListView>(R.id.listview).adapter
        assertEquals(listOf("[写真]", "不在着信", "通話をキャンセルしました"), (0 until talks.count).map { (talks.getItem(it) as Talk).content })

        val byLength = detail(roomId, RankingType.TALK_WORD_COUNT)
        // One row per talk: the fixture has twelve talks.
        assertEquals(12, byLength.adapter.count)
        // Row 1, the second longest, is the 1:02:03 call text. Tapping it shows the full content
        // in a dialog.
        click(byLength, 1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("通話時間 1:02:03", dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }

    @Test
    fun rankingRowsAndTheTopThreeThePresenterSendsEachCard() {
        // Two calls of 3599 and 3600 seconds fall on one day, plus talks on three other days. Both
        // March months then have two talks each.
        val talks = parse("\n2019/03/05(火)\n9:00\tA\t通話時間 59:59\n9:30\tB\t通話時間 1:00:00\n\n2019/04/01(月)\n21:05\tA\tこんにちは\n" +
                "\n2020/03/05(木)\n9:10\tB\thi\n\n2020/03/06(金)\n9:20\tA\t[スタンプ]")
        // Expected rows for each RankingType in enum order: days, months, length in characters,
        // call time and hour. For example, "通話時間 1:00:00" is 4 + 1 + 7 = 12 characters. The March
        // months tie at two talks, and 2019 is listed first.
        val full = listOf(
                listOf(listOf("2回", "2019年3月5日"), listOf("1回", "2019年4月1日"), listOf("1回", "2020年3月5日"), listOf("1回", "2020年3月6日")),
                listOf(listOf("2回", "2019年3月"), listOf("2回", "2020年3月"), listOf("1回", "2019年4月")),
                listOf(listOf("12文字", "B\n2019年03月05日\n09時30分"), listOf("10文字", "A\n2019年03月05日\n09時00分"),
                        listOf("6文字", "A\n2020年03月06日\n09時20分"), listOf("5文字", "A\n2019年04月01日\n21時05分"), listOf("2文字", "B\n2020年03月05日\n09時10分")),
                // 1:00:00 is 3600 seconds and 59:59 is 3599.
                listOf(listOf("1時間00分00秒", "2019年03月05日"), listOf("59分59秒", "2019年03月05日")),
                listOf(listOf("9時", "4回"), listOf("21時", "1回")))
        val lists = RankingType.values().map { it.list(LineTalkAnalyzer(talks)) }
        assertEquals(full, lists.map { rows -> rows.map { listOf(it["first"], it["second"]) } })
        // The third field carries the detail shown on tap: the date for a day row, the full
        // content for a length row.
        assertEquals(listOf("2019年3月5日", "通話時間 1:00:00"), listOf(lists[0][0]["third"], lists[2][0]["third"]))

        val shown = mutableListOf<Pair<String, Any>>()
        // A dynamic proxy stands in for RankingView. It records each method name with its first
        // argument, so no screen is needed.
        val view = Proxy.newProxyInstance(RankingView::class.java.classLoader, arrayOf(RankingView::class.java)) { _, method, args ->
            shown += method.name to args[0]
        } as RankingView
        // load must send each card exactly the first three rows of its full list, in this call
        // order.
        RankingPresenter(view, Room(1, "r", "A", Date(), 0, 0), talks).load()
        assertEquals(listOf("showMaxTalkCountByDay", "showMaxTalkCountByMonth", "showMaxTalkWordCount", "showMaxCallTime", "showTalkCountByHour")
                .zip(full.map { it.take(3) }), shown)
    }
}
