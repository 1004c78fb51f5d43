/*
 * Supplies the dummies screen's view model, list adapter and layout manager, all built from the
 * fragment passed to the constructor. provideDummiesViewModel wraps a DummiesViewModelFactory in a
 * ViewModelFactory and asks ViewModelProviders for a DummiesViewModel scoped to that fragment, so
 * the fragment's view model store decides whether an existing instance is reused. The adapter and
 * layout manager are new objects on every call. The adapter is tied to the fragment's lifecycle,
 * and the layout manager to its context.
 */
package com.ixnebex.csap.di.module;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixnebex.csap.core.AppAnalytics;
import com.ixnebex.csap.core.ViewModelFactory;
import com.ixnebex.csap.core.network.NetworkHelper;
import com.ixnebex.csap.core.scheduler.SchedulerProvider;
import com.ixnebex.csap.model.Dummy;
import com.ixnebex.csap.repository.CommonRepository;
import com.ixnebex.csap.repository.DummyCallRepository;
import com.ixnebex.csap.ui.base.BaseLayoutFragment;
import com.ixnebex.csap.ui.dummies.DummiesAdapter;
import com.ixnebex.csap.ui.dummies.DummiesViewModel;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

/**
 * Module class for the dummies fragment.
 */
public final class DummiesModule {

    /**
     * Single scope for everything provided here: the view model store, the lifecycle and the
     * context all come from this fragment.
     */
    private final BaseLayoutFragment<?> fragment;

    public DummiesModule(BaseLayoutFragment<?> fragment) {
        this.fragment = fragment;
    }

    public final DummiesViewModel provideDummiesViewModel(SchedulerProvider schedulerProvider,
                                                          CompositeDisposable compositeDisposable, NetworkHelper networkHelper,
                                                          DummyCallRepository dummyRepository, AppAnalytics appAnalytics, CommonRepository commonRepository) {
        // While the fragment's store already holds a DummiesViewModel, get() returns that instance
        // and the six arguments go unused; they only reach the constructor when a new view model
        // must be built.
        return ViewModelProviders.of(fragment,
                new ViewModelFactory<DummiesViewModel>(Reflection.getOrCreateKotlinClass(DummiesViewModel.class),
                        new DummiesViewModelFactory(schedulerProvider, compositeDisposable, networkHelper, dummyRepository, appAnalytics, commonRepository)
                )).get(DummiesViewModel.class);
    }

    public final DummiesAdapter provideDummiesAdapter() {
        // The adapter receives the fragment's Lifecycle object itself, so it follows the
        // fragment's current state rather than a snapshot of it.
        Lifecycle lifecycle = this.fragment.getLifecycle();
        // The adapter always starts with an empty list of Dummy items.
        ArrayList<Dummy> services = new ArrayList<>();
        return new DummiesAdapter(lifecycle, services);
    }

    public final LinearLayoutManager provideLinearLayoutManager() {
        // Fragment.getContext() is null while the fragment is not attached, so this should be
        // called after attachment.
        return new LinearLayoutManager(this.fragment.getContext());
    }

}
