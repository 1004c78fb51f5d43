/*
 * Runs a login screen where the user has a DTH operator selected and fills in one identifier
 * (mobile number, subscriber ID, set-top box number or auth token), then presses Continue.
 * initViews takes the operator from the launching intent and wires the click handlers and text
 * watchers; the watchers keep only one identifier field filled. The Continue handler validates the
 * form, builds a User from the filled field and its type code, and doLogin passes it to
 * LoginViewModel. observeViewModel reacts to the view model's LiveData by toggling a progress bar
 * and the inputs, or by opening the OTP, multiple set-top box or summary screen, or a URL. The
 * loginData field links the Continue click, the dialog callback in onResult and the OTP observer.
 */
package com.ixnebex.csap.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.core.screen.ToastHelper;
import com.ixnebex.csap.model.DthOperator;
import com.ixnebex.csap.model.User;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.support.FeedbackActivity;
import com.ixnebex.csap.utils.common.AuthUtils;
import com.ixnebex.csap.utils.common.CommonExtensionsKt;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * The screen gets its layout, view model injection and observers through the BaseActivity hooks
 * overridden below. The static helpers forward calls from the listener objects to private members.
 */
public final class LoginActivityNew extends BaseActivity<LoginViewModel> {
    /**
     * Written by loadDthOperatorFromIntent and onActivityResult, and read through
     * getSelectedDthOperator. That getter throws if this field was never set, so any login attempt
     * needs an operator to have arrived first.
     */
    public DthOperator selectedDthOperator;
    /**
     * Set only by the Continue click, after validation passes. doLogin and the OTP observer read
     * it and throw if it is still null, so neither may run before a Continue.
     */
    private User loginData;
    /**
     * Lazily created map from view id to View, owned by findCachedView. It spares repeated
     * findViewById calls across the many handlers that touch the same fields.
     */
    private HashMap viewCache9;

