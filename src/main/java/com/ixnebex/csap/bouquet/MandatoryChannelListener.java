/*
 * Callback contract for the mandatory channel list: a selected position, and a Channel that is
 * toggled, removed or added.
 */
package com.ixnebex.csap.bouquet;

import com.ixnebex.csap.model.Channel;

public interface MandatoryChannelListener {
    void onPositionSelected(int position);
    void onChannelToggled(Channel channel, boolean isSelected);
    void onChannelRemoved(Channel channel);
    void onChannelAdded(Channel channel);
}
