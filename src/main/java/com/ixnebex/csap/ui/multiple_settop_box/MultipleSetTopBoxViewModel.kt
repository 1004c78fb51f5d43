/*
 * Lets the user choose one of several subscriptions loaded from the repository and decides whether
 * that choice can continue. loadSubscribers stores the list in subscriberList and posts it.
 * continueWithSelectedSubscriber later looks the chosen id up in that same list, so the load must
 * have succeeded first. An inactive choice posts message code 18; a choice whose isLtp is false is
 * marked, saved and signalled as active; any other choice posts code 16. The subtitle text depends
 * on the stored user's idType.
 */
package com.ixnebex.csap.ui.multiple_settop_box

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Subscriber
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.Callable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultipleSetTopBoxViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    val userRepository: AuthRepository,
    val subscriptionRepository: SubscriptionRepository,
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
     * Posted only when the loaded list is non-empty.
     */
    val subscribersLiveData: MutableLiveData<List<Subscriber>> =
        MutableLiveData<List<Subscriber>>()

    val loadingLiveData: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    val activeSubscriptionLiveData: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
    val messageCodeLiveData: MutableLiveData<Int> =
        MutableLiveData<Int>()

    /**
     * Reads the current subscriber before selectSubscriber runs, and stores its id as the previous
     * subscription id.
     */
    private fun saveSelectedSubscriber(subscriberData: Subscriber) {
        val currentSubscriber =
            subscriptionRepository.getCurrentSubscriber()
        // Falls back to "-1" when no current subscriber id is stored
        val id = currentSubscriber?.subscriptionId ?: "-1"
        userRepository.savePrevSubscriptionId(id)
        subscriptionRepository.selectSubscriber(subscriberData)
    }

    override fun loadScreenData() {
    }

    /**
     * Empty until loadSubscribers succeeds with a non-empty list; continueWithSelectedSubscriber
     * searches this list.
     */
    var subscriberList: List<Subscriber> = emptyList()

    fun continueWithSelectedSubscriber(subscriptionId: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val finalList: MutableList<Subscriber> = ArrayList()
                // Collects every entry whose id matches, but only the first match is used.
                for (subscriber in subscriberList) {
                    if (subscriber.subscriptionId == subscriptionId) {
                        finalList.add(subscriber)
                    }
                }
                // Requires at least one match in subscriberList; with no match, indexing the empty
                // list throws.
                val selectedSubscriptionData = finalList[0]

                // Status is checked first, so "Inactive" or "INACTIVE" posts 18 even when isLtp is
                // false.
                if (selectedSubscriptionData.status.equals(
                        "inactive",
                        ignoreCase = true
                    )
                ) {
                    this@MultipleSetTopBoxViewModel.sendInformativeLog("no_active_plan")
                    messageCodeLiveData.postValue(18)
                } else if (selectedSubscriptionData.isLtp == false) {
                    // Sets the flag on the object before saving it, so the stored subscriber
                    // carries selected = 1.
                    selectedSubscriptionData.selected = 1
                    saveSelectedSubscriber(selectedSubscriptionData)
                    activeSubscriptionLiveData.postValue(
                        true
                    )
                } else {
                    this@MultipleSetTopBoxViewModel.sendInformativeLog("ltp_true")
                    messageCodeLiveData.postValue(16)
                }
            }
        }
    }

    fun loadSubscribers() {
        loadingLiveData.postValue(true)
        compositeDisposable.add(
            io.reactivex.Single.fromCallable(Callable {
                subscriptionRepository.getSubscribers()
            }).subscribeOn(schedulerProvider.provideIoScheduler()).subscribe(
                {
                    loadingLiveData.postValue(false)
                    // An empty result posts error code 6 and leaves subscriberList and
                    // subscribersLiveData unchanged.
                    if (!it.isEmpty()) {
                        subscribersLiveData.postValue(it)
                        subscriberList = it
                    } else {
                        errorCodeLiveData.postValue(6)
                    }
                },
                { throwable ->
                    loadingLiveData.postValue(false)
                    Logger.instance.logError(
                        "MultipleSetTopBoxViewModel", "liveDataError " + throwable
                    )
                    // Unlike the login calls, errors here are logged locally and shown, but no
                    // error log is sent.
                    handleNetworkErrorDialog(throwable)
                    throwable.printStackTrace()
                })
        )
    }

    val subtitleLiveData: MutableLiveData<String> =
        MutableLiveData<String>()

    fun updateSubTitleTextAsPerUserIdType(
    ) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                var user = userRepository.loadUser()
                // Only an idType of exactly "1" yields "Subscriber ID"; a null user or any other
                // value yields "Mobile Number".
                val subTitle = if ("1" == user?.idType)
                    "Subscriber ID"
                else
                    "Mobile Number"
                subtitleLiveData.postValue(subTitle)
            }
        }
    }
}
