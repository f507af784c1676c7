/*
 * Tests the transition and talk tabs of RoomActivity on the rich fixture room. It checks that tabs
 * rebuilt after paging away show their content again. It also checks that the transition tab ends
 * quietly for an empty room or a screen closed mid-load. Expected values are computed from
 * Fixtures.RICH rather than written out, so they follow the fixture.
 */
package garlatix.line

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class RoomTabsTest {

    // Stored days are Tokyo days; Robolectric puts the default zone back between test classes,
    // after Fixtures set it once.
    @Before
    fun tokyo() = Fixtures.tokyo()

    /** The fixture's talk count per month 1..12 of year. */
    private fun monthly(year: Int) = (0 until 12).map { month ->
        Fixtures.RICH.filter { it.first[Calendar.YEAR] == year && it.first[Calendar.MONTH] == month }.sumOf { it.second.size }
    }

    @Test
    fun transitionTabDrawsTheNewestYearAndRedrawsForAnotherYear() {
        val activity = openTab(Fixtures.richRoom(), 2)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TransitionFragment>().single()
        // Waits until the yearly count has text, which marks the load as done.
        settle { fragment.yearlyTalkCount.text.isNotEmpty() }
        // Re-reads the chart on each call. There is one column per month, each holding a single
        // value.
        val chart = { fragment.chartMonthView.columnChartData.columns.map { it.values.single().value.toInt() } }
        val years = Fixtures.RICH.map { it.first[Calendar.YEAR] }.distinct().sorted()
        // One YearButton per distinct year, in ascending order.
        val buttons = (0 until fragment.scrollView.childCount).map { fragment.scrollView.getChildAt(it) as YearButton }

        assertEquals(years.map { "${it}年" }, buttons.map { it.text })
        // At first only the newest year's button is selected, and the chart and yearly count are
        // for that year.
        assertEquals(buttons.map { it == buttons.last() }, buttons.map { it.isSelected })
        assertEquals(monthly(years.last()), chart())
        assertEquals("年間トーク数: ${monthly(years.last()).sum()}回", fragment.yearlyTalkCount.text)

        buttons.first().performClick()
        // Tapping the oldest year redraws the chart and count for it. That year has two talks.
        settle { fragment.yearlyTalkCount.text == "年間トーク数: 2回" }
        assertEquals(buttons.map { it == buttons.first() }, buttons.map { it.isSelected })
        assertEquals(monthly(years.first()), chart())

        // Kept so a second tap on the year already shown can be checked to leave the same chart
        // data object in place.
        val data = fragment.chartMonthView.columnChartData
        buttons.first().performClick()
        settle(500)
        assertSame(data, fragment.chartMonthView.columnChartData)
    }

    @Test
    fun talkListTabShowsEveryTalkOnItsSideScrolledToTheLast() {
        val activity = openTab(Fixtures.richRoom(), 3)
        val list = activity.supportFragmentManager.fragments.filterIsInstance<TalkListFragment>().single().listView
        // Fast scroll turns on once the list is loaded.
        settle { list.isFastScrollEnabled }

        // Each fixture row is time, user and content split on tabs. The time is dropped below.
        val talks = Fixtures.RICH.flatMap { (_, rows) -> rows.map { it.split("\t") } }
        assertEquals(talks.size, list.adapter.count)
        talks.forEachIndexed { i, (_, user, content) ->
            val bubble = list.adapter.getView(i, null, list)
            // Rows by this user show in the you layout with name_you and content_you. Every other
            // user shows in the other layout.
            val own = user == "山田"
            assertEquals(listOf(own, !own), listOf(R.id.layout_you, R.id.layout_other).map { bubble.findViewById<View>(it).visibility == View.VISIBLE })
            assertEquals(listOf(user, content), (if (own) listOf(R.id.name_you, R.id.content_you) else listOf(R.id.name_other, R.id.content_other))
                    .map { bubble.findViewById<TextView>(it).text.toString() })
        }
        // The list opens scrolled to the last talk.
        assertEquals(talks.size - 1, list.lastVisiblePosition)

        // The calendar item toggles fast scroll off and then on again.
        shadowOf(activity).clickMenuItem(R.id.action_calendar)
        assertFalse(list.isFastScrollEnabled)
        shadowOf(activity).clickMenuItem(R.id.action_calendar)
        assertTrue(list.isFastScrollEnabled)
    }

    @Test
    fun tabsPagedAwayAndBackShowTheirContentAgain() {
        val activity = openTab(Fixtures.richRoom(), 1)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val years = Fixtures.RICH.map { it.first[Calendar.YEAR] }.distinct().size
        // Null while the page or its view does not exist.
        fun shown(tab: Int, id: Int) = activity.supportFragmentManager.findFragmentByTag("android:switcher:${R.id.pager}:$tab")
                ?.view?.findViewById<ViewGroup>(id)?.childCount
        // Two tabs away, once the page has settled, a tab's view is destroyed; coming back makes a new one.
        listOf(Triple(1, 3, R.id.layout to 6), Triple(0, 2, R.id.layout to 7), Triple(2, 0, R.id.scrollview_inner to years))
                .forEach { (tab, away, content) ->
                    pager.setCurrentItem(tab, false)
                    // First waits until the tab shows its content: 6 ranking children, 7 analysis
                    // cards, or one year button per fixture year.
                    settle { shown(tab, content.first) == content.second }
                    // Jumping two pages away drops the tab's view.
                    pager.setCurrentItem(away, false)
                    settle(300)
                    pager.setCurrentItem(tab, false)
                    // Coming back builds a new view, which must fill again.
                    settle { shown(tab, content.first) == content.second }
                    assertEquals(content.second, shown(tab, content.first))
                }
    }

    @Test
    fun transitionTabOfARoomWithoutTalksOrLeftBeforeItsLoadEndsQuietly() {
        // A room with an empty export gets no year buttons, and the tab must not fail.
        val empty = openTab(Fixtures.storeRoom("空", "私", Fixtures.export("空", emptyList())), 2)
        settle(500)
        assertEquals(0, empty.supportFragmentManager.fragments.filterIsInstance<TransitionFragment>().single().scrollView.childCount)

        // Opens on the rich room, then switches to the transition tab so its load starts.
        val room = Robolectric.buildActivity(RoomActivity::class.java, RoomActivity.createIntent(RuntimeEnvironment.getApplication(), Fixtures.richRoom())).setup()
        room.get().findViewById<ViewPager>(R.id.pager).currentItem = 2
        // The load's result waits on the main looper while the user leaves the screen.
        Thread.sleep(500)
        // Tears the screen down while the load's result is still pending. settle then drains the
        // looper, and the test passes if nothing throws.
        room.pause().stop().destroy()
        settle(500)
    }
}
