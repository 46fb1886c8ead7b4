/*
 * Fills a search-result row for a user, using the UserProfile attached to the adapter's item at
 * the given position. bind highlights the keyword in the nickname and formats the attention, fan
 * and point counts from string resources. It loads the avatar through the adapter's image loader
 * and listener with options built once per holder. The industry image is shown and loaded only
 * when the profile has one; otherwise its view is hidden.
 */
package com.dralelin.news.activity.adapter;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

class NewsAdapter$searchViewHolder extends NewsItemViewHolder {
    @InjectView(R.id.search_result_person_avartar)
    CircleImageView img_header;
    @InjectView(R.id.tv_name)
    TextView txt_name;
    @InjectView(R.id.tv_attention)
    TextView tv_attention;
    @InjectView(R.id.tv_fans)
    TextView tv_fans;
    @InjectView(R.id.tv_point)
    TextView tv_point;
    @InjectView(R.id.img_channel_pic)
    ImageView img_channel_pic;
    final NewsAdapter adapter;

    /**
     * Built in the constructor and reused for every avatar this holder loads.
     */
    private DisplayImageOptions imageOptions;

    public NewsAdapter$searchViewHolder(NewsAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        // Each load shows the normal avatar drawable as a placeholder and caches in memory and on
        // disk. It decodes with an integer sample size and uses RGB_565, which takes two bytes per
        // pixel instead of four. resetViewBeforeLoading clears the view so a reused row does not
        // keep the previous user's avatar while loading.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        view.setTag(this);
    }

    @Override
    public void bind(int position) {
        // The adapter item must carry a non-null UserProfile, since it is dereferenced without a
        // check.
        UserProfile item = adapter.getItemAt(position).getUserProfile();
        // The nickname gets the same red first-occurrence highlight that news titles use.
        if (!TextUtils.isEmpty(adapter.keyword)) {
            if (item.getNickName().contains(adapter.keyword)) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(item.getNickName());
                int start = item.getNickName().indexOf(adapter.keyword);
                int end = start + adapter.keyword.length();
                ssb.setSpan(new ForegroundColorSpan(adapter.context.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_name.setText(ssb);
            } else {
                txt_name.setText(item.getNickName());

            }
        } else {
            txt_name.setText(item.getNickName());

        }
        // Each count is formatted into its own string resource, for example the attention_format
        // string with getAttentionNumber().
        tv_attention.setText(String.format(adapter.context.getString(R.string.attention_format), item.getAttentionNumber()));
        tv_fans.setText(String.format(adapter.context.getString(R.string.fans_format), item.getFansNumber()));
        tv_point.setText(String.format(adapter.context.getString(R.string.point_format), item.getPointNumber()));
        // Unlike the industry image, the avatar load passes the holder's options and the adapter's
        // listener.
        adapter.imageLoader.displayImage(item.getPhoto(),img_header,imageOptions, adapter.imageListener);

        // An empty or null industry image URL hides the view. Otherwise the view is made visible
        // and loaded with the image loader's default options.
        if (TextUtils.isEmpty(item.getIndustryImage())) {
            img_channel_pic.setVisibility(View.GONE);
        } else {
            img_channel_pic.setVisibility(View.VISIBLE);
            adapter.imageLoader.displayImage(item.getIndustryImage(), img_channel_pic);
        }
    }

}
