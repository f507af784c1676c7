/*
 * Shows a chat room's rankings as a stack of RankView cards. onCreateView inflates the layout and
 * starts a background thread that runs the presenter's load. The presenter receives this fragment
 * as its RankingView. Each show method hops to the UI thread and appends one card to the layout.
 * Showing the hourly ranking also appends a frequently-used-words card, whose ranks are computed
 * only when it is clicked and are cached per room. An options menu item shares a screenshot of the
 * cards.
 */
package garlatix.line

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.atilika.kuromoji.naist.jdic.Tokenizer
import com.google.android.gms.analytics.HitBuilders

class RankingFragment : Fragment(), RankingView {

    /**
     * Falls back to -1 only when no arguments Bundle exists; a Bundle without the key yields
     * getInt's default of 0.
     */
    val roomId: Int by lazy {
        arguments?.getInt("roomId") ?: -1
    }

    /**
     * Lazy, so it is first built on the loader thread started in onCreateView, and each call opens
     * a separate OrmaProvider.
     */
    val presenter: RankingPresenter by lazy {
        RankingPresenter(this, OrmaProvider(activity).room(roomId), OrmaProvider(activity).talks(roomId))
    }

    lateinit var rootLayout: View

    /**
     * Looked up again on every access and valid only after onCreateView has assigned rootLayout.
     */
    val layout: LinearLayout
        get() = rootLayout.findViewById<LinearLayout>(R.id.layout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Touches the lazy roomId so it is resolved on the main thread before the loader thread
        // runs.
        roomId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        rootLayout = inflater.inflate(R.layout.fragment_ranking, null)
        // load runs off the main thread, which is why every show callback below posts its work
        // with runOnUiThread.
        Thread(Runnable {
            presenter.load()
        }).start()

        return rootLayout
    }

    override fun showMaxTalkCountByDay(data: List<List<String>>) {
        // If the fragment is detached, activity is null and the card is silently dropped.
        activity?.runOnUiThread({
            layout.addView(RankView(requireActivity()).setTitle(string(R.string.max_talk_count_of_day)).setReadMore {
                startActivity(RankingDetailActivity.createIntent(requireActivity(), roomId, RankingDetailActivity.RankingType.TALK_COUNT_BY_DAY))
            }.setRanks(data))
        })
    }

    override fun showMaxTalkCountByMonth(data: List<List<String>>) {
        activity?.runOnUiThread({
            layout.addView(RankView(requireActivity()).setTitle(string(R.string.max_talk_count_of_month)).setReadMore {
                startActivity(RankingDetailActivity.createIntent(requireActivity(), roomId, RankingDetailActivity.RankingType.TALK_COUNT_BY_MONTH))
            }.setRanks(data))
        })
    }

    override fun showMaxTalkWordCount(data: List<List<String>>) {
        activity?.runOnUiThread({
            layout.addView(RankView(requireActivity()).setTitle(string(R.string.max_talk_word_count)).setReadMore {
                startActivity(RankingDetailActivity.createIntent(requireActivity(), roomId, RankingDetailActivity.RankingType.TALK_WORD_COUNT))
            }.setRanks(data))
        })
    }

    override fun showMaxCallTime(data: List<List<String>>) {
        activity?.runOnUiThread({
            layout.addView(RankView(requireActivity()).setTitle(string(R.string.max_call_time)).setReadMore {
                startActivity(RankingDetailActivity.createIntent(requireActivity(), roomId, RankingDetailActivity.RankingType.CALL_TIME))
            }.setRanks(data))
        })
    }

    override fun showTalkCountByHour(data: List<List<String>>) {
        activity?.runOnUiThread({
            layout.addView(RankView(requireActivity()).setTitle(string(R.string.max_talk_hours)).setReadMore {
                startActivity(RankingDetailActivity.createIntent(requireActivity(), roomId, RankingDetailActivity.RankingType.CALL_COUNT_HOUR))
            }.setRanks(data))
            // Runs inside the UI-thread block, which matters because showFrequentlyUsedWords
            // touches views without switching threads itself.
            showFrequentlyUsedWords(arrayListOf())
        })
    }

    override fun showFrequentlyUsedWords(data: List<List<String>>) {
        // Reads all of the room's talks on the caller's thread to build the analyzer used later by
        // the click handler.
        val talks = OrmaProvider(activity).talks(roomId)
        val analyzer = LineTalkAnalyzer(talks)

        layout.addView(RankView(requireActivity()).setTitle(string(R.string.frequently_used_words)).setReadMore {
            startActivity(WordListActivity.createIntent(requireActivity(), roomId))
            val tracker = (requireActivity().application as MyApplication).tracker
            tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("Room WordList").build())
        }.setRanksAsyncByClick {
            val tokenizer = Tokenizer.Builder().build()
            // Requires the analyzer to have an "other" group; a missing key makes the !! throw.
            val otherTalks = analyzer.groupByType["other"]!!

            // A cached list for the room skips tokenizing entirely.
            val result = when (MyApplication.Cache[roomId]) {
                null -> {
                    // Skip blanks, single hiragana, particles, auxiliary verbs, symbols and numerals
                    val tokens = otherTalks.map { tokenizer.tokenize(it.content) }.flatten().filterNot { token ->
                        token.surface.isBlank() || token.surface.matches(Regex("[\\u3040-\\u309F]{1}"))
                                || token.partOfSpeechLevel1 == "助詞"
                                || token.partOfSpeechLevel1 == "助動詞"
                                || token.partOfSpeechLevel1 == "記号"
                                || token.partOfSpeechLevel1 == "名詞"  && token.partOfSpeechLevel2 == "数"
                    }
                    // Counts each surface form and sorts by count, largest first. For example,
                    // surfaces 猫, 猫, 走る give [(2, 猫), (1, 走る)]. Ties keep first-seen order because
                    // groupBy preserves insertion order and the sort is stable.
                    tokens.groupBy { it.surface }.map { Pair(it.value.size, it.key) }.sortedByDescending { it.first }
                }
                else -> MyApplication.Cache[roomId]!!
            }

            // Stores the result on both paths, so a cache hit writes back the same list.
            MyApplication.Cache.add(roomId, result)

            // Keeps the top three as [word, count + 回], so (2, 猫) becomes [猫, 2回].
            result.map {
                arrayListOf(it.second, "${it.first}回")
            }.take(3)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_screenshot, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_screenshot -> {
                // Captures only the card container, not the whole root view.
                val layout = rootLayout.findViewById<View>(R.id.layout)
                val bitmap = bitmapFrom(layout)
                val room = OrmaProvider(activity).room(roomId)
                shareScreenshot(requireContext(), bitmap, "l.checker02", room.name)

                val tracker = (requireActivity().application as MyApplication).tracker
                tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("ScreenShot Ranking").build())
            }
        }
        // The super result is returned even after the screenshot is handled.
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Stores roomId in the arguments so the lazy roomId can read it back when the fragment is
         * recreated.
         */
        fun create(roomId: Int): RankingFragment {
            val fragment = RankingFragment()
            val bundle = Bundle()
            bundle.putInt("roomId", roomId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
