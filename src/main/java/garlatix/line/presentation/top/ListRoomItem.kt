/*
 * Renders one Room as a Groupie list row whose stable id is the room id, routing taps on the row,
 * its arrow and an optional date button to the three callbacks. Each bind refills the name,
 * days-since-save text and talk count, and reads the current date for the button label and
 * callback.
 */
package garlatix.line.presentation.top

import android.text.format.DateUtils
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import java.util.Calendar
import garlatix.line.R
import garlatix.line.Room
import garlatix.line.comma
import garlatix.line.string
import garlatix.line.databinding.ItemListRoomBinding

class ListRoomItem(
    private val room: Room,
    private val onClick: () -> Unit,
    private val onClickArrow: () -> Unit,
    private val onClickThisDayButton: (month: Int, day: Int, year: Int) -> Unit
) :
    BindableItem<ItemListRoomBinding>(room.id) {

    override fun initializeViewBinding(view: View): ItemListRoomBinding =
        ItemListRoomBinding.bind(view)

    override fun bind(viewBinding: ItemListRoomBinding, position: Int) {
        viewBinding.root.setOnClickListener { onClick.invoke() }
        viewBinding.arrow.setOnClickListener { onClickArrow.invoke() }

        viewBinding.roomName.text = room.name
        viewBinding.roomDate.text = roomDateText
        // roomDateText is a getter recomputed on every access; the date view is hidden when less
        // than a full day has passed since saving.
        viewBinding.roomDate.visibility =
            if (roomDateText.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.roomTalkCount.text = "${string(R.string.talk_count)}: ${comma(room.talkCount)}回"

        val thisDayButton = viewBinding.thisDayButton
        // Visibility is set in both branches so a recycled row never keeps the previous room's
        // button state.
        if (room.thisDayTalkCount > 0) {
            thisDayButton.visibility = View.VISIBLE
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so adding 1 yields 1–12 for the label and callback.
            val month = c.get(Calendar.MONTH) + 1
            val day = c.get(Calendar.DAY_OF_MONTH)
            // "?" in the resource string is the placeholder for today's date
            thisDayButton.text = string(R.string.memory_of).replace("?", "$month/$day")
            thisDayButton.setOnClickListener {
                onClickThisDayButton.invoke(month, day, year)
            }
        } else {
            thisDayButton.visibility = View.GONE
        }
    }

    private val roomDateText: String
        get() {
            val c = Calendar.getInstance()
            c.time = room.savedAt
            // Long division truncates: 47 hours ago gives 1, 23 hours gives 0 and thus empty text.
            val diffInDays =
                ((Calendar.getInstance().timeInMillis - c.timeInMillis) / DateUtils.DAY_IN_MILLIS)
            return if (diffInDays > 0) string(R.string.day_count_since_save).replace(
                "?",
                "$diffInDays"
            ) else ""
        }

    override fun getLayout() = R.layout.item_list_room
}
