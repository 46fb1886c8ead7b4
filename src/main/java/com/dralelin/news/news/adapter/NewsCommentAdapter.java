/*
 * Adapts the comment list of a news item for a list view. The same list object is handed to
 * ArrayAdapter and kept as comments, and setComments and addComments change it in place before
 * notifying. getView takes a row's CommentViewHolder from its tag or creates one, then calls
 * onSelected. onSelected attaches click listeners and binds the name, content, relative time,
 * avatar, level badge and follow-button visibility for one Comment2. followUser checks the id
 * against the stored user id and hands the request to a background thread.
 */
package com.dralelin.news.news.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;
import com.dralelin.news.news.parser.ChannelListParser;
import com.dralelin.news.news.ui.CommentActivity;
import com.dralelin.news.user.account.BlockingUserApi;
import com.dralelin.news.user.account.UserSession;

import java.util.List;

/**
 * @Description 评论界面 适配器
 */
public class NewsCommentAdapter extends ArrayAdapter {

    CommentActivity activity;

    protected ImageLoader imageLoader;

    DisplayImageOptions displayOptions;

    private List comments;

    private NewsItem commentInfo;

    private ChannelListParser repository;

    private String newsId;

    private TranslateAnimation likeAnimation;

    public String userId;

    BlockingUserApi userManager;

    Comment2 selectedComment;

    public Comment2 getSelectedComment() {
        return selectedComment;
    }

