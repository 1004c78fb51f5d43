/*
 * Writes a DelegatingWorkerFactory into the lateinit workerFactory field of a CSAPApplication,
 * which getWorkManagerConfiguration later reads.
 */
package com.ixnebex.csap;

import com.ixnebex.csap.data.background.DelegatingWorkerFactory;

/**
 * Field injector for {@link CSAPApplication}: WorkManager reads the factory from the application.
 */
public final class ApplicationInjector {

    public static void injectWorkerFactory(CSAPApplication instance, DelegatingWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
