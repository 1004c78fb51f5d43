/*
 * Runs the OTP screen: it counts down the OTP validity period, requests an OTP, and checks an
 * entered OTP by fetching the subscriber. The countdown is a Flow that emits once per second and
 * posts formatted text through message; at zero it posts the timeout flags. Both network calls
 * first check the HTTP code and then the status in the response body, and either post an error
 * code or continue. A successful verify is passed to handleResponse, which looks at the subscriber
 * count and status before saving the user. setTimerDuration has to be called before a timer
 * starts, because the countdown reads timerSeconds only when it begins.
 */
package com.ixnebex.csap.ui.otp

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.User
import com.ixnebex.csap.repository.AuthRepository
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.repository.SubscriptionRepository
import com.ixnebex.csap.response.OtpResponse
import com.ixnebex.csap.response.SubscriberResponse
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.functions.Consumer
import retrofit2.Response
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class OtpViewModel(schedulerProvider: SchedulerProvider, compositeDisposable: io.reactivex.disposables.CompositeDisposable,
                   networkHelper: NetworkHelper,
                   private val userRepository: AuthRepository,
                   val subscriptionRepository: SubscriptionRepository,
                   appAnalytics: AppAnalytics,
                   commonRepository: CommonRepository):
    BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics , commonRepository) {
    /**
     * Read each time a countdown starts; left at 0, the timer emits 0 once after one second and
     * reports a timeout.
     */
    private var timerSeconds : Int = 0
    /**
     * Set by verifyOtp; until then the timeout log gets null.
     */
    private var currentUser : User? = null
    val timerFinished : MutableLiveData<Boolean?> = MutableLiveData()
    val timedOut : MutableLiveData<Boolean?> = MutableLiveData()
    val message : MutableLiveData<String?> = MutableLiveData()
    val loading : MutableLiveData<Boolean?> = MutableLiveData()
    val multiPlanResult : MutableLiveData<Boolean?> = MutableLiveData()
    val singlePlanResult : MutableLiveData<Boolean?> = MutableLiveData()
    override fun loadScreenData() {startOtpTimer()}
    /**
     * An inactive single subscriber is checked before the isLtp flag, so a subscriber that is both
     * inactive and LTP gets code 18, not 16. An empty subscriber list falls through to code 13 and
     * an error log.
     */
    private fun handleResponse(user: User, response: SubscriberResponse){
        if(response.subscriber.size == 1 && response.subscriber[0].status.equals("inactive",
                ignoreCase = true)) {
            errorCodeLiveData.postValue(18)
            sendInformativeLog("no_active_plan", user)
        } else if (response.subscriber.size == 1 && response.subscriber[0].isLtp) {
            errorCodeLiveData.postValue(16)
            sendInformativeLog("ltp_true", user)
        } else when {
                response.subscriber.size == 1 -> {
                    persistUser(user, response)
                    singlePlanResult.postValue(true)}
                response.subscriber.size > 1 -> {
                    persistUser(user, response)
                    multiPlanResult.postValue(true) }
                else -> {
                    val exception = Exception("Something wrong with response data " +
                            "- $response")
                    sendNormalErrorLog("otp_validate", user, exception)
                    errorCodeLiveData.postValue(13)} } }
    /**
     * Stores the response, the user with the OTP it was verified with, and the user name, then
     * logs the login with the operator's name.
     */
    private fun persistUser(user: User, response: SubscriberResponse){
        subscriptionRepository.saveSubscriberResponse(response)
        userRepository.saveUser(user)
        subscriptionRepository.saveUserName(user)
        appAnalytics.logLogin(user.dthOperator.name) }
    /**
     * The collector runs in viewModelScope, so the countdown is cancelled when the view model is
     * cleared.
     */
    private fun startOtpTimer(){
        viewModelScope.launch {
            createTimer().collect {
                updateTimerText(it)
                // On reaching zero, both timerFinished and timedOut are posted true.
                if(it == 0){
                    timerFinished.postValue(true)
                    timedOut.postValue(true)
                    sendInformativeLog("otp_timeout", currentUser) } } } }
    private fun createTimer() : Flow<Int> = flow {
        // With timerSeconds = 3 it emits 3, 2, 1, 0 one second apart, so the full run lasts
        // timerSeconds + 1 seconds.
        for(i in timerSeconds  downTo 0){
            delay(1000)
            // flowOn moves the delays and emissions to IO, while collection stays on the scope's
            // dispatcher.
            emit(i) } }.flowOn(Dispatchers.IO)
    /**
     * 125 seconds becomes "02:05 min left"; 59 becomes "00:59 sec left", because minutes stays
     * "00" below 60.
     */
    private fun updateTimerText(seconds: Int){
        var minutes = "00"
        var sec: String
        var timeType = "sec left"
        if (seconds >= 60 * 1){
            minutes = "${seconds / 60}".padStart(2, '0')
            sec = "${seconds % 60}".padStart(2, '0') } else{
            sec = "$seconds".padStart(2, '0') }
        if(seconds >= 60)  timeType = "min left"
        message.postValue("$minutes:$sec $timeType") }
    fun verifyOtp(user: User, otp: String) {
        // With no network it returns early, before loading or currentUser is touched.
        if(!isConnectedToNetwork(user)) return
        currentUser = user
        loading.postValue(true)
        compositeDisposable.add(Single.fromCallable {
            // The OTP is written onto the user before the fetch, so persistUser later saves it
            // with the user.
            user.otp = otp
            subscriptionRepository.fetchSubscriber(user, otp) }
            .subscribeOn(schedulerProvider.provideIoScheduler())
            .subscribe(object : Consumer<Response<SubscriberResponse>>{
                override fun accept(apiResponse: Response<SubscriberResponse>) {
                    loading.postValue(false)
                    val response = apiResponse.body()
                    // A 200 HTTP code with a null body reaches mapHttpCodeToError(null). The TRAI
                    // error log is sent only when the body is present and its status is not 200.
                    when {
                        apiResponse.code() == 200 -> {
                            when (response?.status) {
                                200 -> handleResponse(user, response)
                                401 -> errorCodeLiveData.postValue(1)
                                408 -> errorCodeLiveData.postValue(2)
                                407 -> errorCodeLiveData.postValue(18)
                                else -> mapHttpCodeToError(response?.status) }
                            if(response != null && response.status != 200){
                                // Any other HTTP code is logged with the raw response and shows
                                // the network error dialog without an argument.
                                sendTraiErrorLog(response.status, "otp_validate", user, apiResponse) } } else -> { sendHttpErrorLog("otp_validate", user, apiResponse)
                            handleNetworkErrorDialog() } } } },
                object : Consumer<Throwable>{
                // Called when the fetch fails; it clears loading, shows the dialog for the
                // throwable and logs it under otp_validate.
                override fun accept(e: Throwable) {
                    loading.postValue(false)
                    Logger.instance.logError("OtpViewModel", "liveDataError $e")
                    handleNetworkErrorDialog(e)
                    e.printStackTrace()
                    sendNormalErrorLog("otp_validate", user, e)
} }))
}
fun sendOtp(user: User){
// Without network it returns before loading is set.
if(!isConnectedToNetwork(user)) return
loading.postValue(true)
compositeDisposable.add(userRepository.requestOtp(user)
.subscribeOn(schedulerProvider.provideIoScheduler())
.subscribe(object : Consumer<Response<OtpResponse>>{
    override fun accept(apiResponse: Response<OtpResponse>) {
        loading.postValue(false)
        val response = apiResponse.body()
        if (apiResponse.code() == 200) {
            when (response?.status) {
                200 -> {
                    // A successful resend starts a new countdown and clears timedOut. Each call
                    // launches its own collector.
                    startOtpTimer()
                    timedOut.postValue(false)
                }
                407 -> errorCodeLiveData.postValue(18)
                // Here a 401 body status maps to code 2, while verifyOtp maps 401 to 1.
                401 -> errorCodeLiveData.postValue(2)
                else -> mapHttpCodeToError(response?.status)
            }
            // Logged under "otp" rather than "otp_validate", so the two calls can be told apart in
            // the logs.
            if(response != null && response.status != 200) sendTraiErrorLog(response.status, "otp", user, apiResponse)
        }
        else{
            handleNetworkErrorDialog()
            sendHttpErrorLog("otp", user, apiResponse)
        }
    }},
    object : Consumer<Throwable>{
    override fun accept(e: Throwable) {
        loading.postValue(false)
        Logger.instance.logError("OtpViewModel", "liveDataError $e")
        handleNetworkErrorDialog(e)
        e.printStackTrace()
        sendNormalErrorLog("otp", user, e)
}}))}
/**
 * Affects only countdowns started after this call; a countdown already running keeps the value it
 * started with.
 */
fun setTimerDuration(seconds: Int){
    timerSeconds = seconds }}
