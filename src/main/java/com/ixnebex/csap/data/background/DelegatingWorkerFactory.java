/*
 * Routes WorkManager's worker creation to app-specific factories keyed by worker class.
 * createWorker loads the requested class by name, scans the map for a key assignable to that
 * class, and asks that entry's provider for a factory that builds the worker. The map is supplied
 * at construction and is only read afterwards. Any failure, including a name that cannot be loaded
 * or no matching entry, is rethrown unchecked to the caller.
 */
package com.ixnebex.csap.data.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import javax.inject.Provider;

public final class DelegatingWorkerFactory extends androidx.work.WorkerFactory {
  private final Map<Class<? extends Worker>, Provider<WorkerFactory>> workerFactories;

  public DelegatingWorkerFactory(
      Map<Class<? extends Worker>, Provider<WorkerFactory>> workerFactories) {
    Intrinsics.checkNotNullParameter(workerFactories, "workerFactories");
    this.workerFactories = workerFactories;
  }

  @Override
  public ListenableWorker createWorker(Context appContext, String workerClassName,
      WorkerParameters workerParameters) {
    try {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
      Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
      Map.Entry foundWorkerFactoryEntry = null;
      // Map iteration order decides which entry wins when several keys are subclasses of the named
      // class, because the first match ends the scan.
      for (Object e : workerFactories.entrySet()) {
        Map.Entry it = (Map.Entry) e;
        if (Class.forName(workerClassName).isAssignableFrom((Class) it.getKey())) {
          foundWorkerFactoryEntry = it;
          break;
        }
      }
      // A matching entry whose provider is null is handled the same way as no match.
      if (foundWorkerFactoryEntry != null && (Provider) foundWorkerFactoryEntry.getValue() != null) {
        return ((Provider<WorkerFactory>) foundWorkerFactoryEntry.getValue()).get().createWorker(appContext, workerParameters);
      } else {
        throw new IllegalArgumentException("unknown worker class name: " + workerClassName);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions such as ClassNotFoundException without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
