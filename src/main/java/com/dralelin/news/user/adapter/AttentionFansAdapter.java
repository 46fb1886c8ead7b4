/*
 * Backs a list of followed users or fans, binding each UserInfo2 to a row with avatar, optional
 * level badge, nickname and a follow button whose look depends on the current follow state.
 * getView reuses an AttentionFansViewHolder stored in the row's tag and hands taps on the button
 * area to an ItemClickListener carrying the row's position, user and follow state. While binding,
 * it asks the Refreshable for more data once the list nears its end. toggleFollow flips one user's
 * flag and redraws, and getLastId gives the page time of the last loaded user as the paging key.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.Refreshable;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.view.MyListView;
import com.dralelin.news.user.account.UserSession;

import java.util.List;

public class AttentionFansAdapter extends ArrayAdapter {
    /**
     * Receives button taps through ItemClickListener; when null, rows get no click handler at all.
     */
    CommentCallback listener;
    DisplayImageOptions displayOptions;
    private Context context;
    /**
     * Read only to get the last visible position for the load-more check in getView.
     */
    private MyListView listView;
    private Refreshable loadMoreListener;
    /**
     * The same list given to ArrayAdapter's constructor, so getCount, getItemAt and the base class
     * all see one shared data set.
     */
    private List items;

    public AttentionFansAdapter(Context context, List items, CommentCallback commentCallback, MyListView listContainer, Refreshable loadMoreListener) {
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.listener = commentCallback;
        this.listView = listContainer;
        this.loadMoreListener = loadMoreListener;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // Avatars decode as RGB_565, two bytes per pixel instead of four, and are downsampled by
        // whole-number factors and cached in memory and on disk; the default avatar shows while
        // loading, and resetViewBeforeLoading clears a recycled row's previous picture first.
        this.displayOptions = new Builder().showImageOnLoading(R.drawable.avatar_normal).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).decodingOptions(opts).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
    }

    public UserInfo2 getItemAt(int position) {
        return (UserInfo2) this.items.get(position);
    }

    /**
     * Takes the last item as the paging key; "-1" is returned only when that stored item is null.
     */
    public String getLastId() {
        UserInfo2 user = getItemAt(getCount() - 1);
        return user != null ? user.getPageTime() : "-1";
    }

    /**
     * Changes the flag in place on the shared list; notifyDataSetChanged makes getView redraw the
     * button in its other look.
     */
    public void toggleFollow(int position) {
        if (this.items != null && this.items.size() > 0) {
            ((UserInfo2) this.items.get(position)).setHasAttention(!((UserInfo2) this.items.get(position)).isHasAttention());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 1 = follow, 2 = already following
        int operateType = 1;
        // A new row inflates the layout and keeps its holder as the view tag; a recycled row
        // reuses that holder, so each view state below is set again on every pass.
        AttentionFansViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.user_center_attention_fans_list_item, null);
            holder = new AttentionFansViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AttentionFansViewHolder) convertView.getTag();
        }
        UserInfo2 user = (UserInfo2) this.items.get(position);
        if (user != null) {
            // With no avatar URL the default image is set directly and no load is started.
            if (TextUtils.isEmpty(user.getHeadUrl())) {
                holder.avatarImage.setImageResource(R.drawable.avatar_normal);
            } else {
                ImageLoader.getInstance().displayImage(user.getHeadUrl(), holder.avatarImage, this.displayOptions);
            }
            // The badge and its background show only for user type 1 with a level; every other
            // user has both hidden.
            if (user.getUserType() != 1 || user.getLevel() == null) {
                holder.channelImage.setVisibility(View.GONE);
                holder.channelBackground.setVisibility(View.GONE);
            } else {
                holder.channelImage.setVisibility(View.VISIBLE);
                holder.channelBackground.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("assets://" + user.getLevel().getIconName() + "_v.png", holder.channelImage);
                if (!TextUtils.isEmpty(user.getLevel().getDescription())) {
                    holder.channelBackground.setLabel(user.getLevel().getDescription());
                }
            }
            String currentUserId = UserSession.getUserId(this.context);
            TypedValue typedValue = new TypedValue();
            // The follow button is hidden only on the signed-in user's own row; with no stored
            // user id, every row shows it.
            if (TextUtils.isEmpty(currentUserId) || !currentUserId.equals(user.getUserId())) {
                holder.operateLayout.setVisibility(View.VISIBLE);
                if (user.isHasAttention()) {
                    // One TypedValue is reused, so the background resource is applied before the
                    // next resolveAttribute overwrites it with the text color.
                    this.context.getTheme().resolveAttribute(R.attr.bg_attention_sel, typedValue, true);
                    holder.operateText.setText(R.string.user_center_already_attention_btn);
                    holder.operateLayout.setBackgroundResource(typedValue.resourceId);
                    this.context.getTheme().resolveAttribute(R.attr.attention_sel, typedValue, true);
                    holder.operateText.setTextColor(this.context.getResources().getColor(typedValue.resourceId));
                    holder.operateText.setVisibility(View.VISIBLE);
                    holder.operateCountText.setVisibility(View.GONE);
                    // operateType stays 1 both for users not yet followed and for the user's own
                    // row, where the button is hidden.
                    operateType = 2;
                } else {
                    this.context.getTheme().resolveAttribute(R.attr.bg_attention_nor, typedValue, true);
                    holder.operateCountText.setText(R.string.user_center_attention_btn);
                    holder.operateLayout.setBackgroundResource(typedValue.resourceId);
                    this.context.getTheme().resolveAttribute(R.attr.attention_nor, typedValue, true);
                    holder.operateCountText.setTextColor(this.context.getResources().getColor(typedValue.resourceId));
                    holder.operateCountText.setVisibility(View.VISIBLE);
                    holder.operateText.setVisibility(View.GONE);
                }
            } else {
                holder.operateLayout.setVisibility(View.GONE);
                holder.operateText.setVisibility(View.GONE);
                holder.operateCountText.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(user.getNickname())) {
                // Empty nicknames show a fixed placeholder name.
                holder.nicknameText.setText("匿名用户");
            } else {
                holder.nicknameText.setText(user.getNickname());
            }
            if (this.listener != null) {
                // The listener captures position, user and operateType when the row is bound, so a
                // tap reports the state the row was drawn with.
                holder.operateContainer.setOnClickListener(new ItemClickListener(this, position, user, operateType));
            }
        }
        // Request the next page when the list is scrolled close to the end
        if (this.listView != null) {
            int lastVisiblePosition = this.listView.getLastVisiblePosition();
            // Example: with 20 items, last visible positions 16 to 19 call refresh(); the check
            // runs for each row bound, so several calls can arrive while the list stays in that
            // range.
            if (lastVisiblePosition > 0 && lastVisiblePosition >= getCount() - 4 && lastVisiblePosition < getCount()) {
                if (this.loadMoreListener != null) {
                    this.loadMoreListener.refresh();
                }
            }
        }
        return convertView;
    }
}
