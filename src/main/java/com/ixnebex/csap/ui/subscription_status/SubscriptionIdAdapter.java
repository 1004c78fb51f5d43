/*
 * Backs a spinner that lists subscription ids, one row per AckNoEntity. Both the closed view and
 * the drop-down rows show getSubscriptionId() of the entry at that position, using different row
 * layouts. updateSubscriptions replaces the whole list and tells the spinner to redraw.
 */
package com.ixnebex.csap.ui.subscription_status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixnebex.csap.R;
import com.ixnebex.csap.data.local.db.entity.AckNoEntity;

import java.util.List;

public final class SubscriptionIdAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * Not final so updateSubscriptions can swap in a new list; getCount, getItem and both view
     * methods read whatever list is current.
     */
    private List<AckNoEntity> subscriptions;
    private final LayoutInflater inflater;


    public SubscriptionIdAdapter(Context context, List<AckNoEntity> subscriptionIdList) {
        super();

        this.context = context;
        this.subscriptions = subscriptionIdList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AckNoEntity getItem(int i) {
        return this.subscriptions.get(i);
    }

    /**
     * The list is stored as given, not copied, and notifyDataSetChanged makes the spinner call
     * getCount and getView again.
     */
    public final void updateSubscriptions(List<AckNoEntity> list) {
        this.subscriptions = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.subscriptions.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids follow positions when the list is replaced.
        return (long) i;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // Builds a new drop-down row on each call, ignoring the passed view, and sets its text to
        // the subscription id at position i.
        View view2 = this.inflater.inflate(R.layout.row_subscription_id_drop_down, null);
        TextView textView = (TextView) view2.findViewById(R.id.tv_subscription_id);
        textView.setText(this.subscriptions.get(i).getSubscriptionId());
        return view2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Same as getDropDownView but with the layout used for the spinner's closed state.
        View view2 = this.inflater.inflate(R.layout.row_subscription_id, (ViewGroup) null);
        TextView textView = (TextView) view2.findViewById(R.id.tv_subscription_id);
        textView.setText(this.subscriptions.get(i).getSubscriptionId());
        return view2;
    }
} // end class
