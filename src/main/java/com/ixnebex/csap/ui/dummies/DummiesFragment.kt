/*
 * Shows a list of Dummy items. Once the view exists, it gives the RecyclerView the injected
 * manager and adapter, then asks the view model for the task's items. observeViewModel pushes
 * every list the LiveData emits into the adapter, which swaps its contents.
 */
package com.ixnebex.csap.ui.dummies

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.R
import com.ixnebex.csap.di.component.DummiesInjector
import com.ixnebex.csap.ui.base.BaseLayoutFragment

/**
 * The list hosted by DummyActivity. DummiesComponent fills viewModel, and DummiesFragmentSetter
 * writes adapter and layoutManager, before the view is created.
 */
class DummiesFragment : BaseLayoutFragment<DummiesViewModel>() {

    lateinit var adapter: DummiesAdapter

    lateinit var layoutManager: LinearLayoutManager

    override val layoutResId: Int
        get() = R.layout.fragment_dummies

    override fun injectComponent(component: DummiesInjector) {
        component.injectDummies(this)
    }

    override fun initViews(view: View?) {
        view?.findViewById<RecyclerView>(R.id.rv_dummies)?.apply {
            // this@DummiesFragment is needed because, inside apply, the bare names refer to the
            // RecyclerView's own properties.
            layoutManager = this@DummiesFragment.layoutManager
            adapter = this@DummiesFragment.adapter
        }
        // DummyActivity is started by an intent naming the task whose items are listed.
        viewModel.fetchDummies(activity?.intent?.getStringExtra("task_id") ?: "")
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The fragment is the lifecycle owner, so the observer is removed when it is destroyed.
        viewModel.dummiesLiveData.observe(this) { adapter.replaceItems(it) }
    }

    override fun onScreenResumed() {
    }

    companion object {
        fun newInstance(): DummiesFragment = DummiesFragment()
    }
}
