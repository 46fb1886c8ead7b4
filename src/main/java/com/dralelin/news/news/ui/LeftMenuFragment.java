/*
 * Drives the side menu. Each row click tints that row with a color chosen by its tag and schedules
 * LeftMenuOpenRunnable after one second. It then asks the host NewsHomeActivity to show that row's
 * fragment, with a title, searchType and channelType in its arguments; the home row passes nulls
 * instead. When the app metadata yields a channel value, the special column row is revealed and
 * the hot row is moved under it. The user profile is then either loaded through NewsApi or read
 * from the "user" preferences. handleUserInfo shows the profile in the expert labels and caches
 * it, and the special column fragment is built from the nickName, channelType and userId it reads
 * back.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.UserInfoResponse;
import com.dralelin.news.request.NewsApi;

/**
 * @ClassName: LeftMenuFragment
 * @Description:侧边栏布局
 */
public class LeftMenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Last fragment built by a hot, funny, date or week click, with its arguments held in bundle.
     */
    Fragment currentFragment;
    Bundle bundle;

    /**
     * Last user profile received; its fields are also cached in the "user" preferences.
     */
    UserInfoResponse expert;
    private NewsApi commentService;
    private LeftMenuHandler handler = new LeftMenuHandler(this);

    /**
     * Parent of the menu rows; highlightMenuItem clears the background of every child here.
     */
    @InjectView(R.id.rl_left_menu)
    RelativeLayout rl_left_menu;
    @InjectView(R.id.rl_funny)
    View rl_funny;
    @InjectView(R.id.rl_date)
    View rl_date;
    @InjectView(R.id.rl_homepage)
    View homepage;
    @InjectView(R.id.rl_week)
    View rl_week;
    @InjectView(R.id.rl_hot)
    View rl_hot;
    @InjectView(R.id.rl_specialcolumn)
    View rl_specialcolumn;
    @InjectView(R.id.tv_experts)
    TextView tv_experts;
    @InjectView(R.id.tv_expertstype)
    TextView tv_expertstype;
    @InjectView(R.id.homeavatar_lay)
    RelativeLayout rel_home;
    @InjectView(R.id.exavatar_lay)
    RelativeLayout rel_ex;

    /**
     * Only recolors the home row; it does not switch fragments.
     */
    public void selectHomepage() {
        highlightMenuItem(homepage);
    }

    /**
     * Fills the expert labels. A UserInfoResponse with what 230 is shown and cached in the "user"
     * preferences, and one with any other what changes nothing here. A null message or any other
     * obj falls back to the cached values, which are empty strings when nothing was saved.
     * Afterwards nickName, userId and channelType are reloaded from preferences, and each is kept
     * unchanged when its stored value is empty.
     */
    public void handleUserInfo(Message what) {
        SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        if (null != what && what.obj instanceof UserInfoResponse) {
            expert = (UserInfoResponse) what.obj;
            if (expert != null && what.what == 230) {
                tv_experts.setText(expert.getNickName() + "专栏");
                tv_expertstype.setText("巨细热点" + expert.getChannelName() + "行业专家");
                // 获得SharedPreferences.Editor对象
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                // 把取到的值添加到editor对象
                editor.putString("userId", expert.getUserId());
                editor.putString("nickName", expert.getNickName());
                editor.putString("channelType", expert.getChannelType());
                editor.putString("channelName", expert.getChannelName());
                editor.commit();
            }
        } else {
            String nickName = mSharedPreferences.getString("nickName", "");
            String channelName = mSharedPreferences.getString("channelName", "");
            tv_experts.setText(nickName + "专栏");
            tv_expertstype.setText("巨细热点" + channelName + "行业专家");
        }

        // channelType is stored as a string and must parse as an integer here.
        if (!TextUtils.isEmpty(mSharedPreferences.getString("channelType", "")))
            channelType = Integer.parseInt(mSharedPreferences.getString("channelType", ""));
        if (!TextUtils.isEmpty(mSharedPreferences.getString("nickName", "")))
            nickName = mSharedPreferences.getString("nickName", "");
        if (!TextUtils.isEmpty(mSharedPreferences.getString("userId", "")))
            userId = mSharedPreferences.getString("userId", "");
    }

    private int channelType = 0;
    private String nickName, userId;

    /**
     * Highlights the row, schedules LeftMenuOpenRunnable one second later on a handler bound to
     * the calling thread, and asks NewsHomeActivity to show the row's fragment; the host activity
     * must be a NewsHomeActivity.
     */
    public void onMenuItemClick(View view) {
        highlightMenuItem(view);  //更改颜色
        // 1s后执行任务
        new Handler().postDelayed(new LeftMenuOpenRunnable(this), 1000);

        switch (view.getId()) {
            case R.id.rl_homepage:
                ((NewsHomeActivity) getActivity()).getNewsEditButton().setVisibility(View.GONE);
                ((NewsHomeActivity) getActivity()).showSecondaryFragment(null, null);
                break;
            case R.id.rl_specialcolumn:
                // This is a local variable, so the currentFragment field keeps its previous value.
                // nickName, userId and channelType are the values last read by handleUserInfo, or
                // null, null and 0 before any load.
                ExpertShowFragment currentFragment = ExpertShowFragment.newInstance(nickName, channelType, userId);
                ((NewsHomeActivity) getActivity()).showSecondaryFragment(currentFragment, currentFragment.getClass().getSimpleName());
                break;
            // Each row pairs a title with a searchType and channelType: hot 1 and 5, funny 2 and
            // 6, date 3 and 8, week 4 and 9.
            case R.id.rl_hot:
                this.currentFragment = new HOTNewsFragment();
                bundle = new Bundle();
                bundle.putString("name", "热点君");
                bundle.putInt("searchType", 1);
                bundle.putInt("channelType", 5);
                this.currentFragment.setArguments(bundle);
                ((NewsHomeActivity) getActivity()).showSecondaryFragment(this.currentFragment, this.currentFragment.getClass().getSimpleName());
                break;
            case R.id.rl_funny:
                this.currentFragment = new HOTNewsFragment();
                bundle = new Bundle();
                bundle.putString("name", "二姐吐槽");
                bundle.putInt("searchType", 2);
                bundle.putInt("channelType", 6);
                this.currentFragment.setArguments(bundle);
                ((NewsHomeActivity) getActivity()).showSecondaryFragment(this.currentFragment, this.currentFragment.getClass().getSimpleName());
                break;
            case R.id.rl_date:
                this.currentFragment = new HostDataShowFragment();
                bundle = new Bundle();
                bundle.putString("name", "数据秀");
                bundle.putInt("searchType", 3);
                bundle.putInt("channelType", 8);
                this.currentFragment.setArguments(bundle);
                ((NewsHomeActivity) getActivity()).showSecondaryFragment(this.currentFragment, this.currentFragment.getClass().getSimpleName());
                break;
            case R.id.rl_week:
                this.currentFragment = new HostDataShowFragment();
                bundle = new Bundle();
                bundle.putString("name", "每周评述");
                bundle.putInt("searchType", 4);
                bundle.putInt("channelType", 9);
                this.currentFragment.setArguments(bundle);
                ((NewsHomeActivity) getActivity()).showSecondaryFragment(this.currentFragment, this.currentFragment.getClass().getSimpleName());
                break;
            default:
                break;
        }
    }

    /**
     * Highlight colors indexed by a row's tag, so tags must be 0 to 5; for example, tag "3"
     * selects #1090d5.
     */
    String[] menuColors = {"#f04430", "#90b715", "#e50d54", "#1090d5", "#47c1a8", "#fe9104"};

    public void highlightMenuItem(View v) {
        // The tag is parsed as an int from its string form, so every row passed here needs a
        // numeric tag.
        int colorTagId = Integer.parseInt(v.getTag() + "");
        //设置所有条目透明色
        for (int i = 0; i < rl_left_menu.getChildCount(); i++) {
            rl_left_menu.getChildAt(i).setBackgroundColor(Color.parseColor("#00ffffff"));
        }
        //给点击的一项设置背景色，透明度
        v.setBackgroundColor(Color.parseColor(menuColors[colorTagId]));
        // Alpha 30 of 255 leaves the color at about 12 percent opacity, a light tint.
        v.getBackground().setAlpha(30);
    }

    @Override
    public void onClick(View view) {
        onMenuItemClick(view);
    }

    /**
     * Inflates without a parent, injects the views and wires all six rows, then highlights the
     * home row as the initial selection.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_of_left_menu_content, null);
        ButterKnife.inject(this, view);
        rl_funny.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        homepage.setOnClickListener(this);
        rl_week.setOnClickListener(this);
        rl_hot.setOnClickListener(this);
        rl_specialcolumn.setOnClickListener(this);
        highlightMenuItem(homepage);
        return view;
    }

    /**
     * Set to true only when the app metadata provides a channel value.
     */
    private boolean isLoggedIn = false;

    /**
     * Runs after onCreateView, so the injected views exist. The special column row appears only
     * when readChannelFromMetaData returns a value.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rl_funny.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        homepage.setOnClickListener(this);
        rl_week.setOnClickListener(this);
        rl_hot.setOnClickListener(this);
        if (NewsApplication.getInstance().readChannelFromMetaData() != null) {
            rl_specialcolumn.setVisibility(View.VISIBLE);
            //重新布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_hot.getLayoutParams();
            // Places the hot row under the special column row, which is now visible.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_specialcolumn);
            rl_hot.setLayoutParams(layoutParams);

            commentService = new NewsApi(getActivity(), handler);
            SharedPreferences mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
            // A network load happens when no userId is cached or the cached one differs from the
            // channel value. When they match, handleUserInfo(null) fills the labels from
            // preferences; for example, a cached "42" with channel "42" skips the request.
            if (TextUtils.isEmpty(mSharedPreferences.getString("userId", ""))) {
                commentService.loadUser(NewsApplication.getInstance().readChannelFromMetaData());
            } else {
                if (!mSharedPreferences.getString("userId", "").equals(NewsApplication.getInstance().readChannelFromMetaData())) {
                    commentService.loadUser(NewsApplication.getInstance().readChannelFromMetaData());
                } else {
                    handleUserInfo(null);
                }
            }
            isLoggedIn = true;
        } else {
            isLoggedIn = false;
        }
    }
}
