/*
 * Loads the subscriber's current subscription and turns it into a Summary that the screen observes
 * through LiveData. loadCurrentSubscription posts an empty placeholder, checks connectivity, then
 * runs repository calls on the IO scheduler through RxJava. A successful body goes to
 * launchSuccessHandling, which builds and saves the Summary in a coroutine on Dispatchers.IO.
 * Other outcomes post status codes and set planRequired or needsRefresh, which onActionClicked
 * later reads to choose its action. All writes happen off the main thread, so every LiveData
 * update uses postValue.
 */
package com.ixnebex.csap.ui.summary

import androidx.lifecycle.MutableLiveData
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

import io.reactivex.Single
import io.reactivex.functions.Consumer

import retrofit2.Response

import java.util.concurrent.Callable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Only subscriptionRepository is kept as a property here; schedulerProvider, compositeDisposable,
 * commonRepository and errorCodeLiveData used below come from BaseViewModel.
 */
class SummaryViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    networkHelper: NetworkHelper,
    userRepository: AuthRepository,
    val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    val summary = MutableLiveData<Summary>()
    val emptySummary = MutableLiveData<Summary>()
    val message = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Only ever posted true, either after a successful load requested with purchaseEnabled or from
     * onActionClicked.
     */
    val purchaseEnabled = MutableLiveData<Boolean>()
    /**
     * Holds -1 for no network, a non-200 HTTP reply or a thrown error, 510 for an existing
     * request, and otherwise the status from the response body.
     */
    val statusCode = MutableLiveData<Int>()
    val planType = MutableLiveData<Int>()

    /**
     * Set only by a 407 body status; it makes onActionClicked report error 18 instead of
     * reloading.
     */
    private var planRequired = false
    /**
     * Set by every failure path and by an existing request, so the next action click reloads;
     * success clears both flags first.
     */
    private var needsRefresh = false

    var currentSubscription: CurrentSubscriptionResponse? = null

    /**
     * Flags are cleared and the response stored before the Summary is built, so onActionClicked
     * sees a clean state once data has arrived.
     */
    private fun launchSuccessHandling(response: CurrentSubscriptionResponse, purchaseEnabled: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                this@SummaryViewModel.planRequired = false
                this@SummaryViewModel.needsRefresh = false
                this@SummaryViewModel.currentSubscription = response

                val activeDate = DateUtils.instance.formatTimestamp(response.activationDate)
                // Bouquets and channels of the current plan are shown together, all marked as added
                val userCurrentSubscriptions = ArrayList<BouquetModel>()
                // Reads the property just assigned from response, so this is the same object;
                // bouquets come before channels in the combined list.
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
                // A missing update time becomes an empty string and a missing existing-request
                // flag counts as false.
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
                // Both saves run before deleteOfferingIfDifferentUser, and the summary is posted
                // only after all three repository calls return.
                subscriptionRepository.saveCachedOfferingSummary(finalSummary)
                subscriptionRepository.saveOfferingSummary(finalSummary)
                subscriptionRepository.deleteOfferingIfDifferentUser()
                summary.postValue(finalSummary)
                // An existing request takes precedence over purchaseEnabled: it posts error 17 and
                // status 510 and forces a reload on the next action click.
                if (finalSummary.isExistingRequest) {
                    errorCodeLiveData.postValue(17)
                    statusCode.postValue(510)
                    needsRefresh = true
                } else if (purchaseEnabled) {
                    this@SummaryViewModel.purchaseEnabled.postValue(true)
                }
            }
        }
    }

    // Placeholder summary used until the current subscription is known
    private fun postEmptySummary() {
        val userCurrentSubscriptions = ArrayList<BouquetModel>()
        // Activation date "NA" and all counts and amounts zero mark the summary as not yet loaded.
        val finalSummary = Summary("", false, 0, 0, 0, 0, 0, "NA", 0.0, 0.0, userCurrentSubscriptions)
        subscriptionRepository.saveCachedOfferingSummary(finalSummary)
        subscriptionRepository.saveOfferingSummary(finalSummary)
        emptySummary.postValue(finalSummary)
    }

    override fun loadScreenData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { publishUserPlan() }
        }
    }

    private fun publishUserPlan() {
        message.postValue(commonRepository.userProfile.name)
    }



    fun loadCurrentSubscription(purchaseEnabled: Boolean) {
        // The placeholder is posted before the connectivity check, so even the offline path leaves
        // the screen with an empty summary.
        postEmptySummary()
        if (!isConnectedToNetwork()) {
            statusCode.postValue(-1)
            loading.postValue(false)
            needsRefresh = true
            return
        }
        loading.postValue(true)

        // Written inside the callable on the IO thread and read by the success consumer; it
        // becomes "0" when no current subscriber is stored.
        var subscriptionID = ""
        compositeDisposable.add(
            Single.fromCallable(Callable {
                // Drafts are cleared on every load, before the subscriber lookup and the fetch.
                subscriptionRepository.clearAllDrafts()
                val currentSubscriber = subscriptionRepository.getCurrentSubscriber()
                subscriptionID = currentSubscriber?.subscriptionId ?: "0"
                subscriptionRepository.fetchCurrentSubscription(subscriptionID)
            }).subscribeOn(schedulerProvider.provideIoScheduler())
                .subscribe(
                    Consumer<Response<CurrentSubscriptionResponse>> { response ->
                        val body = response.body()
                        // Checks the HTTP code first, then the body status: HTTP 200 with status
                        // 407 marks the plan as required, while HTTP 500 takes the network-error
                        // branch whatever the body holds.
                        when {
                            response.code() == 200 -> {
                                when (body?.status) {
                                    200 -> {
                                        subscriptionRepository.updateSubscriptionDetails(subscriptionID, body)
                                        launchSuccessHandling(body, purchaseEnabled)
                                    }
                                    407 -> {
                                        this.planRequired = true
                                        statusCode.postValue(407)
                                        errorCodeLiveData.postValue(18)
                                        postEmptySummary()
                                        // body cannot be null here because its status matched 407.
                                        sendTraiErrorLog(body!!.status, "subscription", response = response)
                                    }
                                    else -> {
                                        // A null body also lands here, posting a null status and
                                        // skipping the error log.
                                        statusCode.postValue(body?.status)
                                        needsRefresh = true
                                        postEmptySummary()
                                        mapHttpCodeToError(body?.status)
                                        body?.let { sendTraiErrorLog(it.status, "subscription", response = response) }
                                    }
                                }
                            }
                            else -> {
                                // Any HTTP code other than 200, including other 2xx codes, is
                                // treated as a network failure.
                                statusCode.postValue(-1)
                                needsRefresh = true
                                postEmptySummary()
                                handleNetworkErrorDialog()
                                sendHttpErrorLog("subscription", response = response)
                            }
                        }
                        // On success, the summary is posted later from the coroutine, so loading
                        // may turn false before the summary arrives.
                        loading.postValue(false)
                    },
                    Consumer<Throwable> { error ->
                        statusCode.postValue(-1)
                        // A thrown error, such as a failed fetch, takes the same refresh path as
                        // an HTTP failure and also posts the placeholder again.
                        needsRefresh = true
                        loading.postValue(false)
                        postEmptySummary()
                        Logger.instance.logError("SummaryViewModel", "getCurrentSubscription().onError() - $error")
                        handleNetworkErrorDialog(error)
                        sendNormalErrorLog("subscription", throwable = error)
                        error.printStackTrace()
                    }
                )
        )
    }

    /**
     * A required plan is checked before a pending refresh; with neither flag set, the click only
     * enables purchase.
     */
    fun onActionClicked() {
        if (planRequired) {
            errorCodeLiveData.postValue(18)
        } else if (needsRefresh) {
            // Reloads with purchaseEnabled true, so a successful reload enables purchase unless an
            // existing request is reported.
            loadCurrentSubscription(true)
        } else {
            purchaseEnabled.postValue(true)
        }
    }

    /**
     * Posts plan type 2 when multiple subscribers exist and 1 otherwise, working out the answer on
     * Dispatchers.IO.
     */
    fun redirectUserOnNoActivePlan(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val isMultipleSubAdded = subscriptionRepository.hasMultipleSubscribers()
                planType.postValue(if (isMultipleSubAdded) 2 else 1)
            }
        }
    }
}
