/*
 * Backs the points store list: each row shows a goods item's title, required points and image, and
 * its button opens the exchange screen. The constructor casts the given activity to
 * IntegralStoreListActivity and builds the image display options once. getView reuses rows through
 * IntegralViewHolder tags and passes each image to loadImage, which checks network state and a
 * setting before fetching. The user's point balance lives in this adapter and is read by each
 * ExchangeClickListener when it is tapped.
 */
package com.dralelin.news.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dralelin.news.R;
import com.dralelin.news.common.model.GoodsItem;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.ui.IntegralStoreListActivity;

import java.io.File;
import java.util.List;

public class IntegralStoreAdapter extends BaseAdapter{

    IntegralStoreListActivity activity;
    private List goods;
    private  ImageSize imageSize;
    DisplayImageOptions displayOptions;
    int userIntegral;
    private ImageLoader imageLoader = null;
    private ImageLoadingListener loadingListener = new FadeInLoadingListener();


    /**
     * Throws ClassCastException unless activity is an IntegralStoreListActivity; goods is stored
     * as given, so changes to that list appear after notifyDataSetChanged.
     */
    public IntegralStoreAdapter(Activity activity, List goods, int userIntegral) {
        this.activity = (IntegralStoreListActivity)activity;
        this.goods = goods;
        this.initDisplayOptions(this.activity);
        this.userIntegral = userIntegral;
    }

    private void initDisplayOptions(Context context) {
        // Converts the 90 by 70 dip thumbnail size to pixels for the current screen.
        int width = NetworkUtils2.dipToPx(context,90.0F);
        int height = NetworkUtils2.dipToPx(context,70.0F);

        imageSize = new ImageSize(width, height);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but
        // dropping the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        imageLoader = ImageLoader.getInstance();

        // Shows a default drawable while loading, caches in memory and on disc, and resets the
        // view before each load so a recycled row does not keep the previous item's image.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .decodingOptions(options)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Only updates the field; existing ExchangeClickListeners read it through the adapter on their
     * next click.
     */
    public void setUserIntegral(int userIntegral) {
        this.userIntegral = userIntegral;
    }

    /**
     * 加载图像，判断网络及SD卡图像是否存在
     *
     * @param imageUrl
     *            图像链接
     * @param imageView
     *            图像View
     * @param options
     *            图像载入方式
     */
    public void loadImage(String imageUrl, ImageView imageView, DisplayImageOptions options) {
        // A file already in the disc cache lets the image show without Wi-Fi, since nothing has to
        // be downloaded.
        File cachedFile = imageLoader.getDiscCache().get(imageUrl);
        // Loads directly when Wi-Fi is connected or the image is cached on disc.
        if (NetworkUtils2.isWifiConnected(this.activity)
                || cachedFile != null) {
            imageLoader.displayImage(imageUrl, imageView, options,
                    loadingListener);
        } else {
            /* 判断是否开启移动网络载图 */
            if (SettingsPrefs.isMobileNetLoadImage(this.activity)) {
                // Reached only without Wi-Fi and without a cached file: fetching over mobile data
                // depends on the user setting, and when it is off displayImage is not called.
                imageLoader.displayImage(imageUrl, imageView, options,
                        loadingListener);

            }
        }

    }

    @Override
    public int getCount() {
        return this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralViewHolder viewHolder;
        // First use of a row inflates the layout, looks up the child views once and stores them in
        // the tag; a recycled row goes straight to the tag.
        if (convertView == null) {
            viewHolder = new IntegralViewHolder(this);
            LayoutInflater inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflated with a null parent, so the root's layout_ attributes in the item layout are
            // not applied.
            convertView = inflater.inflate(R.layout.integral_store_item, null);
            viewHolder.avatarImage = (ImageView)convertView.findViewById(R.id.avatar_img);
            viewHolder.goodsNameText = (TextView)convertView.findViewById(R.id.goods_name);
            viewHolder.goodsIntegralText = (TextView)convertView.findViewById(R.id.goods_integral);
            viewHolder.exchangeButton = (Button)convertView.findViewById(R.id.go_awardBn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IntegralViewHolder)convertView.getTag();
        }
        GoodsItem goodsItem = (GoodsItem)this.goods.get(position);
        viewHolder.goodsNameText.setText(goodsItem.getTitle());
        // Example: an item needing 200 points shows 需积分：200分.
        viewHolder.goodsIntegralText.setText("需积分："+ goodsItem.getIntegral()+"分");
        String url = goodsItem.getImage();
        loadImage(url, viewHolder.avatarImage, displayOptions);
        // A new listener is set on every bind, so a recycled button opens the item now in that row
        // rather than the one it first showed.
        viewHolder.exchangeButton.setOnClickListener(new ExchangeClickListener(this,goodsItem));
        return convertView;
    }
}
