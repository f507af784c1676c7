/*
 * Starts TopActivity and the screens it asks for, runs the reminder service as its scheduler
 * would, and sends analytics events, checking what each step leaves behind: started intents, the
 * stored tutorial flag, toasts, the notification and log lines.
 */
package garlatix.line

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.gcm.GcmNetworkManager
import com.google.android.gms.gcm.GcmTaskService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The first launch and its tutorial, the weekly reminder and the tracker's events. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchOpensTheTutorialWhichOpensTheChatLinkOrToasts() {
        // On a fresh install the tutorial flag is unset, so the launcher asks to start the
        // tutorial, and that intent builds it.
        val first = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        assertEquals("使い方", tutorial.title)
        // Creating the tutorial stores the flag, so a second launch starts nothing.
        assertTrue(app.getSharedPreferences("line", Context.MODE_PRIVATE).getBoolean("tutorial", false))
        assertNull(shadowOf(Robolectric.buildActivity(TopActivity::class.java).setup().get()).nextStartedActivity)

        // Nothing can open the link: a toast, and the tutorial stays.
        shadowOf(app).checkActivities(true)
        tutorial.findViewById<View>(R.id.button_line).performClick()
        assertEquals("LINEがインストールされていません", ShadowToast.getTextOfLatestToast())
        assertFalse(tutorial.isFinishing)

        // With checks off the start is recorded with the chat link, and the tutorial then
        // finishes.
        shadowOf(app).checkActivities(false)
        tutorial.findViewById<View>(R.id.button_line).performClick()
        val link = shadowOf(tutorial).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_VIEW, "https://line.me/R/nv/chat/"), listOf(link.action, link.dataString))
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun reminderScheduledByTheLauncherPostsANotificationOpeningIt() {
        val gcm = GcmNetworkManager.getInstance(app)
        // Whatever task was scheduled before this launch must be replaced by a new one whose
        // window opens after 604800 seconds.
        val earlier = gcm.getScheduledTask(TopActivity.REMINDER_TAG)
        Robolectric.buildActivity(TopActivity::class.java).setup()
        // Clears the starts made during the launch, so the later check sees only the start made by
        // the notification.
        shadowOf(app).clearNextStartedActivities()
        val task = gcm.getScheduledTask(TopActivity.REMINDER_TAG)
        assertNotSame(earlier, task)
        assertEquals(7L * 24 * 60 * 60, task.windowStart)

        // The host starts the task's service with its tag when the week is over.
        val start = Intent().setClassName(app, task.serviceName).putExtra(GcmTaskService.EXTRA_TAG, task.tag)
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyTaskService::class.java, start).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The test waits until the service's notification is posted before reading it.
        settle { notifications.allNotifications.isNotEmpty() }
        val notification = notifications.allNotifications.single()
        assertEquals(listOf("LINEを使ったらトークを分析♪", "お久しぶりです。トーク分析してみませんか？"),
                listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).map { notification.extras.getCharSequence(it).toString() })
        // Sending the notification's content intent opens the launcher.
        notification.contentIntent.send()
        assertEquals(TopActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun trackerLogsEventsWithAnActionUnderItsName() {
        val tracker = (app as MyApplication).tracker
        // An event with an action is logged as "event: " followed by the action; one without an
        // action logs nothing, and each message is compared only up to " Bundle".
        tracker.send(HitBuilders.EventBuilder().setCategory("Action").setAction("Share Open").build())
        tracker.send(HitBuilders.EventBuilder().setCategory("Action").setLabel("no action").build())
        assertEquals(listOf("event: Share Open"), ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringBefore(" Bundle") })
    }
}
