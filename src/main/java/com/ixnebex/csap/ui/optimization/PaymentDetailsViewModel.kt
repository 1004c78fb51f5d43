/*
 * Fetches payment details from the subscription repository and exposes them, with a loading flag,
 * as LiveData. loadPaymentDetails picks the saved details for a batch subscription and the current
 * details otherwise, runs that call on the IO dispatcher, and posts both the result and the
 * cleared loading flag from there.
 */
package com.ixnebex.csap.ui.optimization

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaymentDetailsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(
    schedulerProvider,
    compositeDisposable,
    networkHelper,
    appAnalytics,
    commonRepository
) {

    val paymentDetails = MutableLiveData<PaymentDetails>()
    val isLoading = MutableLiveData<Boolean>()

    override fun loadScreenData() {}

    fun loadPaymentDetails(isBatchSubscription: Boolean) {
        // Set before the coroutine starts, so observers can see loading before the repository call
        // begins; postValue delivers on the main thread, and when several posts arrive quickly
        // only the latest may reach observers.
        isLoading.postValue(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                paymentDetails.postValue(
                    if (isBatchSubscription) {
                        subscriptionRepository.getSavedPaymentDetails()
                    } else subscriptionRepository.getPaymentDetails()
                )
                isLoading.postValue(false)
            }
        }
    }
}
