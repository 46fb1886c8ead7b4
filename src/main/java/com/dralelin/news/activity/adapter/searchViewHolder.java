/*
 * Fills a person row in search mode: the nickname with the keyword's first match in red, three
 * counts through format strings, an avatar and an optional channel picture. Avatars load through
 * the adapter's ImageLoader with this holder's own options, while the channel picture uses the
 * loader's defaults.
 */
package com.dralelin.news.activity.adapter;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.UserProfile;
import com.dralelin.news.common.view.CircleImageView;

/**
 * Holder for view type 3, used for every row in search mode. bind casts the item to
 * UserProfile.
 */
class searchViewHolder extends NewsItemViewHolder {
    final NewsAdapter adapter;

    @InjectView(R.id.search_result_person_avartar) CircleImageView img_header;
    @InjectView(R.id.tv_name) TextView txt_name;
    @InjectView(R.id.tv_attention) TextView tv_attention;
    @InjectView(R.id.tv_fans) TextView tv_fans;
    @InjectView(R.id.tv_point) TextView tv_point;
    @InjectView(R.id.img_channel_pic) ImageView img_channel_pic;

    /**
     * Built once per holder in the constructor, with the default avatar as the loading
     * placeholder, memory and disc caching, IN_SAMPLE_INT scaling and RGB_565.
     */
    private DisplayImageOptions avatarOptions;

    public searchViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);

        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)             //加载前的图片
                .cacheInMemory(true)                    //存储在内存中
                .cacheOnDisc(true)                      //缓存文件
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        // The tag lets NewsAdapter.getView reuse this holder for a recycled row.
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        UserProfile item = (UserProfile) adapter.getItem(position);

        if (!TextUtils.isEmpty(adapter.searchKeyword) && item.getNickName().contains(adapter.searchKeyword)) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(item.getNickName());
            // For nickname "anna" and keyword "an", start is 0 and end is 2; a later match is not
            // colored.
            int start = item.getNickName().indexOf(adapter.searchKeyword);
            int end = start + adapter.searchKeyword.length();

            builder.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txt_name.setText(builder);
        } else {
            txt_name.setText(item.getNickName());
        }

        tv_attention.setText(String.format(adapter.context.getString(R.string.attention_format), item.getAttentionNumber()));
        tv_fans.setText(String.format(adapter.context.getString(R.string.fans_format), item.getFansNumber()));
        tv_point.setText(String.format(adapter.context.getString(R.string.point_format), item.getPointNumber()));

        // An empty or null photo URL shows the default avatar directly without calling the loader.
        if (TextUtils.isEmpty(item.getPhoto())) {
            img_header.setImageResource(R.drawable.avatar_normal);
        } else {
            // Unlike NewsAdapter.loadImage, this call makes no network or disc-cache check first.
            adapter.imageLoader.displayImage(item.getPhoto(), img_header, avatarOptions, adapter.imageLoadListener);
        }


        // With no URL the picture is hidden, and with one it is made visible again before loading,
        // because a reused row may have hidden it earlier.
        if (TextUtils.isEmpty(item.getIndustryImage())) {
            img_channel_pic.setVisibility(View.GONE);
        }else {
            img_channel_pic.setVisibility(View.VISIBLE);
            adapter.imageLoader.displayImage(item.getIndustryImage(),img_channel_pic);
        }

    }

}
