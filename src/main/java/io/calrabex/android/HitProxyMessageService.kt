package io.calrabex.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.calrabex.android.data.AppDatabase
import io.calrabex.android.model.Notif
import io.calrabex.android.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HitProxyMessageService : FirebaseMessagingService() {
    companion object {
        private const val TAG = "HitFirebaseMsgService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++" + "From: " + remoteMessage.from)

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d(TAG, "Message data payload: " + remoteMessage.data)

            // isLongRunningJob returns true, so every data message enqueues a HitProxyWokrer.
            if (isLongRunningJob()) {
                // For long-running tasks (10 seconds or more) use WorkManager.
                scheduleJob()
            } else {
                // Handle message within 10 seconds
                handleNow()
            }
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
            // The posted notification takes title and body from the notification payload, empty
            // when absent. The stored Notif takes them from the data payload instead.
            val notificationBody = it.body ?: ""
            val notificationTitle = it.title ?: ""
            val notificationData: Map<String, String> = remoteMessage.data
            val title: String? = notificationData["title"]
            val body: String? = notificationData["body"]
            val emoji: String? = notificationData["emoji"]
            val btnActionText: String? = notificationData["btnActionText"]
            val btnActionAction: String? = notificationData["btnActionAction"]
            val imgBanner: String? = notificationData["imgBanner"]

            // The notification is posted before the database write. A storage failure does not
            // stop it from showing.
            sendNotification(notificationTitle, notificationBody, emoji, btnActionText, btnActionAction, imgBanner, remoteMessage.messageId)
            val db = AppDatabase.getInstance(applicationContext)
                var newNotification = Notif()
            // Without a message id the Notif default stays and is used as the duplicate key.
            if (remoteMessage.messageId != null) newNotification.messageId = remoteMessage.messageId!!
                if (body != null) newNotification.body = body
                if (title != null) newNotification.title = title
                if (emoji != null) newNotification.emoji = emoji
                if (btnActionText != null) newNotification.btnActionText = btnActionText
                if (btnActionAction != null) newNotification.btnActionAction = btnActionAction
                if (imgBanner != null) newNotification.imgBanner = imgBanner
                val notificationList = listOf(newNotification)
                val notificationDao = db.notifDao()
                CoroutineScope(Job() + Dispatchers.Main.immediate).launch(Dispatchers.IO){
                    try {
                        // A row with the same message id means this message was already stored, so
                        // nothing is inserted.
                        var findMessageList = notificationDao.findByMsg(newNotification.messageId)
                        if (findMessageList.size == 0) {
                            notificationDao.insertAll(notificationList)
                        }
                    } catch (e: Throwable) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(applicationContext, e.toString(), Toast.LENGTH_LONG).show()
                        }
                    }
                }

        }

        // Also if you intend on generating your own notifications as a result of a received FCM
        // message, here is where that should be initiated. See sendNotification method below.
    }

    /**
     * Called if the FCM registration token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the FCM registration
     * token is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        // The token is only logged. It is not sent anywhere.
        sendRegistrationToServer(token)
    }

    /**
     * Schedule async work using WorkManager.
     */
    private fun scheduleJob() {
        // No unique name is used, so each data message enqueues a separate one-time request.
        // Repeats are never merged.
        val work = OneTimeWorkRequestBuilder<HitProxyWokrer>()
            .build()
        WorkManager.getInstance(this)
            .beginWith(work)
            .enqueue()
    }

    /**
     * Handle time allotted to BroadcastReceivers.
     */
    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    /**
     * Logs the FCM registration token.
     *
     * @param token The new token.
     */
    private fun sendRegistrationToServer(token: String?) {
        // TODO: Implement this method to send token to your app server.
        Log.d(TAG, "sendRegistrationTokenToServer($token)")
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param body FCM message body received.
     */
    private fun sendNotification(title: String, body: String, emoji: String?, btnActionText: String?, btnActionAction: String?, imgBanner: String?, messageId: String?) {
        val intent = Intent(this, MainActivity::class.java)
        // These extras carry the message to MainActivity when the notification is tapped.
        intent.putExtra("show", "yes")
        intent.putExtra("title", title)
        intent.putExtra("body", body)
        intent.putExtra("emoji", emoji)
        intent.putExtra("btnActionText", btnActionText)
        intent.putExtra("btnActionAction", btnActionAction)
        intent.putExtra("imgBanner", imgBanner)
        intent.putExtra("messageId", messageId)
        // If MainActivity is already in the task, activities above it are finished and it receives
        // these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE stops the PendingIntent from being altered after it is handed to the
        // system. Android 12 and later require a mutability flag. FLAG_UPDATE_CURRENT puts this
        // message's extras into the PendingIntent that an earlier notification left.
        val pendingIntent = PendingIntent.getActivity(
            this, 0 /* Request code */, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val channelId = this.getString(R.string.default_notification_channel_id)
        val channelName = this.getString(R.string.default_notification_channel_name)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.hitvpn_white)
            .setContentTitle("HitVPN $title")
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating an existing channel does not change its importance. Calling this on every
            // message only creates it the first time.
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationManager.createNotificationChannel(channel)
        }

        // The fixed ID 0 means each new message replaces the previously shown notification instead
        // of stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    /**
     * Here we're using a mock method of determining if the job is long running or not. In practice
     * you'll probably want to use more robust logic, like fetching data if it hasn't be fetched
     * in a certain amount of time or the data on the device is out of date.
     */
    private fun isLongRunningJob(): Boolean {
        return true
    }
}
