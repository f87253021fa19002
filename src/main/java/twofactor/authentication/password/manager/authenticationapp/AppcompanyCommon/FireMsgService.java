/*
 * Turns each incoming push message that carries a notification part into a system notification
 * that opens the splash screen when tapped. The message body becomes the notification text under a
 * fixed title, and the notification is posted on the "messages" channel, which is created first on
 * Android 8 and later.
 */
package twofactor.authentication.password.manager.authenticationapp.AppcompanyCommon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import twofactor.authentication.password.manager.authenticationapp.R;

public class FireMsgService extends FirebaseMessagingService {
    static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification part, so there is no text to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }

        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP closes the activities above a splash screen already in the task instead of
        // stacking another splash screen on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        // From Android 12 (S) a PendingIntent must state its mutability explicitly, so that branch
        // sets FLAG_MUTABLE, while older versions get a one-shot immutable intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, 8759, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 8759, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this, CHANNEL_ID);
        notificationBuilder.setSmallIcon(R.drawable.icon128);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.icon128)).setContentTitle("Authenticator App").setContentText(remoteMessage.getNotification().getBody()).setAutoCancel(true).setContentIntent(pendingIntent);
        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8 (O) a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed ID means a new message replaces a notification from this service that is still
        // showing, rather than adding a second one.
        nManager.notify(5962, notificationBuilder.build());

    }
}
