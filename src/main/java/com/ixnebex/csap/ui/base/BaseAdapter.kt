/*
 * Keeps the set of holders whose views are on screen and uses it to forward lifecycle changes.
 * Attaching adds a holder and resumes it, and detaching removes and stops it. The observer
 * registered in init replays the parent's resume, stop and destroy onto whichever holders are in
 * the set at that moment. Binding just hands the item at the position to its holder.
 */
package com.ixnebex.csap.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Binds each item to a BaseViewHolder and drives the holders' own lifecycles: a holder is resumed
 * while attached to the window and stopped when detached, and the attached holders follow the
 * parent lifecycle's stop, resume and destroy.
 */
abstract class BaseAdapter<T : Any, VH : BaseViewHolder<T, *>>(
    parentLifecycle: Lifecycle,
    private val dataList: ArrayList<T>
) : RecyclerView.Adapter<VH>() {

    private val attachedHolders = mutableSetOf<VH>()

    init {
        parentLifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> attachedHolders.forEach { it.markResumed() }
                Lifecycle.Event.ON_STOP -> attachedHolders.forEach { it.markStopped() }
                Lifecycle.Event.ON_DESTROY -> {
                    attachedHolders.forEach { it.markDestroyed() }
                    // Clearing after destroy drops the references, so no destroyed holder is
                    // resumed or stopped again through this adapter.
                    attachedHolders.clear()
                }
                else -> Unit
            }
        })
    }

    override fun getItemCount(): Int = dataList.size

    /** Shows these items instead of the current ones. */
    fun replaceItems(items: List<T>) {
        // dataList is the caller's ArrayList, changed in place, so whoever passed it in sees the
        // new items too.
        dataList.clear()
        dataList.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(dataList[position])
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        attachedHolders.add(holder)
        holder.markResumed()
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        attachedHolders.remove(holder)
        holder.markStopped()
    }
}
