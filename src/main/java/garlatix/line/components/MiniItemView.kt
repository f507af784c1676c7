/*
 * A card that shows a title and a content text and, when its main area is tapped, records an
 * analytics event and shares a sentence built from the room name, title and content. The title can
 * come from the MiniItemView title attribute at inflation, while content and room name are set
 * later through setContent and setRoomName. The click handler reads all three at tap time.
 */
package garlatix.line.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.analytics.HitBuilders
import garlatix.line.MyApplication
import garlatix.line.R
import garlatix.line.shareText

class MiniItemView : CardView {

    val title by lazy { findViewById<TextView>(R.id.title) }
    val content by lazy { findViewById<TextView>(R.id.content) }
    /**
     * Stays empty until setRoomName is called, so the shared text then opens with empty brackets.
     */
    private var roomName = ""

    /**
     * With no attributes, the XML title is skipped and the title keeps the layout's text.
     */
    constructor(context: Context): super(context) { initialize(null) }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { initialize(attrs) }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { initialize(attrs) }

    private fun initialize(attrs: AttributeSet?) {
        // Inflation must come first, because setTitle reaches the title view through the lazy
        // findViewById.
        View.inflate(context, R.layout.components_mini_item_view, this)
        attrs?.let { context.theme.obtainStyledAttributes(it, R.styleable.MiniItemView, 0, 0).run {
            try {
                // A missing title attribute gives null, which becomes an empty title.
                setTitle(getString(R.styleable.MiniItemView_title) ?: "")
            } finally {
                // The typed array is recycled even if setTitle throws.
                recycle()
            }
        }}

        findViewById<View>(R.id.main).setOnClickListener {
            val app = context.applicationContext as MyApplication
            app.tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("Click Mini").build())
            var shareText = "【${roomName}】\n『${title.text}』は${content.text}でした♪"
            shareText(context, shareText, "Mini")
        }
    }

    fun setTitle(text: String) { title.text = text }

    fun setContent(text: String) { content.text = text }

    fun setRoomName(name: String) { roomName = name }
}
