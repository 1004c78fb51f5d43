/*
 * Loads the subscription summary, the chosen channel list and its payment details from
 * SubscriptionRepository on the IO dispatcher, and publishes them through LiveData for the screen
 * to observe. loadSubscription builds the channel list from either the optimised source or the
 * current plus new lists, adds any extra free channels, sorts the result and posts it. It also
 * keeps the loaded PaymentDetails in subscription, which the extra-channel counts modify in place.
 * processSubmitSubscription reads repository state only and posts a numeric status code through
 * channelCount.
 */
package com.ixnebex.csap.ui.final_optimized_subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinalOptimizedSubscriptionViewModel2(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    private val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) :
    BaseViewModel(
        schedulerProvider = schedulerProvider,
        compositeDisposable = compositeDisposable,
        networkHelper = networkHelper,
        appAnalytics = appAnalytics,
        commonRepository = commonRepository
    ) {

    val loading = MutableLiveData<Boolean>()
    val planName = MutableLiveData<String>()
    val channelCount = MutableLiveData<Int>()

    val amount = MutableLiveData<Double>()
    val balance = MutableLiveData<Double>()

    val channels = MutableLiveData<MutableList<BouquetModel>>()

    /**
     * Only this class assigns it, from the IO thread in loadSubscription; it stays null until that
     * call finds payment details.
     */
    var subscription: PaymentDetails? = null
        private set

    private var selectedChannels: MutableList<BouquetModel> = arrayListOf()

    override fun loadScreenData() {
    }

    private fun updateSummary() {
        // A missing subscriber posts an empty plan name and a 0.0 balance rather than null.
        val currentSubscriber = subscriptionRepository.getCurrentSubscriber()
        planName.postValue(currentSubscriber?.type ?: "")
        balance.postValue(currentSubscriber?.balance ?: 0.0)
    }

    fun loadSubscription(isOptimised: Boolean) {
        loading.postValue(true)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                updateSummary()

                // Stays -1.0 when no payment details are saved, so observers of amount receive
                // -1.0 instead of null.
                var totalAmount = -1.0
                // A fresh list on each call keeps repeated loads from stacking channels onto the
                // previous result.
                selectedChannels = arrayListOf()

                if (isOptimised) {
                    selectedChannels.addAll(
                        subscriptionRepository.getOptimizedCurrentList()?.toMutableList().orEmpty()
                    )
                    subscription = subscriptionRepository.getSavedPaymentDetails()
                    totalAmount = subscription?.netPayableAmount ?: -1.0

                    Logger.instance.logError(
                        "FinalOptimizedSubscriptionViewModel2",
                        "loadSubscription() - optimized amount - $totalAmount"
                    )
                } else {
                    selectedChannels.addAll(
                        subscriptionRepository.getCurrentSubscriptionList()?.toMutableList().orEmpty()
                    )
                    // The non-optimised list is the current list followed by the newly added
                    // list. The order does not matter, since the list is sorted before it is
                    // posted.
                    selectedChannels.addAll(
                        subscriptionRepository.getNewSubscriptionList()?.toMutableList().orEmpty()
                    )
                    subscription = subscriptionRepository.getPaymentDetails()

                    totalAmount = subscription?.netPayableAmount ?: -1.0
                    Logger.instance.logError(
                        "FinalOptimizedSubscriptionViewModel2",
                        "loadSubscription() - non optimized amount - $totalAmount"
                    )
                }

                val extraFreeChannels = subscriptionRepository.getExtraFreeChannels()
                if (extraFreeChannels != null) {
                    selectedChannels.addAll(extraFreeChannels)

                    Logger.instance.logError(
                        "FinalOptimizedSubscriptionViewModel2",
                        "loadSubscription() - extra free channel count - ${extraFreeChannels.size}"
                    )

                    // The counts are raised in place on the stored PaymentDetails, for example 5
                    // free channels plus 3 extra gives 8. A null count becomes 0, and nothing is
                    // assigned when subscription is null.
                    subscription?.totalFreeChannels = subscription?.totalFreeChannels?.plus(
                        extraFreeChannels.size
                    ) ?: 0

                    subscription?.totalChannels = subscription?.totalChannels?.plus(
                        extraFreeChannels.size
                    ) ?: 0
                }

                // The amount is posted before the sorted channels, so observers can see it first.
                amount.postValue(totalAmount)

                // Sorts a copy with mode 2, then replaces selectedChannels with the sorted list,
                // which is the one posted.
                selectedChannels = SubscriptionDataUtils.sortSubscriptions(
                    2,
                    selectedChannels.toMutableList()
                ).toMutableList()
                channels.postValue(selectedChannels)

                loading.postValue(false)
            }
        }
    }

    fun processSubmitSubscription(isOptimised: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val offeringSubmission = subscriptionRepository.getCurrentOfferingSummary()
                // status code handed to the observer
                channelCount.postValue(
                    when {
                        // The existing-request check comes first, so hasNoSubscriptionChange is
                        // only queried when that check fails. The value 1 is posted when neither
                        // case holds.
                        offeringSubmission?.isExistingRequest == true -> 17
                        subscriptionRepository.hasNoSubscriptionChange(isOptimised) -> 40
                        else -> 1
                    }
                )
            }
        }
    }

}
