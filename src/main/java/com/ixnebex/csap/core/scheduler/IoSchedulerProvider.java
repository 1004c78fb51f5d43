/*
 * SchedulerProvider implementation that returns RxJava's shared I/O scheduler, a thread pool that
 * grows for blocking work.
 */
package com.ixnebex.csap.core.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class IoSchedulerProvider implements SchedulerProvider {

    @Override public Scheduler provideIoScheduler() {
        Scheduler scheduler = Schedulers.io();
        return scheduler;
    }
}
