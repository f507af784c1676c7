/*
 * A card holding a title and up to three ranked rows, each with a main and a sub text. Its setters
 * return the view for chaining. Ranks can be set directly, loaded in the background, or loaded
 * when a button is tapped. setReadMore and setRanksAsync share the hasReadMore flag. Tapping the
 * card logs an event and shares the texts shown at that moment.
 */
package garlatix.line

import android.content.Context
import android.os.AsyncTask
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.analytics.HitBuilders
import garlatix.line.utils.AsyncTaskCompat

class RankView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set by setReadMore and read in setRanksAsync's completion, so the link comes back after
     * loading only if setReadMore was called first.
     */
    var hasReadMore = false

    init {
        initialize()
    }

    private fun initialize() {
        inflate(context, R.layout.rank_view, this)
        // HitBuilders stores the action under &ea, so MyApplication's tracker logs Click Rank. The
        // share text reads the labels at click time, whatever they hold then.
        findViewById<View>(R.id.main).setOnClickListener {
            (context.applicationContext as MyApplication).tracker.send(
                    HitBuilders.EventBuilder().setCategory("Action").setAction("Click Rank").build()
            )
            // Throws ClassCastException if the view is hosted by a context that is not a
            // BaseActivity.
            val title = (context as BaseActivity).title
            val first = findViewById<TextView>(R.id.title).text
            val firstRank1 = findViewById<TextView>(R.id.text_main_1).text
            val firstRank2 = findViewById<TextView>(R.id.text_main_2).text
            val firstRank3 = findViewById<TextView>(R.id.text_main_3).text
            val subRank1 = findViewById<TextView>(R.id.text_sub_1).text
            val subRank2 = findViewById<TextView>(R.id.text_sub_2).text
            val subRank3 = findViewById<TextView>(R.id.text_sub_3).text
            val shareStr = """
                【$title】
                『${first}』は、
                ・1位: $firstRank1（$subRank1）
                ・2位: $firstRank2（$subRank2）
                ・3位: $firstRank3（$subRank3）
                です♪
            """.trimIndent()
            shareText(context, shareStr, "Rank")
        }
    }

    fun setTitle(title: String): RankView {
        findViewById<TextView>(R.id.title).text = title
        return this
    }

    fun setReadMore(onClick: () -> Unit): RankView {
        hasReadMore = true
        val readmore = findViewById<View>(R.id.readmore)
        readmore.visibility = View.VISIBLE
        readmore.setOnClickListener { onClick.invoke() }
        return this
    }
    
    /**
     * Row n takes entry n-1, found by the id name text_main_n or text_sub_n. For example,
     * [["A","10"],["B","7"]] puts A over 10 in row 1 and B over 7 in row 2, leaving row 3
     * unchanged. A one-element entry shows its value in both texts, and an empty entry throws
     * NoSuchElementException.
     */
    fun setRanks(ranks: List<List<String>>): RankView {
        // Both loading controls are hidden because the data is already in hand.
        findViewById<View>(R.id.button).visibility = View.GONE
        findViewById<View>(R.id.progress).visibility = View.GONE
        ranks.forEachIndexed { index, rank ->
            val rankTextId = resources.getIdentifier(
                    "text_main_${index + 1}", "id", context.packageName
            )
            val messageTextId = resources.getIdentifier(
                    "text_sub_${index + 1}", "id", context.packageName
            )
            findViewById<TextView>(rankTextId).text = rank.first()
            findViewById<TextView>(messageTextId).text = rank.last()
        }
        return this
    }

    fun setRanksAsync(callback: () -> List<List<String>>): RankView {
        findViewById<View>(R.id.button).visibility = View.GONE
        // The spinner shows and read-more hides until onPostExecute restores them.
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
        findViewById<View>(R.id.readmore).visibility = View.GONE
        AsyncTaskCompat.executeParallel(object : AsyncTask<Void, Void, List<List<String>>>() {
            // The callback runs off the main thread, and views are only touched in onPostExecute
            // on the main thread.
            override fun doInBackground(vararg params: Void): List<List<String>> {
                return callback()
            }
            override fun onPostExecute(result: List<List<String>>) {
                findViewById<View>(R.id.progress).visibility = View.GONE
                if (hasReadMore) findViewById<View>(R.id.readmore).visibility = View.VISIBLE
                // Same row filling as setRanks.
                result.forEachIndexed { index, rank ->
                    val rankTextId = resources.getIdentifier(
                            "text_main_${index + 1}", "id", context.packageName
                    )
                    val messageTextId = resources.getIdentifier(
                            "text_sub_${index + 1}", "id", context.packageName
                    )
                    findViewById<TextView>(rankTextId).text = rank.first()
                    findViewById<TextView>(messageTextId).text = rank.last()
                }
            }
        })
        return this
    }

    /**
     * Shows only the load button. Its click calls setRanksAsync, which hides the button again, so
     * each tap starts one load and the button does not return.
     */
    fun setRanksAsyncByClick(callback: () -> List<List<String>>): RankView {
        findViewById<View>(R.id.readmore).visibility = View.GONE
        findViewById<View>(R.id.progress).visibility = View.GONE
        findViewById<View>(R.id.button).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                setRanksAsync(callback)
            }
        }
        return this
    }
}
