/*
 * View model for the support help screen; it has no state of its own and loadScreenData does
 * nothing.
 */
package com.ixnebex.csap.ui.support;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.base.BaseViewModel;

public final class SupportHelpViewModel extends BaseViewModel {
   /**
    * Empty because this screen loads nothing.
    */
   @Override
   public void loadScreenData() {
   }

   public SupportHelpViewModel(SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable, NetworkHelper networkHelper, AppAnalytics appAnalytics, CommonRepository commonRepository) {
      super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);
   }
}
