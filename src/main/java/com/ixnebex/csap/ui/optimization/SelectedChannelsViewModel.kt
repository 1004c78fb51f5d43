/*
 * Loads the user's bouquets and channels from the subscription repository on the IO dispatcher,
 * sorts them, keeps the sorted list and publishes it through LiveData. Text passed to search goes
 * through a subject with a 200 ms debounce, set up in loadScreenData, and each query that gets
 * through posts a filtered copy of the last loaded list. The subscription must exist before search
 * is called, and a search only sees whatever list was last loaded.
 */
package com.ixnebex.csap.ui.optimization

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Bouquet
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class SelectedChannelsViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: io.reactivex.disposables.CompositeDisposable,
                                networkHelper: NetworkHelper,
                                val subscriptionRepository: SubscriptionRepository,
                                appAnalytics: AppAnalytics,
                                commonRepository: CommonRepository)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics , commonRepository) {
    /**
     * Set to true before loading starts and false once the sorted list is posted; postValue lets
     * both calls come from background threads.
     */
    val loading: MutableLiveData<Boolean?> = MutableLiveData()
    val channels: MutableLiveData<List<BouquetModel>> = MutableLiveData<List<BouquetModel>>()
    /**
     * A PublishSubject does not replay, so queries sent before loadScreenData subscribes are
     * dropped.
     */
    private val searchSubject = io.reactivex.subjects.PublishSubject.create<String>()
    /**
     * Holds the full sorted list from the last load; searches filter a copy of it and never change
     * it.
     */
    private var channelList : MutableList<BouquetModel> = ArrayList()

    /**
     * Only the last query after 200 ms without input is filtered, so typing "sp", "spo" and "spor"
     * quickly runs a single filter for "spor".
     */
    override fun loadScreenData() { searchSubject.debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .observeOn(schedulerProvider.provideIoScheduler())
            .subscribe(createSearchObserver()) }

    private fun createSearchObserver() = object: Observer<String> {
        // The subscription goes into the shared compositeDisposable, where it can be disposed
        // along with the other subscriptions.
        override fun onSubscribe(d: Disposable) {compositeDisposable.add(d) }
        override fun onNext(channelName: String) {onSearchQuery(channelName) }
        // After an error this observer stops, and later queries are not filtered until
        // loadScreenData subscribes again.
        override fun onError(e: Throwable) {Logger.instance.logError(TAG, "observerSearch() - $e")}
        override fun onComplete() {} }


    private fun onSearchQuery(query: String) {
        // As in the editor, the query may match any part of the bouquet or channel name, ignoring
        // case; a blank query shows the whole list.
        channels.postValue(channelList.toList().filter {
            // Any item that is not a Bouquet is cast to Channel; for example the query " news " is
            // trimmed to "news" and matches "Star News HD".
            query.isBlank() || (if (it is Bouquet) it.bouquetName else (it as Channel).channelName).trim().contains(query.trim(), ignoreCase = true)
        })
    }
    /**
     * useCached true shows only the cached list. False shows current subscriptions followed by
     * the newly added ones. Both paths then sort. A null repository list counts as empty.
     */
    fun loadSelectedChannelList(useCached: Boolean)
    {
        // Posted before the coroutine starts, so the loading state appears before any repository
        // call.
        loading.postValue(true)
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var selected: List<BouquetModel>?
                var optimized : List<BouquetModel>?
                channelList = ArrayList()
                if(useCached) {
                    optimized = subscriptionRepository.getOptimizedCurrentList()?.toList() ?: emptyList()
                }
                else{
                    selected = subscriptionRepository.getCurrentSubscriptionList()?.toList()
                    optimized = subscriptionRepository.getNewSubscriptionList()?.toList() ?: emptyList()
                    // Current subscriptions go in before the new ones, and the sort below then
                    // sets the final order.
                    channelList.addAll(selected ?: emptyList()) }
                channelList.addAll(optimized ?: emptyList())
                channelList = SubscriptionDataUtils.sortSubscriptions(2,
                    channelList.toList()).toMutableList()

                // The same list instance that later searches copy and filter.
                channels.postValue(channelList)
                loading.postValue(false) }
        } }
    fun search(channelName: String){
        searchSubject.onNext(channelName) }

    companion object {private const val TAG = "SelectedChannelsViewModel"}
}
