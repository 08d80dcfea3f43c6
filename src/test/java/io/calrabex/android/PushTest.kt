/*
 * Robolectric tests for push handling. Messages built as Bundles or Intents are fed to
 * HitProxyMessageService and HitProxyFirebaseBroadcastReceiver. The tests check the posted
 * notification and its tap intent, the rows in the Notif table, the worker's WorkManager state,
 * toasts and logs. DAO reads go through io, and expected rows are awaited with waitFor rather than
 * read at once; settle is called before asserting that a repeat added nothing. clearStore empties
 * every table before each test and tearDown forgets WorkManager after it, so no test sees
 * another's rows or work.
 */
package io.calrabex.android

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import io.calrabex.android.data.AppDatabase
import io.calrabex.android.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val dao = AppDatabase.getInstance(context).notifDao()

    @Before
    fun clearStore() = io { AppDatabase.getInstance(context).clearAllTables() }

    @After
    fun tearDown() = forgetWorkManager()

    /**
     * Builds a RemoteMessage from raw keys. The id goes under google.message_id, and the gcm.n
     * keys, with gcm.n.e set to 1, make it a notification message titled Sale with body Half
     * price. Each data pair is added as a plain key.
     */
    private fun message(id: String?, notification: Boolean, vararg data: Pair<String, String>): RemoteMessage {
        val bundle = Bundle()
        id?.let { bundle.putString("google.message_id", it) }
        if (notification) {
            bundle.putString("gcm.n.e", "1")
            bundle.putString("gcm.n.title", "Sale")
            bundle.putString("gcm.n.body", "Half price")
        }
        data.forEach { (k, v) -> bundle.putString(k, v) }
        return RemoteMessage(bundle)
    }

    @Test
    fun dataMessageRunsTheWorker() {
        // Robolectric runs one process: it plays the ":bg" process that AngApplication gives
        // WorkManager as its default, where the work runs.
        ShadowApplication.setProcessName("io.calrabex.android:bg")
        val service = Robolectric.setupService(HitProxyMessageService::class.java)
        service.onMessageReceived(message("m1", false, "title" to "t"))

        val workManager = WorkManager.getInstance(context)
        assertTrue(waitFor {
            workManager.getWorkInfosByTag(HitProxyWokrer::class.java.name).get()
                .any { it.state == WorkInfo.State.SUCCEEDED }
        })
        // A data-only message runs the worker instead of storing a row, so the table stays empty.
        assertEquals(0, io { dao.getRowCount() })
    }

    @Test
    fun notificationMessageIsPostedAndStoredOnce() {
        val service = Robolectric.setupService(HitProxyMessageService::class.java)
        val msg = message("m2", true, "title" to "Stored title", "body" to "Stored body", "emoji" to "!")
        service.onMessageReceived(msg)

        val manager = context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals(context.getString(R.string.default_notification_channel_id), posted.channelId)
        // The posted title is the notification title Sale with a fixed prefix added; the data
        // title goes to the stored row instead.
        assertEquals("HitVPN Sale", shadowOf(posted).contentTitle)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("yes", tap.getStringExtra("show"))
        assertEquals("Half price", tap.getStringExtra("body"))
        assertEquals("m2", tap.getStringExtra("messageId"))

        // The row is written asynchronously, so the count is awaited. Its fields then come from
        // the data pairs, not from the notification.
        assertTrue(waitFor { io { dao.getRowCount() } == 1 })
        val stored = io { dao.findByMsg("m2") }.single()
        assertEquals("Stored title", stored.title)
        assertEquals("Stored body", stored.body)
        assertEquals("!", stored.emoji)

        // Receiving the same message id again adds no row, so the count stays at 1.
        service.onMessageReceived(msg)
        settle()
        assertEquals(1, io { dao.getRowCount() })

        // The next message's notification opens that message, not the one before it.
        service.onMessageReceived(message("m3", true, "gcm.n.body" to "Full price"))
        val next = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals("Full price", next.getStringExtra("body"))
        assertEquals("m3", next.getStringExtra("messageId"))
    }

    @Test
    fun messagesWithoutIdShareTheDefaultKey() {
        val service = Robolectric.setupService(HitProxyMessageService::class.java)
        service.onMessageReceived(message(null, true, "title" to "a"))
        assertTrue(waitFor { io { dao.getRowCount() } == 1 })
        service.onMessageReceived(message(null, true, "title" to "b"))
        settle()
        // Both id-less messages share the key that findByMsg("") looks up, so the second counts as
        // a duplicate and the first title, a, is kept.
        assertEquals("a", io { dao.findByMsg("") }.single().title)
    }

    @Test
    fun broadcastStoresOneRowPerMessageId() {
        val receiver = HitProxyFirebaseBroadcastReceiver()
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("google.message_id", "b1").putExtra("title", "T").putExtra("body", "B")
        receiver.onReceive(context, intent)
        assertTrue(waitFor { io { dao.getRowCount() } == 1 })
        assertEquals("T", io { dao.findByMsg("b1") }.single().title)

        receiver.onReceive(context, intent)
        settle()
        assertEquals(1, io { dao.getRowCount() })

        receiver.onReceive(context, Intent(intent).putExtra("google.message_id", "b2"))
        assertTrue(waitFor { io { dao.getRowCount() } == 2 })
    }

    @Test
    fun storageFailureIsShownAsAToast() {
        val db = AppDatabase.getInstance(context).openHelper.writableDatabase
        val failureShown = { before: Int ->
            waitFor { ShadowToast.shownToastCount() > before && ShadowToast.getTextOfLatestToast().contains("no such table") }
        }
        // Renaming the table makes every Notif query fail with no such table, which both entry
        // points must report as a toast. The finally block restores the table for later tests.
        db.execSQL("ALTER TABLE Notif RENAME TO NotifAside")
        try {
            Robolectric.setupService(HitProxyMessageService::class.java).onMessageReceived(message("m5", true))
            assertTrue(failureShown(0))
            HitProxyFirebaseBroadcastReceiver().onReceive(context, Intent().putExtra("google.message_id", "b5"))
            assertTrue(failureShown(ShadowToast.shownToastCount()))
        } finally {
            db.execSQL("ALTER TABLE NotifAside RENAME TO Notif")
        }
    }

    @Test
    fun newTokenIsLogged() {
        val service = Robolectric.setupService(HitProxyMessageService::class.java)
        service.onNewToken("token-123")
        assertTrue(ShadowLog.getLogsForTag("HitFirebaseMsgService")
            .any { it.type == Log.DEBUG && it.msg.contains("token-123") })
    }
}
