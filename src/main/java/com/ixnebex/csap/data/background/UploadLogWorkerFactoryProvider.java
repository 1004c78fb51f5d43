/*
 * Dagger factory that builds a new UploadLogWorkerFactory on every get. It resolves the repository
 * provider at that moment, so each worker factory holds whatever repository instance the provider
 * returns then.
 */
package com.ixnebex.csap.data.background;

import com.ixnebex.csap.repository.CommonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadLogWorkerFactoryProvider implements Factory<UploadLogWorker.UploadLogWorkerFactory> {
  private final Provider<CommonRepository> commonRepository;

  public UploadLogWorkerFactoryProvider(Provider<CommonRepository> commonRepository) {
    this.commonRepository = commonRepository;
  }

  public static UploadLogWorkerFactoryProvider create(
      Provider<CommonRepository> commonRepository) {
    return new UploadLogWorkerFactoryProvider(commonRepository);
  }

  @Override
  public UploadLogWorker.UploadLogWorkerFactory get() {
    return new UploadLogWorker.UploadLogWorkerFactory(commonRepository.get());
  }
}