    // Login type code: "1" subscriber ID, "3" set-top box number, "4" auth token, otherwise "2" (mobile number).
    private final String getLoginType() {
        EditText editText = (EditText) findCachedView(ViewIds.et_login_subscriber_id);
        Intrinsics.checkNotNullExpressionValue(editText, "et_login_subscriber_id");
        Editable text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "et_login_subscriber_id.text");
        // True when the field holds at least one character. Any non-empty field wins at once, even
        // if a later field is also filled.
        if (((text.length() > 0 ? 1 : 0) != 0) == true) {
            return "1";
        }
        EditText editText2 = (EditText) findCachedView(ViewIds.et_login_set_top_box_no);
        Intrinsics.checkNotNullExpressionValue(editText2, "et_login_set_top_box_no");
        Editable text2 = editText2.getText();
        Intrinsics.checkNotNullExpressionValue(text2, "et_login_set_top_box_no.text");
        if (((text2.length() > 0 ? 1 : 0) != 0) == true) {
            return "3";
        }
        EditText editText3 = (EditText) findCachedView(ViewIds.et_login_auth_token);
        Intrinsics.checkNotNullExpressionValue(editText3, "et_login_auth_token");
        Editable text3 = editText3.getText();
        Intrinsics.checkNotNullExpressionValue(text3, "et_login_auth_token.text");
        // A filled auth token gives "4". When all four fields are empty the result still falls
        // through to "2", so this method never returns an empty type.
        return ((text3.length() > 0 ? 1 : 0) != 0) == true ? "4" : "2";
    }

    /**
     * Opens the given string through an ACTION_VIEW intent, so any app that handles the URI may
     * pick it up.
     */
    private final void openUrl(String str) {
        Intent intent;
        try {
            intent = new Intent("android.intent.action.VIEW").setData(Uri.parse(str));
            Intrinsics.checkNotNullExpressionValue(intent, "Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))");
            startActivity(intent);
        } catch (Exception unused) {
            showToast("Unable to download Help.");
        }
    }

    // Only one identifier may be entered at a time: typing in one field clears the others.
    private final void bindAuthTokenWatcher() {
        ((EditText) findCachedView(ViewIds.et_login_auth_token)).addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Evaluates to true only for non-empty text. Clearing the other fields makes their
                // own watchers run with empty text, and those do nothing, so the watchers never
                // set each other off in a loop.
                if ((!(charSequence == null || charSequence.length() == 0) ? 0 : 1) == 0) {
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_mobile_no)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_subscriber_id)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_set_top_box_no)).setText("");
                }
            }
        });
    }

    /**
     * Reads the operator the caller put under "dth_operator_data" and shows its name in the
     * operator label. If the extra is absent, nothing changes and initViews will throw.
     */
    private final void loadDthOperatorFromIntent() {
        DthOperator dthOperator = (DthOperator) getIntent().getParcelableExtra("dth_operator_data");
        if (dthOperator != null) {
            this.selectedDthOperator = dthOperator;
            TextView textView = (TextView) findCachedView(ViewIds.tv_login_dth_operator_value);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_login_dth_operator_value");
            textView.setText(dthOperator.getName());
        }
    }

    /**
     * Same pattern as the auth token watcher: typing a mobile number empties the subscriber ID,
     * set-top box and auth token fields.
     */
    private final void bindMobileNoWatcher() {
        ((EditText) findCachedView(ViewIds.et_login_mobile_no)).addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if ((!(charSequence == null || charSequence.length() == 0) ? 0 : 1) == 0) {
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_subscriber_id)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_set_top_box_no)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_auth_token)).setText("");
                }
            }
        });
    }

    /**
     * Typing a set-top box number empties the mobile, subscriber ID and auth token fields. This
     * keeps getLoginType from seeing two filled fields.
     */
    private final void bindSetTopBoxWatcher() {
        ((EditText) findCachedView(ViewIds.et_login_set_top_box_no)).addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if ((!(charSequence == null || charSequence.length() == 0) ? 0 : 1) == 0) {
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_mobile_no)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_subscriber_id)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_auth_token)).setText("");
                }
            }
        });
    }

    /**
     * Typing a subscriber ID empties the mobile, set-top box and auth token fields.
     */
    private final void bindSubscriberIdWatcher() {
        ((EditText) findCachedView(ViewIds.et_login_subscriber_id)).addTextChangedListener(new TextWatcher() {

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
            }

            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if ((!(charSequence == null || charSequence.length() == 0) ? 0 : 1) == 0) {
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_mobile_no)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_set_top_box_no)).setText("");
                    ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_auth_token)).setText("");
                }
            }
        });
    }

    /**
     * Tapping any field label or sublabel moves focus to its input. There are two labels for the
     * mobile field and one for each other field.
     */
    private final void bindLabelClickListeners() {
        ((TextView) findCachedView(ViewIds.tv_login_mobile_no_label)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_mobile_no)).requestFocus();
            }
        });
        ((TextView) findCachedView(ViewIds.tv_login_mobile_no_sublabel)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_mobile_no)).requestFocus();
            }
        });
        ((TextView) findCachedView(ViewIds.tv_login_subscriber_id_label)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_subscriber_id)).requestFocus();
            }
        });
        ((TextView) findCachedView(ViewIds.tv_login_set_top_box_label)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_set_top_box_no)).requestFocus();
            }
        });
        ((TextView) findCachedView(ViewIds.tv_login_auth_token_label)).setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                ((EditText) LoginActivityNew.this.findCachedView(ViewIds.et_login_auth_token)).requestFocus();
            }
        });
    }

    /**
     * Started from the multiple-subscribers observer. No extras are passed, so the target screen
     * relies on state kept elsewhere.
     */
    private final void openMultipleSetTopBox() {
        startActivity(new Intent(getApplicationContext(), MultipleSetTopBoxActivity.class));
    }

    /**
     * The User sent under "user_data" is the same object that was passed to the view model in
     * doLogin.
     */
    private final void openOtpScreen(User user) {
        Intent intent = new Intent(this, OtpActivity.class);
        intent.putExtra("user_data", user);
        startActivity(intent);
    }

    private final void openSummaryScreen() {
        startActivity(new Intent(getApplicationContext(), SummaryActivity.class));
    }

    /**
     * Hands the typed mobile number, set-top box number and subscriber ID to the feedback screen
     * as "rmn", "srb" and "subscriber_id", plus two false flags. The auth token field is not
     * passed. Empty fields are sent as empty strings.
     */
    private final void openFeedbackScreen() {
        Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
        intent.putExtra("show_app_sidebar", false);
        intent.putExtra("FREEZE_INPUT", false);
        EditText editText = (EditText) findCachedView(ViewIds.et_login_mobile_no);
        Intrinsics.checkNotNullExpressionValue(editText, "et_login_mobile_no");
        intent.putExtra("rmn", editText.getText().toString());
        EditText editText2 = (EditText) findCachedView(ViewIds.et_login_set_top_box_no);
        Intrinsics.checkNotNullExpressionValue(editText2, "et_login_set_top_box_no");
        intent.putExtra("srb", editText2.getText().toString());
        EditText editText3 = (EditText) findCachedView(ViewIds.et_login_subscriber_id);
        Intrinsics.checkNotNullExpressionValue(editText3, "et_login_subscriber_id");
        intent.putExtra("subscriber_id", editText3.getText().toString());
        startActivity(intent);
    }

    /**
     * These static helpers let the anonymous listeners and observers reach private methods. Each
     * one only delegates to the matching instance method.
     */
    public static final boolean isLoginInputValid(LoginActivityNew loginActivityNew) {
        return loginActivityNew.validateInputs();
    }

    public static final void triggerLogin(LoginActivityNew loginActivityNew, String str) {
        loginActivityNew.doLogin(str);
    }

    /**
     * The loading observer passes the negated loading flag, so true here means the inputs are
     * usable.
     */
    public static final void applyLoadingState(LoginActivityNew loginActivityNew, boolean z) {
        loginActivityNew.setInputsEnabled(z);
    }

    public static final String readPrimaryInput(LoginActivityNew loginActivityNew) {
        return loginActivityNew.getPrimaryInputValue();
    }

    public static final String readLoginType(LoginActivityNew loginActivityNew) {
        return loginActivityNew.getLoginType();
    }

    public static final void openUrlFromCallback(LoginActivityNew loginActivityNew, String str) {
        loginActivityNew.openUrl(str);
    }

    public static final void openFeedbackFromCallback(LoginActivityNew loginActivityNew) {
        loginActivityNew.openFeedbackScreen();
    }

    public static final void openMultipleSetTopBoxFromCallback(LoginActivityNew loginActivityNew) {
        loginActivityNew.openMultipleSetTopBox();
    }

    public static final void openOtpFromCallback(LoginActivityNew loginActivityNew, User user) {
        loginActivityNew.openOtpScreen(user);
    }

    public static final void openSummaryFromCallback(LoginActivityNew loginActivityNew) {
        loginActivityNew.openSummaryScreen();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: no identifier at all, no operator
     * name shown, mobile length rejected by AuthUtils, then mobile prefix rejected. The first
     * three show a toast; the prefix check shows dialog 32. A true result is the only way the
     * Continue handler builds loginData.
     */
    private final boolean validateInputs() {
        EditText editText = (EditText) findCachedView(ViewIds.et_login_subscriber_id);
        Intrinsics.checkNotNullExpressionValue(editText, "et_login_subscriber_id");
        Editable text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "et_login_subscriber_id.text");
        // The toast appears only when all four identifier fields are empty; one non-empty field is
        // enough to pass this step.
        if (text.length() == 0) {
            EditText editText2 = (EditText) findCachedView(ViewIds.et_login_mobile_no);
            Intrinsics.checkNotNullExpressionValue(editText2, "et_login_mobile_no");
            Editable text2 = editText2.getText();
            Intrinsics.checkNotNullExpressionValue(text2, "et_login_mobile_no.text");
            if (text2.length() == 0) {
                EditText editText3 = (EditText) findCachedView(ViewIds.et_login_set_top_box_no);
                Intrinsics.checkNotNullExpressionValue(editText3, "et_login_set_top_box_no");
                Editable text3 = editText3.getText();
                Intrinsics.checkNotNullExpressionValue(text3, "et_login_set_top_box_no.text");
                if (text3.length() == 0) {
                    EditText editText4 = (EditText) findCachedView(ViewIds.et_login_auth_token);
                    Intrinsics.checkNotNullExpressionValue(editText4, "et_login_auth_token");
                    Editable text4 = editText4.getText();
                    Intrinsics.checkNotNullExpressionValue(text4, "et_login_auth_token.text");
                    if (text4.length() == 0) {
                        ToastHelper toastHelper = ToastHelper.INSTANCE;
                        String string = getString(R.string.login_enter_field_id);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.login_enter_field_id)");
                        toastHelper.showToast(this, string);
                        return false;
                    }
                }
            }
        }
        // The operator is checked through its label text, not the selectedDthOperator field. The
        // label is only set together with that field, in loadDthOperatorFromIntent and
        // onActivityResult.
        TextView textView = (TextView) findCachedView(ViewIds.tv_login_dth_operator_value);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_login_dth_operator_value");
        CharSequence text5 = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text5, "tv_login_dth_operator_value.text");
        if (text5.length() == 0) {
            ToastHelper toastHelper2 = ToastHelper.INSTANCE;
            String string2 = getString(R.string.login_select_dth_operator);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.login_select_dth_operator)");
            toastHelper2.showToast(this, string2);
            return false;
        }
        // Both mobile checks read the mobile field even when another identifier is filled. The
        // watchers will have emptied it in that case, so the result then depends on how AuthUtils
        // treats an empty string.
        AuthUtils authUtils = AuthUtils.instance;
        EditText editText5 = (EditText) findCachedView(ViewIds.et_login_mobile_no);
        Intrinsics.checkNotNullExpressionValue(editText5, "et_login_mobile_no");
        if (authUtils.isMobileLengthInvalid(editText5.getText().toString())) {
            ToastHelper toastHelper3 = ToastHelper.INSTANCE;
            String string3 = getString(R.string.login_enter_10_digit_mobile_no);
            Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.login_enter_10_digit_mobile_no)");
            toastHelper3.showToast(this, string3);
            return false;
        }
        EditText editText6 = (EditText) findCachedView(ViewIds.et_login_mobile_no);
        Intrinsics.checkNotNullExpressionValue(editText6, "et_login_mobile_no");
        if (authUtils.hasInvalidMobilePrefix(editText6.getText().toString())) {
            showAppDialog(32, null, null, null, null, null, null);
            return false;
        }
        return true;
    }

    /**
     * The argument only labels the log entry with the caller ("continue" or "dialog close").
     * loginData must already be set by the Continue handler, or the null checks below throw a
     * NullPointerException.
     */
    private final void doLogin(String str) {
        Logger.instance.logError("LoginActivityNew", "doLogin() - call from " + str);
        User user = this.loginData;
        // With a null loginData this comparison is false, so control falls to requestOtp. The null
        // check there then throws.
        if (StringsKt.equals(user != null ? user.getIdType() : null, "4", false)) {
            LoginViewModel viewModel = getViewModel();
            User user2 = this.loginData;
            if (user2 != null) {
                // An auth token login (type "4") goes through loginWithOtp. Every other type goes
                // through requestOtp, whose results arrive through the LiveData watched in
                // observeViewModel.
                viewModel.loginWithOtp(user2);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        LoginViewModel viewModel2 = getViewModel();
        User user3 = this.loginData;
        if (user3 != null) {
            viewModel2.requestOtp(user3);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Switches the four inputs, the operator label and Continue together. Loading therefore blocks
     * both edits and a second submit until the view model reports it has finished.
     */
    private final void setInputsEnabled(boolean z) {
        EditText editText = (EditText) findCachedView(ViewIds.et_login_mobile_no);
        Intrinsics.checkNotNullExpressionValue(editText, "et_login_mobile_no");
        editText.setEnabled(z);
        EditText editText2 = (EditText) findCachedView(ViewIds.et_login_subscriber_id);
        Intrinsics.checkNotNullExpressionValue(editText2, "et_login_subscriber_id");
        editText2.setEnabled(z);
        EditText editText3 = (EditText) findCachedView(ViewIds.et_login_set_top_box_no);
        Intrinsics.checkNotNullExpressionValue(editText3, "et_login_set_top_box_no");
        editText3.setEnabled(z);
        EditText editText4 = (EditText) findCachedView(ViewIds.et_login_auth_token);
        Intrinsics.checkNotNullExpressionValue(editText4, "et_login_auth_token");
        editText4.setEnabled(z);
        TextView textView = (TextView) findCachedView(ViewIds.tv_login_dth_operator_value);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_login_dth_operator_value");
        textView.setEnabled(z);
        MaterialButton materialButton = (MaterialButton) findCachedView(ViewIds.btn_continue);
        Intrinsics.checkNotNullExpressionValue(materialButton, "btn_continue");
        materialButton.setEnabled(z);
    }

    /**
     * Makes three phrases of the login_description string bold (StyleSpan(1) is Typeface.BOLD).
     * Each phrase is found with a case-sensitive search from the start of the text.
     */
    private final SpannableString buildDescriptionText() {
        SpannableString spannableString = new SpannableString(getString(R.string.login_description));
        int subscriberIdIndex = StringsKt.indexOf(spannableString, "Subscriber ID", 0, false);
        int mobileNoIndex = StringsKt.indexOf(spannableString, "Registered Mobile Number", 0, false);
        int setTopBoxIndex = StringsKt.indexOf(spannableString, "Set-Top Box Number / VC Number", 0, false);
        spannableString.setSpan(new StyleSpan(1), subscriberIdIndex, subscriberIdIndex + 30, 33);
        spannableString.setSpan(new StyleSpan(1), mobileNoIndex, mobileNoIndex + 24, 33);
        spannableString.setSpan(new StyleSpan(1), setTopBoxIndex, setTopBoxIndex + 30, 33);
        return spannableString;
    }

    /**
     * Returns the text of the first non-empty field in the order subscriber ID, set-top box, auth
     * token. When none of those is filled it returns the mobile field's text, which may be empty.
     */
    private final String getPrimaryInputValue() {
        EditText editText = (EditText) findCachedView(ViewIds.et_login_subscriber_id);
        Intrinsics.checkNotNullExpressionValue(editText, "et_login_subscriber_id");
        Editable text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "et_login_subscriber_id.text");
        if (!((text.length() > 0 ? 1 : 0) != 0)) {
            EditText editText2 = (EditText) findCachedView(ViewIds.et_login_set_top_box_no);
            Intrinsics.checkNotNullExpressionValue(editText2, "et_login_set_top_box_no");
            Editable text2 = editText2.getText();
            Intrinsics.checkNotNullExpressionValue(text2, "et_login_set_top_box_no.text");
            if (!((text2.length() > 0 ? 1 : 0) != 0)) {
                EditText editText3 = (EditText) findCachedView(ViewIds.et_login_auth_token);
                Intrinsics.checkNotNullExpressionValue(editText3, "et_login_auth_token");
                Editable text3 = editText3.getText();
                Intrinsics.checkNotNullExpressionValue(text3, "et_login_auth_token.text");
                if (!((text3.length() > 0 ? 1 : 0) != 0)) {
                    EditText editText4 = (EditText) findCachedView(ViewIds.et_login_mobile_no);
                    Intrinsics.checkNotNullExpressionValue(editText4, "et_login_mobile_no");
                    return editText4.getText().toString();
                }
                EditText editText5 = (EditText) findCachedView(ViewIds.et_login_auth_token);
                Intrinsics.checkNotNullExpressionValue(editText5, "et_login_auth_token");
                return editText5.getText().toString();
            }
            EditText editText6 = (EditText) findCachedView(ViewIds.et_login_set_top_box_no);
            Intrinsics.checkNotNullExpressionValue(editText6, "et_login_set_top_box_no");
            return editText6.getText().toString();
        }
        EditText editText7 = (EditText) findCachedView(ViewIds.et_login_subscriber_id);
        Intrinsics.checkNotNullExpressionValue(editText7, "et_login_subscriber_id");
        return editText7.getText().toString();
    }

    /**
     * Throws UninitializedPropertyAccessException rather than returning null. Callers only reach
     * it after validation or after initViews has confirmed the field is set.
     */
    public final DthOperator getSelectedDthOperator() {
        DthOperator dthOperator = this.selectedDthOperator;
        if (dthOperator != null) {
            return dthOperator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectedDthOperator");
        throw null;
    }

    public final User getLoginData() {
        return this.loginData;
    }

    /**
     * When the map has no entry for the id, it calls findViewById and stores the result. A stored
     * null is not served from the map, since get returns null and the lookup simply repeats next
     * time.
     */
    public View findCachedView(int i) {
        if (this.viewCache9 == null) {
            this.viewCache9 = new HashMap();
        }
        View view = (View) this.viewCache9.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache9.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void setLoginData(User user) {
        this.loginData = user;
    }

    /**
     * Hands this activity to the activity component so LoginActivityNew's injected members get
     * filled.
     */
    @Override // com.ixnebex.csap.ui.base.BaseActivity
    protected void injectComponent(ActivityInjector activityComponent) {
        Intrinsics.checkNotNullParameter(activityComponent, "activityComponent");
        activityComponent.injectLoginActivity(this);
    }

    @Override // com.ixnebex.csap.ui.base.BaseActivity
    protected void onSearchVisibilityChanged(boolean z) {
    }

    /**
     * This layout must hold every view id that findCachedView is asked for here.
     */
    @Override // com.ixnebex.csap.ui.base.BaseActivity
    protected int getLayoutResId() {
        return R.layout.activity_login_new;
    }

    /**
     * Each observer is tied to this activity's lifecycle, so updates arrive only while the screen
     * is active.
     */
    @Override // com.ixnebex.csap.ui.base.BaseActivity
    protected void observeViewModel() {
        super.observeViewModel();
        getViewModel().getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ProgressBar progressBar = (ProgressBar) LoginActivityNew.this.findCachedView(ViewIds.pb_loading);
                Intrinsics.checkNotNullExpressionValue(progressBar, "pb_loading");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // 0 is View.VISIBLE and 8 is View.GONE. The bar shows exactly while loading is
                // true, and the inputs are disabled for that time.
                progressBar.setVisibility(it.booleanValue() ? 0 : 8);
                LoginActivityNew.applyLoadingState(LoginActivityNew.this, !it);
            }
        });
        getViewModel().getOtpVerifiedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                LoginActivityNew loginActivityNew = LoginActivityNew.this;
                // Opens the OTP screen with the User built on Continue. A signal before any
                // Continue would find loginData null and throw.
                User user = loginActivityNew.getLoginData();
                if (user == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                LoginActivityNew.openOtpFromCallback(loginActivityNew, user);
            }
        });
        // The emitted Boolean is ignored: any value, even false, opens the next screen. The same
        // holds for the single-subscriber observer below.
        getViewModel().getMultipleSubscribersLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                LoginActivityNew.openMultipleSetTopBoxFromCallback(LoginActivityNew.this);
            }
        });
        getViewModel().getSingleSubscriberLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                LoginActivityNew.openSummaryFromCallback(LoginActivityNew.this);
            }
        });
        // Each emitted string is treated as a URL and opened through openUrl. The Help link only
        // notifies the view model, and what it emits here depends on LoginViewModel.
        getViewModel().getErrorMessageLiveData2().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String it) {
                LoginActivityNew loginActivityNew = LoginActivityNew.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                LoginActivityNew.openUrlFromCallback(loginActivityNew, it);
            }
        });
    }

    @Override // com.ixnebex.csap.ui.base.BaseActivity
    protected void initViews(Bundle bundle) {
        TextView textView = (TextView) findCachedView(ViewIds.tv_login_dth_operator_value);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_login_dth_operator_value");
        // Marking the label selected lets a TextView configured for marquee scroll a long operator
        // name.
        textView.setSelected(true);
        loadDthOperatorFromIntent();
        LoginViewModel viewModel = getViewModel();
        DthOperator dthOperator = this.selectedDthOperator;
        if (dthOperator != null) {
            // The view model gets the operator right away, before any user input, so its stored
            // data is replaced each time the screen is created with an operator.
            viewModel.deletePreviousDataAndSaveNew(dthOperator);
            ImageView imageView = (ImageView) findCachedView(ViewIds.iv_appbar_left);
            Intrinsics.checkNotNullExpressionValue(imageView, "iv_appbar_left");
            // Back arrow: closes the screen without any confirmation.
            CommonExtensionsKt.setOnClickListenerDebounce(imageView, 0L, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LoginActivityNew.this.finish();
                    return Unit.INSTANCE;
                }
            }, 1, null);
            // The three info icons each open a dialog explaining one identifier field: mobile
            // number, set-top box number and subscriber ID.
            ImageView imageView2 = (ImageView) findCachedView(ViewIds.iv_login_mobile_no_info);
            Intrinsics.checkNotNullExpressionValue(imageView2, "iv_login_mobile_no_info");
            CommonExtensionsKt.setOnClickListenerDebounce(imageView2, 0L, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LoginActivityNew.this.showErrorDialog(R.string.login_mobile_no_info);
                    return Unit.INSTANCE;
                }
            }, 1, null);
            ImageView imageView3 = (ImageView) findCachedView(ViewIds.iv_login_set_top_box_info);
            Intrinsics.checkNotNullExpressionValue(imageView3, "iv_login_set_top_box_info");
            CommonExtensionsKt.setOnClickListenerDebounce(imageView3, 0L, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LoginActivityNew.this.showErrorDialog(R.string.login_set_top_box_no_info);
                    return Unit.INSTANCE;
                }
            }, 1, null);
            ImageView imageView4 = (ImageView) findCachedView(ViewIds.iv_login_subscriber_id_info);
            Intrinsics.checkNotNullExpressionValue(imageView4, "iv_login_subscriber_id_info");
            CommonExtensionsKt.setOnClickListenerDebounce(imageView4, 0L, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LoginActivityNew.this.showErrorDialog(R.string.login_subscription_id_info);
                    return Unit.INSTANCE;
                }
            }, 1, null);
            TextView textView2 = (TextView) findCachedView(ViewIds.tv_login_description);
            Intrinsics.checkNotNullExpressionValue(textView2, "tv_login_description");
            textView2.setText(buildDescriptionText());
            // Help is styled as a blue underlined link. Its click goes through the view model
            // rather than opening anything directly.
            MaterialTextView materialTextView = (MaterialTextView) findCachedView(ViewIds.tv_login_help);
            Intrinsics.checkNotNullExpressionValue(materialTextView, "tv_login_help");
            CommonExtensionsKt.underlineBlue(materialTextView, this);
            ((MaterialTextView) findCachedView(ViewIds.tv_login_help)).setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    LoginActivityNew.this.getViewModel().onHelpClicked();
                }
            });
            MaterialTextView materialTextView2 = (MaterialTextView) findCachedView(ViewIds.tv_report_issue_feedback);
            Intrinsics.checkNotNullExpressionValue(materialTextView2, "tv_report_issue_feedback");
            CommonExtensionsKt.underline(materialTextView2);
            MaterialTextView materialTextView3 = (MaterialTextView) findCachedView(ViewIds.tv_report_issue_feedback);
            Intrinsics.checkNotNullExpressionValue(materialTextView3, "tv_report_issue_feedback");
            CommonExtensionsKt.setOnClickListenerDebounce(materialTextView3, 0L, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    LoginActivityNew.openFeedbackFromCallback(LoginActivityNew.this);
                    return Unit.INSTANCE;
                }
            }, 1, null);
            MaterialButton materialButton = (MaterialButton) findCachedView(ViewIds.btn_continue);
            Intrinsics.checkNotNullExpressionValue(materialButton, "btn_continue");
            CommonExtensionsKt.setOnClickListenerDebounce(materialButton, 0L, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Logged at error level, which keeps the click visible in logs filtered to
                    // errors only.
                    Logger.instance.logError("LoginActivityNew", "continue click");
                    if (LoginActivityNew.isLoginInputValid(LoginActivityNew.this)) {
                        // The User combines getPrimaryInputValue, getLoginType and the selected
                        // operator. For example, a set-top box entry gives the box number with
                        // type "3".
                        LoginActivityNew.this.setLoginData(new User(LoginActivityNew.readPrimaryInput(LoginActivityNew.this),
                                LoginActivityNew.readLoginType(LoginActivityNew.this), LoginActivityNew.this.getSelectedDthOperator(), null, 8, null));
                        User user = LoginActivityNew.this.getLoginData();
                        // Set-top box logins show a dialog first; the login continues once it is closed (see onResult).
                        if (Intrinsics.areEqual(user != null ? user.getIdType() : null, "3")) {
                            // The login is held back until dialog 24 closes; onResult then calls
                            // doLogin with the loginData stored just above.
                            LoginActivityNew.this.showAppDialog(24, null, null, null, null, null,
                                    null);
                        } else {
                            LoginActivityNew.triggerLogin(LoginActivityNew.this, "continue");
                        }
                    }
                    return Unit.INSTANCE;
                }
            }, 1, null);
            // The watchers are added after all click handlers, at the end of initial setup, so
            // they only react to later typing.
            bindSubscriberIdWatcher();
            bindMobileNoWatcher();
            bindSetTopBoxWatcher();
            bindAuthTokenWatcher();
            bindLabelClickListeners();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectedDthOperator");
        throw null;
    }

    /**
     * Only result code 24 leads to a login here. Other dialog ids go solely to the base class.
     */
    @Override // com.ixnebex.csap.ui.base.BaseActivity
    public void onResult(int i, int i2) {
        super.onResult(i, i2);
        if (i == 24) {
            doLogin("dialog close");
        }
    }

    /**
     * Accepts a new operator only when the result code is 1 and the returned intent carries
     * "dth_operator_data". Any other result keeps the current operator and label.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        DthOperator dthOperator;
        super.onActivityResult(i, i2, intent);
        if (i2 == 1 && intent != null && (dthOperator = (DthOperator) intent.getParcelableExtra("dth_operator_data")) != null) {
            this.selectedDthOperator = dthOperator;
            TextView textView = (TextView) findCachedView(ViewIds.tv_login_dth_operator_value);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_login_dth_operator_value");
            textView.setText(dthOperator.getName());
        }
    }

    /**
     * The application is notified after the base class has done its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSAPApplication.Companion.onActivityDestroyed(this);
    }
}
