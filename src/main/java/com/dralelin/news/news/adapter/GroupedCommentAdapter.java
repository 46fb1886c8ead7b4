/*
 * Drives an expandable comment list with a hot group and a latest group, inflating a reply-style
 * or plain row for each comment, and owns one shared copy / reply / forward popup and the vote
 * flow. groupFlags orders the groups and keys each one to its list in commentsByGroup, and every
 * child lookup goes through that two-step lookup. A vote tap in VoteClickListener records the
 * row's views and comment in this adapter's fields. animateVote then applies the vote to that
 * recorded row, and VoteCountUpdater sets the count text after a delay. Profile taps go through
 * handleUserClick, and bindPopupActions rebinds the popup buttons for each tapped row.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dralelin.news.news.ui.NewCommentV2Activity;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import java.util.List;
import java.util.Map;

/**
 * Expandable list of comments: each group is keyed by a Boolean in groupFlags, whose value is the
 * key into commentsByGroup for that group's list. A true key gets the "最热评论" title and false gets
 * "最新评论".
 */
public class GroupedCommentAdapter extends BaseExpandableListAdapter {
    /**
     * Ordered Boolean keys, one per group; the index in this list is the group position.
     */
    private List groupFlags;
    /**
     * Every key in groupFlags must have a list here, since getCommentAt and getChildrenCount
     * dereference the looked-up list directly.
     */
    private Map commentsByGroup;
    Context context;
    /**
     * voteCountView, voteAnimView, voteIconView and selectedComment describe the last row whose
     * vote was started. animateVote checks only voteCountView before using all four, so they must
     * be set together.
     */
    TextView voteCountView;
    TextView voteAnimView;
    ImageView voteIconView;
    Comment2 selectedComment;
    ReplyActionListener replyListener;
    private ClipboardManager clipboardManager;
    private InputMethodManager inputMethodManager;
    private DisplayImageOptions avatarOptions;
    protected ImageLoader imageLoader;
    private boolean isPending = false;

    private NewCommentV2Activity activity;
    private Comment2 topComment;
    private TypedValue votePressedAttr;
    private TypedValue titleBackgroundAttr;
    private TypedValue timeAttr;
    NewsApi likeManager;
    NewsItem commentContext;
    /**
     * Field initialisers run before the constructor body, so this handler already exists when
     * likeManager is built with it.
     */
    private Handler messageHandler = new CommentHandler(this);
    private TextView forwardButton;
    private TextView replyButton;
    private TextView copyButton;
    private LinearLayout popupLayout;
    int popupOffset;
    /**
     * The popup size is in pixels, converted once from dp at construction.
     */
    private int popupHeight;
    private int popupWidth;
    /**
     * One PopupWindow serves the whole adapter; all rows share it and its three buttons.
     */
    final PopupWindow popupWindow;


    /**
     * The group list and the map are stored by reference, so the caller's later changes show once
     * notifyDataSetChanged runs.
     */
    public GroupedCommentAdapter(NewCommentV2Activity activity, Context context,
                              List groupFlags, Map commentsByGroup, ClipboardManager clipboardManager,
                              InputMethodManager inputMethodManager, NewsItem commentContext) {
        this.activity = activity;
        this.context = context;
        this.groupFlags = groupFlags;
        this.commentsByGroup = commentsByGroup;
        this.clipboardManager = clipboardManager;
        this.inputMethodManager = inputMethodManager;
        this.commentContext = commentContext;
        // Avatars show avatar_normal while loading, for an empty URI and on failure, and are
        // cached in memory and on disc. RGB_565 uses two bytes per pixel, against four for
        // ARGB_8888.
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal).showImageForEmptyUri(R.drawable.avatar_normal)
                .showImageOnFail(R.drawable.avatar_normal).cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        // ImageLoader.getInstance returns the shared loader, which must be initialised with a
        // configuration before displayImage is used.
        imageLoader = ImageLoader.getInstance();

