/*
 * Shows a titled breakdown of counts as one table row per entry plus a pie chart, and turns a tap
 * on the main area into shared text. addRows fills the rows, the pie slices and the data list in
 * one pass, while setCount appends a total row and keeps the formatted total for sharing. The
 * click handler reads roomName, the name text, data, count and counting at tap time, so the latest
 * values are what get shared. counting is joined into row text when rows are built, so it must be
 * set before setCount or addRows to show up in them.
 */
package garlatix.line.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.analytics.HitBuilders
import lecho.lib.hellocharts.model.PieChartData
import lecho.lib.hellocharts.model.SliceValue
import lecho.lib.hellocharts.view.PieChartView
import garlatix.line.MyApplication
import garlatix.line.MyChartUtils
import garlatix.line.R
import garlatix.line.comma
import garlatix.line.shareText

class AnalysisView : LinearLayout {

    /**
     * One breakdown entry; count is both the shown number and the weight of its pie slice.
     */
    data class Row(val name: String, val count: Int)

    val name by lazy { this.findViewById<TextView>(R.id.name) }
    val rows by lazy { this.findViewById<LinearLayout>(R.id.rows) }
    val readmore by lazy { this.findViewById<AppCompatTextView>(R.id.readmore) }
    val delete by lazy { this.findViewById<AppCompatTextView>(R.id.delete) }
    var counting = "件"
    var roomName = ""
    var count = ""
    /**
     * Label and value pairs gathered by addRows for the share text; entries are only appended, so
     * each addRows call adds to what earlier calls left.
     */
    var data = arrayListOf<Pair<String, String>>()

    constructor(context: Context): super(context) { initialize() }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { initialize() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { initialize() }

    private fun initialize() {
        View.inflate(context, R.layout.components_analysis_view, this)
        findViewById<View>(R.id.main).setOnClickListener {
            val app = context.applicationContext as MyApplication
            app.tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("Click Analysis").build())
            // With data [("X", "3件")], count "3" and counting "件", the text ends "・X: 3件\n・合計:
            // 3件\nでした♪".
            var shareText = "【${roomName}】\n『${name.text}』は、\n"
            shareText += (data.map { "・" + it.first + ": " + it.second }).joinToString("\n")
            shareText += "\n・合計: ${count}${counting}\nでした♪"
            shareText(context, shareText, "Analysis")
        }
    }

    fun setName(name: String) { this.name.text = name }

    fun setCount(count: Number) {
        val table = View.inflate(context, R.layout.analysis_row_table, null)
        // A blank name cell marks this as the total row, and its visible divider sets it apart
        // from the per-entry rows.
        table.findViewById<TextView>(R.id.row_name).text = ""
        table.findViewById<TextView>(R.id.row_count).text = comma(count) + counting
        table.findViewById<View>(R.id.divider).visibility = VISIBLE
        // Kept for the share text; if setCount is never called, the total shared is empty.
        this.count = comma(count)
        rows.addView(table)
    }

    fun setNotChart() {
        findViewById<View>(R.id.chart_section).visibility = GONE
    }

    fun setReadMore(visible: Boolean, onClick: (() -> Unit)?) {
        readmore.visibility = if(visible) VISIBLE else GONE
        // A null onClick only changes visibility and leaves any earlier listener in place.
        onClick?.let { readmore.setOnClickListener { onClick() } }
    }

    fun setDelete(visible: Boolean, onClick: (() -> Unit)?) {
        delete.visibility = if(visible) VISIBLE else GONE
        onClick?.let { delete.setOnClickListener { onClick() } }
    }

    fun addRows(list: List<Row>) {
        // An empty list hides the chart section and adds no rows, so data keeps whatever it
        // already held.
        if(list.isEmpty()) {
            setNotChart()
            return
        }

        val values = arrayListOf<SliceValue>()
        MyChartUtils.clearIndex()
        list.forEach { row ->
            val color = MyChartUtils.nextColor()
            val table = View.inflate(context, R.layout.analysis_row_table, null)
            table.findViewById<TextView>(R.id.row_name).text = row.name
            table.findViewById<TextView>(R.id.row_count).text = comma(row.count) + counting
            table.findViewById<TextView>(R.id.row_count).setTextColor(color)
            // Here data is still the field, because the local data below only shadows it after its
            // declaration.
            data.add(Pair(row.name, comma(row.count) + counting))
            this@AnalysisView.rows.addView(table)
            values.add(SliceValue(row.count.toFloat(), color))
        }

        val data = PieChartData().apply {
            setHasCenterCircle(false)
            setValues(values)
        }

        this.findViewById<PieChartView>(R.id.chart).apply {
            // Rotated by -90 degrees without animation.
            setChartRotation(-90, false)
            setPieChartData(data)
        }
    }
}
