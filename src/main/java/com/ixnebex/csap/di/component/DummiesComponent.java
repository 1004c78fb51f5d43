/*
 * Injects a DummiesFragment with its view model, layout manager and adapter. Shared services come
 * from a parent AppComponent and screen-specific pieces come from a DummiesModule, and both must
 * be given to the builder before build. Nothing is cached: each injection asks the module and the
 * parent component afresh, so injecting two fragments gives each its own view model and
 * DummyCallRepository.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.di.module.DummiesModule;
import com.ixnebex.csap.di.module.ProvideDummiesAdapterFactory;
import com.ixnebex.csap.di.module.ProvideDummiesViewModelFactory;
import com.ixnebex.csap.di.module.ProvideLinearLayoutManagerFactory;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.ui.base.DialogViewModelInjector;
import com.ixnebex.csap.ui.dummies.DummiesFragment;
import com.ixnebex.csap.ui.dummies.DummiesFragmentSetter;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;

import dagger.internal.Preconditions;

public final class DummiesComponent implements DummiesInjector {
    private final AppComponent appComponent;
    private final DummiesModule dummiesModule;

    private DummiesComponent(DummiesModule dummiesModuleParam, AppComponent appComponentParam) {
        appComponent = appComponentParam;
        dummiesModule = dummiesModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }


    /**
     * Every parent accessor is wrapped in checkNotNull, so a null from AppComponent fails here
     * with a NullPointerException rather than surfacing later inside the view model. With
     * AppComponentImpl as the parent, getSubscriptionManager builds a new CommonRepository, so
     * each view model gets its own.
     */
    private DummiesViewModel getDummiesViewModel() {
        return ProvideDummiesViewModelFactory.provideDummiesViewModel(dummiesModule, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), getDummyCallRepository(), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
    }


    /**
     * Builds a new repository for each view model, on top of the parent's ServerApi and
     * DatabaseService.
     */
    private DummyCallRepository getDummyCallRepository() {
        return new DummyCallRepository(Preconditions.checkNotNull(appComponent.getRepository(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getDatabaseService(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Sets the view model first, then the layout manager and the adapter from the module. The
     * module methods are called once per injection, so fragments share an adapter or layout
     * manager only if the module returns the same objects.
     */
    private DummiesFragment injectFragment(DummiesFragment instance) {
        DialogViewModelInjector.injectViewModel(instance, getDummiesViewModel());
        DummiesFragmentSetter.setLayoutManager(instance, ProvideLinearLayoutManagerFactory.provideLinearLayoutManager(dummiesModule));
        DummiesFragmentSetter.setAdapter(instance, ProvideDummiesAdapterFactory.provideDummiesAdapter(dummiesModule));
        return instance;
    }

    @Override
    public void injectDummies(DummiesFragment instance) {
        injectFragment(instance);
    }

    public static final class Builder {
        private DummiesModule dummiesModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder dummiesModule(DummiesModule module) {
            this.dummiesModule = Preconditions.checkNotNull(module);
            return this;
        }


        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public DummiesInjector build() {
            Preconditions.checkBuilderRequirement(dummiesModule, DummiesModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DummiesComponent(dummiesModule, appComponent);
        }
    }
}
