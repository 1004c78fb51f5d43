/*
 * Nothing delivers FCM messages here; the callbacks run only when called directly.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the Firebase SDK is not served
 * here). A plain Service whose two callbacks do nothing until a subclass (FCMService) overrides
 * them; a test delivers a message or a new token by calling them on the created service.
 */
public abstract class FirebaseMessagingService extends Service {

    /** Called for each message received; the default does nothing. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called when the registration token changes; the default does nothing. */
    public void onNewToken(String token) {
    }

    /** Not a bound service. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
