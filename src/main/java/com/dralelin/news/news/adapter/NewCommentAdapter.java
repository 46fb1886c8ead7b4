/*
 * Fills NewCommentActivity's flat comment list and holds the state that its row listeners share.
 * getView inflates a reply or plain row for each comment and gives each tappable view a listener
 * holding this adapter and the row. Those listeners read the clipboard, popup and selection fields
 * directly, as CopyTextClickListener does. Paging appends through addItems and takes the next
 * cursor from getLastItemId. A vote tap records the row's vote views, playVoteAnimation marks
 * them, and TaggedVoteCountUpdater sets the count text after 1000 ms.
 */
package com.dralelin.news.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.NewCommentActivity;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat comment list of NewCommentActivity, the one-list twin of GroupedCommentAdapter: a reply row
 * (view type 1, quoting the replied-to comment) or a plain row (type 0), a shared copy / reply /
 * forward popup and a vote per row.
 */
public class NewCommentAdapter extends BaseAdapter {

    /** Row and view id that opened the shared popup last. */
    static int selectedPosition = -1;
    /**
     * Both values are static, so they are shared by every NewCommentAdapter instance; -1 means no
     * selection.
     */
    static int selectedViewId = -1;

    final Context context;
    final NewCommentActivity activity;
    /**
     * Package-visible for CopyTextClickListener, which writes the copied text here.
     */
    final ClipboardManager clipboard;
    private final InputMethodManager inputMethodManager;
    private final PullToRefreshListView listView;
    /**
     * A raw List of Comment2. getCount and getLastItemId accept null, but addItems needs a
     * non-null list to append to.
     */
    private List items;
    final NewsItem shareData;
    final NewsApi commentSender;
    protected ImageLoader imageLoader;
    private DisplayImageOptions avatarOptions;

    Comment2 selectedItem;
    /**
     * voteCountView, voteAnimView and voteIconView are set together for the tapped row;
     * playVoteAnimation checks only voteCountView before using all three.
     */
    TextView voteCountView;
    TextView voteAnimView;
    ImageView voteIconView;

    final PopupWindow popupWindow;
    boolean popupShowing = false;
    int popupOffset;
    int popupViewId;
    TextView copyView;
    TextView replyView;
    TextView forwardView;

    private TypedValue votePressedAttr;
    private TypedValue titleBackgroundAttr;
    private TypedValue timeAttr;

    /**
     * items is kept by reference, so addItems appends into the caller's own list.
     */
    public NewCommentAdapter(Context context, List items, PullToRefreshListView listView,
                             NewCommentActivity activity, ClipboardManager clipboard,
                             InputMethodManager inputMethodManager, NewsItem shareData) {
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.activity = activity;
        this.clipboard = clipboard;
        this.inputMethodManager = inputMethodManager;
        this.shareData = shareData;
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal).showImageForEmptyUri(R.drawable.avatar_normal)
                .showImageOnFail(R.drawable.avatar_normal).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        imageLoader = ImageLoader.getInstance();

