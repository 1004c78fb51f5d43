/*
 * Injects an AppDialog with an AppDialogViewModel that a LogViewModelModule builds from services
 * of a parent AppComponent. The builder demands both inputs. Nothing is cached, so each injected
 * dialog receives its own view model, built at injection time.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.appdialog.AppDialog;
import com.ixnebex.csap.appdialog.AppDialogViewModel;
import com.ixnebex.csap.di.module.LogViewModelModule;
import com.ixnebex.csap.di.module.ProvideLogViewModelFactory;
import com.ixnebex.csap.ui.base.FragmentViewModelInjector;

import dagger.internal.Preconditions;

public final class FeatureComponent implements FeatureInjector {
    private final AppComponent appComponent;
    private final LogViewModelModule logViewModelModule;

    private FeatureComponent(LogViewModelModule logViewModelModuleParam, AppComponent appComponentParam) {
        appComponent = appComponentParam;
        logViewModelModule = logViewModelModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Passes five parent services to the module in a fixed order: scheduler provider, composite
     * disposable, network helper, analytics and common repository. Each is null-checked, so a null
     * from the parent fails here rather than inside the view model.
     */
    private AppDialogViewModel getAppDialogViewModel() {
        return ProvideLogViewModelFactory.provideLogViewModel(logViewModelModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"),
                Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Only the view model is injected, through FragmentViewModelInjector.
     */
    private AppDialog injectAppDialog(AppDialog instance) {
        FragmentViewModelInjector.injectViewModel(instance, getAppDialogViewModel());
        return instance;
    }

    /**
     * The name says feature, but the only thing this method injects is an AppDialog.
     */
    @Override
    public void injectFeature(AppDialog appDialog) {
        injectAppDialog(appDialog);
    }

    public static final class Builder {
        private LogViewModelModule logViewModelModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder logViewModelModule(LogViewModelModule module) {
            this.logViewModelModule = Preconditions.checkNotNull(module);
            return this;
        }


        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Fails if either setter was skipped, and the setters themselves already fail on null.
         */
        public FeatureInjector build() {
            Preconditions.checkBuilderRequirement(logViewModelModule, LogViewModelModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FeatureComponent(logViewModelModule, appComponent);
        }
    }
}
