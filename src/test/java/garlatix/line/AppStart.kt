package garlatix.line

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): Robolectric is the host. It creates the application and, given
 * -Dtalk=PATH, first shares that file to IntentReceiveActivity as the chat app does; then it
 * launches TopActivity as the launcher does. Each screen that opens, and each screen of this app
 * that a screen starts, is printed as its visible texts and written as target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val talk = System.getProperty("talk")
        if (!talk.isNullOrBlank()) {
            // The user allows the storage permission on the system's dialog.
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            val share = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(talk).absoluteFile))
            show(Robolectric.buildActivity(IntentReceiveActivity::class.java, share).setup().get())
        }
        show(Robolectric.buildActivity(TopActivity::class.java).setup().get())
    }

    private fun show(activity: Activity) {
        settle(3000)
        val name = activity.javaClass.simpleName
        println("== $name: ${activity.title}")
        visibleTexts(activity.window.decorView).forEach { println("  $it") }
        println("  -> ${screenshot(activity, name).path}")
        val next = shadowOf(activity).nextStartedActivity ?: return
        if (next.component?.packageName == activity.packageName) {
            show(Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next).setup().get())
        }
    }
}
