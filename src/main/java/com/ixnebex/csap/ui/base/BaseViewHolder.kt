/*
 * RecyclerView holder that is its own LifecycleOwner, so LiveData observers bind to each row. The
 * constructor inflates the layout; init injects, moves the registry to CREATED, subscribes to the
 * error streams and sets up views. LiveData delivers only from STARTED onward, so the adapter must
 * call markResumed before updates show and markDestroyed when done. bind forwards data to the view
 * model.
 */
package com.ixnebex.csap.ui.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.CSAPApplication
import com.ixnebex.csap.core.screen.ToastHelper
import com.ixnebex.csap.di.module.ViewHolderLifecycleModule
import com.ixnebex.csap.di.component.DummyFragmentComponent
import com.ixnebex.csap.di.component.DummyFragmentInjector

abstract class BaseViewHolder<T, VM : LiveDataViewModel<T>>(
    @LayoutRes layoutRes: Int,
    parent: ViewGroup
)
    : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)), LifecycleOwner {

    lateinit var viewModel: VM

    /**
     * Must be assigned by injectComponent, since initViewHolder sets states on it right after.
     */
    lateinit var lifecycleRegistry: LifecycleRegistry

    private fun buildViewHolderComponent(): DummyFragmentInjector =
        DummyFragmentComponent
            .builder()
            .appComponent(itemView.context.applicationContext.let { it as CSAPApplication }.applicationComponent)
            .viewHolderLifecycleModule(ViewHolderLifecycleModule(this))
            .build()

    /**
     * Runs in the base constructor, before subclass property initializers, so injectComponent and
     * initViews overrides must not rely on the subclass's own initialized fields.
     */
    init {
        initViewHolder()
    }

    protected abstract fun injectComponent(component: DummyFragmentInjector)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    protected fun initViewHolder() {
        injectComponent(buildViewHolderComponent())
        // Steps through INITIALIZED to CREATED; observers attach but stay inactive.
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED)
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
        observeViewModel()
        initViews(itemView)
    }

    /**
     * DESTROYED makes LiveData remove this holder's observers.
     */
    fun markDestroyed() = lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)

    fun markResumed() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED)
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
    }

    /**
     * Dropping to CREATED stops delivery while keeping the observers registered.
     */
    fun markStopped() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED)
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
    }

    protected open fun observeViewModel() {
        viewModel.errorMessageLiveData.observe(this, Observer {
            it.data?.let { it1 -> showToast(it1) }
        })

        viewModel.errorLiveData.observe(this, Observer {
            it.data?.let { it1 -> showToastRes(it1) }
        })
    }

    /**
     * Rows render through the view model's streams, not directly from data.
     */
    open fun bind(data: T) = viewModel.setData(data)

    abstract fun initViews(view: View)

    fun showToastRes(@StringRes resId: Int) = showToast(itemView.context.getString(resId))

    fun showToast(message: String) = ToastHelper.showToast(itemView.context, message)

}
