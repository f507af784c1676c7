/*
 * Pairs a talk with its call duration, which the presenter sums as seconds.
 */
package garlatix.line

data class CallTalk(val talk: Talk, val callTime: Long)
