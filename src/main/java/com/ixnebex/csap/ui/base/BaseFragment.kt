/*
 * DialogFragment base that builds a feature component from the application context and injects
 * before super.onCreate. It then runs the onFragmentCreated hook and asks the view model to load
 * data, so injection must assign viewModel.
 */
package com.ixnebex.csap.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.di.module.LogViewModelModule
import com.ixnebex.csap.di.component.FeatureComponent
import com.ixnebex.csap.di.component.FeatureInjector

abstract class BaseFragment<VM : BaseViewModel> : DialogFragment() {

    protected abstract fun injectComponent(component: FeatureInjector)

    lateinit var viewModel: VM

    /**
     * context!! throws if the fragment is not attached; onCreate runs after attach.
     */
    private fun buildFragmentComponent(): FeatureInjector =
        FeatureComponent
        .builder()
        .appComponent(context!!.applicationContext.let { it as CSAPApplication }.applicationComponent)
        .logViewModelModule(LogViewModelModule(this))
        .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        injectComponent(buildFragmentComponent())
        super.onCreate(savedInstanceState)
        onFragmentCreated()
        viewModel.loadScreenData()
    }

    protected open fun onFragmentCreated() {

    }

    /**
     * onFragmentResumed runs each time the view is torn down, after the superclass call.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onFragmentResumed()
    }

    abstract fun onFragmentResumed()
}
