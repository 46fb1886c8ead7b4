/*
 * Supplies rows for a news list, or for search results when the adapter is built in search mode.
 * searchMode picks whether getCount and getItem read items or searchResults. getItemViewType maps
 * each position to a row type, and getView inflates or reuses a layout and holder for that type.
 * Each holder's bind reads the item back through getItem and calls loadImage and updateBadge here.
 * The mutation methods edit the lists in place and then call notifyDataSetChanged so the list
 * redraws.
 */
package com.dralelin.news.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.model.CommentSummary;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.news.ui.ImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

    /**
     * Package-visible so the holders can resolve theme attributes, strings and colors through it.
     */
    Context context;
    /**
     * When true, position 0 outside search mode is shown as the big-image row.
     */
    private boolean firstItemPinned;
    private List items;
    private List searchResults;
    protected ImageLoader imageLoader = null;
    private boolean searchMode;
    /**
     * Every holder's bind reads this to color the first match in a title or name; null or empty
     * turns the coloring off.
     */
    String searchKeyword;

    DisplayImageOptions imageOptions;
    DisplayImageOptions bigImageOptions;
    FadeInImageListener imageLoadListener = new FadeInImageListener();
    private int counter = 0;

    /**
     * News-list mode: searchResults and searchMode keep their defaults, null and false.
     */
    public NewsAdapter(Context context, boolean firstItemPinned, List items) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.firstItemPinned = firstItemPinned;
        this.items = items;

        initOptions();
    }

    /**
     * Leaves items null; with searchMode true, getCount and getItem read searchResults instead.
     */
    public NewsAdapter(Context context, boolean firstItemPinned, List searchResults, boolean searchMode) {
        imageLoader = ImageLoader.getInstance();
        this.context = context;
        this.firstItemPinned = firstItemPinned;
        this.searchResults = searchResults;
        this.searchMode = searchMode;

        initOptions();
    }

    /**
     * Source type 0 hides the badge. Otherwise a top item shows the top picture, an item with 500
     * or more comments shows the hot picture, and any other item hides it. For example, an item of
     * source type 1 that is not top and has 500 comments gets the hot picture.
     */
    void updateBadge(ImageView badgeView, NewsItem item){
       if(item.getSourceType() == 0){
           badgeView.setVisibility(View.GONE);
       }else {
           if (item.isTop()) {
               badgeView.setVisibility(View.VISIBLE);
               badgeView.setImageResource(R.drawable.ic_item_top_pic);
           }else if(item.getCommentCount() >= 500) {
               badgeView.setVisibility(View.VISIBLE);
               badgeView.setImageResource(R.drawable.ic_item_hot_pic);
           } else {
               badgeView.setVisibility(View.GONE);
           }
       }
    }

    /**
     * Both option sets use the same placeholder, cache in memory and on disc, decode as RGB_565
     * and clear the view before loading. Only imageOptions adds IN_SAMPLE_INT scaling; the big
     * header image uses the library's default scale type.
     */
    private void initOptions() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        //使用RGB-565编码，虽然没有PNG颜色逼真，但是却拥有更少的内存占用
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_top_news)             //加载前的图片
                .cacheInMemory(true)  //存储在内存中
                .cacheOnDisc(true)                      //缓存文件
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .decodingOptions(opt)                    //解码设置
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();

        bigImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_img_top_news)             //加载前的图片
                .cacheInMemory(true)  //存储在内存中
                .cacheOnDisc(true)                      //缓存文件
                .decodingOptions(opt)                    //解码设置
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * Works on items only and keys on the news URL; an item with an empty URL is never treated as
     * a duplicate.
     */
    private void removeDuplicates() {
        if (items == null) return;

        HashSet ids = new HashSet(items.size());
        LinkedList dups = new LinkedList();

        // Scanning from the end keeps the last copy of each URL: for URLs A, B, A, index 2 is kept
        // and index 0 is recorded.
        for(int i = items.size() - 1; i >= 0; i--) {
            //从后往前按url查找重复项，记录其下标
            String url = ((NewsItem) items.get(i)).getNewsUrlValue();

            if(!TextUtils.isEmpty((url))){
                if(!ids.contains(url)) {
                    ids.add(url);
                }  else {
                    dups.add(i);
                }
            }
        }
        // dups holds indices in descending order, so removing them front to back never shifts an
        // index still waiting; intValue makes the call List.remove(int) rather than
        // remove(Object).
        Iterator iter = dups.iterator();
        while (iter.hasNext()) {
            items.remove(((Integer)iter.next()).intValue());
        }

        if (dups.size() > 0) {
            Log.e("newsAdapter", String.format("过滤掉重复数据%d条", dups.size()));
        }
    }

    public List getItems() {
        return items;
    }

    /**
     * Marks only the first item whose channel type and news id match. newsId must be non-null, and
     * the list refreshes only when a match is found.
     */
    public void markRead(final int id, final String newsId) {
        for (Object obj : items) {
            NewsItem item = (NewsItem) obj;
            if (item.getChannelType() == id && newsId.equals(item.getNewsId())) {
                item.setSpLine(true);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Replaces the loader used by loadImage and by searchViewHolder.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setNewsCount(int newsCount, String from) {
    }

    public void setSearchKeyword(String keyword) {
        this.searchKeyword = keyword;
    }

    /**
     * Shows the image when NetworkUtils reports a connection or a disc-cache file exists for the
     * URL. Otherwise ConnectivityUtils gets a second check, and only when both report no network
     * does the view get the placeholder directly.
     */
    void loadImage(String url, ImageView imageView, DisplayImageOptions options) {
        File cache = imageLoader.getDiscCache().get(url);
        //有网络或者有缓存显示的时候
        if (NetworkUtils.isConnected(context) || cache != null) {
            imageLoader.displayImage(url, imageView, options, imageLoadListener);
        }else {//没有网络的时候
            //再用另一种方式确认网络
            if(ConnectivityUtils.isAvailable(context)) {
                imageLoader.displayImage(url, imageView, options, imageLoadListener);
            }else {
                imageView.setImageResource(R.drawable.default_img_top_news);
            }
        }
    }

    /**
     * For each update, finds the first item with the same channel type and id, then removes it if
     * the update is offline or else copies the comment total into it.
     */
    public void applyUpdates(ArrayList updates) {
        for (Object obj : updates) {
            CommentSummary update = (CommentSummary) obj;
            for (Object rawItem : items) {
                NewsItem item = (NewsItem) rawItem;
                if (update.getChannelType() == item.getChannelType() && update.getOriginalId().equals(item.getNewsId())) {
                    if (update.isOffline()) {
                        // The break right after this removal ends the for-each before its iterator
                        // advances, which keeps the removal from raising
                        // ConcurrentModificationException.
                        items.remove(item);
                    }
                    else {
                        item.setCommentCount(update.getCommentTotal());
                    }
                    break;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends and then removes duplicates by URL, so a newer copy at the end wins over an older
     * one earlier in the list.
     */
    public void appendItems(List items) {
        this.items.addAll(items);
        removeDuplicates();

        notifyDataSetChanged();
    }

    public void appendSearchResults(List items, boolean searchInMarket) {
        this.searchResults.addAll(items);
        removeDuplicates();

        notifyDataSetChanged();
    }

    /**
     * Inserts at the first item that is not top, so for top, top, normal the new items go in at
     * index 2; if no such item exists, insertPos stays 0 and they go first.
     */
    public void insertItemsBelowPinned(List items) {
        int insertPos = 0;
        for (int i=0; i<this.items.size(); i++) {
            NewsItem item = (NewsItem) this.items.get(i);
            if (!item.isTop()) {
                insertPos = i;
                break;
            }
        }

        this.items.addAll(insertPos, items);
        removeDuplicates();

        notifyDataSetChanged();
    }

    /**
     * Clears and refills the existing list object instead of reassigning the field.
     */
    public void replaceSearchResults(List searchResults, boolean searchInMarket) {
        this.searchResults.clear();
        this.searchResults.addAll(searchResults);


        notifyDataSetChanged();
    }

    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Before putting the new items at the head, drops any existing item with the same channel type
     * and id as a new one. Each existing item the scan visits has its pinned flag cleared, and the
     * break after the removal stops the iterator from advancing over a changed list.
     */
    public void prependItems(List items) {
        for (Object obj1 : items) {
            NewsItem newItem = (NewsItem) obj1;
            for (Object obj2 : this.items) {
                NewsItem availableItem = (NewsItem) obj2;
                availableItem.setPinned(false);
                if (newItem.getChannelType() == availableItem.getChannelType() && newItem.getNewsId().equals(availableItem.getNewsId())) {
                    this.items.remove(availableItem);
                    break;
                }
            }
        }

        this.items.addAll(0, items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (searchMode){
            return searchResults.size();
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        if (searchMode) {
            return searchResults.get(i);
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Type codes are 3 for every row in search mode, 2 for a pinned first row, and 3 for style 3.
     * Style 2 gives 1, or inside ImageActivity gives 7 for an even position and 8 for an odd one,
     * so position 5 gives 8. Anything else gives 0.
     */
    @Override
    public int getItemViewType(int i) {
        if (searchMode) {
            return 3;
        }
        NewsItem item = (NewsItem) getItem(i);
        if (i == 0 && firstItemPinned) return 2;

        switch (item.getStyle()) {
            case 2:
                if(context instanceof ImageActivity){
                    if(i%2 == 0){
                        return 7;//黑色样式，左面
                    }else {
                        return 8;//黑色样式，右面
                    }
                }
                return 1;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * A new view gets its layout and holder from viewType. A recycled view keeps its tagged holder
     * only when that holder's class fits the type; otherwise a new holder is built on the same
     * view. In both cases bind fills the row for position i.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsItemViewHolder viewHolder;
        int viewType = getItemViewType(i);

        if (view == null) {
            switch (viewType) {
                case 0:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_event_item_layout, null);
                    viewHolder = new OneImageViewHolder(this, view);
                    break;
                case 1:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_image_item_layout, null);
                    viewHolder = new MoreImageViewHolder(this, view);
                    break;
                case 2:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_big_image_item_layout, null);
                    viewHolder = new BigImageViewHolder(this, view);
                    break;
                case 3:
                    view = LayoutInflater.from(context).inflate(R.layout.item_of_search_result_person, null);
                    viewHolder = new searchViewHolder(this, view);
                    break;
                case 7:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_image_item_black_left_layout, null);
                    viewHolder = new BlackImageViewHolder(this, view);
                    break;
                case 8:
                    view = LayoutInflater.from(context).inflate(R.layout.news_list_image_item_black_right_layout, null);
                    viewHolder = new BlackImageViewHolder(this, view);
                    break;
                default:
                    viewHolder = null;
                    break;
            }
        } else {
            Object holder = view.getTag();

            boolean match = true;
            switch (viewType) {
                case 0:
                    match = holder instanceof OneImageViewHolder;
                    break;
                case 1:
                    match = holder instanceof MoreImageViewHolder;
                    break;
                case 2:
                    match = holder instanceof BigImageViewHolder;
                    break;
                case 3:
                    match = holder instanceof searchViewHolder;
                    break;
                case 7:
                case 8:
                    match = holder instanceof BlackImageViewHolder;
                    break;
            }
            if (!match) {
                holder = null;
            }

            switch (viewType) {
                case 0:
                    viewHolder = holder != null ? (OneImageViewHolder) holder
                            : new OneImageViewHolder(this, view);
                    break;
                case 1:
                    viewHolder = holder != null ? (MoreImageViewHolder) holder
                            : new MoreImageViewHolder(this, view);
                    break;
                case 2:
                    viewHolder = holder != null ? (BigImageViewHolder) holder
                            : new BigImageViewHolder(this, view);
                    break;
                case 3:
                    viewHolder = holder != null ? (searchViewHolder) holder
                            : new searchViewHolder(this, view);
                    break;
                case 7:
                case 8:
                    viewHolder = holder != null ? (BlackImageViewHolder) holder
                            : new BlackImageViewHolder(this, view);
                    break;
                default:
                    viewHolder = null;
                    break;
            }
        }

        viewHolder.bind(i);

        return view;
    }

    /**
     * getItemViewType returns only 0, 1, 2, 3, 7 and 8, and a count of 9 makes each of them a
     * valid index below the count, as the adapter contract requires.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

}
