/*
 * Shows a tab strip over a pager whose pages are built from a channel list fetched for the current
 * user. onViewCreated sets the title when the host is a NewsHomeActivity, wires adapter, pager and
 * strip together, then starts the channel request with either the stored user id or the default
 * one. handleResult later swaps the adapter's pages and refreshes the strip, and saveState records
 * the pager position in a bundle the fragment keeps across calls.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.HotNewsPagerAdapter;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ChannelInfo;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ViewPagerUtils;
import com.dralelin.news.common.view.PagerSlidingTabStrip;
import com.dralelin.news.request.NewsApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据秀 / 每周评述: one HOTNewsFragment tab per channel of the user, each listing the page's
 * "searchType" within that channel. The channel list comes back through HostDataShowHandler as 203.
 */
public class HostDataShowFragment extends Fragment {

    PagerSlidingTabStrip tabs;
    ViewPager mViewPager;

    private HotNewsPagerAdapter adapter;
    private NewsApi channelLoader;
    protected Bundle savedState = new Bundle();

    /**
     * Only the pager index is added, under "Currentitem"; before onCreateView has run the bundle
     * comes back unchanged.
     */
    public Bundle saveState() {
        if (mViewPager != null) {
            savedState.putInt("Currentitem", mViewPager.getCurrentItem());
        }
        return savedState;
    }

    public HOTNewsFragment getHotNewsFragment() {
        return (HOTNewsFragment) ViewPagerUtils.getCurrentFragment(mViewPager);
    }

    public void handleResult(Message message) {
        // message.obj must be a List of ChannelInfo; a null list still reaches setFragments, as an
        // empty page list.
        List channels = (List) message.obj;
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                ChannelInfo info = (ChannelInfo) channels.get(i);
                Fragment fragment = new Fragment();
                Bundle bundle = new Bundle();
                bundle.putString("name", info.getChannelName());
                // Every page gets the same searchType, read from this fragment's own arguments,
                // which must therefore be set before results arrive.
                bundle.putInt("searchType", getArguments().getInt("searchType"));
                bundle.putInt("channelType", info.getChannelType());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        adapter.setFragments(fragments);
        // The strip is refreshed after the adapter changes so that its tabs match the new pages.
        tabs.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters are not taken from the
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.host_expert_list_layout, null);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.expert_tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.expert_view_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof NewsHomeActivity) {
            ((NewsHomeActivity) getActivity()).showTitle(getArguments().getString("name"));
        }
        adapter = new HotNewsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        tabs.setViewPager(mViewPager);
        channelLoader = new NewsApi(getActivity(), new HostDataShowHandler(this));
        String userId = SettingsPrefs.getUserId(NewsApplication.getInstance());
        // TextUtils.isEmpty also covers null, so a missing stored id falls back to the default id
        // before the request is sent.
        if (TextUtils.isEmpty(userId)) {
            userId = SettingsPrefs.getDefaultUserId(NewsApplication.getInstance());
        }
        channelLoader.loadNewsById(userId);
    }
}
