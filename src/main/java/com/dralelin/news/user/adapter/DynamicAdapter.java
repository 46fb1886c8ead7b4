/*
 * Adapts a list of MessageItem to two row kinds, chosen by each item's info type, which also
 * serves as the ListView view type: feed rows bound by DynamicViewHolder and follow rows bound by
 * AttentionViewHolder. The adapter holds state that those holders and the menu and vote listeners
 * read directly. This includes the image options, the resolved theme values, one popup menu reused
 * by every row, a NewsApi that answers through the adapter's handler, and four fields naming the
 * row last voted on. After a vote click fills those fields, incrementVote updates the model and
 * the row and schedules VoteCountUpdater one second later, while removeDeletedItem removes
 * selectedItem.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserSession;

import java.util.List;

/**
 * 我的消息adapter
 */
public class DynamicAdapter extends ArrayAdapter {
    /**
     * The view holders and menu listeners in this package read this list directly. getCount and
     * bind both go by its size.
     */
    List items;//我的消息列表数据
    Context context;//上下文
    String sourceTag;
    /**
     * Receives the popup menu actions. It stays null until setListener is called.
     */
    ItemMoveListener listener;//监听事件
    /**
     * Set only by the four-argument constructor. DynamicViewHolder shows its name, avatar and user
     * info for items that have no target user.
     */
    UserInfo2 channel;
    private ImageLoader imageLoader = null;
    DisplayImageOptions displayOptions;
    private ImageSize imageSize;
    /**
     * One instance serves every row, and the set of URLs already faded is static in that class
     * anyway.
     */
    ImageLoadingListener loadingListener = new DynamicFadeInImageListener();
    /**
     * 弹出窗口popuwindow
     */
    private View popupView;
    PopupWindow popupWindow;
    NewsApi actionPanel;
    /**
     * Passed to NewsApi, whose results are delivered through this handler.
     */
    private Handler handler = new AdapterHandler(this);
    /**
     * 弹出窗口高度
     */
    int popupHeight;
    /**
     * 点赞图标与文字颜色
     */

    TypedValue pressedVoteIcon, titleColor, timeColor;
    /**
     * These four fields point at the row whose vote was last clicked. DynamicVoteClickListener sets
     * them, and incrementVote and VoteCountUpdater read them.
     */
    TextView voteCountView;
    TextView plusOneView;
    ImageView voteIconView;
    MessageItem selectedItem;


    public DynamicAdapter(Context context,
                             List items, String sourceTag, UserInfo2 channel) {
        this(context, items, sourceTag);
        // Assigned after delegation, so it is still null while the three-argument constructor
        // runs.
        this.channel = channel;
    }

    /**
     * Initializes everything the holders read: the image options, the popup, the NewsApi and the
     * theme values.
     */
    public DynamicAdapter(Context context,
                             List items, String sourceTag) {
        // Resource 0 is passed because getView inflates its own layouts.
        super(context, 0, items);
        this.items = items;
        this.context = context;
        this.sourceTag = sourceTag;
        initImageOptions(context);

        // One popup is built here and reused for every row. Its height is 40dp in pixels, for
        // example 80px at density 2.
        popupHeight = NetworkUtils2.dip2px(context, 40.0F);
        // bindPopupActions looks up its menu items in this view.
        popupView = LayoutInflater.from(context).inflate(
                R.layout.my_msg_list_popuwindow_layout, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                popupHeight);
        // Without a background drawable, outside touches do not dismiss a PopupWindow on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // With the background set above, a touch outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);

        // handler is already set here, because field initializers run before the constructor body.
        actionPanel = new NewsApi(context, handler);

        pressedVoteIcon = new TypedValue();
        // Theme attributes are resolved once here. Later code reads only their resourceId.
        context.getTheme().resolveAttribute(R.attr.ic_vote_comment_pressed, pressedVoteIcon, true);

        // title_back_ground and time supply the vote count colour for voted and unvoted rows.
        titleColor = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.title_back_ground, titleColor, true);

