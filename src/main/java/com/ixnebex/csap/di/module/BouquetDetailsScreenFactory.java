/*
 * Builds the bouquet details view model by handing six dependencies to ActivityViewModelModule and
 * rejecting a null result with NullPointerException. There is no Factory instance here, only a
 * static call, so the caller must already hold every dependency.
 */
package com.ixnebex.csap.di.module;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.SubscriptionRepository;
import com.ixnebex.csap.ui.bouquet_details.BouquetDetailsViewModel;
import dagger.internal.Preconditions;

public final class BouquetDetailsScreenFactory {
  public static BouquetDetailsViewModel provideBouquetDetailsScreen(
      ActivityViewModelModule instance, SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkService,
      SubscriptionRepository subscriptionRepository, AppAnalytics coreService,
      CommonRepository commonRepository) {
    // The module's method decides how the six dependencies are combined; this line only forwards
    // them and checks the result.
    return Preconditions.checkNotNull(instance.provideBouquetDetailsViewModel(schedulerProvider, compositeDisposable, networkService, subscriptionRepository, coreService, commonRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
