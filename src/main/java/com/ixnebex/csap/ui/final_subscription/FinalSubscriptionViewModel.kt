/*
 * Prepares the final review of a subscription change: it reads the new, original and current item
 * lists from SubscriptionRepository, publishes a count and price total for each through LiveData,
 * then asks the repository for the final price of the new items plus the current items not in the
 * original list. loadScreenData runs the coroutine fetch on Dispatchers.IO first and the RxJava
 * price request second, because the price parameters are built from a list that the fetch assigns.
 * Removing a new item snapshots the list, saves the shorter list and re-prices it, restoring the
 * snapshot if pricing fails. A successful price yields the PaymentDetails that the final save step
 * writes back before posting a navigation value.
 */
package com.ixnebex.csap.ui.final_subscription

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.model.SubscriptionItemCount
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.Event
import com.ixnebex.csap.utils.common.SubscriptionDataUtils

import io.reactivex.Single

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.Callable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinalSubscriptionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    private val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(
    schedulerProvider,
    compositeDisposable,
    networkHelper,
    appAnalytics,
    commonRepository
) {

    /**
     * Assigned only inside calculateCurrentTotal; reading it earlier throws
     * UninitializedPropertyAccessException, which is why the price request waits for the fetch.
     */
    private lateinit var currentSubscriptionListModified: MutableList<BouquetModel>
    /**
     * Filled from getRemovedSubscriptionList; it is the list that current items are checked
     * against when building the current totals.
     */
    private var originalSubscriptionList: MutableList<BouquetModel>? = null
    private var finalSubscription: PaymentDetails? = null
    /**
     * Mutated in place by removeItemFromNewSubscription2 and updateNewSubscription, so its
     * contents can differ from what was first loaded.
     */
    private var newSubscriptionList: MutableList<BouquetModel>? = null

    val newSubscriptionListLiveData = MutableLiveData<List<BouquetModel>>()
    val newSubscriptionCount = MutableLiveData<Int>()
    val newSubscriptionTotal = MutableLiveData<Double>()
    val emptySubscriptionFlag = MutableLiveData<Boolean>()

    val originalSubscriptionListLiveData = MutableLiveData<List<BouquetModel>>()
    val originalSubscriptionCount = MutableLiveData<Int>()
    val originalSubscriptionTotal = MutableLiveData<Double>()

    val currentSubscriptionListLiveData = MutableLiveData<List<BouquetModel>>()
    val currentSubscriptionCount = MutableLiveData<Int>()
    val currentSubscriptionTotal = MutableLiveData<Double>()

    val totalPriceLiveData = MutableLiveData<Double>()
    val grandTotalLiveData = MutableLiveData<Double>()

    val subscriptionResultLiveData = MutableLiveData<Event<PaymentDetails>>()
    val subscriptionNameLiveData = MutableLiveData<String>()
    val priceLiveData = MutableLiveData<Double>()

    val isEnabledLiveData = MutableLiveData<Boolean>()
    val navigationEventLiveData = MutableLiveData<Int>()
    /**
     * Recomputed before every price request and later saved as is, so it reflects the item lists
     * at the last request.
     */
    var priceParameters = SubscriptionItemCount()
        private set
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Matches by id only within the same type, so a Bouquet and a Channel never match each other;
     * a null original list makes every item count as not contained.
     */
    private fun containsSubscriptionItem(item: BouquetModel): Boolean {
        return originalSubscriptionList?.any { searchItem ->
            (searchItem is Bouquet && item is Bouquet && searchItem.bouquetId == item.bouquetId)
                    || (searchItem is Channel && item is Channel && searchItem.channelId == item.channelId)
        } == true
    }

    /**
     * Runs on the IO dispatcher, so every LiveData here is updated with postValue. Both lists are
     * loaded before calculateCurrentTotal because its filtering reads originalSubscriptionList.
     */
    suspend fun fetchSubscriptionData() = withContext(Dispatchers.IO) {

        newSubscriptionList = subscriptionRepository.getNewSubscriptionList()?.toMutableList()
        originalSubscriptionList = subscriptionRepository.getRemovedSubscriptionList()?.toMutableList()

        loadSubscriptionInfo()

        val newTotal = calculateNewTotal()
        // Its return value is ignored: only its LiveData is used, and the grand total adds just
        // the current and new totals.
        calculateOriginalTotal()
        val currentTotal = calculateCurrentTotal()

        grandTotalLiveData.postValue(currentTotal + newTotal)
    }

    override fun loadScreenData() {
        viewModelScope.launch {
            // This must finish first, because fetchFinalPrice reads
            // currentSubscriptionListModified, which is assigned during it.
            fetchSubscriptionData()
            fetchFinalPrice()
        }
    }

    // On failure, restores the new subscription list as it was before the last removal.
    private fun updateNewSubscription(value: Boolean) {
        // The success path recomputes the new totals after a removal and adds the last applied
        // current total, 0.0 if none was posted yet.
        if (value) {
            if (newSubscriptionList?.isEmpty() == true)
                emptySubscriptionFlag.postValue(true)
            grandTotalLiveData.postValue((currentSubscriptionTotal.value ?: 0.0) + calculateNewTotal())
        } else {
            // Copies the snapshot back into the same list object and saves it, so later reads see
            // the list as it was before the removal.
            newSubscriptionList?.clear()
            newSubscriptionList?.addAll(removedSubscriptionList)
            subscriptionRepository.saveNewSubscription(newSubscriptionList!!)
        }
    }

    private fun updatePriceParameters() {
        // Counts the current items left after filtering plus the new items; a null new list adds
        // nothing.
        priceParameters = SubscriptionDataUtils.countSubscriptions(
            currentSubscriptionListModified.plus(newSubscriptionList ?: emptyList())
        )
    }

    private fun fetchFinalPrice(revertChanges: Boolean = false) {
        // With no connection it returns before showing loading or reverting anything.
        if (!checkNetworkConnection()) return

        var success = false
        loadingLiveData.postValue(true)
        // The Callable runs on the IO scheduler, so the parameters are rebuilt and the request
        // made off the main thread; there is no observeOn, so the callbacks also run there and use
        // postValue.
        compositeDisposable.add(Single.fromCallable(Callable {
            updatePriceParameters()
            subscriptionRepository.fetchFinalPrice(false, priceParameters, false)
        })
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .subscribe(
                { response ->
                    loadingLiveData.postValue(false)
                    val body = response.body()
                    val code = response.code()

                    // The HTTP status is checked first, then the status inside the body; only 200
                    // in both builds the payment details.
                    when (code) {
                        200 -> {
                            when (body?.status) {
                                200 -> {
                                    // The HD and SD channel counts come from the local
                                    // priceParameters, the other figures from the response body.
                                    finalSubscription = PaymentDetails(
                                        body!!.totalPaidChannels,
                                        body.totalFreeChannels,
                                        priceParameters.totalHDChannel,
                                        priceParameters.totalSDChannel,
                                        body.totalChannels,
                                        body.amount,
                                        body.ncf,
                                        body.gst,
                                        body.gstValue,
                                        body.entertainmentTax,
                                        body.entertainmentTaxValue,
                                        body.subscriptionPrice
                                    )
                                    totalPriceLiveData.postValue(body.subscriptionPrice)
                                    // The value 160 is only a threshold for sending an
                                    // informational log; the price is still accepted.
                                    if (body.ncf > 160) sendInformativeLog("invalid_ncf", info = "ncf=${body.ncf}")
                                    success = true
                                }
                                402 -> errorCodeLiveData.postValue(11)
                                502 -> errorCodeLiveData.postValue(
                                    28
                                )
                                503 -> errorCodeLiveData.postValue(
                                    29
                                )
                                else -> mapHttpCodeToError(body?.status)
                            }
                            // Any body status other than 200 is logged and treated as failure; a
                            // null body skips this log and leaves success false.
                            if (body != null && body.status != 200) {
                                sendTraiErrorLog(body.status, "change", response = response)
                                success = false
                            }

                        }
                        else -> {
                            // Non-200 HTTP codes go to the shared mapping and an HTTP error log.
                            mapHttpCodeToError(code)
                            sendHttpErrorLog("change", response = response)
                            success = false
                        }
                    }
                    // Only removals pass revertChanges, so the initial load never restores or
                    // recomputes the new list.
                    if (revertChanges) updateNewSubscription(success)
                },
                {
                    loadingLiveData.postValue(false)
                    handleNetworkErrorDialog(it)
                    Logger.instance.logError("FinalSubscriptionViewModel", "fetchFinalPrice() - $it")
                    it.printStackTrace()
                    sendNormalErrorLog("change", throwable = it)
                    // A thrown error is always a failure, so a pending removal is rolled back.
                    if (revertChanges) updateNewSubscription(false)
                }
            ))
    }

    private fun loadSubscriptionInfo() {
        val currentSubscriber = subscriptionRepository.getCurrentSubscriber()
        // A missing subscriber leaves an empty name and a 0.0 price.
        subscriptionNameLiveData.postValue(currentSubscriber?.type ?: "")
        priceLiveData.postValue(currentSubscriber?.balance ?: 0.0)
    }

    // Totals the current subscription items that are not part of the original subscription.
    private fun calculateCurrentTotal(): Double {
        // Resets the list, count and total first so stale values are cleared even when the
        // repository returns no summary.
        currentSubscriptionListLiveData.postValue(arrayListOf())
        var total = 0.0
        var count: Int = 0
        currentSubscriptionCount.postValue(0)
        currentSubscriptionTotal.postValue(0.0)

        val currentSubscription = subscriptionRepository.getCurrentOfferingSummary()?.subscriptionList
        // Each call creates a new list, so repeated fetches do not accumulate items.
        currentSubscriptionListModified = arrayListOf()
        currentSubscription?.let { subscriptionItems ->
            subscriptionItems.filterIsInstance<Channel>().forEach {
                if (!containsSubscriptionItem(it)) {
                    count++
                    total += it.price.toDouble()
                    currentSubscriptionListModified.add(it)
                }
            }
            subscriptionItems.filterIsInstance<Bouquet>().forEach {
                if (!containsSubscriptionItem(it)) {
                    // A bouquet adds its number of channels to the count but its own bouquet
                    // price, not the sum of its channels' prices.
                    count += it.channels.size
                    total += it.bouquetPrice.toDouble()
                    currentSubscriptionListModified.add(it)
                }
            }
            // The filtered list is saved even when empty, but only if a summary was returned.
            subscriptionRepository.saveModifiedSubscription(currentSubscriptionListModified)
            currentSubscriptionListLiveData.postValue(
                SubscriptionDataUtils.sortSubscriptions(2, currentSubscriptionListModified)
            )

            currentSubscriptionCount.postValue(count)
            currentSubscriptionTotal.postValue(total)
        }

        return total
    }

    /**
     * Channels count one each and bouquets count their channels; for example two channels priced
     * 10 and 15 plus one 5-channel bouquet priced 50 give count 7 and total 75.0.
     */
    private fun calculateNewTotal(): Double {
        newSubscriptionListLiveData.postValue(arrayListOf())
        var total = 0.0
        var count: Int = 0
        newSubscriptionCount.postValue(0)
        newSubscriptionTotal.postValue(0.0)

        val newSubscription = newSubscriptionList
        newSubscription?.let {
            newSubscriptionListLiveData.postValue(SubscriptionDataUtils.sortSubscriptions(2, newSubscription))

            newSubscription.filterIsInstance<Channel>().forEach {
                count++
                total += it.price.toDouble()
            }
            newSubscription.filterIsInstance<Bouquet>().forEach {
                count += it.channels.size
                total += it.bouquetPrice.toDouble()
            }

            newSubscriptionCount.postValue(count)
            newSubscriptionTotal.postValue(total)
        }
        return total

    }

    /**
     * Totals the original list the same way as the new list, without any filtering.
     */
    private fun calculateOriginalTotal(): Double {
        originalSubscriptionListLiveData.postValue(arrayListOf())
        var total = 0.0
        var count: Int = 0
        originalSubscriptionCount.postValue(0)
        originalSubscriptionTotal.postValue(0.0)

        val originalSubscription = originalSubscriptionList
        originalSubscription?.let {
            originalSubscriptionListLiveData.postValue(
                SubscriptionDataUtils.sortSubscriptions(
                    2,
                    originalSubscription
                )
            )

            originalSubscription.filterIsInstance<Channel>().forEach {
                count++
                total += it.price.toDouble()
            }
            originalSubscription.filterIsInstance<Bouquet>().forEach {
                count += it.channels.size
                total += it.bouquetPrice.toDouble()
            }

            originalSubscriptionCount.postValue(count)
            originalSubscriptionTotal.postValue(total)
        }
        return total
    }

    /**
     * Holds a copy of the new list as it was just before the latest removal; updateNewSubscription
     * restores from it on failure.
     */
    private val removedSubscriptionList = arrayListOf<BouquetModel>()

    fun removeItemFromNewSubscription2(subscriptionItem: BouquetModel) {
        // A null new list makes the call do nothing.
        newSubscriptionList?.let { list ->
            removedSubscriptionList.clear()
            // The copy is taken before the removal so the full list can be restored.
            removedSubscriptionList.addAll(list)

            // remove drops the first element equal to the item; when nothing matches, nothing is
            // saved or re-priced.
            if (list.remove(subscriptionItem)) {
                subscriptionRepository.saveNewSubscription(list)
                fetchFinalPrice(true)
            } else {
                Logger.instance.logError("FinalSubscriptionViewModel", "removeItemFromNewSubscription() - item not removed.")
            }
        }
    }

    /**
     * Relies on finalSubscription having been set by a successful price response; the non-null
     * assertion throws otherwise.
     */
    fun saveSubscriptionDetailsAndProceedWithOptimization() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                subscriptionRepository.savePaymentDetails(finalSubscription!!)
                subscriptionRepository.saveSubscriptionItemCount(priceParameters)
                // With a saved offering it posts 41 and clears the offering-changed flag;
                // otherwise it posts 1 and leaves the flag untouched.
                if (subscriptionRepository.hasSavedOffering()) {
                    navigationEventLiveData.postValue(41)
                    subscriptionRepository.setOfferingChanged(false)
                } else
                    navigationEventLiveData.postValue(1)
            }
        }

    }


}
