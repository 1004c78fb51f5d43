/*
 * Screen where the user enters a one-time code after identifying themselves. initViews reads the
 * User from the launching intent, fills the instruction and description texts, sets the timer
 * length from the user's id type, and wires the feedback, resend, done-key, verify and cancel
 * actions. Typed codes pass through verifyOtp to the view model. observeViewModel turns the view
 * model's live data into timer text, resend visibility, progress and button locking, and
 * navigation to the set-top-box list or the summary. userData is shared by the description,
 * feedback launch, resend and verify, so it must be read in initViews before any of them runs.
 */
package com.ixnebex.csap.ui.otp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.core.screen.ToastHelper;
import com.ixnebex.csap.model.User;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.support.FeedbackActivity;
import com.ixnebex.csap.utils.common.CommonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class OtpActivity extends BaseActivity<OtpViewModel> {
    /**
     * User passed in under the "user_data" extra; null until initViews reads it, and still null if
     * the extra is absent.
     */
    private User userData;
    /**
     * Lazily created map from view id to looked-up view, filled only by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    /**
     * Opens feedback with the sidebar hidden and input frozen, forwarding the user id under an
     * extra picked by id type. If userData or its id type is null, or the type is not "1", "2" or
     * "3", no id extra is added and the screen still opens.
     */
    private final void openFeedbackScreen() {
        Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
        intent.putExtra("show_app_sidebar", false);
        intent.putExtra("FREEZE_INPUT", true);
        User user = this.userData;
        String idType = user != null ? user.getIdType() : null;
        if (idType != null) {
            // The id type decides under which extra the user id is passed on
            switch (idType.hashCode()) {
                // Case labels are the hash codes of the one-character strings "1", "2" and "3";
                // the equals check rejects other strings sharing the same hash.
                case 49:
                    if (idType.equals("1")) {
                        User user2 = this.userData;
                        if (user2 == null) {
                            Intrinsics.throwNpe();
                        }
                        intent.putExtra("subscriber_id", user2.getUserId());
                        break;
                    }
                    break;
                case 50:
                    if (idType.equals("2")) {
                        User user3 = this.userData;
                        if (user3 == null) {
                            Intrinsics.throwNpe();
                        }
                        intent.putExtra("rmn", user3.getUserId());
                        break;
                    }
                    break;
                case 51:
                    if (idType.equals("3")) {
                        User user4 = this.userData;
                        if (user4 == null) {
                            Intrinsics.throwNpe();
                        }
                        intent.putExtra("srb", user4.getUserId());
                        break;
                    }
                    break;
            }
        }
        startActivity(intent);
    }

    /**
     * Static forwarders that let the anonymous observers and click actions below reach this
     * activity's private members and state.
     */
    public static final /* synthetic */ void access$setButtonsEnabled(OtpActivity otpActivity, boolean z) {
        otpActivity.setActionButtonsEnabled(z);
    }

    public static final /* synthetic */ User access$getUserData$p(OtpActivity otpActivity) {
        return otpActivity.userData;
    }

    public static final /* synthetic */ void access$launchFeedbackFrom(OtpActivity otpActivity) {
        otpActivity.openFeedbackScreen();
    }

    public static final /* synthetic */ void access$launchSetTopBoxFrom(OtpActivity otpActivity) {
        otpActivity.goToSetTopBox();
    }

    public static final /* synthetic */ void access$launchSummaryFrom(OtpActivity otpActivity) {
        otpActivity.goToSummary();
    }

    public static final /* synthetic */ void access$submitOtpFrom(OtpActivity otpActivity, String str) {
        otpActivity.verifyOtp(str);
    }

    /**
     * Enables or disables cancel and verify together; the loading observer drives this so neither
     * can be pressed while a request runs. Resend is not touched here.
     */
    private final void setActionButtonsEnabled(boolean state) {
        Button button = (MaterialButton) _$_findCachedViewById(ViewIds.btn_otp_cancel);
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_otp_cancel");
        button.setEnabled(state);
        button = (MaterialButton) _$_findCachedViewById(ViewIds.btn_otp_verify);
        Intrinsics.checkExpressionValueIsNotNull(button, "btn_otp_verify");
        button.setEnabled(state);
    }

    /**
     * For id type "3", every case-sensitive occurrence of "Registered Mobile Number" in the
     * resource text becomes "TV Screen"; any other type, or a null user, keeps the resource text
     * unchanged.
     */
    private final SpannableString buildDescription() {
        String replace;
        User user = this.userData;
        if (Intrinsics.areEqual(user != null ? user.getIdType() : null, "3")) {
            String string = getString(com.ixnebex.csap.R.string.otp_description);
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.otp_description)");
            replace = StringsKt.replace(string, "Registered Mobile Number", "TV Screen", false);
        } else {
            String string2 = getString(com.ixnebex.csap.R.string.otp_description);
            Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.otp_description)");
            replace = string2;
        }
        SpannableString spannableString = new SpannableString(replace);
        // Bold the "OTP / Authentication Code" phrase (25 characters)
        int indexOf = StringsKt.indexOf((CharSequence) spannableString, "OTP / Authentication Code", 0, false);
        // Style 1 is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
        // inserted at either edge of the phrase is not bolded.
        spannableString.setSpan(new StyleSpan(1), indexOf, indexOf + 25, 33);
        return spannableString;
    }

    /**
     * Fills the instruction view with the contents of the bundled asset otp_instructions.txt.
     */
    private final void showInstructions() {
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(ViewIds.tv_otp_instructions);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_otp_instructions");
        Context applicationContext = getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
        appCompatTextView.setText(CommonExtensionsKt.readTextFromAsset(applicationContext, "otp_instructions.txt"));
    }

    /**
     * Must run after userData is set, because buildDescription reads its id type.
     */
    private final void showDescription() {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tv_otp_description);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_otp_description");
        textView.setText(buildDescription());
    }

    /**
     * finishAffinity finishes this activity and those below it with the same affinity before the
     * next screen starts, so back does not lead into the OTP flow again.
     */
    private final void goToSetTopBox() {
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), MultipleSetTopBoxActivity.class));
    }

    private final void goToSummary() {
        finishAffinity();
        startActivity(new Intent(getApplicationContext(), SummaryActivity.class));
    }

    /**
     * Codes shorter than 4 characters only show please_enter_otp; for example "123" is rejected
     * and "1234" is sent with the user to the view model. userData must be set by now, otherwise
     * throwNpe raises.
     */
    private final void verifyOtp(String str) {
        if (str.length() < 4) {
            ToastHelper.INSTANCE.showToast(this, getString(com.ixnebex.csap.R.string.please_enter_otp));
            return;
        }
        OtpViewModel otpViewModel = (OtpViewModel) getViewModel();
        User user = this.userData;
        if (user == null) {
            Intrinsics.throwNpe();
        }
        otpViewModel.verifyOtp(user, str);
    }

    /**
     * Calls findViewById only on the first request for an id; a null result is stored but counts
     * as a miss, so it is looked up again next time.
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
        activityInjector.injectOtpActivity(this);
    }

    @Override
    protected void onSearchVisibilityChanged(boolean z) {
    }

    @Override
    protected int getLayoutResId() {
        return com.ixnebex.csap.R.layout.activity_otp;
    }

    @Override
    protected void observeViewModel() {
        // Each observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        super.observeViewModel();
        getViewModel().getMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String text) {
                // Every message from the view model overwrites the timer view's text.
                TextView textView = (TextView) OtpActivity.this._$_findCachedViewById(ViewIds.tv_otp_timer);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_otp_timer");
                textView.setText(text);
            }
        });
        getViewModel().getTimerFinished().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finished) {
                Intrinsics.checkExpressionValueIsNotNull(finished, "it");
                // Only true swaps the timer text for otp_timeout; false leaves the current text in
                // place.
                if (finished) {
                    TextView textView = (TextView) OtpActivity.this._$_findCachedViewById(ViewIds.tv_otp_timer);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "tv_otp_timer");
                    textView.setText(OtpActivity.this.getString(com.ixnebex.csap.R.string.otp_timeout));
                }
            }
        });
        getViewModel().getTimedOut().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean timedOut) {
                Button button = (MaterialButton) OtpActivity.this._$_findCachedViewById(ViewIds.btn_otp_resend);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_otp_resend");
                Intrinsics.checkExpressionValueIsNotNull(timedOut, "it");
                // Visibility 0 is VISIBLE and 4 is INVISIBLE: resend appears after a time-out and
                // otherwise stays hidden while keeping its layout space.
                button.setVisibility(timedOut.booleanValue() ? 0 : 4);
            }
        });
        getViewModel().getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                Intrinsics.checkExpressionValueIsNotNull(loading, "it");
                ProgressBar progressBar = (ProgressBar) OtpActivity.this._$_findCachedViewById(ViewIds.pb_loading);
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "pb_loading");
                // 8 is GONE, so the progress bar leaves the layout when idle; the action buttons
                // stay disabled for as long as loading is true.
                progressBar.setVisibility(loading ? 0 : 8);
                OtpActivity.access$setButtonsEnabled(OtpActivity.this, !loading);
            }
        });
        getViewModel().getMultiPlanResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean multiPlan) {
                Intrinsics.checkExpressionValueIsNotNull(multiPlan, "it");
                // A true multi-plan result goes to the set-top-box list; false does nothing.
                if (multiPlan) {
                    OtpActivity.access$launchSetTopBoxFrom(OtpActivity.this);
                }
            }
        });
        getViewModel().getSinglePlanResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean singlePlan) {
                Intrinsics.checkExpressionValueIsNotNull(singlePlan, "it");
                // A true single-plan result goes to the summary; false does nothing.
                if (singlePlan) {
                    OtpActivity.access$launchSummaryFrom(OtpActivity.this);
                }
            }
        });
    }

    @Override
    protected void initViews(Bundle bundle) {
        // Order matters: userData is read before showDescription and the timer setup, while the
        // click actions only read it later when invoked.
        showInstructions();
        MaterialButton materialButton = (MaterialButton) _$_findCachedViewById(ViewIds.btn_otp_resend);
        Intrinsics.checkExpressionValueIsNotNull(materialButton, "btn_otp_resend");
        // Resend starts hidden until the timed-out observer shows it.
        materialButton.setVisibility(4);
        MaterialTextView materialTextView = (MaterialTextView) _$_findCachedViewById(ViewIds.tv_report_issue_feedback);
        Intrinsics.checkExpressionValueIsNotNull(materialTextView, "tv_report_issue_feedback");
        CommonExtensionsKt.underline(materialTextView);
        MaterialTextView feedbackView = (MaterialTextView) _$_findCachedViewById(ViewIds.tv_report_issue_feedback);
        Intrinsics.checkExpressionValueIsNotNull(feedbackView, "tv_report_issue_feedback");
        final class FeedbackClickAction extends Lambda implements Function0 {
            FeedbackClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                OtpActivity.access$launchFeedbackFrom(OtpActivity.this);
                return Unit.INSTANCE;
            }
        }
        CommonExtensionsKt.setOnClickListenerDebounce(feedbackView, 0L, new FeedbackClickAction(), 1, null);
        User user = (User) getIntent().getParcelableExtra("user_data");
        // Stored in the field so the resend, verify and feedback actions see the same user.
        this.userData = user;
        showDescription();
        // Id type "3" gets a longer OTP timer
        if (Intrinsics.areEqual(user != null ? user.getIdType() : null, "3")) {
            // A null user or any type other than "3" falls through to 300.
            getViewModel().setTimerDuration(600);
        } else {
            getViewModel().setTimerDuration(300);
        }
        MaterialButton materialButton2 = (MaterialButton) _$_findCachedViewById(ViewIds.btn_otp_resend);
        Intrinsics.checkExpressionValueIsNotNull(materialButton2, "btn_otp_resend");
        final class ResendClickAction extends Lambda implements Function0 {
            ResendClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Resend asks the view model to send a fresh code to the same user; needs
                // userData, or throwNpe raises.
                OtpViewModel otpViewModel = (OtpViewModel) OtpActivity.this.getViewModel();
                User currentUser = OtpActivity.access$getUserData$p(OtpActivity.this);
                if (currentUser == null) {
                    Intrinsics.throwNpe();
                }
                otpViewModel.sendOtp(currentUser);
                return Unit.INSTANCE;
            }
        }
        CommonExtensionsKt.setOnClickListenerDebounce(materialButton2, 0L, new ResendClickAction(), 1, null);
        ((EditText) _$_findCachedViewById(ViewIds.et_otp)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 6 is the IME "done" action
                if (actionId == 6) {
                    Intrinsics.checkExpressionValueIsNotNull(v, "v");
                    // The done key submits only at 4 or more characters and so never triggers
                    // verifyOtp's toast. Returning false lets the editor also run its default
                    // handling.
                    if (v.getText().length() >= 4) {
                        OtpActivity.access$submitOtpFrom(OtpActivity.this, v.getText().toString());
                    }
                }
                return false;
            }
        });
        MaterialButton materialButton3 = (MaterialButton) _$_findCachedViewById(ViewIds.btn_otp_verify);
        Intrinsics.checkExpressionValueIsNotNull(materialButton3, "btn_otp_verify");
        final class VerifyClickAction extends Lambda implements Function0 {
            VerifyClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The verify button submits whatever is typed, so short input gets the toast from
                // verifyOtp.
                OtpActivity activity = OtpActivity.this;
                EditText editText = (EditText) activity._$_findCachedViewById(ViewIds.et_otp);
                Intrinsics.checkExpressionValueIsNotNull(editText, "et_otp");
                OtpActivity.access$submitOtpFrom(activity, editText.getText().toString());
                return Unit.INSTANCE;
            }
        }
        CommonExtensionsKt.setOnClickListenerDebounce(materialButton3, 0L, new VerifyClickAction(), 1, null);
        MaterialButton materialButton4 = (MaterialButton) _$_findCachedViewById(ViewIds.btn_otp_cancel);
        Intrinsics.checkExpressionValueIsNotNull(materialButton4, "btn_otp_cancel");
        final class CancelClickAction extends Lambda implements Function0 {
            CancelClickAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Cancel finishes only this activity, unlike the finishAffinity used when moving
                // forward.
                OtpActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        CommonExtensionsKt.setOnClickListenerDebounce(materialButton4, 0L, new CancelClickAction(), 1, null);
    }

    @Override
    public void onResult(int i, int i2) {
        super.onResult(i, i2);
        // Request codes 16 and 18 restart the flow through restartToDthOperator; other codes get
        // only the base handling.
        if (i == 16 || i == 18) {
            restartToDthOperator();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports destruction to the application object after the base cleanup has run.
        CSAPApplication.Companion.onActivityDestroyed(this);
    }
}
