/*
 * Passes a new token to FCMService.onNewToken, waits until the fake server has received it, and
 * checks the os and app_version fields sent with it.
 */
package com.ixnebex.csap.data.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixnebex.csap.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A new push token is registered with the server. */
public class PushTokenTest extends AppTest {

    @Test
    public void newTokenReachesTheServer() {
        Robolectric.setupService(FCMService.class).onNewToken("token-j4");
        // The registration arrives after onNewToken returns, so the test waits before looking up
        // the entry.
        waitUntil("the token on the server", () -> server.fcmTokens().stream().anyMatch(t -> t.get("token").getAsString().equals("token-j4")));
        JsonObject stored = server.fcmTokens().stream().filter(t -> t.get("token").getAsString().equals("token-j4")).findFirst().get();
        assertEquals("Android", stored.get("os").getAsString());
        assertEquals("1.0.0", stored.get("app_version").getAsString());
    }
}
