/*
 * Shows a list of channel-name strings in a RecyclerView, inflating row_mandatory_channel for each
 * row and setting its name text view on bind. The list passed to the constructor is read on every
 * count and bind. updateChannels rewrites that same list and then asks for a full rebind.
 */
package com.ixnebex.csap.bouquet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnebex.csap.R;
import com.ixnebex.csap.core.log.Logger;

import java.util.List;

public final class MandatoryChannelAdapter extends RecyclerView.Adapter<MandatoryChannelAdapter.ChannelViewHolder> {

    private List<String> channelNames;
    public MandatoryChannelAdapter(List<String> listChannels) {
        channelNames = listChannels;
    }

    @Override public int getItemCount() { return channelNames.size(); }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is recycled
     * only into the same position; e.g. row 3 never reuses row 0's view.
     */
    @Override public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_mandatory_channel, parent, false);
        return new ChannelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        try {
            final TextView tvChannelName = holder.itemView.findViewById(R.id.tv_mandatory_channel_name);
            tvChannelName.setText(channelNames.get(position));
        } catch (Exception eBind) {
            Logger.instance.logError("MandatoryChannelAdapter", "onBindViewHolder() - " + eBind);
            eBind.printStackTrace();
        }
    }

    /**
     * Clears and refills the list object held since construction, so the list the caller first
     * supplied changes as well.
     */
    public final void updateChannels(List<String> list) {
        channelNames.clear();
        channelNames.addAll(list);
        notifyDataSetChanged();
    }
    public final class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ChannelViewHolder(View itemView) {
            super(itemView);
        }
    }
}
