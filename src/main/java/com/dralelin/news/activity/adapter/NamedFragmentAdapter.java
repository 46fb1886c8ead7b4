/*
 * Pages a list of ready-made fragments, titling each tab with the fragment's name argument.
 */
package com.dralelin.news.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NamedFragmentAdapter extends FragmentStatePagerAdapter {
	
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	
	public NamedFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public String getName(int position) {
		return fragments.get(position).getArguments().getString("name");
	}
	
	public void setFragments(List<Fragment> fragments) {
		// Clearing before adding replaces the whole set rather than appending to it.
		this.fragments.clear();
		this.fragments.addAll(fragments);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The stored fragment instance itself is the page.
		return fragments.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return getName(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// A fragment still in the list moves to its new index; a removed one gets POSITION_NONE
		// and is destroyed.
		int index = fragments.indexOf(object);
		return index >= 0 ? index : POSITION_NONE;
	}
	
	@Override
	public void notifyDataSetChanged() {
		
		super.notifyDataSetChanged();
	}

}
