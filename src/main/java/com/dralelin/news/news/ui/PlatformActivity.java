/*
 * Lets the user link or unlink Sina Weibo and QZone accounts through ShareSDK. onCreate applies
 * the day or night theme, initialises ShareSDK and then calls initPlatforms, which binds the views
 * and checks each box whose platform reports isValid(). Tapping a box either starts a login with
 * authListener or removes the stored account, and leaving the screen sets RESULT_OK.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.dralelin.news.R;
import com.dralelin.news.base.ThirdLoginActivity;
import com.dralelin.news.common.util.ConnectivityUtils;

public class PlatformActivity extends ThirdLoginActivity implements View.OnClickListener {
    static final String QZONE_NAME = QZone.NAME;
    @InjectView(R.id.back_btn)
    ImageView imgBack;
    @InjectView(R.id.cb_sina_platfrom)
    CheckBox mCbSinaPlatfrom;
    @InjectView(R.id.cb_tencent_platfrom)
    CheckBox mCbTencentPlatfrom;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private void removeAuth(Platform plat){
        if(null != plat){
            plat.removeAccount();
        }
    }
    /**
     * One callback object, built with this activity, is shared by both platform logins.
     */
    PlatformCheckCallback authListener = new PlatformCheckListener(this);

    private  void initPlatforms(){
        ButterKnife.inject(this);
        Platform plat = null;
        plat = new SinaWeibo(this);
        if (null != plat&&plat.isValid()) {
            mCbSinaPlatfrom.setChecked(true);
        }
        plat = new QZone(this);
        if (null!= plat&&plat.isValid()) {
            mCbTencentPlatfrom.setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
        clearAuth();
    }

    @OnClick({R.id.back_btn, R.id.cb_sina_platfrom, R.id.cb_tencent_platfrom})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                // The back button goes through onBackPressed, so it too sets RESULT_OK.
                onBackPressed();
                break;
            case R.id.cb_sina_platfrom:
                // A CheckBox toggles before its click listener runs, so a box the user just
                // checked is set back to unchecked while the login starts, and a box just
                // unchecked removes that platform's account.
                if(mCbSinaPlatfrom.isChecked()){
                    mCbSinaPlatfrom.setChecked(false);
                    loginWithCallback(new SinaWeibo(this), 9,authListener);
                }else{
                    removeAuth( new SinaWeibo(this));
                }
                break;
            case R.id.cb_tencent_platfrom:
                if(mCbTencentPlatfrom.isChecked()){
                    mCbTencentPlatfrom.setChecked(false);
                    loginWithCallback(new QZone(this), 9,authListener);
                }else{
                    removeAuth( new QZone(this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectivityUtils.isNightMode(this)) {
            setTheme(R.style.platform_theme_night);
        }else{
            setTheme(R.style.platform_theme_day);
        }
        setContentView(R.layout.news_setting_platform_layout);
        ShareSDK.initSDK(this.getApplication());
        initPlatforms();
        // setSupportActionBar must follow initPlatforms, since the toolbar field is only bound by
        // the inject call there.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
