/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a local
 * notification showing the body text. Tapping it opens SplashActivity with the extra
 * notification=data, and on Android O and later the code first registers the channel the
 * notification uses. Failures are caught and printed, so exceptions raised while handling a
 * message do not escape onMessageReceived.
 */
package com.sydalix.shaadstutus.statuscollection;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG="FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        try
        {
            remoteMessage.getData().size();

            // Only the notification part drives output; a data-only message reaches no further and
            // shows nothing.
            if(remoteMessage.getNotification() != null)
            {
                sendNotification(remoteMessage.getNotification().getBody());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void sendNotification(String Body)
    {
        try
        {
            // This one string serves as channel ID, channel name and notification title.
            String NOTIFICATION_CHANNEL_ID = "New Breed City";
            Intent intent = new Intent(this, SplashActivity.class);
            // If SplashActivity is already in the task, CLEAR_TOP finishes every activity above it
            // before delivering the intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification", "data");
            // Request code 0 and an equal intent are used for every message. FLAG_ONE_SHOT lets
            // the resulting PendingIntent be sent once; from targetSdk 31 on a mutability flag is
            // required as well.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                try{
                    // From Android O the channel's importance, here LOW, decides how intrusive the
                    // notification is; the builder's PRIORITY_MAX and setSound below only take
                    // effect on older versions.
                    int importance = NotificationManager.IMPORTANCE_LOW;

                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);
                    notificationChannel.setDescription(Body);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                    // Creating a channel whose ID already exists does not change its importance
                    // but updates its name and description, so the description tracks the latest
                    // message body.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                catch (Exception e)
                {e.printStackTrace();}

            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

            notificationBuilder.setContentTitle(NOTIFICATION_CHANNEL_ID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(Body))
                    .setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setColor(Color.parseColor("#00D20B"))
                    .setContentIntent(pendingIntent)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

            // The fixed ID 8 means each new message replaces the notification currently shown
            // instead of adding another.
            notificationManager.notify(8, notificationBuilder.build());
        }catch (Exception e){e.printStackTrace();}
    }
}
