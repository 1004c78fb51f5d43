/*
 * Declares the member-injection entry points for the app's screens. Each method takes an activity
 * that already exists and is meant to fill its injected fields, with one method per activity type.
 * Only the contract lives here, so which dependencies a screen receives depends on the
 * implementing component. Callers must pick the method that matches the concrete class, because
 * each method accepts only its declared activity type.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.ui.bouquet_details.BouquetActivity;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.dummies.DummyActivity;
import com.ixnebex.csap.ui.filter.FilterActivity;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity2;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsActivity;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity;
import com.ixnebex.csap.ui.login.LoginActivityNew;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.optimization.MandatoryChannelsActivity;
import com.ixnebex.csap.ui.optimization.OptimizedActivity;
import com.ixnebex.csap.ui.optimization.PaymentDetailsActivity;
import com.ixnebex.csap.ui.optimization.SelectedChannelsActivity;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.splash.SplashActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.subscription_status.SubscriptionStatusActivity;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitActivity;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.support.AboutUserGuideActivity;
import com.ixnebex.csap.ui.support.DisclaimerActivity;
import com.ixnebex.csap.ui.support.FAQActivity;
import com.ixnebex.csap.ui.support.FeedbackActivity;
import com.ixnebex.csap.ui.support.PrivacyPolicyActivity;

public interface ActivityInjector {

    void injectOptimizedActivity(OptimizedActivity optimizedActivity);

    void injectPaymentDetailsActivity(PaymentDetailsActivity paymentDetailsActivity);

    void injectOtpActivity(OtpActivity otpActivity);

    void injectMultipleSetTopBoxActivity(MultipleSetTopBoxActivity multipleSetTopBoxActivity);

    void injectSelectedChannelsActivity(SelectedChannelsActivity selectedChannelsActivity);

    void injectSubscriptionStatusActivity(SubscriptionStatusActivity subscriptionStatusActivity);

    /**
     * Takes LoginActivityNew even though the method name drops the suffix, so search by parameter
     * type when tracing how the login screen is injected.
     */
    void injectLoginActivity(LoginActivityNew activity);

    void injectBouquetActivity(BouquetActivity bouquetActivity);

    void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);

    /**
     * Likewise takes DthOperatorActivityNew rather than a class named exactly after the method.
     */
    void injectDthOperatorActivity(DthOperatorActivityNew dthOperatorActivityNew);

    void injectMandatoryChannelsActivity(MandatoryChannelsActivity mandatoryChannelsActivity);

    void injectFeedbackActivity(FeedbackActivity feedbackActivity);

    /**
     * DummyActivity gets its own entry here, while the dummies fragment and the dummy view holder
     * are injected through DummiesInjector and DummyFragmentInjector instead.
     */
    void injectDummyActivity(DummyActivity dummyActivity);

    void injectSummaryActivity(SummaryActivity summaryActivity);

    /**
     * FreeChannelsActivity sits in the final optimized subscription package, next to the two
     * activities injected further down.
     */
    void injectFreeChannelsActivity(FreeChannelsActivity freeChannelActivity);

    void injectFinalOptimizedSubscriptionActivity(FinalOptimizedSubscriptionActivity finalOptimizedSubscriptionActivity);

    void injectFinalSubscriptionActivity(FinalSubscriptionActivity finalSubscriptionActivity);

    void injectFAQActivity(FAQActivity faqActivity);

    void injectDisclaimerActivity(DisclaimerActivity disclaimerActivity);

    void injectSubscriptionSubmitActivity(SubscriptionSubmitActivity subscriptionSubmitActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    /**
     * FinalOptimizedSubscriptionActivity2 is a different type from
     * FinalOptimizedSubscriptionActivity, so it needs its own method, and passing one where the
     * other is declared does not compile.
     */
    void injectFinalOptimizedSubscriptionActivity2(FinalOptimizedSubscriptionActivity2 finalOptimizedSubscriptionActivity2);

    void injectAboutUserGuideActivity(AboutUserGuideActivity aboutUserGuideActivity);

    void injectFilterActivity(FilterActivity filterActivity);

    void injectPrivacyPolicyActivity(PrivacyPolicyActivity privacyPolicyActivity);

}
