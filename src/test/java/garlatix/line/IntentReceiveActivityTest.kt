/*
 * Drives IntentReceiveActivity from a shared text file through the storage permission, the
 * reading, the form and the save, then checks the rooms and talks read back through OrmaProvider.
 * Helpers share a file from the test resources or a content Uri, wait for the loading dialog to
 * close and the form to show, and read or tap the form's title field, own-name list, room spinner
 * and save button.
 */
package garlatix.line

import android.Manifest
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.Adapter
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import garlatix.line.orma.OrmaDatabase
import garlatix.line.orma.OrmaRoom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class IntentReceiveActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val read = Manifest.permission.READ_EXTERNAL_STORAGE
    private val provider get() = OrmaProvider(app)

    /** Stored days are formatted in the default zone; Robolectric resets it for each test. */
    @Before
    fun tokyo() = Fixtures.tokyo()

    /**
     * The path is resolved against the working directory, so the tests expect to run where
     * src/test/resources is found.
     */
    private fun share(file: String) = share(Uri.fromFile(File("src/test/resources/$file").absoluteFile))
    /**
     * Only builds the activity; callers decide when to run setup, so a permission can be granted
     * or denied first.
     */
    private fun share(uri: Uri) = Robolectric.buildActivity(IntentReceiveActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, uri))

    /** Shares the file with the permission granted and waits until the form shows. */
    private fun open(file: String): IntentReceiveActivity {
        // Granted before setup, so creation goes straight to reading without a permission request.
        shadowOf(app).grantPermissions(read)
        val activity = share(file).setup().get()
        // The loading dialog is taken right after setup; the wait ends only when it is gone and
        // the form is visible.
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        settle { !loading.isShowing && shown(activity) }
        return activity
    }

    private fun shown(a: IntentReceiveActivity) = a.findViewById<View>(R.id.layout_content).visibility == View.VISIBLE
    private fun title(a: IntentReceiveActivity) = a.findViewById<TextInputLayout>(R.id.title_input).editText!!
    private fun users(a: IntentReceiveActivity) = a.findViewById<AutoCompleteTextView>(R.id.users_list)
    private fun rooms(a: IntentReceiveActivity) = a.findViewById<Spinner>(R.id.talk_list)
    private fun items(adapter: Adapter) = (0 until adapter.count).map { adapter.getItem(it) }
    private fun save(a: IntentReceiveActivity) = a.findViewById<View>(R.id.button).performClick()

    /** Taps the own-name spinner and picks the entry at position from its drop-down list. */
    private fun pickName(a: IntentReceiveActivity, position: Int) {
        users(a).performClick()
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position)
    }

    /**
     * Sets what the package manager answers when asked whether a rationale should show for the
     * storage permission.
     */
    private fun rationale(due: Boolean) = shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(read, due)
    /**
     * A finished save ends the activity, so waiting for isFinishing marks the write as done.
     */
    private fun saved(a: IntentReceiveActivity) = settle { a.isFinishing }

    /**
     * Fields print without padding, as in 2024/2/28 9:5, and a content keeps its line breaks.
     */
    private fun rows(roomId: Int) = provider.talks(roomId).map {
        "${it.year}/${it.month}/${it.day} ${it.hour}:${it.min} ${it.user} ${it.content}"
    }

    /**
     * The talks of talk.txt as stored: a continuation line joins its talk's content after a
     * newline, and every row is kept, the bracketed ones and the calls included.
     */
    private val talkRows = listOf(
            "2024/2/28 9:5 山田 おはよう",
            "2024/2/28 9:6 佐藤 [スタンプ]",
            "2024/2/28 9:10 佐藤 長い話は\n次の行に続く",
            "2024/2/29 21:0 山田 通話時間 1:02:03",
            "2024/2/29 21:30 佐藤 通話時間 5:30",
            "2024/2/29 23:59 山田 [写真]")

    @Test
    fun importSharedTalkAsNewRoom() {
        // One stored room gives the spinner a merge entry and fixes the new room's expected id as
        // that room's id plus one.
        val stored = Fixtures.storeRoom("先輩", "私", Fixtures.export("先輩", listOf(Fixtures.day() to listOf("9:00\t私\tやあ"))))
        val activity = open("talk.txt")
        assertEquals("山田とのトーク履歴", title(activity).text.toString())
        assertEquals(listOf("山田", "佐藤"), items(users(activity).adapter))
        // The new-room choice comes first, then the merge choice for the stored room.
        assertEquals(listOf("新しいトークとして保存", "「先輩」に結合して保存"), items(rooms(activity).adapter))

        pickName(activity, 1)
        assertEquals("佐藤", users(activity).text.toString())
        save(activity)
        saved(activity)

        assertEquals("トーク履歴を保存しました", ShadowToast.getTextOfLatestToast())
        // After saving, the activity starts the room list and finishes.
        assertEquals(TopActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val room = provider.room(stored + 1)
        assertEquals(listOf("山田とのトーク履歴", "佐藤"), listOf(room.name, room.userName))
        assertEquals(talkRows, rows(room.id))
        // The earlier room keeps its single talk, so a new-room save touches no other room.
        assertEquals(1, provider.talks(stored).size)
    }

    @Test
    fun mergeAddsOnlyTalksNotStoredYet() {
        val id = Fixtures.storeRoom("山田", "山田", File("src/test/resources/talk.txt").readText())
        // savedAt is set to 0 so the later checks can tell whether a merge updated it.
        OrmaDatabase.builder(app).build().updateOrmaRoom().idEq(id).savedAt(Date(0)).execute()
        val start = System.currentTimeMillis()
        val activity = open("talk-merge.txt")
        val caution = activity.findViewById<View>(R.id.merge_caution)
        // The merge caution stays hidden while the new-room choice is selected and shows once a
        // stored room is chosen.
        assertEquals(View.GONE, caution.visibility)
        rooms(activity).setSelection(1)
        settle { caution.isShown }
        pickName(activity, 0)

        save(activity)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("「山田」に結合して保存します。よろしいですか？",
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Cancelling the confirmation writes nothing: the talks and savedAt stay as stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle(300)
        assertEquals(talkRows, rows(id))
        assertEquals(0L, provider.room(id).savedAt.time)

        save(activity)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        saved(activity)
        // Talks already stored are not added again; only the two later talks are appended after
        // them, savedAt is refreshed and no second room appears.
        assertEquals(talkRows + listOf("2024/3/1 8:0 佐藤 おはよう", "2024/3/1 8:1 山田 [動画]"), rows(id))
        assertTrue(provider.room(id).savedAt.time >= start)
        assertEquals(1, provider.rooms().size)
    }

    @Test
    fun emptyTitleOrOwnNameWritesNothing() {
        val activity = open("talk.txt")
        // Without an own name the save stops at the name check; with a name but an empty title it
        // stops at the title check.
        save(activity)
        assertEquals("あなたの名前を選んでください", ShadowToast.getTextOfLatestToast())
        pickName(activity, 0)
        title(activity).setText("")
        save(activity)
        assertEquals("トーク名を入力してください", ShadowToast.getTextOfLatestToast())
        // The wait gives any save time to run; the screen stays open and no room exists.
        settle(300)
        assertFalse(activity.isFinishing)
        assertTrue(provider.rooms().isEmpty())
    }

    @Test
    fun newRoomIdIsHighestStoredIdPlusOne() {
        // Ids 1, 2 and 5 remain after rooms 3 and 4 are deleted.
        val orma = OrmaDatabase.builder(app).build()
        (1..5).forEach { orma.insertIntoOrmaRoom(OrmaRoom(it, "部屋$it", "私", Date())) }
        provider.deleteRoom(3)
        provider.deleteRoom(4)
        val activity = open("talk.txt")
        pickName(activity, 0)
        save(activity)
        saved(activity)
        // The new id 6 is the highest stored id plus one, not the count plus one, which would give
        // 4.
        assertEquals(listOf(1, 2, 5, 6), provider.rooms().map { it.id })
        assertEquals(talkRows, rows(6))
    }

    @Test
    fun aFileWithoutTalksToastsAndShowsNoForm() {
        shadowOf(app).grantPermissions(read)
        // The registered stream has the title and saved-at rows but no talk rows.
        val uri = Uri.parse("content://garlatix.line.test/talk")
        shadowOf(app.contentResolver).registerInputStream(uri, "[LINE] 空\n保存日時：2024/03/02 10:00\n".byteInputStream())
        val activity = share(uri).setup().get()
        val loading = ShadowDialog.getLatestDialog() as ProgressDialog
        settle { !loading.isShowing }
        assertEquals("トーク履歴を読み込めませんでした", ShadowToast.getTextOfLatestToast())
        assertFalse(shown(activity))
    }

    @Test
    fun permissionFlow() {
        val perms = arrayOf(read)
        // Not granted, no rationale due: the dispatcher asks; refusals toast by whether the
        // system will ask again; a grant reads the file.
        val activity = share("talk.txt").setup().get()
        // Without the permission and with no rationale due, setup itself requests the storage
        // permission.
        assertEquals(read, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())
        // A denial while a rationale is still due gives the first toast; with none due, as after a
        // lasting refusal, the second.
        rationale(true)
        activity.onRequestPermissionsResult(0, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("ストレージへのアクセスが許可されなかったため、トーク履歴を読み込めません。", ShadowToast.getTextOfLatestToast())
        rationale(false)
        activity.onRequestPermissionsResult(0, perms, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("設定画面からストレージへのアクセスを許可してください。", ShadowToast.getTextOfLatestToast())
        settle(300)
        assertFalse(shown(activity))
        shadowOf(app).grantPermissions(read)
        // A grant result reads the file and shows the form in the same activity.
        activity.onRequestPermissionsResult(0, perms, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle { shown(activity) }
        assertEquals("山田とのトーク履歴", title(activity).text.toString())

        // A rationale due: OK asks again, deny toasts.
        for (button in listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE)) {
            shadowOf(app).denyPermissions(read)
            rationale(true)
            val asked = share("talk.txt").setup().get()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("トーク履歴のファイルを読み込むため、ストレージへのアクセスを許可してください。",
                    dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            assertEquals(null, shadowOf(asked).lastRequestedPermission)
            dialog.getButton(button).performClick()
            settle(0)
            if (button == DialogInterface.BUTTON_POSITIVE) {
                assertEquals(read, shadowOf(asked).lastRequestedPermission.requestedPermissions.single())
            } else {
                assertEquals(null, shadowOf(asked).lastRequestedPermission)
                assertEquals("ストレージへのアクセスが許可されなかったため、トーク履歴を読み込めません。", ShadowToast.getTextOfLatestToast())
            }
        }
    }
}
