/*
 * Shows genres as a list of checkboxes, one row per genre. Ticking a box writes the new state
 * straight into that Genre object in the backing list. It then tells the listener whether every
 * genre is now enabled. updateGenres swaps in new contents and rebinds every row.
 */
package com.ixnebex.csap.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.model.Genre

class GenreAdapter(
    private var genres: MutableList<Genre>,
    private val selectionListener: OnFilterChangedListener
) : RecyclerView.Adapter<GenreAdapter.ViewHolder>() {

    fun updateGenres(list: List<Genre>) {
        // Clearing and refilling changes the list passed to the constructor in place, so the
        // caller's list changes too.
        genres.clear()
        genres.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            (holder.itemView as CheckBox).text = genres[position].name
            (holder.itemView as CheckBox).isChecked = genres[position].isEnabled
            // The checked-change listener reads the row index back from this tag rather than from
            // the adapter position.
            holder.itemView.setTag(R.id.lang_position, position)

            (holder.itemView as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                val list = genres
                val pos = buttonView.getTag(R.id.lang_position) as Int
                list[pos].isEnabled = isChecked
                // Reports whether every genre is now selected
                selectionListener.onFilterChanged(list.filter { it.isEnabled }.size == genres.size)
            }
        } catch (e: Exception) {
            Logger.instance.logError("FilterGenreAdapter", "onBindViewHolder() - $e")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_filter_language, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = genres.size

    /**
     * Returns the backing list itself, not a copy, so it shows the checkbox states written by the
     * listener.
     */
    val genreList: List<Genre>
        get() = genres

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each position gets its own view type, so a holder is only reused for the same row.
     */
    override fun getItemViewType(position: Int): Int = position
}
