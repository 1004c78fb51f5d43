package com.ixnebex.csap.ui.summary

import androidx.lifecycle.r
import androidx.lifecycle.viewModelScope

import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Summary
import com.ixnebex.csap.response.CurrentSubscriptionResponse
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.DateUtils

import e.a.i_2
import e.a.n.c_2

import j.t

import java.util.concurrent.Callable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SummaryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: e.a.l.a,
    networkHelper: NetworkHelper,
    userRepository: AuthRepository,
    val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    val summary = r<Summary>()
    val emptySummary = r<Summary>()
    val message = r<String>()
    val loading = r<Boolean>()
    val purchaseEnabled = r<Boolean>()
    val statusCode = r<Int>()
    val planType = r<Int>()

    private var planRequired = false
    private var needsRefresh = false

    var currentSubscription: CurrentSubscriptionResponse? = null

    private fun launchSuccessHandling(response: CurrentSubscriptionResponse, purchaseEnabled: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Flags from an earlier failed load are reset so onActionClicked follows this
                // result.
                this@SummaryViewModel.planRequired = false
                this@SummaryViewModel.needsRefresh = false
                this@SummaryViewModel.currentSubscription = response

                val activeDate = DateUtils.instance.formatTimestamp(response.activationDate)
                // Bouquets and channels of the current plan are shown together, all marked as added
                val userCurrentSubscriptions = ArrayList<BouquetModel>()
                // Bouquets are listed before channels; a null list of either is skipped.
                currentSubscription?.let {
                    it.bouquets?.forEach { bouquet ->
                        bouquet.isAdded = true
                        userCurrentSubscriptions.add(bouquet)
                    }
                    it.channels?.forEach { channel ->
                        channel.isAdded = true
                        userCurrentSubscriptions.add(channel)
                    }
                }
                // Missing update text and request flag default to "" and false.
                val menuUpdatedOn = response.menuUpdateOn ?: ""
                val isExistingRequest = response.isExistingRequest ?: false
                val totalBouquet = response.totalBouquet
                val totalChannels = response.totalChannels
                val totalAlacarte = response.totalAlacarte
                val totalFreeChannels = response.totalFreeChannels
                val totalPaidChannels = response.totalPaidChannels
                val availableBalanceInAccount = response.availbalance
                val subscriptionPrice = response.subscriptionPrice
                val finalSummary = Summary(
                    menuUpdatedOn,
                    isExistingRequest,
                    totalBouquet,
                    totalChannels,
                    totalAlacarte,
                    totalFreeChannels,
                    totalPaidChannels,
                    activeDate,
                    subscriptionPrice,
                    availableBalanceInAccount,
                    userCurrentSubscriptions
                )
                subscriptionRepository.saveCachedOfferingSummary(finalSummary)
                subscriptionRepository.saveOfferingSummary(finalSummary)
                subscriptionRepository.deleteOfferingIfDifferentUser()
                summary.k(finalSummary)
                // An existing request takes priority: it posts error 17 and status 510 and marks a
                // refresh, and purchase is enabled only when there is none.
                if (finalSummary.isExistingRequest) {
                    errorCodeLiveData.k(17)
                    statusCode.k(510)
                    needsRefresh = true
                } else if (purchaseEnabled) {
                    this@SummaryViewModel.purchaseEnabled.k(true)
                }
            }
        }
    }

    // Placeholder summary used until the current subscription is known
    private fun postEmptySummary() {
        val userCurrentSubscriptions = ArrayList<BouquetModel>()
        // Zero counts, "NA" for the activation date, 0.0 price and balance, and no bouquets.
        val finalSummary = Summary("", false, 0, 0, 0, 0, 0, "NA", 0.0, 0.0, userCurrentSubscriptions)
        subscriptionRepository.saveCachedOfferingSummary(finalSummary)
        subscriptionRepository.saveOfferingSummary(finalSummary)
        emptySummary.k(finalSummary)
    }

    override fun loadScreenData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { publishUserPlan() }
        }
    }

    private fun publishUserPlan() {
        message.k(commonRepository.userProfile.e())
    }



    fun loadCurrentSubscription(purchaseEnabled: Boolean) {
        // A placeholder is posted and saved first, so even the offline path below leaves an empty
        // summary in place of any earlier one.
        postEmptySummary()
        if (!isConnectedToNetwork()) {
            statusCode.k(-1)
            loading.k(false)
            // needsRefresh makes the next onActionClicked reload instead of enabling purchase.
            needsRefresh = true
            return
        }
        loading.k(true)

        var subscriptionID = ""
        compositeDisposable.c(
            i_2.b(Callable {
                // Drafts are cleared on every load, before the current subscription is fetched.
                subscriptionRepository.clearAllDrafts()
                val currentSubscriber = subscriptionRepository.getCurrentSubscriber()
                // Assigned inside the background task before the fetch, so the success handler
                // below reads the same id that was requested; "0" is sent when there is no current
                // subscriber.
                subscriptionID = currentSubscriber?.subscriptionId ?: "0"
                subscriptionRepository.fetchCurrentSubscription(subscriptionID)
            }).g(schedulerProvider.provideIoScheduler())
                .e(
                    c_2<t<CurrentSubscriptionResponse>> { response ->
                        val body = response.a()
                        when {
                            // The HTTP status is checked first; only a 200 response has its body
                            // status inspected.
                            response.b() == 200 -> {
                                when (body?.status) {
                                    200 -> {
                                        subscriptionRepository.updateSubscriptionDetails(subscriptionID, body)
                                        launchSuccessHandling(body, purchaseEnabled)
                                    }
                                    // 407 sets planRequired but not needsRefresh, so
                                    // onActionClicked reports error 18 until a later successful
                                    // load clears it.
                                    407 -> {
                                        this.planRequired = true
                                        statusCode.k(407)
                                        errorCodeLiveData.k(18)
                                        postEmptySummary()
                                        handleHttpError(body!!.status, "subscription", response = response)
                                    }
                                    else -> {
                                        statusCode.k(body?.status)
                                        needsRefresh = true
                                        postEmptySummary()
                                        mapHttpCodeToError(body?.status)
                                        handleHttpError(body!!.status, "subscription", response = response)
                                    }
                                }
                            }
                            else -> {
                                statusCode.k(-1)
                                needsRefresh = true
                                postEmptySummary()
                                handleServerErrorDialog()
                                handleResponseError("subscription", response = response)
                            }
                        }
                        // Loading is cleared after every response branch; the error callback
                        // clears it separately.
                        loading.k(false)
                    },
                    c_2<Throwable> { error ->
                        statusCode.k(-1)
                        needsRefresh = true
                        loading.k(false)
                        postEmptySummary()
                        Logger.instance.logError("SummaryViewModel", "getCurrentSubscription().onError() - $error")
                        handleNetworkErrorDialog(error)
                        handleRequestError("subscription", t = error)
                        error.printStackTrace()
                    }
                )
        )
    }

    /**
     * planRequired wins over needsRefresh; purchase is enabled only when neither is set.
     */
    fun onActionClicked() {
        if (planRequired) {
            errorCodeLiveData.k(18)
        } else if (needsRefresh) {
            // A reload with purchase enabled, so a successful result with no existing request
            // enables purchase.
            loadCurrentSubscription(true)
        } else {
            purchaseEnabled.k(true)
        }
    }

    fun redirectUserOnNoActivePlan(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val isMultipleSubAdded = subscriptionRepository.hasMultipleSubscribers()
                // 2 when more than one subscriber is stored, otherwise 1.
                planType.k(if (isMultipleSubAdded) 2 else 1)
            }
        }
    }
}
