/*
 * Shows analysis results for one chat room, whose id comes from the fragment arguments.
 * onCreateView inflates the layout and starts a background thread that calls presenter.load(). The
 * presenter then calls back the show and add methods of AnalysisResultView. Each callback posts
 * its work through activity?.runOnUiThread, so callbacks that arrive after the fragment has left
 * its activity are dropped. The options menu deletes or renames the room, shares a screenshot of
 * the results, or opens a chat URL.
 */
package garlatix.line

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.analytics.HitBuilders

import io.github.inflationx.calligraphy3.TypefaceUtils

import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Line
import lecho.lib.hellocharts.model.LineChartData
import lecho.lib.hellocharts.model.PointValue
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.view.LineChartView

import garlatix.line.components.AnalysisView
import garlatix.line.components.MiniItemView
import garlatix.line.orma.OrmaDatabase

class AnalysisResultFragment : Fragment(), AnalysisResultView {
    /**
     * With no arguments bundle this is -1; with a bundle that lacks the key, Bundle.getInt returns
     * 0.
     */
    val roomId: Int by lazy { arguments?.getInt(ARG_ROOM_ID) ?: -1 }
    /**
     * The first access happens in the loading thread, so the room and talk queries run off the
     * main thread. Kotlin's default lazy is synchronized, so later reads of presenter.room on the
     * UI thread get the same instance.
     */
    val presenter: AnalysisResultPresenter by lazy {
        AnalysisResultPresenter(
            this,
            OrmaProvider(activity).room(roomId),
            OrmaProvider(activity).talks(roomId)
        )
    }
    /**
     * Assigned in onCreateView before the loading thread starts, so presenter callbacks can always
     * resolve the views below.
     */
    lateinit var rootLayout: View
    /**
     * These lookups read the current rootLayout, so an access must come after onCreateView
     * assigns it, or lateinit throws.
     */
    val layout: LinearLayout get() = rootLayout.findViewById<LinearLayout>(R.id.layout)
    /**
     * Each getter calls findViewById again on every access; nothing is cached.
     */
    val weekChart: LineChartView get() = rootLayout.findViewById<LineChartView>(R.id.line_chart)
    val weekTalkCount: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_week_talk_count)
    val weekCalltime: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_week_call_time)
    val talkBeginDate: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_talk_begin_date)
    val totalDays: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_total_days)
    val totalTalkCount: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_total_talk_count)
    val totalCalltime: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_total_call_time)
    val talkCountPerDay: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_talk_count_per_day)
    val calltimePerDay: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_call_time_per_day)
    val lineUseDays: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_line_use_days)
    val lineUseRate: MiniItemView get() = rootLayout.findViewById<MiniItemView>(R.id.item_line_use_rate)

    companion object {
        private const val ARG_ROOM_ID = "roomId"

        // Keeping the id in arguments rather than in a field lets the framework restore it when
        // the fragment is recreated.
        fun create(roomId: Int): AnalysisResultFragment {
            return AnalysisResultFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_ROOM_ID, roomId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolve the room id eagerly
        roomId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)

        // Inflating with a null parent means layout_ attributes on the XML root are not applied.
        rootLayout = inflater.inflate(R.layout.fragment_analysis_result, null)

        // A plain thread keeps database work off the main thread; results come back only through
        // the view callbacks.
        Thread {
            presenter.load()
        }.start()

        rootLayout.findViewById<View>(R.id.word_button).setOnClickListener {
            startActivity(WordGraphActivity.createIntent(requireActivity(), roomId))
        }
        // Starts the chart empty so it can render before the week's data arrives.
        weekChart.lineChartData = LineChartData()

        return rootLayout
    }

    override fun showWeekChart(talksByDate: List<Pair<String, List<Talk>>>) {
        activity?.runOnUiThread {
            val points = mutableListOf<PointValue>()
            val axisValues = mutableListOf<AxisValue>()
            talksByDate.forEachIndexed { idx, (date, talks) ->
                val x = (6 - idx).toFloat()
                points += PointValue(x, talks.size.toFloat())
                axisValues += AxisValue(x).setLabel(date)
            }

            val lines = ArrayList<Line>()
            lines.add(
                Line(points).setColor(ContextCompat.getColor(requireNotNull(context), R.color.colorAccent)).setHasLabels(
                    true
                )
            )

            val typeface = TypefaceUtils.load(requireNotNull(activity).assets, "rounded-x-mplus-1c-bold.ttf")

            val axisX = Axis()
                .setHasLines(true)
                .setTypeface(typeface)
                .setLineColor(Color.GRAY)
                .setTextColor(Color.BLACK)
                .setValues(axisValues)

            val data = LineChartData()
            data.axisXBottom = axisX
            data.lines = lines

            weekChart.lineChartData = data

            // Copies the chart's maximum viewport, then overrides all four edges so the view does
            // not depend on the auto-computed bounds.
            val v = Viewport(weekChart.getMaximumViewport())
            v.bottom = 0f
            // The top edge is the largest daily count, so the tallest point touches the top; with
            // no talk on any of the days it falls back to 10.
            v.top = points.map { it.y }.filter { it > 0f }.maxOrNull() ?: 10f
            // The 0.3 margins on each side keep the points at x=0 and x=6 and their labels from
            // being clipped.
            v.left = -0.3f
            v.right = 6.3f

            // Setting both the maximum and current viewport and disabling zoom fixes the visible
            // range to this week.
            weekChart.maximumViewport = v
            weekChart.currentViewport = v
            weekChart.isZoomEnabled = false
        }
    }

    /**
     * Like the other show methods, sets the text and the room name on the UI thread.
     * presenter.room is already initialized by the time load() calls back.
     */
    override fun showWeekTalkCount(str: String) {
        activity?.runOnUiThread {
            weekTalkCount.setContent(str)
            weekTalkCount.setRoomName(presenter.room.name)
        }
    }

    override fun showWeekCallTime(str: String) {
        activity?.runOnUiThread {
            weekCalltime.setContent(str)
            weekCalltime.setRoomName(presenter.room.name)
        }
    }

    override fun showTotalTalkCount(str: String) {
        activity?.runOnUiThread {
            totalTalkCount.setContent(str)
            totalTalkCount.setRoomName(presenter.room.name)
        }
    }

    override fun showTotalCallTime(str: String) {
        activity?.runOnUiThread {
            totalCalltime.setContent(str)
            totalCalltime.setRoomName(presenter.room.name)
        }
    }

    override fun showTalkBeginDate(str: String) {
        activity?.runOnUiThread {
            talkBeginDate.setContent(str)
            talkBeginDate.setRoomName(presenter.room.name)
        }
    }

    override fun showTotalDays(str: String) {
        activity?.runOnUiThread {
            totalDays.setContent(str)
            totalDays.setRoomName(presenter.room.name)
        }
    }

    override fun showLineUseDays(str: String) {
        activity?.runOnUiThread {
            lineUseDays.setContent(str)
            lineUseDays.setRoomName(presenter.room.name)
        }
    }

    override fun showLineUseRate(str: String) {
        activity?.runOnUiThread {
            lineUseRate.setContent(str)
            lineUseRate.setRoomName(presenter.room.name)
        }
    }

    override fun showTalkCountPerDay(str: String) {
        activity?.runOnUiThread {
            talkCountPerDay.setContent(str)
            talkCountPerDay.setRoomName(presenter.room.name)
        }
    }

    override fun showCallTimePerDay(str: String) {
        activity?.runOnUiThread {
            calltimePerDay.setContent(str)
            calltimePerDay.setRoomName(presenter.room.name)
        }
    }

    /**
     * Groups the talks by user and lists them with the most frequent user first. The header count
     * is the total number of talks. For example, 4 talks by A and 2 by B give rows A 4, B 2 and a
     * count of 6.
     */
    override fun addAnalysisView(name: String, counting: String, talks: List<Talk>) {
        activity?.runOnUiThread {
            val view = AnalysisView(requireActivity())
            view.setName(name)
            view.counting = counting
            view.roomName = presenter.room.name
            addRows(view, LineTalkAnalyzer.groupUsers(talks))
            view.setCount(talks.size)
            layout.addView(view)
        }
    }

    /**
     * The title always comes from R.string.whole_talk_word_count. Rows follow the map's iteration
     * order without sorting. The count is the sum of the values, so {"x":3,"y":2} shows 5.
     */
    override fun addAnalysisView(name: String, counting: String, map: Map<String, Int>) {
        activity?.runOnUiThread {
            val view = AnalysisView(requireActivity())
            view.setName(string(R.string.whole_talk_word_count))
            view.counting = counting
            view.roomName = presenter.room.name
            val rows: MutableList<AnalysisView.Row> = ArrayList()
            for ((t, i) in map) {
                rows.add(AnalysisView.Row(t, i))
            }
            view.addRows(rows)
            view.setCount(map.values.sum())
            layout.addView(view)
        }
    }

    /**
     * sortedByDescending is stable, so groups with equal sizes keep the order of the groups map.
     * For example, {A:3 talks, B:5, C:3} becomes B 5, A 3, C 3.
     */
    private fun addRows(analysisView: AnalysisView, groups: Map<String, List<Talk>>) {
        val rows = mutableListOf<AnalysisView.Row>()
        mutableListOf<Pair<String, Int>>().apply {
            groups.forEach { (name, talks) ->
                add(name to talks.size)
            }
        }.sortedByDescending { it.second }
            .forEach { (name, times) -> rows.add(AnalysisView.Row(name, times)) }
        analysisView.addRows(rows)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_room_main, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The delete runs on a background thread after confirmation. Only after it finishes
            // does the toast show and the hosting activity finish, so the screen never stays on a
            // deleted room.
            R.id.action_delete -> {
                AlertDialog.Builder(requireActivity()).setMessage("トーク履歴を削除しますがよろしいですか？")
                    .setPositiveButton(string(R.string.yes)) { _, _ ->
                        Thread {
                            OrmaProvider(activity)
                                .deleteRoom(roomId)
                            activity?.runOnUiThread {
                                Toast.makeText(
                                    requireActivity().applicationContext,
                                    string(R.string.complete_delete_talk),
                                    Toast.LENGTH_LONG
                                ).show()
                                requireActivity().finish()
                            }
                        }.start()
                    }
                    .setNegativeButton(string(R.string.cancel)) { _, _ -> }
                    .show()
            }
            R.id.action_rename -> {
                // This room read runs on the main thread, unlike the presenter's loading.
                val room = OrmaProvider(activity)
                    .room(roomId)

                // A one-line EditText prefilled with the current name serves as the dialog's input
                // field.
                EditText(activity).run {
                    setLines(1)
                    setSingleLine()
                    setText(room.name)
                    AlertDialog.Builder(requireActivity())
                        .setTitle("トーク名変更")
                        .setView(this)
                        .setPositiveButton("変更") { _, _ ->
                            val newTalkName = text.toString()
                            // A blank name is rejected with a toast and nothing is written. The
                            // dialog still closes, because AlertDialog buttons dismiss it.
                            if (newTalkName.isBlank()) {
                                Toast.makeText(this@AnalysisResultFragment.context, "トーク名を入力してください", Toast.LENGTH_LONG).show()
                                return@setPositiveButton
                            }
                            Thread {
                                // Builds its own OrmaDatabase and updates only the name of the row
                                // whose id matches.
                                OrmaDatabase.builder(requireActivity())
                                    .build()
                                    .updateOrmaRoom()
                                    .idEq(room.id)
                                    .name(newTalkName)
                                    .execute()

                                // activity may be null by the time the update finishes, in which
                                // case the toast and the title change are skipped.
                                activity?.runOnUiThread {
                                    Toast.makeText(this@AnalysisResultFragment.context, "トーク名を変更しました", Toast.LENGTH_LONG).show()
                                    // Sets the activity title from the EditText's text, which is
                                    // the same text that was saved.
                                    requireActivity().title = text.toString()
                                }

                            }.start()
                        }
                        .setNegativeButton("キャンセル", null)
                        .show()
                }
            }
            // Captures the root_layout view as a bitmap, shares it together with the room name,
            // and then sends an analytics event.
            R.id.action_screenshot -> {
                val view = rootLayout.findViewById<View>(R.id.root_layout)
                val bitmap = bitmapFrom(view)
                val room = OrmaProvider(activity)
                    .room(roomId)
                shareScreenshot(requireActivity(), bitmap, "l.checker01", room.name)

                (requireActivity().application as MyApplication).tracker.send(
                    HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("ScreenShot Analysis")
                        .build()
                )
            }
            R.id.action_open_line -> {
                try {
                    // If starting the activity throws, for example when no installed app can
                    // handle the URL, the exception is caught and nothing else happens.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/nv/chat/")))
                } catch (e: Exception) {

                }
            }
        }

        // Every item, handled here or not, still passes to the superclass, and its result is what
        // this method returns.
        return super.onOptionsItemSelected(item)
    }
}
