/*
 * Builds a four-tab pager for one room and titles the screen with the room's stored name; every
 * tab's fragment gets the same room id from the launching intent.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * The room screen: the analysis, ranking, transition and talk list tabs of one room.
 */
class RoomActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, roomId: Int): Intent {
            return Intent(context, RoomActivity::class.java).apply {
                putExtra("roomId", roomId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // createIntent puts the id under "roomId"; -1 is only the default for an intent without
        // it.
        val roomId = intent.getIntExtra("roomId", -1)
        title = OrmaProvider(this).room(roomId).name

        // Each tab holds a factory rather than a fragment, so a fragment is made only when the
        // pager calls getItem for that page.
        val tabs = listOf<Pair<Int, () -> Fragment>>(
                R.string.tab_analysis to { AnalysisResultFragment.create(roomId) },
                R.string.tab_ranking to { RankingFragment.create(roomId) },
                R.string.tab_transition to { TransitionFragment.create(roomId) },
                R.string.tab_talk_list to { TalkListFragment.create(roomId) })

        val pager = findViewById<ViewPager>(R.id.pager)
        // With this behaviour only the page on screen has its fragment resumed; the other pages'
        // fragments go no further than started.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = tabs.size

            override fun getItem(position: Int) = tabs[position].second()

            override fun getPageTitle(position: Int) = string(tabs[position].first)
        }
        // The tab labels come from getPageTitle, in the order of the tabs list.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(pager)
    }
}
