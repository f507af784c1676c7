/*
 * Lists the stored rooms with their talk counts, offers a button that opens the chat app, loads a
 * banner ad, opens the tutorial while its flag is unset and schedules a one-off reminder. The room
 * list is rebuilt from the database in onResume, so it runs after onCreate and again on each
 * return.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.OneoffTask
import com.xwray.groupie.GroupAdapter
import garlatix.line.databinding.ContentMainBinding
import garlatix.line.presentation.top.ListRoomItem
import java.util.Calendar

/**
 * The launcher: the list of stored talk rooms.
 */
class TopActivity : BaseActivity() {

    companion object {
        /**
         * With setUpdateCurrent, this tag makes each launch replace the pending reminder instead
         * of adding one; the delay is 7 × 24 × 60 × 60 = 604800 seconds, and the window closes an
         * hour later.
         */
        const val REMINDER_TAG = "reminder"
        /** The reminder runs a week after the app was last opened. */
        const val REMINDER_DELAY_SECONDS = 7L * 24 * 60 * 60
    }

    private lateinit var binding: ContentMainBinding
    private val adapter = GroupAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        binding = ContentMainBinding.bind(findViewById(R.id.content_main))
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.buttonLine.setOnClickListener {
            // When no app can open the link, startActivity throws and a toast is shown instead.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/nv/chat/")))
            } catch (exception: Exception) {
                Toast.makeText(applicationContext, "LINEがインストールされていません", Toast.LENGTH_LONG).show()
            }
        }

        val adView = AdView(this)
        binding.adViewContainer.addView(adView)
        adView.loadAd(AdRequest.Builder().build())

        // The "tutorial" flag is only read here; until it is stored as true, every launch also
        // opens the tutorial.
        if (!getSharedPreferences("line", Context.MODE_PRIVATE).getBoolean("tutorial", false)) {
            startActivity(Intent(this, TutorialActivity::class.java))
        }

        // Replaces the reminder scheduled at the last launch.
        GcmNetworkManager.getInstance(this).schedule(OneoffTask.Builder()
                .setService(MyTaskService::class.java)
                .setTag(REMINDER_TAG)
                .setExecutionWindow(REMINDER_DELAY_SECONDS, REMINDER_DELAY_SECONDS + 60 * 60)
                .setUpdateCurrent(true)
                .build())
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every return, so an import, a rename or a delete shows.
        val provider = OrmaProvider(this)
        val today = Calendar.getInstance()
        val year = today[Calendar.YEAR]
        // Calendar months start at 0, so one is added to compare with the talks' month field.
        val month = today[Calendar.MONTH] + 1
        val day = today[Calendar.DAY_OF_MONTH]
        val rooms = provider.rooms().map { room ->
            val talks = provider.talks(room.id)
            // thisDayTalkCount counts only talks on today's month and day in an earlier year: on 2
            // March 2024 a talk of 2 March 2020 counts, one of today does not.
            room.copy(talkCount = talks.size,
                    thisDayTalkCount = talks.count { it.year < year && it.month == month && it.day == day })
        }

        binding.noRoomNofitication.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (rooms.isEmpty()) View.GONE else View.VISIBLE
        // The first two callbacks both open the room screen; the third passes month, day and year
        // on to the this-day screen.
        adapter.update(rooms.map { room ->
            ListRoomItem(room,
                    { startActivity(RoomActivity.createIntent(this, room.id)) },
                    { startActivity(RoomActivity.createIntent(this, room.id)) },
                    { m, d, y -> startActivity(ThisDayTalkActivity.createIntent(this, room.id, m, d, y)) })
        })
    }
}
