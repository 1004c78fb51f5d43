/*
 * Shows FAQ entries as RecyclerView rows, each with a question, an answer and an arrow. Tapping
 * the question or the arrow flips that entry's expanded flag in the shared list and rebinds only
 * that row. Binding then shows or hides the answer and picks the arrow image from the flag.
 * replaceItems swaps the contents in place and refreshes every row.
 */
package com.ixnebex.csap.ui.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.R;
import com.ixnebex.csap.ViewIds;
import com.ixnebex.csap.core.log.Logger;
import com.ixnebex.csap.model.Faq;

import java.util.List;

public final class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    /**
     * The list passed to the constructor; expand state lives on its Faq items, so it survives
     * rebinding.
     */
    private List<Faq> faqList;

    /**
     * Flips expanded (XOR with true) and rebinds only that position. NO_POSITION comes back when
     * the holder is no longer tied to a position, and then nothing changes.
     */
    private final void toggleExpanded(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        this.faqList.get(position).setExpanded(this.faqList.get(position).getExpanded() ^ true);
        RecyclerView.Adapter<FaqViewHolder> faqAdapter = this;
        faqAdapter.notifyItemChanged(position);
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Attached to parent for layout params only; RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faq, parent, false);
        final FaqViewHolder holder = new FaqViewHolder(view);
        View itemView = holder.itemView;
        ((ImageView) itemView.findViewById(ViewIds.iv_faq_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
				// The position is read at click time, not captured at creation, so it stays
				// correct after items move.
				FaqAdapter.this.toggleExpanded(holder.getAdapterPosition());
            }
        });
        itemView = holder.itemView;
        ((TextView) itemView.findViewById(ViewIds.tv_faq_question)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
				FaqAdapter.this.toggleExpanded(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * Clears and refills the existing list object rather than replacing the reference, then
     * redraws all rows.
     */
    public final void replaceItems(List<Faq> list) {
        this.faqList.clear();
        this.faqList.addAll(list);
        RecyclerView.Adapter<FaqViewHolder> faqAdapter = this;
        faqAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.faqList.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Each position is its own view type, so a holder made for one position is only rebound to
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Any failure while binding is logged and printed, leaving the row as it was.
     */
    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        try {
            View itemView = holder.itemView;
            TextView textView = (TextView) itemView.findViewById(ViewIds.tv_faq_question);
            textView.setText(this.faqList.get(position).getQuestion());
            itemView = holder.itemView;
            textView = (TextView) itemView.findViewById(ViewIds.tv_faq_answer);
            textView.setText(this.faqList.get(position).getAnswer());
            // Expanded shows the answer with an up arrow; collapsed removes it with GONE and shows
            // a down arrow.
            if (this.faqList.get(position).getExpanded()) {
                itemView = holder.itemView;
                textView = (TextView) itemView.findViewById(ViewIds.tv_faq_answer);
                textView.setVisibility(View.VISIBLE);
                itemView = holder.itemView;
                ((ImageView) itemView.findViewById(ViewIds.iv_faq_arrow)).setImageResource(R.drawable.arrow_collapse_up);
            } else {
                itemView = holder.itemView;
                textView = (TextView) itemView.findViewById(ViewIds.tv_faq_answer);
                textView.setVisibility(View.GONE);
                itemView = holder.itemView;
                ((ImageView) itemView.findViewById(ViewIds.iv_faq_arrow)).setImageResource(R.drawable.arrow_expand_down);
            }
        } catch (Exception e) {
            Logger.instance.logError("FAQAdapter", "onBindViewHolder() - " + e);
            e.printStackTrace();
        }

    }

    public FaqAdapter(List<Faq> listFAQ) {
        super();
        this.faqList = listFAQ;
    }

    public final class FaqViewHolder extends RecyclerView.ViewHolder {
        public FaqViewHolder(View itemView) {
            super(itemView);
        }
    }
}
