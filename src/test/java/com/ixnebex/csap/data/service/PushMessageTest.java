/*
 * Feeds FCMService.onMessageReceived three messages and checks, through Robolectric's shadow of
 * NotificationManager, that only the one with both a title and a body posts a notification. The
 * posted notification's channel must have high importance, and its content intent must start
 * SplashActivity with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.ixnebex.csap.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.ixnebex.csap.AppTest;
import com.ixnebex.csap.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** A push message with a title and a body becomes a notification whose tap opens the app at Splash. */
public class PushMessageTest extends AppTest {

    @Test
    public void titledMessageShowsANotificationThatOpensSplash() {
        FCMService service = Robolectric.setupService(FCMService.class);
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // A data-only message has no notification part.
        service.onMessageReceived(new RemoteMessage("m1", Map.of("k", "v"), null));
        // A notification part with a title but no body must not post anything either.
        service.onMessageReceived(new RemoteMessage("m2", null, new RemoteMessage.Notification("Only a title", null)));
        assertEquals(0, shadowOf(notifications).size());

        service.onMessageReceived(new RemoteMessage("m3", null, new RemoteMessage.Notification("New packs", "Sports packs are cheaper")));
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New packs", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sports packs are cheaper", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The channel is looked up by the notification's own channel id, so the importance check
        // holds whatever that id is.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel(shown.get(0).getChannelId()).getImportance());
        // The shadow exposes the intent saved inside the PendingIntent, which is what a tap would
        // start.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
