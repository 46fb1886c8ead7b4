/*
 * Adapter for choosing channels that shows each ChannelInfo as a row with its name over drawables
 * looked up by channel type. Callers reorder with moveItem, add with addChannel, mark a row with
 * setSelected and drop it with removeSelected, and each of these calls notifyDataSetChanged.
 * getView draws some rows empty and transparent: the row a channel was just moved into (once), the
 * last row when the footer is hidden, and the checked row.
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

public class ChannelSelectAdapter extends BaseAdapter {

    private Context context;

    public List channels;

    /**
     * Target index of the last moveItem; together with pendingRefresh it blanks that row once.
     */
    private int movedPosition;

    private boolean hideHighlight = false;

    /**
     * Set by moveItem and cleared by the first getView for movedPosition while hideHighlight is
     * false.
     */
    private boolean pendingRefresh = false;


    boolean showFooter = true;

    /**
     * -1 means no row is checked.
     */
    public int checkedPosition = -1;


    /**
     * Keyed by channel type; values are drawable ids from getIdentifier, which are 0 when no
     * drawable has that name.
     */
    private HashMap normalIcons = new HashMap();
    private HashMap selectedIcons = new HashMap();

    public ChannelSelectAdapter(Context context, List channels) {
        this.context = context;
        this.channels = channels;

        loadIcons(context, channels);

    }

    /**
     * Looks up b_<type> for the row background and c_<type> for the image in the app package;
     * re-running it over the whole list just overwrites existing keys.
     */
    private void loadIcons(Context context, List channels) {
        Resources res = context.getResources();
        for (ChannelInfo channel : (List<ChannelInfo>) channels) {
            normalIcons.put(channel.getChannelType(), res.getIdentifier("b_" + channel.getChannelType(), "drawable", "com.dralelin.news"));
            selectedIcons.put(channel.getChannelType(), res.getIdentifier("c_" + channel.getChannelType(), "drawable", "com.dralelin.news"));
        }
    }

    /**
     * Returns null only for a null or empty list; an out-of-range index on a non-empty list throws
     * from List.get.
     */
    public ChannelInfo getChannel(int position) {
        if (channels == null || channels.size() == 0) return null;
        return (ChannelInfo) channels.get(position);
    }

    public List getChannels() {
        return channels;
    }

    /**
     * A copy is inserted before the original is removed, so the removal index depends on
     * direction. On [A,B,C,D], moving 1→3 adds B at 4 ([A,B,C,D,B]) and removes index 1, giving
     * [A,C,D,B]. Moving 3→1 adds D at 1 ([A,D,B,C,D]) and removes index 4, giving [A,D,B,C].
     */
    public void moveItem(int fromPosition, int toPosition) {
        this.movedPosition = toPosition;
        ChannelInfo movedChannel = getChannel(fromPosition);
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
     * Icons are reloaded for the whole list so that getView finds drawables for the new channel's
     * type.
     */
    public void addChannel(ChannelInfo channel) {
        channel.setSelected(true);
        this.channels.add(channel);
        loadIcons(this.context, this.channels);
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }


    /**
     * Needs setSelected to have stored a valid index; with the default -1, List.remove(int) throws
     * IndexOutOfBoundsException.
     */
    public void removeSelected() {
        // checkedPosition is an int, so this removes by index, not by object.
        this.channels.remove(this.checkedPosition);
        this.checkedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        this.checkedPosition = position;
        notifyDataSetChanged();
    }

    public void setHideHighlight(boolean hideHighlight) {
        this.hideHighlight = hideHighlight;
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
        // A new row is inflated on every call, so the passed convertView is not reused and each
        // row gets a fresh ChannelViewHolder.
        convertView = LayoutInflater.from(context).inflate(R.layout.user_register_set_channel_item_chc, null);
        ChannelViewHolder holder = new ChannelViewHolder(this, convertView);
        convertView.setTag(holder);

        ChannelInfo channel = (ChannelInfo) channels.get(position);

        if (channel != null) {
            holder.channelName.setText(channel.getChannelName());
            // The map values are unboxed here, so the channel's type must have gone through
            // loadIcons; a 0 id removes the background.
            holder.channelLayout.setBackgroundResource((Integer) normalIcons.get(channel.getChannelType()));
            holder.channelImage.setBackgroundResource((Integer) selectedIcons.get(channel.getChannelType()));
        }

        // 刚移动到的位置先显示为透明占位
        if (pendingRefresh && position == this.movedPosition && !this.hideHighlight) {
            // Only the first matching call after a move blanks this row, because pendingRefresh is
            // cleared below; this case also clears the whole row view's background.
            holder.channelName.setText("");
            // #00000000 has alpha 0, so the view is fully transparent.
            holder.channelLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.channelImage.setBackgroundColor(Color.parseColor("#00000000"));
            convertView.setBackgroundColor(Color.parseColor("#00000000"));
            pendingRefresh = false;

        }
        // With the footer hidden, the last position is drawn empty.
        if (!this.showFooter && position == this.channels.size() - 1) {
            holder.channelName.setText("");
            holder.channelLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.channelImage.setBackgroundColor(Color.parseColor("#00000000"));
        }
        // The checked row is drawn empty as well, whatever the other flags say.
        if (this.checkedPosition == position) {
            holder.channelName.setText("");
            holder.channelLayout.setBackgroundColor(Color.parseColor("#00000000"));
            holder.channelImage.setBackgroundColor(Color.parseColor("#00000000"));
        }

        return convertView;
    }

}
