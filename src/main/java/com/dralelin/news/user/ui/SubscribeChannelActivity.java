/*
 * Lets the user arrange news channels in two grids. Tapping a channel in one grid adds it to the
 * other, and a snapshot of the tapped cell is animated on an overlay above the window. Loading
 * starts through UserRequester, and the chosen list is reported with NewsApi; both get the same
 * SubscribeChannelHandler. The isNewsInto, intoType, enterType and isShow extras decide which
 * buttons appear and where leaving leads: back to the caller, to NewsHomeActivity, or to
 * SetAvatarActivity.
 */
package com.dralelin.news.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.ChannelDragGrid;
import com.dralelin.news.common.view.ChannelOtherGridView;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.news.ui.HostDataShowFragment;
import com.dralelin.news.news.ui.NewsHomeActivity;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.user.account.UserRequester;
import com.dralelin.news.user.adapter.ChannelOtherAdapter;
import com.dralelin.news.user.adapter.ChannelSelectAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubscribeChannelActivity extends BaseListActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ReloadListener {
    public static boolean channelsChanged = false;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private int enterType;
    private UserRequester accountController;
    private NewsApi channelStorage;
    ProgressHUD loadingDialog;
    /**
     * originalChannels starts as an empty list while the other three start null. onDestroy clears
     * and nulls the chosen, user and other lists.
     */
    public List userChannels, chosenChannels, originalChannels = new ArrayList(), otherChannels;
    ChannelSelectAdapter userChoiceAdapter;
    ChannelOtherAdapter otherAdapter;
    ChannelDragGrid userChoiceGrid;
    ChannelOtherGridView otherChannelGrid;
    /**
     * While true, onItemClick ignores every grid tap.
     */
    boolean blockClicks = false;
    Handler handler = new SubscribeChannelHandler(this);
    LoadTipsView loadTipsView;
    Map channelMap;
    boolean isNewsInto;
    boolean channelsLoaded;
    /**
     * 从哪个界面进入频道编辑界面：1：数据秀，2：每周评述，55：注册完后引导频道编辑界面
     */
    private int intoType=0;
    List allChannels;

    /**
     * Places the child in the overlay by using its window coordinates as left and top margins. The
     * child must not already have a parent, since addView throws otherwise. Example: {120, 340}
     * puts it 120 px right and 340 px down.
     */
    private View addViewAtPosition(ViewGroup overlayLayout, View child, int[] dragLoc) {
        int x = dragLoc[0];
        int y = dragLoc[1];
        overlayLayout.addView(child);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        child.setLayoutParams(lp);
        return child;
    }

    final void animateChannelMove(View originalView, int[] initLocs, int[] actualLocs,
                                  ChannelInfo info, GridView toView) {
        // destInitLocs only places the view in the overlay. The animation then runs from initLocs
        // to actualLocs, read as pixel offsets from that placement.
        int[] destInitLocs = new int[2];
        originalView.getLocationInWindow(destInitLocs);
        ViewGroup overlayLayout = addOverlayLayout();
        View copy = addViewAtPosition(overlayLayout, originalView, destInitLocs);
        TranslateAnimation translateAnim = new TranslateAnimation(
                initLocs[0], actualLocs[0],
                initLocs[1], actualLocs[1]);
        translateAnim.setDuration(300);
        AnimationSet translateAndFade = new AnimationSet(true);
        // With fillAfter false the view does not keep its end position.
        // SubscribeChannelAnimationListener receives the overlay, the animated view and the target
        // grid.
        translateAndFade.setFillAfter(false);
        translateAndFade.addAnimation(translateAnim);
        copy.startAnimation(translateAndFade);
        translateAndFade.setAnimationListener(new SubscribeChannelAnimationListener(this, overlayLayout, copy, toView));
    }

    private ImageView createViewSnapshot(View view) {
        // The stale cache is destroyed so the snapshot shows the cell as it is now. The bitmap is
        // copied before caching is disabled, because disabling releases the cached bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        ImageView snapshot = new ImageView(this);
        snapshot.setImageBitmap(cache);
        return snapshot;
    }

    /**
     * 初始化
     */
    private void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back_btn);
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        loadTipsView.setOnReloadDataListener(this);
        Button next = (Button) findViewById(R.id.ok_btn);

        // Entered from the news screen, only back is shown; otherwise a "下一步" button saves through
        // onClick. intoType 55 and the isShow extra also show back.
        if (isNewsInto) {
            next.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        } else {
            next.setText("下一步");
            next.setVisibility(View.VISIBLE);
            next.setOnClickListener(this);
        }
        if (intoType == 55) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }

        userChoiceGrid = (ChannelDragGrid) findViewById(R.id.gv_user_choice_channel);
        otherChannelGrid = (ChannelOtherGridView) findViewById(R.id.gv_user_other_channel);

        userChoiceGrid.setOnItemClickListener(this);
        otherChannelGrid.setOnItemClickListener(this);
        boolean show = getIntent().getBooleanExtra("isShow",false);
        if (show) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(this);
        }
        setListener(new SubscribeChannelCallback(this));

    }

    /**
     * Also called by reloadData when the tips view asks for a reload. isNewsInto is passed to the
     * loader.
     */
    private void loadChannels() {
        accountController.startBackgroundTask(this, isNewsInto);
    }

    private void saveChannelChanges() {

        if (userChoiceAdapter != null) {
            // Uses the adapter's current list when there is one; otherwise keeps userChannels, or
            // an empty list, so reportFavorites never gets null.
            userChannels = userChoiceAdapter.getChannels();
        }
        if (userChannels == null) {
            userChannels = new ArrayList();
        }
        channelStorage.reportFavorites(userChannels);

        // 保存安装包渠道类型
        int channelType = NewsApplication.getInstance().readChannelCodeFromMetaData();
        // A zero channel code is not stored, so any package channel type saved earlier stays in
        // place.
        if (channelType != 0) {
            SettingsPrefs.setPakegeChannelType(this, channelType);
        }
    }


    /**
     * Compares the chosen grid with originalChannels by size, then by channel name at each
     * position. Example: [Tech, Sports] against [Sports, Tech] counts as a change; with no adapter
     * yet there is no change.
     */
    private boolean hasChannelChanged() {
        boolean hasChange = false;
        if (userChoiceAdapter == null) {
            return hasChange;
        }
        List newChanaels = userChoiceAdapter.getChannels();
        if (newChanaels.size() != originalChannels.size()) {
            hasChange = true;
        } else if (newChanaels.size() != 0 && originalChannels.size() != 0) {
            for (int i = 0; i < originalChannels.size(); i++) {
                if (!((ChannelInfo) newChanaels.get(i)).getChannelName().equals(((ChannelInfo) originalChannels.get(i)).getChannelName())) {
                    hasChange = true;
                    break;
                }
            }
        }

        return hasChange;
    }

    /**
     * 保存成功，跳转页面
     */
    final void finishAndNavigate() {
        SettingsPrefs.setFirstStart(getApplication(), true);
        // enterType 1 to 8 returns RESULT_OK to the caller. Any other value, including the default
        // 0, opens NewsHomeActivity.
        switch (enterType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                startActivity(new Intent(getApplication(), NewsHomeActivity.class));
                finish();
                break;
        }
        // For intoType 1 or 2, a HostDataShowFragment with fixed search and channel types is shown
        // on the NewsHomeActivity, which is found in ActivityStack by its simple class name.
        if (intoType == 1) {//数据秀
            HostDataShowFragment fragment = new HostDataShowFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", "数据秀");
            bundle.putInt("searchType", 3);
            bundle.putInt("channelType", 8);
            fragment.setArguments(bundle);
            ((NewsHomeActivity) ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName())).showSecondaryFragment(fragment, fragment.getClass().getSimpleName());
        } else if (intoType == 2) {//周评述
            HostDataShowFragment fragment = new HostDataShowFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", "每周评述");
            bundle.putInt("searchType", 4);
            bundle.putInt("channelType", 9);
            fragment.setArguments(bundle);
            ((NewsHomeActivity) ActivityStack.getInstance().findActivityByClassName(NewsHomeActivity.class.getSimpleName())).showSecondaryFragment(fragment, fragment.getClass().getSimpleName());
        }
    }

    private ViewGroup addOverlayLayout() {
        // Adds a full-size LinearLayout to the window's decor view so that an animated view can
        // cross both grids. The same layout is passed to the animation listener.
        ViewGroup decor = (ViewGroup) getWindow().getDecorView();
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(params);
        decor.addView(ll);
        return ll;
    }

    /***
     * 未进入过频道显示界面时，先保存频道选择信息；否则直接结束当前界面
     */
    @Override
    public void onBackPressed() {

        // The first back press while the first-start flag is unset sets the flag and saves the
        // channels instead of leaving. Once the flag is set, back leaves through finishAndProceed.
        if (!SettingsPrefs.isFirstStart(getApplication())) {
            SettingsPrefs.setFirstStart(getApplication(), true);
            saveChannelChanges();
        } else {
            finishAndProceed();
        }
    }

    /**
     * finish runs first. intoType 55 then also opens SetAvatarActivity with enterType, and
     * isNewsInto returns before the second finish call.
     */
    protected void finishAndProceed() {
        finish();
        //55表示新用户注册之后进入该界面，跳转到设置头像页面
        if (intoType == 55) {
            Intent intent = new Intent(getApplication(), SetAvatarActivity.class);
            intent.putExtra("enterType", enterType);
            startActivity(intent);

        } else if (isNewsInto) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // When there are changes, back saves instead of leaving. intoType 55 is the
                // exception and always leaves toward the avatar page.
                if (hasChannelChanged() && (intoType != 55)) {
                    saveChannelChanges();
                } else {
                    finishAndProceed();
                }
                break;
            case R.id.ok_btn:
                // Only the ok button shows a HUD while the save is reported.
                loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_info_submit);
                saveChannelChanges();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(SubscribeChannelActivity.this)) {
            setTheme(R.style.sub_style_night_theme);
        } else {
            setTheme(R.style.sub_style_day_theme);
        }
        setContentView(R.layout.user_register_set_channel_layout);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        // isNewsInto and intoType must be read before initViews, which uses them to choose the
        // visible buttons.
        isNewsInto = getIntent().getBooleanExtra("isNewsInto", false);
        intoType = getIntent().getIntExtra("intoType",0);
        initViews();
        enterType = getIntent().getIntExtra("enterType", 0);
        accountController = new UserRequester(this, handler);
        channelStorage = new NewsApi(this, handler);
        loadChannels();
    }

    @Override
    protected void onDestroy() {
        if (chosenChannels != null) {
            chosenChannels.clear();
            chosenChannels = null;
        }
        if (userChannels != null) {
            userChannels.clear();
            userChannels = null;
        }
        if (otherChannels != null) {
            otherChannels.clear();
            otherChannels = null;
        }

        super.onDestroy();
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (!blockClicks) {
            switch (parent.getId()) {
                case R.id.gv_user_choice_channel:
                    // A tapped chosen channel is added to the other adapter at once, with its
                    // footer hidden. The animation step is posted 50 ms later with the snapshot,
                    // start location, channel and position.
                    ImageView imageCopy = createViewSnapshot(view);
                    if (imageCopy != null)
                    {
                        TextView channelButton = (TextView) view.findViewById((R.id.channel_name_tv));
                        int[] startInitLocs = new int[2];
                        channelButton.getLocationInWindow(startInitLocs);
                        final ChannelInfo info =
                                ((ChannelSelectAdapter) parent.getAdapter()).getChannel(position);
                        otherAdapter.setShowFooter(false);
                        otherAdapter.addChannel(info);
                        Handler handler = new Handler();
                        Runnable runner = new SubscribeChannelAddRunnable(this, imageCopy, startInitLocs, info,position);
                        handler.postDelayed(runner, 50);
                    }
                    break;
                case R.id.gv_user_other_channel:
                    imageCopy = createViewSnapshot(view);
                    // The same steps in reverse: a channel from the other grid goes into the
                    // chosen adapter, and SubscribeChannelRemoveRunnable gets the same data after
                    // 50 ms.
                    if (imageCopy != null) {
                        TextView channelButton = (TextView) view.findViewById((R.id.channel_name_tv));
                        int[] startInitLocs = new int[2];
                        channelButton.getLocationInWindow(startInitLocs);
                        final ChannelInfo info =
                                ((ChannelOtherAdapter) parent.getAdapter()).getChannel(position);
                        userChoiceAdapter.setShowFooter(false);
                        userChoiceAdapter.addChannel(info);
                        Handler handler = new Handler();
                        Runnable runner = new SubscribeChannelRemoveRunnable(this, imageCopy, startInitLocs, info, position);
                        handler.postDelayed(runner, 50);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves channel changes here before the default key handling runs, which can
        // also reach onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveChannelChanges();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void reloadData() {
        loadChannels();
    }

}
