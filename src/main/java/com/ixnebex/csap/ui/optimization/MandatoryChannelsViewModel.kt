/*
 * Loads the fixed list of mandatory channel names from an app string-array resource and publishes
 * it, optionally filtered, through LiveData for an observing screen. getMandatoryChannels raises
 * isLoading, reads and filters the array on the IO dispatcher, then lowers isLoading back on the
 * launching coroutine. loadScreenData does nothing here, so the list appears only once
 * getMandatoryChannels is called.
 */
package com.ixnebex.csap.ui.optimization

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.R
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MandatoryChannelsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository,
    subscriptionRepository: SubscriptionRepository,
    private val context: Context
) : BaseViewModel(
    schedulerProvider,
    compositeDisposable,
    networkHelper,
    appAnalytics,
    commonRepository
) {

    val mandatoryChannels = MutableLiveData<List<String>>()
    val isLoading = MutableLiveData<Boolean>()

    override fun loadScreenData() {}

    /**
     * A blank or whitespace-only filter returns every name; otherwise matching is a
     * case-insensitive substring search using the filter exactly as given, so "news" matches "Star
     * News" while " news" keeps its leading space when matching.
     */
    fun getMandatoryChannels(filter: String = "") {
        viewModelScope.launch {
            isLoading.postValue(true)
            withContext(Dispatchers.IO) {
                val stringArray = context.resources.getStringArray(R.array.array_mandatory_channels)
                val channels = stringArray.toList()
                mandatoryChannels.postValue(
                    if (filter.trim().isEmpty()) {
                        channels
                    } else {
                        channels.filter { it.contains(filter, ignoreCase = true) }
                    }
                )
            }
            isLoading.postValue(false)
        }
    }
}
