/*
 * Interface through which callers get the RxJava Scheduler for I/O work.
 */
package com.ixnebex.csap.core.scheduler;

import io.reactivex.Scheduler;

public interface SchedulerProvider {

    Scheduler provideIoScheduler();
}
