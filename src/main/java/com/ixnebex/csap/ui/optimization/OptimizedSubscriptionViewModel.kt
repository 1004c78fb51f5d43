/*
 * Runs optimisation as one blocking sequence on Dispatchers.IO. optimize() reads the saved price
 * and counts, rejects selections with non-a-la-carte, unknown or empty results, fetches the
 * optimised packs, and then either keeps the selection's price or asks the server for a new one.
 * Each rejection is a typed exception, which optimizeFinalSubscription maps to an error code or
 * pair on the base LiveData. Results reach the screen through postValue, since they are produced
 * on a background thread, and loading brackets the whole run.
 */
package com.ixnebex.csap.ui.optimization

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AlreadyOptimizedException
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.EmptyOptimizationException
import com.ixnebex.csap.core.NonAlaCarteChannelsException
import com.ixnebex.csap.core.OptimizationFailedException
import com.ixnebex.csap.core.UnknownBouquetException
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.NonAlaCarteChannelDetails
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.model.SubscriptionItemCount
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.response.OptimizedSubscriptionResponse
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Optimises the user's selection (current items kept plus new ones) and prices the result. The
 * selection's own price and counts are the ones FinalSubscriptionViewModel saved; the optimised
 * pack's list, price and counts are saved here. The outcomes the screen turns into dialogs:
 * channels that cannot be bought singly 38, unknown bouquet/channel 44, nothing optimised 22, no
 * saving 31, the selection already optimal 37. Any other failure shows the failed state.
 */
class OptimizedSubscriptionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    private val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    private val context: Context,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    /**
     * loading is set true before the launch and false after the try/catch, so every handled
     * outcome clears it.
     */
    val loading = MutableLiveData<Boolean>()
    val optimizationSuccess = MutableLiveData<Boolean>()
    val savings = MutableLiveData<Double>()
    val userSelectionPrice = MutableLiveData<Double>()
    val optimizedPrice = MutableLiveData<Double>()

    override fun loadScreenData() {
        // The stored behaviour log receives the prices before and after optimisation.
        initUserBehaviorLog()
    }

    fun optimizeFinalSubscription() {
        loading.postValue(true)
        viewModelScope.launch {
            // Moves the blocking repository and network calls off the main thread while keeping
            // the work inside viewModelScope.
            withContext(Dispatchers.IO) {
                try {
                    optimize()
                } catch (e: Exception) {
                    Logger.instance.logError(TAG, "optimizeFinalSubscription() - $e")
                    // Example: a selection priced 400.0 whose optimised price comes back as 400.0
                    // throws AlreadyOptimizedException with optimized false and posts 31; an
                    // optimised list equal to the selection posts 37.
                    when (e) {
                        is UnknownBouquetException -> errorCodeLiveData.postValue(44)
                        is NonAlaCarteChannelsException -> errorPairLiveData.postValue(Pair(38, e.details))
                        is EmptyOptimizationException -> errorCodeLiveData.postValue(22)
                        is AlreadyOptimizedException -> errorCodeLiveData.postValue(if (e.optimized) 37 else 31)
                        else -> {
                            // Only unexpected failures are sent as error logs and reported as
                            // optimizationSuccess false; the known outcomes go only to the error
                            // LiveData.
                            sendNormalErrorLog("optimize", throwable = e)
                            optimizationSuccess.postValue(false)
                        }
                    }
                }
                loading.postValue(false)
            }
        }
    }

    /**
     * The final screen starts without extra free channels; they are picked again from there.
     */
    fun prepareFinalSubscription() {
        // Runs on the IO scheduler as fire and forget; the returned Disposable is not kept.
        schedulerProvider.provideIoScheduler().scheduleDirect {
            subscriptionRepository.saveSelectedExtraFreeChannels(emptyList())
        }
    }

    private fun optimize() {
        // Without saved payment details there is no price to compare against, so the run fails
        // before any other call.
        val userDetails = subscriptionRepository.getPaymentDetails()
            ?: throw OptimizationFailedException("no price for the selection")
        val userCount = subscriptionRepository.getItemCount()
        // Posted first, so the screen shows the selection's price even when a later step throws.
        userSelectionPrice.postValue(userDetails.netPayableAmount)

        // Channels sold only inside bouquets have no price of their own to optimise with; checked
        // first, as the unknown check would report them as unknown channels.
        val nonAlaCarte = subscriptionRepository.getChannelNames(selectionChannelIds())
        if (nonAlaCarte.isNotEmpty()) throw NonAlaCarteChannelsException(
            "Non A-la-carte Channels found.",
            NonAlaCarteChannelDetails(nonAlaCarte, commonRepository.userProfile.name ?: "")
        )
        subscriptionRepository.checkUnknownBouquetChannels()
        val response = subscriptionRepository.buildSubscriptionPayload(context, userCount)
        if (response.listBouquetId.isEmpty() && response.listChannelId.isEmpty()) throw EmptyOptimizationException()
        // A selected channel the optimised packs leave out (ChannelMismatchException) is a failure.
        subscriptionRepository.checkMissingUserSelectionChannels(response)

        val optimizedList: List<BouquetModel> =
            response.listBouquetId.mapNotNull { subscriptionRepository.getSubscriptionById(it) } +
                    response.listChannelId.mapNotNull { subscriptionRepository.getChannelById(it) }
        // Saved before the price comparison, so the optimised list stays stored even when it later
        // turns out to save nothing.
        subscriptionRepository.saveOptimizedSubscription(optimizedList)

        // Checked before any price call, so a list identical to the selection is never priced.
        if (isUserSelection(response)) {
            // The optimised pack is the selection itself, so it keeps the selection's price.
            subscriptionRepository.saveUpdatedPaymentDetails(userDetails)
            // With a null userCount, the previously stored item count stays as it is.
            userCount?.let { subscriptionRepository.saveSelectedItemCount(it) }
            throw AlreadyOptimizedException("the selection is optimal", true)
        }

        val itemCount = SubscriptionDataUtils.countSubscriptions(optimizedList)
        val details = fetchOptimizedPrice(itemCount)
        // An equal price counts as no saving. Example: 380.0 against 450.0 continues, while 450.0
        // against 450.0 throws.
        if (details.netPayableAmount >= userDetails.netPayableAmount) {
            throw AlreadyOptimizedException("no saving", false)
        }
        subscriptionRepository.saveUpdatedPaymentDetails(details)
        subscriptionRepository.saveSelectedItemCount(itemCount)

        optimizedPrice.postValue(details.netPayableAmount)
        // Example: a selection at 450.0 and an optimised price of 380.0 post savings of 70.0.
        savings.postValue(userDetails.netPayableAmount - details.netPayableAmount)
        // The optimised amount goes first and the selection's second; the log is then saved so the
        // stored copy carries both.
        updateBehaviorLogPrices(details.netPayableAmount, userDetails.netPayableAmount)
        saveUserBehaviorLog()
        optimizationSuccess.postValue(true)
    }

    private fun getUserSelection(): List<BouquetModel> =
        subscriptionRepository.getCurrentSubscriptionList().orEmpty() +
                subscriptionRepository.getNewSubscriptionList().orEmpty()

    private fun isUserSelection(response: OptimizedSubscriptionResponse): Boolean {
        val selection = getUserSelection()
        // Sets ignore order and duplicates, so the same ids in a different order still count as
        // the selection.
        return selection.filterIsInstance<Bouquet>().map { it.bouquetId }.toSet() == response.listBouquetId.toSet() &&
                selection.filterIsInstance<Channel>().map { it.channelId }.toSet() == response.listChannelId.toSet()
    }

    // The channels of the selection: those of its bouquets and the single ones.
    private fun selectionChannelIds(): List<Long> = getUserSelection().flatMap { item ->
        if (item is Bouquet) item.channels.map { it.channelId } else listOf((item as Channel).channelId)
    }.distinct()

    // The "finalprice" call with the optimised list; HD and SD counts come from itemCount.
    private fun fetchOptimizedPrice(itemCount: SubscriptionItemCount): PaymentDetails {
        val response = subscriptionRepository.fetchFinalPrice(false, itemCount, true)
        val body = response.body()
        // All three must hold: HTTP 200, a body, and status 200 inside the body. Otherwise the
        // exception reaches the else branch and shows the failed state.
        if (response.code() != 200 || body == null || body.status != 200) {
            throw OptimizationFailedException("code=${response.code()}, status=${body?.status}")
        }
        // Fields are passed by position, so their order must follow the PaymentDetails
        // constructor.
        return PaymentDetails(
            body.totalPaidChannels,
            body.totalFreeChannels,
            itemCount.totalHDChannel,
            itemCount.totalSDChannel,
            body.totalChannels,
            body.amount,
            body.ncf,
            body.gst,
            body.gstValue,
            body.entertainmentTax,
            body.entertainmentTaxValue,
            body.subscriptionPrice
        )
    }

    companion object {
        private const val TAG = "OptimizedSubscriptionViewModel"
    }
}
