/*
 * Wraps Firebase Crashlytics and Analytics calls: it records exceptions, logs login and
 * operator-selection events keyed by DPO name, and sets Crashlytics keys and an Analytics user
 * property. The Context held from construction is used to get the Analytics instance and to read a
 * system setting.
 */
package com.ixnebex.csap.core;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.Unit;

public final class AppAnalytics {

    private final Context context;

    public AppAnalytics(Context context) {
        this.context = context;
    }

    /**
     * Returns Unit when a throwable was recorded and null when it was given null, so callers can
     * tell whether anything was sent.
     */
    public final Unit recordException(Throwable e) {
        if (e != null) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }
    public final void logLogin(String dpoName) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", dpoName);
        FirebaseAnalytics.getInstance(context).logEvent("login", bundle);
    }
    public final void logDthOperatorSelected(String dpoName) {
        Bundle bundle = new Bundle();
        // Same parameter as the login event: the chosen DPO name as group_id.
        bundle.putString("group_id", dpoName);
        FirebaseAnalytics.getInstance(context).logEvent("select_dth_operator", bundle);
    }
    public final void setDpoName(String name) {
        FirebaseCrashlytics.getInstance().setCustomKey("DPO_NAME", name);
    }
    public final void reportDoNotKeepActivities() {
        try {
            // Reads the developer option that destroys activities once they leave the foreground;
            // a missing setting counts as 0, meaning off. Errors are printed, not thrown.
            boolean isAlwaysFinish = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1;
            FirebaseCrashlytics.getInstance().setCustomKey("DO_NOT_KEEP_ACTIVITY", isAlwaysFinish);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    public final void setDpoUserProperty(String name) {
        FirebaseAnalytics.getInstance(context).setUserProperty("dpo_name", name);
    }
}
