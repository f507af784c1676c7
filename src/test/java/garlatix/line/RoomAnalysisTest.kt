/*
 * Drives RoomActivity on the rich fixture room. It covers the tab titles and fragments; the
 * analysis tab's chart, summary items and per-user cards; the delete, rename, screenshot and
 * open-chat menu items; and the share dialog opened by tapping a summary. open stores the room id
 * in a field that later assertions read, so each test calls it first. Pages are found by the tag
 * FragmentPagerAdapter gives them, "android:switcher:<pager id>:<position>". Analytics events are
 * checked through the log lines Robolectric captures under the FirebaseAnalytics tag.
 */
package garlatix.line

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import garlatix.line.components.AnalysisView
import garlatix.line.components.MiniItemView
import garlatix.line.orma.OrmaDatabase
import lecho.lib.hellocharts.view.LineChartView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.net.URLDecoder
import java.util.Calendar

/** The room screen of Fixtures.richRoom(): its tabs, the analysis tab with its menu, and sharing. */
@RunWith(RobolectricTestRunner::class)
class RoomAnalysisTest {
    /**
     * A getter, so the application is read on each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by open; it stays zero until then.
     */
    private var roomId = 0

    /** Opens the room screen on the rich room and waits until the analysis tab has its seven cards. */
    private fun open(): RoomActivity {
        roomId = Fixtures.richRoom()
        val activity = Robolectric.buildActivity(RoomActivity::class.java, RoomActivity.createIntent(app, roomId)).setup().get()
        // Waits for seven cards. cards gives an empty list until the analysis fragment exists, so
        // the wait can poll from the start.
        settle { cards(activity).size == 7 }
        return activity
    }

    /**
     * Null while the page has not been created or after its view was dropped.
     */
    private fun page(activity: RoomActivity, n: Int) =
            activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$n")

    private fun analysisRoot(activity: RoomActivity) = (page(activity, 0) as AnalysisResultFragment).rootLayout

    private fun cards(activity: RoomActivity): List<AnalysisView> {
        // The safe cast and the early empty return let the polling in open run before the fragment
        // is attached, without throwing.
        val layout = (page(activity, 0) as? AnalysisResultFragment)?.layout ?: return emptyList()
        return (0 until layout.childCount).map { layout.getChildAt(it) as AnalysisView }
    }

    private fun lastDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Depth-first search for the first view of the type. It reaches the dialog's EditText, which
     * has no id to look up.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * Builds a separate database handle and counts the stored rooms directly, apart from what the
     * screen shows.
     */
    private fun storedRoomCount() = OrmaDatabase.builder(app).build().selectFromOrmaRoom().count()

