/*
 * Shows one points-store item: its images in a pager with numbered dots, plus the poster's name,
 * avatar and remark, and lets the user go on to exchange it. onCreate applies the theme, inflates
 * and binds the views, builds a UserRequester around the handler, then calls loadGoodsDetail.
 * loadGoodsDetail reads the goods id, required points, user points and name from the launching
 * Intent and requests the details. showGoodsDetail fills the screen from a loaded item and hides
 * the loading view. The exchange button compares the two point values taken from the Intent and
 * either warns or opens the address form.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.GoodsItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.adapter.IntegralStoreViewPagerAdpter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品详情
 */
public class IntegralStoreDetails extends BaseActivity{
	@InjectView(R.id.back_btn)
    ImageView mBackBtn;
    @InjectView(R.id.input_address_btn)
    Button mInputAdressBtn;

    @InjectView(R.id.points_lay)
    LinearLayout pointsLay;
    @InjectView(R.id.viewpager)
    ViewPager mViewPager;

    @InjectView(R.id.avatar_img)
    ImageView avataImg;
    @InjectView(R.id.remark_tv)
    TextView mRemarkTv;

	@InjectView(R.id.load_tips_view)
    LoadTipsView mLoadView;
    @InjectView(R.id.name_tv)
    TextView nameTv;
    @InjectView(R.id.title_tv)
    TextView mTitleTv;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private UserRequester requester;
    private String goodsId;
    private int requiredIntegral;//这个商品所需积分
    private int userIntegral;//用户当前积分
    private IntegralStoreViewPagerAdpter pagerAdapter;
    private DisplayImageOptions imageOptions;

    /**
     * Filled by addPointViews in image order, so index i holds the dot labelled i + 1.
     */
    List pointViews;

    /**
     * Created when the field is initialised and handed to the requester in onCreate.
     */
    private Handler handler = new IntegralStoreDetailsHandler(this);

    /**
     * Adds one numbered dot per image to pointsLay: a 40 by 40 pixel TextView with 5 pixels of
     * margin on each side, the first red with white text and the rest grey. With three images the
     * row reads 1, 2, 3 with 1 highlighted, matching the pager's first page. getImageList() must
     * return a list here.
     */
    private void addPointViews(GoodsItem goodsItem){
        pointViews = new ArrayList();

        //添加小圆点
        for (int i = 0; i < goodsItem.getImageList().size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
            params.setMargins(5, 0, 5, 0);

            TextView textView = new TextView(IntegralStoreDetails.this);
            textView.setGravity(Gravity.CENTER);

            if (i == 0) {
                textView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ico_point_red));
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                textView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.ico_point_grey));
                textView.setTextColor(getResources().getColor(R.color.grey));
            }
            textView.setText(String.valueOf(i + 1));
            textView.setLayoutParams(params);
            pointsLay.addView(textView);
            pointViews.add(textView);
        }
    }

    //加载商品详情
    private void loadGoodsDetail(){
        // Built before the request goes out, so the options are ready when showGoodsDetail loads
        // the avatar. RGB_565 and in-sample scaling keep decoded bitmaps smaller, and the default
        // avatar shows while loading.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.avatar_normal)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .build();
        Intent intent = getIntent();
        goodsId = intent.getStringExtra(GoodsItem.goodsIdKey);
        // Both point values default to 0 when the extra is missing, and the user's points use the
        // literal key "userIntegra". With both at 0, the check in onClick lets the exchange
        // proceed.
        requiredIntegral = intent.getIntExtra(GoodsItem.integralKey,0);
        userIntegral = intent.getIntExtra("userIntegra",0);
        String goodName = intent.getStringExtra("goodName");
        mViewPager.setOnPageChangeListener(new IntegralStorePageChangeListener(this));

        mTitleTv.setText(goodName);//设置当前页面的标题为商品名
        // The request is issued last, after the title and the pager listener are set.
        requester.getGoodsDetails(String.valueOf(goodsId));
    }

    //显示商品详情
    final void showGoodsDetail(GoodsItem goodsItem){
        if(goodsItem!=null){
            pagerAdapter = new IntegralStoreViewPagerAdpter(this,goodsItem.getImageList());
            mViewPager.setAdapter(pagerAdapter);

            // The remark is set only when present; otherwise the layout's own text stays.
            if (goodsItem.getRemark()!=null){
                mRemarkTv.setText(goodsItem.getRemark());
            }
            nameTv.setText(goodsItem.getUserName());

            ImageLoader.getInstance().displayImage(goodsItem.getHeadUrl(), avataImg, imageOptions);
            // Dots are added after the adapter is set, one per image from the same list the pager
            // shows.
            addPointViews(goodsItem);
        }
        mLoadView.hideView();
    }


    @OnClick({R.id.back_btn,R.id.input_address_btn})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.input_address_btn:
                // Strict less-than: if 100 points are required, 99 shows the not-enough toast
                // while exactly 100 proceeds.
                if (userIntegral<requiredIntegral){
                    ToastHelper.showHudToast(this.getApplication(),R.drawable.sad,getString(R.string.integral_is_not_enough));
                }else{
                    Intent intent = new Intent(this,IntegralStoreInputAddress.class);
                    intent.putExtra(GoodsItem.goodsIdKey,goodsId);
                    intent.putExtra(GoodsItem.integralKey,requiredIntegral);
                    startActivity(intent);
                    // The detail screen closes once the form starts, so going back from the form
                    // does not return here.
                    finish();
                }
                break;
        }
    }

    /**
     * The theme is chosen after super.onCreate but before setContentView so the inflated views use
     * it. inject must follow setContentView because its lookups search the inflated layout, and
     * the requester must exist before loadGoodsDetail calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.user_center_night_theme);
        } else {
            setTheme(R.style.user_center_day_theme);
        }
        setContentView(R.layout.integral_store_details);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        requester = new UserRequester(this, handler);
        loadGoodsDetail();
    }
}
