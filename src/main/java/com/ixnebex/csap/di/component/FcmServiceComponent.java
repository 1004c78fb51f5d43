/*
 * Injects an FCMService with three services taken from a parent AppComponent: a CommonRepository,
 * a SchedulerProvider and a CompositeDisposable. The setters come from FCMServiceInjector in the
 * service package, which is a different type from the FcmServiceInjector interface this class
 * implements. The parent component is the only required builder input.
 */
package com.ixnebex.csap.di.component;

import com.ixnebex.csap.data.service.FCMService;
import com.ixnebex.csap.data.service.FCMServiceInjector;

import dagger.internal.Preconditions;

public final class FcmServiceComponent implements FcmServiceInjector {
    private final AppComponent appComponent;

    private FcmServiceComponent(AppComponent appComponentParam) {
        appComponent = appComponentParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each value is null-checked before it is set, and with AppComponentImpl as the parent, every
     * injection receives a newly constructed CommonRepository.
     */
    private FCMService injectService(FCMService instance) {
        FCMServiceInjector.injectCommonRepository(instance, Preconditions.checkNotNull(appComponent.getSubscriptionManager(), "Cannot return null from a non-@Nullable component method"));
        FCMServiceInjector.injectSchedulerProvider(instance, Preconditions.checkNotNull(appComponent.getSessionManager(), "Cannot return null from a non-@Nullable component method"));
        FCMServiceInjector.injectCompositeDisposable(instance, Preconditions.checkNotNull(appComponent.getNetworkHelper(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void injectFcmService(FCMService fcmService) {
        injectService(fcmService);
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        public FcmServiceInjector build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FcmServiceComponent(appComponent);
        }
    }
}
