/*
 * Turns each incoming FCM message into a system notification. onMessageReceived takes the title
 * and body from the notification payload or the data map. sendNotification then builds a tap
 * intent back into MainActivity and posts on the "notifications" channel. A message without a body
 * posts nothing.
 */
package com.welvonex.dhl_app.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.welvonex.dhl_app.adapters.WallNotificationListAdapter;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welvonex.dhl_app.MainActivity;
import com.welvonex.dhl_app.R;

/**
 * Shows each push message as a notification. Tapping it opens MainActivity with
 * "fromNotification", which then opens the Notifications screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Created on Android 8 and later in sendNotification; older versions ignore the id given to
     * the builder.
     */
    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // title can end up null when a data message lacks "title"; the builder then gets a null
        // title.
        String title = "", message = null;
        // A notification payload wins; a data-only message carries "title" and "message".
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        } else {
            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("message");
        }
        Log.d(TAG, "Message: " + message);
        if (message != null) {
            // Only the body is unescaped; the title is shown as received.
            sendNotification(title, getEmojiFromString(message));
        }
    }

    // Turns literal backslash-u escapes into the characters they name, as the wall does.
    public static String getEmojiFromString(String message) {
        return WallNotificationListAdapter.getEmojiFromString(message);
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are finished, so the tap
        // returns to it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("fromNotification", "fromNotification");
        // Request code 0 for every message. FLAG_IMMUTABLE declares that the intent cannot be
        // changed, and Android 12 and later require a PendingIntent to state its mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists makes no second channel, so doing it for
        // every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent);
        // The millisecond time cut to int gives each message its own id, so a new message adds a
        // notification instead of replacing the last one; two messages 1500 ms apart get ids 1500
        // apart.
        notificationManager.notify((int) System.currentTimeMillis(), notificationBuilder.build());
    }
}
