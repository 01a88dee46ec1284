/*
 * Turns each incoming push message into a local notification. It fills the injected fields from
 * the application's graph, builds a notification from the message's title and body on the
 * "mensagens" channel, makes sure that channel exists, then posts it.
 */
package br.com.dorvelin.sesivivamais.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v4.app.NotificationCompat
import br.com.dorvelin.sesivivamais.R
import br.com.dorvelin.sesivivamais.SesiApplication
import br.com.dorvelin.sesivivamais.viewModel.MainViewModel
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var viewModel: MainViewModel

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        (application as SesiApplication).graph.inject(this@MyFirebaseMessagingService)
        // Title and body are null when the message carries only data, which leaves the
        // notification without text.
        val mBuilder = NotificationCompat.Builder(this, "mensagens")
                .setContentTitle(remoteMessage.notification?.title)
                .setContentText(remoteMessage.notification?.body)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources,
                        R.mipmap.ic_launcher))

        val mNotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 8 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mNotificationManager.createNotificationChannel(
                NotificationChannel("mensagens", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))

        // A fixed id of 0 makes each new message replace the previous notification rather than
        // stack beside it.
        mNotificationManager.notify(0, mBuilder.build())
    }
}
