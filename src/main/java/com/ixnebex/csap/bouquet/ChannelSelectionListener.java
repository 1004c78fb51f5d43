/*
 * Callback contract for a bouquet and channel editing screen. Implementers are told of position
 * changes, option and toggle choices on a Bouquet, channel moves and dismissals, and flag and
 * à-la-carte changes.
 */
package com.ixnebex.csap.bouquet;

import com.ixnebex.csap.model.Bouquet;
import com.ixnebex.csap.model.Channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ChannelSelectionListener {
    void onPositionChanged(int position);
    void onOptionSelected(Bouquet bouquet, int id);
    /**
     * The confirmation hook receives a Kotlin Function0 instead of returning a result.
     */
    void onConfirm(Function0<Unit> onYes);
    void onToggleSelected(Bouquet bouquet, boolean isSelected);
    void onChannelMoved(int from, Bouquet bouquet);
    void onChannelDismissed(Channel channel);
    void onItemDismissed(int adapterPosition);
    void onFlagChanged(Channel channel, boolean isFlagged);
    void onAlaCarteChanged(Channel channel, boolean isAlaCarte);
}
