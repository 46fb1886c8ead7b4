/*
 * Binds a message row that uses the single-image news layout. Like the multi-image holder, it sets
 * the type label, relative time, audit badge and description from the MessageItem. For listType 4
 * it then shows the message beside an avatar; otherwise it shows the news title and first
 * thumbnail and hides the avatar area. It ends by showing or hiding a channel badge for users of
 * type 1 that have a level.
 */
package com.dralelin.news.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;
import com.dralelin.news.user.ui.CollectListActivity;
import com.dralelin.news.user.ui.ViewpointListActivity;

import java.util.List;

/**
 * 单图新闻item
 */
public class SingleImageViewHolder extends BaseViewHolder {
    final NewsListAdapter listAdapter;
    private TextView typeText;
    private ImageView newsImage;
    private TextView timeText;
    private TextView titleText;
    private TextView auditStatusText;
    private TextView descriptionText;
    private CircleImageView avatarImage;
    private View avatarLayout;
    private ImageView channelImage;
    private CircleView channelBgImage;

    public SingleImageViewHolder(NewsListAdapter adapter, View view) {
        super(adapter);
        this.listAdapter = adapter;

        typeText = (TextView) view.findViewById(R.id.type_tv);
        newsImage = (ImageView) view.findViewById(R.id.news_img);
        timeText = (TextView) view.findViewById(R.id.time_tv);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        auditStatusText = (TextView) view.findViewById(R.id.audit_status_tv);
        descriptionText = (TextView) view.findViewById(R.id.description_tv);
        avatarImage = (CircleImageView) view.findViewById(R.id.avatar_img);
        avatarLayout = view.findViewById(R.id.avatar_layout);
        channelImage = (ImageView) view.findViewById(R.id.channel_img);
        channelBgImage = (CircleView) view.findViewById(R.id.channel_bg_img);

        // Tagging the view lets getView reuse this holder when the view is recycled for another
        // row.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {

        MessageItem msg = (MessageItem) listAdapter.items.get(position);
        NewsItem newsInfo = msg.getNewsInfo();
        // Content equal to the controller string gives an empty label with zero padding; anything
        // else is shown with 10 px of horizontal padding.
        if (listAdapter.context.getString(R.string.controller).equals(msg.getContent())) {
            typeText.setText("");
            typeText.setPadding(0, 0, 0, 0);
        } else {
            typeText.setPadding(10, 0, 10, 0);
            typeText.setText(msg.getContent());
        }
        // The relative time text is derived from the item's page time by DateTimeUtils.
        timeText.setText(DateTimeUtils.formatRelativeTime(msg.getPageTime()));

        // findViewById returns null when the layout has no audit view. Status 1 and 2 pick their
        // own text and background; any other status hides the badge.
        if (this.auditStatusText != null) {
            if (msg.getAuditStatus() == 1) {
                this.auditStatusText.setVisibility(View.VISIBLE);
                this.auditStatusText.setText(R.string.user_center_no_audit);
                this.auditStatusText.setBackgroundResource(R.drawable.bg_no_audit);
            } else if (msg.getAuditStatus() == 2) {
                this.auditStatusText.setVisibility(View.VISIBLE);
                this.auditStatusText.setText(R.string.user_center_auditing);
                this.auditStatusText.setBackgroundResource(R.drawable.bg_auditing);
            } else {
                this.auditStatusText.setVisibility(View.GONE);
            }
        }
        // Only info types 2, 1 and 6 set a description; for other types the text is left as it
        // was.
        if (msg.getInfoType() == 2) {
            descriptionText.setText(R.string.news_description_comment);
        } else if (msg.getInfoType() == 1) {
            descriptionText.setText(R.string.news_description_article);
        } else if (msg.getInfoType() == 6) {
            descriptionText.setText(R.string.news_description_collect);
        }

        // The description shows for list types 5 and 6, and in the viewpoint and collect list
        // activities; otherwise it is hidden.
        if (listAdapter.listType == 5 ||listAdapter.listType == 6) {
            descriptionText.setVisibility(View.VISIBLE);
        } else if (listAdapter.context instanceof ViewpointListActivity || listAdapter.context instanceof CollectListActivity) {
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // listType is fixed per adapter, so all rows of one list take the same branch.
        if (listAdapter.listType == 4) {

            timeText.setVisibility(View.GONE);
            newsImage.setVisibility(View.GONE);

            if (newsInfo != null) {

                // In this mode the title view shows the message content, not the news title.
                titleText.setText(msg.getContent());

                // Puts the title right of the avatar area with a 20 px left margin and centres it;
                // the rules live on the view's own params and persist through recycling.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.avatar_layout);
                lp.leftMargin = 20;
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                titleText.setLayoutParams(lp);

            }

            // Info type 5 shows the adapter's userAvatarUrl rather than the item's head url.
            if (msg.getInfoType() == 5) {
                String avatarUrl = listAdapter.userAvatarUrl;
                listAdapter.displayImage(avatarUrl, this.avatarImage, listAdapter.avatarOptions);
            } else {

                // A null head url clears the avatar; the channel badge below is still updated.
                if (msg.getHeadUrl() == null) {
                    // Cancelling first stops a load begun for the view's previous row from filling
                    // in the cleared avatar later.
                    ImageLoader.getInstance().cancelDisplayTask(this.avatarImage);
                    this.avatarImage.setImageDrawable(null);
                } else {
                    String url = msg.getHeadUrl();

                    listAdapter.displayImage(url, this.avatarImage, listAdapter.avatarOptions);
                }
            }

        } else {

            if (newsInfo != null) {
                // The title and picture are set only when news info exists; otherwise the recycled
                // view keeps its previous title.
                titleText.setText(newsInfo.getTitle());
                List<String> urls = newsInfo.getThumbImageUrls();

                if (urls != null && urls.size() > 0) {

                    // Only the first url is shown, even when there are more.
                    if (urls.size() >= 1) {
                        listAdapter.displayImage(urls.get(0), newsImage, listAdapter.imageOptions);
                    }
                }
            }
            // Both the avatar and its surrounding layout are hidden outside list type 4.
            avatarImage.setVisibility(View.GONE);
            avatarLayout.setVisibility(View.GONE);

        }

        //加标志

        UserInfo2 userInfo = msg.getUserInfo();
        // Null user info leaves the badge visibility as it was.
        if (userInfo != null) {
            if (userInfo.getUserType() == 1 && userInfo.getLevel() != null) {
                // Each badge view is null-checked because findViewById returns null when the
                // layout has no such view.
                if (channelImage != null) {
                    channelImage.setVisibility(View.VISIBLE);
                }
                if (channelBgImage != null) {
                    channelBgImage.setVisibility(View.VISIBLE);
                }
                if (channelImage != null) {
                    ImageLoader.getInstance().displayImage("assets://" + userInfo.getLevel().getChannelType() + "_v.png", channelImage);
                }

                // An empty colour string keeps the circle's previous colour.
                if (!TextUtils.isEmpty(userInfo.getLevel().getChannelColor())) {
                    if (channelBgImage != null) {
                        channelBgImage.setColorFromString(userInfo.getLevel().getChannelColor());
                    }
                }
            }else {
                if (channelImage != null) {
                    channelImage.setVisibility(View.GONE);
                }
                if (channelBgImage != null) {
                    channelBgImage.setVisibility(View.GONE);
                }
            }

        }
    }


}
