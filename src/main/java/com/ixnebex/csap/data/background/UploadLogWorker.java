/*
 * Background job that flushes pending logs. WorkManager builds the worker through the nested
 * factory, which gives each new worker the single repository it holds, and doWork asks that
 * repository to send its pending logs.
 */
package com.ixnebex.csap.data.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixnebex.csap.repository.CommonRepository;

import kotlin.jvm.internal.Intrinsics;

public final class UploadLogWorker extends Worker {
  private final CommonRepository commonRepository;

  public UploadLogWorker(CommonRepository commonRepository, Context appContext,
      WorkerParameters workerParams) {
    super(appContext, workerParams);
    Intrinsics.checkNotNullParameter(commonRepository, "commonRepository");
    Intrinsics.checkNotNullParameter(appContext, "appContext");
    Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    this.commonRepository = commonRepository;
  }

  @Override
  public ListenableWorker.Result doWork() {
    // Runs synchronously on WorkManager's background thread; if this throws, the exception leaves
    // doWork and no success result is returned.
    commonRepository.sendPendingLogs();
    // Success is the only result this method returns, so a run that completes normally is never
    // retried.
    ListenableWorker.Result success = ListenableWorker.Result.success();
    Intrinsics.checkNotNullExpressionValue(success, "Result.success()");
    return success;
  }

  public static final class UploadLogWorkerFactory implements WorkerFactory {
    private final CommonRepository commonRepository;

    public UploadLogWorkerFactory(CommonRepository commonRepository) {
      Intrinsics.checkNotNullParameter(commonRepository, "commonRepository");
      this.commonRepository = commonRepository;
    }

    @Override
    public Worker createWorker(Context appContext, WorkerParameters params) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      Intrinsics.checkNotNullParameter(params, "params");
      return new UploadLogWorker(commonRepository, appContext, params);
    }
  }
}
