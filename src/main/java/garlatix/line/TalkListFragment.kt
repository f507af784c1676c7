/*
 * Shows one room's talks as a list. The room and its talks are loaded through OrmaProvider in
 * onCreate, before onCreateView builds the adapter from them, so that order of calls is needed.
 * The room id travels in the arguments bundle that create sets, and a -1 id leaves the list
 * unwired. On the first view creation the list jumps to its last row, and a menu item toggles fast
 * scrolling.
 */
package garlatix.line

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.fragment.app.Fragment

class TalkListFragment : Fragment() {
    /**
     * Evaluated once on first access; it is -1 only when the fragment has no arguments bundle at
     * all.
     */
    val roomId: Int by lazy { arguments?.getInt("roomId") ?: - 1 }

    lateinit var layout: View
    lateinit var listView: ListView
    lateinit var room: Room
    lateinit var talks: List<Talk>

    companion object {
        fun create(roomId: Int): TalkListFragment {
            val fragment = TalkListFragment()
            val bundle = Bundle()
            bundle.putInt("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val provider = OrmaProvider(activity as Context)
        room = provider.room(roomId)
        talks = provider.talks(roomId)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        layout = inflater.inflate(R.layout.fragment_talk_list, null)

        // With no room, the inflated layout is returned without a list or adapter attached.
        if (roomId == -1) return layout

        listView = layout.findViewById<ListView>(R.id.listview)
        listView.adapter = TalkListAdapter(requireActivity(), talks, room.userName)

        // init is a field of the instance, so the jump to the end runs only on the first
        // onCreateView, not when the view is rebuilt.
        if (init) {
            // Posted so it runs after the adapter is attached and laid out; with 50 talks, the
            // selection goes to index 49.
            listView.post{
                listView.isFastScrollEnabled = true
                listView.setSelection(listView.adapter.count - 1)
            }
            init = false
        }

        return layout
    }

    var init = true

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_talk_list, menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_calendar -> {
                // Flips fast scrolling each time; the event is still passed to super and its
                // result returned.
                listView.isFastScrollEnabled = !listView.isFastScrollEnabled
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
