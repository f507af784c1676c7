/*
 * Shows one ranking for a chat room, picked by the RankingType name carried in the intent.
 * onCreate loads the room's talks and builds the rows on a background task through the enum's list
 * method, then binds them in onPostExecute. Each row is a string map: "first" is the left column,
 * "second" the label, and "third" the optional detail the click handler reads. Only the day and
 * word-count rankings show the more icon and respond to taps: a day row opens that day's talk
 * list, and a word-count row shows the full message in a dialog.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.analytics.HitBuilders

import garlatix.line.utils.AsyncTaskCompat

class RankingDetailActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys and the enum name must match what onCreate reads back. The type is stored
         * by name so valueOf can rebuild it.
         */
        fun createIntent(context: Context, roomId: Int, rankingType: RankingDetailActivity.RankingType): Intent {
            val intent = Intent(context, RankingDetailActivity::class.java)
            intent.putExtra("roomId", roomId)
            intent.putExtra("ranking_type", rankingType.name)
            return intent
        }
    }

    /**
     * Defaults to -1 when the extra is absent. The room, the talks and the click handler all use
     * this id.
     */
    private val roomId: Int by lazy { intent.getIntExtra("roomId", -1) }
    private val room: Room by lazy {  OrmaProvider(this).room(roomId) }
    val listView: ListView by lazy { findViewById<ListView>(R.id.listview) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ranking_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing extra becomes an empty name, and Enum.valueOf throws IllegalArgumentException
        // for it or for any unknown name. So this activity depends on an intent built by
        // createIntent.
        val rankingType =intent.getStringExtra("ranking_type") ?: ""
        val type = RankingType.valueOf(rankingType)
        setTitle("${type.title}-${room.name}")
        val talks = OrmaProvider(this).talks(roomId)
        val analyzer = LineTalkAnalyzer(talks)

        // Building a ranking walks every talk in the room, so it runs in doInBackground. The
        // adapter and the click listener are attached in onPostExecute, on the main thread.
        AsyncTaskCompat.executeParallel(object : AsyncTask<Unit, Unit, List<Map<String, String>>>() {
            override fun doInBackground(vararg params: Unit): List<Map<String, String>> {
                return type.list(analyzer)
            }

            override fun onPostExecute(list: List<Map<String, String>>) {
                super.onPostExecute(list)
                // hasDetail is true for exactly the two types the click handler below acts on.
                listView.adapter = ListAdapter(this@RankingDetailActivity, list, type == RankingType.TALK_COUNT_BY_DAY || type == RankingType.TALK_WORD_COUNT)
                listView.isFastScrollEnabled = true
                listView.setOnItemClickListener { parent, view, position, id ->
                    when (type) {
                        RankingType.TALK_COUNT_BY_DAY -> {
                            // Parses the "third" text written by TALK_COUNT_BY_DAY back into year,
                            // month and day. Months and days there carry no zero padding, hence
                            // the one-or-two-digit groups. A row whose text does not match opens
                            // nothing.
                            val regex = Regex("^(\\d{4})年(\\d{1,2})月(\\d{1,2})日.*$")
                            val date = list[position]["third"]
                            regex.matchEntire(date ?: "")?.groupValues?.let {
                                startActivity(TalkListActivity.createIntent(this@RankingDetailActivity, room.id, it[1].toInt(), it[2].toInt(), it[3].toInt()))
                            }
                        }
                        RankingType.TALK_WORD_COUNT -> {
                            val s = list[position]["third"] ?: ""
                            AlertDialog.Builder(this@RankingDetailActivity).setMessage(s).setPositiveButton("close", null).show()
                        }
                        else -> {}
                    }
                }
            }
        })

        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(AdRequest.Builder().build())

        val t = (application as MyApplication).tracker
        t.send(HitBuilders.EventBuilder().setCategory("Action").setAction("RankingDetail ${rankingType}").build())
    }

    enum class RankingType(val title: String) {
        TALK_COUNT_BY_DAY(string(R.string.max_talk_count_of_day)) {
            // keys are dates encoded as yyyyMMdd
            override fun list(lineTalkAnalyzer: LineTalkAnalyzer) : List<Map<String, String>> = LineTalkAnalyzer
                    .groupByDate(lineTalkAnalyzer.all())
                    .map { (it.key to it.value.size) }
                    .sortedByDescending { it.second }
                    .map {
                        val map = HashMap<String, String>()
                        map.put("first", "${it.second}回")
                        // The key k is an integer laid out as yyyyMMdd. The year is k / 10000, the
                        // month is (k % 10000) / 100 and the day is k % 100. None of these are
                        // padded, so a single-digit month or day prints as one digit.
                        map.put("second", "${it.first / 10000}年${(it.first % 10000) / 100}月${(it.first % 10000) % 100}日")
                        map.put("third", "${it.first / 10000}年${(it.first % 10000) / 100}月${(it.first % 10000) % 100}日")
                        map
                    }
        },
        TALK_COUNT_BY_MONTH(string(R.string.max_talk_count_of_month)) {
            override fun list(lineTalkAnalyzer: LineTalkAnalyzer) : List<Map<String, String>> = LineTalkAnalyzer
                    .groupByYearMonth(lineTalkAnalyzer.all())
                    .map { (it.key to it.value.size) }
                    .sortedByDescending { it.second }
                    .map {
                        val map = HashMap<String, String>()
                        map.put("first", "${it.second}回")
                        // Reads the year and month with the same arithmetic as the day ranking and
                        // drops the last two digits of the key. No "third" is set, so these rows
                        // have no detail.
                        map.put("second", "${it.first / 10000}年${(it.first % 10000) / 100}月")
                        map
                    }
        },
        TALK_WORD_COUNT(string(R.string.max_talk_word_count)) {
            // Ranks every individual talk by content.length, which counts UTF-16 chars. "third"
            // keeps the whole message for the dialog.
            override fun list(lineTalkAnalyzer: LineTalkAnalyzer) : List<Map<String, String>> = lineTalkAnalyzer.all()
                    .map { it to it.content.length }
                    .sortedByDescending { it.second }
                    .map {
                        val map = HashMap<String, String>()
                        map.put("first", "${it.second}文字")
                        // The label spans three lines: the sender, the posting date and the
                        // posting time.
                        map.put("second", "${it.first.user}\n" +
                                "${DateFormat.format("yyyy年MM月dd日", it.first.postedAt)}\n" +
                                "${DateFormat.format("HH時mm分", it.first.postedAt)}")
                        map.put("third", it.first.content)
                        map
                    }
        },
        CALL_TIME(string(R.string.max_call_time)) {
            // Sorted by the first element of each pair from groupByCallTime. The second element is
            // the talk whose text holds the call duration.
            override fun list(lineTalkAnalyzer: LineTalkAnalyzer) : List<Map<String, String>> = lineTalkAnalyzer
                    .groupByCallTime()
                    .sortedByDescending { it.first }
                    .map {
                        val c = it.second.content
                        val regex = Regex("^通話時間 (\\d{0,2}):(\\d{0,2}):(\\d{0,2})$")
                        val regexSec = Regex("^通話時間 (\\d{0,2}):(\\d{0,2})$")
                        val groupValues = regex.matchEntire(c)?.groupValues
                        // Tries h:m:s first, then m:s. For example, "通話時間 1:02:03" gives
                        // "1時間02分03秒" and "通話時間 5:09" gives "5分09秒". Any other text yields an
                        // empty string.
                        val result = (if (groupValues != null) "${groupValues[1]}時間${groupValues[2]}分${groupValues[3]}秒"
                        else {
                            val groupValuesSec =  regexSec.matchEntire(c)?.groupValues
                            if (groupValuesSec != null) "${groupValuesSec[1]}分${groupValuesSec[2]}秒" else ""
                        })
                        val map = HashMap<String, String>()
                        map.put("first", result)
                        map.put("second", "${DateFormat.format("yyyy年MM月dd日", it.second.postedAt)}")
                        map

                    }
        },
        /**
         * Counts talks per hour of day. Unlike the other types, "first" holds the hour and
         * "second" holds the count.
         */
        CALL_COUNT_HOUR(string(R.string.max_talk_hours)) {
            override fun list(lineTalkAnalyzer: LineTalkAnalyzer): List<Map<String, String>>  = LineTalkAnalyzer
                    .groupByHour(lineTalkAnalyzer.all())
                    .map { it.key to it.value.size }
                    .sortedByDescending { it.second }
                    .map {
                        val map = HashMap<String, String>()
                        map.put("first", "${it.first}時")
                        map.put("second", "${it.second}回")
                        map
                    }
        };

        /**
         * Fallback for constants that don't override; every constant shown here overrides it.
         */
        open fun list(lineTalkAnalyzer: LineTalkAnalyzer) : List<Map<String, String>> = emptyList()
    }

    /**
     * The resource id is 0 because getView inflates its own layout and never uses ArrayAdapter's
     * default view.
     */
    class ListAdapter(context: Context, val list: List<Map<String, String>>, val hasDetail: Boolean) : ArrayAdapter<Map<String, String>>(context, 0, list) {

        private val inflater = LayoutInflater.from(context)

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the recycled row when one is given. A key missing from a row is shown as
            // empty text.
            val view = convertView ?: inflater.inflate(R.layout.item_word_list, null)
            getItem(position)?.let { item ->
                val textCount = view.findViewById<TextView>(R.id.text_count)
                textCount.text = item["first"] ?: ""
                val textContent = view.findViewById<TextView>(R.id.text_content)
                textContent.text = item["second"] ?: ""
                // Shows the icon only when taps on this ranking do something.
                view.findViewById<View>(R.id.more_icon).visibility = if (hasDetail) View.VISIBLE else View.GONE
            }
            return view
        }
    }
}
