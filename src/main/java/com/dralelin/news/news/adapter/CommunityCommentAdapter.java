/*
 * Feeds a list view with community comment rows. The adapter keeps the caller's list object
 * itself, so setItems and addItems change that same list before asking the view to redraw. Each
 * getView call inflates a new row and fills in the nickname, relative time, comment-count label
 * and content. It shows a channel icon and coloured badge for user type 1 and a top marker for
 * pinned comments, then starts an asynchronous avatar load through the shared image loader using
 * the placeholder options built in the constructor.
 */
package com.dralelin.news.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.CommunityComment;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

import java.util.List;

public class CommunityCommentAdapter extends BaseAdapter {

    private List items;
    private Context context;

    protected ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    public CommunityCommentAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        
        // The same default avatar covers loading, a missing URI and a failed decode, so the avatar
        // slot is never blank. RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888,
        // which halves memory for these images but drops alpha.
        displayOptions = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.avatar_normal)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.avatar_normal)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.drawable.avatar_normal)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                        // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .considerExifParams(true)
                        // 设置图片以如何的编码方式显示
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        // 设置图片的解码类型
                .bitmapConfig(Bitmap.Config.RGB_565)
                        // 设置图片在下载前是否重置，复位
                .resetViewBeforeLoading(true)
                .build();// 构建完成

        // Universal Image Loader's singleton must already be initialised with a configuration
        // before displayImage is called here; otherwise the library throws.
        imageLoader = ImageLoader.getInstance();
    }
    
    /**
     * Casts without checking: an element that is not a CommunityComment throws ClassCastException,
     * and a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public CommunityComment getComment(int position) {
        return (CommunityComment) items.get(position);
    }
    
    public List getItems() {
        return items;
    }

    /**
     * Clears and refills the list passed to the constructor rather than replacing it, so the
     * caller's list gets the new contents too.
     */
    public void setItems(List commentsList) {
        items.clear();
        items.addAll(commentsList);
        notifyDataSetChanged();
    }
    
    public void addItems(List commentsList) {
        items.addAll(commentsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder = new NewsViewHolder(this);

        CommunityComment commentObj = (CommunityComment) items.get(position);
        // convertView is replaced by a fresh inflation every time, so each row starts from the
        // layout's default visibilities and the branches below only have to switch views on.
        convertView = LayoutInflater.from(context).inflate(R.layout.community_comment_item, null);
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_comment_nickname);
        holder.dateView = (TextView) convertView.findViewById(R.id.tv_comment_time);
        holder.authorView = (TextView) convertView.findViewById(R.id.tv_comment_number);
        holder.avatarView = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
        holder.countView = (TextView) convertView.findViewById(R.id.tv_comment);
        holder.imageView = (ImageView) convertView.findViewById(R.id.iv_channel_img);
        holder.badgeView = (CircleView) convertView.findViewById(R.id.cv_channel_bg_img);
        holder.tagView = (ImageView) convertView.findViewById(R.id.img_item_top);
        
        holder.titleView.setText(commentObj.getNickname());
        holder.dateView.setText(DateTimeUtils.formatRelativeTime(commentObj.getTime()));
        if (commentObj.getUserType() == 1) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.badgeView.setVisibility(View.VISIBLE);
            System.out.println("=noteList.getChannelType()=" + commentObj.getChannelType());
            ImageLoader.getInstance().displayImage("assets://" + commentObj.getChannelType() + "_v.png", holder.imageView);
            if (!TextUtils.isEmpty(commentObj.getLevel().getBgColor())) {
                holder.badgeView.setColorFromString(commentObj.getLevel().getBgColor());
            }
        }

        
        if(commentObj.isTop()){
            holder.tagView.setVisibility(View.VISIBLE);
        }

        // authorView holds the comment-count label, so a count of 12 shows "评论 12", and countView
        // holds the comment text.
        holder.authorView.setText("评论 " + commentObj.getCommentCount());
        holder.countView.setText(commentObj.getContent());
        imageLoader.displayImage(commentObj.getAvatarUrl(), holder.avatarView, displayOptions);
        convertView.setTag(holder);
        
        return convertView;
    }

}
