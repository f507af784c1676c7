/*
 * Tests TopActivity's room list. It checks row texts, opening a room, refreshing after a rename or
 * delete when the screen resumes, the this-day button and the days-since-save label. It also
 * checks that the talk screens close when an intent extra is missing. Rooms come from Fixtures,
 * with one talk each unless the rich room is used. The tutorial flag is set before every test.
 * rows forces a measure and layout of the RecyclerView at 1080x1920 so its children exist, then
 * keys them by room name.
 */
package garlatix.line

import android.content.Context
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import garlatix.line.Fixtures.day
import garlatix.line.orma.OrmaDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Date

/** The room list (TopActivity, ListRoomItem), its this-day talks and the screens' missing extras. */
@RunWith(RobolectricTestRunner::class)
class RoomListTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use builds a new database handle.
     */
    private val orma get() = OrmaDatabase.builder(app).build()
    /**
     * Today's month and day, unpadded, as the 思い出 labels show them.
     */
    private val today = Calendar.getInstance().let { "${it[Calendar.MONTH] + 1}/${it[Calendar.DAY_OF_MONTH]}" }

    @Before
    fun tutorialDone() {
        // commit writes at once, so the flag is stored before any activity reads it.
        app.getSharedPreferences("line", Context.MODE_PRIVATE).edit().putBoolean("tutorial", true).commit()
    }

    /**
     * Stores a room with a single 10:00 talk on the given day, using name both as the room name
     * and as the speaker.
     */
    private fun room(name: String, date: Calendar, content: String = "やあ") =
            Fixtures.storeRoom(name, name, Fixtures.export(name, listOf(date to listOf("10:00\t$name\t$content"))))

    /** The rows of the shown list by room name, after a layout pass. */
    private fun rows(top: TopActivity): Map<String, View> {
        settle(100)
        val list = top.findViewById<RecyclerView>(R.id.recyclerView)
        // Without this measure and layout pass the RecyclerView has no row children to read.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // associateBy keeps the last row for a name, so room names in a test must differ.
        return (0 until list.childCount).map { list.getChildAt(it) }
                .associateBy { it.findViewById<TextView>(R.id.room_name).text.toString() }
    }

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun roomListShowsEachRoomOpensItAndFollowsChanges() {
        val rich = Fixtures.richRoom()
        val plain = room("鈴木", day())
        val controller = Robolectric.buildActivity(TopActivity::class.java).setup()
        val top = controller.get()
        val rows = rows(top)
        // The rich room's row shows its name, its count padded to three places and the memory
        // label. The plain room, whose only talk is today, has no memory label.
        assertEquals(listOf("山田と佐藤", "トーク数:  12回", "${today}の思い出"), visibleTexts(rows.getValue("山田と佐藤")))
        assertEquals(listOf("鈴木", "トーク数:   1回"), visibleTexts(rows.getValue("鈴木")))

        rows.getValue("鈴木").performClick()
        val open = shadowOf(top).nextStartedActivity
        assertEquals(RoomActivity::class.java.name, open.component?.className)
        assertEquals("鈴木", Robolectric.buildActivity(RoomActivity::class.java, open).setup().get().title)

        // A delete and a rename show on return; with no room left, the notice shows instead.
        OrmaProvider(app).deleteRoom(rich)
        // Renames the room directly in the database, behind the screen's back.
        orma.updateOrmaRoom().idEq(plain).name("鈴木さん").execute()
        // Pausing and resuming makes the list reload from storage.
        controller.pause().resume()
        assertEquals(setOf("鈴木さん"), rows(top).keys)
        OrmaProvider(app).deleteRoom(plain)
        controller.pause().resume()
        // With no rooms left, the notice shows and the list is GONE.
        assertTrue(top.findViewById<View>(R.id.no_room_nofitication).isShown)
        assertEquals(View.GONE, top.findViewById<View>(R.id.recyclerView).visibility)
    }

    @Test
    fun thisDayButtonCountsOnlyTodaysMonthAndDayOfEarlierYears() {
        // The button shows only for a talk on today's month and day in an earlier year. The same
        // day this year, another day or another month does not show it.
        room("earlier year", day(yearsAgo = 4))
        room("this year", day())
        room("other day", day(1, yearsAgo = 4))
        room("other month", day(yearsAgo = 4).apply { add(Calendar.MONTH, -1) })
        val rows = rows(Robolectric.buildActivity(TopActivity::class.java).setup().get())
        assertEquals(mapOf("earlier year" to true, "this year" to false, "other day" to false, "other month" to false),
                rows.mapValues { it.value.shown(R.id.this_day_button) })
    }

    @Test
    fun daysSinceSaveShowFromOneWholeDay() {
        val now = System.currentTimeMillis()
        // Backdates each room's save time by the given hours.
        for ((name, hours) in listOf("now" to 0, "23h" to 23, "36h" to 36, "73h" to 73)) {
            orma.updateOrmaRoom().idEq(room(name, day())).savedAt(Date(now - hours * 3600_000L)).execute()
        }
        val rows = rows(Robolectric.buildActivity(TopActivity::class.java).setup().get())
        // The label shows only after a whole day: 36 h reads 1 day and 73 h reads 3, so days are
        // rounded down and under 24 h hides it.
        assertEquals(mapOf("now" to null, "23h" to null, "36h" to "保存から1日経過", "73h" to "保存から3日経過"),
                rows.mapValues { (_, row) -> row.findViewById<TextView>(R.id.room_date).takeIf { it.isShown }?.text?.toString() })
    }

    @Test
    fun thisDayButtonListsTheRoomsTalksOfTodayInEarlierYears() {
        Fixtures.richRoom()
        room("鈴木", day(yearsAgo = 4), "別の部屋の話")
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        rows(top).getValue("山田と佐藤").findViewById<View>(R.id.this_day_button).performClick()
        val screen = Robolectric.buildActivity(ThisDayTalkActivity::class.java, shadowOf(top).nextStartedActivity).setup().get()
        assertEquals("${today}の思い出 山田と佐藤", screen.title)
        val list = screen.findViewById<ListView>(R.id.listview)
        // Lists only this room's talks on today's month and day in earlier years. The other room's
        // talk on that day is left out.
        assertEquals(listOf("四年前の今日", "長い長い話をしました"), (0 until list.adapter.count).map { (list.adapter.getItem(it) as Talk).content })
    }

    @Test
    fun talkScreensFinishWithoutTheirRequiredExtras() {
        val id = room("鈴木", day())
        // Starts each screen once without each of the three extras. ThisDayTalkActivity takes
        // month, day and year, while TalkListActivity takes year, month and day.
        val screens = listOf("roomId", "month", "day").flatMap { drop ->
            listOf(Robolectric.buildActivity(ThisDayTalkActivity::class.java,
                    ThisDayTalkActivity.createIntent(app, id, 3, 14, 2024).apply { removeExtra(drop) }).setup().get(),
                    Robolectric.buildActivity(TalkListActivity::class.java,
                            TalkListActivity.createIntent(app, id, 2024, 3, 14).apply { removeExtra(drop) }).setup().get())
        }
        // All six screens must finish on their own.
        assertEquals(listOf(true, true, true, true, true, true), screens.map { it.isFinishing })
    }
}
