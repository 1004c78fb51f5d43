/*
 * Runs the subscription submit screen: it fills a submit card with the monthly bill and current
 * balance from the launching Intent and, only on a fresh start, asks the view model to submit.
 * LiveData observers then toggle the card, the loading group and the progress message, fill in the
 * response values, and record in doneWithSubmit whether the submit succeeded. That flag is saved
 * across recreation, so a rebuilt screen that already succeeded goes straight to the summary
 * instead of submitting again. The card's OK button hides the card and loads the status, whose
 * dialog (request 30) leads to dialog 58 and then to the summary.
 */
package com.ixnebex.csap.ui.subscription_submit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.response.SubscriptionSubmitResponse;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.utils.common.CommonExtensionsKt;
import com.ixnebex.csap.utils.common.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class SubscriptionSubmitActivity extends BaseActivity<SubscriptionSubmitViewModel> {
   /**
    * Lazily created map from view id to the view found for it, filled only by
    * __better_findViewById.
    */
   private HashMap viewCache;
   /**
    * True once the submit result was a success; written by the submit-result observer and saved in
    * onSaveInstanceState under "is_done_with_submit".
    */
   private boolean doneWithSubmit;
	/**
	 * Static setter the anonymous observers use to write doneWithSubmit on the given activity.
	 */
	public static final void setDoneWithSubmit(SubscriptionSubmitActivity activity, boolean onOff){
		activity.doneWithSubmit = onOff;
	}

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity before SummaryActivity starts, so back from the summary does not return to this
     * flow.
     */
    private final void navigateToSummary() {
        finishAffinity();
        startActivity(new Intent(this, SummaryActivity.class));
    }

    /**
     * Memoises findViewById by id, creating the map on first use. A missing view stores null,
     * which the next call treats as a miss and looks up again.
     */
    public View __better_findViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    protected void injectComponent(ActivityInjector activityComponent) {
        activityComponent.injectSubscriptionSubmitActivity(this);
    }

    @Override
    protected void onSearchVisibilityChanged(boolean isVisible) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_subscription_submit;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Success shows the card; failure hides it with INVISIBLE (4), which keeps its layout
        // space. Both branches set doneWithSubmit, the value onSaveInstanceState persists.
        this.getViewModel().getSubmitResultLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                this.onEventChanged((Event) o);
            }

            public final void onEventChanged(Event<Boolean> event) {
                // A null result changes neither the card nor the flag.
                Boolean result = event.getContentIfNotHandled();
                if (result != null) {
					if(result){
						SubscriptionSubmitActivity.setDoneWithSubmit(SubscriptionSubmitActivity.this, true);
						ConstraintLayout cl_submit_card = (ConstraintLayout) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.cl_submit_card);
						cl_submit_card.setVisibility(View.VISIBLE);
					}else{
						SubscriptionSubmitActivity.setDoneWithSubmit(SubscriptionSubmitActivity.this, false);
						ConstraintLayout cl_submit_card = (ConstraintLayout) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.cl_submit_card);
						cl_submit_card.setVisibility(4);
					}
                }

            }
        });
        // Each non-null status opens dialog 30, whose text is the description, a space, then the
        // status; closing it arrives in onResult with code 30.
        this.getViewModel().getStatusLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                this.onEventChanged((Event) o);
            }

            public final void onEventChanged(Event<String> event) {
                String status = event.getContentIfNotHandled();
                if (status != null) {
                    SubscriptionSubmitActivity activity = SubscriptionSubmitActivity.this;
                    activity.showAppDialog(30, activity.getString(R.string.subscription_status), SubscriptionSubmitActivity.this.getString(R.string.subscription_status_description) + ' ' + status, null, null, null, null);
                }

            }
        });
        this.getViewModel().getLoadingLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isLoading) {
                Group groupSubmitting = (Group) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.group_submitting);
                // GONE removes the submitting group from layout while not loading.
                groupSubmitting.setVisibility(isLoading.booleanValue() ? View.VISIBLE : View.GONE);
            }
        });
        this.getViewModel().getMessageLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String message) {
                TextView tvSubmitting = (TextView) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.tv_submitting);
                tvSubmitting.setText(message);
            }
        });
        // The response overwrites the bill value set in initViews with the returned subscription
        // price, and fills in the acknowledgement number.
        this.getViewModel().getSubmitResponseLiveData().observe(this, new Observer<SubscriptionSubmitResponse>() {
            @Override
            public final void onChanged(SubscriptionSubmitResponse response) {
                ConstraintLayout card = (ConstraintLayout) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.cl_submit_card);
                TextView billValue = (TextView) card.findViewById(ViewIds.tv_submit_card_bill_value);
                billValue.setText(SubscriptionSubmitActivity.this.getString(R.string.rupee_symbol_with_amount, CommonExtensionsKt.formatTwoDecimals(response.getSubscriptionPrice())));
                // Second lookup returns the cached card view.
                card = (ConstraintLayout) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.cl_submit_card);
                TextView acknowledgementNoValue = (TextView) card.findViewById(ViewIds.tv_submit_card_acknowledgement_no_value);
                acknowledgementNoValue.setText(response.getAcknowledgmentNo());
            }
        });
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The saved flag exists only when the activity is being recreated; a fresh start reads
        // false.
        boolean isDoneWithSubmit = bundle != null ? bundle.getBoolean("is_done_with_submit") : false;
		Logger.instance.logError("SubscriptionSubmitActivity", "setupView() - isDoneWithSubmit : " + isDoneWithSubmit);

        // Missing extras fall back to 0.0 and false, so the card then shows zero amounts.
        double monthlyBill = this.getIntent().getDoubleExtra("monthly_bill", 0.0D);
        boolean optimizedSubscription = this.getIntent().getBooleanExtra("is_optimized_subscription", false);
        MaterialButton btnOk = (MaterialButton) this.__better_findViewById(ViewIds.btn_submit_card_ok);
        // The OK button runs HideCardAction through the project's debounced click helper.
        CommonExtensionsKt.setOnClickListenerDebounce(btnOk, 0L, new HideCardAction(), 1, null);
        View card = (ConstraintLayout) this.__better_findViewById(ViewIds.cl_submit_card);
        TextView valueView = (TextView) card.findViewById(ViewIds.tv_submit_card_bill_value);
        valueView.setText(this.getString(R.string.rupee_symbol_with_amount, CommonExtensionsKt.formatTwoDecimals(monthlyBill)));
        card = (ConstraintLayout) this.__better_findViewById(ViewIds.cl_submit_card);
        valueView = (TextView) card.findViewById(ViewIds.tv_submit_card_balance_value);
        valueView.setText(this.getString(R.string.rupee_symbol_with_amount, CommonExtensionsKt.formatTwoDecimals(this.getIntent().getDoubleExtra("current_balance", 0.0D))));

        // A recreated screen that already succeeded leaves for the summary; a recreated screen
        // that had not succeeded neither navigates nor submits again; only a fresh start (null
        // bundle) selects the amount and submits.
        if(isDoneWithSubmit){
			this.navigateToSummary();
		}else if(bundle == null){
			this.getViewModel().onAmountSelected(monthlyBill);
			this.getViewModel().submitSubscription(optimizedSubscription);
		}
    }

    @Override
    public void onResult(int requestCode, int resultCode) {
        super.onResult(requestCode, resultCode);
        // Status dialog 30 closing opens dialog 58, dialog 58 closing goes to the summary, and any
        // other request code finishes the screen.
        switch (requestCode) {
            case 30:
                this.showAppDialog(58, null, null, null, null, null, null);
                break;
            case 58:
                this.navigateToSummary();
                break;
            default:
                this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the card is visible, so the user has to leave through the OK
        // button.
        View card = (ConstraintLayout) this.__better_findViewById(ViewIds.cl_submit_card);
        if (card.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSAPApplication.Companion.onActivityDestroyed(this);
    }


	@Override
	protected void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag is in the bundle that initViews reads after recreation.
        outState.putBoolean("is_done_with_submit", this.doneWithSubmit);
        super.onSaveInstanceState(outState);
		Logger.instance.logError("SubscriptionSubmitActivity", "onSaveInstanceState() - isDoneWithSubmit : " + this.doneWithSubmit);
    }

    /**
     * Kotlin Function0 that wraps the OK-button action; invoke runs it and returns Unit.
     */
    final class HideCardAction extends Lambda implements Function0 {
        HideCardAction() {
            super(0);
        }

        public final void hideCardAndSubmit() {
            ConstraintLayout card = (ConstraintLayout) SubscriptionSubmitActivity.this.__better_findViewById(ViewIds.cl_submit_card);
            // Hiding the card (INVISIBLE) lets back work again; the status load then reaches the
            // status observer, which opens dialog 30.
            card.setVisibility(4);
            ((SubscriptionSubmitViewModel) SubscriptionSubmitActivity.this.getViewModel()).loadSubscriptionStatus();
        }

        @Override
        public Object invoke() {
            this.hideCardAndSubmit();
            return Unit.INSTANCE;
        }
    }
} // end class
