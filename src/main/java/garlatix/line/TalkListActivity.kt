/*
 * Shows a room's talks in one of two modes: talks whose content contains a search word, or talks
 * posted on a given year, month and day. Each createIntent overload packs the extras for one mode.
 * onCreate reads them and closes at once if neither mode can run. Otherwise it sets a title, loads
 * every talk of the room and filters them in memory for the adapter. It then loads a banner ad and
 * sends an analytics event.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.analytics.HitBuilders

class TalkListActivity : BaseActivity() {
    companion object {
        fun createIntent(context: Context, roomId: Int, year: Int, month: Int, day: Int): Intent {
            val intent = Intent(context, TalkListActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("year", year)
            intent.putExtra("month", month)
            intent.putExtra("day", day)
            return intent
        }

        fun createIntent(context: Context, roomId: Int, word: String): Intent {
            val intent = Intent(context, TalkListActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("word", word)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_this_day_talk)

        val roomId = intent.getIntExtra("roomId", -1)
        val word = intent.getStringExtra("word") ?: ""
        val year = intent.getIntExtra("year", -1)
        val month = intent.getIntExtra("month", -1)
        val day = intent.getIntExtra("day", -1)

        // A non-blank word is enough on its own. Without a word, roomId, month and day must all be
        // present. year is not part of this check.
        if ((roomId == -1 || month == -1 || day == -1) && word.isBlank()) {
            finish()
            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val room = OrmaProvider(this).room(roomId)
        // When both a word and a date are present, the word wins. Every "?" in the string resource
        // is replaced, and the date is not zero-padded, so 2017, 3, 5 gives "2017/3/5".
        title = if (word.isNotBlank())
            string(R.string.talk_contain_of).replace("?", word) + " " + room.name
        else
            string(R.string.talk_of).replace("?", "$year/$month/$day") + " " + room.name

        val listView = findViewById<ListView>(R.id.listview)
        listView.isFastScrollEnabled = true
        // Date mode compares the year, month and day stored on each Talk, which Talk.create fills
        // in Tokyo time. Word mode uses a case-sensitive contains. The room's userName lets the
        // adapter tell the user's own messages from others.
        listView.adapter = TalkListAdapter(
                this,
                if (word.isNotBlank())
                    OrmaProvider(this).talks(room.id).filter { it.content.contains(word) }
                else
                    OrmaProvider(this).talks(room.id).filter { it.year == year && it.month == month && it.day == day },
                room.userName)

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // The application must be a MyApplication, or this cast throws a ClassCastException.
        val tracker = (application as MyApplication).tracker
        val event = HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("TalkListActivity Open")
                .build()
        tracker.send(event)
    }
}
