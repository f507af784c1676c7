/*
 * Drives the word screen under Robolectric over a seeded room. It enters words through the
 * editor's done action, checks the stored words and each analysis card's texts, opens the talk
 * list from read more, and deletes a card. After each action, settle idles the main looper until
 * the expected card count appears.
 */
package garlatix.line

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import garlatix.line.components.AnalysisView
import garlatix.line.orma.OrmaDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WordGraphTest {

    @Test
    fun doneStoresAWordWithACardOfPerUserCountsReadMoreListsItsTalksAndDeleteRemovesIt() {
        val roomId = Fixtures.richRoom()
        val activity = Robolectric.buildActivity(WordGraphActivity::class.java,
                WordGraphActivity.createIntent(RuntimeEnvironment.getApplication(), roomId)).setup().get()
        val edit = activity.findViewById<EditText>(R.id.word_edit)
        // A fresh builder still sees the activity's writes, since every connection to one database
        // file shares a single open helper.
        val words = { OrmaDatabase.builder(activity).build().selectFromOrmaWordGraph().toList().map { it.word } }
        val cards = { (0 until activity.layout.childCount).map { activity.layout.getChildAt(it) as AnalysisView } }
        // The blank entry is expected to add no card, so settle returns at once for it. Only the
        // word list checked below shows that it was not stored.
        for ((word, count) in listOf("通話" to 1, " " to 1, "長い" to 2)) {
            edit.setText(word)
            edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
            settle { cards().size == count }
        }

        assertEquals(listOf("通話", "長い"), words())
        // Newest word first; users by talk count, then the total.
        assertEquals(listOf(listOf("「長い」を含むトーク数", "削除", "佐藤", "1回", "1回", "もっと見る"),
                listOf("「通話」を含むトーク数", "削除", "佐藤", "2回", "山田", "1回", "3回", "もっと見る")),
                cards().map { card -> visibleTexts(card).map { it.trim() } })

        // Index 1 is the 通話 card, because the newest card comes first.
        cards()[1].readmore.performClick()
        // The talk list is built from the intent that read more started, so its title and rows
        // come from that click.
        val talks = Robolectric.buildActivity(TalkListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("「通話」を含むトーク 山田と佐藤", talks.title)
        val list = talks.findViewById<ListView>(R.id.listview).adapter
        assertEquals(listOf("通話をキャンセルしました", "通話時間 5:30", "通話時間 1:02:03"), (0 until list.count).map { (list.getItem(it) as Talk).content })

        // Index 0 is the 長い card; the wait ends once only one card remains.
        cards()[0].delete.performClick()
        settle { cards().size == 1 }
        assertEquals(listOf("通話"), words())
    }
}
