/*
 * Builds a pool of channels a user may add for free on top of their subscription, and lets them
 * narrow it by language and keyword and then save a selection. `loadFreeChannelList` gathers the
 * channel IDs that are already free in the user's lists and drops them from the repository's
 * channel list to form `allChannels`. It also works out how many slots remain. `search` pushes
 * filter requests into a debounced subject, which re-filters `allChannels` and posts the result to
 * `channels`. `allChannels` and `maxFreeChannelLimit` are shared by loading, filtering, slot
 * toggling and saving. `loadScreenData` must subscribe before searches count, and the pool must be
 * loaded before filtering or saving has channels to work on.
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
import com.ixnebex.csap.model.ChannelPackFilter
import com.ixnebex.csap.model.Filter
import com.ixnebex.csap.model.Genre
import com.ixnebex.csap.model.GenreFilter
import com.ixnebex.csap.model.Language
import com.ixnebex.csap.model.LanguageFilter
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.model.QualityFilter
import com.ixnebex.csap.model.SearchFilter
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class FreeChannelsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val subscriptionRepository: SubscriptionRepository,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    val isLoading      = MutableLiveData<Boolean>()
    val channels       = MutableLiveData<List<Channel>>()
    val remainingSlots = MutableLiveData<Int>()
    val premiumEligible    = MutableLiveData<Boolean>()

    /** Holds the filter built from the repository's languages and genres. */
    val filter        = MutableLiveData<Filter>()

    /** Fired once the user confirms their selection and navigation may proceed. */
    val proceedEnabled = MutableLiveData<Boolean>()

    val allSelected = MutableLiveData<Boolean>()

    // ── Private state ─────────────────────────────────────────────────────────

    private var allChannels: List<Channel> = emptyList()

    /**
     * Rejects negative assignments and keeps the old value, so `toggleSlot` cannot push the count
     * below 0; `computeRemainingSlots` never returns a negative value.
     */
    private var maxFreeChannelLimit by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }

    /**
     * A `PublishSubject` keeps no past items, so any search sent before `loadScreenData`
     * subscribes is lost.
     */
    private val searchSubject        = PublishSubject.create<SearchFilter>()

    /**
     * Passed to `sortChannels` only when filtering; the initial load passes a literal 2 whatever
     * this is set to.
     */
    private var limit = 2

    fun setLimit(x: Int) {
        limit = x
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun buildLanguageList2(): List<Language> {
        val list = mutableListOf<Language>()
        // A null from the repository becomes an empty list, and each distinct channel name becomes
        // a `Language` that starts enabled.
        val distinctChannelList: List<String> = subscriptionRepository.getDistinctChannelNames() ?: listOf()
        Logger.instance.logError("FreeChannelsViewModel", "buildLanguageList(list) - $distinctChannelList")
        for (model in distinctChannelList) {
            list.add(Language(model, true))
        }
        return list
    }

    private fun buildGenreList2(): List<Genre> {
        val list = mutableListOf<Genre>()
        // As above, each distinct bouquet name becomes a `Genre` that starts enabled.
        val distinctChannelList: List<String> = subscriptionRepository.getDistinctBouquetNames() ?: listOf()
        Logger.instance.logError("FreeChannelsViewModel", "buildGenreList(list) - $distinctChannelList")
        for (model in distinctChannelList) {
            list.add(Genre(model, true))
        }
        return list
    }

    /**
     * Computes remaining free-channel slots against the 200-channel package limit.
     * @param totalC channels in the user's package
     * @param currentFreeCount free channels available to add
     */
    private fun computeRemainingSlots(
        totalC:Int,
        currentFreeCount: Int
    ): Int {
        val finalPackageAmount = 200
        val updatedFreeC = finalPackageAmount - totalC
        // Takes the smaller of the room left under 200 and the pool size when the package is
        // within 200; above 200, the pool size is used alone. For example, 180 and 50 give min(20,
        // 50) = 20; 200 gives 0; 250 with 50 gives 50.
        val remaining: Int =
            if (totalC <= finalPackageAmount) {
                if (updatedFreeC <= currentFreeCount) updatedFreeC else currentFreeCount
            }
            else currentFreeCount
        return remaining
    }

    // ── Search pipeline ───────────────────────────────────────────────────────

    private fun createSearchObserver(): Observer<SearchFilter> {
        return object : Observer<SearchFilter> {
            /**
             * Adding the subscription to the shared `compositeDisposable` ties its disposal to the
             * other subscriptions held there.
             */
            override fun onSubscribe(d: Disposable) { compositeDisposable.add(d) }
            override fun onNext(searchFilter: SearchFilter) {
                filterChannels(searchFilter.filter, searchFilter.searchKeyword)
            }
            /**
             * Rx ends the stream after `onError`, so later searches are not filtered unless
             * `loadScreenData` subscribes again.
             */
            override fun onError(e: Throwable) {
                Logger.instance.logError("FreeChannelsViewModel", "observerSearch() - $e")
            }
            override fun onComplete() {}
        }
    }

    private fun filterChannels(
        filter: Filter,
        keyword: String
    ) {
        // Stays true unless every language is enabled (or there are no channels).
        var isLanguageFiltered = true
        // The flag is only updated inside this per-channel lambda, so an empty pool leaves it
        // true.
        val list = allChannels.filter { channel ->
            // ── Language filter ───────────────────────────────────────────────
            var languageMatch = false
            val languages = filter.languageFilter.languages
                .filter { it.isEnabled }
            // All languages enabled, including the case of no languages at all, clears the flag.
            // Three enabled out of five keeps it true.
            if (languages.size == filter.languageFilter.languages.size) {
                isLanguageFiltered = false
            }
            // When no language is enabled, `languageMatch` stays false and every channel is
            // dropped.
            if (languages.isNotEmpty()) {
                for (lang in languages) {
                    val channelLang = SubscriptionDataUtils.getChannelNumberList(channel)
                    // A channel is kept when the value from `getChannelNumberList` equals any
                    // enabled language's trimmed name, ignoring case.
                    if (channelLang.equals(lang.name.trim(), ignoreCase = true)) {
                        languageMatch = true
                        break
                    }
                }
            }
            if (!languageMatch) return@filter false

            true
        }.filter { channel ->
            // ── Keyword search ────────────────────────────────────────────────
            if (keyword.trim().isEmpty()) true
            else channel.channelName.contains(keyword, ignoreCase = true)
        }

        // The sorted result goes out with `postValue` because this runs on the IO scheduler.
        val channelList = SubscriptionDataUtils.sortChannels(limit, list)
        channels.postValue(channelList)

        // `allSelected` gets false when every language is enabled, and true when any is disabled
        // or the pool is empty.
        allSelected.postValue(isLanguageFiltered)
    }

    // ── BaseViewModel interface ───────────────────────────────────────────────

    override fun loadScreenData() {
        // `debounce` delivers only the last request after 200 ms of quiet, so fast typing triggers
        // one filter pass.
        searchSubject
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .observeOn(schedulerProvider.provideIoScheduler())
            .subscribe(createSearchObserver())
    }

    // ── Public API ────────────────────────────────────────────────────────────

    fun search(filter: Filter, keyword: String) {
        searchSubject.onNext(SearchFilter(filter, keyword))
    }

    /**
     * Returns the launched `Job`. The repository reads run on `Dispatchers.IO`, with every pack
     * and quality option enabled and every language and genre enabled by the helpers.
     */
    fun initFilter() =
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val f = Filter().apply {
                    channelPackFilter = ChannelPackFilter(true, true, true, true, true)
                    languageFilter    = LanguageFilter(buildLanguageList2())
                    qualityFilter     = QualityFilter(true, true)
                    genreFilter       = GenreFilter(buildGenreList2())
                }
                filter.postValue(f)
            }
        }

    /**
     * Loads the pool of free channels the user can add.
     *
     * With [fromCache] the cached subscription list and the saved payment details are used,
     * otherwise the current and newly added subscription lists with the current payment details.
     * Channels that are already free in those lists are left out of the pool.
     *
     * Premium is eligible when the plan NCF is at least 160 and the package has more
     * than 200 channels.
     */
    fun loadFreeChannelList(fromCache: Boolean) {
        // `setValue` needs the main thread, so this method must be called from it.
        isLoading.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // A set, so a channel free in both the current and the new list, or in
                // several bouquets, is counted once.
                val freeChannelIds = mutableSetOf<Long>()
                val paymentDetails: PaymentDetails?
                var itemCount: com.ixnebex.csap.model.SubscriptionItemCount?
                if (fromCache) {
                    // A null cached list leaves the ID set empty, so no channel is excluded from
                    // the pool.
                    val list: List<BouquetModel>? = subscriptionRepository.getOptimizedCurrentList()?.toList()
                    if (list != null) {
                        list.filterIsInstance<Channel>()
                            .filter { it.price.toDouble() <= 0 }
                            .also { freeChannelIds.addAll(it.map { c -> c.channelId }) }

                        list.filterIsInstance<Bouquet>().forEach { bouquet ->
                            bouquet.channels
                                .filter { it.price.toDouble() <= 0 }
                                .also { freeChannelIds.addAll(it.map { c -> c.channelId }) }
                        }
                    }
                    paymentDetails = subscriptionRepository.getSavedPaymentDetails()
                    itemCount = subscriptionRepository.getSavedItemCount()
                } else {
                    val listCurr = mutableListOf<BouquetModel>().apply {
                        // Null lists become empty lists, so either source may be missing.
                        addAll(subscriptionRepository.getCurrentSubscriptionList() ?: listOf())
                        addAll(subscriptionRepository.getNewSubscriptionList() ?: listOf())
                    }
                    listCurr.filterIsInstance<Channel>()
                        .filter { it.price.toDouble() <= 0 }
                        .also { freeChannelIds.addAll(it.map { c -> c.channelId }) }

                    listCurr.filterIsInstance<Bouquet>().forEach { bouquet ->
                        bouquet.channels
                            .filter { it.price.toDouble() <= 0 }
                            .also { freeChannelIds.addAll(it.map { c -> c.channelId }) }
                    }
                    paymentDetails = subscriptionRepository.getPaymentDetails()
                    itemCount = subscriptionRepository.getItemCount()
                }

                // Eligible pool = free channels NOT already in the user's selection.
                // Selection is reset before use.
                allChannels = subscriptionRepository.getChannels()
                    .onEach { it.isSelected = false }
                    .filter { it.channelId !in freeChannelIds }
                // Replaces the pool with a sorted copy before posting it. Both later filtering and
                // `proceedToFinalOptimizedSubscription2` read this field.
                allChannels = SubscriptionDataUtils.sortChannels(2, allChannels.toList()).toMutableList()
                channels.postValue(allChannels)

                // ── Totals ────────────────────────────────────────────────────────
                val ncf = paymentDetails?.totalNCF?.toDouble() ?: 0.0
                // Without payment details, NCF and total channels are 0, so premium is not
                // eligible and the slots become min(200, pool size).
                val totalChannels  = paymentDetails?.totalChannels ?: 0

                // Example: 150 channels in the package with a pool of 80 gives min(50, 80) = 50
                // slots.
                maxFreeChannelLimit = computeRemainingSlots(
                    totalChannels,
                    allChannels.size
                )

                // Both conditions must hold: NCF 160 with 201 channels is eligible, while NCF 160
                // with exactly 200 channels is not.
                premiumEligible.postValue(
                    if (ncf >= 160 && totalChannels > 200) {
                        true
                    } else false)



                remainingSlots.postValue(maxFreeChannelLimit)

                isLoading.postValue(false)
            }
        }
    }

    /**
     * Saves the selected channels of the pool via
     * [SubscriptionRepository.saveSelectedExtraFreeChannels].
     *
     * A [proceedEnabled] event fires to trigger navigation.
     */
    fun proceedToFinalOptimizedSubscription2() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Loading clears `isSelected` on every pooled channel, so only channels marked
                // since then are saved.
                val selected = allChannels.filter { it.isSelected }.toMutableList()
                subscriptionRepository.saveSelectedExtraFreeChannels(selected)
                // Posted only after the save call returns, so navigation follows the write.
                proceedEnabled.postValue(true)
            }
        }
    }

    /**
     * Uses `setValue`, so it must be called on the main thread. Unchecking has no upper bound,
     * while checking at 0 is vetoed and leaves the count at 0.
     */
    fun toggleSlot(isChecked: Boolean) {
        if (isChecked) {
            maxFreeChannelLimit--
        } else {
            maxFreeChannelLimit++
        }
        remainingSlots.value = maxFreeChannelLimit
    }
}
