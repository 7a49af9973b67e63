/*
 * A Robolectric test of the push-notification service, run on a service instance the test creates.
 * It sends the service one message carrying only data, then the same bundle with notification
 * fields added. It checks that only the second message posts a system notification, on a channel
 * that exists and with the message body as its text. Sending that notification's tap intent must
 * start SplashActivity, which then moves on to NewMainActivity.
 */
package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sydalix.shaadstutus.statuscollection.Activity.NewMainActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 4: a message with a notification body becomes a system notification whose tap starts the app at SplashActivity. */
public class PushNotificationTest extends AppTest {

    @Test
    public void notificationMessageIsShownAndItsTapOpensTheSplash() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle data = new Bundle();
        data.putString("from", "sender");
        data.putString("offer", "data only");
        // With no notification fields, the message is data only and must post nothing.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(manager).size());

        // The same bundle is reused, so the second message keeps the first one's data; these keys
        // are how the Firebase SDK recognises a notification payload and reads its body.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "New statuses are up");
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(1, shadowOf(manager).size());
        // The service posts under id 8; fetching by that id fails if it posts under another.
        Notification shown = shadowOf(manager).getNotification(8);
        assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
        assertEquals("New statuses are up", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        shown.contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), tapped.getComponent().getClassName());
        Activity splash = launch(SplashActivity.class, tapped);
        // Idling lets the splash screen's delayed step run and start the next activity.
        idleFor(2000);
        assertTrue(follow(splash) instanceof NewMainActivity);
    }
}
