/*
 * Hosts the news home screen on a sliding-menu activity. The content area holds a
 * NewsHomeFragment, the left menu a LeftMenuFragment in a container built in code, and the
 * secondary (right) menu a user-info fragment. onCreate applies the theme, registers in
 * ActivityStack, inflates the layout and calls initViews, which injects views, sets the toolbar
 * and syncs channels. It then calls setupMenus, starts the update service and forwards push
 * intents. Secondary screens are laid over home by showSecondaryFragment and tracked in
 * currentFragment, which drives the title bar, back handling and recreateContent's rebuild after a
 * theme change.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;
import com.dralelin.news.R;
import com.dralelin.news.activity.ui.ImpoliteHomeActivity;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.ListViewScroller;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.service.update.UpdateService;
import com.dralelin.news.news.service.uploadchannel.UploadChannelService;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.ui.UserInformV3Fragment;

public class NewsHomeActivity extends SlidingActivity{
    /**
     * These tags are how the menu fragments are found again, as onBackPressed does with
     * leftMenuTag to reselect the homepage.
     */
    private String leftMenuTag ="left_menu_tag";
    private String rightMenuTag = "right_menu_tag";
    @InjectView(R.id.seach_fly) FrameLayout mSeachfly;
    @InjectView(R.id.title_tv_home) TextView tv_title;
    @InjectView(R.id.title_img)      ImageView mTitleImg;
    @InjectView(R.id.iv_haspoint)      ImageView iv_haspoint;
    @InjectView(R.id.rl_userbtn) RelativeLayout rl_userbtn;
    @InjectView(R.id.news_user_button) View news_user_button;
    @InjectView(R.id.tb_toolbar) Toolbar toolbar;
    @InjectView(R.id.news_edit_button) ImageView news_edit_button;
    /**
     * Holds the secondary fragment shown over home. null means the home page is showing, and
     * onBackPressed and recreateContent both branch on that.
     */
    public Fragment currentFragment;

    private UserInformV3Fragment userInfoFragment;//用户信息

    private NewsHomeFragment newsHomeFragment;//主页
    private NewsApi statsReporter;
    /**
     * Carries the title's visibility and text across recreateContent and becomes the
     * NewsHomeFragment's arguments. It starts empty, so the first initViews skips the title
     * restore.
     */
    protected Bundle fragmentArgs = new Bundle();
    private View slideMenuView;


    /**
     * Must run after setContentView, because injection searches the current layout. Both onCreate
     * and recreateContent call it, and each call builds a fresh NewsApi.
     */
    private void initViews() {
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        statsReporter = new NewsApi(this,null);
        syncUserChannels();
        // recreateContent stores tv_title.getVisibility(). A stored GONE keeps the title gone,
        // while VISIBLE or INVISIBLE both come back as VISIBLE.
        if(fragmentArgs != null && !fragmentArgs.isEmpty()){
            tv_title.setVisibility(fragmentArgs.getInt("isshowtv") == View.GONE ? View.GONE :View.VISIBLE);
            tv_title.setText(fragmentArgs.getString("tv_text"));
        }
    }

    /**
     * 初始化侧滑菜单栏
     */
    private void setupMenus() {
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setMode(SlidingMenu.LEFT_RIGHT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slideMenuView = View.inflate(getApplicationContext(), R.layout.news_home_slidemenu_layout,null);
        userInfoFragment = new UserInformV3Fragment();
        // The left container gets the literal id 273 so fragment transactions can target it.
        // recreateContent adds its LeftMenuFragment to the same id.
        FrameLayout left = new FrameLayout(this);
        left.setId(273);
        setBehindContentView(left);
        sm.setSecondaryMenu(slideMenuView);
        sm.setOnOpenedListener(new HomeMenuCloseListener(this));
        // commitAllowingStateLoss lets these commits go through even after the activity's state
        // has been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(273,new LeftMenuFragment(),leftMenuTag).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.right_info_lay,userInfoFragment,rightMenuTag).commitAllowingStateLoss();
        // The home fragment is tagged with its simple class name, and getNewsFragment and
        // recreateContent rely on that tag to look it up.
        if(newsHomeFragment == null){
            newsHomeFragment = new NewsHomeFragment();
            newsHomeFragment.setArguments(fragmentArgs);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,newsHomeFragment,newsHomeFragment.getClass().getSimpleName()).commit();
    }
    /**
     * 开启Update服务
     */
    private void startUpdateService() {
        // UpdateService is handed this activity through a static setter before the service is
        // started.
        UpdateService.setActivity(this);
        startService(new Intent(getApplication(),UpdateService.class));
    }
    /**
     * 同步或登录用户频道
     */
    private void syncUserChannels() {
        // Syncing runs only while connected. With no default user id it logs in by default. With a
        // default id and a user id it syncs that user. With a default id but an empty user id it
        // does nothing.
        if(NetworkUtils.isNetConnect(getApplication())){
            if(TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(getApplication()))){//没有签名ID 登陆
                statsReporter.loginDefault(NewsHomeActivity.this);
            }else{
                if(!TextUtils.isEmpty(SettingsPrefs.getUserId(getApplication()))){
                    statsReporter.syncUser(NewsHomeActivity.this);
                }
            }
        }
    }
    /**
     * 改变主题的时候Activity重新生成
     */
    public void recreateContent(){
        if (!SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.news_style_day_theme);
        } else {
            setTheme(R.style.news_style_night_theme);
        }
        // The title is saved before setContentView replaces the views, so that initViews can
        // restore it into the new layout.
        fragmentArgs.putInt("isshowtv",tv_title.getVisibility());
        fragmentArgs.putString("tv_text",tv_title.getText().toString());
        setContentView(R.layout.news_homeactivity_layout);
        initViews();
        getSupportFragmentManager().beginTransaction().add(273,new LeftMenuFragment(),leftMenuTag).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().replace(R.id.right_info_lay,new UserInformV3Fragment(),rightMenuTag).commitAllowingStateLoss();                                       
        newsHomeFragment = new NewsHomeFragment();
        // The old home fragment is found by its tag and its saveState becomes the new fragment's
        // arguments. The lookup happens before the replacing transaction is committed under the
        // same tag.
        fragmentArgs = ((NewsHomeFragment)getSupportFragmentManager().findFragmentByTag(NewsHomeFragment.class.getSimpleName())).saveState();
        newsHomeFragment.setArguments(fragmentArgs);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, newsHomeFragment, newsHomeFragment.getClass().getSimpleName()).commit();
        // The open secondary screen is rebuilt as a new instance with the old instance's
        // arguments. showSecondaryFragment removes the old instance first because currentFragment
        // still points at it.
        if(currentFragment != null){
            Bundle args = currentFragment.getArguments();
            if ( currentFragment instanceof HostDataShowFragment ) {
                HostDataShowFragment containerFragment = new HostDataShowFragment();
                HostDataShowFragment hostFragment = (HostDataShowFragment)getSupportFragmentManager().findFragmentByTag(HostDataShowFragment.class.getSimpleName());
                fragmentArgs = hostFragment.saveState();
                containerFragment.setArguments(args);
                showSecondaryFragment(containerFragment, containerFragment.getClass().getSimpleName());
            }else if(currentFragment instanceof HOTNewsFragment){
                HOTNewsFragment hotNewsFragment = new HOTNewsFragment();
                hotNewsFragment.setArguments(args);
                showSecondaryFragment(hotNewsFragment, hotNewsFragment.getClass().getSimpleName());
            }else if(currentFragment instanceof ExpertShowFragment){
                ExpertShowFragment expertShowFragment = new ExpertShowFragment();
                ExpertShowFragment oldExpertFragment = (ExpertShowFragment)getSupportFragmentManager().findFragmentByTag(ExpertShowFragment.class.getSimpleName());
                fragmentArgs = oldExpertFragment.saveState();
                expertShowFragment.setArguments(args);
                showSecondaryFragment(expertShowFragment, expertShowFragment.getClass().getSimpleName());
            }
            // A secondary screen shows the text title and hides the search box and logo; the home
            // page shows the reverse.
            mSeachfly.setVisibility(View.INVISIBLE);
            mTitleImg.setVisibility(View.GONE);
            tv_title.setVisibility(View.VISIBLE);
        }else{
            mSeachfly.setVisibility(View.VISIBLE);
            mTitleImg.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.GONE);
        }
    }


    public void removeFragment(Fragment fragment){
        getSupportFragmentManager().beginTransaction().remove
        (fragment).commitAllowingStateLoss();
    }

    /**
     * A previous secondary fragment is removed unless it is the home fragment. Passing null or a
     * NewsHomeFragment only restores the home title bar and adds nothing.
     */
    public void showSecondaryFragment(final Fragment fragment,String tag) {
        if (currentFragment != null && !NewsHomeFragment.class.isInstance(currentFragment)){
            removeFragment(currentFragment);
        }
        if (NewsHomeFragment.class.isInstance(fragment) || fragment == null){
            // 重新显示主页面，所以将相应的引用置空
            currentFragment = null;
            mSeachfly.setVisibility(View.VISIBLE);
            mTitleImg.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.INVISIBLE);
        }else {
            // The add runs 300 ms later through HomeFragmentAddRunnable. currentFragment is set at
            // once, so back presses and recreateContent see it before it is attached.
            new Handler().postDelayed(new HomeFragmentAddRunnable(this,fragment,tag), 300);
            currentFragment = fragment;
        }
    }

    public void showTitle(String title){
        mSeachfly.setVisibility(View.INVISIBLE);
        mTitleImg.setVisibility(View.GONE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(title);
    }

    /**
     * 获取当前显示的Fragment
     * @return 当前显示的Fragment
     */
    public NewsFragment getNewsFragment(){
        // Looks up the home fragment by tag and returns the tab fragment it reports as current.
        return ((NewsHomeFragment)getSupportFragmentManager().findFragmentByTag(NewsHomeFragment.class.getSimpleName())).currentFragment();
    }
    /**
     * Returns null while no hot-news fragment is added under its class-name tag.
     */
    public HOTNewsFragment getHotNewsFragment(){
        return (HOTNewsFragment)getSupportFragmentManager().findFragmentByTag(HOTNewsFragment.class.getSimpleName());
    }

    @OnClick({R.id.title_img,R.id.title_tv_home,R.id.tb_toolbar})
    public void clickScrollToTitle (View view){//调用listview的scrollToTop(),让Listview滚动到头部
        // The list to scroll is chosen in order: a standalone hot-news screen first, then the
        // hot-news list inside the host-data screen, and otherwise the home page's current news
        // list. The click is reported after any of the three branches.
        if(getHotNewsFragment() != null ){
            ListViewScroller.scrollToTop(getHotNewsFragment().getRefreshListView().getRefreshableView());
        }else if(getHostDataShowFragment() != null && getHostHotNewsFragment() != null ){
            ListViewScroller.scrollToTop(getHostHotNewsFragment().getRefreshListView().getRefreshableView());
        }else{
            ListViewScroller.scrollToTop(getNewsFragment().getListView().getRefreshableView());
        }
        statsReporter.reportClick(1,5,1);
    }
    public HostDataShowFragment getHostDataShowFragment(){
        return (HostDataShowFragment)getSupportFragmentManager().findFragmentByTag(HostDataShowFragment.class.getSimpleName());
    }

    public HOTNewsFragment getHostHotNewsFragment(){
        // Dereferences the tag lookup directly, so it needs a HostDataShowFragment to be present.
        // clickScrollToTitle checks that first, and && keeps the order.
        return ((HostDataShowFragment)getSupportFragmentManager().findFragmentByTag(HostDataShowFragment.class.getSimpleName())).getHotNewsFragment();
    }

    /**
     * getUserButton and getNewsUserButton return the same news_user_button view.
     */
    public View getUserButton() {
        return news_user_button;
    }

    public View getNewsUserButton() {
        return news_user_button;
    }

    public RelativeLayout getRlUserbtn() {
        return rl_userbtn;
    }

    public void hideKey(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public ImageView getIvHaspoint() {
        return iv_haspoint;
    }

    @OnClick(R.id.news_user_button)
    public void userButton(){
        // Hides the keyboard using the user button's window token. It then opens the secondary
        // menu of the NewsHomeActivity that ActivityStack finds by simple class name.
        hideKey(getUserButton());
        NewsHomeActivity homeActivity = (NewsHomeActivity)ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName());
        SlidingMenu slidingMenu  = homeActivity.getSlidingMenu();
        slidingMenu.showSecondaryMenu();
    }
    /*****************************开启搜索**********************************************/
    @OnClick(R.id.seach_fly)
    public void searchButton(){
        startActivity(new Intent(this,NewSearchActivity.class));
        overridePendingTransition(R.anim.none_animation, R.anim.none_animation);
    }
    @OnClick({R.id.open_left_menu,R.id.iv_addlayout})
    public void openLeftMenu() {
        // Opening the left menu also reports the click and hides the iv_haspoint indicator.
        getSlidingMenu().showMenu();
        statsReporter.reportClick(1,4,1);
        iv_haspoint.setVisibility(View.GONE);
    }

    public ImageView getNewsEditButton(){
        return news_edit_button;
    }


    @Override
    public void onBackPressed() {
        // An open menu closes first. Otherwise an open secondary screen is removed and the home
        // title bar restored. Only on the plain home page does the two-press exit apply.
        if(getSlidingMenu() != null && getSlidingMenu().isMenuShowing()){
            getSlidingMenu().showContent();
        }else{
            if (currentFragment != null  ) {
                removeFragment(currentFragment);
                currentFragment = null;
                news_edit_button.setVisibility(View.GONE);
                mSeachfly.setVisibility(View.VISIBLE);
                mTitleImg.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.INVISIBLE);
                Fragment leftFragment = getSupportFragmentManager().findFragmentByTag(leftMenuTag);
                // Points the left menu's selection back at the homepage so it matches the now
                // visible home page.
                if(leftFragment != null && leftFragment instanceof LeftMenuFragment){
                    ((LeftMenuFragment) leftFragment).selectHomepage();
                }
            } else if (!exitPending){
                // The first press shows a toast, sets exitPending and posts exitRunnable for 2000
                // ms later.
                Toast.makeText(getApplication(), R.string.exit_tips, Toast.LENGTH_SHORT).show();
                exitPending = true;
                handler.postDelayed(exitRunnable, 2000);
            } else{
                // A press while exitPending is true cancels the pending runnable, starts
                // UploadChannelService with type 19, and then lets the activity finish.
                handler.removeCallbacks(exitRunnable);
                Intent temp = new Intent();
                temp.setClass(getApplication(), UploadChannelService.class);
                temp.putExtra("type",19);
                startService(temp);
                super.onBackPressed();
            }
        }
    }
    /**
     * Set by the first back press. While it is true, the next back press takes the exit branch.
     */
    boolean exitPending = false;
    /**
     * The same Handler both posts and removes exitRunnable, so the removeCallbacks in
     * onBackPressed matches the earlier post.
     */
    private Handler handler = new Handler();
    private Runnable exitRunnable = new HomeInputResetRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate and before setContentView, so the inflated
        // layout uses it.
        if(SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.news_style_night_theme);
        } else {
            setTheme(R.style.news_style_day_theme);
        }
        // Registered so that userButton can find this activity through ActivityStack. onDestroy
        // finishes it there again.
        ActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.news_homeactivity_layout);
        initViews();
        setupMenus();
        SettingsPrefs.setReloadChannel(getApplication(), true);
        startUpdateService();
        // For push launches the news type picks the target. 1 opens NewsDetailActivity with id,
        // type, channel and original id. 2 opens ImageActivity with the same extras plus the
        // serialized "news". 3 opens VideoActivity with every extra. 5 opens ImpoliteHomeActivity.
        // Any other value, including the default 0, opens nothing.
        if(getIntent().getBooleanExtra("ispush",false)){
            int newsType = getIntent().getIntExtra(NewsItem.newsTypeKey, 0);
            switch (newsType){
                case 1:
                    Intent intent1 = new Intent(this, NewsDetailActivity.class);
                    intent1.putExtra(NewsItem.newsIdKey, getIntent().getStringExtra(NewsItem.newsIdKey));
                    intent1.putExtra(NewsItem.newsTypeKey, getIntent().getIntExtra(NewsItem.newsTypeKey, 0));
                    intent1.putExtra(NewsItem.channelTypeKey, getIntent().getIntExtra(NewsItem.channelTypeKey,0));
                    intent1.putExtra(NewsItem.originalNewsIdKey, getIntent().getStringExtra(NewsItem.originalNewsIdKey));
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(this, ImageActivity.class);
                    intent2.putExtra(NewsItem.newsIdKey, getIntent().getStringExtra(NewsItem.newsIdKey));
                    intent2.putExtra(NewsItem.newsTypeKey, getIntent().getIntExtra(NewsItem.newsTypeKey, 0));
                    intent2.putExtra(NewsItem.channelTypeKey, getIntent().getIntExtra(NewsItem.channelTypeKey,0));
                    intent2.putExtra(NewsItem.originalNewsIdKey, getIntent().getStringExtra(NewsItem.originalNewsIdKey));
                    intent2.putExtra("news", getIntent().getSerializableExtra("news"));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(this, VideoActivity.class);
                    // Copies all of this intent's extras, "ispush" included.
                    intent3.putExtras(getIntent().getExtras());
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent3);
                    break;
                case 5:
                    Intent intent5 = new Intent(this, ImpoliteHomeActivity.class);
                    intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent5.putExtra(NewsItem.newsTypeKey, newsType);
                    startActivity(intent5);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // newsHomeFragment was set by setupMenus or recreateContent and is told to unregister its
        // receiver.
        newsHomeFragment.unregisterReceiver();
        ActivityStack.getInstance().finishActivity(this);
        ButterKnife.reset(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu keys are consumed and return true, while any other key returns the
        // superclass result. The menu key opens the primary menu when neither menu is showing and
        // otherwise returns to the content.
        boolean ret = true;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBackPressed();
        }else if(keyCode == KeyEvent.KEYCODE_MENU ){
            if(!getSlidingMenu().isSecondaryMenuShowing() && ! getSlidingMenu().isMenuShowing()){
                getSlidingMenu().showMenu(true);
            }else{
                getSlidingMenu().showContent(true);
            }
        }else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