        // Same popup setup as GroupedCommentAdapter: 200x40 dp, a 40 dp lift offset and an empty
        // background so that an outside touch dismisses it.
        popupOffset = NetworkUtils2.dpToPx(context, 40.0F);
        popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null),
                NetworkUtils2.dpToPx(context, 200.0F), NetworkUtils2.dpToPx(context, 40.0F));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        copyView = (TextView) popupWindow.getContentView().findViewById(R.id.tv_copy);
        replyView = (TextView) popupWindow.getContentView().findViewById(R.id.tv_reply);
        forwardView = (TextView) popupWindow.getContentView().findViewById(R.id.tv_forward);
        commentSender = new NewsApi(activity, new WeakAdapterHandler(this));

        votePressedAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ic_vote_comment_pressed, votePressedAttr, true);
        titleBackgroundAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.title_back_ground, titleBackgroundAttr, true);
        timeAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.time, timeAttr, true);
    }

    public void setItems(ArrayList items) {
        // The list reference is replaced; a null argument makes getCount return 0.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList items) {
        // A null batch is ignored, but the list is still told to refresh.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(Comment2 item) {
        this.selectedItem = item;
    }

    public Comment2 getSelectedItem() {
        return selectedItem;
    }

    /**
     * The comment time of the last row is the cursor of the next page; "-1" when the list is empty.
     */
    public String getLastItemId() {
        if (items == null || items.isEmpty()) {
            return "-1";
        }
        // Example: with three rows, the cursor is the comment time at index 2.
        return getComment(items.size() - 1).getCommentTime();
    }

    public Comment2 getComment(int position) {
        return (Comment2) items.get(position);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    /**
     * Same rules as GroupedCommentAdapter.handleUserClick: a user for the commenter, or null plus the
     * comment for the replied-to user; opened for request code 102.
     */
    void openUserCenter(UserInfo2 user, Comment2 comment) {
        String loginUserId = SettingsPrefs.getUserId(activity);
        String zhuanliUserId = SettingsPrefs.getDefaultUserId(activity);
        if (user != null && user.getUserType() != 3) {
            if (TextUtils.isEmpty(zhuanliUserId) || !zhuanliUserId.equals(user.getUserId())) {
                Intent intent = new Intent(activity, UserCenterv6Activity.class);
                if (TextUtils.isEmpty(loginUserId) || !loginUserId.equals(user.getUserId())) {
                    intent.putExtra("userId", user.getUserId());
                }
                intent.putExtra("enterType", 3);
                activity.startActivityForResult(intent, 102);
            }
        }
        if (user == null && comment != null) {
            // The reply id is checked for emptiness and the nickname for null before they are
            // used, so a reply with no target opens nothing.
            if (!TextUtils.isEmpty(comment.getReplyUserId()) && !comment.getReplyUserId().equals(zhuanliUserId)
                    && comment.getReplyUserNickName() != null && comment.getReplyUserNickName().indexOf("匿名用户") < 0) {
                Intent intent = new Intent(activity, UserCenterv6Activity.class);
                intent.putExtra("userId", comment.getReplyUserId());
                intent.putExtra("enterType", 3);
                activity.startActivityForResult(intent, 102);
            }
        }
    }

    void bindCopyClick(TextView copyButton, TextView source) {
        // The source view is captured now, and its text is read only when the copy button is
        // tapped.
        copyButton.setOnClickListener(new CopyTextClickListener(this, source));
    }

    void bindReplyClick(TextView replyButton, int position, int viewId) {
        // Each bind replaces the button's previous listener, so the popup acts for the row bound
        // last.
        replyButton.setOnClickListener(new ReplyInputClickListener(this, position, viewId));
    }

    void bindShareClick(TextView forwardButton) {
        forwardButton.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Runs after a successful vote on the row PraiseClickListener stored; the count text follows
     * 1000 ms later through TaggedVoteCountUpdater.
     */
    public void playVoteAnimation() {
        if (voteCountView != null) {
            // Only the views change here; unlike GroupedCommentAdapter.animateVote, the Comment2
            // model's praised flag and count are left as they are.
            voteCountView.setTag(R.id.isParise, true);
            voteIconView.setBackgroundResource(votePressedAttr.resourceId);
            voteCountView.setTextColor(context.getResources().getColor(titleBackgroundAttr.resourceId));
            Animation voteAnim = AnimationUtils.loadAnimation(context, R.anim.vote_anim);
            voteAnimView.setVisibility(View.VISIBLE);
            voteAnimView.startAnimation(voteAnim);
            // new Handler() takes the calling thread's looper, so this must run on a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new TaggedVoteCountUpdater(this), 1000);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Any replyType other than 1 maps to type 0, which keeps the result within the 0..1 range
        // that getViewTypeCount allows.
        return getComment(position).getReplyType() == 1 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every row is inflated fresh, as in GroupedCommentAdapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder on each call; since every row is inflated fresh, convertView is never read.
        PopupItemViews holder = new PopupItemViews(this);
        Comment2 comment = getComment(position);
        UserInfo2 user = comment.getUser();
        View row;
        if (getItemViewType(position) == 1) {
            row = LayoutInflater.from(context).inflate(R.layout.comment_listview_item_type1, null);
            holder.avatar = (CircleImageView) row.findViewById(R.id.iv_heard);
            holder.channelImg = (ImageView) row.findViewById(R.id.iv_channel_img);
            holder.channelBg = (CircleView) row.findViewById(R.id.cv_channel_bg_img);
            // In this adapter holder.content is the name view, holder.nickname the quoted reply
            // text, holder.replyCount the comment's own text and holder.anchorView the replied-to
            // nickname.
            holder.content = (TextView) row.findViewById(R.id.tv_name);
            holder.time = (TextView) row.findViewById(R.id.tv_time);
            holder.anchorView = (TextView) row.findViewById(R.id.tv_reply_name);
            holder.nickname = (TextView) row.findViewById(R.id.tv_reply_reply);
            holder.replyCount = (TextView) row.findViewById(R.id.tv_reply);
            holder.anchorView.setText(comment.getReplyUserNickName());
            holder.nickname.setText(comment.getSpannedReply());
            // A replied-to id of "0" keeps the default colour; putting the constant first means a
            // null id does not throw.
            if (!"0".equals(comment.getReplyUserId())) {
                holder.anchorView.setTextColor(context.getResources().getColor(R.color.user_name_color));
            }
            holder.anchorView.setOnClickListener(new ReplyUserClickListener(this, comment));
            // Only the reply layout gets these two listeners, since the plain layout has no quoted
            // reply.
            holder.nickname.setOnClickListener(new NicknamePopupToggleListener(this, position, holder));
        } else {
            row = LayoutInflater.from(context).inflate(R.layout.comment_listview_item_type2, null);
            holder.avatar = (CircleImageView) row.findViewById(R.id.iv_heard2);
            holder.channelImg = (ImageView) row.findViewById(R.id.iv_channel_img2);
            holder.channelBg = (CircleView) row.findViewById(R.id.cv_channel_bg_img2);
            holder.content = (TextView) row.findViewById(R.id.tv_name2);
            holder.time = (TextView) row.findViewById(R.id.tv_time2);
            holder.replyCount = (TextView) row.findViewById(R.id.tv_reply2);
        }
        // These views exist in both layouts under different ids, so they are filled once after the
        // branch.
        holder.replyCount.setText(comment.getSpannedContent());
        holder.replyCount.setOnClickListener(new ReplyCountClickListener(this, position, holder));
        holder.time.setText(DateTimeUtils.formatRelativeTime(comment.getDate()));
        // A null user leaves the avatar, badge and name unset and with no listeners.
        if (user != null) {
            imageLoader.displayImage(user.getHeadUrl(), holder.avatar, avatarOptions);
            // A null level simply skips the badge.
            if (user.getUserType() == 1 && user.getLevel() != null) {
                holder.channelImg.setVisibility(View.VISIBLE);
                holder.channelBg.setVisibility(View.VISIBLE);
                imageLoader.displayImage("assets://" + user.getLevel().getVIconName() + "_v.png", holder.channelImg);
                if (!TextUtils.isEmpty(user.getLevel().getChannelColor())) {
                    holder.channelBg.setColorFromString(user.getLevel().getChannelColor());
                }
            }
            // Example: an empty nickname with userType 3 shows the location, and with any other
            // type it shows "匿名用户".
            if (!TextUtils.isEmpty(user.getNickname())) {
                holder.content.setText(user.getNickname());
                holder.content.setTextColor(context.getResources().getColor(R.color.user_name_color));
            } else if (user.getUserType() != 3) {
                holder.content.setText("匿名用户");
            } else {
                holder.content.setText(user.getLocation());
            }
            holder.avatar.setOnClickListener(new UserAvatarClickListener(this, user));
            holder.content.setOnClickListener(new UserNameClickListener(this, user));
        }

        holder.bottomLine = (TextView) row.findViewById(R.id.tv_one);
        holder.praiseIcon = (ImageView) row.findViewById(R.id.im_vote);
        holder.actionBar = (RelativeLayout) row.findViewById(R.id.lay_vote);
        holder.praiseView = (TextView) row.findViewById(R.id.tv_voteCount);
        // Building a string avoids setText(int), which would look the number up as a resource id.
        holder.praiseView.setText(comment.getVoteCount() + "");
        holder.praiseView.setTag(comment.getVoteCount());
        if (comment.isPraised()) {
            holder.praiseIcon.setBackgroundResource(votePressedAttr.resourceId);
            holder.praiseView.setTextColor(context.getResources().getColor(titleBackgroundAttr.resourceId));
        } else {
            holder.praiseIcon.setBackgroundResource(R.drawable.ic_vote_comment);
            holder.praiseView.setTextColor(context.getResources().getColor(timeAttr.resourceId));
        }
        holder.praiseView.setTag(R.id.isParise, comment.isPraised());
        // The listener gets the holder and the comment, so a tap can record this row's vote views
        // on the adapter.
        holder.actionBar.setOnClickListener(new PraiseClickListener(this, holder, comment));
        row.setTag(holder);
        return row;
    }
}
