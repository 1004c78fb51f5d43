/*
 * Builds the view model for each screen from services held by an application-level AppComponent,
 * then injects it into the matching Android activity. Each public inject method calls a private
 * inject helper. The helper asks a per-screen provider method for a new view model and hands it to
 * the activity. It then passes the app config through the analytics hook, and for list screens it
 * attaches layout managers from the module. Nothing is cached: each injection calls the app
 * component's getters again and creates new view models and repositories. Instances come only from
 * the nested Builder, which needs both the view-model module and the app component before build.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.repository.DpoRemoteSource;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.di.module.ActivityViewModelModule;
import com.ixnebex.csap.di.module.BouquetDetailsScreenFactory;
import com.ixnebex.csap.di.module.DthOperatorsScreenFactory;
import com.ixnebex.csap.di.module.DummiesScreenFactory;
import com.ixnebex.csap.di.module.FilterScreenFactory;
import com.ixnebex.csap.di.module.FinalSubscriptionScreenFactory;
import com.ixnebex.csap.di.module.LayoutManagerFactory;
import com.ixnebex.csap.di.module.LoginScreenFactory;
import com.ixnebex.csap.di.module.MultipleSettopBoxScreenFactory;
import com.ixnebex.csap.di.module.OptimizationScreenFactory;
import com.ixnebex.csap.di.module.OptimizedSubscriptionEditScreenFactory;
import com.ixnebex.csap.di.module.OptimizedSubscriptionListScreenFactory;
import com.ixnebex.csap.di.module.OptimizedSubscriptionScreenFactory;
import com.ixnebex.csap.di.module.ProvideOptimizationInteractorFactory;
import com.ixnebex.csap.di.module.ProvideOptimizationPresenterFactory;
import com.ixnebex.csap.di.module.ProvideOptimizationRouterFactory;
import com.ixnebex.csap.di.module.ProvideOtpPresenterFactory;
import com.ixnebex.csap.di.module.ProvideSplashPresenterFactory;
import com.ixnebex.csap.di.module.ProvideSubscriptionPresenterFactory;
import com.ixnebex.csap.di.module.ProvideSubscriptionStatusPresenterFactory;
import com.ixnebex.csap.di.module.ProvideSubscriptionSubmitPresenterFactory;
import com.ixnebex.csap.di.module.ProvideSupportPresenterFactory;
import com.ixnebex.csap.di.module.SummaryScreenFactory;
import com.ixnebex.csap.di.module.SupportActivityFactory;
import com.ixnebex.csap.di.module.SupportDialogFactory;
import com.ixnebex.csap.di.module.SupportFragmentFactory;
import com.ixnebex.csap.di.module.SupportScreenFactory;
import com.ixnebex.csap.ui.base.BaseViewInjector;
import com.ixnebex.csap.ui.bouquet_details.BouquetActivity;
import com.ixnebex.csap.ui.bouquet_details.BouquetActivityLayoutManagerSetter;
import com.ixnebex.csap.ui.bouquet_details.BouquetDetailsViewModel;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityLayoutManagerSetter;
import com.ixnebex.csap.ui.dth_operators.DthOperatorActivityNew;
import com.ixnebex.csap.ui.dth_operators.DthOperatorViewModel;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;
import com.ixnebex.csap.ui.dummies.DummyActivity;
import com.ixnebex.csap.ui.filter.FilterActivity;
import com.ixnebex.csap.ui.filter.FilterLayoutManagers;
import com.ixnebex.csap.ui.filter.FilterViewModel;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscription2Bindings;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionActivity2;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionBindings;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel;
import com.ixnebex.csap.ui.final_optimized_subscription.FinalOptimizedSubscriptionViewModel2;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsActivity;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsBindings;
import com.ixnebex.csap.ui.final_optimized_subscription.FreeChannelsViewModel;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionActivity;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionBindings;
import com.ixnebex.csap.ui.final_subscription.FinalSubscriptionViewModel;
import com.ixnebex.csap.ui.login.LoginActivityNew;
import com.ixnebex.csap.ui.login.LoginViewModel;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxActivity;
import com.ixnebex.csap.ui.multiple_settop_box.MultipleSetTopBoxViewModel;
import com.ixnebex.csap.ui.optimization.MandatoryChannelsActivity;
import com.ixnebex.csap.ui.optimization.MandatoryChannelsLayoutBinder;
import com.ixnebex.csap.ui.optimization.MandatoryChannelsViewModel;
import com.ixnebex.csap.ui.optimization.OptimizedActivity;
import com.ixnebex.csap.ui.optimization.OptimizedSubscriptionViewModel;
import com.ixnebex.csap.ui.optimization.PaymentDetailsActivity;
import com.ixnebex.csap.ui.optimization.PaymentDetailsViewModel;
import com.ixnebex.csap.ui.optimization.SelectedChannelsActivity;
import com.ixnebex.csap.ui.optimization.SelectedChannelsLayoutBinder;
import com.ixnebex.csap.ui.optimization.SelectedChannelsViewModel;
import com.ixnebex.csap.ui.otp.OtpActivity;
import com.ixnebex.csap.ui.otp.OtpViewModel;
import com.ixnebex.csap.ui.splash.SplashActivity;
import com.ixnebex.csap.ui.splash.SplashViewModel;
import com.ixnebex.csap.ui.subscription.SubscriptionActivity;
import com.ixnebex.csap.ui.subscription.SubscriptionActivityHelper;
import com.ixnebex.csap.ui.subscription.SubscriptionViewModel;
import com.ixnebex.csap.ui.subscription_status.SubscriptionStatusActivity;
import com.ixnebex.csap.ui.subscription_status.SubscriptionStatusViewModel;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitActivity;
import com.ixnebex.csap.ui.subscription_submit.SubscriptionSubmitViewModel;
import com.ixnebex.csap.ui.summary.SummaryActivity;
import com.ixnebex.csap.ui.summary.SummaryViewModel;
import com.ixnebex.csap.ui.support.AboutUserGuideActivity;
import com.ixnebex.csap.ui.support.DisclaimerActivity;
import com.ixnebex.csap.ui.support.FAQActivity;
import com.ixnebex.csap.ui.support.FAQViewModel;
import com.ixnebex.csap.ui.support.FaqActivityHelper;
import com.ixnebex.csap.ui.support.FeedbackActivity;
import com.ixnebex.csap.ui.support.FeedbackViewModel;
import com.ixnebex.csap.ui.support.PrivacyPolicyActivity;
import com.ixnebex.csap.ui.support.SupportContactViewModel;
import com.ixnebex.csap.ui.support.SupportHelpViewModel;
import com.ixnebex.csap.ui.support.SupportViewModel;

import dagger.internal.Preconditions;

/**
 * Activity-level injector: builds each screen's view model from the app component's
 * dependencies and injects it, together with the app config and layout managers, into the activity.
 */