    @Test
    fun roomScreenOpensTheFourTabsOnTheRoomTitledWithItsName() {
        val activity = open()
        assertEquals("山田と佐藤", activity.title)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("分析", "ランキング", "推移", "トーク"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        // Selects each later tab and waits until its page is resumed. Each fragment must have the
        // matching class and carry the room id in its arguments.
        listOf(RankingFragment::class, TransitionFragment::class, TalkListFragment::class).forEachIndexed { i, type ->
            tabs.getTabAt(i + 1)!!.select()
            settle(3000) { page(activity, i + 1)?.isResumed == true }
            assertEquals(i + 1, pager.currentItem)
            val fragment = page(activity, i + 1)!!
            assertEquals(type, fragment::class)
            assertEquals(roomId, fragment.requireArguments().getInt("roomId"))
        }
    }

    @Test
    fun analysisTabShowsTheWeekChartTheTenItemsThePerUserCardsAndOpensTheWordGraph() {
        val activity = open()
        val root = analysisRoot(activity)
        val chart = root.findViewById<LineChartView>(R.id.line_chart).lineChartData
        // The week chart is one line of seven daily points, read in x order. The point with the
        // highest x is labelled 今日.
        assertEquals(listOf(0f, 0f, 0f, 3f, 0f, 2f, 3f), chart.lines.single().values.sortedBy { it.x }.map { it.y })
        assertEquals("今日", String(chart.axisXBottom.values.maxByOrNull { it.value }!!.labelAsChars))

        // The first fixture talk is four years ago at 8:00, so the span is counted from that
        // instant.
        val begin = Fixtures.day(yearsAgo = 4).apply { set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 0) }
        // Whole days since that talk (86400000 ms each), plus one so the first day counts.
        val days = (System.currentTimeMillis() - begin.timeInMillis) / 86400000 + 1
        fun item(id: Int) = root.findViewById<MiniItemView>(id).content.text.toString()
        // The expected values are as follows. Week talks are 8. Call time is 3723 + 330 = 4053 s,
        // which is 1:07:33. The total days use grouping separators, and there are 12 talks in all.
        // The per-day talk rate has two decimals, and the per-day call seconds use integer
        // division. Five days have talks, and the use rate shows 0％. Counts are right-aligned to
        // three places.
        assertEquals(listOf("  8回", "1時間7分33秒", "%d年%d月%d日".format(begin[Calendar.YEAR], begin[Calendar.MONTH] + 1, begin[Calendar.DATE]),
                "%,d日".format(days), " 12回", "1時間7分33秒", "%.2f回".format(12f / days), "${4053 / days}秒", "  5日", "0％"),
                listOf(R.id.item_week_talk_count, R.id.item_week_call_time, R.id.item_talk_begin_date, R.id.item_total_days,
                        R.id.item_total_talk_count, R.id.item_total_call_time, R.id.item_talk_count_per_day,
                        R.id.item_call_time_per_day, R.id.item_line_use_days, R.id.item_line_use_rate).map(::item))

        // Each card reads title, then a name and count for each user, then the total. On the
        // stamp, photo and movie cards only one user's row is visible.
        assertEquals(listOf(
                "トーク数|佐藤|7回|山田|5回|12回", "文字数|佐藤|18字|山田|10字|28字", "スタンプ送信数|佐藤|1回|1回",
                "通話回数|佐藤|1回|山田|1回|2回", "不在着信・キャンセル数|佐藤|1回|山田|1回|2回",
                "写真送信数|佐藤|1回|1回", "動画送信数|山田|1回|1回"),
                cards(activity).map { card -> visibleTexts(card).joinToString("|") { it.trim() } })

        // The word button must open WordGraphActivity with the room id.
        root.findViewById<View>(R.id.word_button).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WordGraphActivity::class.java.name, next.component!!.className)
        assertEquals(roomId, next.getIntExtra("roomId", -1))
    }

    @Test
    fun deleteAsksThenRemovesTheRoomAndItsTalksAndCloses() {
        val activity = open()
        // Delete asks first. The negative button leaves the room stored.
        shadowOf(activity).clickMenuItem(R.id.action_delete)
        assertEquals(1L, storedRoomCount().toLong())
        lastDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(1L, storedRoomCount().toLong())

        shadowOf(activity).clickMenuItem(R.id.action_delete)
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion finishes the activity only after its work completes, so the test waits for
        // isFinishing.
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("トーク履歴を削除しました", ShadowToast.getTextOfLatestToast())
        assertEquals(0L, storedRoomCount().toLong())
        // The room's talks are removed along with the room.
        assertEquals(0, OrmaProvider(app).talks(roomId).size)
    }

    @Test
    fun renameRefusesABlankNameAndStoresANewOneAndRetitles() {
        val activity = open()
        shadowOf(activity).clickMenuItem(R.id.action_rename)
        // A name of spaces only counts as blank. The screen shows a toast and keeps both the
        // stored name and the title.
        find(lastDialog().window!!.decorView, EditText::class.java)!!.setText("  ")
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waits anyway, so the unchanged name is not just a matter of timing.
        settle(500)
        assertEquals("トーク名を入力してください", ShadowToast.getTextOfLatestToast())
        assertEquals("山田と佐藤", OrmaProvider(app).room(roomId).name)
        assertEquals("山田と佐藤", activity.title)

        shadowOf(activity).clickMenuItem(R.id.action_rename)
        find(lastDialog().window!!.decorView, EditText::class.java)!!.setText("二人の部屋")
        lastDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The title changes only after the new name is stored, so the test waits for it.
        settle { activity.title == "二人の部屋" }
        assertEquals("二人の部屋", activity.title)
        assertEquals("トーク名を変更しました", ShadowToast.getTextOfLatestToast())
        assertEquals("二人の部屋", OrmaProvider(app).room(roomId).name)
    }

    /**
     * Robolectric's MediaScannerConnection records the scanned paths but never calls back, so the
     * share chooser that follows the scan cannot open here: the JPEG written and scanned is what shows.
     */
    @Test
    fun screenshotWritesAJpegUnderPicturesAndScansIt() {
        val activity = open()
        shadowOf(activity).clickMenuItem(R.id.action_screenshot)
        val files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!
        val file = files.single { it.name.startsWith("l.checker01") }
        // The first three bytes are the JPEG start-of-image marker and the next marker's lead
        // byte.
        assertEquals(listOf(0xff, 0xd8, 0xff), file.readBytes().take(3).map { it.toInt() and 0xff })
        // Only the new file is handed to the media scanner.
        assertEquals(setOf(file.path), ShadowMediaScannerConnection.getSavedPaths())
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event: ScreenShot Analysis ") })
    }

    @Test
    fun openLineStartsTheChatLinkOrDoesNothingWithoutAnApp() {
        val activity = open()
        // The open-chat item fires a VIEW intent on the chat URL.
        shadowOf(activity).clickMenuItem(R.id.action_open_line)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://line.me/R/nv/chat/", started.dataString)

        // With activity checking on, an intent no app can handle throws in Robolectric. The menu
        // item must then start nothing and not crash.
        shadowOf(app).checkActivities(true)
        shadowOf(activity).clickMenuItem(R.id.action_open_line)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** Taps a share source, checks the dialog's text, and sends it by one of the two buttons. */
    private fun share(activity: RoomActivity, source: View, text: String, button: Int, event: String): Intent {
        // The tap opens a dialog that shows the share text in its content view. The chosen button
        // logs the event and starts the send intent, which is returned.
        source.performClick()
        val dialog = lastDialog()
        assertEquals(text, dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        dialog.findViewById<View>(button)!!.performClick()
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event: $event ") })
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aTapOnACardAnItemARankingOrABubbleSharesItsSummary() {
        val activity = open()
        // Every sent text ends with this signature after a blank line; the dialog shows the text
        // without it.
        val signature = "\n\n by L.Checker https://share.example/app"
        val mini = analysisRoot(activity).findViewById<View>(R.id.item_week_talk_count).findViewById<View>(R.id.main)
        // Mini items share 『label』は plus the item's padded value, then でした♪.
        val miniText = "【山田と佐藤】\n『${string(R.string.item_week_talk_count)}』は  8回でした♪"
        val toLine = share(activity, mini, miniText, R.id.share_line, "Share Mini")
        // The message intent's data carries the URL-encoded text after the prefix. Decoding it
        // gives the text plus the signature.
        assertEquals(miniText + signature, URLDecoder.decode(toLine.dataString!!.removePrefix("line://msg/text/"), "UTF-8"))

        // Card 3 is the call-count card. Its text lists each user and the total with counts padded
        // to three places.
        val card = cards(activity)[3].findViewById<View>(R.id.main)
        val cardText = "【山田と佐藤】\n『通話回数』は、\n・佐藤:   1回\n・山田:   1回\n・合計:   2回\nでした♪"
        // The other button sends an ACTION_SEND intent with text/plain and the signed text as
        // EXTRA_TEXT.
        val toOther = share(activity, card, cardText, R.id.share_other, "Share Analysis")
        assertEquals(Intent.ACTION_SEND, toOther.action)
        assertEquals("text/plain", toOther.type)
        assertEquals(cardText + signature, toOther.getStringExtra(Intent.EXTRA_TEXT))

        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        // Switches to the ranking tab and waits until its six children exist.
        settle { ((page(activity, 1) as? RankingFragment)?.layout?.childCount ?: 0) == 6 }
        val rank = (page(activity, 1) as RankingFragment).layout.getChildAt(0)
        fun rankText(id: Int) = rank.findViewById<TextView>(id).text
        // The ranking share lists the top three as main (sub), built from the card's own texts, so
        // this check does not depend on fixture values.
        val rankText = "【山田と佐藤】\n『${string(R.string.max_talk_count_of_day)}』は、\n" +
                "・1位: ${rankText(R.id.text_main_1)}（${rankText(R.id.text_sub_1)}）\n" +
                "・2位: ${rankText(R.id.text_main_2)}（${rankText(R.id.text_sub_2)}）\n" +
                "・3位: ${rankText(R.id.text_main_3)}（${rankText(R.id.text_sub_3)}）\nです♪"
        share(activity, rank.findViewById(R.id.main), rankText, R.id.share_other, "Share Rank")

        activity.findViewById<ViewPager>(R.id.pager).currentItem = 3
        // Waits until the talk list has laid out rows.
        settle { (page(activity, 3) as? TalkListFragment)?.view?.findViewById<ListView>(R.id.listview)?.childCount ?: 0 > 0 }
        val list = (page(activity, 3) as TalkListFragment).listView
        // The last row is the last talk. It sits on the other side, so its bubble is
        // content_other.
        val bubble = list.getChildAt(list.childCount - 1).findViewById<View>(R.id.content_other)
        val date = android.text.format.DateFormat.format("yyyy年MM月dd日", Fixtures.day().time)
        // A talk bubble shares a header of the user's name with さん, the day and 00:02, then a
        // blank line and the talk.
        share(activity, bubble, "【佐藤さんの$date 00:02のトーク】\n\nまたね", R.id.share_line, "Share Other Talk")
    }
}