        timeColor = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.time, timeColor, true);

    }

    private void initImageOptions(Context context) {
        // 90x70dp, for example 180x140px at density 2.
        int width = NetworkUtils2.dip2px(context, 90.0F);
        int height = NetworkUtils2.dip2px(context, 70.0F);
        imageSize = new ImageSize(width, height);
        // These options reach the loader through decodingOptions below, so decoding also uses
        // RGB_565.
        BitmapFactory.Options option = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        option.inPreferredConfig = Bitmap.Config.RGB_565;

        imageLoader = ImageLoader.getInstance();
        // Shows the default avatar while loading, caches in memory and on disc, and scales by
        // powers of two. It also clears a recycled view before loading.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal).cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .decodingOptions(option).bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true).build();
    }

    public MessageItem bind(int i) {
        // Positions outside the list yield null instead of throwing.
        return i < 0 || i >= items.size() ? null : (MessageItem) items.get(i);
    }

    public String getLastItemId() {
        // With an empty list this asks for position -1, which bind turns into null.
        MessageItem item = bind(getCount() - 1);
        // "-1" is returned when there is no last item.
        return item != null ? item.getPageTime() : "-1";
    }

    /**
     * @function 绑定popuwindow显示选项
     */
    public void bindPopupActions(int position, int groupPosition) {
        // The popup's views are found again on each call. They are the same views every time,
        // because one popup is shared by all rows.
        View replyLayout = popupView.findViewById(R.id.txt_my_msg_reply);
        View copyLayout = popupView.findViewById(R.id.txt_my_msg_copy);
        View transmitLayout = popupView.findViewById(R.id.txt_my_msg_transmit);
        View line = popupView.findViewById(R.id.line);
        // An out-of-range position throws here, unlike bind.
        int infoType = ((MessageItem) items.get(position)).getInfoType();
        // Types 11 to 14 hide the transmit option and its divider. All other types show them and
        // prefetch the news summary.
        if (infoType != 11
                && infoType != 12
                && infoType != 13
                && infoType != 14) {

            // Both visibilities are set on each call because the popup is shared and the previous
            // row may have hidden them.
            transmitLayout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            NewsItem item = ((MessageItem) items.get(position)).getNewsInfo();
            if (item != null && item.getSummary() != null) {
                FileUtils.prefetch(item.getSummary());
            }
        } else {
            transmitLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        // The listeners are replaced on each call, so clicks report the row that opened the popup.
        // The codes passed to onItemMoved are 0 copy, 1 reply and 2 transmit.
        replyLayout.setOnClickListener(new ReplyMenuListener(this, groupPosition, position));
        copyLayout.setOnClickListener(new CopyMenuListener(this, groupPosition, position));
        transmitLayout.setOnClickListener(new TransmitMenuListener(this, groupPosition, position));
    }

    public void setListener(ItemMoveListener listener) {
        this.listener = listener;
    }

    /**
     * @function 判断点击用户是否是其他用户
     */
    public boolean isOtherUser(View view) {
        // False when the tag is null or empty, or equals the logged-in user's id. The last check
        // needs UserSession.getUser to return a user.
        return !(view.getTag() == null
                || TextUtils.isEmpty(view.getTag().toString()) || UserSession
                .getUser(context).getUserId().equals(view.getTag().toString()));
    }

    @Override
    public int getCount() {
        // items is dereferenced without a check, so the list passed to the constructor must not be
        // null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Routed through bind, so out-of-range positions give null.
        return bind(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The info type doubles as the view type, so it must stay in 0..14 to fit
        // getViewTypeCount.
        return ((MessageItem) items.get(position)).getInfoType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every view type to be below this count, so it must exceed the largest
        // info type.
        return 15;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        // Only the listed types create or reuse a holder. Types 0 and 10 match neither group, so
        // every item must carry one of the listed types.
        ItemActionCallback holder = null;
        // Feed types and follow types use different layouts and holders. This split must match the
        // recycled branch below.
        if (convertView == null) {
            switch (type) {
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                case 8:
                case 11:
                case 12:
                case 13:
                case 14:

                    // Inflating with a null parent ignores the root layout's layout_ parameters.
                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_item, null);
                    // The holder tags the view with itself, which the recycled branch reads back.
                    holder = new DynamicViewHolder(this, view);
                    break;

                case 3:
                case 4:
                case 9:

                    view = LayoutInflater.from(context).inflate(R.layout.dynamic_attention_tem, null);
                    holder = new AttentionViewHolder(this, view);
                    break;

            }

        } else {
            view = convertView;
            // ListView recycles only within a view type, so the tag is the holder created for this
            // same type.
            Object tag = view.getTag();
            switch (type) {
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:
                case 8:
                case 11:
                case 12:
                case 13:
                case 14:

                    holder = (DynamicViewHolder) tag;
                    break;

                case 3:
                case 4:
                case 9:

                    holder = (AttentionViewHolder) tag;
                    break;
            }

        }
        // For DynamicViewHolder, this rebinds every view and listener for the item at position.
        holder.bind(position);
        return view;
    }

    /**
     * @function 点赞后防重复点赞动画效果
     */
    public void incrementVote() {
        // voteCountView is null until a vote click has set the four row fields.
        if (voteCountView != null) {
            // The tag holds the count before this vote, as set by DynamicViewHolder.bind.
            int voteCount = (Integer) voteCountView.getTag();
            // canPraise true is the stored voted state, as DynamicViewHolder draws it. For a tag
            // of 5, the item's count becomes 6.
            selectedItem.setCanPraise(true);
            selectedItem.setPraiseNum(voteCount + 1);
            // Marks the row as voted, so a second click shows a toast instead of sending another
            // request.
            voteCountView.setTag(R.id.isParise, true);
            voteIconView.setBackgroundResource(pressedVoteIcon.resourceId);
            // These are the same pressed icon and title colour that DynamicViewHolder.bind uses
            // for a voted row, so a later rebind looks the same.
            voteCountView.setTextColor(context.getResources().getColor(titleColor.resourceId));

            // 点赞动画与倒计时
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.vote_anim);
            plusOneView.setVisibility(View.VISIBLE);
            // The Handler created next uses the calling thread's Looper, so incrementVote must run
            // on a thread that has one, such as the main thread.
            plusOneView.startAnimation(anim);
            // The number changes after one second, once the +1 animation has played.
            new Handler().postDelayed(new VoteCountUpdater(this, voteCount), 1000L);
        }
    }

    /**
     * Drops the row last acted on (selectedItem) once the server has confirmed its removal.
     */
    public void removeDeletedItem() {
        // remove(Object) matches by equals. When selectedItem is absent, nothing changes and
        // selectedItem stays set.
        if (selectedItem != null && items.remove(selectedItem)) {
            selectedItem = null;
            notifyDataSetChanged();
        }
    }
}
