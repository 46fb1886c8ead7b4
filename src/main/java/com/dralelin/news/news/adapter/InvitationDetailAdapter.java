/*
 * Feeds a list view that shows one post and its replies: row 0 is the NoteDetail header and every
 * later row is the Comment at items[position - 1]. getView inflates a new layout on each call and
 * attaches small listener classes that reach back into this adapter's package-visible fields.
 * ItemClickListener opens profiles through handleItemClick or shows the one shared PopupWindow,
 * whose buttons report to menuListener. The vote views and praisedReply must be set before
 * praise() runs, and VoteResetTask completes the shown count a second later. Rows can be appended,
 * replaced together with the post, or appended with a fixed floor number.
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
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.NoteDetail;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.news.ui.InvitationDetailActivity;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.ui.UserCenterv6Activity;

import java.util.List;

public class InvitationDetailAdapter extends BaseAdapter {

	private boolean loading = false;
    public PullToRefreshListView listView;
    NewsApi praiseHelper;
    List items;
    /**
     * Handed to NewsApi in the constructor; AdapterHandler keeps only a weak reference back to
     * this adapter.
     */
    private Handler handler = new AdapterHandler(this);
    PopupActionListener menuListener;
    private View popupView;
    /**
     * One popup serves every row; ItemClickListener shows it and then calls bindPopupActions,
     * which points its buttons at the row that was just tapped.
     */
    final PopupWindow popupWindow;
    Context context;
	private int popupWidth;
    private int popupHeight;
    /**
     * When appendItemsWithFloor sets this, every reply row shows floorBase as its floor label
     * instead of its own position.
     */
    private boolean useCustomFloor = false;
    private int floorBase;
    private InvitationDetailActivity activity;
    private ClipboardManager clipboard;
	private InputMethodManager inputMethod;
    private Comment selectedReply;
    NoteDetail invitation;
    /**
     * Poster's user id, taken from the invitation in the constructor and compared with each
     * reply's user id to show the floor-owner badge. Being static, it is shared by all adapter
     * instances, and the last one constructed sets it.
     */
    private static String currentUserId;
    private DisplayImageOptions displayOptions;
    protected ImageLoader imageLoader;
    /**
     * voteCountView, voteAnimView, voteBgView and praisedReply describe the row being voted on;
     * praise() and VoteResetTask read them together, so all four must refer to the same row.
     */
    TextView voteCountView;
    TextView voteAnimView;
    ImageView voteBgView;
    Comment praisedReply;
    /**
     * 40dp in pixels; ItemClickListener uses it to lift the popup above the tapped text.
     */
    int popupOffset;
    /**
     * Resolved once from the theme in the constructor; their resourceId values select the pressed
     * vote background and the pressed and normal count colors.
     */
    private TypedValue pressedBgAttr;
    private TypedValue pressedTextAttr;
    private TypedValue normalTextAttr;

    public InvitationDetailAdapter(InvitationDetailActivity activity, List items, PullToRefreshListView listView, Context context,
                                   ClipboardManager clipboard, InputMethodManager inputMethod, NoteDetail invitation) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        this.clipboard = clipboard;
        this.inputMethod = inputMethod;
        this.listView = listView;
        this.invitation = invitation;
		// Copies the poster id into the static field used by getView for the floor-owner badge.
		currentUserId = invitation.getUserId();
		// Avatars show avatar_normal while loading, for an empty URL and on failure. RGB_565 takes
		// 2 bytes per pixel instead of 4, and resetViewBeforeLoading clears the view before the
		// new image arrives.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.avatar_normal)
		.showImageForEmptyUri(R.drawable.avatar_normal)
		.showImageOnFail(R.drawable.avatar_normal)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .considerExifParams(true)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .resetViewBeforeLoading(true)
        .build();
		imageLoader = ImageLoader.getInstance();

        popupWidth = NetworkUtils2.dpToPx(context, 200.0F);
        popupHeight = NetworkUtils2.dpToPx(context, 40.0F);
        popupOffset = NetworkUtils2.dpToPx(context, 40.0F);
        popupView = LayoutInflater.from(context).inflate(R.layout.my_msg_list_popuwindow_layout, null);
        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight);
        // On older Android versions a PopupWindow only dismisses on outside touches when it has a
        // background, so an empty BitmapDrawable is set before setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        praiseHelper = new NewsApi(activity, handler);

        pressedBgAttr = new TypedValue();
        // With resolveRefs true, resourceId holds the final drawable or color resource the
        // attribute points to.
        context.getTheme().resolveAttribute(R.attr.ic_vote_comment_pressed, pressedBgAttr, true);
        pressedTextAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.title_back_ground, pressedTextAttr, true);
        normalTextAttr = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.time, normalTextAttr, true);
	}

	/**
	 * Opens UserCenterv6Activity for result 102 with enterType 3. action 0 targets the post's
	 * author, action 1 the author of the Comment passed in, and action 2 the user that Comment
	 * replied to. Each case first returns early for targets that must not open a profile.
	 */
	void handleItemClick(Object clickedObject, int action) {
		String userId = SettingsPrefs.getUserId(activity);
		String defaultUserId = SettingsPrefs.getDefaultUserId(activity);

		switch (action) {
			case 0: {	// 发帖人(楼主)头像名称
				int userType = invitation.getUserType();
				String userId2 = invitation.getUserId();
				// && binds tighter than ||, so this returns for user types -1 or 3, or when a
				// non-empty default user id equals the poster's id.
				if (userType == -1 || userType == 3 || !TextUtils.isEmpty(defaultUserId) && defaultUserId.equals(userId2))
					return;

				Intent intent = new Intent(activity, UserCenterv6Activity.class);
				// The userId extra is left out only when the logged-in id is non-empty and equals
				// the poster's id. An empty id or a different id passes the poster's id.
				if (TextUtils.isEmpty(userId) || !TextUtils.isEmpty(userId)
						&& !userId.equals(userId2)) {
					intent.putExtra("userId", userId2);
				}
				intent.putExtra("enterType", 3);
				activity.startActivityForResult(intent, 102);
			}
			break;
			case 1: {	// 点评头像名称
				Comment userr = (Comment) clickedObject;
				// Skips a null comment, user type 3, or an author who is the default user; the
				// userId extra then follows the same rule as case 0.
				if (userr == null || userr.getUserType() == 3
						|| !TextUtils.isEmpty(defaultUserId)
						&& defaultUserId.equals(userr.getUserId()))
					return;

				Intent intent = new Intent(activity, UserCenterv6Activity.class);
				if (TextUtils.isEmpty(userId) || !TextUtils.isEmpty(userId)
						&& !userId.equals(userr.getUserId())) {
					intent.putExtra("userId", userr.getUserId());
				}
				intent.putExtra("enterType", 3);
				activity.startActivityForResult(intent, 102);
			}
			break;
			case 2: {//主贴的回复的回复点击时
				Comment repliedComment = (Comment) clickedObject;
				// Returns when the parent user id is null or empty, equals the default user id, or
				// the parent nickname contains the anonymous-user label that getView also shows
				// for empty nicknames.
				if (repliedComment.getParentUserId() == null
						|| defaultUserId.equals(repliedComment.getParentUserId())
						|| repliedComment.getParentNickName().indexOf("匿名用户") >= 0
						|| TextUtils.isEmpty(repliedComment.getParentUserId()))
					return;

				Intent intent = new Intent(activity, UserCenterv6Activity.class);
				intent.putExtra("userId", repliedComment.getParentUserId());
				intent.putExtra("enterType", 3);
				activity.startActivityForResult(intent, 102);
			}
		}
	}
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
    /**
     * Called after each tap on reply text. It rebinds the reply and copy buttons to that view id
     * and reply index, and hides the transmit button and its divider every time.
     */
    public void bindPopupActions(int position, int viewId) {
        View btnReply = popupView.findViewById(R.id.txt_my_msg_reply);
        View btnCopy = popupView.findViewById(R.id.txt_my_msg_copy);
        View btnRetransmission = popupView
                .findViewById(R.id.txt_my_msg_transmit);
        View line = popupView.findViewById(R.id.line);
        btnRetransmission.setVisibility(View.GONE);
        line.setVisibility(View.GONE);

        btnReply.setOnClickListener(new ReplyMenuClickListener(this, viewId, position));
        btnCopy.setOnClickListener(new CopyMenuClickListener(this, viewId, position));
    }
    public void setMenuListener(PopupActionListener actionListener) {
        menuListener = actionListener;
    }
    /**
     * items is the list reference given to the constructor, so this also grows the caller's list.
     */
    public void appendItems(List moreItems) {
        items.addAll(moreItems);
        notifyDataSetChanged();
    }
    /**
     * Swaps in a new post for the header row. currentUserId still holds the id taken in the
     * constructor, so the floor-owner badge keeps comparing against it.
     */
    public void replaceItems(List moreItems, NoteDetail moreInvitation) {
        items.clear();
        items.addAll(moreItems);
        invitation = moreInvitation;
        notifyDataSetChanged();
    }
    /**
     * The floor flags apply to every reply row on the next redraw, including rows added earlier.
     */
    public void appendItemsWithFloor(List moreItems,
            boolean useCustomFloorNum, int customFloorNum) {
		useCustomFloor = useCustomFloorNum;
		floorBase = customFloorNum;
        items.addAll(moreItems);
        notifyDataSetChanged();
    }
    public Comment getSelectedReply() {
        return selectedReply;
    }
    /**
     * The last row's page time is returned. If that item is null or is the post header, the
     * result is "-1".
     */
    public String getLastReplyTime() {
        // With no replies getCount() is 1, so index 0 returns the header NoteDetail and the result
        // is "-1".
        Object last = getItem(getCount() - 1);
        Comment nf = last instanceof Comment ? (Comment) last : null;
        return nf != null ? nf.getPageTime() : "-1";
    }
    /**
     * Applies a vote to the row recorded by InvitationVoteClickListener. It marks the reply as praised,
     * stores count+1 in the model, switches to pressed colors and plays the +1 animation. The
     * shown number changes a second later in VoteResetTask. praisedReply, voteAnimView and
     * voteBgView must have been set together with voteCountView.
     */
    public void praise() {
        if (voteCountView != null) {
            // The untagged tag holds the count bound in getView, or the count VoteResetTask last
            // wrote. For example, 7 stores 8 in the Comment now, while the text still reads 7.
            int vote = (Integer) voteCountView.getTag();
            //修改个人里面是否可以点赞数据
            praisedReply.setCanPraise(true);
            //修改个人里面的点赞数据
            praisedReply.setPraiseNum(vote + 1);
            // getView sets this keyed tag too, and it is read to refuse a second vote on the same
            // row.
            voteCountView.setTag(R.id.isParise, true);
            voteBgView.setBackgroundResource(pressedBgAttr.resourceId);
            voteCountView.setTextColor(context.getResources().getColor(pressedTextAttr.resourceId));
            Animation scaleAni = AnimationUtils.loadAnimation(context, R.anim.vote_anim);
            voteAnimView.setVisibility(View.VISIBLE);
            voteAnimView.startAnimation(scaleAni);

            /** 延时1秒后还原显示 */
            new Handler().postDelayed(new VoteResetTask(this, vote), 1000L);
        }
    }
	@Override
    public int getCount() {
        // One extra row for the post header; for example, 3 replies give a count of 4.
        return items.size() + 1;
    }

	@Override
    public Object getItem(int position) {
		return position == 0 ? invitation : items.get(position - 1);
    }

	@Override
    public long getItemId(int position) {
        return position;
    }
	@Override
	public int getItemViewType(int position) {
		// Type 0 is the header, type 1 is a reply with replyState 1, shown with its parent
		// comment, and type 2 is every other reply.
		if(position == 0) return 0;
		int replyState=((Comment)items.get(position-1)).getReplyState();
		switch (replyState) {
		case 1:return 1;
		case 2:return 2;
		default:return 2;
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new holder and a newly inflated layout are built on every call, and convertView is
		// never reused, so each row's views and listeners are set up from scratch.
		ViewHolder holder = new ViewHolder(this);
		if (position == 0) {
			View reView= LayoutInflater.from(context).inflate(R.layout.invitation_details_header, null);
			holder.nameText = (TextView) reView.findViewById(R.id.tv_name);
			holder.timeText = (TextView) reView.findViewById(R.id.tv_time);
			holder.replyText = (TextView) reView.findViewById(R.id.tv_reply);
			holder.avatarView = (CircleImageView) reView.findViewById(R.id.iv_heard);
			holder.commentCountText = (TextView) reView.findViewById(R.id.txt_comment_count);
			holder.nameText.setText(invitation.getNickName());
			holder.timeText.setText(DateTimeUtils
					.formatRelativeTime(invitation.getPublishTime()));
			holder.replyText.setText(invitation.getContent());
			ImageLoader.getInstance().displayImage(invitation.getHeadUrl(), holder.avatarView, displayOptions);
			holder.channelBgView=(CircleView) reView.findViewById(R.id.cv_channel_bg_img);
			holder.channelImageView = (ImageView) reView.findViewById(R.id.iv_channel_img);
			if (invitation.getUserType() == 1) {
				holder.channelImageView.setVisibility(View.VISIBLE);
				holder.channelBgView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("assets://"+invitation.getChannel().getIconName()+"_v.png",holder.channelImageView);
				if(!TextUtils.isEmpty(invitation.getChannel().getBgColor())){
					holder.channelBgView.setColorFromString(invitation.getChannel().getBgColor());
				}
				
			}
			
			holder.commentCountText.setText("评论(" + invitation.getCommentTotal() + ")");
			// Position 0 makes ItemClickListener call handleItemClick with code 0, which opens the
			// poster's profile.
			holder.nameText.setOnClickListener(new ItemClickListener(this,position));
			holder.avatarView.setOnClickListener(new ItemClickListener(this,position));

			reView.setTag(holder);
			return reView;
		}
		Comment invitationMiddle= (Comment) getItem(position);
		View reView2=null;
			// Position 0 has already returned, so case 0 is not reached here; it falls through to
			// the layout of case 1.
			switch (getItemViewType(position)) {
			case 0:

			case 1:
				// This layout shows the reply together with its parent's nickname and content.
				reView2=LayoutInflater.from(context).inflate(R.layout.invitation_details_item, null);
				holder.parentContentText = (TextView) reView2.findViewById(R.id.tv_reply_reply);
				holder.avatarView = (CircleImageView) reView2
						.findViewById(R.id.iv_heard);
				holder.channelImageView = (ImageView) reView2
						.findViewById(R.id.iv_channel_img);
				holder.channelBgView=(CircleView) reView2.findViewById(R.id.cv_channel_bg_img);
				holder.nameText = (TextView) reView2.findViewById(R.id.tv_name);
				holder.timeText = (TextView) reView2.findViewById(R.id.tv_time);
				holder.parentNameText = (TextView) reView2
						.findViewById(R.id.tv_reply_name);
				holder.floorText = (TextView) reView2.findViewById(R.id.tv_floor);

				imageLoader.displayImage(invitationMiddle.getHeadUrl(), holder.avatarView, displayOptions);
				if (invitationMiddle.getUserType() == 1) {
					holder.channelImageView.setVisibility(View.VISIBLE);
					holder.channelBgView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("assets://"+invitationMiddle.getChannel().getIconName()+"_v.png",holder.channelImageView);
					if(!TextUtils.isEmpty(invitationMiddle.getChannel().getBgColor())){
						holder.channelBgView.setColorFromString(invitationMiddle.getChannel().getBgColor());
					}
				}

				holder.replyText = (TextView) reView2.findViewById(R.id.tv_reply);
				holder.replyText.setText(invitationMiddle.getContentSpan());

				//=======================底下评论的回复==========================
				holder.parentNameText.setText(invitationMiddle.getParentNickName());
				holder.parentContentText.setText(invitationMiddle.getParentContentSpan());
				// An empty nickname shows the anonymous-user label in the layout's default color;
				// otherwise the name uses user_name_color.
				if (TextUtils.isEmpty(invitationMiddle.getNickName())) {
					holder.nameText.setText("匿名用户");
				} else {
					holder.nameText.setText(invitationMiddle.getNickName());
					holder.nameText.setTextColor(context.getResources().getColor(R.color.user_name_color));
				}

				holder.timeText.setText(DateTimeUtils.formatRelativeTime(invitationMiddle.getPageTime()));
				// A parent user id of "0" keeps the default color; any other id marks the parent
				// name in user_name_color.
				if (!invitationMiddle.getParentUserId().equals("0")) {
					holder.parentNameText.setTextColor(context.getResources().getColor(R.color.user_name_color));
				}

				// All five views share one listener type with this position, and ItemClickListener
				// chooses the action from the tapped view's id.
				holder.parentNameText.setOnClickListener(new ItemClickListener(this,position));
				holder.nameText.setOnClickListener(new ItemClickListener(this,position));
				holder.avatarView.setOnClickListener(new ItemClickListener(this,position));
				holder.parentContentText.setOnClickListener(new ItemClickListener(this,position));
				holder.replyText.setOnClickListener(new ItemClickListener(this,position));
				break;
//主贴的回复
			default:
				// The plain reply layout uses the ids ending in 2, and ItemClickListener handles
				// those ids as well.
				reView2=LayoutInflater.from(context).inflate(R.layout.invitation_details_item_type2, null);
				holder.replyText2 = (TextView) reView2.findViewById(R.id.tv_reply2);

				holder.channelBgView2=(CircleView) reView2.findViewById(R.id.cv_channel_bg_img2);
				holder.channelImageView2 = (ImageView) reView2.findViewById(R.id.iv_channel_img2);
				holder.avatarView2 = (CircleImageView) reView2.findViewById(R.id.iv_heard2);
				holder.nameText2 = (TextView) reView2.findViewById(R.id.tv_name2);
				holder.timeText2 = (TextView) reView2.findViewById(R.id.tv_time2);
				holder.floorText = (TextView) reView2.findViewById(R.id.tv_floor);

				imageLoader.displayImage(invitationMiddle.getHeadUrl(), holder.avatarView2, displayOptions);
				if (invitationMiddle.getUserType() == 1) {
					holder.channelImageView2.setVisibility(View.VISIBLE);
					holder.channelBgView2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage("assets://"+invitationMiddle.getChannel().getIconName()+"_v.png",holder.channelImageView2);
					if(!TextUtils.isEmpty(invitationMiddle.getChannel().getBgColor())){
						holder.channelBgView2.setColorFromString(invitationMiddle.getChannel().getBgColor());
					}
				}

				if (TextUtils.isEmpty(invitationMiddle.getNickName())) {
					holder.nameText2.setText("匿名用户");
				} else {
					holder.nameText2.setText(invitationMiddle.getNickName());
					holder.nameText2.setTextColor(context.getResources().getColor(R.color.user_name_color));
				}

				holder.timeText2.setText(DateTimeUtils.formatRelativeTime(invitationMiddle.getPageTime()));
				holder.replyText2.setText(((Comment) items.get(position-1)).getContentSpan());

				holder.avatarView2.setOnClickListener(new ItemClickListener(this,position));
				holder.nameText2.setOnClickListener(new ItemClickListener(this,position));
				holder.replyText2.setOnClickListener(new ItemClickListener(this,position));
				break;
			}
		holder.floorOwnerText=(TextView) reView2.findViewById(R.id.floor_owner);
		// Shows the floor-owner badge when the reply's author is the poster recorded in
		// currentUserId.
		if (((Comment)items.get(position-1)).getUserId().equals(currentUserId)) {
			holder.floorOwnerText.setVisibility(View.VISIBLE);
		} else {
			holder.floorOwnerText.setVisibility(View.GONE);
		}
		// For example, position 3 reads "3楼". With useCustomFloor set and floorBase 12, every
		// reply row reads "12楼".
		if (useCustomFloor) {
			holder.floorText.setText(floorBase + "楼");
		} else {
			holder.floorText.setText(position + "楼");
		}
		// True means this reply was already voted on, which praise() marks with
		// setCanPraise(true).
		boolean isParise = invitationMiddle.isCanPraise();

		holder.voteAnimText = (TextView) reView2.findViewById(R.id.tv_one);
		holder.voteImageView = (ImageView) reView2.findViewById(R.id.im_vote);
		holder.voteLayout = (RelativeLayout) reView2.findViewById(R.id.lay_vote);
		holder.voteCountText = (TextView) reView2.findViewById(R.id.tv_voteCount);

		int praiseNum = ((Comment) items.get(position - 1)).getPraiseNum();
		holder.voteCountText.setText("" + praiseNum);
		// The untagged tag holds the count as an Integer, and praise() reads it to compute count +
		// 1.
		holder.voteCountText.setTag(praiseNum);
		if (isParise) {
			holder.voteImageView.setBackgroundResource(pressedBgAttr.resourceId);
			holder.voteCountText.setTextColor(context.getResources().getColor(pressedTextAttr.resourceId));
		} else {
			holder.voteImageView.setBackgroundResource(R.drawable.ic_vote_comment);
			holder.voteCountText.setTextColor(context.getResources().getColor(normalTextAttr.resourceId));
		}
		// InvitationVoteClickListener reads this keyed tag to refuse a second vote.
		holder.voteCountText.setTag(R.id.isParise, isParise);
		// The vote listener gets this row's holder and Comment, which are the views and reply that
		// praise() later updates.
		holder.voteLayout.setOnClickListener(new InvitationVoteClickListener(this, holder, invitationMiddle));

		reView2.setTag(holder);
		return reView2;
	}
}
