/*
 * Renders each DTH operator as a card row with a name and logo, and keeps one row highlighted as
 * the selection. The operators list passed in is stored by reference and changed in place, both by
 * setOperators and by click handling, which flips each operator's selected flag. A click clears
 * every flag, repaints the visible rows through stopAnimations, marks the clicked operator and
 * row, then reports it to the DthOperatorsCallback. The RecyclerView reference is held only
 * between attach and detach. context is captured when the first holder is created, before any bind
 * or click can use it.
 */
package com.ixnebex.csap.ui.dth_operators

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnebex.csap.R
import com.ixnebex.csap.ViewIds
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.core.screen.ScreenUtils
import com.ixnebex.csap.model.DthOperator
import com.ixnebex.csap.utils.common.GlideUrlFactory

class DthOperatorAdapterNew(
    listOperator: MutableList<DthOperator>,
    dthOperatorListener: DthOperatorsCallback
) :
    RecyclerView.Adapter<DthOperatorAdapterNew.CustomViewHolder>() {

    private val operators = listOperator;
    private val listener = dthOperatorListener;
    private var recyclerView: RecyclerView? = null;

    lateinit var context: Context;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        context = parent.context;
        val holder = CustomViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.row_dtc_operator_new,
                    parent,
                    false
                )
        );
        holder.itemView.findViewById<TextView>(ViewIds.tv_dth_operator_name)
            .isSelected = true;

        holder.itemView.setOnClickListener {
            // The position is read at click time, not at bind time. NO_POSITION, seen while a
            // holder is being removed or is not yet laid out, is ignored so the list is never
            // indexed with -1.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) onOperatorClicked(holder, holder.adapterPosition)
        };
        return holder
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        try {
            // Visible rows are repainted from their flags first, then this row is bound; any
            // failure is logged and swallowed, leaving the row partly bound.
            stopAnimations();

            bindOperatorName(
                holder = holder,
                name = operators[position].name
            );

            // A null logoUrl skips loading, so the image view keeps whatever it showed before.
            operators[position].logoUrl?.let {
                loadIcon(
                    holder = holder,
                    logoSource = it
                )
            }

            updateRowSelection(operators[position].selected, holder)
        } catch (exception: Exception) {
            Logger.instance.logError(TAG, "onBindViewHolder() - $exception");
        }
    }

    /**
     * Failed loads show the not-registered drawable, and images are sized to 32 dp converted to
     * pixels for both width and height.
     */
    private val glideOptions: RequestOptions =
        RequestOptions()
            .error(R.drawable.dialog_ic_dth_not_registered)
            .override(
                ScreenUtils.instance.dpToPx(
                    32
                )
            )

    private fun loadIcon(holder: CustomViewHolder, logoSource: String) {
        try {
            // The request is bound to the image view and completes asynchronously, so the log line
            // below runs once the request is queued, at error level, even when the load later
            // fails.
            Glide.with(holder.itemView.findViewById<ImageView>(ViewIds.iv_dth_operator_logo))
                .load(
                    GlideUrlFactory.instance.buildGlideUrl(
                        logoSource,
                        emptyMap()
                    )
                )
                .apply(glideOptions)
                .into(holder.itemView.findViewById<ImageView>(ViewIds.iv_dth_operator_logo))

            Logger.instance.logError(TAG, "loadIcon() - $logoSource");
        } catch (exception: Exception) {
            Logger.instance.logError(TAG, "loadIcon() - $exception");
            exception.printStackTrace()
        }

    }

    private fun bindOperatorName(
        holder: CustomViewHolder,
        name: String?
    ) {
        // Makes the name visible on every bind; a null name leaves the text empty.
        holder.itemView.findViewById<TextView>(ViewIds.tv_dth_operator_name)
            .visibility = View.VISIBLE;
        holder.itemView.findViewById<TextView>(ViewIds.tv_dth_operator_name)
            .text = name;
    }

    // Called whenever a row is clicked
    private fun onOperatorClicked(holder: CustomViewHolder, clickedOperatorPosition: Int) {
        // Set selected == false to all other operators' row and set selected == true to the clicked operator's row
        operators.forEach { operator ->
            operator.selected = false
        }
        // Repaints rows 0 through the last visible one while every flag is false, so the
        // previously selected row turns unselected without a full notify. The clicked row is
        // painted unselected here and recoloured just below. Example: row 2 is selected and row 5
        // is clicked; all visible rows go unselected, then only row 5 turns selected.
        stopAnimations();
        operators[clickedOperatorPosition].selected = true
        // Mark the clicked row as selected
        updateRowSelection(true, holder)

        // The listener gets the operator object from the list, whose selected flag is now true.
        listener.onDthOperatorSelected(operators[clickedOperatorPosition]);
    }

    // Marks the row as selected or unselected
    private fun updateRowSelection(selected: Boolean, holder: CustomViewHolder) {
        (holder.itemView as CardView).setCardBackgroundColor(
            context.resources.getColor(
                if (selected) R.color.dth_operator_row_bg_selected_new
                else R.color.dth_operator_row_bg_unselected
            )
        );

        // Selected rows get black text on the selected background and unselected rows white text;
        // context must already be set by onCreateViewHolder.
        holder.itemView.findViewById<TextView>(ViewIds.tv_dth_operator_name)
            .setTextColor(
                if (selected) Color.BLACK
                else Color.WHITE
            );
    }

    fun setOperators(operators: List<DthOperator>) {
        // Replaces the contents of the list shared with the caller rather than swapping
        // references, then redraws every row; the selected flags come from the new operator
        // objects.
        this.operators.clear()
        this.operators.addAll(operators)
        notifyDataSetChanged()
    }

    // Re-applies the selection state of each operator to its row, for the positions
    // from the first one up to the one reported by the layout manager.
    private fun stopAnimations() {
        try {
            recyclerView?.let { view ->
                val layoutManager = view.layoutManager
                // Only a LinearLayoutManager can report the last visible position, so any other
                // layout manager skips the repaint. Because let is inline, this return leaves
                // stopAnimations itself.
                if (layoutManager !is LinearLayoutManager) {
                    return
                }
                val manager = layoutManager as LinearLayoutManager?

                val firstVisiblePosition: Int = 0;
                // The scan always starts at 0. NO_POSITION (-1) from an empty or unlaid-out list
                // ends the method before the loop. Example: with rows 3 to 9 on screen the loop
                // covers 0 to 9, and positions without a bound holder return null and are skipped.
                val lastVisiblePosition: Int = manager?.findLastVisibleItemPosition() ?: -1;

                if (lastVisiblePosition < 0) {
                    return
                }

                for (i in firstVisiblePosition..lastVisiblePosition) {
                    view.findViewHolderForAdapterPosition(i)?.let {
                        updateRowSelection(
                            selected = operators[i].selected,
                            holder = it as CustomViewHolder
                        )
                    }
                }
            }

        } catch (exception: Exception) {
            // Any failure during the repaint is logged and swallowed, leaving the rows as they
            // were.
            Logger.instance.logError(TAG, "stopAnimations() - $exception");
        }
    }

    override fun getItemCount(): Int {
        return operators.size;
    }

    override fun getItemId(position: Int): Long {
        // Ids equal positions, so an id names a slot in the list rather than a particular
        // operator.
        return position.toLong();
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a recycled holder is only ever rebound to the
        // position it was created for.
        return position;
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so stopAnimations can look up holders; it is cleared on detach, which turns
        // stopAnimations into a no-op.
        this.recyclerView = recyclerView;
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private const val TAG: String = "DthOperatorAdapterNew";
    }
}
