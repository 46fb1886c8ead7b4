/*
 * Binds a message row that uses the multi-image news layout. It reads the MessageItem at the
 * position from the adapter's shared list and sets the type label, audit badge, relative time,
 * title and description. It then branches on the adapter's listType: 4 shows the message text
 * beside an avatar with the time and pictures hidden, and any other value shows up to three
 * thumbnails and hides the avatar. Network images go through the adapter's displayImage, so the
 * Wi-Fi and mobile-data setting applies.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.user.ui.CollectListActivity;
import com.dralelin.news.user.ui.ViewpointListActivity;

import java.util.List;

/**
 * 多图新闻item
 */

public class MultiImageViewHolder extends BaseViewHolder {
    final NewsListAdapter listAdapter;
    private TextView typeText;
    private ImageView newsImage;
    private ImageView newsImage1;
    private ImageView newsImage2;
    private TextView timeText;
    private TextView titleText;
    private TextView auditStatusText;
    private TextView descriptionText;
    private CircleImageView avatarImage;

    public MultiImageViewHolder(NewsListAdapter adapter, View view) {
        super(adapter);
        this.listAdapter = adapter;

        typeText = (TextView) view.findViewById(R.id.type_tv);
        newsImage = (ImageView) view.findViewById(R.id.news_img);
        newsImage1 = (ImageView) view.findViewById(R.id.news_img1);
        newsImage2 = (ImageView) view.findViewById(R.id.news_img2);
        timeText = (TextView) view.findViewById(R.id.time_tv);
        titleText = (TextView) view.findViewById(R.id.title_tv);
        auditStatusText = (TextView) view.findViewById(R.id.audit_status_tv);
        descriptionText = (TextView) view.findViewById(R.id.description_tv);
        avatarImage = (CircleImageView) view.findViewById(R.id.avatar_img);

        // Tagging the view lets getView reuse this holder when the view is recycled for another
        // row.
        view.setTag(this);

    }

    @Override
    public void bind(int position) {

        MessageItem msg = (MessageItem) listAdapter.items.get(position);
        NewsItem newsInfo = msg.getNewsInfo();

        // A message whose content equals the controller string gets an empty label with zero
        // padding, so the label takes no space; other messages get 10 px of horizontal padding.
        if (listAdapter.context.getString(R.string.controller).equals(msg.getContent())) {
            typeText.setText("");
            typeText.setPadding(0, 0, 0, 0);
        } else {
            typeText.setPadding(10, 0, 10, 0);
            typeText.setText(msg.getContent());
        }

        // findViewById returns null when the layout has no such view, and then the badge is
        // skipped. Status 1 and 2 each pick a text and background; any other status hides the
        // badge.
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
        timeText.setText(DateTimeUtils.formatRelativeTime(msg.getPageTime()));
        // Falls back to an empty title when the item has no news info; listType 4 overwrites this
        // below.
        titleText.setText(newsInfo != null ? newsInfo.getTitle() : "");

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
        // activities whatever the type; otherwise it is hidden.
        if (listAdapter.listType == 6 || listAdapter.listType == 5) {
            descriptionText.setVisibility(View.VISIBLE);
        } else if (listAdapter.context instanceof ViewpointListActivity || listAdapter.context instanceof CollectListActivity) {
            descriptionText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.GONE);
        }

        // listType is fixed per adapter, so every row in one list takes the same branch.
        if (listAdapter.listType == 4) {
            timeText.setVisibility(View.GONE);
            newsImage.setVisibility(View.GONE);
            newsImage1.setVisibility(View.GONE);
            newsImage2.setVisibility(View.GONE);

            if (newsInfo != null) {

                // In this mode the title view shows the message content rather than the news
                // title.
                titleText.setText(msg.getContent());

                // The rule is added to the view's own layout params, so it stays on the view after
                // recycling.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
                lp.addRule(RelativeLayout.RIGHT_OF, R.id.avatar_img);
                titleText.setLayoutParams(lp);

            }

            // Info type 5 shows the adapter's own avatar url. Other types show the item's head
            // url, and a null url clears the avatar.
            if (msg.getInfoType() == 5) {
                String avatarUrl = listAdapter.userAvatarUrl;
                listAdapter.displayImage(avatarUrl, this.avatarImage, listAdapter.avatarOptions);
            } else {
                if (msg.getHeadUrl() != null) {
                    String url = msg.getHeadUrl();
                    listAdapter.displayImage(url, this.avatarImage, listAdapter.avatarOptions);
                } else {
                    // Cancelling before clearing stops a load started for this view's previous row
                    // from landing in it afterwards.
                    ImageLoader.getInstance().cancelDisplayTask(this.avatarImage);
                    this.avatarImage.setImageDrawable(null);
                }
            }

        } else {
            if (newsInfo != null) {

                List<String> urls = newsInfo.getThumbImageUrls();
                if (urls != null && urls.size() > 0) {

                    // Setting the default picture first means it still shows when displayImage
                    // skips loading on mobile data.
                    newsImage.setImageResource(R.drawable.default_img);

                    // For example, two urls fill newsImage and newsImage1 and hide newsImage2;
                    // three or more fill all three and ignore the rest.
                    int size = urls.size();
                    if (size >= 1) {
                        listAdapter.displayImage(urls.get(0), newsImage, listAdapter.imageOptions);
                    }
                    if (size >= 2) {
                        listAdapter.displayImage(urls.get(1), newsImage1, listAdapter.imageOptions);
                    }

                    if (size >= 3) {
                        newsImage2.setVisibility(View.VISIBLE);
                        listAdapter.displayImage(urls.get(2), newsImage2, listAdapter.imageOptions);
                    } else {
                        newsImage2.setVisibility(View.GONE);
                    }

                }
            }
            // Outside list type 4 the avatar is hidden.
            avatarImage.setVisibility(View.GONE);
        }

    }

}