public final class ActivityComponentImpl implements ActivityInjector {

  /**
   * Module passed as the first argument to every screen factory and to the layout manager factory.
   * It is never null, because the Builder rejects null in its setter and build refuses to run
   * while it is unset.
   */
  private final ActivityViewModelModule appModule;

  /**
   * Source of all shared services: session, network helper, API service, config, subscriptions,
   * interactor and the rest. Each getter is called again on every injection, so this component,
   * not the injector, decides whether those objects are shared between screens.
   */
  private final AppComponent appComponent;

  /**
   * Private so that construction goes only through Builder.build, which has already checked both
   * arguments for null.
   */
  private ActivityComponentImpl(ActivityViewModelModule appModuleParam, AppComponent appComponentParam) {

    this.appComponent = appComponentParam;
    this.appModule = appModuleParam;

  }

  /**
   * Entry point for creating this injector. It returns a new, empty Builder on each call, so
   * callers never share a builder.
   */
  public static Builder builder() {
    return new Builder();
  }


  /**
   * Returns the SupportViewModel used by the about-user-guide screen, built by
   * SupportScreenFactory. Each getter result passes through Preconditions.checkNotNull, so a null
   * from the app component throws NullPointerException with the given message before the factory
   * runs. Arguments are evaluated left to right, so the first null service in this list is the one
   * reported.
   */
  private SupportViewModel aboutUserGuideInjector() {
    return SupportScreenFactory.provideSupportScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the bouquet-details view model. Unlike the support screens, it also passes the
   * interactor, placed between the API service and the app config, which gives six services after
   * the module.
   */
  private BouquetDetailsViewModel bouquetInjector() {
    return BouquetDetailsScreenFactory.provideBouquetDetailsScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a SupportContactViewModel from SupportDialogFactory for the disclaimer screen. It
   * takes the same five app-component services as the other support screens: session, network,
   * API, config and subscription manager.
   */
  private SupportContactViewModel disclaimerInjector() {
    return SupportDialogFactory.provideSupportDialog(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates a new DpoRemoteSource from the repository, database service, data manager and API key
   * on every call. It is not cached, so the DTH-operator and splash screens each get their own
   * instance, and a null among these four getters throws from inside the caller's argument list.
   */
  private DpoRemoteSource localRepository() {
    return new DpoRemoteSource(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getDatabaseService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiKey(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the DTH-operator view model with the widest set of dependencies here: ten objects after
   * the module, including a new DpoRemoteSource, the sync manager, data manager and context.
   * localRepository() runs in argument order, so its null checks happen after the API service
   * check and before the sync manager check.
   */
  private DthOperatorViewModel dthOperatorInjector() {
    return DthOperatorsScreenFactory.provideDthOperatorsScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), localRepository(), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Creates a new DummyCallRepository from the repository and database service each time it is
   * called. Only dummyInjector uses it, so each dummy-screen injection gets its own repository.
   */
  private DummyCallRepository channelRepository() {
    return new DummyCallRepository(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getDatabaseService(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the dummies view model. It passes a new DummyCallRepository in the slot where many
   * other screens receive the interactor; the interactor itself is not passed.
   */
  private DummiesViewModel dummyInjector() {
    return DummiesScreenFactory.provideDummiesScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), channelRepository(), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the FAQ view model through SupportFragmentFactory from the five common services. No
   * interactor or repository is needed.
   */
  private FAQViewModel faqInjector() {
    return SupportFragmentFactory.provideSupportFragment(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the feedback view model through SupportActivityFactory, using the same five services
   * and order as the other support screens.
   */
  private FeedbackViewModel feedbackInjector() {
    return SupportActivityFactory.provideSupportActivity(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the filter view model from the five common services. The filter activity gets one view
   * model, even though it later receives two layout managers.
   */
  private FilterViewModel filterInjector() {
    return FilterScreenFactory.provideFilterScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds FinalOptimizedSubscriptionViewModel from OptimizedSubscriptionListScreenFactory,
   * passing the interactor fourth, after the API service.
   */
  private FinalOptimizedSubscriptionViewModel finalOptimizedSubscriptionInjector(
      ) {
    return OptimizedSubscriptionListScreenFactory.provideOptimizedSubscriptionListScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the second final-optimized-subscription variant through
   * OptimizedSubscriptionScreenFactory with the same six services. The two variants differ only in
   * which factory is called and which view model type comes back.
   */
  private FinalOptimizedSubscriptionViewModel2 finalOptimizedSubscription2Injector() {
    return OptimizedSubscriptionScreenFactory.provideOptimizedSubscriptionScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the final-subscription view model from the session, network, API, interactor, config
   * and subscription manager services.
   */
  private FinalSubscriptionViewModel finalSubscriptionInjector() {
    return FinalSubscriptionScreenFactory.provideFinalSubscriptionScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the free-channels view model through OptimizedSubscriptionEditScreenFactory with the
   * same six services as the final-subscription screens.
   */
  private FreeChannelsViewModel freeChannelsInjector() {
    return OptimizedSubscriptionEditScreenFactory.provideOptimizedSubscriptionEditScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the login view model, which also receives the sync manager and the application context,
   * eight services in total. The context is checked for null like every other getter.
   */
  private LoginViewModel loginInjector() {
    return LoginScreenFactory.provideLoginScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the mandatory-channels view model. Here the interactor is the last argument, after the
   * subscription manager, unlike the other screens that use the interactor. Keep this order
   * matched to OptimizationScreenFactory's parameter list when editing, because a mismatch would
   * fail at compile time only if the parameter types differ.
   */
  private MandatoryChannelsViewModel mandatoryChannelsInjector() {
    return OptimizationScreenFactory.provideOptimizationScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the multiple-set-top-box view model, which adds the sync manager ahead of the
   * interactor to the six-service set, seven in total.
   */
  private MultipleSetTopBoxViewModel multipleSetTopBoxInjector() {
    return MultipleSettopBoxScreenFactory.provideMultipleSettopBoxScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the optimized screen's view model from ProvideOptimizationPresenterFactory, using the
   * six-service set with the interactor fourth.
   */
  private OptimizedSubscriptionViewModel optimizedInjector() {
    return ProvideOptimizationPresenterFactory.provideOptimizationPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the OTP view model, which receives the sync manager and interactor along with the
   * common services, seven in total.
   */
  private OtpViewModel otpInjector() {
    return ProvideOtpPresenterFactory.provideOtpPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the payment-details view model through ProvideOptimizationRouterFactory, with the same
   * six services in the same order as the optimized screen.
   */
  private PaymentDetailsViewModel paymentDetailsInjector() {
    return ProvideOptimizationRouterFactory.provideOptimizationRouter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a SupportHelpViewModel from ProvideSupportPresenterFactory for the privacy-policy
   * screen, using the five common services.
   */
  private SupportHelpViewModel privacyPolicyInjector() {
    return ProvideSupportPresenterFactory.provideSupportPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the selected-channels view model from ProvideOptimizationInteractorFactory with the
   * six-service set.
   */
  private SelectedChannelsViewModel selectedChannelsInjector() {
    return ProvideOptimizationInteractorFactory.provideOptimizationInteractor(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the splash view model from nine services, including a new DpoRemoteSource and the data
   * manager. The data manager getter runs twice here: once inside localRepository() and once as
   * its own argument. Either call returning null throws.
   */
  private SplashViewModel splashInjector() {
    return ProvideSplashPresenterFactory.provideSplashPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), localRepository(), Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the subscription-status view model from the six-service set, with the interactor
   * fourth.
   */
  private SubscriptionStatusViewModel subscriptionStatusInjector() {
    return ProvideSubscriptionStatusPresenterFactory.provideSubscriptionStatusPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the subscription-submit view model from the six-service set, with the interactor
   * fourth.
   */
  private SubscriptionSubmitViewModel subscriptionSubmitInjector() {
    return ProvideSubscriptionSubmitPresenterFactory.provideSubscriptionSubmitPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the subscription view model, which also gets the sync manager and context. This matches
   * the login screen's eight services and their order.
   */
  private SubscriptionViewModel subscriptionInjector() {
    return ProvideSubscriptionPresenterFactory.provideSubscriptionPresenter(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds the summary view model, which adds the sync manager but not the context, seven services
   * in total.
   */
  private SummaryViewModel summaryInjector() {
    return SummaryScreenFactory.provideSummaryScreen(appModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSyncManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getInteractor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Injects the about-user-guide activity. The view model is built first, because Java evaluates
   * the argument before injectViewModel runs, so a missing service throws before the activity is
   * touched. The app config then goes in through injectAnalytics, and the same instance comes
   * back.
   */
  private AboutUserGuideActivity injectAboutUserGuideActivity2(
      AboutUserGuideActivity instance) {
    BaseViewInjector.injectViewModel(instance, aboutUserGuideInjector());
    // If getAppConfig returns null here, the view model has already been set on the activity when
    // the exception is thrown. The activity is then left partly injected.
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the bouquet screen in this order: view model, app config, then one layout manager from
   * the module through BouquetActivityLayoutManagerSetter.
   */
  private BouquetActivity injectBouquetActivity2(BouquetActivity instance) {
    BaseViewInjector.injectViewModel(instance, bouquetInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    // The module's provider is called here on each injection, so each bouquet activity gets
    // whatever that call returns, not a stored object.
    BouquetActivityLayoutManagerSetter.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the disclaimer screen with a SupportContactViewModel and the app config. No layout
   * manager is set.
   */
  private DisclaimerActivity injectDisclaimerActivity2(
      DisclaimerActivity instance) {
    BaseViewInjector.injectViewModel(instance, disclaimerInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the DTH-operator screen with a new view model (holding its own DpoRemoteSource) and
   * the app config, then a layout manager through DthOperatorActivityLayoutManagerSetter.
   */
  private DthOperatorActivityNew injectDthOperatorActivity2(
      DthOperatorActivityNew instance) {
    BaseViewInjector.injectViewModel(instance, dthOperatorInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    DthOperatorActivityLayoutManagerSetter.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the dummy screen with its view model and the app config only.
   */
  private DummyActivity injectDummyActivity2(DummyActivity instance) {
    BaseViewInjector.injectViewModel(instance, dummyInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the FAQ screen with its view model and the app config, then a layout manager through
   * FaqActivityHelper. Unlike the other helpers, this one's name has no numeric suffix, but
   * injectFAQActivity still routes here.
   */
  private FAQActivity injectFaqActivity(FAQActivity instance) {
    BaseViewInjector.injectViewModel(instance, faqInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    FaqActivityHelper.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the feedback screen with its view model and the app config only.
   */
  private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
    BaseViewInjector.injectViewModel(instance, feedbackInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the filter screen, the only screen that gets two layout managers.
   */
  private FilterActivity injectFilterActivity2(FilterActivity instance) {
    BaseViewInjector.injectViewModel(instance, filterInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    // The secondary slot is set before the primary. Each slot gets the result of its own
    // provideLayoutManager call rather than sharing one result.
    FilterLayoutManagers.setSecondaryLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    FilterLayoutManagers.setPrimaryLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the first final-optimized-subscription variant with its view model and config, then a
   * layout manager through FinalOptimizedSubscriptionBindings. This helper's name ends in 3, and
   * injectFinalOptimizedSubscriptionActivity is the public method that reaches it.
   */
  private FinalOptimizedSubscriptionActivity injectFinalOptimizedSubscriptionActivity3(
      FinalOptimizedSubscriptionActivity instance) {
    BaseViewInjector.injectViewModel(instance, finalOptimizedSubscriptionInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    FinalOptimizedSubscriptionBindings.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the second variant the same way, using FinalOptimizedSubscription2Bindings. It is
   * reached from the public injectFinalOptimizedSubscriptionActivity2, whose name differs from
   * this helper only by the extra trailing 2.
   */
  private FinalOptimizedSubscriptionActivity2 injectFinalOptimizedSubscriptionActivity22(
      FinalOptimizedSubscriptionActivity2 instance) {
    BaseViewInjector.injectViewModel(instance, finalOptimizedSubscription2Injector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    FinalOptimizedSubscription2Bindings.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the final-subscription screen: view model, config, then a layout manager through
   * FinalSubscriptionBindings.
   */
  private FinalSubscriptionActivity injectFinalSubscriptionActivity2(
      FinalSubscriptionActivity instance) {
    BaseViewInjector.injectViewModel(instance, finalSubscriptionInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    FinalSubscriptionBindings.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the free-channels screen: view model, config, then a layout manager through
   * FreeChannelsBindings.
   */
  private FreeChannelsActivity injectFreeChannelsActivity2(FreeChannelsActivity instance) {
    BaseViewInjector.injectViewModel(instance, freeChannelsInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    FreeChannelsBindings.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the login screen, typed as LoginActivityNew, with its view model and config only.
   */
  private LoginActivityNew injectLoginActivity2(LoginActivityNew instance) {
    BaseViewInjector.injectViewModel(instance, loginInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the mandatory-channels screen, which binds its layout manager through
   * MandatoryChannelsLayoutBinder.bindLayoutManager after the view model and config are set.
   */
  private MandatoryChannelsActivity injectMandatoryChannelsActivity2(
      MandatoryChannelsActivity instance) {
    BaseViewInjector.injectViewModel(instance, mandatoryChannelsInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    MandatoryChannelsLayoutBinder.bindLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the multiple-set-top-box screen with its view model and config, no layout manager.
   */
  private MultipleSetTopBoxActivity injectMultipleSetTopBoxActivity2(
      MultipleSetTopBoxActivity instance) {
    BaseViewInjector.injectViewModel(instance, multipleSetTopBoxInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the optimized screen with its view model and config only. Unlike the mandatory- and
   * selected-channels screens in the same package, it gets no layout manager.
   */
  private OptimizedActivity injectOptimizedActivity2(OptimizedActivity instance) {
    BaseViewInjector.injectViewModel(instance, optimizedInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the OTP screen with its view model and config.
   */
  private OtpActivity injectOtpActivity2(OtpActivity instance) {
    BaseViewInjector.injectViewModel(instance, otpInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the payment-details screen with its view model and config.
   */
  private PaymentDetailsActivity injectPaymentDetailsActivity2(PaymentDetailsActivity instance) {
    BaseViewInjector.injectViewModel(instance, paymentDetailsInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the privacy-policy screen with a SupportHelpViewModel and the app config.
   */
  private PrivacyPolicyActivity injectPrivacyPolicyActivity2(PrivacyPolicyActivity instance) {
    BaseViewInjector.injectViewModel(instance, privacyPolicyInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the selected-channels screen: view model, config, then a layout manager through
   * SelectedChannelsLayoutBinder.
   */
  private SelectedChannelsActivity injectSelectedChannelsActivity2(
      SelectedChannelsActivity instance) {
    BaseViewInjector.injectViewModel(instance, selectedChannelsInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    SelectedChannelsLayoutBinder.bindLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the splash screen with its view model and config. Building that view model runs the
   * second-largest set of null checks, after the DTH-operator screen.
   */
  private SplashActivity injectSplashActivity2(SplashActivity instance) {
    BaseViewInjector.injectViewModel(instance, splashInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the subscription screen: view model, config, then a layout manager through
   * SubscriptionActivityHelper.
   */
  private SubscriptionActivity injectSubscriptionActivity2(SubscriptionActivity instance) {
    BaseViewInjector.injectViewModel(instance, subscriptionInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    SubscriptionActivityHelper.setLayoutManager(instance, LayoutManagerFactory.provideLayoutManager(appModule));
    return instance;
  }

  /**
   * Injects the subscription-status screen with its view model and config.
   */
  private SubscriptionStatusActivity injectSubscriptionStatusActivity2(
      SubscriptionStatusActivity instance) {
    BaseViewInjector.injectViewModel(instance, subscriptionStatusInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the subscription-submit screen with its view model and config.
   */
  private SubscriptionSubmitActivity injectSubscriptionSubmitActivity2(
      SubscriptionSubmitActivity instance) {
    BaseViewInjector.injectViewModel(instance, subscriptionSubmitInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects the summary screen with its view model and config.
   */
  private SummaryActivity injectSummaryActivity2(SummaryActivity instance) {
    BaseViewInjector.injectViewModel(instance, summaryInjector());
    BaseViewInjector.injectAnalytics(instance, Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Interface entry point for the optimized screen. The helper's return value is discarded,
   * because the helper changes the given activity in place. Each call builds a new view model, so
   * injecting the same activity twice replaces its view model.
   */
  @Override
  public void injectOptimizedActivity(OptimizedActivity activity) {
    injectOptimizedActivity2(activity);
  }

  /**
   * Routes the payment-details screen to its helper, with the same per-call construction as every
   * other entry point.
   */
  @Override
  public void injectPaymentDetailsActivity(PaymentDetailsActivity activity) {
    injectPaymentDetailsActivity2(activity);
  }

  @Override
  public void injectOtpActivity(OtpActivity activity) {
    injectOtpActivity2(activity);
  }

  @Override
  public void injectMultipleSetTopBoxActivity(MultipleSetTopBoxActivity activity) {
    injectMultipleSetTopBoxActivity2(activity);
  }

  @Override
  public void injectSelectedChannelsActivity(SelectedChannelsActivity activity) {
    injectSelectedChannelsActivity2(activity);
  }

  @Override
  public void injectSubscriptionStatusActivity(SubscriptionStatusActivity activity) {
    injectSubscriptionStatusActivity2(activity);
  }

  /**
   * Takes LoginActivityNew even though the method name mentions only the login activity.
   */
  @Override
  public void injectLoginActivity(LoginActivityNew activity) {
    injectLoginActivity2(activity);
  }

  @Override
  public void injectBouquetActivity(BouquetActivity activity) {
    injectBouquetActivity2(activity);
  }

  @Override
  public void injectSubscriptionActivity(SubscriptionActivity activity) {
    injectSubscriptionActivity2(activity);
  }

  /**
   * Takes DthOperatorActivityNew and routes it to the helper that also sets its layout manager.
   */
  @Override
  public void injectDthOperatorActivity(DthOperatorActivityNew activity) {
    injectDthOperatorActivity2(activity);
  }

  @Override
  public void injectMandatoryChannelsActivity(MandatoryChannelsActivity activity) {
    injectMandatoryChannelsActivity2(activity);
  }

  @Override
  public void injectFeedbackActivity(FeedbackActivity activity) {
    injectFeedbackActivity2(activity);
  }

  @Override
  public void injectDummyActivity(DummyActivity activity) {
    injectDummyActivity2(activity);
  }

  @Override
  public void injectSummaryActivity(SummaryActivity activity) {
    injectSummaryActivity2(activity);
  }

  @Override
  public void injectFreeChannelsActivity(FreeChannelsActivity activity) {
    injectFreeChannelsActivity2(activity);
  }

  /**
   * Routes the first final-optimized-subscription variant to the helper suffixed 3.
   */
  @Override
  public void injectFinalOptimizedSubscriptionActivity(FinalOptimizedSubscriptionActivity activity) {
    injectFinalOptimizedSubscriptionActivity3(activity);
  }

  @Override
  public void injectFinalSubscriptionActivity(FinalSubscriptionActivity activity) {
    injectFinalSubscriptionActivity2(activity);
  }

  /**
   * Routes to injectFaqActivity, the one helper without a numeric suffix.
   */
  @Override
  public void injectFAQActivity(FAQActivity activity) {
    injectFaqActivity(activity);
  }

  @Override
  public void injectDisclaimerActivity(DisclaimerActivity activity) {
    injectDisclaimerActivity2(activity);
  }

  @Override
  public void injectSubscriptionSubmitActivity(SubscriptionSubmitActivity activity) {
    injectSubscriptionSubmitActivity2(activity);
  }

  @Override
  public void injectSplashActivity(SplashActivity activity) {
    injectSplashActivity2(activity);
  }

  /**
   * Interface method for the second final-optimized-subscription variant. It routes to the helper
   * suffixed 22, keeping the two variants' view models and bindings separate.
   */
  @Override
  public void injectFinalOptimizedSubscriptionActivity2(
      FinalOptimizedSubscriptionActivity2 activity) {
    injectFinalOptimizedSubscriptionActivity22(activity);
  }

  @Override
  public void injectAboutUserGuideActivity(AboutUserGuideActivity activity) {
    injectAboutUserGuideActivity2(activity);
  }

  /**
   * Routes the filter screen to the only helper that sets two layout managers.
   */
  @Override
  public void injectFilterActivity(FilterActivity activity) {
    injectFilterActivity2(activity);
  }

  @Override
  public void injectPrivacyPolicyActivity(PrivacyPolicyActivity activity) {
    injectPrivacyPolicyActivity2(activity);
  }

  /**
   * Collects the two required inputs. Setters reject null at once, and build rejects any input
   * left unset. Setting a value twice keeps the last one, and build can be called more than once,
   * each time creating a separate injector over the same module and component.
   */
  public static final class Builder {
    private ActivityViewModelModule appModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appModule(ActivityViewModelModule appModule) {
      // checkNotNull throws NullPointerException on null, so this field is always either unset or
      // non-null, and build's later check only has to catch the unset case.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // The same null rejection as appModule, so a null app component fails here, not later inside
      // a provider method.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming the missing class if either
     * setter was never called. appModule is checked first, so when both are missing, the error
     * names ActivityViewModelModule.
     */
    public ActivityInjector build() {
      Preconditions.checkBuilderRequirement(appModule, ActivityViewModelModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ActivityComponentImpl(appModule, appComponent);
    }
  }
}
