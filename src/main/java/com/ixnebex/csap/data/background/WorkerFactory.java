/*
 * Builds a Worker from a context and WorkManager parameters, so that creation can be delegated per
 * worker class.
 */
package com.ixnebex.csap.data.background;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public interface WorkerFactory {
  Worker createWorker(Context appContext, WorkerParameters params);
}
