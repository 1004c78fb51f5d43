/*
 * Lists languages as checkboxes, one row per language. Toggling a row sets isEnabled on the
 * matching Language in the backing list. It then reports to the listener whether all languages are
 * now enabled. updateLanguages replaces the contents in place and rebinds the whole list.
 * languageList exposes those live states to the caller.
 */
package com.ixnebex.csap.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.ixnebex.csap.R
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.model.Language

class LanguageAdapter(
    private var languages: MutableList<Language>,
    private val selectionListener: OnFilterChangedListener
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    fun updateLanguages(list: List<Language>) {
        // The list given to the constructor is cleared and refilled, so anyone holding that list
        // sees the new contents.
        languages.clear()
        languages.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            (holder.itemView as CheckBox).text = languages[position].name
            (holder.itemView as CheckBox).isChecked = languages[position].isEnabled
            // The row index is kept on the view as a tag, and the listener below uses it to find
            // which language to update.
            holder.itemView.setTag(R.id.lang_position, position)

            (holder.itemView as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
                val list = languages
                val pos = buttonView.getTag(R.id.lang_position) as Int
                list[pos].isEnabled = isChecked
                // Reports whether every language is now selected
                selectionListener.onFilterChanged(list.filter { it.isEnabled }.size == languages.size)
            }
        } catch (e: Exception) {
            Logger.instance.logError("FilterLanguageAdapter", "onBindViewHolder() - $e")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_filter_language, parent, false)
        return ViewHolder(v)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = languages.size

    /**
     * Gives out the live backing list, so its isEnabled flags match what the user has ticked.
     */
    val languageList: List<Language>
        get() = languages

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Returning the position as the view type keeps every row's holder separate when RecyclerView
     * recycles views.
     */
    override fun getItemViewType(position: Int): Int = position
}
