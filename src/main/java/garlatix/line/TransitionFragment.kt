/*
 * Shows a room's talk counts per month for one chosen year as a column chart, with a row of year
 * buttons to switch years and a menu action to share a screenshot. onCreateView inflates the
 * layout and starts a background load that builds lineTalkAnalyzer from the room's talks and
 * returns the distinct years. That load's callback adds the buttons and calls generateMonthChart.
 * generateMonthChart filters the talks by currentYear off the main thread, then draws twelve
 * columns and the yearly total. currentYear is shared state: a button click changes it before
 * redrawing, and the chart task reads it.
 */
package garlatix.line

import android.content.Context
import android.graphics.Typeface
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.analytics.HitBuilders

import io.github.inflationx.calligraphy3.TypefaceUtils

import lecho.lib.hellocharts.model.Axis
import lecho.lib.hellocharts.model.AxisValue
import lecho.lib.hellocharts.model.Column
import lecho.lib.hellocharts.model.ColumnChartData
import lecho.lib.hellocharts.model.SubcolumnValue
import lecho.lib.hellocharts.model.Viewport
import lecho.lib.hellocharts.util.ChartUtils
import lecho.lib.hellocharts.view.ColumnChartView

import garlatix.line.utils.AsyncTaskCompat

/**
 * Yearly Analysis About Talk Count.
 */
class TransitionFragment : Fragment() {
    /**
     * Set in onCreateView; the view getters below and the screenshot action read it, so none of
     * them may run before that.
     */
    lateinit var layout: View
    /**
     * Assigned only inside the first background load. generateMonthChart is first called from that
     * load's callback, so the analyzer exists before any chart is built.
     */
    lateinit var lineTalkAnalyzer: LineTalkAnalyzer
    /**
     * Falls back to -1 only when the fragment has no arguments; create always supplies them.
     */
    val roomId: Int by lazy { arguments?.getInt("roomId") ?: -1 }
    /**
     * 0 until the year list loads; afterwards it holds the year whose button is selected.
     */
    var currentYear = 0
    val typeface: Typeface by lazy { TypefaceUtils.load(requireActivity().assets, "rounded-x-mplus-1c-bold.ttf") }

    /**
     * Each getter looks its view up on every access instead of caching it.
     */
    val chartMonthView: ColumnChartView get() = layout.findViewById<ColumnChartView>(R.id.chart_month)
    val yearlyTalkCount: TextView get() = layout.findViewById<TextView>(R.id.yearly_talk_count)
    val scrollView: LinearLayout get() = layout.findViewById<LinearLayout>(R.id.scrollview_inner)

    companion object {
        fun create(roomId: Int): TransitionFragment {
            val fragment = TransitionFragment()

            val args = Bundle()
            args.putInt("roomId", roomId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roomId.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        layout = inflater.inflate(R.layout.fragment_transition, null)

        AsyncTaskCompat.executeParallel(object : AsyncTask<Void, Void, List<Int>>() {
            override fun doInBackground(vararg params: Void?): List<Int> {
                val orma = OrmaProvider(activity as Context)
                val talks = orma.talks(roomId)
                lineTalkAnalyzer = LineTalkAnalyzer(talks)

                val groupTalks = lineTalkAnalyzer.all().groupBy { it.year }

                // Newest year first, so first() below picks the latest year. With no talks the
                // list is empty and nothing is shown.
                return groupTalks.keys.sortedDescending()
            }

            override fun onPostExecute(years: List<Int>) {
                // Nothing to show once the screen is left, or for a room without talks.
                if (activity == null || years.isEmpty()) return
                // Years arrive newest first, so the latest year is selected initially.
                currentYear = years.first()

                // Reversing lays the buttons out oldest to newest: for years [2016, 2015] the row
                // reads 2015 then 2016, with 2016 selected.
                years.reversed().forEach { year ->
                    val button = YearButton(requireActivity()).also { button ->
                        button.text = "${year}年"
                        button.setSelect(year == currentYear)
                        button.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (currentYear == year) { // when same year is selected.
                                    return
                                }

                                (0 until scrollView.childCount).forEach {
                                    (scrollView.getChildAt(it) as? YearButton)?.setSelect(false)
                                }

                                button.setSelect(true)
                                // Updated before generateMonthChart, whose background filter reads
                                // it.
                                currentYear = year
                                generateMonthChart()
                            }
                        })
                    }
                    scrollView.addView(button)
                }

                generateMonthChart()
            }
        })

        return layout
    }

    fun generateMonthChart() {
        AsyncTaskCompat.executeParallel(object : AsyncTask<Void, Void, Map<Int, List<Talk>>>() {
            override fun doInBackground(vararg params: Void?): Map<Int, List<Talk>> {
                // Keys are calendar months 1 to 12; months without talks have no key.
                return lineTalkAnalyzer.all().filter { it.year == currentYear }.groupBy { it.month }
            }

            override fun onPostExecute(groupTalks: Map<Int, List<Talk>>) {
                if (activity == null) return // the screen was left before the load finished
                val xAxisValues = mutableListOf<AxisValue>()
                val columns = mutableListOf<Column>()
                var maxValue = 0f
                var sum = 0f

                (0 until 12).forEach { month ->
                    val count = groupTalks[month + 1]?.size?.toFloat() ?: 0f // x値に1を足すのと同義
                    sum += count

                    if (count > maxValue) {
                        maxValue = count
                    }

                    xAxisValues += AxisValue(month.toFloat()).setLabel("${month + 1}月")
                    // Value labels appear only above non-empty columns.
                    columns += Column(mutableListOf(SubcolumnValue(count, ChartUtils.nextColor()))).setHasLabels(count > 0)
                }

                val columnChartData = ColumnChartData(columns).also {
                    it.axisXBottom = Axis(xAxisValues).setHasLines(true).setTypeface(typeface).setMaxLabelChars(2).setTextSize(10).setTextColor(ContextCompat.getColor(requireContext(), R.color.textMain))
                    it.axisYLeft = Axis().setName(string(R.string.talk_count)).setHasLines(true).setMaxLabelChars(3).setTypeface(typeface).setTextColor(ContextCompat.getColor(requireContext(), R.color.textMain))
                }
                chartMonthView.columnChartData = columnChartData

                val viewport = Viewport(chartMonthView.maximumViewport)
                // Leaves 20% headroom above the tallest column: a maximum of 5 gives a top of 6.
                viewport.top = maxValue * 1.2f
                chartMonthView.maximumViewport = viewport
                // Setting both viewports and disabling zoom keeps the chart fixed at this range.
                chartMonthView.currentViewport = viewport
                chartMonthView.isZoomEnabled = false

                // Counts are whole numbers, so toInt drops only the float's zero fraction.
                yearlyTalkCount.text = "${string(R.string.yearly_talk_count)}: ${sum.toInt()}回"
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_screenshot, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_screenshot) {
            // Captures the inner view with id layout, not the fragment root, and shares it under
            // the room's name.
            val layout = layout.findViewById<View>(R.id.layout)

            val bitmap = bitmapFrom(layout)
            // This database read runs on the main thread.
            val room = OrmaProvider(activity as Context).room(roomId)
            shareScreenshot(requireContext(), bitmap, "l.checker03", room.name)

            val tracker = (requireActivity().application as MyApplication).tracker
            // Records the share as an analytics event.
            tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("ScreenShot Transition").build())
        }

        // The result of super is returned whether or not the screenshot item was handled.
        return super.onOptionsItemSelected(item)
    }

}
