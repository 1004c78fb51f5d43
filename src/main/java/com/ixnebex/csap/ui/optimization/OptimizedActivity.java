/*
 * Shows the outcome of optimizing the user's channel subscription and lets them continue with the
 * optimized or the original pack. initViews hides the details card and both result panels, wires
 * all clicks, then calls optimizeFinalSubscription. The view model answers through LiveData:
 * optimizationSuccess reveals either the success or the failure panel, and the savings and price
 * streams fill in the amounts. Continuing goes through launchFinalSubscription, which prepares the
 * final subscription in the view model before opening the final screen with a flag for the chosen
 * pack. The isActive flag, set in onStart and cleared in onResult, gates pack selection and most
 * navigation links.
 */
package com.ixnebex.csap.ui.optimization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;
import com.ixnebex.csap.CSAPApplication;
import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.di.component.ActivityInjector;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity;
import com.ixnebex.csap.utils.common.CommonExtensionsKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptimizedActivity extends BaseActivity<OptimizedSubscriptionViewModel> {
    /**
     * Mirrors the latest loading value from the view model.
     */
    private boolean isLoading;
    // True between onStart and the next dialog result; navigation is ignored otherwise.
    private boolean isActive;
    /**
     * Id-to-view cache filled on demand by findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Opened from the info icon next to the mandatory channels text.
     */
    private final void openMandatoryChannels() {
        if (this.isActive) {
            startActivity(new Intent(this, MandatoryChannelsActivity.class));
        }
    }

    /**
     * The extra carries which pack's link was tapped: false from the non-optimized price link,
     * true from the optimized one.
     */
    private final void openPaymentDetails(boolean z) {
        if (this.isActive) {
            Intent intent = new Intent(this, PaymentDetailsActivity.class);
            intent.putExtra("is_optimized_subscription", z);
            startActivity(intent);
        }
    }

    /**
     * Same flag convention as openPaymentDetails, taken from the two channel links.
     */
    private final void openSelectedChannels(boolean z) {
        if (this.isActive) {
            Intent intent = new Intent(this, SelectedChannelsActivity.class);
            intent.putExtra("is_optimized_subscription", z);
            startActivity(intent);
        }
    }

    /**
     * Buttons of the failure panel, which are not gated by isActive: continue proceeds with the
     * non-optimized pack and closes this screen, while go back only closes it.
     */
    private final void setupFailedButtons() {
        MaterialButton materialButton = (MaterialButton) findCachedViewById(ViewIds.btn_optimization_failed_continue);
        CommonExtensionsKt.setOnClickListenerDebounce(materialButton, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                launchFinalSubscription(false);
                finish();
                return Unit.INSTANCE;
            }
        }, 1, null);
        MaterialButton materialButton2 = (MaterialButton) findCachedViewById(ViewIds.btn_optimization_failed_go_back);
        CommonExtensionsKt.setOnClickListenerDebounce(materialButton2, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Each radio button and its description text select the same pack, so tapping either one
     * works. The success continue button reads the optimized radio button: if it is checked, the
     * final screen opens with the optimized flag; otherwise dialog 43 is shown, and its result
     * continues with the non-optimized pack. The four links each open details for their own pack.
     */
    private final void setupClicks() {
        ((MaterialRadioButton) findCachedViewById(ViewIds.rb_optimization_non_optimized_pack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPackSelection(false);
            }
        });
        ((MaterialRadioButton) findCachedViewById(ViewIds.rb_optimization_optimized_pack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPackSelection(true);
            }
        });
        ((TextView) findCachedViewById(ViewIds.tv_optimization_non_optimized_pack_desc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPackSelection(false);
            }
        });
        ((TextView) findCachedViewById(ViewIds.tv_optimization_optimized_pack_desc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPackSelection(true);
            }
        });
        MaterialButton materialButton = (MaterialButton) findCachedViewById(ViewIds.btn_optimization_success_continue);
        CommonExtensionsKt.setOnClickListenerDebounce(materialButton, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // A tap arriving after onResult has cleared isActive does nothing.
                if (isActive) {
                    RadioButton radioButton = (MaterialRadioButton) findCachedViewById(ViewIds.rb_optimization_optimized_pack);
                    if (radioButton.isChecked()) {
                        launchFinalSubscription(true);
                    } else {
                        OptimizedActivity.this.showAppDialog(43, null, null, null, null, null, null);
                    }
                }
                return Unit.INSTANCE;
            }
        }, 1, null);
        MaterialTextView materialTextView = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_non_optimized_price_link);
        // The four price and channel links are styled as underlined links before their debounced
        // listeners are attached.
        CommonExtensionsKt.underlineBlue(materialTextView, this);
        MaterialTextView materialTextView2 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_non_optimized_channel_link);
        CommonExtensionsKt.underlineBlue(materialTextView2, this);
        MaterialTextView materialTextView3 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_optimized_price_link);
        CommonExtensionsKt.underlineBlue(materialTextView3, this);
        MaterialTextView materialTextView4 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_optimized_channel_link);
        CommonExtensionsKt.underlineBlue(materialTextView4, this);
        MaterialTextView materialTextView5 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_non_optimized_price_link);
        CommonExtensionsKt.setOnClickListenerDebounce(materialTextView5, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openPaymentDetails(false);
                return Unit.INSTANCE;
            }
        }, 1, null);
        MaterialTextView materialTextView6 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_non_optimized_channel_link);
        CommonExtensionsKt.setOnClickListenerDebounce(materialTextView6, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openSelectedChannels(false);
                return Unit.INSTANCE;
            }
        }, 1, null);
        MaterialTextView materialTextView7 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_optimized_price_link);
        CommonExtensionsKt.setOnClickListenerDebounce(materialTextView7, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openPaymentDetails(true);
                return Unit.INSTANCE;
            }
        }, 1, null);
        MaterialTextView materialTextView8 = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_optimized_channel_link);
        CommonExtensionsKt.setOnClickListenerDebounce(materialTextView8, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openSelectedChannels(true);
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Child views are found inside the app bar view, so the lookup is scoped to that container;
     * the search icon is hidden because this screen offers no search.
     */
    private final void setupAppBar() {
        View appbar = findCachedViewById(ViewIds.appbar);
        TextView textView = (TextView) appbar.findViewById(ViewIds.tv_appbar_title);
        textView.setText(getString(R.string.optimized));
        View appbar2 = findCachedViewById(ViewIds.appbar);
        ImageView imageView = (ImageView) appbar2.findViewById(ViewIds.iv_appbar_search);
        imageView.setVisibility(8);
        View appbar3 = findCachedViewById(ViewIds.appbar);
        ImageView imageView2 = (ImageView) appbar3.findViewById(ViewIds.iv_appbar_left);
        CommonExtensionsKt.setOnClickListenerDebounce(imageView2, 0L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return Unit.INSTANCE;
            }
        }, 1, null);
    }

    /**
     * Sets both buttons explicitly so exactly one is checked: true checks the optimized pack and
     * unchecks the other, and false does the opposite. Nothing changes while isActive is false.
     */
    private final void setPackSelection(boolean z) {
        if (this.isActive) {
            RadioButton radioButton = (MaterialRadioButton) findCachedViewById(ViewIds.rb_optimization_non_optimized_pack);
            radioButton.setChecked(!z);
            RadioButton radioButton2 = (MaterialRadioButton) findCachedViewById(ViewIds.rb_optimization_optimized_pack);
            radioButton2.setChecked(z);
        }
    }

    /**
     * The card is shown here but never hidden, so once a result reveals it, it stays visible.
     * Visibility 4 is View.INVISIBLE, so hidden groups keep their space in the layout.
     */
    private final void showFailedState(boolean z) {
        if (z) {
            MaterialCardView materialCardView = (MaterialCardView) findCachedViewById(ViewIds.cv_optimization_details);
            materialCardView.setVisibility(0);
        }
        Group group = (Group) findCachedViewById(ViewIds.group_optimization_failed_details);
        group.setVisibility(z ? 0 : 4);
        Group group2 = (Group) findCachedViewById(ViewIds.group_optimization_failed_bottom_menu);
        group2.setVisibility(z ? 0 : 4);
        ((Group) findCachedViewById(ViewIds.group_optimization_failed_details)).requestLayout();
        ((Group) findCachedViewById(ViewIds.group_optimization_failed_bottom_menu)).requestLayout();
    }

    /**
     * Showing reveals the card, info icon, mandatory channels text, success group and continue
     * button; hiding leaves the card as it is and makes the rest invisible.
     */
    private final void showSuccessState(boolean z) {
        if (z) {
            MaterialCardView materialCardView = (MaterialCardView) findCachedViewById(ViewIds.cv_optimization_details);
            materialCardView.setVisibility(0);
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.iv_mandatory_channels_info);
            imageView.setVisibility(0);
            TextView textView = (TextView) findCachedViewById(ViewIds.tv_mandatory_channels);
            textView.setVisibility(0);
        } else {
            ImageView imageView = (ImageView) findCachedViewById(ViewIds.iv_mandatory_channels_info);
            imageView.setVisibility(4);
            TextView textView = (TextView) findCachedViewById(ViewIds.tv_mandatory_channels);
            textView.setVisibility(4);
        }
        Group group = (Group) findCachedViewById(ViewIds.group_optimization_success_details);
        group.setVisibility(z ? 0 : 4);
        MaterialButton materialButton = (MaterialButton) findCachedViewById(ViewIds.btn_optimization_success_continue);
        materialButton.setVisibility(z ? 0 : 4);
        ((Group) findCachedViewById(ViewIds.group_optimization_success_details)).requestLayout();
        ((MaterialButton) findCachedViewById(ViewIds.btn_optimization_success_continue)).requestLayout();
    }

    /**
     * prepareFinalSubscription runs before the next screen is started. This method does not check
     * isActive, so dialog results and the failure panel can still launch it.
     */
    private final void launchFinalSubscription(boolean z) {
        getViewModel().prepareFinalSubscription();
        Intent intent = new Intent(this, FinalOptimizedSubscriptionActivity.class);
        intent.putExtra("is_optimized_subscription", z);
        startActivity(intent);
    }

    /**
     * Same on-demand cache as the mandatory channels screen: the first lookup per id goes to
     * findViewById, and later ones come from the map unless the stored view was null.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void injectComponent(ActivityInjector activityInjector) {
        activityInjector.injectOptimizedActivity(this);
    }

    @Override
    protected void onSearchVisibilityChanged(boolean z) {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_optimized_new;
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // The progress bar and loading text appear together: VISIBLE (0) while loading, GONE (8)
        // otherwise.
        getViewModel().getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.pb_loading);
                progressBar.setVisibility(loading.booleanValue() ? 0 : 8);
                TextView textView = (TextView) findCachedViewById(ViewIds.tv_loading);
                textView.setVisibility(!loading.booleanValue() ? 8 : 0);
                isLoading = loading;
            }
        });
        getViewModel().getOptimizationSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean success) {
                // The two panels are always set to opposite states, e.g. false shows the failure
                // panel and hides the success one.
                showSuccessState(success);
                showFailedState(!success);
            }
        });
        getViewModel().getSavings().observe(this, new Observer<Double>() {
            @Override
            public final void onChanged(Double savings) {
                TextView textView = (TextView) findCachedViewById(ViewIds.tv_optimization_saving_value);
                // Savings appear as the rupee amount formatted to two decimals through the string
                // resource.
                textView.setText(getString(R.string.rupee_symbol_with_amount, new Object[]{CommonExtensionsKt.formatTwoDecimals(savings)}));
            }
        });
        getViewModel().getUserSelectionPrice().observe(this, new Observer<Double>() {
            @Override
            public final void onChanged(Double price) {
                TextView textView = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_non_optimized_price_link);
                // The price link reads as the formatted amount followed by "/month".
                textView.setText(getString(R.string.rupee_symbol_with_amount, new Object[]{CommonExtensionsKt.formatTwoDecimals(price)}) + "/month");
            }
        });
        getViewModel().getOptimizedPrice().observe(this, new Observer<Double>() {
            @Override
            public final void onChanged(Double price) {
                TextView textView = (MaterialTextView) findCachedViewById(ViewIds.tv_optimization_optimized_price_link);
                // Same format for the optimized pack's price.
                textView.setText(getString(R.string.rupee_symbol_with_amount, new Object[]{CommonExtensionsKt.formatTwoDecimals(price)}) + "/month");
            }
        });
    }

    @Override
    protected void initViews(Bundle bundle) {
        setupAppBar();
        MaterialCardView materialCardView = (MaterialCardView) findCachedViewById(ViewIds.cv_optimization_details);
        // Kept invisible, still reserving its space, until an optimization result reveals it.
        materialCardView.setVisibility(4);
        showSuccessState(false);
        showFailedState(false);
        setupClicks();
        setupFailedButtons();
        ((ImageView) findCachedViewById(ViewIds.iv_mandatory_channels_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                openMandatoryChannels();
            }
        });
        // Starts the optimization; every result panel stays hidden until the observers react.
        getViewModel().optimizeFinalSubscription();
    }

    // Dialogs 22, 31, 38 and 44 continue with the non-optimized pack and 37 with the
    // optimized one, then close this screen; 43 continues without closing it.
    @Override
    public void onResult(int i, int i2) {
        super.onResult(i, i2);
        // Cleared for every dialog result, so pack selection and the links stay inactive until
        // onStart runs again.
        this.isActive = false;
        if (i != 22 && i != 31) {
            if (i == 37) {
                launchFinalSubscription(true);
            } else {
                if (i != 38) {
                    if (i == 43) {
                        launchFinalSubscription(false);
                        return;
                    }
                    if (i != 44) {
                        // Any other dialog code only leaves isActive cleared, without launching or
                        // closing anything.
                        return;
                    }
                }
                launchFinalSubscription(false);
            }
        } else {
            launchFinalSubscription(false);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the destruction to the application after the base class cleanup.
        CSAPApplication.Companion.onActivityDestroyed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.instance.logError("OptimizedActivity", "onStart()");
        // Re-enables the gated actions each time the screen starts, including on return from a
        // launched screen.
        this.isActive = true;
    }
}
