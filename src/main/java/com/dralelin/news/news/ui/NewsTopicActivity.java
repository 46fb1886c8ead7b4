/*
 * Shows one news topic: a header image, a summary and a list of its news items, with taps opening
 * a detail screen. onCreate applies the day or night theme, binds views, reads the channelType,
 * newsType and newsID extras, registers with EventBus and asks NewsApi to load the topic. A
 * TopicInfo delivered to onEventMainThread hides the loading view and is passed to showTopic,
 * which builds the adapter and fills the header. The list has its footer hidden and pulling
 * disabled, so it shows a single page.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.view.BaseImageView;
import com.dralelin.news.common.view.FooterState;
import com.dralelin.news.common.view.pull.PullMode;
import com.dralelin.news.common.view.pull.PullToRefreshListView;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.entity.TopicInfo;
import com.dralelin.news.bean.NewsItem;
import com.dralelin.news.news.adapter.NewsTopicAdapter;

import de.greenrobot.event.EventBus;

public class NewsTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@InjectView(R.id.pull_to_refresh_listview)
	PullToRefreshListView mListView;

    private NewsTopicAdapter adapter;

    @InjectView(R.id.tb_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.toolbar_title)
    TextView toolbar_title;
    @InjectView(R.id.load_tips_view)
    View load_tips_view;

    private NewsApi dataLoader;

    private String newsId;

    private int newsType;
    private int channelType;

    /**
	 * 顶部大图
	 */
	private BaseImageView headerImage;

	/**
	 * 专题摘要
	 */
	private TextView summaryView;
	private View headerView;

	/**
	 * 专题摘要图片的显示所需设置
	 */
	DisplayImageOptions imageOptions;
	
	/**
	 * 启动此Activity
	 * @param context 相关上下文
	 * @param bundle 请求数据
	 */
	public static void start(Context context, Bundle bundle) {
		// Callers must put channelType, newsType and newsID into the bundle, since onCreate reads
		// exactly those keys.
		Intent starter = new Intent(context, NewsTopicActivity.class);
		starter.putExtras(bundle);
		context.startActivity(starter);
	}
	
	/**
	 * 标记某项已经阅读
	 * @param position 某项的位置
	 * @param newsId 新闻Id
	 */
	public void refreshItem(int position,String newsId){
		// adapter stays null until the first TopicInfo arrives, so earlier calls do nothing.
		if(adapter != null){
			adapter.markRead(position, newsId);
		}
	}

	/**
	 * 显示专题
	 */
	void showTopic(TopicInfo topicInfo) {
        toolbar_title.setText(topicInfo.getTitle());
		// A new adapter is built on each call, so a second TopicInfo replaces the list instead of
		// appending to it.
		adapter = new NewsTopicAdapter(this);
		mListView.setAdapter(adapter);
		ImageLoader.getInstance().displayImage(topicInfo.getImage(), headerImage, imageOptions);
		summaryView.setText(topicInfo.getSummary());
		adapter.addItems(topicInfo.getNewsList());
	}

    @OnClick(R.id.back_btn)
    public void onBackClick(){
        finish();
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses the day or night
        // style.
        if (ConnectivityUtils.isNightMode(this)) {
            setTheme(R.style.news_style_night_theme);
        }else{
            setTheme(R.style.news_style_day_theme);
        }
		setContentView(R.layout.news_topic_activity_of_layout);
		ButterKnife.inject(this);
       setSupportActionBar(toolbar);
        // The bar's own title is hidden; toolbar_title shows the activity title until showTopic
        // replaces it with the topic title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar_title.setText(getTitle());
		dataLoader = new NewsApi(this);
		// Registration comes before loadTopic is called, so onEventMainThread can receive the
		// topic.
		EventBus.getDefault().register(this);
		Bundle bundle = getIntent().getExtras();
		channelType = bundle.getInt("channelType");
		newsType = bundle.getInt("newsType");
		newsId = bundle.getString("newsID");
		dataLoader.loadTopic(channelType, newsType,newsId);
		// The header is inflated without a parent and added as a list header, so it takes up a
		// list position ahead of the news rows.
		headerView = LayoutInflater.from(this).inflate(R.layout.news_topic_activity_of_layout_header, null);
		mListView.getRefreshableView().addHeaderView(headerView);
		headerImage = (BaseImageView)headerView.findViewById(R.id.img_header);
		summaryView = (TextView)headerView.findViewById(R.id.txt_news_summary);
		//专题摘要图片显示的所需设置
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img_top_news)
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
		//布局及顶部导航设置
		mListView.setState(FooterState.HIDE);
		mListView.setMode(PullMode.DISABLED);
        mListView.setOnItemClickListener(this);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate, and ButterKnife.reset nulls
		// the bound view fields.
		EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
	}

	public void onEventMainThread(TopicInfo topicInfo) {
        load_tips_view.setVisibility(View.GONE);
		showTopic(topicInfo);
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions below 2 give a negative index and are ignored; for example position 5 reads
        // adapter item 3.
        int index = position - 2;
        if (index >= 0) {
           NewsItem item = adapter.getNewsItem(index);
            if (TextUtils.isEmpty(item.getNewsId())) {
                return;
            }
            // News type 1 opens NewsDetailActivity and type 2 opens ImageActivity; any other type,
            // and items without an id, do nothing.
            switch (item.getNewsType()) {
                case 1:
                    Intent intent = new Intent(this, NewsDetailActivity.class);
                    intent.putExtra(com.dralelin.news.common.model.NewsItem.EXTRA_CHANNEL_TYPE, item.getChannelType());
                    intent.putExtra(com.dralelin.news.common.model.NewsItem.EXTRA_NEWS_ID, item.getNewsId());
                    intent.putExtra(com.dralelin.news.common.model.NewsItem.EXTRA_NEWS_TYPE, item.getNewsType());
                    intent.putExtra(com.dralelin.news.common.model.NewsItem.EXTRA_NEWS_TITLE, item.getNewsId());
                    intent.putExtra(com.dralelin.news.common.model.NewsItem.EXTRA_FROM_TOPIC,true);
                    // Topics opened with channelType 0 add isHotDetail set to "1" for the next
                    // screen.
                    if(channelType == 0){
                        intent.putExtra("isHotDetail","1");
                    }
                    refreshItem(item.getChannelType(),item.getNewsId());
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(this, ImageActivity.class);
                    // ImageActivity takes a common.model.NewsItem under the "news" key, so the
                    // fields are copied over from the list's bean item.
                    com.dralelin.news.common.model.NewsItem news = new com.dralelin.news.common.model.NewsItem();
                    news.setNewsId(item.getNewsId());
                    news.setSource(item.getNewsId());
                    news.setChannelType(item.getChannelType());
                    news.setNewsType(item.getNewsType());
                    intent.putExtra("news", news);
                    intent.putExtra(com.dralelin.news.common.model.NewsItem.EXTRA_FROM_TOPIC,true);
                    if(channelType == 0){
                        intent.putExtra("isHotDetail","1");
                    }
                    refreshItem(item.getChannelType(), item.getNewsId());
                    // A negative request code means no result is delivered back to
                    // onActivityResult.
                    startActivityForResult(intent, -1);
                    break;
                default:
                    break;
            }
        }
    }

}
