/*
 * Lists a room's cached word entries, each shown as a count and its text. onCreate reads the room
 * id from the intent, builds the title from the room name, and takes the list from
 * MyApplication.Cache. When the cache holds nothing for this room, the list view gets no adapter
 * and stays empty. ListAdapter binds each pair's first value as the count and its second as the
 * content.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

class WordListActivity : BaseActivity() {

    private val roomId by lazy { intent.getIntExtra("roomId", -1) }
    private val room by lazy { OrmaProvider(this).room(roomId) }

    private val listView by lazy {
        findViewById<ListView>(R.id.listview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_list)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = string(R.string.frequently_used_words) + "-" + room.name

        listView.isFastScrollEnabled = true

        // Nothing is computed here: the list has to be in the cache under this room id before this
        // screen opens.
        MyApplication.Cache.get(roomId)?.let { list ->
            listView.adapter = ListAdapter(this, list)
        }
    }

    class ListAdapter(context: Context, val list: List<Pair<Int, String>>) : ArrayAdapter<Pair<Int, String>>(context, 0, list) {

        private val inflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given, so every field below is set on each call
            // to overwrite the previous item's values.
            val view = convertView ?: inflater.inflate(R.layout.item_word_list, null)
            val item = getItem(position)

            if (item != null) {
                view.findViewById<TextView>(R.id.text_count).text = "${item.first}回"
                view.findViewById<TextView>(R.id.text_content).text = item.second
                // The more icon is hidden on every row.
                view.findViewById<View>(R.id.more_icon).visibility = View.GONE
            }

            return view
        }
    }

    companion object {
        /**
         * The extra key must match the one roomId reads, which defaults to -1 when the key is
         * absent.
         */
        fun createIntent(context: Context, roomId: Int): Intent {
            return Intent(context, WordListActivity::class.java).apply {
                putExtra("roomId", roomId)
            }
        }
    }

}
