/*
 * Binds each Talk to a row with two alternative layouts. The layout is picked by comparing the
 * talk's user with userName, and tapping the message shares it as text. The adapter also serves as
 * a SectionIndexer for fast scrolling, with one section per item.
 */
package garlatix.line

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SectionIndexer
import android.widget.TextView

class TalkListAdapter(context: Context, val list: List<Talk>, val userName: String)
    : ArrayAdapter<Talk>(context, 0, list), SectionIndexer {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row may have last shown either side, so every bind sets the visibility of
        // both layouts.
        val view: View = convertView ?: inflater.inflate(R.layout.item_list_talk, null)

        val talk = getItem(position)
        if (talk != null) {
            // DateFormat.format uses the device's default time zone, which can differ from the
            // Tokyo time used to build postedAt.
            val date = DateFormat.format("yyyy年MM月dd日 HH:mm", talk.postedAt)

            if (talk.user == userName) {
                view.findViewById<View>(R.id.layout_you).visibility = View.VISIBLE
                view.findViewById<View>(R.id.layout_other).visibility = View.GONE
                view.findViewById<TextView>(R.id.name_you).text = talk.user
                view.findViewById<TextView>(R.id.date_you).text = date
                view.findViewById<TextView>(R.id.content_you).text = talk.content
                // The listener is set again on every bind, so a recycled row shares its current
                // talk rather than an old one. The shared text starts with a bracketed header
                // naming the user and the date, followed by a blank line and the message.
                view.findViewById<View>(R.id.content_you).setOnClickListener {
                    shareText(context, "【" + talk.user + "さんの" + date + "のトーク】\n\n" + talk.content, "My Talk")
                }
            } else {
                view.findViewById<View>(R.id.layout_you).visibility = View.GONE
                view.findViewById<View>(R.id.layout_other).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.name_other).text = talk.user
                view.findViewById<TextView>(R.id.date_other).text = date
                view.findViewById<TextView>(R.id.content_other).text = talk.content
                view.findViewById<View>(R.id.content_other).setOnClickListener {
                    shareText(context, "【" + talk.user + "さんの" + date + "のトーク】\n\n" + talk.content, "Other Talk")
                }
            }
        }

        return view
    }

    override fun getSections(): Array<*> {
        // Each item gets its own section labelled with its date, so the same date repeats. The
        // array is rebuilt on every call, and the two index methods below map positions and
        // sections one to one.
        return list.map { DateFormat.format("yyyy/MM/dd", it.postedAt) }.toTypedArray()
    }

    override fun getPositionForSection(section: Int): Int {
        return section
    }

    override fun getSectionForPosition(position: Int): Int {
        return position
    }
}
