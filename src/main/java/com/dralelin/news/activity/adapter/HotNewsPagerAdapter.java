/*
 * Pages hot-news tabs. The fragments handed to setFragments serve only as argument carriers:
 * getItem builds a new HOTNewsFragment from their name, searchType and channelType arguments plus
 * the position.
 */
package com.dralelin.news.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.dralelin.news.news.ui.HOTNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class HotNewsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public HotNewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getChannelType(int position) {
        return fragments.get(position).getArguments().getInt("channelType");
    }

    public void setFragments(List<Fragment> fragments) {
        // The caller's list is copied, so later edits to it do not reach the pager until
        // setFragments is called again.
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public int getSearchType(int position) {
        return fragments.get(position).getArguments().getInt("searchType");
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each stored fragment needs a name argument; without one, getPageTitle returns null and
        // toString throws here.
        return HOTNewsFragment.newInstance(getPageTitle(position).toString(), getSearchType(position),getChannelType(position), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        System.out.println("==========name===========" + fragments.get(position).getArguments().getString("name"));
        return fragments.get(position).getArguments().getString("name");
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager destroy and rebuild every page after each
        // notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
