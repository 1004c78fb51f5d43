/*
 * Backs the feedback screen: it gathers device details from the repository to prefill the form and
 * sends the finished Feedback, reporting progress, outcome and errors through LiveData. Collecting
 * the details runs as a coroutine on the IO dispatcher, while sending runs as an RxJava Single on
 * the IO scheduler, held in the shared CompositeDisposable. Every LiveData update here uses
 * postValue, so it can be made from a background thread.
 */
package com.ixnebex.csap.ui.support

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Feedback
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics,commonRepository) {

    val preFeedbackInfo = MutableLiveData<Feedback>()
    /**
     * True while device details are being loaded or feedback is being sent.
     */
    val sendingLiveData = MutableLiveData<Boolean>()
    val successLiveData  = MutableLiveData<Boolean>()


    override fun loadScreenData() {

    }


    fun loadPreFeedbackInformation() {

        viewModelScope.launch {
            sendingLiveData.postValue(true)
            // The repository call runs off the main thread, and the launch block posts false only
            // after it returns.
            withContext(Dispatchers.IO) {
                val info = commonRepository.buildDeviceInfo()

                preFeedbackInfo.postValue(info)
            }
            sendingLiveData.postValue(false)
        }
    }



    fun sendFeedback(feedback: Feedback) {
        sendingLiveData.postValue(true)
        compositeDisposable.add(
            Single.fromCallable {
                commonRepository.sendFeedback(feedback)
            }.subscribeOn(schedulerProvider.provideIoScheduler())
                .subscribe(
                    {
                        sendingLiveData.postValue(false)
                        // Success needs both HTTP 200 and a status of 200 in the body. A missing
                        // body or status gives null, which counts as a failure.
                        if (it.code() == 200) {

                            if (it.body()?.status?.toInt() == 200) {
                                successLiveData.postValue(true)
                            } else {
                                successLiveData.postValue(false)
                            }
                        } else {
                            successLiveData.postValue(false)
                            sendHttpErrorLog("feedback_api",response = it)
                        }
                    },
                    {
                        Logger.instance.logError("FeedbackViewModel","sendFeedback() " + it)
                        it.printStackTrace()
                        sendingLiveData.postValue(false)
                        handleNetworkErrorDialog(it)
                        sendNormalErrorLog("feedback_api",throwable = it)
                    }
                )
        )
    }

}
