/*
 * Plain Fragment base: it inflates layoutResId without attaching it to the container, injects from
 * a component built on the application context, subscribes to the view model's error streams in
 * onCreate, then loads data. initViews gets the view in onViewCreated.
 */
package com.ixnebex.csap.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.di.module.DummiesModule
import com.ixnebex.csap.di.component.DummiesComponent
import com.ixnebex.csap.di.component.DummiesInjector

abstract class BaseLayoutFragment<VM : BaseViewModel> : Fragment() {

    /**
     * Inflated in onCreateView with attachToRoot false; the framework adds the view.
     */
    @get:LayoutRes
    protected abstract val layoutResId: Int

    protected abstract fun injectComponent(component: DummiesInjector)

    protected abstract fun initViews(view: View?)

    lateinit var viewModel: VM

    /**
     * context!! throws when the fragment is detached; the component is built only from onCreate.
     */
    private fun buildFragmentComponent(): DummiesInjector =
        DummiesComponent
            .builder()
            .appComponent(context!!.applicationContext.let { it as CSAPApplication }.applicationComponent)
            .dummiesModule(DummiesModule(this))
            .build()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * The observers use the fragment itself as owner and are registered before any view exists, so
     * they follow the fragment's lifecycle, not the view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectComponent(buildFragmentComponent())
        super.onCreate(savedInstanceState)
        observeViewModel()
        viewModel.loadScreenData()
    }

    protected open fun observeViewModel() {
        viewModel.errorMessageLiveData.observe(this, Observer {
            it.data?.let { it1 -> showToast(it1) }
        })

        viewModel.errorLiveData.observe(this, Observer {
            it.data?.let { it1 -> showToastRes(it1) }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * onScreenResumed runs after each view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onScreenResumed()
    }

    abstract fun onScreenResumed()

    /**
     * getString needs the fragment attached and throws IllegalStateException otherwise.
     */
    fun showToastRes(@StringRes resId: Int) = showToast(getString(resId))

    /**
     * Returns null and shows nothing when the fragment has no context.
     */
    fun showToast(message: String) = context?.let { ToastHelper.showToast(it, message) }
}
