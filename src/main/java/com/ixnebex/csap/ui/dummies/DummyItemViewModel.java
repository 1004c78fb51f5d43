/*
 * Per-row view model for one Dummy item. It derives title and image URL streams from the item
 * LiveData that the base class holds, and it handles clicks. The view holder observes the two
 * derived streams and calls onItemClick. A click posts a success Resource with a message on the
 * error message LiveData and logs the position at debug level.
 */
package com.ixnebex.csap.ui.dummies;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.ui.base.LiveDataViewModel;
import com.ixnebex.csap.utils.common.Resource;

public final class DummyItemViewModel extends LiveDataViewModel<Dummy> {

        private final LiveData<String> titleLiveData;
        private final LiveData<String> imageUrlLiveData;

    public DummyItemViewModel(
            SchedulerProvider schedulerProvider,
            io.reactivex.disposables.CompositeDisposable compositeDisposable,
            NetworkHelper networkHelper,
            AppAnalytics appAnalytics,
            CommonRepository commonRepository
    ) {
        super(schedulerProvider, compositeDisposable, networkHelper, appAnalytics, commonRepository);

        // Transformations.map recomputes these values whenever the item LiveData changes, but only
        // while the derived LiveData has an active observer.
        LiveData titleData = Transformations.map(this.getLiveData(), DummyTitleMapper.INSTANCE);
        titleLiveData = titleData;

        LiveData imageUrlData = Transformations.map(this.getLiveData(), DummyImageUrlMapper.INSTANCE);
        imageUrlLiveData = imageUrlData;

    }

        public final LiveData<String> getTitleLiveData() {
            return titleLiveData;
        }

        public final LiveData<String> getImageUrl() {
            return imageUrlLiveData;
        }

        public final void onItemClick(int position) {

            MutableLiveData<Resource<String>> errorMessage = this.getErrorMessageLiveData();
            Resource.Companion companion = Resource.Companion;
            StringBuilder builder = (new StringBuilder()).append("onItemClick at ").append(position).append(" of ");

            // The item may not be set yet, so a null Dummy gives the text null, for example
            // "onItemClick at 2 of null".
            Dummy dummy = (Dummy) this.getLiveData().getValue();

            // postValue allows calls off the main thread, and observers see only the latest posted
            // value when several are posted before delivery.
            errorMessage.postValue(Resource.success(builder.append(dummy != null ? dummy.getName() : null).toString()));
            String tag = "DummyItemViewModel";
            String message = "onItemClick at " + position;
            Logger logger = Logger.instance;
            logger.logDebug(tag, message);
        }

    @Override
    public void loadScreenData() {
        Logger.instance.logDebug("DummyItemViewModel", "onCreate called");
    }
}
