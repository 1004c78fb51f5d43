/*
 * Hands out the view models of one activity, plus a fresh list layout manager bound to it. Each
 * provide method pairs a view model's Kotlin class with a creator, which is either a sibling
 * provider class or an inline Function0. It wraps the two in a ViewModelFactory, passes that
 * factory with the stored activity to ViewModelProviders.of, and then calls get with the same Java
 * class. ViewModelProvider keeps one instance per class in the activity's ViewModelStore, so only
 * the first request for a class builds anything. Later requests, including those after a
 * configuration change because the store survives it, return the stored instance and leave the new
 * factory and that call's arguments unused. Creators that need a Context either take one as a
 * parameter or read the activity's application context when they run.
 */
package com.ixnebex.csap.di.module;

import android.content.Context;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.ViewModelFactory;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.api.ServerApiHelper;
import com.ixnebex.csap.repository.AuthRepository;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DpoRemoteSource;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.base.BaseActivity;
import com.ixnebex.csap.ui.bouquet_details.BouquetDetailsViewModel;
import com.ixnebex.csap.ui.dth_operators.DthOperatorViewModel;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;
import com.ixnebex.csap.ui.filter.FilterViewModel;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel2;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsViewModel;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionViewModel;
import com.ixnebex.csap.ui.login.LoginViewModel;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxViewModel;
import com.ixnebex.csap.ui.optimization.MandatoryChannelsViewModel;
import com.ixnebex.csap.ui.optimization.OptimizedSubscriptionViewModel;
import com.ixnebex.csap.ui.optimization.PaymentDetailsViewModel;
import com.ixnebex.csap.ui.optimization.SelectedChannelsViewModel;
import com.ixnebex.csap.ui.otp.OtpViewModel;
import com.ixnebex.csap.ui.splash.SplashViewModel;
import com.ixnebex.csap.ui.subscription.SubscriptionViewModel;
import com.ixnebex.csap.ui.subscription_status.SubscriptionStatusViewModel;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitViewModel;
import com.ixnebex.csap.ui.summary.SummaryViewModel;
import com.ixnebex.csap.ui.support.FAQViewModel;
import com.ixnebex.csap.ui.support.FeedbackViewModel;
import com.ixnebex.csap.ui.support.SupportContactViewModel;
import com.ixnebex.csap.ui.support.SupportHelpViewModel;
import com.ixnebex.csap.ui.support.SupportViewModel;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Creates the view models of an activity, each through a {@link ViewModelFactory} scoped to that activity.
 */
public final class ActivityViewModelModule {

    /**
     * Owner of the ViewModelStore that holds every view model built here, and the source of the
     * application context for the inline creators. The store can only be reached once the activity
     * is attached to its Application, so requests made before that fail with
     * IllegalStateException.
     */
    private final BaseActivity<?> activity;

    /**
     * Keeps the reference as given and builds nothing yet; each module instance serves the single
     * activity passed here.
     */
    public ActivityViewModelModule(BaseActivity<?> activity) {
        this.activity = activity;
    }

