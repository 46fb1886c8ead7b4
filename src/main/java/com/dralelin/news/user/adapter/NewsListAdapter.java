/*
 * List adapter over MessageItem objects that picks one of three row layouts for each item and
 * fills the row through a view holder. getItemViewType classifies the item, and getView inflates a
 * row or reuses one along with its holder from the view tag. The holder's bind then reads the
 * adapter's items, listType, userAvatarUrl and image options. Holders load pictures through
 * displayImage, which applies the network rule and the fade-in listener.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;

import java.io.File;
import java.util.List;

/**
 * 消息的item
 */
public class NewsListAdapter extends ArrayAdapter {

    private ImageLoader imageLoader = null;

    /**
     * Set by the four-argument constructor; holders treat 4 as the avatar-and-text layout and show
     * descriptions for 5 and 6. The two-argument constructor leaves it at 0.
     */
    int listType;

    private ImageSize imageSize;
    DisplayImageOptions avatarOptions, imageOptions;
    /**
     * The same list passed to the ArrayAdapter superclass; holders index into it directly.
     */
    List items;

    int selectedPosition = 0;
    int lastPosition = 0;
    Context context;

    /**
     * Shown instead of an item's head url for rows with info type 5.
     */
    String userAvatarUrl = "";


    /**
     * Each adapter has its own FadeInImageListener, but the record of faded URIs is static and
     * shared.
     */
    private ImageLoadingListener loadingListener = new FadeInImageListener();

    public NewsListAdapter(Context context, List data) {
        super(context, 0, data);
        this.items = data;
        this.context = context;

        initImageSettings(context);

    }

    public NewsListAdapter(Context context, List data, String avatarUrl, int type) {
        super(context, 0, data);
        this.items = data;
        this.context = context;
        this.userAvatarUrl = avatarUrl;

        initImageSettings(context);
        this.listType = type;

    }

    /**
     * Both option sets decode at RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888), scale
     * down by an integer sample size, and cache in memory and on disc. They also reset the view
     * before loading, so a recycled view shows its loading drawable rather than the old picture.
     */
    private void initImageSettings(Context context) {

        int itemWidth = NetworkUtils2.dpToPx(context, 90f);
        int itemHeight = NetworkUtils2.dpToPx(context, 70f);
        imageSize = new ImageSize(itemWidth, itemHeight);

        BitmapFactory.Options decodingOptions = new BitmapFactory.Options();
        decodingOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        imageLoader = ImageLoader.getInstance();
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .decodingOptions(decodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .decodingOptions(decodingOptions)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();


    }

    /**
     * Returns null for positions at or past the end; a negative position throws from List.get.
     */
    public MessageItem getItemAt(int position) {
        if (position >= items.size()) return null;
        return (MessageItem) items.get(position);
    }

    /**
     * Returns the page time of the last item, or "-1" when the list is empty.
     */
    public String getLastItemId() {
        MessageItem item = getCount() > 0 ? this.getItemAt(getCount() - 1) : null;
        return item != null ? item.getPageTime() : "-1";
    }


    /**
     * Loads when Wi-Fi is connected or the disc cache already holds the uri. Otherwise it loads
     * only if the mobile-data image setting is on; if not, no request is made and the view keeps
     * its current content.
     */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {

        File file = imageLoader.getDiscCache().get(uri);

        // 非WiFi且无本地缓存时，按设置决定是否加载图片
        if (NetworkUtils2.isWifiConnected(context) || file != null) {
            imageLoader.displayImage(uri, imageView, options, loadingListener);
        } else {
            boolean canLoadImage = SettingsPrefs.isMobileNetLoadImage(context);
            if (canLoadImage) {
                imageLoader.displayImage(uri, imageView, options, loadingListener);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Must match the three values getItemViewType returns (0, 1 and 2) for ListView view
     * recycling.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Info types 3, 4, 5 and 9 use the avatar layout (2). Other items use the multi-image layout
     * (1) when their news has news type 2, and the single-image layout (0) otherwise, including
     * items with no news info. For example, info type 1 with news type 2 gives 1.
     */
    public int getItemViewType(int position) {
        MessageItem item = (MessageItem) items.get(position);

        if (item.getInfoType() == 3 || item.getInfoType() == 4 || item.getInfoType() == 5 || item.getInfoType() == 9) {
            return 2;
        } else {
            NewsItem newsItem = item.getNewsInfo();
            return newsItem != null && newsItem.getNewsType() == 2 ? 1 : 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        BaseViewHolder holder = null;
        int type = getItemViewType(position);

        // A new row is inflated together with its holder, whose constructor stores itself as the
        // view's tag.
        if (convertView == null) {

            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_one_image_item, null);
                    holder = new SingleImageViewHolder(this, convertView);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.news_more_image_item, null);
                    holder = new MultiImageViewHolder(this, convertView);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.user_center_dynamic_list_item, null);
                    holder = new AvatarViewHolder(this, convertView);
                    break;
                default:
                    break;

            }

        } else {

            // The tag is checked because a recycled view may carry a different holder class; when
            // it does not match, a new holder is built over the same view.
            Object tag = convertView.getTag();

            switch (type) {
                case 0:
                    holder = tag instanceof SingleImageViewHolder ? (SingleImageViewHolder) tag : new SingleImageViewHolder(this, convertView);
                    break;
                case 1:
                    holder = tag instanceof MultiImageViewHolder ? (MultiImageViewHolder) tag : new MultiImageViewHolder(this, convertView);
                    break;
                case 2:
                    holder = tag instanceof AvatarViewHolder ? (AvatarViewHolder) tag : new MultiImageViewHolder(this, convertView);
                    break;
                default:
                    break;
            }
        }
        // Binding runs on every call, for new and recycled rows alike.
        holder.bind(position);
        return convertView;
    }


}
