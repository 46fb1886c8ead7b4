/*
 * Opens a detail screen when a followed-feed row is clicked. It reads the row type from the time
 * view's tag and the payload from the title view's tag, both set elsewhere on the shared holder.
 * Post types 11 to 14 send a note id string to the post detail screen. Any other row type treats
 * the title tag as a NewsItem, whose own type 1 or 2 picks the article or image screen, and other
 * item types do nothing.
 */
package com.dralelin.news.user.adapter;

import android.content.Intent;
import android.view.View;

import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.news.ui.ImageActivity;
import com.dralelin.news.news.ui.InvitationDetailActivity;
import com.dralelin.news.news.ui.NewsDetailActivity;

class NewsItemClickListener implements View.OnClickListener {
    final DynamicViewHolder holder;

    NewsItemClickListener(DynamicViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer; a null tag throws on unboxing before any branch
        // runs.
        int newsType = (Integer) holder.timeView.getTag();
        // 帖子类型 11-14 进入帖子详情
        if (newsType == 11 ||
                newsType == 12 ||
                newsType == 13 ||
                newsType == 14){
            // For post rows the title tag holds the note id string rather than a NewsItem.
            String noteId = (String)holder.titleView.getTag();
            Intent intent = new Intent(holder.adapter14.context, InvitationDetailActivity.class);
            intent.putExtra("noteId",noteId);
            holder.adapter14.context.startActivity(intent);
        }else {
            // Here the same tag must be a NewsItem; the row type checked above and the item's own
            // type are separate values.
            NewsItem news = (NewsItem) holder.titleView.getTag();
            switch (news.getNewsType()) {
                case 1:
                    Intent intent = new Intent(holder.adapter14.context,
                            NewsDetailActivity.class);
                    intent.putExtra(NewsItem.channelTypeKey,
                            news.getChannelType());
                    intent.putExtra(
                            NewsItem.originalNewsIdKey,
                            news.getOriginalNewsId());
                    intent.putExtra(NewsItem.newsTypeKey,
                            news.getNewsType());
                    intent.putExtra(NewsItem.newsIdKey,
                            news.getNewsId());

                    intent.putExtra(NewsItem.isListIntoKey, true);
                    // 我的关注列表页进入是普通列表模式
                    intent.putExtra("isHotDetail", "0");
                    intent.putExtra("news", news);
                    holder.adapter14.context.startActivity(intent);
                    break;
                case 2:
                    Intent intentImg = new Intent(holder.adapter14.context,
                            ImageActivity.class);
                    intentImg.putExtra(NewsItem.isListIntoKey, true);
                    intentImg.putExtra("news", news);
                    // 我的关注列表页进入是普通列表模式
                    intentImg.putExtra("isHotDetail", "0");
                    holder.adapter14.context.startActivity(intentImg);
                    break;
                // Item types other than 1 and 2 ignore the click.
                default: break;
            }
        }



    }
}