    /**
     * Returns a new LinearLayoutManager, vertical by default, on each call, with the activity as
     * its Context. It is not cached, which matters because a RecyclerView refuses a layout manager
     * already attached to another RecyclerView, so each list needs its own.
     */
    public final LinearLayoutManager provideLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Returns the activity's MultipleSetTopBoxViewModel. MultipleSetTopBoxViewModelProvider is its
     * creator and receives all seven arguments in the order listed, with AuthRepository before
     * SubscriptionRepository.
     */
    public final MultipleSetTopBoxViewModel provideMultipleSetTopBoxViewModel(
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        AuthRepository userRepository,
        SubscriptionRepository subscriptionRepository,
        AppAnalytics appAnalytics,
        CommonRepository commonRepository
    ) {
        // The factory and get both name MultipleSetTopBoxViewModel. ViewModelProvider keys the
        // store on the canonical name, here the default key prefix followed by
        // com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxViewModel, so a second call in
        // the same activity returns the first instance.
        return ViewModelProviders.of(
            activity, new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(MultipleSetTopBoxViewModel.class),
                new MultipleSetTopBoxViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(MultipleSetTopBoxViewModel.class);
    }

    /**
     * Returns the activity's FeedbackViewModel, created by SupportGroupViewModelProvider from
     * schedulerProvider, compositeDisposable, networkHelper, appAnalytics and CommonRepository; no
     * user or subscription repository is involved.
     */
    public final FeedbackViewModel provideSupportGroupViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository) {
        // When FeedbackViewModel is already in the store, get returns it and the factory built
        // here is not asked to create anything, so these arguments do not reach the existing
        // instance.
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FeedbackViewModel>(Reflection.getOrCreateKotlinClass(FeedbackViewModel.class),
                new SupportGroupViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository)
            )
        ).get(FeedbackViewModel.class);
    }

    /**
     * Returns the activity's SupportContactViewModel, created by SupportListViewModelProvider from
     * the same five arguments as the FeedbackViewModel method.
     */
    public final SupportContactViewModel provideSupportListViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository) {
        // Its store entry is keyed by SupportContactViewModel, apart from the FeedbackViewModel,
        // SupportHelpViewModel and SupportViewModel entries. Each of these four support view
        // models therefore gets its own instance, even though their creators take identical
        // arguments.
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SupportContactViewModel>(Reflection.getOrCreateKotlinClass(SupportContactViewModel.class),
                new SupportListViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository)
            )
        ).get(SupportContactViewModel.class);
    }

    /**
     * Returns the activity's SubscriptionStatusViewModel through
     * SubscriptionStatusViewModelProvider, which adds SubscriptionRepository to the helpers and
     * CommonRepository.
     */
    public final SubscriptionStatusViewModel provideSubscriptionStatusViewModel(SchedulerProvider schedulerProvider,
                                            CompositeDisposable compositeDisposable,
                                            NetworkHelper networkHelper,
                                            SubscriptionRepository subscriptionRepository,
                                            AppAnalytics appAnalytics,
                                            CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SubscriptionStatusViewModel>(Reflection.getOrCreateKotlinClass(SubscriptionStatusViewModel.class),
                new SubscriptionStatusViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(SubscriptionStatusViewModel.class);
    }

    /**
     * Returns the activity's SubscriptionSubmitViewModel through
     * SubscriptionSubmitViewModelProvider. Its arguments match the status method exactly, but the
     * two classes are stored under separate keys and never share an instance.
     */
    public final SubscriptionSubmitViewModel provideSubscriptionSubmitViewModel(SchedulerProvider schedulerProvider,
                                           CompositeDisposable compositeDisposable,
                                           NetworkHelper networkHelper,
                                           SubscriptionRepository subscriptionRepository,
                                           AppAnalytics appAnalytics,
                                           CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SubscriptionSubmitViewModel>(Reflection.getOrCreateKotlinClass(SubscriptionSubmitViewModel.class),
                new SubscriptionSubmitViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(SubscriptionSubmitViewModel.class);
    }


    /**
     * Returns the activity's SupportHelpViewModel, created by SupportHistoryViewModelProvider from
     * the helpers and CommonRepository.
     */
    public final SupportHelpViewModel provideSupportHistoryViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SupportHelpViewModel>(Reflection.getOrCreateKotlinClass(SupportHelpViewModel.class),
                new SupportHistoryViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository)
            )
        ).get(SupportHelpViewModel.class);
    }



    /**
     * Returns the activity's SubscriptionViewModel through SubscriptionViewModelProvider. The
     * Context here comes from the caller as applicationContext, whereas the inline creators
     * further down read it from the activity when they run.
     */
    public final SubscriptionViewModel provideSubscriptionViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     AuthRepository userRepository,
                                     SubscriptionRepository subscriptionRepository,
                                     Context applicationContext,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository) {
        // The provider passes applicationContext to the constructor sixth, after
        // subscriptionRepository and before appAnalytics, so this method's parameter order mirrors
        // that constructor.
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SubscriptionViewModel>(Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class),
                new SubscriptionViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, applicationContext, appAnalytics, commonRepository)
            )
        ).get(SubscriptionViewModel.class);
    }


    /**
     * Returns the activity's LoginViewModel through LoginViewModelProvider. The parameter list is
     * the same as for SubscriptionViewModel, including the caller-supplied applicationContext in
     * sixth place.
     */
    public final LoginViewModel provideLoginViewModel(SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable,
                              NetworkHelper networkHelper,
                              AuthRepository userRepository,
                              SubscriptionRepository subscriptionRepository,
                              Context applicationContext,
                              AppAnalytics appAnalytics,
                              CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<LoginViewModel>(
                Reflection.getOrCreateKotlinClass(LoginViewModel.class),
                new LoginViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, applicationContext, appAnalytics, commonRepository)
            )
        ).get(LoginViewModel.class);
    }

    /**
     * Returns the activity's BouquetDetailsViewModel through BouquetDetailsViewModelProvider,
     * which needs SubscriptionRepository but no AuthRepository.
     */
    public final BouquetDetailsViewModel provideBouquetDetailsViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     SubscriptionRepository subscriptionRepository,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<BouquetDetailsViewModel>(Reflection.getOrCreateKotlinClass(BouquetDetailsViewModel.class),
                new BouquetDetailsViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(BouquetDetailsViewModel.class);
    }

    /**
     * Returns the activity's SummaryViewModel through SummaryViewModelProvider, with both
     * AuthRepository and SubscriptionRepository.
     */
    public final SummaryViewModel provideSummaryViewModel(
                        SchedulerProvider schedulerProvider,
                        CompositeDisposable compositeDisposable,
                        NetworkHelper networkHelper,
                        AuthRepository userRepository,
                        SubscriptionRepository subscriptionRepository,
                        AppAnalytics appAnalytics,
                        CommonRepository commonRepository) {
        // The same factory-then-get sequence on one line: the KClass and the provider go into the
        // factory, and get(SummaryViewModel.class) either returns the stored instance or triggers
        // its creation.
        return ViewModelProviders.of(activity, new ViewModelFactory<SummaryViewModel>(Reflection.getOrCreateKotlinClass(SummaryViewModel.class), new SummaryViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, appAnalytics, commonRepository))).get(SummaryViewModel.class);
    }

    /**
     * Returns the activity's OtpViewModel through OtpViewModelProvider. Its seven arguments are
     * the same as for SummaryViewModel and MultipleSetTopBoxViewModel.
     */
    public final OtpViewModel provideOtpViewModel(SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable,
                            NetworkHelper networkHelper,
                            AuthRepository userRepository,
                            SubscriptionRepository subscriptionRepository,
                            AppAnalytics appAnalytics,
                            CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity,
            new ViewModelFactory<>(
                Reflection.getOrCreateKotlinClass(OtpViewModel.class),
                new OtpViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(OtpViewModel.class);
    }

    /**
     * Returns the activity's SplashViewModel using an inline creator instead of a provider class.
     * Besides both repositories it takes DpoRemoteSource and ServerApiHelper, and it has no
     * Context parameter because the creator reads one from the activity.
     */
    public final SplashViewModel provideSplashViewModel(SchedulerProvider schedulerProvider,
                               CompositeDisposable compositeDisposable,
                               NetworkHelper networkHelper,
                               AuthRepository userRepository,
                               SubscriptionRepository subscriptionRepository,
                               DpoRemoteSource dthOperatorRepository,
                               ServerApiHelper serverApiHelper,
                               AppAnalytics appAnalytics,
                               CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity,
            new ViewModelFactory<>(
                Reflection.getOrCreateKotlinClass(SplashViewModel.class),
                new Function0<SplashViewModel>() {
                    @Override
                    public SplashViewModel invoke() {
                        // Read when invoke runs rather than when the provide method runs, so
                        // SplashViewModel receives the application's Context, not the activity
                        // itself.
                        Context applicationContext = activity.getApplicationContext();
                        // SplashViewModel takes the context first, ahead of schedulerProvider. The
                        // other creators here put it later in their lists, so argument order has
                        // to be checked constructor by constructor.
                        return new SplashViewModel(applicationContext, schedulerProvider, compositeDisposable, networkHelper, userRepository, subscriptionRepository, dthOperatorRepository, serverApiHelper, appAnalytics, commonRepository);
                    }
                }
            )
        ).get(SplashViewModel.class);
    }

    /**
     * Returns DummiesViewModel through DummiesViewModelProvider, and the store key is
     * DummiesViewModel. There is one instance per activity.
     */
    public final DummiesViewModel provideDummiesViewModel(SchedulerProvider schedulerProvider,
                                CompositeDisposable compositeDisposable,
                                NetworkHelper networkHelper,
                                DummyCallRepository dummyRepository,
                                AppAnalytics appAnalytics,
                                CommonRepository commonRepository) {
        // DummiesViewModelProvider receives DummyCallRepository fourth, after the three helpers
        // and before appAnalytics, matching the order of the DummiesViewModel constructor.
        return ViewModelProviders.of(
            activity, new ViewModelFactory<DummiesViewModel>(
                Reflection.getOrCreateKotlinClass(DummiesViewModel.class),
                new DummiesViewModelProvider(schedulerProvider, compositeDisposable,networkHelper,dummyRepository, appAnalytics, commonRepository)
            )
        ).get(DummiesViewModel.class);
    }

    /**
     * Returns the activity's DthOperatorViewModel through DthOperatorsViewModelProvider, which
     * takes ten dependencies. The caller's applicationContext is eighth, after serverApiHelper,
     * and any change to that order has to be made in the provider's constructor and in its invoke
     * as well.
     */
    public final DthOperatorViewModel provideDthOperatorsViewModel(
        SchedulerProvider schedulerProvider,
        CompositeDisposable compositeDisposable,
        NetworkHelper networkHelper,
        DpoRemoteSource dthOperatorRepository,
        AuthRepository userRepository,
        SubscriptionRepository subscriptionRepository,
        ServerApiHelper serverApiHelper,
        Context applicationContext,
        AppAnalytics appAnalytics,
        CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(DthOperatorViewModel.class), new DthOperatorsViewModelProvider(
                schedulerProvider, compositeDisposable, networkHelper, dthOperatorRepository,
                userRepository, subscriptionRepository, serverApiHelper, applicationContext, appAnalytics, commonRepository
            ))
        ).get(DthOperatorViewModel.class);
    }


    /**
     * Returns the activity's SupportViewModel, created by SupportViewModelProvider from the
     * helpers and CommonRepository.
     */
    public final SupportViewModel provideSupportViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SupportViewModel>(Reflection.getOrCreateKotlinClass(SupportViewModel.class),
                new SupportViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository)
            )
        ).get(SupportViewModel.class);
    }

    /**
     * Returns the activity's FAQViewModel with an inline creator, which appends the activity's
     * application context after the five parameters.
     */
    public final FAQViewModel provideFaqViewModel(SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable,
                            NetworkHelper networkHelper,
                            AppAnalytics appAnalytics,
                            CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FAQViewModel>(Reflection.getOrCreateKotlinClass(FAQViewModel.class),
                new Function0<FAQViewModel>() {
                    @Override
                    public FAQViewModel invoke() {
                        // Reached only when the store has no FAQViewModel; the context is taken
                        // from the activity at that moment and passed last.
                        return new FAQViewModel(
                            schedulerProvider,
                            compositeDisposable,
                            networkHelper,
                            appAnalytics,
                            commonRepository,
                            activity.getApplicationContext()
                        );
                    }
                }
            )
        ).get(FAQViewModel.class);
    }

    /**
     * Returns the activity's MandatoryChannelsViewModel with an inline creator; in this parameter
     * list SubscriptionRepository comes after CommonRepository.
     */
    public final MandatoryChannelsViewModel provideOptimizationViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     AppAnalytics appAnalytics,
                                     CommonRepository commonRepository,
                                     SubscriptionRepository subscriptionRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<MandatoryChannelsViewModel>(Reflection.getOrCreateKotlinClass(MandatoryChannelsViewModel.class),
            new Function0<MandatoryChannelsViewModel>() {
                @Override
                public MandatoryChannelsViewModel invoke() {
                    // The order follows MandatoryChannelsViewModel's constructor:
                    // commonRepository, then subscriptionRepository, then the activity's
                    // application context last.
                    return new MandatoryChannelsViewModel(
                        schedulerProvider,
                        compositeDisposable,
                        networkHelper,
                        appAnalytics,
                        commonRepository,
                        subscriptionRepository,
                        activity.getApplicationContext()
                    );
                }
            }
            )
        ).get(MandatoryChannelsViewModel.class);
    }


    /**
     * Returns the activity's SelectedChannelsViewModel, created by
     * OptimizationPlansViewModelProvider with SubscriptionRepository placed before appAnalytics
     * and CommonRepository.
     */
    public final SelectedChannelsViewModel provideOptimizationPlansViewModel(SchedulerProvider schedulerProvider,
                                     CompositeDisposable compositeDisposable,
                                     NetworkHelper networkHelper,
                                     SubscriptionRepository subscriptionRepository,
                                        AppAnalytics appAnalytics,
                                        CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<SelectedChannelsViewModel>(Reflection.getOrCreateKotlinClass(SelectedChannelsViewModel.class),
                new OptimizationPlansViewModelProvider(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(SelectedChannelsViewModel.class);
    }


    /**
     * Returns the activity's PaymentDetailsViewModel, created by
     * OptimizationDetailsViewModelProvider from the same six arguments as
     * SelectedChannelsViewModel.
     */
    public final PaymentDetailsViewModel provideOptimizationDetailsViewModel(SchedulerProvider schedulerProvider,
                                          CompositeDisposable compositeDisposable,
                                          NetworkHelper networkHelper,
                                          SubscriptionRepository subscriptionRepository,
                                          AppAnalytics appAnalytics,
                                          CommonRepository commonRepository) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<PaymentDetailsViewModel>(Reflection.getOrCreateKotlinClass(PaymentDetailsViewModel.class),
                new OptimizationDetailsViewModelProvider(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(PaymentDetailsViewModel.class);
    }

    /**
     * Returns the activity's OptimizedSubscriptionViewModel with an inline creator that adds the
     * activity's application context itself.
     */
    public final OptimizedSubscriptionViewModel provideOptimizedViewModel(SchedulerProvider schedulerProvider,
                                    CompositeDisposable compositeDisposable,
                                    NetworkHelper networkHelper,
                                    SubscriptionRepository subscriptionRepository,
                                    AppAnalytics appAnalytics,
                                    CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<OptimizedSubscriptionViewModel>(Reflection.getOrCreateKotlinClass(OptimizedSubscriptionViewModel.class),
                new Function0<OptimizedSubscriptionViewModel>() {
                    @Override
                    public OptimizedSubscriptionViewModel invoke() {
                        // The context goes sixth, between appAnalytics and commonRepository,
                        // whereas FAQViewModel and MandatoryChannelsViewModel receive it last.
                        return new OptimizedSubscriptionViewModel(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, activity.getApplicationContext(), commonRepository);
                    }
                }
            )
        ).get(OptimizedSubscriptionViewModel.class);
    }


    /**
     * Returns the activity's FilterViewModel, created by FilterViewModelProvider from the helpers
     * and CommonRepository.
     */
    public final FilterViewModel provideFilterViewModel(
                                    SchedulerProvider schedulerProvider,
                                    CompositeDisposable compositeDisposable,
                                    NetworkHelper networkHelper,
                                    AppAnalytics appAnalytics,
                                    CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FilterViewModel>(Reflection.getOrCreateKotlinClass(FilterViewModel.class),
                new FilterViewModelProvider(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository)
            )
        ).get(FilterViewModel.class);
    }

    /**
     * Returns the activity's FinalOptimizedSubscriptionViewModel, created by
     * FinalOptimizedSubscriptionViewModelProvider; the store keys on the view model class, not on
     * this method's name.
     */
    public final FinalOptimizedSubscriptionViewModel provideFinalOptimizedSubscriptionSecondViewModel(SchedulerProvider schedulerProvider,
                                                   CompositeDisposable compositeDisposable,
                                                   NetworkHelper networkHelper,
                                                   SubscriptionRepository subscriptionRepository,
                                                   AppAnalytics appAnalytics,
                                                   CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FinalOptimizedSubscriptionViewModel>(Reflection.getOrCreateKotlinClass(FinalOptimizedSubscriptionViewModel.class),
                new FinalOptimizedSubscriptionViewModelProvider(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(FinalOptimizedSubscriptionViewModel.class);
    }

    /**
     * Returns the activity's FinalSubscriptionViewModel, created by
     * FinalSubscriptionViewModelProvider from the helpers, SubscriptionRepository and
     * CommonRepository.
     */
    public final FinalSubscriptionViewModel provideFinalSubscriptionViewModel(SchedulerProvider schedulerProvider,
                                                   CompositeDisposable compositeDisposable,
                                                   NetworkHelper networkHelper,
                                                   SubscriptionRepository subscriptionRepository,
                                                   AppAnalytics appAnalytics,
                                                   CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FinalSubscriptionViewModel>(Reflection.getOrCreateKotlinClass(FinalSubscriptionViewModel.class),
                new FinalSubscriptionViewModelProvider(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(FinalSubscriptionViewModel.class);
    }

    /**
     * Returns the activity's FinalOptimizedSubscriptionViewModel2 through
     * FinalOptimizedSubscriptionSecondViewModelProvider. As a separate class it has its own store
     * entry, apart from the FinalOptimizedSubscriptionViewModel returned by
     * provideFinalOptimizedSubscriptionSecondViewModel.
     */
    public final FinalOptimizedSubscriptionViewModel2 provideFinalOptimizedSubscriptionViewModel(SchedulerProvider schedulerProvider,
                                                   CompositeDisposable compositeDisposable,
                                                   NetworkHelper networkHelper,
                                                   SubscriptionRepository subscriptionRepository,
                                                         AppAnalytics appAnalytics,
                                                         CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FinalOptimizedSubscriptionViewModel2>(Reflection.getOrCreateKotlinClass(FinalOptimizedSubscriptionViewModel2.class),
                new FinalOptimizedSubscriptionSecondViewModelProvider(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(FinalOptimizedSubscriptionViewModel2.class);
    }

    /**
     * Returns the activity's FreeChannelsViewModel, created by
     * FinalOptimizedSubscriptionThirdViewModelProvider from the helpers, SubscriptionRepository
     * and CommonRepository.
     */
    public final FreeChannelsViewModel provideFinalOptimizedSubscriptionThirdViewModel(SchedulerProvider schedulerProvider,
                                                         CompositeDisposable compositeDisposable,
                                                         NetworkHelper networkHelper,
                                                         SubscriptionRepository subscriptionRepository,
                                                        AppAnalytics appAnalytics,
                                                        CommonRepository commonRepository
    ) {
        return ViewModelProviders.of(
            activity, new ViewModelFactory<FreeChannelsViewModel>(Reflection.getOrCreateKotlinClass(FreeChannelsViewModel.class),
                new FinalOptimizedSubscriptionThirdViewModelProvider(schedulerProvider, compositeDisposable, networkHelper,subscriptionRepository, appAnalytics, commonRepository)
            )
        ).get(FreeChannelsViewModel.class);
    }
}
