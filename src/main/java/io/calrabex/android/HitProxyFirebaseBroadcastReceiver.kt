/*
 * Turns a broadcast's extras into a stored notification record. The string extras fill a Notif. It
 * is written to AppDatabase on the IO dispatcher unless a row with the same message id already
 * exists. The same extras are then wrapped in a RemoteMessage, and its notification body, if any,
 * is logged.
 */
package io.calrabex.android

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import io.calrabex.android.data.AppDatabase
import io.calrabex.android.model.Notif
import io.calrabex.android.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HitProxyFirebaseBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val dataBundle: Bundle? = intent.extras
        if (dataBundle != null){
            for(key in dataBundle.keySet()) {
                Log.d("TAGTAG", "dataBundle: ${key + " : " + dataBundle.get(key)}")
            }
            val title = dataBundle.getString("title")
            val body = dataBundle.getString("body")
            val emoji = dataBundle.getString("emoji")
            val btnActionText = dataBundle.getString("btnActionText")
            val btnActionAction = dataBundle.getString("btnActionAction")
            val imgBanner = dataBundle.getString("imgBanner")
            val messageId = dataBundle.getString("google.message_id")
            val db = AppDatabase.getInstance(context)
            // Only the extras that are present overwrite the Notif defaults. For example, a bundle
            // that holds just title and google.message_id gives a row with those two fields set
            // and every other field left at its default.
            var newNotification = Notif()
            if (messageId != null) newNotification.messageId = messageId
            if (body != null) newNotification.body = body
            if (title != null) newNotification.title = title
            if (emoji != null) newNotification.emoji = emoji
            if (btnActionText != null) newNotification.btnActionText = btnActionText
            if (btnActionAction != null) newNotification.btnActionAction = btnActionAction
            if (imgBanner != null) newNotification.imgBanner = imgBanner
            val notificationList = listOf(newNotification)
            val notificationDao = db.notifDao()
            // Each broadcast starts its own scope. launch(Dispatchers.IO) moves the database calls
            // off the main thread that onReceive runs on, and onReceive returns without waiting
            // for them.
            CoroutineScope(Job() + Dispatchers.Main.immediate).launch(Dispatchers.IO){
                try {
                    val findMessageList = notificationDao.findByMsg(newNotification.messageId)
                    // The insert runs only when the lookup returns no rows, so a message broadcast
                    // again still leaves one row per message id.
                    if (findMessageList.size == 0) {
                        notificationDao.insertAll(notificationList)
                    }
                } catch (e: Throwable) {
                    // Any failure in the lookup or insert is reported as a Toast, which is shown
                    // after switching back to the main thread.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show()
                    }
                }
            }


        }
        val remoteMessage = RemoteMessage(dataBundle)
        Toast.makeText(context, "Toast Toast", Toast.LENGTH_SHORT).show()
        // notification is null unless the extras carry a notification part, so the log line runs
        // only for those messages.
        val notification = remoteMessage.notification
        if (notification != null) {
            Log.d("\u0415\u0424\u041f", "Message Notification Body: ${notification.body}")
        }
    }

    /**
     * Builds a notification that opens MainActivity, plays the default notification sound and
     * clears itself when tapped. FLAG_IMMUTABLE keeps the PendingIntent from being changed by
     * whoever receives it.
     */
    private fun showNotification(context: Context?) {
        val intent = Intent(context, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context,
            0 /* Request code */,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.hitvpn_white)
                .setContentTitle("My notification")
                .setContentText("Hello World!")
        notificationBuilder.setContentIntent(pendingIntent)
        notificationBuilder.setSound(defaultSoundUri)
        notificationBuilder.setAutoCancel(true)
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    }
}
