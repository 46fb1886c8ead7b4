/*
 * Pages news tabs by building a new NewsFragment for each position from a stored fragment's title,
 * type and loadnet arguments. The stored fragments therefore carry only configuration.
 */
package com.dralelin.news.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.dralelin.news.news.ui.NewsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public NewsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public int getType(int position) {
        // getInt yields 0 when the fragment has no type argument.
        return fragments.get(position).getArguments().getInt("type");
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public boolean isLoadNet(int position) {
        // A fragment without a loadnet argument is treated as false.
        return fragments.get(position).getArguments().getBoolean("loadnet", false);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return NewsFragment.newInstance(position, getPageTitle(position).toString(), getType(position), isLoadNet(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getArguments().getString("title");
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is rebuilt after each data change, because no existing page is ever reported
        // as kept.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

}
