/*
 * List adapter for the message screen that runs in one of two modes set at construction:
 * CommentInfo items in messages, or MessageInfo items in altMessages when useAltList is true.
 * getItemViewType gives each item a view type, getView inflates the matching layout and lets a
 * BaseMessageAction holder bind it, and separator rows (type 3) get a layout with no holder.
 * initPopup builds one shared popup with reply, copy and forward entries that setupPopupActions
 * rewires per message. In comment mode it also resolves vote theme values and creates the NewsApi
 * used for voting.
 */
package com.dralelin.news.user.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.common.model.MessageInfo;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.ui.MyMessageActivity;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter {
    /**
     * Items for comment mode; setupPopupActions and the news-row holder read it directly as
     * CommentInfo.
     */
    List messages;
    /**
     * Items for the alternate mode; set only by the three-argument constructor.
     */
    List altMessages;
    MyMessageActivity activity;
    protected ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    CommentInfo selectedMessage;
    PopupWindow popupWindow;
    NewsApi voteHelper;
    /**
     * Theme values resolved in initPopup only in comment mode; they stay null in the alternate
     * mode.
     */
    TypedValue normalVoteIconAttr;
    TypedValue normalColorAttr;
    TypedValue praisedColorAttr;
    TextView voteCountView;
    TextView voteAnimView;
    ImageView voteIcon;
    MessageMenuCallback actionListener;
    /**
     * Picks which list getCount, getItem and getItemViewType read.
     */
    boolean useAltList = false;
    int popupHeight;
    private View popupView;
    private Handler handler;

    public MyMessageAdapter(MyMessageActivity activity, List messageList) {
        // The handler is created before initPopup because NewsApi is built with it there.
        this.handler = new MessageHandler(this);
        // Replaced in initPopup by 40dp converted to pixels.
        this.popupHeight = 85;
        this.activity = activity;
        this.messages = messageList;
        initPopup(activity, false);
    }

    public MyMessageAdapter(MyMessageActivity activity, List messageList, boolean altList) {
        this.handler = new MessageHandler(this);
        this.useAltList = false;
        this.popupHeight = 85;
        this.useAltList = altList;
        this.activity = activity;
        this.altMessages = messageList;
        initPopup(activity, altList);
    }

    /**
     * Reads the Integer count tag that the news-row holder writes on voteCountView;
     * selectedMessage, voteIcon and voteAnimView have to be set too, though only voteCountView is
     * checked for null.
     */
    public void performVote() {
        if (this.voteCountView != null) {
            // Example: a tag of 7 stores 8 in the selected comment, restores the normal icon and
            // color, plays the vote animation, and after 1000 ms posts UpdateCountRunnable with 7
            // on a Handler bound to the calling thread's looper.
            int voteCount = ((Integer) this.voteCountView.getTag()).intValue();
            this.selectedMessage.praised = false;
            this.selectedMessage.voteCount = voteCount + 1;
            this.voteCountView.setTag(R.id.isParise, Boolean.valueOf(false));
            this.voteIcon.setBackgroundResource(this.normalVoteIconAttr.resourceId);
            this.voteCountView.setTextColor(this.activity.getResources().getColor(this.normalColorAttr.resourceId));
            Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.vote_anim);
            this.voteAnimView.setVisibility(View.VISIBLE);
            this.voteAnimView.startAnimation(anim);
            new Handler().postDelayed(new UpdateCountRunnable(this, voteCount), 1000L);
        }
    }

    public void setupPopupActions(int position, int commentType, int itemPosition) {
        View viewReply = this.popupView.findViewById(R.id.txt_my_msg_reply);
        View viewCopy = this.popupView.findViewById(R.id.txt_my_msg_copy);
        View viewRT = this.popupView.findViewById(R.id.txt_my_msg_transmit);
        View viewLine = this.popupView.findViewById(R.id.line);
        // Only some message types can be forwarded
        switch (getItemViewType(position)) {
            case 1:
            case 2:
            case 7:
                viewRT.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                break;
            case 5:
            case 6:
            case 8:
                viewRT.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
        }
        // Reads messages directly as CommentInfo, so this path only fits comment mode.
        NewsItem newsItem = ((CommentInfo) this.messages.get(position)).newsItem;
        if (!(newsItem == null || newsItem.getSummary() == null)) {
            FileUtils.prefetch(newsItem.getSummary());
        }
        // Each menu entry gets a fresh listener carrying the comment type, the adapter position
        // and the item position.
        viewReply.setOnClickListener(new MessageReplyMenuListener(this, commentType, position, itemPosition));
        viewCopy.setOnClickListener(new MessageCopyMenuListener(this, commentType, position, itemPosition));
        viewRT.setOnClickListener(new MessageTransmitMenuListener(this, commentType, position, itemPosition));
    }

    public void setActionListener(MessageMenuCallback actionListener) {
        this.actionListener = actionListener;
    }

    public void initPopup(MyMessageActivity activity, boolean altList) {
        this.popupHeight = NetworkUtils2.dpToPx(activity, 40.0f);
        this.popupView = LayoutInflater.from(activity).inflate(R.layout.my_msg_list_popuwindow_layout, null);
        // Height is 40dp converted by dpToPx; width -2 is WRAP_CONTENT.
        this.popupWindow = new PopupWindow(this.popupView, -2, this.popupHeight);
        // A background drawable set together with outside touch lets touches outside the popup
        // dismiss it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.displayOptions = new Builder().showImageOnLoading(R.drawable.avatar_normal).showImageForEmptyUri(R.drawable.avatar_normal).showImageOnFail(R.drawable.avatar_normal).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).build();
        this.imageLoader = ImageLoader.getInstance();
        // Vote attributes and the NewsApi are set up only in comment mode; private-message rows do
        // not use them.
        if (!altList) {
            this.voteHelper = new NewsApi(activity, this.handler);
            this.normalVoteIconAttr = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.ic_vote_comment_pressed, this.normalVoteIconAttr, true);
            this.normalColorAttr = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.title_back_ground, this.normalColorAttr, true);
            this.praisedColorAttr = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.time, this.praisedColorAttr, true);
        }
    }

    @Override
    public int getCount() {
        return this.useAltList ? this.altMessages.size() : this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.useAltList ? this.altMessages.get(position) : this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so an id changes whenever items shift.
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // Android needs getItemViewType to return values from 0 to 8 here, which is why item types
        // 10 to 13 are folded down.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.useAltList) {
            return ((MessageInfo) this.altMessages.get(position)).messageType;
        }
        // Item types 10..13 map onto view types 5..8
        return ((CommentInfo) this.messages.get(position)).itemType == 10 ? 5 : ((CommentInfo) this.messages.get(position)).itemType == 11 ? 6 : ((CommentInfo) this.messages.get(position)).itemType == 12 ? 7 : ((CommentInfo) this.messages.get(position)).itemType == 13 ? 8 : ((CommentInfo) this.messages.get(position)).itemType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessageAction actionSprite;
        if (convertView == null) {
            // ListView hands back only views of the same view type, so a recycled view's tag fits
            // this item's kind.
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                case 8:
                    convertView = LayoutInflater.from(this.activity).inflate(R.layout.user_message_list_item_news_layout, null);
                    actionSprite = new MyMessageAdapter$NewsTypeMessageViewHolder(this, convertView);
                    break;
                // The separator layout gets no holder and no tag, so it is never bound.
                case 3:
                    convertView = LayoutInflater.from(this.activity).inflate(R.layout.user_message_list_item_no_read_layout, null);
                    actionSprite = null;
                    break;
                case 4:
                    convertView = LayoutInflater.from(this.activity).inflate(R.layout.user_message_list_item_private_msg_layout, null);
                    actionSprite = new MyMessageAdapter$PrivateMsgViewViewHolder(this, convertView);
                    break;
                default:
                    actionSprite = null;
                    break;
            }
        } else {
            // Recovers the holder from the tag; a separator row's tag yields null and binding is
            // skipped.
            Object tag = convertView.getTag();
            if (tag instanceof MyMessageAdapter$NewsTypeMessageViewHolder) {
                actionSprite = (MyMessageAdapter$NewsTypeMessageViewHolder) tag;
            } else {
                actionSprite = tag instanceof MyMessageAdapter$PrivateMsgViewViewHolder ? (MyMessageAdapter$PrivateMsgViewViewHolder) tag : null;
            }
        }
        if (actionSprite != null) {
            // Binding runs on every call, for new and recycled rows alike.
            actionSprite.onAction(position);
        }
        return convertView;
    }
}
