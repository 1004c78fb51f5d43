/*
 * Injects a DummyViewHolder with a newly built DummyItemViewModel and a lifecycle owner, where the
 * view model draws its services from a parent AppComponent. The LifecycleRegistry comes from a
 * ViewHolderLifecycleModule and is cached for the life of this component. Every holder injected
 * through the same instance therefore receives the same registry, while each holder gets its own
 * view model. The builder requires both the module and the parent component.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.di.module.ProvideLifecycleFactory;
import com.ixnebex.csap.di.module.ViewHolderLifecycleModule;
import com.ixnebex.csap.ui.base.ViewModelLifecycleInjector;
import com.ixnebex.csap.ui.dummies.DummyItemViewModel;
import com.ixnebex.csap.ui.dummies.DummyViewHolder;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DummyFragmentComponent implements DummyFragmentInjector {
    private final AppComponent appComponent;
    /**
     * Double-checked, so the module's lifecycle is created on first injection and reused
     * afterwards.
     */
    private Provider<androidx.lifecycle.LifecycleRegistry> lifecycle;

    /**
     * The module is not stored; it is read only while initialize builds the lifecycle provider.
     */
    private DummyFragmentComponent(ViewHolderLifecycleModule viewHolderLifecycleModuleParam, AppComponent appComponentParam) {
        appComponent = appComponentParam;
        initialize(viewHolderLifecycleModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Takes five parent services, each null-checked, so a null fails here with a
     * NullPointerException. For example, injecting two holders calls this twice and produces two
     * separate view models.
     */
    private DummyItemViewModel getDummyItemViewModel() {
        return new DummyItemViewModel(Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getApiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfig(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(
                appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private void initialize(ViewHolderLifecycleModule viewHolderLifecycleModuleParam, AppComponent appComponentParam) {
        this.lifecycle = DoubleCheck.provider(ProvideLifecycleFactory.create(viewHolderLifecycleModuleParam));
    }

    /**
     * Sets the new view model and then the shared lifecycle registry as the holder's lifecycle
     * owner.
     */
    private DummyViewHolder injectViewHolder(DummyViewHolder instance) {
        ViewModelLifecycleInjector.injectViewModel(instance, getDummyItemViewModel());
        ViewModelLifecycleInjector.injectLifecycleOwner(instance, lifecycle.get());
        return instance;
    }

    /**
     * Despite its name, this method takes a view holder, not a fragment.
     */
    @Override
    public void injectDummyFragment(DummyViewHolder dummyViewHolder) {
        injectViewHolder(dummyViewHolder);
    }

    public static final class Builder {
        private ViewHolderLifecycleModule viewHolderLifecycleModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder viewHolderLifecycleModule(ViewHolderLifecycleModule module) {
            this.viewHolderLifecycleModule = Preconditions.checkNotNull(module);
            return this;
        }


        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public DummyFragmentInjector build() {
            Preconditions.checkBuilderRequirement(viewHolderLifecycleModule, ViewHolderLifecycleModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DummyFragmentComponent(viewHolderLifecycleModule, appComponent);
        }


    }
}
