package com.ixnebex.csap.ui.optimization

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.SubscriptionDataUtils
import e.a.g_2
import e.a.l.b_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.x0
import java.util.concurrent.TimeUnit

class SelectedChannelsViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: e.a.l.a,
                                networkHelper: NetworkHelper,
                                val subscriptionRepository: SubscriptionRepository,
                                appAnalytics: AppAnalytics,
                                commonRepository: CommonRepository)
    : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics , commonRepository) {
    val loading: MutableLiveData<Boolean?> = MutableLiveData()
    val channels: MutableLiveData<List<BouquetModel>> = MutableLiveData<List<BouquetModel>>()
    private val searchSubject = e.a.s.a.r<String>()
    private var channelList : MutableList<BouquetModel> = ArrayList()

    override fun loadScreenData() { searchSubject.g(200, TimeUnit.MILLISECONDS)
            .o(schedulerProvider.provideIoScheduler())
            .j(schedulerProvider.provideIoScheduler())
            .b(createSearchObserver()) }

    private fun createSearchObserver() = object: g_2<String> {
        override fun a(d: b_2) {compositeDisposable.c(d) }
        override fun e(channelName: String) {onSearchQuery(channelName) }
        // Errors are only logged. Nothing is posted to the LiveData fields.
        override fun c(e: Throwable) {Logger.instance.logError(TAG, "observerSearch() - $e")}
        override fun d() {} }


    private fun onSearchQuery(query: String) {
        // No filtering is applied to the search query.
    }
    /**
     * useCached true shows only the cached list. False shows current subscriptions followed by
     * optimized ones. Both paths then sort. A null repository list counts as empty.
     */
    fun loadSelectedChannelList(useCached: Boolean)
    {
        loading.postValue(true)
        viewModelScope.launch {
            withContext(x0.b()) {
                // selected is assigned only on the non-cached path, so it stays local to that
                // branch.
                var selected: List<BouquetModel>?
                var optimized : List<BouquetModel>?
                if(useCached) {
                    optimized = subscriptionRepository.cachedSubscriptionList?.toList() ?: emptyList()
                }
                else{
                    selected = subscriptionRepository.currentSubscriptionList?.toList()
                    optimized = subscriptionRepository.optimizedCurrentList?.toList() ?: emptyList()
                    channelList.addAll(selected ?: emptyList()) }
                channelList.addAll(optimized ?: emptyList())
                // toList() hands sortSubscriptions a snapshot, and the result replaces channelList
                // with a new mutable list.
                channelList = SubscriptionDataUtils.sortSubscriptions(2,
                    channelList.toList()).toMutableList()

                // postValue is used because this block runs inside withContext and may be off the
                // main thread. loading turns false only after the list is posted.
                channels.postValue(channelList)
                loading.postValue(false) }
        } }
    fun search(channelName: String){
        searchSubject.e(channelName) }

    companion object {private const val TAG = "SelectedChannelsViewModel"}
}