        // The popup is 200x40 dp. The offset matches its 40 dp height, so a popup lifted by the
        // anchor height plus this offset ends flush with the anchor's top edge.
        popupWidth = NetworkUtils2.dpToPx(context, 200.0F);
        popupHeight = NetworkUtils2.dpToPx(context, 40.0F);
        popupOffset = NetworkUtils2.dpToPx(context, 40.0F);
        popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null), popupWidth, popupHeight);
        // PopupWindow only dismisses on an outside touch when it has a background drawable, so an
        // empty one is set.
        BitmapDrawable bmp = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(bmp);
        popupWindow.setOutsideTouchable(true);
		// The button views are found once here and reused; bindPopupActions only swaps their
		// listeners.
		copyButton = (TextView) popupWindow.getContentView().findViewById(R.id.tv_copy);
		replyButton = (TextView) popupWindow.getContentView().findViewById(R.id.tv_reply);
		forwardButton = (TextView) popupWindow.getContentView().findViewById(R.id.tv_forward);
        popupLayout = (LinearLayout) popupWindow.getContentView().findViewById(R.id.popupwindow_linearlayout);
        // Alpha runs 0..255, so 220 leaves the popup background slightly see-through.
        popupLayout.getBackground().setAlpha(220);
        likeManager = new NewsApi(activity, messageHandler);
        // These theme attributes are resolved once here. Only their resourceId is used later, for
        // the pressed vote icon and the vote count text colours.
        votePressedAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.ic_vote_comment_pressed, votePressedAttr, true);
        titleBackgroundAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.title_back_ground, titleBackgroundAttr, true);
        timeAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.time, timeAttr, true);
    }

    /**
     * Opens a profile for request code 102. Pass a user for the commenter, or null plus the
     * comment for the replied-to user.
     */
    void handleUserClick(UserInfo2 user, Comment2 comment) {

        String loginUserId = SettingsPrefs.getUserId(activity);
        String zhuanliUserId = SettingsPrefs.getDefaultUserId(activity);
        // A userType of 3 never opens a profile, and neither does a user whose id equals
        // zhuanliUserId.
        if (user != null && user.getUserType() != 3) {// 查看普通用户和专栏用户
            // An empty zhuanliUserId excludes no user; otherwise only that one id is excluded.
            if (TextUtils.isEmpty(zhuanliUserId) || !zhuanliUserId.equals(user.getUserId())) {
                Intent intent = new Intent(activity, UserCenterv6Activity.class);
                // The userId extra is left out when the clicked user is the logged-in user, so the
                // profile screen gets no target id.
                if (TextUtils.isEmpty(loginUserId) || (!TextUtils.isEmpty(loginUserId) && !loginUserId.equals(user.getUserId()))) {
                    intent.putExtra("userId", user.getUserId());
                }
                // Both branches send the same enterType and request code, so the result cannot
                // tell a commenter tap from a reply-target tap.
                intent.putExtra("enterType", 3);
                activity.startActivityForResult(intent, 102);
            }
        }
        // This is a separate if and not an else: with a non-null user it never runs, and a null
        // user with a null comment does nothing.
        if (user == null && comment != null) {// 查看回复
            // The reply-target profile opens only when the reply user id is non-empty, differs
            // from zhuanliUserId, and its nickname does not contain "匿名用户". getReplyUserNickName
            // must be non-null here.
            if (!zhuanliUserId.equals(comment.getReplyUserId())
                    && comment.getReplyUserNickName().indexOf("匿名用户") < 0 && !TextUtils.isEmpty(comment.getReplyUserId())) {
                Intent intent = new Intent(activity, UserCenterv6Activity.class);
                intent.putExtra("userId", comment.getReplyUserId());
                intent.putExtra("enterType", 3);
                activity.startActivityForResult(intent, 102);
            }
        }
    }

    /**
     * Both positions index the current lists, so a group index must stay within groupFlags and a
     * child index within that group's list.
     */
    public Comment2 getCommentAt(int group, int position) {
        // Example: with groupFlags [true, false], group 1 reads the list stored under false, and
        // position picks the comment within that list.
        return (Comment2) ((List) this.commentsByGroup.get(this.groupFlags.get(group)))
                .get(position);
    }

    public List getCommentsInGroup(int group) {
        // Returns the list held in the map itself, so changes made to it show on the next
        // notifyDataSetChanged.
        return (List) this.commentsByGroup.get(this.groupFlags.get(group));
    }

    public Comment2 getTopComment() {
        return this.topComment;
    }

    public Object getChild(int group, int child) {
        return getCommentAt(group, child);
    }

    /**
     * Ids are just positions, which fits hasStableIds returning false.
     */
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public View getChildView(int group, int child, boolean isLast, View convertView, ViewGroup parent) {
        // convertView is ignored and every row is inflated fresh. Badge views therefore always
        // start from the layout's default visibility.
        final ChildViewHolder holder = new ChildViewHolder(this);
        // The comment is fetched again several times below; each call repeats the two-step lookup
        // and returns the same object.
        Comment2 mCommentAt = getCommentAt(group, child);
        int type = getCommentAt(group, child).getReplyType();
        UserInfo2 userInfo2 = getCommentAt(group, child).getUser();
        // getUser must be non-null for every comment, since its type is read unconditionally.
        int userType = mCommentAt.getUser().getUserType();
        View newconvertView = null;

        // replyType 1 uses the layout that quotes the replied-to comment; every other value uses
        // the plain layout. The two layouts use different view ids, and the click listener handles
        // both sets.
        if (type == 1) {
            newconvertView = LayoutInflater.from(this.context).inflate(R.layout.comment_listview_item_type1, null);
            holder.replyContentView = (TextView) newconvertView.findViewById(R.id.tv_reply_reply);
            holder.avatarView = (CircleImageView) newconvertView.findViewById(R.id.iv_heard);
            holder.channelImg = (ImageView) newconvertView.findViewById(R.id.iv_channel_img);
            holder.channelBgView = (CircleView) newconvertView.findViewById(R.id.cv_channel_bg_img);
            holder.nameView = (TextView) newconvertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) newconvertView.findViewById(R.id.tv_time);
            holder.replyNameView = (TextView) newconvertView.findViewById(R.id.tv_reply_name);
            // A null or empty head URL shows avatar_normal, because of the empty-URI option in
            // avatarOptions.
            imageLoader.displayImage(userInfo2.getHeadUrl(), holder.avatarView,
                    avatarOptions);
            // Only userType 1 shows a badge, loaded from the asset "<badgeName>_v.png". getLevel
            // must be non-null for these users.
            if (userInfo2.getUserType() == 1) {
                holder.channelImg.setVisibility(View.VISIBLE);
                holder.channelBgView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("assets://" + userInfo2.getLevel().getBadgeName() + "_v.png", holder.channelImg);
                // An empty badge colour leaves the CircleView at the colour set in the layout.
                if (!TextUtils.isEmpty(userInfo2.getLevel().getBadgeColor())) {
                    holder.channelBgView.setColorFromString(userInfo2.getLevel().getBadgeColor());
                }
            }
            holder.replyButton = (TextView) newconvertView.findViewById(R.id.tv_reply);
            // In the reply layout the comment's own text goes into tv_reply, while tv_reply_reply
            // holds the quoted reply.
            holder.replyButton.setText(getCommentAt(group, child).getSpannedContent());
            holder.replyNameView.setText(getCommentAt(group, child).getReplyUserNickName());
            holder.replyContentView.setText(getCommentAt(group, child).getSpannedReply());

            if (!TextUtils.isEmpty(userInfo2.getNickname())) {
                holder.nameView.setText(userInfo2.getNickname());
                // Only a real nickname gets user_name_color here; the anonymous and location
                // fallbacks keep the layout colour.
                holder.nameView.setTextColor(context.getResources().getColor(R.color.user_name_color));

            } else {
                // Name fallback order: nickname first, then "匿名用户" unless userType is 3, otherwise
                // the location.
                if (TextUtils.isEmpty(userInfo2.getNickname()) && userType != 3) {
                    holder.nameView.setText("匿名用户");
                } else {
                    holder.nameView.setText(userInfo2.getLocation());
                }

            }
            holder.timeView.setText(DateTimeUtils.formatRelativeTime(mCommentAt.getDate()));
            // A reply user id of "0" keeps the default colour. getReplyUserId must be non-null.
            if (!mCommentAt.getReplyUserId().equals("0")) {
                holder.replyNameView.setTextColor(context.getResources().getColor(R.color.user_name_color));
            }
            // Each tappable view gets its own CommentItemClickListener with the same group and
            // child, so the positions are fixed when the row is built.
            holder.replyNameView.setOnClickListener(new CommentItemClickListener(this, group, child));
            holder.nameView.setOnClickListener(new CommentItemClickListener(this, group, child));
            holder.avatarView.setOnClickListener(new CommentItemClickListener(this, group, child));
            holder.replyContentView.setOnClickListener(new CommentItemClickListener(this, group, child));
            holder.replyButton.setOnClickListener(new CommentItemClickListener(this, group, child));



        } else {
            newconvertView = LayoutInflater.from(this.context).inflate(R.layout.comment_listview_item_type2, null);
            holder.reply2View = (TextView) newconvertView.findViewById(R.id.tv_reply2);
            holder.channelBg2View = (CircleView) newconvertView.findViewById(R.id.cv_channel_bg_img2);
            holder.channelImg2 = (ImageView) newconvertView.findViewById(R.id.iv_channel_img2);
            holder.avatar2View = (CircleImageView) newconvertView.findViewById(R.id.iv_heard2);
            holder.name2View = (TextView) newconvertView.findViewById(R.id.tv_name2);
            holder.time2View = (TextView) newconvertView.findViewById(R.id.tv_time2);
            imageLoader.displayImage(userInfo2.getHeadUrl(), holder.avatar2View,
                    avatarOptions);
            // Same badge rule as the reply layout, applied to the type2 view ids.
            if (userInfo2.getUserType() == 1) {
                holder.channelImg2.setVisibility(View.VISIBLE);
                holder.channelBg2View.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("assets://" + userInfo2.getLevel().getBadgeName() + "_v.png", holder.channelImg2);
                if (!TextUtils.isEmpty(userInfo2.getLevel().getBadgeColor())) {
                    holder.channelBg2View.setColorFromString(userInfo2.getLevel().getBadgeColor());
                }
            }
            if (!TextUtils.isEmpty(userInfo2.getNickname())) {
                holder.name2View.setText(userInfo2.getNickname());
                // Unlike the reply layout, a nickname of a userType 3 user keeps the layout colour
                // here.
                if (userType != 3) {
                    holder.name2View.setTextColor(context.getResources().getColor(R.color.user_name_color));
                }
            } else {
                if (TextUtils.isEmpty(userInfo2.getNickname()) && userType != 3) {
                    holder.name2View.setText("匿名用户");
                } else {
                    holder.name2View.setText(userInfo2.getLocation());
                }

            }

            holder.avatar2View.setOnClickListener(new CommentItemClickListener(this, group, child));
            holder.name2View.setOnClickListener(new CommentItemClickListener(this, group, child));
            holder.reply2View.setOnClickListener(new CommentItemClickListener(this, group, child));

            holder.time2View.setText(DateTimeUtils.formatRelativeTime(mCommentAt.getDate()));
            // The plain layout has no quoted reply, so tv_reply2 shows the comment's own text.
            holder.reply2View.setText(getCommentAt(group, child).getSpannedContent());
        }

        // The vote area uses the same ids in both layouts, so it is wired once after the branch.
        boolean isPraised = mCommentAt.isPraised();
        holder.oneView = (TextView) newconvertView.findViewById(R.id.tv_one);
        holder.voteIcon = (ImageView) newconvertView.findViewById(R.id.im_vote);
        holder.voteLayout = (RelativeLayout) newconvertView.findViewById(R.id.lay_vote);
        holder.voteCountView = (TextView) newconvertView.findViewById(R.id.tv_voteCount);
        int mVoteCount = getCommentAt(group, child).getVoteCount();
        // Concatenating with "" turns the int into text; setText(int) would instead treat the
        // number as a string resource id.
        holder.voteCountView.setText(mVoteCount + "");
        // The Integer count and the isParise Boolean tag are the state that VoteClickListener and
        // animateVote read back later. Both must be set on every row.
        holder.voteCountView.setTag(mVoteCount);

        if (isPraised) {
            holder.voteIcon.setBackgroundResource(votePressedAttr.resourceId);
            holder.voteCountView.setTextColor(context.getResources().getColor(titleBackgroundAttr.resourceId));

        } else {
            holder.voteIcon.setBackgroundResource(R.drawable.ic_vote_comment);
                holder.voteCountView.setTextColor(context.getResources().getColor(timeAttr.resourceId));

        }

        holder.voteCountView.setTag(R.id.isParise, isPraised);

            // The listener gets the holder and the comment so that a tap can record this row's
            // views for animateVote.
            holder.voteLayout.setOnClickListener(new VoteClickListener(this, holder, mCommentAt));

        newconvertView.setTag(holder);

        return newconvertView;
    }

    public int getChildrenCount(int group) {
        // Same two-step lookup as getCommentAt, so a key with no list fails here too.
        return ((List) this.commentsByGroup.get(this.groupFlags.get(group))).size();
    }

    public Object getGroup(int group) {
        // A group object is that group's whole comment list.
        return getCommentsInGroup(group);
    }

    public int getGroupCount() {
        return this.groupFlags.size();
    }

    public long getGroupId(int group) {
        return group;
    }

    public View getGroupView(int group, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Group rows, unlike child rows, are recycled: a row is inflated and tagged only when
        // convertView is null, and otherwise its holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.news_comment_expandadble_group_layout, null);
            holder = new GroupViewHolder(this);
            holder.titleView = ((TextView) convertView.findViewById(R.id.tv_title));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Unboxing fails on a null key, so groupFlags must hold only non-null Booleans.
        if (((Boolean) this.groupFlags.get(group)).booleanValue()) {
            holder.titleView.setText("最热评论");
        } else {
            holder.titleView.setText("最新评论");
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int position) {
        return false;
    }

    public void setReplyListener(ReplyActionListener listener) {
        this.replyListener = listener;
    }

    /**
     * putAll replaces the whole list for an existing key rather than appending. A key missing from
     * groupFlags is never displayed.
     */
    public void addComments(Map comments) {
        this.commentsByGroup.putAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Returns the comment time of the last comment in the paging group. That is index 1 when any
     * group is the hot one, which assumes the hot group sits first, and index 0 otherwise. The
     * chosen list must be non-empty. "-1" is returned only when the last element is null.
     */
    public String getLastCommentId() {
        boolean hasTop = false;
        for (int i = 0; i < this.groupFlags.size(); i++) {
            // hasTop is an OR over all flags. Example: [true, false] gives true and reads group 1,
            // while [false] gives false and reads group 0.
            hasTop |= ((Boolean) this.groupFlags.get(i)).booleanValue();
        }
        if (hasTop) {
            Comment2 mComment2 = (Comment2) ((List) this.commentsByGroup.get(this.groupFlags.get(1))).get(((List) this.commentsByGroup.get(this.groupFlags.get(1))).size() - 1);
            if (mComment2 != null) {
                return mComment2.getCommentTime();
            }
        } else {
            Comment2 mComment2 = (Comment2) ((List) this.commentsByGroup.get(this.groupFlags.get(0))).get(((List) this.commentsByGroup.get(this.groupFlags.get(0))).size() - 1);
            if (mComment2 != null) {
                return mComment2.getCommentTime();
            }
        }
        return "-1";
    }

    /**
     * Uses the row targets stored by VoteClickListener and does nothing if none was stored.
     * Example: a tag of 5 sets the comment's count to 6 at once, and the visible text and tag turn
     * to 6 after 1000 ms.
     */
    public void animateVote() {
        if (voteCountView != null) {
            // The tag holds the count from before the tap, as getChildView set it.
            final int mCount = (Integer) voteCountView.getTag();
            selectedComment.setPraised(true);
            // The model changes at once, so a row rebuilt before the delay already shows the new
            // count, because getChildView reads getVoteCount.
            selectedComment.setVoteCount(mCount + 1);
            // This is the same keyed tag that getChildView sets and VoteClickListener reads back,
            // so the row now counts as voted.
            voteCountView.setTag(R.id.isParise, true);
            voteIconView.setBackgroundResource(votePressedAttr.resourceId);
            voteCountView.setTextColor(context.getResources()
                    .getColor(titleBackgroundAttr.resourceId));
            Animation vote_anim = AnimationUtils.loadAnimation(context, R.anim.vote_anim);
            voteAnimView.setVisibility(View.VISIBLE);
            voteAnimView.startAnimation(vote_anim);
            // A no-arg Handler binds to the calling thread's Looper, so this must run on the main
            // thread.
            Handler voteCountHandler = new Handler();
            voteCountHandler.postDelayed(new VoteCountUpdater(this, mCount), 1000);
        }
    }

    /**
     * The single popup is shared by all rows, so its buttons are rebound to the latest tapped
     * position each time it is shown.
     */
    public void bindPopupActions(final int groupPosition, final int childPosition, final int viewId) {
        // setOnClickListener replaces the button's previous listener, so only the row bound last
        // acts on a tap.
        copyButton.setOnClickListener(new CopyClickListener(this, viewId, groupPosition, childPosition));

        replyButton.setOnClickListener(new ReplyActionClickListener(this, viewId, groupPosition, childPosition));

        forwardButton.setOnClickListener(new ForwardClickListener(this, viewId, groupPosition, childPosition));
    }
}
