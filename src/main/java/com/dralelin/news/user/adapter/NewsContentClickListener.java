/*
 * Opens the news item attached to a message when tapped. News type 2 goes to the image screen with
 * only the news object; any other type goes to the detail screen with the channel type, news type,
 * news id and news object as extras. The activity comes from the holder's adapter.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.common.model.CommentInfo;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;

/*
新闻点击跳转
 */
class NewsContentClickListener implements View.OnClickListener {
    final MyMessageAdapter$NewsTypeMessageViewHolder holder;
    final CommentInfo message;

    NewsContentClickListener(MyMessageAdapter$NewsTypeMessageViewHolder holder, CommentInfo message) {
        this.holder = holder;
        this.message = message;
    }

    public void onClick(View view) {

        // Reads message.news, so a message with no news throws NullPointerException on tap.
        if (this.message.news.getNewsType() == 2) {
            Intent intent = new Intent(this.holder.adapter.activity, ImageActivity.class);
            intent.putExtra("news", this.message.news);
            this.holder.adapter.activity.startActivity(intent);
        } else {

            Intent intent2 = new Intent(this.holder.adapter.activity, NewsDetailActivity.class);
            intent2.putExtra(NewsItem.channelTypeKey, this.message.news.getChannelType());
            intent2.putExtra(NewsItem.newsTypeKey, this.message.news.getNewsType());
            intent2.putExtra(NewsItem.newsIdKey, this.message.news.getNewsId());
            intent2.putExtra("news", this.message.news);
            this.holder.adapter.activity.startActivity(intent2);

        }
    }
}
