/*
 * Launch screen driven by two view-model streams. A one-shot next-screen event picks the DTH
 * operator list (1), the set-top-box list (2) or the summary (3), and an update URL opens an app
 * dialog. When that dialog reports back, a positive result opens the store page, and in either
 * case finishAffinity closes this activity and those below it with the same affinity. The screen
 * has no views of its own to set up.
 */
package com.ixnebex.csap.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.utils.common.Event;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SplashActivity extends BaseActivity<SplashViewModel> {
    /**
     * Lazily created map from view id to looked-up view, filled only by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    /**
     * None of the three screen launches finishes this activity, so it stays beneath the new
     * screen.
     */
    private final void openDthOperatorHome() {
        startActivity(new Intent(getApplicationContext(), DthOperatorActivityNew.class));
    }

    public static final /* synthetic */ void access$launchDthOperators(SplashActivity splashActivity) {
        splashActivity.openDthOperatorHome();
    }

    public static final /* synthetic */ void access$launchSetTopBox(SplashActivity splashActivity) {
        splashActivity.startSetTopBox();
    }

    public static final /* synthetic */ void access$launchSummary(SplashActivity splashActivity) {
        splashActivity.startSummary();
    }

    /**
     * ACTION_VIEW on the store listing URL for this app's package id, handled by whatever app
     * claims such links.
     */
    private final void openPlayStore() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnebex.csap"));
        startActivity(intent);
    }

    private final void startSetTopBox() {
        startActivity(new Intent(getApplicationContext(), MultipleSetTopBoxActivity.class));
    }

    private final void startSummary() {
        startActivity(new Intent(getApplicationContext(), SummaryActivity.class));
    }

    /**
     * Calls findViewById only on the first request for an id; a null result is stored but looked
     * up again next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void injectComponent(ActivityInjector activityInjector) {
        Intrinsics.checkParameterIsNotNull(activityInjector, "activityComponent");
        activityInjector.injectSplashActivity(this);
    }

    @Override
    protected void onSearchVisibilityChanged(boolean z) {
    }

    @Override
    protected int getLayoutResId() {
        return com.ixnebex.csap.R.layout.activity_splash;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        getViewModel().getNextScreenResult().observe(this, new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> event) {
                // A null content, as from an event already handled, is ignored, and values other
                // than 1, 2 or 3 trigger no navigation.
                Integer nextScreen = event.getContentIfNotHandled();
                if (nextScreen != null) {
                    int intValue = nextScreen.intValue();
                    if (intValue != 1) {
                        if (intValue != 2) {
                            if (intValue == 3) {
                                SplashActivity.access$launchSummary(SplashActivity.this);
                            }
                        } else {
                            SplashActivity.access$launchSetTopBox(SplashActivity.this);
                        }
                    } else {
                        SplashActivity.access$launchDthOperators(SplashActivity.this);
                    }
                }
            }
        });
        getViewModel().getAppUpdateUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                // The received string goes in as the dialog's message; every other dialog argument
                // is null.
                SplashActivity.this.showAppDialog(57, null, null, null, message, null, null);
            }
        });
    }

    @Override
    protected void initViews(Bundle bundle) {
    }

    @Override
    public void onResult(int i, int i2) {
        super.onResult(i, i2);
        // Request code 57 belongs to the update dialog shown from observeViewModel
        if (i == 57) {
            // Result 1 opens the store; any other result skips that but still reaches
            // finishAffinity.
            if (i2 == 1) {
                openPlayStore();
            }
            finishAffinity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports destruction to the application object after the base cleanup has run.
        CSAPApplication.Companion.onActivityDestroyed(this);
    }
}
