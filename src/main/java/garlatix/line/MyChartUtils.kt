/*
 * Hands out chart colors in a fixed five-color cycle kept in shared static state; clearIndex
 * restarts the cycle from blue.
 */
package garlatix.line

import lecho.lib.hellocharts.util.ChartUtils

/**
 * グラフの色順をリセットできるようにした
 *
 * @see ChartUtils
 */
class MyChartUtils : ChartUtils() {

    companion object {

        val COLORS =
            intArrayOf(COLOR_BLUE, COLOR_RED, COLOR_GREEN, COLOR_ORANGE, COLOR_VIOLET)
        var sColorIndex = 0

        fun clearIndex() {
            sColorIndex = 0
        }

        fun nextColor(): Int {
            // Wraps around: the sixth call finds index 5, resets it to 0 and returns blue again.
            if (sColorIndex >= COLORS.size) {
                sColorIndex = 0
            }
            return COLORS[sColorIndex++]
        }
    }
}
