/*
 * Shows, for one chat room, a card per saved word that counts how many of the room's talks contain
 * that word, split by user group, and lets the user add and delete words. Submitting a word
 * inserts a word-graph record on a background task, and that task's completion calls load.
 * Deleting a card works the same way. load clears the layout and rebuilds every card from the
 * database, so after each insert or delete the screen matches the stored records. roomId comes
 * from the intent extra written by createIntent, and room and talks are read lazily once and
 * reused by every reload.
 */
package garlatix.line

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.NativeExpressAdView
import com.google.android.gms.analytics.HitBuilders

import garlatix.line.components.AnalysisView
import garlatix.line.orma.OrmaDatabase
import garlatix.line.orma.OrmaWordGraph
import garlatix.line.utils.AsyncTaskCompat

class WordGraphActivity : BaseActivity() {

    /**
     * Yields -1 when the extra is absent; being lazy, the intent is read once, on first access.
     */
    val roomId by lazy { intent.getIntExtra("roomId", -1) }
    val room by lazy {
        OrmaProvider(this).room(roomId)
    }
    /**
     * Talks are fetched once and filtered in memory on every load, so newly added words are
     * matched against this same list without a new query.
     */
    val talks by lazy {
        OrmaProvider(this).talks(roomId)
    }

    val layout by lazy { findViewById<LinearLayout>(R.id.layout) }
    val noText by lazy { findViewById<View>(R.id.no_text) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word_graph)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = string(R.string.word_count_graph)

        // Runs before the listener is attached so that words already saved appear on first open.
        load()

        val edit = findViewById<EditText>(R.id.word_edit)
        edit.setOnEditorActionListener setOnEditorActionListener@ { v, action, event ->
            if (action == EditorInfo.IME_ACTION_DONE) {
                val word = v.text.toString()
                // Blank input is ignored and left in the field; returning false here and below
                // leaves the editor action unconsumed, so the default IME handling still runs.
                if (word.isBlank()) return@setOnEditorActionListener false

                val database = OrmaDatabase.builder(this).build()
                val graph = OrmaWordGraph().apply {
                    room = database.selectFromOrmaRoom().idEq(roomId).value()
                    this.word = word
                }

                // Cleared right away, before the background insert has finished.
                v.text = ""

                AsyncTaskCompat.executeParallel(object : AsyncTask<Void, Void, Boolean>() {
                    override fun doInBackground(vararg params: Void?): Boolean {
                        database.insertIntoOrmaWordGraph(graph)
                        return true
                    }

                    override fun onPostExecute(result: Boolean) {
                        // onPostExecute runs on the main thread, so the views are rebuilt only
                        // after the new row exists.
                        load()
                    }
                })
            }
            return@setOnEditorActionListener false
        }


        val adView = findViewById<NativeExpressAdView>(R.id.ad_native_view)
        adView.loadAd(AdRequest.Builder().addTestDevice("1BB3CDB960B4043395221A7AAEDC0675").build())

        val tracker = (application as MyApplication).tracker
        tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("WordGraph Open").build())
    }

    internal fun load() {
        // Without clearing first, every reload after an insert or delete would append duplicate
        // cards.
        layout.removeAllViews()

        val database = OrmaDatabase.builder(this).build()
        val wordGraphs = database.selectFromOrmaWordGraph().roomEq(roomId).orderByIdDesc().toList()

        noText.visibility = if (wordGraphs.isEmpty()) View.VISIBLE else View.GONE

        for (graph in wordGraphs) {
            layout.addView(with(AnalysisView(this@WordGraphActivity)) {
                // Every "?" in the template is replaced literally; with a template "? count" and
                // the word "hi" the name becomes "hi count".
                setName(string(R.string.count_of).replace("?", graph.word))
                counting = "回"
                roomName = this@WordGraphActivity.room.name

                // Plain case-sensitive substring match: the word "cat" also matches a talk
                // containing "category", and a talk counts once however often the word occurs in
                // it.
                val matchedTalks = talks.filter { it.content.contains(graph.word) }
                val groups = LineTalkAnalyzer.groupUsers(matchedTalks)

                // Passes whether any talk matched, together with a handler that opens the talk
                // list for this room and word.
                setReadMore(matchedTalks.isNotEmpty()) {
                    startActivity(TalkListActivity.createIntent(this@WordGraphActivity, roomId, graph.word))
                }
                setDelete(true) {
                    AsyncTaskCompat.executeParallel(object : AsyncTask<Void, Void, Boolean>() {
                        override fun doInBackground(vararg params: Void?): Boolean {
                            // Deletes by this record's id; the reload in onPostExecute then drops
                            // the card.
                            database.deleteFromOrmaWordGraph().idEq(graph.id).execute()
                            return true
                        }

                        override fun onPostExecute(result: Boolean) {
                            load()
                        }
                    })
                }
                addRows(this, groups)
                setCount(matchedTalks.size)
                this
            })
        }
    }

    /**
     * Turns each group into a row of its key and talk count, ordered by count from high to low;
     * for example {A: 3 talks, B: 5 talks} gives rows B 5 and then A 3, and because
     * sortedByDescending is stable, tied counts keep the map's order.
     */
    private fun addRows(analysisView: AnalysisView, groups: Map<String, List<Talk>>) {
        val rows = ArrayList<AnalysisView.Row>()
        val pairs = groups.entries.map { Pair(it.key, it.value.size) }
        val sortedDescending = pairs.sortedByDescending { it.second }
        for (pair in sortedDescending) {
            rows.add(AnalysisView.Row(pair.first, pair.second))
        }
        analysisView.addRows(rows)
    }

    companion object {

        /**
         * The extra key must match the one roomId reads.
         */
        fun createIntent(context: Context, roomId: Int): Intent {
            return Intent(context, WordGraphActivity::class.java).apply {
                putExtra("roomId", roomId)
            }
        }
    }
}
