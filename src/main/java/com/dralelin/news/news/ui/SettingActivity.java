/*
 * Settings screen that shows the app version, cache and third-party binding state, and lets the
 * user change image loading and push options, check for updates, change password or log out.
 * onCreate starts ShareSDK, builds the PlatformApi helper with a handler, then applies the day or
 * night theme, inflates the layout, binds the views and loads stored values. Each tap on a row
 * goes through Button, which flips a checkbox, opens another screen or starts work. Checkbox
 * changes are written back to SettingsPrefs in onCheckedChanged. The platform screen's result
 * refreshes the binding icons; other results with RESULT_OK close this screen.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.news.service.update.UpdateManager;
import com.dralelin.news.news.service.update.UpdateService;
import com.dralelin.news.request.PlatformApi;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.UpdatePasswordActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.lay_clear_cache)
    RelativeLayout mClearCache;
    @InjectView(R.id.lay_check_new)
    RelativeLayout mCheckNew;
    @InjectView(R.id.lay_feed_back)
    RelativeLayout mFeedBack;
    @InjectView(R.id.lay_about_us)
    RelativeLayout mAboutUs;
    @InjectView(R.id.lay_update_password)
    RelativeLayout mLayUpdatePassword;
    @InjectView(R.id.lay_mobile_net_load_image)
    RelativeLayout mMobileNetLoadImage;
    @InjectView(R.id.lay_push)
    RelativeLayout mPush;
    @InjectView(R.id.lay_platform)
    RelativeLayout mLayPlatform;
    @InjectView(R.id.cb_moblie_net_load_image)
    CheckBox mCbMobileLoad;
    @InjectView(R.id.cb_push)
    CheckBox mCbPush;
    @InjectView(R.id.line6)
    View lineView;
    @InjectView(R.id.btn_login_out)
    Button mBtnLoginOut;
    //应用版本号
    @InjectView(R.id.txt_app_version)
    TextView mTxtAppVersion;
    //缓存大小
    @InjectView(R.id.txt_cache_size)
    TextView mTxtCacheSize;
    //新浪微博是否已绑定
    @InjectView(R.id.img_sina_platfrom)
    ImageView mImgSinaPlatfrom;
    //腾讯QQ空间是否已绑定
    @InjectView(R.id.img_tencent_platfrom)
    ImageView mImgTencentPlatfrom;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.back_btn)
    ImageView mBackBtn;
    /**
     * Created in onCreate before the layout is built, because initData calls requestAd on it.
     */
    private PlatformApi shareHelper;
    /**
     * Holds the two option checkboxes so one loop can attach the change listener to both.
     */
    private List<CheckBox> checkBoxes;
    private List<RelativeLayout> menuItems;
    ProgressHUD loadingDialog;

    /**
     * Handler given to PlatformApi in onCreate, which receives that helper's messages.
     */
    private Handler messageHandler = new CacheSizeHandler(this);

    /**
     * setTheme has to run before setContentView so the inflated views use the day or night style.
     * initViews binds the views before initData writes into them.
     */
    private void applyThemeAndInit(boolean isMoon) {
        if (isMoon) {
            // Night
            setTheme(R.style.setting_style_night_theme);
        } else {
            setTheme(R.style.setting_style_day_theme);
        }
        setContentView(R.layout.news_setting_layout);
        initViews();
        initData();
        ButterKnife.inject(this);
    }

    /**
     * Views are bound first, so the lists below are filled with real views and not nulls. The
     * login check then decides which account rows show. With no stored user id, the password row
     * and logout button are hidden. With a user id, logout and the divider are shown, and the
     * password row shows only when the stored user has no extra info. For example, a user whose
     * getExtraInfo() is non-empty never sees the password row.
     */
    private void initViews() {
        checkBoxes = new ArrayList<>();
        ButterKnife.inject(this);
        menuItems = new ArrayList<>();
        checkBoxes.add(mCbMobileLoad);
        checkBoxes.add(mCbPush);
        menuItems.add(mClearCache);
        menuItems.add(mCheckNew);
        menuItems.add(mFeedBack);
        menuItems.add(mAboutUs);
        menuItems.add(mLayUpdatePassword);
        menuItems.add(mMobileNetLoadImage);
        menuItems.add(mPush);
        menuItems.add(mLayPlatform);
        updatePlatformIcons();
        if (TextUtils.isEmpty(SettingsPrefs.getUserId(getApplication()))) {
            mLayUpdatePassword.setVisibility(View.GONE);
            mBtnLoginOut.setVisibility(View.GONE);
        } else {
            UserInfo2 user = UserSession.getUser(getApplicationContext());
            if (user != null && !TextUtils.isEmpty(user.getExtraInfo())) {
                mLayUpdatePassword.setVisibility(View.GONE);
            } else {
                mLayUpdatePassword.setVisibility(View.VISIBLE);
            }
            mBtnLoginOut.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /***
     * 更新三方平台是否绑定显示
     */
    private void updatePlatformIcons() {
        // isValid reports whether this platform is bound on the device; the check icon is shown
        // only then. The method is called again when the platform screen returns, so the icons
        // follow changes made there.
        Platform sinaPalatform = new SinaWeibo(this);
        if (sinaPalatform != null && sinaPalatform.isValid()) {
            mImgSinaPlatfrom.setVisibility(View.VISIBLE);
        } else {
            mImgSinaPlatfrom.setVisibility(View.GONE);
        }
        Platform qzonePalatform = new QZone(this);
        if (qzonePalatform != null && qzonePalatform.isValid()) {
            mImgTencentPlatfrom.setVisibility(View.VISIBLE);
        } else {
            mImgTencentPlatfrom.setVisibility(View.GONE);
        }
    }

    /**
     * The checkboxes are set from SettingsPrefs before the listener is attached. Setting them
     * first stops the loaded values from firing onCheckedChanged and writing the same values
     * straight back.
     */
    private void initData() {
        String versionName = new UpdateManager(this).getCurrentVersionName();
        mTxtAppVersion.setText(versionName);
        mCbMobileLoad.setChecked(SettingsPrefs.isMobileNetLoadImage(this));
        mCbPush.setChecked(SettingsPrefs.isFlagSet(this));
        for (int i = 0; i < checkBoxes.size(); i++) {
            checkBoxes.get(i).setOnCheckedChangeListener(this);
        }
        shareHelper.requestAd(this);
    }

    private void showClearCacheDialog() {
        // The confirm and cancel handling is done by SettingCacheClearCallback, which is given
        // this activity.
        DialogUtils.showDialog(this, getResources().getString(R.string.eliminate_dialog_msg), getResources().getString(R.string.ok_btn), getResources().getString(R.string.cancel_btn), new SettingCacheClearCallback(this));
    }

    @OnClick({R.id.back_btn, R.id.lay_clear_cache, R.id.lay_check_new, R.id.lay_mobile_net_load_image, R.id.lay_push, R.id.lay_platform, R.id.lay_update_password, R.id.lay_feed_back, R.id.lay_about_us, R.id.btn_login_out})
    public void Button(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.lay_mobile_net_load_image:
                // Tapping the whole row flips its checkbox, which fires onCheckedChanged, so the
                // preference is saved there and not here.
                mCbMobileLoad.setChecked(!mCbMobileLoad.isChecked());
                break;
            case R.id.lay_push:
                mCbPush.setChecked(!mCbPush.isChecked());
                break;
            case R.id.lay_platform:
                // Request code 101 marks the platform screen, so onActivityResult can refresh the
                // binding icons when it returns.
                startActivityForResult(new Intent(getApplication(), PlatformActivity.class), 101);
                break;
            case R.id.lay_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.lay_check_new:
                // Without a network only a failure toast is shown, and no progress indicator or
                // service is started.
                if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.check_network));
                } else {
                    ProgressHUD.showShared(this, "", true, true, null);
                    //正在检查新版本，请稍后..
                    ToastHelper.showToastRes(getApplicationContext(), R.string.checking_new_version);
                    // The activity is handed to UpdateService before the service starts, so the
                    // service can reach this screen.
                    UpdateService.setActivity(this);
                    startService(new Intent(getApplication(), UpdateService.class));
                }
                break;
            case R.id.lay_feed_back:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.lay_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.lay_update_password:
                // Request code 100 is the password screen; a RESULT_OK return from it falls
                // through to finish in onActivityResult.
                startActivityForResult(new Intent(this, UpdatePasswordActivity.class), 100);
                break;
            case R.id.btn_login_out:
                // The current user id is saved as a temporary id before LogoutTask runs, so the id
                // stays available after the session is cleared.
                SettingsPrefs.setTempleUserId(this, UserSession.getUserId(this));
                new LogoutTask(this).execute();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The platform screen's result only refreshes the icons and returns early, so it never
        // finishes this screen or reaches super.
        if (requestCode == 101) {
            updatePlatformIcons();
            return;
        }
        // For any other request, a RESULT_OK return closes the settings screen.
        if (resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
        switch (compoundButton.getId()) {
            case R.id.cb_moblie_net_load_image:
                SettingsPrefs.setMobileNetLoadImage(getApplication(), isCheck);
                break;
            case R.id.cb_push:
                System.out.println("=========cb_push====isChecked========" + isCheck);
                // Push is saved with setDbFlag and read back in initData with isFlagSet, so these
                // two calls must keep using the same preference.
                SettingsPrefs.setDbFlag(getApplication(), isCheck);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ShareSDK is started before any platform object is created in updatePlatformIcons.
        ShareSDK.initSDK(this);
        shareHelper = new PlatformApi(this, messageHandler);
        boolean isNightMode = SettingsPrefs.isNightMode(this);
        applyThemeAndInit(isNightMode);
        // The toolbar field is only set once the views are bound in applyThemeAndInit, so this
        // call has to come after it.
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are only built in initViews, so this relies on onCreate having finished.
        checkBoxes.clear();
        menuItems.clear();
        System.gc();
    }
}