    /**
     * Passing 0 as the resource id works because getView is overridden and inflates its own
     * layout.
     */
    public NewsCommentAdapter(CommentActivity activity, List comments, NewsItem newsItem, String newsId, int contentType) {
        super(activity, 0, comments);
        this.activity = activity;
        this.comments = comments;
        this.commentInfo = newsItem;
        this.newsId = newsId;

        // Moves a view 10 px right and 100 px up over 500 ms.
        likeAnimation = new TranslateAnimation(0, 10, 0, -100);
        likeAnimation.setDuration(500);

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .showImageForEmptyUri(R.drawable.avatar_normal)
                .showImageOnFail(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();

        repository = new ChannelListParser();
        userManager = new BlockingUserApi();
        imageLoader = ImageLoader.getInstance();
    }

    class CommentViewHolder extends SelectionCallback {

        @InjectView(R.id.avatar_img)
        CircleImageView avatarImg;

        @InjectView(R.id.channel_img)
        ImageView channelImg;

        @InjectView(R.id.channel_bg_img)
        CircleView channelBgImg;

        @InjectView(R.id.txt_user_name)
        TextView mTxtUserName;
        @InjectView(R.id.txt_comment_content)
        TextView mTxtCommentContent;
        @InjectView(R.id.txt_comment_time)
        TextView mTxtCommentTime;
        @InjectView(R.id.addOne)
        TextView mTxtAddOne;
        @InjectView(R.id.lay_attention)
        TextView mLayAttention;
        @InjectView(R.id.lay_comment)
        TextView mLayComment;
        @InjectView(R.id.lay_attention_front_line)
        View frontLine;

        /**
         * Storing the holder as the row's tag lets getView recover it when the list recycles this
         * row.
         */
        public CommentViewHolder(View rowView) {
            super(NewsCommentAdapter.this);
            ButterKnife.inject(this, rowView);
            rowView.setTag(this);
        }

        @Override
        public void onSelected(final int position) {
            // Listeners are attached before the null check, so even a null comment gets listeners
            // carrying null. The method then returns, and the text and images stay as the row last
            // showed them.
            final Comment2 comment = getComment(position);
            mLayAttention.setOnClickListener(new CommentClickListener(NewsCommentAdapter.this, comment, this, position));
            mLayComment.setOnClickListener(new CommentClickListener(NewsCommentAdapter.this, comment, this, position));
            avatarImg.setOnClickListener(new CommentClickListener(NewsCommentAdapter.this, comment, this, position));

            if (null == comment) {
                return;
            }
            if (null != comment.getUser()) {
                String userName = truncateName(comment.getUser().getNickname());

                // User type 3 shows its location instead of the nickname. The location is
                // truncated the same way and left empty rather than replaced by the anonymous
                // label; other types fall back to the anonymous label only when the truncated
                // nickname is empty.
                if (comment.getUser().getUserType() == 3) {
                    userName = comment.getUser().getLocation();
                    userName = truncateName(userName);
                    mTxtUserName.setText(userName);
                } else {
                    if (TextUtils.isEmpty(userName)) {
                        mTxtUserName.setText("匿名用户");
                    } else {
                        mTxtUserName.setText(userName);
                    }
                }
                // The current user id is read from the session; an empty id simply disables the
                // self-check below.
                String curUserId = UserSession.getUserId(NewsApplication.getInstance());
                UserInfo2 info = comment.getUser();
                // The follow button and its divider show only for a user who has an id, is not yet
                // followed, is not the current user and is not type 3. Because && binds tighter
                // than ||, the self-check applies only when the current id is non-empty.
                if (info != null && !TextUtils.isEmpty(info.getUserId())) {
                    //既不是匿名用户 又需要把关注按钮显示
                    if (info.isHasAttention() ||
                            !TextUtils.isEmpty(curUserId) && info.getUserId().equals(curUserId) ||
                            info.getUserType() == 3) {
                        mLayAttention.setVisibility(View.GONE);
                        frontLine.setVisibility(View.GONE);
                    } else {
                        mLayAttention.setVisibility(View.VISIBLE);
                        frontLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLayAttention.setVisibility(View.GONE);
                    frontLine.setVisibility(View.GONE);
                }
            } else {
                mTxtUserName.setText("匿名用户");
                mLayAttention.setVisibility(View.GONE);
                frontLine.setVisibility(View.GONE);
            }
            mTxtCommentContent.setText(comment.getSpannedContent());

            mTxtCommentTime.setText(DateTimeUtils.formatRelativeTime(comment.getDate()));

            UserInfo2 userInfo2 = comment.getUser();

            if (null != userInfo2) {
                imageLoader.displayImage(userInfo2.getHeadUrl(), avatarImg, displayOptions);
                // The level badge needs user type 1 and a level; otherwise both badge views are
                // hidden, which also clears them on a recycled row.
                if (userInfo2.getUserType() == 1 && userInfo2.getLevel() != null) {
                    channelImg.setVisibility(View.VISIBLE);
                    channelBgImg.setVisibility(View.VISIBLE);
                    //频道等级标识图标
                    if (!TextUtils.isEmpty(userInfo2.getLevel().getIconName())) {
                        // The icon is loaded only when the level has an icon name, but the URL is
                        // the USER_IMAGE_URL string followed by the icon path.
                        imageLoader.displayImage(activity.getString(R.string.USER_IMAGE_URL)
                                        + userInfo2.getLevel().getIconPath(), channelImg, displayOptions,
                                new AvatarLoadingListener(this, userInfo2));
                    }
                    //频道等级标识背景颜色
                    if (!TextUtils.isEmpty(userInfo2.getLevel().getBgColor())) {
                        channelBgImg.setColorFromString(userInfo2.getLevel().getBgColor());
                    }
                } else {
                    channelImg.setVisibility(View.GONE);
                    channelBgImg.setVisibility(View.GONE);
                }
            } else {
                // A null URI makes the loader show the empty-URI placeholder, so a recycled row
                // does not keep the previous user's avatar.
                imageLoader.displayImage(null, avatarImg, displayOptions);
                channelImg.setVisibility(View.GONE);
                channelBgImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cast is unchecked, and an out-of-range position throws IndexOutOfBoundsException.
     */
    public Comment2 getComment(int position) {
        return (Comment2) comments.get(position);
    }

    /**
     * Returns an empty string for null or empty input and keeps names of up to 7 characters.
     * Longer names are cut to 7 characters plus an ellipsis, so "abcdefghij" becomes "abcdefg...".
     */
    public String truncateName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else if (name.length() > 7) {
            name = name.substring(0, 7) + "...";
        }
        return name;
    }

    /**
     * Clears before copying, so passing this adapter's own list would leave it empty.
     */
    public void setComments(List comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Returns the last comment's comment time, not an id. It returns "-1" when the list is empty
     * or its last element is null.
     */
    public String getLastCommentId() {
        if (getCount() == 0) {
            return "-1";
        }
        Comment2 lasetComment = getComment(getCount() - 1);
        return lasetComment != null ? lasetComment.getCommentTime() : "-1";
    }

    public void followUser(String uId) {
        if (TextUtils.isEmpty(uId)) {
            return;
        }
        // Compares against the id kept in settings; equal ids show a toast and stop before any
        // request is made.
        if (SettingsPrefs.getUserId(activity).equals(uId)) {
            ToastHelper.showHudToast(activity, R.drawable.sad, "自己不可以关注自己哦~");
            return;
        }
        // The follow request runs off the UI thread in FollowUserRunnable, which receives this
        // adapter and the id.
        new Thread(new FollowUserRunnable(this, uId)).start();
    }

    public void addComments(List comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever comments are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Comment2 comment = getComment(position);
        SelectionCallback holder = null;
        // There are three cases. With no recycled view, a new row is inflated. A recycled view
        // tagged with a CommentViewHolder reuses that holder. A recycled view with any other tag
        // gets a new holder injected into it, which also retags it.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.news_comment_list_item_layout, null);
            holder = new CommentViewHolder(convertView);
        } else if (convertView.getTag() instanceof CommentViewHolder) {
            holder = (CommentViewHolder) convertView.getTag();
        } else {
            holder = new CommentViewHolder(convertView);
        }
        // Binding happens on every call, for new and reused holders alike.
        holder.onSelected(position);
        return convertView;
    }
}
