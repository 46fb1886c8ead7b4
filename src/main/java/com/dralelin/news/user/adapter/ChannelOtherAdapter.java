/*
 * Keeps the unchosen channels in a raw list, which callers can also reach through the public
 * channels field, and maps each channel type to a drawable id resolved by name. Every mutator
 * changes the list or the checked index and then redraws, except setShowFooter, which waits for
 * the next redraw. getView builds a new cell each time and fills it from the channel. It then
 * blanks the cell if it is the cell just moved to, the last cell while the footer is hidden, or
 * the checked cell.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dralelin.news.R;
import com.dralelin.news.common.model.ChannelInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Grid of the channels not chosen yet (the lower grid of the channel editor). Cells as in
 * ChannelSelectAdapter, but only on b_<type> (a chosen cell has c_<type> over it): a just-moved cell,
 * a hidden footer cell and the checked cell are drawn blank.
 */
public class ChannelOtherAdapter extends BaseAdapter {

    private Context context;

    public List channels;

    private int movedPosition;

    /**
     * Set by moveItem and cleared when getView next draws movedPosition, so the moved cell is
     * blank for that one drawing only.
     */
    private boolean pendingRefresh = false;

    boolean showFooter = true;

    /**
     * -1 means no cell is checked.
     */
    public int checkedPosition = -1;

    /**
     * getIdentifier yields 0 for a missing drawable, and setBackgroundResource(0) then clears the
     * background.
     */
    private HashMap normalIcons = new HashMap();

    public ChannelOtherAdapter(Context context, List channels) {
        this.context = context;
        this.channels = channels;
        loadIcons(context, channels);
    }

    private void loadIcons(Context context, List channels) {
        Resources res = context.getResources();
        for (ChannelInfo channel : (List<ChannelInfo>) channels) {
            normalIcons.put(channel.getChannelType(), res.getIdentifier("b_" + channel.getChannelType(), "drawable", "com.dralelin.news"));
        }
    }

    public ChannelInfo getChannel(int position) {
        if (channels == null || channels.size() == 0) return null;
        return (ChannelInfo) channels.get(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        this.movedPosition = toPosition;
        ChannelInfo movedChannel = getChannel(fromPosition);
        // Inserting before removing shifts the indices, which is why the offsets differ by
        // direction. In [A,B,C,D,E], moving 1 to 3 adds B at 4 and then removes index 1, giving
        // [A,C,D,B,E]. Moving 3 to 1 adds D at 1 and then removes index 4, giving [A,D,B,C,E].
        if (fromPosition < toPosition) {
            this.channels.add(toPosition + 1, movedChannel);
            this.channels.remove(fromPosition);
        } else {
            this.channels.add(toPosition, movedChannel);
            this.channels.remove(fromPosition + 1);
        }
        this.pendingRefresh = true;
        notifyDataSetChanged();
    }

    /**
     * A channel coming back from the chosen grid is no longer selected.
     */
    public void addChannel(ChannelInfo channel) {
        channel.setSelected(false);
        this.channels.add(channel);
        loadIcons(this.context, this.channels);
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void removeSelected() {
        // Requires a checked cell: with checkedPosition at -1, List.remove(int) throws
        // IndexOutOfBoundsException.
        this.channels.remove(this.checkedPosition);
        this.checkedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        this.checkedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.channels == null ? 0 : this.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so a blanked cell cannot pass its cleared text and colours
        // on to another position.
        convertView = LayoutInflater.from(context).inflate(R.layout.user_register_set_channel_item_chc, null);
        ChannelOtherViewHolder holder = new ChannelOtherViewHolder(this, convertView);
        convertView.setTag(holder);

        ChannelInfo channel = (ChannelInfo) channels.get(position);
        if (channel != null) {
            holder.channelName.setText(channel.getChannelName());
            holder.channelLayout.setBackgroundResource((Integer) normalIcons.get(channel.getChannelType()));
        }

        if ((pendingRefresh && position == this.movedPosition)
                || (!this.showFooter && position == this.channels.size() - 1)
                || this.checkedPosition == position) {
            holder.channelName.setText("");
            holder.channelLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.channelImage.setBackgroundColor(Color.parseColor("#00000000"));
            // Only the moved cell ends the pending state. The footer cell and the checked cell
            // stay blank on every draw.
            if (pendingRefresh && position == this.movedPosition) {
                pendingRefresh = false;
            }
        }
        return convertView;
    }
}
