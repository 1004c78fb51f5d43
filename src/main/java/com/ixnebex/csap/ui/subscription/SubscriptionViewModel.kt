/*
 * Backs a subscription-editing screen. It loads the offerings list and the current subscription
 * from SubscriptionRepository, tracks which items the user adds (newItems) and removes
 * (deselectedItems), and keeps running counts and a total price, all published through LiveData.
 * fetchOfferings is the main load path: on a 200 it rebuilds the current subscription with
 * initCurrentSubscriptionData, re-checks the stored draft with invalidateChangedDraft, flags
 * already-subscribed offerings and may then restore a draft. Drafts are saved as compact id lists
 * by saveDraft and replayed by restoreDraft, and repository flags (pin, auto-renew, newsletter,
 * promo) decide which draft path runs. Search requests pass through a debounced PublishSubject
 * into applyFilter, which narrows allItems in stages. Work runs on the IO dispatcher or an IO
 * scheduler, so LiveData updates go through postValue.
 */
package com.ixnebex.csap.ui.subscription

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetCompact
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.ChannelCompact
import com.ixnebex.csap.model.ChannelPackFilter
import com.ixnebex.csap.model.Filter
import com.ixnebex.csap.model.Genre
import com.ixnebex.csap.model.GenreFilter
import com.ixnebex.csap.model.Language
import com.ixnebex.csap.model.LanguageFilter
import com.ixnebex.csap.model.QualityFilter
import com.ixnebex.csap.model.SearchFilter
import com.ixnebex.csap.model.SubscriptionDraft
import com.ixnebex.csap.model.BouquetModel as SubscriptionItem
import com.ixnebex.csap.model.Summary
import com.ixnebex.csap.response.SubscriptionPackResponse
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.DateUtils
import com.ixnebex.csap.utils.common.Event
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import retrofit2.Response
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Log tag passed to the Logger calls in this class.
 */
private const val TAG = "SubscriptionViewModel"

/**
 * Constructor parameters without val are handed to BaseViewModel; schedulerProvider and
 * compositeDisposable are used below through the base class. Only the two repositories and
 * applicationContext are kept here, and applicationContext is used only to reach Glide's disk
 * cache.
 */
class SubscriptionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    networkHelper: NetworkHelper,
    private val userRepository: AuthRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val applicationContext: Context,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {
    /**
     * Carries search requests from search() to applyFilter. A PublishSubject drops values sent
     * before anything subscribes, so loadScreenData must run before search() has any effect.
     */
    private val searchSubject: PublishSubject<SearchFilter> = PublishSubject.create()
    /**
     * Set to true at the start of fetchOfferings, restoreDraft, saveDraft and applyFilter, and
     * back to false when each of them finishes.
     */
    private val loadingLive = MutableLiveData<Boolean>()
    /**
     * True while fetchOfferings is downloading offerings from the network rather than reading them
     * locally, false once the load ends either way.
     */
    private val offeringsLoadingLive = MutableLiveData<Boolean>()
    /**
     * The offerings list shown to the user: all of allItems after a load or draft restore, or the
     * narrowed and sorted result of applyFilter.
     */
    private val filteredItemsLive = MutableLiveData<List<SubscriptionItem>>()
    /**
     * This LiveData and the next two carry the counts of items in newItems, split into bouquets,
     * paid channels and free channels by adjustNewItemCount.
     */
    private val bouquetAddCountLive = MutableLiveData<Int>()
    private val paidChannelCountLive = MutableLiveData<Int>()
    private val freeChannelCountLive = MutableLiveData<Int>()
    private val filterAppliedLive = MutableLiveData<Boolean>()
    private val filterClearedLive = MutableLiveData<Boolean>()
    /**
     * This LiveData and the next three describe the current subscription: its sorted items and the
     * bouquet, paid channel and free channel counts kept by adjustItemCount.
     */
    private val currentItemsLive = MutableLiveData<List<SubscriptionItem>>()
    private val currentBouquetCountLive = MutableLiveData<Int>()
    private val currentPaidChannelCountLive = MutableLiveData<Int>()
    private val currentFreeChannelCountLive = MutableLiveData<Int>()
    /**
     * Receives every new value of totalAmount through adjustTotalAmount and resetSelectionState.
     */
    private val totalAmountLive = MutableLiveData<Double>()
    /**
     * True after goToFinalSubscriptionIfLoggedIn has saved the new and removed lists; false when
     * no user is loaded.
     */
    private val subscriptionSelectedLive = MutableLiveData<Boolean>()
    /**
     * Whether the current items contain a bouquet with isBasePack == true; it may be posted as
     * null when currentItems is null.
     */
    private val hasSelectedBouquetLive = MutableLiveData<Boolean>()
    private val newBouquetSelectedLive = MutableLiveData<Boolean>()
    private val filterLive = MutableLiveData<Filter>()
    /**
     * Receives the integer codes 1, 3, 4, 5, 6, 7 and 8 from the draft methods below; each code is
     * posted at a single kind of outcome, described where it is sent.
     */
    private val draftStatusLive = MutableLiveData<Int>()
    /**
     * Receives draft.time from checkDraftStatus when a draft exists and neither the auto-renew nor
     * the newsletter flag blocks it.
     */
    private val draftIdLive = MutableLiveData<Long>()
    private val draftRestoredLive = MutableLiveData<Boolean>()
    private val showRestoreDraftDialogLive = MutableLiveData<Boolean>()
    private val pendingActionLive = MutableLiveData<Boolean>()
    /**
     * Receives an Event wrapping an empty map when applyFilter throws.
     */
    private val errorEventLive = MutableLiveData<Event<Map<String, String>>>()

    /**
     * The full offerings list from the last fetchOfferings. Its objects are changed in place
     * (isAdded, isAlreadySubscribed) by the select, deselect and restore methods, and lists
     * filtered from it share those objects.
     */
    private var allItems: List<SubscriptionItem> = emptyList()
    /**
     * Ids of the current subscription, read by invalidateChangedDraft, shouldInvalidateDraft and
     * markSubscribedChannels. They are cleared only when a draft copy is loaded, so a repeated
     * non-draft load appends the ids again; shouldInvalidateDraft compares them after distinct().
     */
    private val currentBouquetIds: MutableList<Long> = mutableListOf()
    /**
     * Same ids as currentBouquetIds, but cleared only when a loaded summary has items. In draft
     * mode the summary is an empty copy, so these keep the previous ids and markSelectedItems
     * still flags those offerings as already subscribed.
     */
    private val draftBouquetIds: MutableList<Long> = mutableListOf()
    private val currentChannelIds: MutableList<Long> = mutableListOf()
    private val draftChannelIds: MutableList<Long> = mutableListOf()
    /**
     * Offerings the user has added. addNewSubscriptionItem keeps at most one entry per bouquetId
     * or channelId.
     */
    private val newItems: MutableList<SubscriptionItem> = mutableListOf()
    /**
     * Current items the user has removed. Add and remove rely on the items' equals, not on their
     * ids.
     */
    private val deselectedItems: MutableList<SubscriptionItem> = mutableListOf()
    private var pendingIds: List<Long> = emptyList()


    /**
     * Sort mode passed to sortSubscriptions in applyFilter only; the other sorts in this class
     * pass 2 directly.
     */
    private var filterMode = 2

    /**
     * The item list of the loaded summary; null until a summary has been loaded.
     */
    private var currentItems: List<SubscriptionItem>? = null

    // Counters reject negative values.
    private var currentBouquetCount by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }
    /**
     * A vetoed write leaves the old value in place: when a count is 0, 0 - 1 keeps 0, and the
     * LiveData that follows posts 0.
     */
    private var currentPaidChannelCount by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }
    private var currentFreeChannelCount by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }
    private var bouquetAddCount by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }
    private var paidChannelAddCount by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }
    private var freeChannelAddCount by Delegates.vetoable(0) { _, _, newValue -> newValue >= 0 }
    /**
     * Running price total; unlike the counters it has no guard and may go below zero.
     */
    private var totalAmount = 0.0

    /**
     * Set true only by a 200 response in fetchOfferings; while false,
     * isSubscriptionChangedToSaveInDraft posts 5 and goToFinalSubscriptionIfLoggedIn fetches
     * offerings instead of saving.
     */
    private var isOfferingSummarySet = false
    /**
     * True from the start of fetchOfferings until its success or error handler runs;
     * isSubscriptionChangedToSaveInDraft checks it.
     */
    private var offeringsLoading = false
    /**
     * Set by initCurrentSubscriptionData; true means the current subscription was replaced by an
     * empty copy, so goToFinalSubscriptionIfLoggedIn treats every current item as removed.
     */
    private var isDraftMode = false

    /**
     * Runs on the IO dispatcher so the repository reads in initCurrentSubscriptionData stay off
     * the main thread.
     */
    fun updateDraftState(draft: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (draft) {
                    // With true, the current subscription is loaded as an emptied copy, so no
                    // current item is counted or priced.
                    initCurrentSubscriptionData(true)
                } else {
                    // Leaving draft mode drops the new items and reloads the current
                    // subscription.
                    clearNewSubscriptionItems()
                    initCurrentSubscriptionData(false)
                }
            }
        }
    }

    /**
     * The 200 ms debounce passes only the last request in a burst: three search() calls 50 ms
     * apart produce one applyFilter with the third keyword. Subscribing and observing on the IO
     * scheduler keeps applyFilter off the main thread, which is why it posts its results.
     */
    override fun loadScreenData() {
        searchSubject
            .debounce(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .observeOn(schedulerProvider.provideIoScheduler())
            .subscribe(createSearchObserver())
    }

    /**
     * Rebuilds the current-subscription state from the saved offering summary: resets counts,
     * fills the id lists, counts bouquets and paid or free channels, then posts everything through
     * resetSubscriptionSummary.
     */
    fun initCurrentSubscriptionData(draft: Boolean) {
        // Counters and deselectedItems are zeroed first so the loop below rebuilds them instead of
        // adding to old values.
        resetSelectionState()
        isDraftMode = draft

        // When this is null nothing below rebuilds currentItems; it keeps its earlier value while
        // the counters stay at the zero just set.
        var subscriptionData = subscriptionRepository.getSavedOfferingSummary()

        if (subscriptionData != null && draft) {
            // The copy keeps dates and balance but has an empty list, so the loop adds no ids and
            // every count stays 0.
            subscriptionData = copySubscriptionDraft(subscriptionData)
            currentBouquetIds.clear()
            currentChannelIds.clear()
        }
        subscriptionData?.let { summary ->
            currentItems = summary.subscriptionList
            // Skipped for an empty list; see the note on draftBouquetIds.
            if (!currentItems.isNullOrEmpty()) {
                draftBouquetIds.clear()
                draftChannelIds.clear()
            }

            currentItems.orEmpty().forEach { item ->
                when (item) {
                    is Bouquet -> {
                        currentBouquetIds.add(item.bouquetId)
                        draftBouquetIds.add(item.bouquetId)
                        // Only the bouquet itself is counted; its inner channels do not change the
                        // channel counts.
                        currentBouquetCount++
                        item.channels.forEach {
                            // Each inner channel's imageUrl is filled from getChannelName, or set
                            // to an empty string when that returns null.
                            it.imageUrl = subscriptionRepository.getChannelName(it.channelId) ?: ""
                        }
                    }

                    is Channel -> {
                        currentChannelIds.add(item.channelId)
                        draftChannelIds.add(item.channelId)
                        item.imageUrl = subscriptionRepository.getChannelName(item.channelId) ?: ""
                        // A price above zero counts as paid; zero or less counts as free, so a
                        // price of 0 adds to currentFreeChannelCount.
                        if (item.price.toDouble() > 0) currentPaidChannelCount++ else currentFreeChannelCount++
                    }
                }
            }
            // In draft mode the emptied copy is not cached: the real one stays for a restore.
            if (!draft) subscriptionRepository.saveCachedOfferingSummary(summary)
        }
        // Posts the rebuilt lists and counts and starts the total recalculation.
        resetSubscriptionSummary(draft)
    }

    /**
     * Posts the current items sorted with mode 2, the base-pack flag and the three counts, then
     * rebuilds the total from zero.
     */
    private fun resetSubscriptionSummary(draft: Boolean) {
        currentItemsLive.postValue(
            SubscriptionDataUtils.sortSubscriptions(2, currentItems.orEmpty())
        )
        // Both safe calls short-circuit when currentItems is null, so null is posted rather than
        // false.
        hasSelectedBouquetLive.postValue(currentItems?.filterIsInstance<Bouquet>()?.any { it.isBasePack == true })
        currentBouquetCountLive.postValue(currentBouquetCount)
        currentPaidChannelCountLive.postValue(currentPaidChannelCount)
        currentFreeChannelCountLive.postValue(currentFreeChannelCount)

        // Zeroed first because calculateTotalAmount adds its sum onto totalAmount instead of
        // replacing it.
        totalAmount = 0.0
        calculateTotalAmount()
    }

    /**
     * Sums the prices of current items whose isAdded is true, on the IO dispatcher, so the total
     * is posted after the counts. Example: added channels at 10.0 and 5.0 plus an added bouquet at
     * 50.0, with a channel at 3.0 not added, give 65.0.
     */
    private fun calculateTotalAmount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var total = 0.0
                currentItems?.let { items ->
                    items.filterIsInstance<Channel>().filter { it.isAdded }.forEach {
                        total += it.price.toDouble()
                    }
                    items.filterIsInstance<Bouquet>().filter { it.isAdded }.forEach {
                        total += it.bouquetPrice.toDouble()
                    }
                }
                // Adds the sum onto totalAmount, which resetSubscriptionSummary has just set to 0.
                adjustTotalAmount(true, total)
            }
        }
    }

    /**
     * Decides whether the user has unsaved changes and posts 4 when there are some and 5 when
     * there are none or the offerings are not ready.
     */
    fun isSubscriptionChangedToSaveInDraft() {
        viewModelScope.launch {
            // Checked before switching to IO so the answer is immediate while offerings are
            // loading or failed to load.
            if (offeringsLoading || !isOfferingSummarySet) {
                Logger.instance.logError(TAG, "Offering is still loading or not available.")
                draftStatusLive.postValue(5)
                return@launch
            }
            withContext(Dispatchers.IO) {
                var isSubscriptionChanged = false
                val draft = subscriptionRepository.getSubscriptionDraft()
                // With no draft, or with the pin flag off, there is nothing saved to compare
                // against: a reset current subscription or any added or removed item counts as a
                // change.
                if ((draft == null || !subscriptionRepository.isPinEnabled())) {
                    Logger.instance.logError(TAG, "not working on draft.")
                    if (isDraftMode) {
                        Logger.instance.logError(TAG, "current subscription is Reset.")
                        isSubscriptionChanged = true
                    } else if (newItems.isNotEmpty() || deselectedItems.isNotEmpty()) {
                        isSubscriptionChanged = true
                    }
                    Logger.instance.logError(TAG, "isSubscriptionChanged - $isSubscriptionChanged")
                } else {
                    Logger.instance.logError(TAG, "working on draft ")
                    // An entry that is not a BouquetCompact is cast to ChannelCompact; an entry of
                    // any other type would throw ClassCastException.
                    val removedDraftIds = draft.removedSubscriptionListDraft.map { item ->
                        when (item) {
                            is BouquetCompact -> item.bouquetId
                            else -> (item as ChannelCompact).channelId
                        }
                    }.distinct()
                    val removedIds = deselectedItems.map { item ->
                        when (item) {
                            is Bouquet -> item.bouquetId
                            else -> (item as Channel).channelId
                        }
                    }.distinct()
                    // List equality depends on order: draft ids [1, 2] against current ids [2, 1]
                    // count as changed even though they hold the same ids.
                    val isCurrentSubscriptionChanged = removedDraftIds != removedIds
                    Logger.instance.logError(TAG, "isCurrentSubscriptionChanged - $isCurrentSubscriptionChanged")

                    Logger.instance.logError(TAG, "removedSubscriptionDraftIds - $removedDraftIds")

                    Logger.instance.logError(TAG, "removedSubscriptionIds - $removedIds")

                    val newDraftIds = draft.newSubscriptionListDraft.map { item ->
                        when (item) {
                            is BouquetCompact -> item.bouquetId
                            else -> (item as ChannelCompact).channelId
                        }
                    }.distinct()
                    val newIds = newItems.map { item ->
                        when (item) {
                            is Bouquet -> item.bouquetId
                            else -> (item as Channel).channelId
                        }
                    }.distinct()
                    // The same order-sensitive check for added items: the draft's new ids against
                    // the ids in newItems.
                    val isNewSubscriptionChanged = newDraftIds != newIds
                    Logger.instance.logError(TAG, "isNewSubscriptionChanged - $isNewSubscriptionChanged")

                    Logger.instance.logError(TAG, "newSubscriptionDraftIds - $newDraftIds")

                    Logger.instance.logError(TAG, "newSubscriptionIds - $newIds")


                    // Also counts as changed when the current subscription no longer matches the
                    // current list stored in the draft.
                    val isCurrentSubscriptionSelectedChanged = shouldInvalidateDraft(draft)

                    Logger.instance.logError(
                        TAG,
                        "isCurrentSelectedSubscriptionChanged - $isCurrentSubscriptionSelectedChanged"
                    )


                    isSubscriptionChanged =
                        (isCurrentSubscriptionChanged || isNewSubscriptionChanged || isCurrentSubscriptionSelectedChanged)

                    Logger.instance.logError(TAG, "isSubscriptionChanged - $isSubscriptionChanged")

                }
                draftStatusLive.postValue(if (isSubscriptionChanged) 4 else 5)

            }
        }
    }

    /**
     * Sets the promo flag, then picks one outcome: no draft posts 1; auto-renew on deletes the
     * draft and posts 3; newsletter off posts the draft time; otherwise it deletes the draft and
     * posts 8.
     */
    fun checkDraftStatus() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Set before the checks, so the checkRestoreDraftDialog call at the end posts
                // false, provided the repository returns the flag it was just given.
                subscriptionRepository.setPromoEnabled(true)
                val draft = subscriptionRepository.getSubscriptionDraft()
                when {
                    (draft == null) -> {
                        draftStatusLive.postValue(1)
                    }

                    (subscriptionRepository.isAutoRenewEnabled()) -> {
                        setDraftStatus(3)
                    }

                    (!subscriptionRepository.isNewsletterEnabled()) -> {
                        draftIdLive.postValue(draft.time)
                    }

                    else -> {
                        setDraftStatus(8)
                    }
                }
                // Runs after every branch, including the ones that delete the draft.
                checkRestoreDraftDialog()
            }
        }
    }

    /**
     * Checks in order: a changed subscription id, a changed offering update date, and an offering
     * version of 0 each return true. Past those, the result is false only when the repository
     * reports pending changes, and true otherwise.
     */
    private fun isRefreshOfferingsFromNetwork(): Boolean {
        val subscriberEntity = subscriptionRepository.getCurrentSubscriber()
        // Both ids fall back to "-1", so a missing subscriber and a missing previous id compare equal
        // and do not force a refresh.
        val subscriberId = subscriberEntity?.subscriptionId ?: "-1"
        val prevSubscriptionId = userRepository.getPrevSubscriptionId() ?: "-1"
        if (subscriberId != prevSubscriptionId) {
            Logger.instance.logError(
                TAG,
                "isRefreshOfferingsFromNetwork() - Subscription ID changed. need to download offerings again."
            )
            return true
        }
        if (subscriptionRepository.hasOfferingUpdateDateChanged()) {
            Logger.instance.logError(
                TAG,
                "isRefreshOfferingsFromNetwork() - Offerings Update date change. need to download offerings again."
            )
            return true
        }
        // A stored offering version of 0 forces a full download.
        if (subscriptionRepository.getOfferingVersion() == 0) {
            Logger.instance.logError(
                TAG,
                "isRefreshOfferingsFromNetwork() - Previous downloaded offering data is incomplete. need to download offerings again."
            )
            return true
        }
        if (subscriptionRepository.hasPendingChanges()) {
            return false
        }
        return true
    }

    /**
     * Sets isAdded on every bouquet in allItems with the same bouquetId, so duplicates are all
     * marked; newItems and the counts are not touched.
     */
    fun selectBouquet(bouquet: Bouquet) {
        allItems.filterIsInstance<Bouquet>().forEach { bq ->
            if (bq.bouquetId == bouquet.bouquetId) {
                bq.isAdded = true
            }
        }
    }

    /**
     * Used only by clearNewSubscriptionItems to undo the isAdded mark on the offering.
     */
    private fun deselectBouquet(bouquet: Bouquet) {
        allItems.filterIsInstance<Bouquet>().forEach { bq ->
            if (bq.bouquetId == bouquet.bouquetId) {
                bq.isAdded = false
            }
        }
    }

    private fun deselectChannel(channel: Channel) {
        allItems.filterIsInstance<Channel>().forEach { ch ->
            if (ch.channelId == channel.channelId) {
                ch.isAdded = false
            }
        }
    }

    /**
     * Copies the passed channel's isSelected onto every matching channel in allItems, so one call
     * can both select and deselect.
     */
    fun setChannelSelected(channel: Channel) {
        allItems.filterIsInstance<Channel>().forEach { ch ->
            if (ch.channelId == channel.channelId) {
                ch.isAdded = channel.isSelected
            }
        }
    }

    /**
     * Changes the passed bouquet in place and returns the same instance. It only sets
     * isAlreadySubscribed to true for channels already in the current subscription and never
     * clears the flag.
     */
    fun markSubscribedChannels(bouquet: Bouquet): Bouquet {
        currentChannelIds.forEach { channelId ->
            bouquet.channels.forEach { ch ->
                if (ch.channelId == channelId) {
                    ch.isAlreadySubscribed = true
                }
            }
        }
        return bouquet
    }

    /**
     * Loads offerings in one Rx chain: a callable that decides between network and local data and
     * reloads the current subscription, a map that turns the status code into a list, and a
     * subscriber that publishes the list and may restore a draft.
     */
    fun fetchOfferings() {
        // Without a network connection it returns before any loading flag is set.
        if (!isConnectedToNetwork()) return
        loadingLive.postValue(true)
        offeringsLoading = true
        // Written inside the callable and read in map; this works because map runs only after the
        // callable has finished in the same chain.
        var shouldRefreshOfferingsFromNetwork = false
        this.compositeDisposable.add(
            Single.fromCallable(Callable {
                shouldRefreshOfferingsFromNetwork = isRefreshOfferingsFromNetwork()
                if (shouldRefreshOfferingsFromNetwork) {
                    // Runs inside fromCallable on the IO scheduler; Glide's clearDiskCache must be
                    // called off the main thread.
                    clearImageCache()
                    // Sets auto-renew and promo to the negation of isDraftOutdated: when the
                    // offering date is not after the draft date both flags become false, and when
                    // the offerings are newer both become true.
                    val shouldRestore = isDraftOutdated()
                    subscriptionRepository.setAutoRenew(!shouldRestore)
                    subscriptionRepository.setPromoEnabled(!shouldRestore)
                }
                // Posted before the download so the screen learns whether a network load is under
                // way.
                offeringsLoadingLive.postValue(shouldRefreshOfferingsFromNetwork)

                val response = subscriptionRepository.fetchOfferings(shouldRefreshOfferingsFromNetwork)
                // On a 200 the current subscription is rebuilt and the draft re-checked before map
                // and subscribe run, so they see fresh current ids and flags.
                if (response.statusCode == 200) {
                    initCurrentSubscriptionData(false)
                    invalidateChangedDraft()
                }
                response
            })
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .observeOn(schedulerProvider.provideIoScheduler())
                .map { response ->
                    when (response.statusCode) {
                        200 -> {
                            // Marks offerings as ready; only this branch sets the flag to true.
                            isOfferingSummarySet = true

                            if (shouldRefreshOfferingsFromNetwork) {
                                // The ids are logged only after a network download, not after a
                                // local load.
                                getNonAlacarteChannelsAndSendToServer()
                            }
                            // The cast assumes a 200 response always carries a list of items.
                            SubscriptionDataUtils.sortSubscriptions(
                                2,
                                response.data as List<SubscriptionItem>
                            )
                        }

                        -2 -> {
                            // When the payload is an HTTP response whose body is a
                            // SubscriptionPackResponse, its status is mapped to an error and
                            // logged; otherwise a generic network error dialog is shown.
                            isOfferingSummarySet = false
                            val http = response.data as? Response<*>
                            if (http != null) {
                                val err = http.body() as? SubscriptionPackResponse
                                if (err != null) {
                                    mapHttpCodeToError(err.status)
                                    sendTraiErrorLog(
                                        err.status, "offering", null, http
                                    )
                                } else {
                                    handleNetworkErrorDialog()
                                    sendHttpErrorLog("offering", null, http)
                                }
                            } else {
                                handleNetworkErrorDialog()
                            }
                            emptyList<SubscriptionItem>()
                        }

                        -1 -> {
                            // Always shows the network error dialog; the HTTP log is sent only
                            // when the payload is an HTTP response.
                            isOfferingSummarySet = false
                            handleNetworkErrorDialog()
                            val http = response.data as? Response<*>
                            if (http != null) {
                                sendHttpErrorLog("offering", null, http)
                            }
                            emptyList<SubscriptionItem>()
                        }

                        else -> emptyList<SubscriptionItem>()
                    }
                }.subscribe({ list: List<SubscriptionItem> ->
                    initFilter()

                    // The success handler also runs for error codes, which reach it as empty
                    // lists, so allItems becomes empty and the loading flags are cleared.
                    newBouquetSelectedLive.postValue(false)

                    // Flags offerings already in the draft id lists before they are published.
                    allItems = markSelectedItems(list)
                    filteredItemsLive.postValue(allItems)

                    offeringsLoadingLive.postValue(false)
                    // Auto-restore runs first; checkRestoreDraftDialog then decides the dialog
                    // from the flags as they stand afterwards.
                    autoRestoreDraft()
                    checkRestoreDraftDialog()

                    loadingLive.postValue(false)
                    offeringsLoading = false
                }, { throwable: Throwable ->
                    resetDraftSubscription()
                    isOfferingSummarySet = false
                    offeringsLoadingLive.postValue(false)
                    Logger.instance.logError(TAG, "fetchOfferings() - $throwable")
                    throwable.printStackTrace()
                    handleNetworkErrorDialog(throwable)
                    sendNormalErrorLog("offering", null, throwable)
                    loadingLive.postValue(false)
                    offeringsLoading = false
                }),
        )
    }

    /**
     * Posts the code, then deletes the stored draft and clears the pin flag, so later checks find
     * no draft.
     */
    private fun setDraftStatus(type: Int) {
        draftStatusLive.postValue(type)
        subscriptionRepository.deleteSubscriptionDraft()
        subscriptionRepository.setPinEnabled(false)
    }

    /**
     * True only when a draft exists and the offering date is not after the draft date. Example:
     * draft time 1000 and menuUpdateOn 900 give true; menuUpdateOn 1200 gives false. No draft, or
     * any exception, gives false.
     */
    private fun isDraftOutdated(): Boolean {
        return try {
            val draftDateLong = getDraftTimestamp()
            if (draftDateLong != null) {
                val draftDate = DateUtils.instance.toDate(draftDateLong)
                Logger.instance.logError(TAG, "shouldOldDraftRestoreAfterOfferingLoad() - Draft Date -$draftDate")

                val offeringDateLong =
                    subscriptionRepository.getCurrentOfferingSummary()?.menuUpdateOn?.toLong() ?: 0L
                val offeringDate = DateUtils.instance.toDate(offeringDateLong)
                Logger.instance.logError(
                    TAG,
                    "shouldOldDraftRestoreAfterOfferingLoad() - Offering Date -$offeringDate"
                )

                Logger.instance.logError(
                    TAG,
                    "shouldOldDraftRestoreAfterOfferingLoad() - Draft Date Long -$draftDateLong"
                )
                Logger.instance.logError(
                    TAG,
                    "shouldOldDraftRestoreAfterOfferingLoad() - Offering Date Long -$offeringDateLong"
                )

                if (offeringDate.after(draftDate)) {
                    Logger.instance.logError(TAG, "shouldOldDraftRestoreAfterOfferingLoad() - false")
                    false
                } else {
                    Logger.instance.logError(TAG, "shouldOldDraftRestoreAfterOfferingLoad() - true")
                    true
                }

            } else {
                false
            }

        } catch (e: Exception) {
            Logger.instance.logError(TAG, "shouldOldDraftRestoreAfterOfferingLoad() - $e")
            false
        }
    }

    /**
     * Restores the draft without asking only when one exists and the pin flag is set, as saveDraft
     * and restoreDraft leave it.
     */
    private fun autoRestoreDraft() {
        if (hasDraft() && subscriptionRepository.isPinEnabled()) {
            Logger.instance.logError(TAG, "autoRestoreDraft()")
            restoreDraft()
        }
    }

    /**
     * Replays the stored draft. With auto-renew on it deletes the draft and posts 3; with the
     * newsletter flag on it deletes the draft and posts 8; otherwise it rebuilds the current and
     * new selections, sets pin true, auto-renew and newsletter false, and posts 7. With no draft
     * it posts 1.
     */
    fun restoreDraft() {
        viewModelScope.launch {
            loadingLive.postValue(true)
            withContext(Dispatchers.IO) {
                val draft = subscriptionRepository.getSubscriptionDraft()
                if (draft != null) {
                    if (subscriptionRepository.isAutoRenewEnabled()) {
                        setDraftStatus(3)
                    } else if (!subscriptionRepository.isNewsletterEnabled()) {
                        // The current subscription is rebuilt first, then the added offerings, so
                        // both share the counters reset in that order.
                        handleSubscriptionResult(draft)
                        restoreSubscriptionState(draft)

                        subscriptionRepository.setPinEnabled(true)
                        subscriptionRepository.setAutoRenew(false)
                        subscriptionRepository.setNewsletterEnabled(false)

                        draftStatusLive.postValue(7)
                    } else {
                        setDraftStatus(8)
                    }
                } else {
                    draftStatusLive.postValue(1)
                }
            }
            // Runs after withContext returns, so loading clears only once the IO work is done.
            loadingLive.postValue(false)
        }
    }

    fun search(filter: Filter, keyword: String) {
        searchSubject.onNext(SearchFilter(filter, keyword))
    }

    /**
     * Affects only the next applyFilter; it does not refilter by itself.
     */
    fun setFilterMode(mode: Int) {
        this.filterMode = mode
    }


    /**
     * Receives debounced search requests. After onError the chain ends and further search() calls
     * reach nothing until loadScreenData subscribes again.
     */
    private fun createSearchObserver() = object : Observer<SearchFilter> {
        override fun onSubscribe(d: Disposable) {
            // Adding the Disposable ties the subscription to the view model's composite
            // disposable.
            compositeDisposable.add(d)
        }

        override fun onNext(searchFilter: SearchFilter) {
            applyFilter(searchFilter.filter, searchFilter.searchKeyword)
        }

        override fun onError(e: Throwable) {
            Logger.instance.logError(TAG, "observerSearch() - $e")
        }

        override fun onComplete() {

        }
    }

    private fun getDraftTimestamp(): Long? =
        subscriptionRepository.getSubscriptionDraft()?.time


    private fun clearImageCache() {
        com.bumptech.glide.Glide.get(applicationContext).clearDiskCache()
    }


    /**
     * Adds the price when isReselect is true and subtracts it otherwise, then posts the result.
     * Example: 60.0 with a deselected 10.0 channel gives 50.0; reselecting it gives 60.0 again.
     */
    private fun adjustTotalAmount(isReselect: Boolean, price: Double) {
        totalAmount = if (isReselect) {
            totalAmount + price
        } else {
            totalAmount - price
        }
        totalAmountLive.postValue(totalAmount)
    }

    /**
     * Moves the current-subscription counters up or down by one, choosing the bouquet, paid or
     * free counter the same way initCurrentSubscriptionData does.
     */
    private fun adjustItemCount(item: SubscriptionItem, shouldIncrement: Boolean) {
        if (item is Bouquet) {
            currentBouquetCount = if (shouldIncrement) currentBouquetCount + 1 else currentBouquetCount - 1
            currentBouquetCountLive.postValue(currentBouquetCount)
        } else {
            if ((item as Channel).price.toDouble() > 0) {
                currentPaidChannelCount = if (shouldIncrement) currentPaidChannelCount + 1 else currentPaidChannelCount - 1
                currentPaidChannelCountLive.postValue(currentPaidChannelCount)
            } else {
                currentFreeChannelCount = if (shouldIncrement) currentFreeChannelCount + 1 else currentFreeChannelCount - 1
                currentFreeChannelCountLive.postValue(currentFreeChannelCount)
            }
        }
    }

    /**
     * Matches by id rather than by equals and removes the stored instance. The base-pack flag is
     * re-posted only for bouquets, and counts drop only when something was removed.
     */
    fun removeNewSubscriptionItem(subscriptionItem: SubscriptionItem): Boolean {
        val removed = if (subscriptionItem is Bouquet) {
            val existing = newItems.filterIsInstance<Bouquet>().firstOrNull { it.bouquetId == subscriptionItem.bouquetId }
            val result = if (existing != null) newItems.remove(existing) else false
            newBouquetSelectedLive.postValue(anyBouquetSelected(newItems))
            Logger.instance.logError(TAG, "removeItemFromNewSubscriptionList() ${existing?.bouquetName.orEmpty()} - $result")
            result
        } else {
            val existing = newItems.filterIsInstance<Channel>().firstOrNull { it.channelId == (subscriptionItem as Channel).channelId }
            val result = if (existing != null) newItems.remove(existing) else false
            Logger.instance.logError(TAG, "removeItemFromNewSubscriptionList() ${existing?.channelName.orEmpty()} - $result")
            result
        }
        if (removed) {
            adjustNewItemCount(subscriptionItem, false)
        }
        return removed
    }

    /**
     * An item whose id is already in newItems is rejected and false is returned. For a bouquet the
     * base-pack flag is posted even on rejection; counts rise only when the item was added.
     */
    fun addNewSubscriptionItem(subscriptionItem: SubscriptionItem): Boolean {
        val alreadyExists = if (subscriptionItem is Bouquet) {
            newItems.filterIsInstance<Bouquet>().any { it.bouquetId == subscriptionItem.bouquetId }
        } else {
            newItems.filterIsInstance<Channel>().any { it.channelId == (subscriptionItem as Channel).channelId }
        }
        val added = if (!alreadyExists) newItems.add(subscriptionItem) else false
        val name = if (subscriptionItem is Bouquet) {
            subscriptionItem.bouquetName
        } else {
            (subscriptionItem as Channel).channelName
        }
        Logger.instance.logError(TAG, "addItemInNewSubscriptionList() $name - $added")

        if (subscriptionItem is Bouquet) {
            newBouquetSelectedLive.postValue(anyBouquetSelected(newItems))
        }
        if (added) {
            adjustNewItemCount(subscriptionItem, true)
        }
        return added
    }

    /**
     * MutableList.add always returns true, so the counter and total are adjusted on every call,
     * including a repeat call with the same item.
     */
    fun deselectItem(subscriptionItem: SubscriptionItem) {
        if (deselectedItems.add(subscriptionItem)) {
            adjustItemCount(subscriptionItem, false)
            adjustTotalAmount(
                false,
                if (subscriptionItem is Bouquet) subscriptionItem.bouquetPrice.toDouble()
                else (subscriptionItem as Channel).price.toDouble()
            )
        }
    }


    /**
     * remove returns true only when an equal element was present, and takes out only its first
     * occurrence.
     */
    fun reselectItem(subscriptionItem: SubscriptionItem) {
        if (deselectedItems.remove(subscriptionItem)) {
            adjustItemCount(subscriptionItem, true)
            adjustTotalAmount(
                true,
                if (subscriptionItem is Bouquet) subscriptionItem.bouquetPrice.toDouble()
                else (subscriptionItem as Channel).price.toDouble()
            )
        }
    }

    /**
     * Moves the new-item counters up or down by one; a channel priced above zero counts as paid,
     * anything else as free.
     */
    private fun adjustNewItemCount(item: SubscriptionItem, shouldIncrement: Boolean) {
        if (item is Bouquet) {
            bouquetAddCount = if (shouldIncrement) bouquetAddCount + 1 else bouquetAddCount - 1
            bouquetAddCountLive.postValue(bouquetAddCount)
        } else {
            if ((item as Channel).price.toDouble() > 0) {
                paidChannelAddCount = if (shouldIncrement) paidChannelAddCount + 1 else paidChannelAddCount - 1
                paidChannelCountLive.postValue(paidChannelAddCount)

            } else {
                freeChannelAddCount = if (shouldIncrement) freeChannelAddCount + 1 else freeChannelAddCount - 1
                freeChannelCountLive.postValue(freeChannelAddCount)

            }
        }
    }

    /**
     * Resets only current-subscription state; newItems and the new-item counts stay as they are.
     */
    private fun resetSelectionState() {
        hasSelectedBouquetLive.postValue(false)
        deselectedItems.clear()

        currentBouquetCount = 0
        currentPaidChannelCount = 0
        currentFreeChannelCount = 0
        totalAmount = 0.0
        currentBouquetCountLive.postValue(currentBouquetCount)
        currentPaidChannelCountLive.postValue(currentPaidChannelCount)
        currentFreeChannelCountLive.postValue(currentFreeChannelCount)
        totalAmountLive.postValue(totalAmount)
    }

    /**
     * Iterates a copy because removeNewSubscriptionItem changes newItems, which would otherwise
     * throw ConcurrentModificationException. Each removed item also has its isAdded cleared in
     * allItems.
     */
    fun clearNewSubscriptionItems() {
        val items = newItems.toList()
        items.forEach { item ->
            removeNewSubscriptionItem(item)
            when (item) {
                is Bouquet -> deselectBouquet(item)
                is Channel -> deselectChannel(item)
            }
        }
    }

    /**
     * Clears newItems directly without touching isAdded in allItems; restoreSubscriptionState sets
     * those flags right after.
     */
    private fun resetNewSubscriptionCounts() {
        newBouquetSelectedLive.postValue(false)
        newItems.clear()
        bouquetAddCount = 0
        paidChannelAddCount = 0
        freeChannelAddCount = 0
        bouquetAddCountLive.postValue(bouquetAddCount)
        paidChannelCountLive.postValue(paidChannelAddCount)
        freeChannelCountLive.postValue(freeChannelAddCount)

    }

    /**
     * Rebuilds the current-subscription selection from a draft. A reset draft reloads the emptied
     * copy; otherwise each current item stays selected unless the draft lists it as removed, and
     * counts and total are rebuilt from the kept items.
     */
    private fun handleSubscriptionResult(result: SubscriptionDraft) {
        if (result.isCurrentSubscriptionReset) {
            initCurrentSubscriptionData(true)
            draftRestoredLive.postValue(true)
        } else {
            draftRestoredLive.postValue(false)
            resetSelectionState()
            if (isDraftMode) {
                // In draft mode currentItems holds the emptied copy, so the saved list is reloaded
                // before the replay.
                val persisted = subscriptionRepository.getSavedOfferingSummary()
                if (persisted != null) {
                    currentItems = persisted.subscriptionList
                }
            }
            // A copy, so removeDraftBouquet and removeDraftChannel can use up matched entries
            // without changing the draft.
            val removed = result.removedSubscriptionListDraft.toMutableList()
            currentItems.orEmpty().forEach { item ->
                val isSelected = if (item is Bouquet) {
                    // Example: with removed holding BouquetCompact(7), bouquet 7 gets isAdded
                    // false and goes to deselectedItems, while bouquet 8 stays added and its count
                    // and price are added back.
                    item.isAdded = !removeDraftBouquet(removed, item.bouquetId)
                    item.isAdded
                } else {
                    val channel = item as Channel
                    channel.isAdded = !removeDraftChannel(removed, channel.channelId)
                    channel.isAdded
                }
                if (!isSelected) {
                    deselectedItems.add(item)
                } else {
                    // totalAmount was zeroed by resetSelectionState above, so the sum rebuilds
                    // from kept items only.
                    adjustItemCount(item, isSelected)
                    adjustTotalAmount(
                        true,
                        if (item is Bouquet) item.bouquetPrice.toDouble()
                        else (item as Channel).price.toDouble()
                    )
                }
            }
            hasSelectedBouquetLive.postValue(currentItems?.filterIsInstance<Bouquet>()?.any { it.isBasePack == true })
            currentItemsLive.postValue(SubscriptionDataUtils.sortSubscriptions(2, currentItems.orEmpty()))
        }
    }

    /**
     * Rebuilds newItems from the draft: every offering's isAdded is set to whether its id is in
     * the draft's new list, which also clears items not in the draft. Then the filter is reset and
     * the sort mode goes back to 2.
     */
    private fun restoreSubscriptionState(result: SubscriptionDraft) {
        resetNewSubscriptionCounts()
        val removed = result.newSubscriptionListDraft.toMutableList()
        allItems.forEach { item ->
            val isSelected = if (item is Bouquet) {
                item.isAdded = removeDraftBouquet(removed, item.bouquetId)
                item.isAdded
            } else {
                val channel = item as Channel
                channel.isAdded = removeDraftChannel(removed, channel.channelId)
                channel.isAdded
            }
            if (isSelected) {
                // Going through addNewSubscriptionItem rebuilds the new-item counters and the
                // base-pack flag.
                addNewSubscriptionItem(item)
            }
        }
        filteredItemsLive.postValue(allItems)
        initFilter()
        filterAppliedLive.postValue(false)
        filterClearedLive.postValue(true)
        setFilterMode(2)
    }

    // Removes the matching draft entry so each id is consumed only once.
    private fun removeDraftBouquet(removed: MutableList<SubscriptionItem>, id: Long): Boolean {
        // Returns straight after remove, so the loop never continues over the changed list and
        // cannot hit ConcurrentModificationException.
        removed.forEach {
            if (it is BouquetCompact && it.bouquetId == id) {
                removed.remove(it)
                return true
            }
        }
        return false
    }

    /**
     * Matches only ChannelCompact entries, so a channel and a bouquet with the same id are kept
     * apart.
     */
    private fun removeDraftChannel(removed: MutableList<SubscriptionItem>, id: Long): Boolean {
        removed.forEach { item ->
            if (item is ChannelCompact && item.channelId == id) {
                removed.remove(item)
                return true
            }
        }
        return false
    }

    /**
     * Sets isAlreadySubscribed from the draft id lists, in place, and returns the same list.
     */
    private fun markSelectedItems(list: List<SubscriptionItem>): List<SubscriptionItem> {
        list.forEach { b ->
            when (b) {
                is Bouquet -> {
                    b.isAlreadySubscribed = draftBouquetIds.contains(b.bouquetId)
                }

                is Channel -> {
                    b.isAlreadySubscribed = draftChannelIds.contains(b.channelId)
                }
            }

        }
        return list
    }


    /**
     * Builds a filter with every option enabled and posts it from the IO dispatcher; returns the
     * launched Job.
     */
    fun initFilter() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val filterModel = Filter()
            filterModel.channelPackFilter = ChannelPackFilter(
                true,
                true,
                true,
                true,
                true,
            )
            // Languages come from getDistinctChannelNames and genres from getDistinctBouquetNames,
            // each entry enabled.
            filterModel.languageFilter = LanguageFilter(buildLanguageList())
            filterModel.qualityFilter = QualityFilter(
                true, true
            )
            filterModel.genreFilter = GenreFilter(buildGenreList())
            filterLive.postValue(filterModel)
        }
    }

    private fun buildGenreList(): List<Genre> {
        val genres = mutableListOf<Genre>()

        // A null result becomes an empty list, so the genre filter then has no entries.
        val list: List<String> = subscriptionRepository.getDistinctBouquetNames().orEmpty()

        Logger.instance.logError(TAG, "buildGenreList(list) - $list")

        list.forEach {
            genres.add(Genre(it, true))
        }
        return genres
    }
    private fun buildLanguageList(): List<Language> {
        val languages = mutableListOf<Language>()

        val list: List<String> = subscriptionRepository.getDistinctChannelNames().orEmpty()

        Logger.instance.logError(TAG, "buildLanguageList(list) - $list")

        list.forEach {
            languages.add(Language(it, true))

        }
        return languages
    }

    /**
     * True when the repository holds any stored draft.
     */
    private fun hasDraft(): Boolean =
        subscriptionRepository.getSubscriptionDraft() != null

    /**
     * Only bouquets with isBasePack == true count; null counts as false.
     */
    private fun anyBouquetSelected(list: List<SubscriptionItem>): Boolean =
        list.filterIsInstance<Bouquet>().any { it.isBasePack == true }

    /**
     * Checks sdhd for the keyword, ignoring case, after trimming. A bouquet matches when any of
     * its channels match, and one with no channels never matches. Example: " HD " matches "HD",
     * "SD" does not, and "UHD" also matches.
     */
    private fun matchesLanguageFilter(item: SubscriptionItem, keyword: String): Boolean =
        if (item is Bouquet) {
            if (item.channels.isEmpty()) false
            else item.channels.any { ch -> ch.sdhd.trim().contains(keyword, true) }
        } else {
            (item as Channel).sdhd.trim().contains(keyword, true)
        }

    /**
     * Matches anywhere in the name, ignoring case.
     */
    private fun matchesKeyword(item: SubscriptionItem, keyword: String): Boolean =
        if (item is Bouquet) {
            item.bouquetName.trim().contains(keyword, true)
        } else {
            (item as Channel).channelName.contains(keyword, true)
        }

    /**
     * Narrows allItems in stages: quality, channel pack, language, genre, then keyword. It then
     * flags already-subscribed items, sorts with filterMode and posts the result with a flag
     * saying whether any filter narrowed it.
     */
    private fun applyFilter(filter: Filter, keyword: String) {
        loadingLive.postValue(true)

        try {
            val qfilter = filter.qualityFilter
            val hq = "HD"
            var filteredList: List<SubscriptionItem>
            var noQualityFilterApplied = false

            when {
                // Both quality options on means no narrowing; neither on gives an empty list.
                qfilter.isHd && qfilter.isNonHd -> {
                    filteredList = allItems
                    noQualityFilterApplied = true
                }
                qfilter.isHd -> {
                    filteredList = allItems.filter { matchesLanguageFilter(it, hq) }
                }
                qfilter.isNonHd -> {
                    filteredList = allItems.filter { !matchesLanguageFilter(it, hq) }
                }
                else -> {
                    filteredList = emptyList()
                }
            }

            val cpFilter = filter.channelPackFilter
            var noCpFilterApplied = false
            // All five pack options on means no narrowing; any one off passes the list through
            // filterSubscriptions.
            if (cpFilter.basePackBouquet && cpFilter.otherBouquet && cpFilter.paidChannel && cpFilter.vasChannelBouquet && cpFilter.freeChannel) {
                noCpFilterApplied = true
            } else {
                filteredList = SubscriptionDataUtils.filterSubscriptions(cpFilter, filteredList)
            }

            // Both flags stay set when there are no items to check.
            val langs = filter.languageFilter.languages
            var notAllLanguageSelected = true
            val langList = filteredList.filter { item ->
                val languageTrimmed = langs.filter { it.isEnabled }
                // Recomputed for every item; the flag clears only when every language is enabled.
                // Example: 3 languages with 2 enabled keeps it true, so the filter counts as
                // applied.
                if (languageTrimmed.size == langs.size) notAllLanguageSelected = false
                // An item survives only if getChannelNumberList(item) contains, ignoring case, the
                // trimmed name of an enabled language. With none enabled, nothing survives.
                languageTrimmed.any { SubscriptionDataUtils.getChannelNumberList(item).contains(it.name.trim(), true) }
            }

            val gnrs = filter.genreFilter.genres
            var notAllGenera = true
            // Same pattern as the language stage, using the enabled genres against
            // getChannelIdList.
            filteredList = langList.filter { item ->
                val gnrsTrimmed = gnrs.filter { it.isEnabled }
                // Clears notAllGenera only when every genre is enabled; with no items to check it
                // stays true.
                if (gnrsTrimmed.size == gnrs.size) notAllGenera = false
                gnrsTrimmed.any { SubscriptionDataUtils.getChannelIdList(item).contains(it.name.trim(), true) }
            }

            // The keyword may match any part of the name, ignoring case.
            // Bouquet names are trimmed, channel names are not.
            if (keyword.trim().isNotEmpty()) {
                filteredList = filteredList.filter { matchesKeyword(it, keyword) }
            }

            // Changes the shared objects in place, so allItems gets the same flags.
            markSelectedItems(filteredList)

            filteredList = SubscriptionDataUtils.sortSubscriptions(filterMode, filteredList)

            // True only when no quality, pack, language or genre narrowing applied; a keyword
            // alone does not make filterAppliedLive true.
            val filterNotApplied = noQualityFilterApplied && noCpFilterApplied && !notAllLanguageSelected && !notAllGenera
            filterAppliedLive.postValue(!filterNotApplied)
            filteredItemsLive.postValue(filteredList)

            Logger.instance.logError(TAG, "applyFilter() total items - ${filteredList.size}")
        } catch (e: Exception) {
            Logger.instance.logError(TAG, "applyFilter() - $e")
            e.printStackTrace()
            errorEventLive.postValue(Event(emptyMap()))
        }
        // Runs after both the success and the exception path.
        loadingLive.postValue(false)
    }


    /**
     * With no loaded user it posts false. With a user but offerings not ready it starts
     * fetchOfferings and posts nothing. Otherwise it saves the new and removed lists and posts
     * true.
     */
    fun goToFinalSubscriptionIfLoggedIn() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (userRepository.loadUser() != null) {
                    if (!isOfferingSummarySet) {
                        fetchOfferings()
                    } else {
                        subscriptionRepository.saveNewSubscription(newItems)
                        // After a reset (draft mode) every current item counts as removed.
                        subscriptionRepository.saveRemovedSubscription(
                            if (isDraftMode) subscriptionRepository.getCurrentOfferingSummary()?.subscriptionList.orEmpty() else deselectedItems
                        )
                        subscriptionSelectedLive.postValue(true)
                    }
                } else {
                    subscriptionSelectedLive.postValue(false)
                }
            }
        }
    }

    /**
     * Keeps menuUpdateOn, isExistingRequest, activationDate and balance from the summary, zeroes
     * the other numeric fields and gives it an empty list.
     */
    private fun copySubscriptionDraft(data: Summary): Summary {
        return Summary(
            data.menuUpdateOn, data.isExistingRequest,
            0,
            0,
            0,
            0,
            0,
            data.activationDate, 0.0,
            data.balance,
            ArrayList()
        )
    }

    /**
     * Stores the added, removed and current selections as compact ids, then sets auto-renew and
     * newsletter off and pin on, so autoRestoreDraft restores this draft after the next load.
     * Posts 6 once the save has finished.
     */
    fun saveDraft(isCurrentSubscriptionReset: Boolean) {
        viewModelScope.launch {
            loadingLive.postValue(true)
            withContext(Dispatchers.IO) {
                // Any item that is not a Bouquet is cast to Channel; here and in the two lists
                // below, another type would throw.
                val newS = newItems.map { item ->
                    when (item) {
                        is Bouquet -> BouquetCompact(item.bouquetId)
                        else -> ChannelCompact((item as Channel).channelId)
                    }
                }.toList()

                val removedS = deselectedItems.map { item ->
                    when (item) {
                        is Bouquet -> BouquetCompact(item.bouquetId)
                        else -> ChannelCompact((item as Channel).channelId)
                    }
                }.toList()

                val currentS = currentItems.orEmpty().map { item ->
                    when (item) {
                        is Bouquet -> BouquetCompact(item.bouquetId)
                        else -> ChannelCompact((item as Channel).channelId)
                    }
                }.toList()

                subscriptionRepository.saveSubscriptionDraft(
                    SubscriptionDraft(
                        0L, "", "", 0L,
                        isCurrentSubscriptionReset,
                        newS, removedS,
                        currentS
                    )
                )

                subscriptionRepository.setAutoRenew(false)
                subscriptionRepository.setNewsletterEnabled(false)
                subscriptionRepository.setPinEnabled(true)

                Logger.instance.logError(TAG, "saveDraft()- success")
            }
            draftStatusLive.postValue(6)
            loadingLive.postValue(false)
        }
    }

    /**
     * Posts true only when a draft exists and both the pin and promo flags are off; otherwise
     * posts false.
     */
    private fun checkRestoreDraftDialog() {
        if (hasDraft() && !subscriptionRepository.isPinEnabled() && !subscriptionRepository.isPromoEnabled()) {
            Logger.instance.logError(
                TAG,
                "checkIfOnSubscriptionChangeShouldShowRestoreDraftDialog() - YES"
            )
            showRestoreDraftDialogLive.postValue(true)
        } else {
            Logger.instance.logError(
                TAG,
                "checkIfOnSubscriptionChangeShouldShowRestoreDraftDialog() - NO"
            )
            showRestoreDraftDialogLive.postValue(false)
        }
    }

    /**
     * Compares the distinct current ids with the current list stored in the draft; order counts.
     * Example: current [1, 2] against draft [1, 2] gives false, while [1, 2, 3] or [2, 1] gives
     * true.
     */
    private fun shouldInvalidateDraft(draft: SubscriptionDraft): Boolean {
        val bIdList = draft.currentSubscriptionListDraft.filterIsInstance<BouquetCompact>()
            .map { it.bouquetId }.distinct()
        val cIdList = draft.currentSubscriptionListDraft.filterIsInstance<ChannelCompact>()
            .map { it.channelId }.distinct()
        var invalidate = false

        if (currentBouquetIds.distinct() != bIdList) {
            Logger.instance.logError(
                TAG,
                "invalidateSavedDraftIfCurrentSubscriptionChanged() - some bouquet missing."
            )
            invalidate = true
        }
        if (currentChannelIds.distinct() != cIdList) {
            Logger.instance.logError(
                TAG,
                "invalidateSavedDraftIfCurrentSubscriptionChanged() - some channels missing."
            )
            invalidate = true
        }

        return invalidate
    }

    /**
     * Flags the stored draft when one of its new ids is already in the current subscription. For a
     * draft whose current subscription was not reset, the result of shouldInvalidateDraft is then
     * used. The result is written to the newsletter and promo flags; with no draft both become
     * false.
     */
    private fun invalidateChangedDraft() {
        val drft = subscriptionRepository.getSubscriptionDraft()
        var invalidate = false
        if (drft != null) {
            drft.newSubscriptionListDraft.forEach {
                when (it) {
                    is BouquetCompact -> {
                        if (currentBouquetIds.contains(it.bouquetId)) {
                            Logger.instance.logError(
                                TAG,
                                "invalidateSavedDraftIfCurrentSubscriptionChanged() - some items from offering are already added in current subscription."
                            )
                            invalidate = true
                        }
                    }

                    is ChannelCompact -> {
                        if (currentChannelIds.contains(it.channelId)) {
                            Logger.instance.logError(
                                TAG,
                                "invalidateSavedDraftIfCurrentSubscriptionChanged() - some items from offering are already added in current subscription."
                            )
                            invalidate = true
                        }
                    }
                }
            }
            if (!drft.isCurrentSubscriptionReset) {
                // An assignment, not an or: this result replaces the flag set by the loop above.
                invalidate = shouldInvalidateDraft(drft)
            } else {
                Logger.instance.logError(
                    TAG,
                    "invalidateSavedDraftIfCurrentSubscriptionChanged() - current subscription in draft is reset."
                )
            }
        }

        Logger.instance.logError(
            TAG,
            "invalidateSavedDraftIfCurrentSubscriptionChanged() - $invalidate"
        )
        // With these true, checkDraftStatus and restoreDraft delete the draft and post 8, and
        // checkRestoreDraftDialog posts false.
        subscriptionRepository.setNewsletterEnabled(invalidate)
        subscriptionRepository.setPromoEnabled(invalidate)
    }

    /**
     * Reads the ids from getChannelIds and sends them as an informative log; an empty list or any
     * exception is only logged.
     */
    private fun getNonAlacarteChannelsAndSendToServer() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val channelNamesFromDb: List<Long> =
                        subscriptionRepository.getChannelIds()
                    if (channelNamesFromDb.isNotEmpty()) {
                        Logger.instance.logError(
                            TAG,
                            "getNonAlacarteChannelsAndSendToServer() channel count - ${channelNamesFromDb.size}"
                        )
                        Logger.instance.logError(
                            TAG,
                            "getNonAlacarteChannelsAndSendToServer() - $channelNamesFromDb"
                        )
                        sendInformativeLog(
                            "non_alacarte_channels",
                            null,
                            channelNamesFromDb.toString()
                        )
                    } else {
                        Logger.instance.logError(
                            TAG,
                            "getNonAlacarteChannelsAndSendToServer() - No such channel found !"
                        )
                    }
                } catch (e: Exception) {
                    Logger.instance.logError(
                        TAG,
                        "getNonAlacarteChannelsAndSendToServer() - Error - $e"
                    )
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * Called from the fetchOfferings error handler to drop the stored offering data and the
     * offering summary.
     */
    private fun resetDraftSubscription() {
        subscriptionRepository.clearOfferingData()
        subscriptionRepository.clearOfferingSummary()
    }

    /**
     * These getters return the MutableLiveData fields themselves, so callers can also post to
     * them.
     */
    fun getCurrentBouquetCountLive(): MutableLiveData<Int> = currentBouquetCountLive

    fun getBouquetAddCountLive(): MutableLiveData<Int> = bouquetAddCountLive

    fun getCurrentFreeChannelCountLive(): MutableLiveData<Int> = currentFreeChannelCountLive

    fun getHasSelectedBouquetLive(): MutableLiveData<Boolean> = hasSelectedBouquetLive

    fun getCurrentItemsLive(): MutableLiveData<List<SubscriptionItem>> = currentItemsLive

    fun getCurrentPaidChannelCountLive(): MutableLiveData<Int> = currentPaidChannelCountLive

    fun getDraftRestoredLive(): MutableLiveData<Boolean> = draftRestoredLive

    fun getTotalAmountLive(): MutableLiveData<Double> = totalAmountLive

    fun getOfferingsLoadingLive(): MutableLiveData<Boolean> = offeringsLoadingLive

    fun getDraftStatusLive(): MutableLiveData<Int> = draftStatusLive

    fun getErrorEventLive(): MutableLiveData<Event<Map<String, String>>> = errorEventLive

    fun getFilterLive(): MutableLiveData<Filter> = filterLive

    fun getFreeChannelCountLive(): MutableLiveData<Int> = freeChannelCountLive

    fun getSubscriptionSelectedLive(): MutableLiveData<Boolean> = subscriptionSelectedLive

    fun getFilterAppliedLive(): MutableLiveData<Boolean> = filterAppliedLive

    fun getNewBouquetSelectedLive(): MutableLiveData<Boolean> = newBouquetSelectedLive

    fun getPaidChannelCountLive(): MutableLiveData<Int> = paidChannelCountLive

    fun getPendingActionLive(): MutableLiveData<Boolean> = pendingActionLive

    fun getFilterClearedLive(): MutableLiveData<Boolean> = filterClearedLive

    fun getDraftIdLive(): MutableLiveData<Long> = draftIdLive

    fun getShowRestoreDraftDialogLive(): MutableLiveData<Boolean> = showRestoreDraftDialogLive

    fun getFilteredItemsLive(): MutableLiveData<List<SubscriptionItem>> = filteredItemsLive

    fun getLoadingLive(): MutableLiveData<Boolean> = loadingLive
}
