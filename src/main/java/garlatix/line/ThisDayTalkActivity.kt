/*
 * Opens a screen listing one room's talks that fall on a given month and day in any year except
 * excludeYear, with a banner ad and an analytics event. createIntent packs the four values as
 * extras, and onCreate reads them back with -1 defaults. It finishes at once if the room, month or
 * day is missing.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ListView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.analytics.HitBuilders

class ThisDayTalkActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, roomId: Int, month: Int, day: Int, excludeYear: Int): Intent {
            val intent = Intent(context, ThisDayTalkActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("month", month)
            intent.putExtra("day", day)
            intent.putExtra("excludeYear", excludeYear)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_this_day_talk)

        val roomId = intent.getIntExtra("roomId", -1)
        val month = intent.getIntExtra("month", -1)
        val day = intent.getIntExtra("day", -1)
        val excludeYear = intent.getIntExtra("excludeYear", -1)

        // excludeYear is not checked; when it is absent it stays -1, no talk year equals it, and
        // every year is kept.
        if (roomId == -1 || month == -1 || day == -1) {
            finish()
            return
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val room = OrmaProvider(this).room(roomId)

        // The string's replace swaps every "?", so month 3 and day 14 turn each one into "3/14",
        // and the room name is then appended.
        title = "${string(R.string.memory_of).replace("?", "${month}/${day}")} ${room.name}"


        val listView = findViewById<ListView>(R.id.listview)
        listView.isFastScrollEnabled = true


        // All of the room's talks are loaded and filtered in memory. The three filters together
        // keep only matching dates, whatever their order.
        val talks = OrmaProvider(this).talks(room.id)
                .filter { it.year != excludeYear }
                .filter { it.month == month }
                .filter { it.day == day }
        listView.adapter = TalkListAdapter(this, talks, room.userName)

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // Obtain the shared Tracker instance.
        val application = application as MyApplication
        val tracker = application.tracker
        // Sent on each onCreate, so a recreated activity sends the event again.
        tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("ThisDayTalk Open").build())
    }
}
