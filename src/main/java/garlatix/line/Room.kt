package garlatix.line

import java.util.Date

/**
 * A stored talk room. talkCount and thisDayTalkCount are not stored: OrmaRoom.toRoom() gives 0
 * and TopActivity fills them from the room's talks.
 */
data class Room(
        val id: Int,
        val name: String,
        val userName: String,
        val savedAt: Date,
        val talkCount: Int,
        val thisDayTalkCount: Int)
