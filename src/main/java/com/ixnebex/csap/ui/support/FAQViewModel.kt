/*
 * Loads FAQ entries from the bundled faq.txt asset on the IO dispatcher, keeps the full list and
 * publishes it through faqListLiveData. Keyword searches then filter that stored list by question
 * text and post the result to the same LiveData, so filterFaqs only has entries to match after
 * fetchFAQList has finished.
 */
package com.ixnebex.csap.ui.support

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixnebex.csap.core.AppAnalytics
import com.ixnebex.csap.core.network.NetworkHelper
import com.ixnebex.csap.core.scheduler.SchedulerProvider
import com.ixnebex.csap.model.Faq
import com.ixnebex.csap.repository.CommonRepository
import com.ixnebex.csap.ui.base.BaseViewModel
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FAQViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkHelper,
    appAnalytics: AppAnalytics,
    commonRepository: CommonRepository,
    private val context: Context
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository) {

    val faqListLiveData = MutableLiveData<List<Faq>>()
    /**
     * The full parsed list, replaced on each fetch. Filtering reads from it and never narrows it,
     * so a blank keyword restores every entry.
     */
    private var faqList: List<Faq> = mutableListOf()

    override fun loadScreenData() {

    }

    fun fetchFAQList() {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The list is stored before it is posted, so filterFaqs works on the same entries
                // the screen was given.
                faqList = readFaqFile()
                faqListLiveData.postValue(faqList)
            }
        }
    }

    // Entries are separated by blank lines: the first line is the question, the next one the answer.
    private fun readFaqFile(): List<Faq> {
            val faqList = mutableListOf<Faq>()
            var faq = Faq()
            var isFaqTitle = false
            context.assets.open("faq.txt").use { faqInputStream ->
                faqInputStream.bufferedReader().forEachLine {
                    value ->
                     val currentString = value
                        // A blank line closes the current entry. A question with no answer line
                        // after it is dropped, because only the answer branch adds to the list.
                        // For example, the lines Q1, A1, blank, Q2, A2 give two entries.
                        if(currentString.isEmpty()) {
                            faq = Faq()
                            isFaqTitle = false
                        } else if(isFaqTitle) {
                            faq.answer = currentString
                            faqList.add(faq)
                        } else {
                            faq.question = currentString
                            isFaqTitle = true
                        }
                }
            }
        return faqList
    }

    fun filterFaqs(keyword: String) {
        if (keyword.isBlank()) faqListLiveData.postValue(faqList)
        else {
            // The keyword can match anywhere in the question and case is ignored. Answers are not
            // searched.
            val filtered = faqList.filter { it.question.contains(keyword, ignoreCase = true) }.toList()

            faqListLiveData.postValue(filtered)
        }
    }

}
