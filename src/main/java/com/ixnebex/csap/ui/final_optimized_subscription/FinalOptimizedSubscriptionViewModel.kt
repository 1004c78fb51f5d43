/*
 * Backs a subscription summary screen by reading the selected bouquets, channels and payment
 * figures from the subscription repository on the IO dispatcher and publishing them through
 * LiveData with postValue. loadSubscription should run before addExtraFreeChannels, because it
 * sets subscription, selectedItems and freeChannelCount; without it, freeChannelCount stays 0 and
 * subscription stays null. submitSubscription works on its own, checking the repository and
 * posting a numeric status code.
 */
package com.ixnebex.csap.ui.final_optimized_subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinalOptimizedSubscriptionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    private val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository,
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    /**
     * Left empty; screen data comes from explicit calls to loadSubscription.
     */
    override fun loadScreenData() {
    }

    val loading = MutableLiveData<Boolean>()
    private val title = MutableLiveData<String?>()
    /**
     * Set only by loadSubscription: saved payment details in the optimized flow, current payment
     * details otherwise, and null before the first load or when the repository returns none.
     */
    var subscription: PaymentDetails? = null
        private set
    public val submitStatus = MutableLiveData<Int>()
    public val amount = MutableLiveData<Double>()
    public val payableAmount = MutableLiveData<Double>()
    public val discount = MutableLiveData<Double>()
    public val freeChannelsEmpty = MutableLiveData<Boolean>()
    public val maxLimitReached = MutableLiveData<Boolean>()
    public val channelLimitExceeded = MutableLiveData<Boolean>()
    /**
     * Number of channels from getChannels whose id is not among the free channels already in the
     * selection; written by loadSubscription and read by addExtraFreeChannels.
     */
    var freeChannelCount = 0

    val items = MutableLiveData<List<BouquetModel>>()
    private var selectedItems = mutableListOf<BouquetModel>()

    /**
     * Runs on the IO thread inside loadSubscription, hence postValue; a missing subscriber yields
     * an empty title and a discount of 0.0.
     */
    private fun loadLocalState() {

        val subscriber = subscriptionRepository.getCurrentSubscriber()
        title.postValue(subscriber?.type ?: "")
        discount.postValue((subscriber?.balance ?: 0.0))
    }

    fun loadSubscription(isOptimized: Boolean) {
        loading.postValue(true)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                loadLocalState()

                // Stays -1.0 when no payment details are found, and that value is posted to amount
                // unchanged.
                var optimizedAmount: Double = -1.0
                // Reset on every load so repeated calls do not add the same items twice.
                selectedItems = mutableListOf()
                if (isOptimized) {
                    selectedItems.addAll(
                        subscriptionRepository.getOptimizedCurrentList()?.toMutableList() ?: mutableListOf()
                    )
                    subscription = subscriptionRepository.getSavedPaymentDetails()
                    optimizedAmount = subscription?.netPayableAmount ?: -1.0
                    Logger.instance.logError(
                        "FinalOptimizedSubscriptionViewModel",
                        "loadSubscription() - optimized amount - $optimizedAmount"
                    )
                } else {
                    val nonOptimizedAmount = subscriptionRepository.getCurrentSubscriptionList()?.toMutableList()
                    val optimizedData = subscriptionRepository.getNewSubscriptionList()?.toMutableList()
                    // Current items come before newly added ones, and the sort below sets the final
                    // order.
                    selectedItems.addAll(nonOptimizedAmount ?: mutableListOf())
                    selectedItems.addAll(optimizedData ?: mutableListOf())
                    subscription = subscriptionRepository.getPaymentDetails()
                    optimizedAmount = subscription?.netPayableAmount ?: -1.0
                    Logger.instance.logError(
                        "FinalOptimizedSubscriptionViewModel",
                        "loadSubscription() - non optimized amount - $optimizedAmount"
                    )
                }
                amount.postValue(optimizedAmount)
                // Falls back to 0.0 when no payment details were loaded.
                payableAmount.postValue(subscription?.totalNCF ?: 0.0)

                // SHOW MODIFIED LIST ON SUMMARY SCREEN
                selectedItems = SubscriptionDataUtils.sortSubscriptions(2, selectedItems.toMutableList()).toMutableList()
                // Posted after sorting, so observers only ever see the sorted order.
                items.postValue(selectedItems)

                Logger.instance.logError(
                    "FinalOptimizedSubscriptionViewModel",
                    "loadSubscription() - item count - ${selectedItems.size}"
                )

                // GET FREE CHANNELS
                val freeChannelIds = mutableSetOf<Long>()

                // A channel counts as free when its price is at or below zero. Ids come from
                // standalone channels and from channels inside each selected bouquet, and the set
                // keeps one copy of each. For example, channel 5 selected free on its own and also
                // free inside a bouquet adds a single id.
                val freeChannels = selectedItems.filterIsInstance<Channel>().filter {
                    it.price.toDouble() <= 0.0
                }
                freeChannelIds.addAll(freeChannels.map { it.channelId })

                selectedItems.filterIsInstance<Bouquet>().forEach { bouquet ->
                    freeChannelIds.addAll(bouquet.channels.filter {
                        it.price.toDouble() <= 0.0
                    }.map { it.channelId })
                }

                // Channels not already included for free in the selection
                val freeChannelList =
                    subscriptionRepository.getChannels().filter { !freeChannelIds.contains(it.channelId) }

                // For example, with 10 channels from getChannels and 3 of their ids already free
                // in the selection, the count is 7.
                freeChannelCount = freeChannelList.size

                // Posted after freeChannelCount is set, so an observer reacting to loading
                // becoming false reads the new count.
                loading.postValue(false)
            }
        }
    }

    fun addExtraFreeChannels() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Checked in order: a zero count wins over the channel total. With a count of 3,
                // totalChannels of 200 posts maxLimitReached and 150 posts channelLimitExceeded.
                if (freeChannelCount == 0) {
                    freeChannelsEmpty.postValue(true)
                } else if (subscription?.totalChannels == 200) {
                    maxLimitReached.postValue(true)
                    sendInformativeLog("fta_maxlimit_reached")
                } else {
                    channelLimitExceeded.postValue(true)
                }
            }
        }
    }

    fun submitSubscription(isOptimized: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                // Stays 1 unless an existing request gives 17 or an unchanged subscription gives
                // 40; only in that default case are the saved extra free channels cleared by
                // saving an empty list.
                var status = 1

                val roomPayment = subscriptionRepository.getCurrentOfferingSummary()

                if (roomPayment != null && roomPayment.isExistingRequest) {
                    status = 17
                } else if (subscriptionRepository.hasNoSubscriptionChange(isOptimized)) {
                    status = 40
                } else {
                    subscriptionRepository.saveSelectedExtraFreeChannels(mutableListOf())
                }

                submitStatus.postValue(status)
            }
        }
    }
}
