package garlatix.line

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

/**
 * TransitionFragment's year button: the selected year is white on the accent colour, the others
 * the main text colour on light grey.
 */
class YearButton(context: Context) : AppCompatButton(context) {

    fun setSelect(select: Boolean) {
        isSelected = select
        setBackgroundColor(if (select) ContextCompat.getColor(context, R.color.colorAccent) else Color.LTGRAY)
        setTextColor(if (select) Color.WHITE else ContextCompat.getColor(context, R.color.textMain))
    }
}
