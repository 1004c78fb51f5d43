/*
 * Loads a filtered list of DTH operators, lets the screen search it, and fetches the API list for
 * a chosen operator. Both loads try the repository with flag true first. On a non-200 reply or an
 * error they fall back to the same call with flag false. For the API list, a failure of the false
 * call then loads serverApiHelper's default APIs. Results are published on the main thread through
 * LiveData fields, and searchOperators works only on the cached dthOperators list that a
 * successful list load fills.
 */
package com.ixnebex.csap.ui.dth_operators

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.api.ServerApiHelper
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.model.request.DthOperatorApiListRequest
import com.ixnebex.csap.model.request.DthOperatorRequest
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.DpoRemoteSource
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import com.ixnebex.csap.utils.common.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every Rx chain here subscribes on the IO scheduler and observes on the Android main thread, so
 * assigning LiveData.value in the callbacks is allowed. Each subscription is added to the
 * inherited compositeDisposable.
 */
class DthOperatorViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    private val dthOperatorRepository: DpoRemoteSource,
    private val userRepository: AuthRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val serverApiHelper: ServerApiHelper,
    private val applicationContext: Context,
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
     * Set only by fetchApiListFromTraiServer, and cleared by searchOperators when the chosen
     * operator drops out of the search results.
     */
    var selectedDthOperator: DthOperator? = null
        private set

    /**
     * Goes true when a request starts and false when it answers. A fallback call sets it true
     * again right after, so it can flicker during a fallback chain.
     */
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * True after the operator list could not be loaded (offline, or the false-flag fallback
     * failed), and false after a successful load.
     */
    val refreshingLiveData = MutableLiveData<Boolean>()
    val searchEmptyLiveData = MutableLiveData<Boolean>()
    val filteredOperatorsLiveData = MutableLiveData<Resource<List<DthOperator>>>()
    val selectedOperatorLiveData = MutableLiveData<DthOperator>()

    /**
     * Holds the last successfully loaded and filtered list. It stays empty until a list load
     * succeeds, so an early search shows nothing.
     */
    var dthOperators: List<DthOperator> = ArrayList()

    /**
     * clearMemory runs on the main thread and clearDiskCache on Dispatchers.IO, as Glide requires.
     * Because the work runs in viewModelScope, it is cancelled if the ViewModel is cleared first.
     */
    fun deleteAllData() {
        viewModelScope.launch {
            Glide.get(applicationContext).clearMemory()
            withContext(Dispatchers.IO) {
                Glide.get(applicationContext).clearDiskCache()
                userRepository.clearPreferences()
                subscriptionRepository.clearSubscriberData()
                subscriptionRepository.clearAllDrafts()
                subscriptionRepository.resetSettingPreferences()
            }
        }
    }

    /**
     * A missing maintenance counts as 0 and a missing status as 1, so an operator with both fields
     * null is kept.
     */
    private fun filterAvailableOperators(operators: List<DthOperator>): List<DthOperator> {
        return operators.filter { branch ->
            isOperatorEnabled(branch.maintenance ?: 0, branch.status ?: 1)
        }.toList()
    }

    /**
     * An operator is kept if maintenance is nonzero or status is 1. For example, maintenance 0
     * with status 2 is dropped, and maintenance 1 with status 0 is kept.
     */
    private fun isOperatorEnabled(maintenance: Int, status: Int) : Boolean {
        return maintenance != 0 || status == 1
    }

    private fun setSelectedDthOperator(dthOperator: DthOperator?) {
        this.selectedDthOperator = dthOperator
    }

    override fun loadScreenData() {

    }

    /**
     * This is the second step of the API-list chain and has no connectivity check of its own. If
     * it fails, serverApiHelper falls back to its default APIs for this operatorId.
     */
    fun fetchApiListFromInternalServer(dthOperator: DthOperator) {
        loadingLiveData.value = true
        compositeDisposable.add(
            dthOperatorRepository.fetchDpo(dthOperator.operatorId, false)
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        loadingLiveData.value = false
                        val apiList = response.body()
                        // Only exactly 200 counts as success. Any other code, such as 204, takes
                        // the default-API branch.
                        if (response.code() == 200) {
                            if (apiList != null) {
                                serverApiHelper.setApiList(apiList)
                            }
                            apiList?.forEach {
                                // Each received entry's type and url is written through logError.
                                Logger.instance.logError("DthOperatorViewModelNew", "${it.type} - ${it.url}")
                            }
                            Logger.instance.logError("DthOperatorViewModelNew", "fetchDthOperatorApiListFromInternalServer() success.")
                        } else {
                            serverApiHelper.loadDefaultApis(dthOperator.operatorId)
                            sendHttpErrorLog("dpos_api", response = response)
                        }
                    },
                    { ex ->
                        loadingLiveData.value = false
                        serverApiHelper.loadDefaultApis(dthOperator.operatorId)
                        Logger.instance.logError("DthOperatorViewModelNew", "fetchDthOperatorApiListFromInternalServer() Error - $ex")
                        ex.printStackTrace()
                        // The logged request carries the operatorId, the current time and false,
                        // which marks which source failed.
                        sendNormalErrorLog(
                            "dpos_api", throwable = ex, dthRequest = DthOperatorApiListRequest(
                                dthOperator.operatorId,
                                System.currentTimeMillis(),
                                false
                            )
                        )
                    }
                ))
    }

    /**
     * The operator is recorded as selected before the connectivity check. When offline, the
     * selection still changes but nothing is fetched, no fallback runs and loadingLiveData is not
     * touched.
     */
    fun fetchApiListFromTraiServer(dthOperator: DthOperator)  {
        setSelectedDthOperator(dthOperator = dthOperator)
        if (!isConnectedToNetwork(sendLog = false)) {
            return
        }
        loadingLiveData.value = true
        compositeDisposable.add(
            dthOperatorRepository.fetchDpo(
                dthOperator.operatorId,
                true
            )
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        loadingLiveData.value = false
                        val dpoApiList = response.body()
                        if (response.code() == 200) {
                            if (dpoApiList != null) {
                                serverApiHelper.setApiList(dpoApiList)
                            }
                            dpoApiList?.forEach {
                                Logger.instance.logError("DthOperatorViewModelNew", "${it.type} - ${it.url}")
                            }
                            Logger.instance.logError("DthOperatorViewModelNew", "fetchDthOperatorApiListFromTraiServer() success.")
                        } else {
                            // The false-flag call is tried before the HTTP error is logged, and it
                            // may in turn load the default APIs.
                            fetchApiListFromInternalServer(dthOperator)
                            sendHttpErrorLog("dpos_api", response = response)
                        }
                    },
                    { ex ->
                        loadingLiveData.value = false
                        fetchApiListFromInternalServer(dthOperator)
                        Logger.instance.logError("DthOperatorViewModelNew", "fetchDthOperatorApiListFromTraiServer() Error - $ex")
                        ex.printStackTrace()
                        sendNormalErrorLog(
                            "dpos_api", throwable = ex, dthRequest = DthOperatorApiListRequest(
                                dthOperator.operatorId,
                                System.currentTimeMillis(),
                                true
                            )
                        )
                    }
                ))
    }

    /**
     * This is the last step of the operator-list chain. On failure it flags refreshing and shows
     * the inherited network error dialog, and dthOperators keeps its previous value.
     */
    fun fetchOperatorsFromInternalServer() {
        loadingLiveData.value = true
        compositeDisposable.add(
            dthOperatorRepository.fetchDpos(false)
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        loadingLiveData.value = false
                        val dthOperatorList = response.body()
                        if (response.code() == 200) {
                            // A 200 reply with a null body publishes an empty list rather than an
                            // error.
                            dthOperators = filterAvailableOperators(dthOperatorList ?: listOf())
                            filteredOperatorsLiveData.value = Resource.success(dthOperators)
                            refreshingLiveData.value = false
                        } else {
                            refreshingLiveData.value = true
                            handleNetworkErrorDialog()
                            sendHttpErrorLog("dpos", response = response)
                        }
                    },
                    { ex ->
                        loadingLiveData.value = false
                        refreshingLiveData.value = true
                        Logger.instance.logError("DthOperatorViewModelNew", "fetchDthOperatorsFromInternalServer() $ex")
                        handleNetworkErrorDialog(ex)
                        ex.printStackTrace()
                        sendNormalErrorLog("dpos", throwable = ex, dthRequest = DthOperatorRequest(System.currentTimeMillis(), false))
                    }
                ))
    }

    /**
     * When offline it only flags refreshing and returns, without trying the false-flag source.
     */
    fun fetchOperatorsFromTraiServer() {
        if (!isConnectedToNetwork(sendLog = false)) {
            refreshingLiveData.value = true
            return
        }
        loadingLiveData.value = true
        compositeDisposable.add(
            dthOperatorRepository.fetchDpos(true)
                .subscribeOn(schedulerProvider.provideIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        loadingLiveData.value = false

                        val dthOperatorList = response.body()
                        if (response.code() == 200) {
                            dthOperators = filterAvailableOperators(dthOperatorList ?: listOf())
                            filteredOperatorsLiveData.value = Resource.success(dthOperators)
                            refreshingLiveData.value = false
                        } else {
                            // The fallback is started before logging. Its own result then decides
                            // refreshingLiveData and the published list.
                            fetchOperatorsFromInternalServer()
                            sendHttpErrorLog("dpos", response = response)
                        }
                    },
                    { ex ->
                        loadingLiveData.value = false
                        fetchOperatorsFromInternalServer()
                        Logger.instance.logError("DthOperatorViewModelNew", "fetchDthOperatorsFromTraiServer() $ex")
                        ex.printStackTrace()
                        sendNormalErrorLog("dpos", throwable = ex, dthRequest = DthOperatorRequest(System.currentTimeMillis(), true))
                    }
                )
        )
    }

    /**
     * Publishes a subset of dthOperators for the keyword. It never fetches, and it can clear
     * selectedDthOperator.
     */
    fun searchOperators(keyword: String) {
        searchEmptyLiveData.value = false
        // A blank keyword such as three spaces restores the full cached list. Selection flags are
        // reset only when nothing is selected.
        if (keyword.trim().isEmpty()) {
            filteredOperatorsLiveData.value = Resource.success(dthOperators)
            if (selectedDthOperator == null) {
                dthOperators.forEach{ operator ->
                    operator.selected = false
                }
            }
        }
        else {
            // This is a case-insensitive substring match on name with the untrimmed keyword. For
            // example, " ab" with a leading space does not match "Cable", but "ab" does.
            val operators = dthOperators.filter { operator ->
                operator.name.contains(keyword, ignoreCase = true)
            }
            // List membership uses DthOperator equality. If the chosen operator is not among the
            // results, the selection is dropped so a hidden operator cannot stay chosen.
            if (selectedDthOperator != null && !operators.contains(selectedDthOperator!!)) {
                selectedDthOperator = null
            }
            // Only the operators being shown have their selected flag cleared. Operators outside
            // the results keep theirs.
            if (selectedDthOperator == null) {
                operators.forEach{ operator ->
                    operator.selected = false
                }
            }
            filteredOperatorsLiveData.value = Resource.success(operators)

            // This is true only when there was data to search and nothing matched. For example, 5
            // cached with 0 matches gives true, while 0 cached gives false.
            searchEmptyLiveData.value = dthOperators.isNotEmpty() && operators.isEmpty()
        }
    }
}
