/*
 * Sets the repository, CompositeDisposable and scheduler fields of an existing FCMService from
 * outside the class, one static method per field. Each call assigns the field directly with no
 * null check, so whatever is passed, null included, replaces the previous value.
 */
package com.ixnebex.csap.data.service;

import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;

/**
 * Field injectors for {@link FCMService}.
 */
public final class FCMServiceInjector {

    public static void injectCommonRepository(FCMService instance, CommonRepository commonRepository) {
        instance.commonRepository = commonRepository;
    }

    public static void injectCompositeDisposable(FCMService instance, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        instance.compositeDisposable = compositeDisposable;
    }

    public static void injectSchedulerProvider(FCMService instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
