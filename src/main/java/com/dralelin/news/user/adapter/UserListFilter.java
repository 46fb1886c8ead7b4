/*
 * Splits the adapter's photo items by gender, then pushes the result back into the adapter.
 * Filtering always runs over sourceList, so switching between the two genders works both ways.
 */
package com.dralelin.news.user.adapter;

import android.widget.Filter;

import com.dralelin.news.common.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

class UserListFilter extends Filter {
	final UserListAdapter adapter;
	private List sourceList;

	public UserListFilter(UserListAdapter adapter, List sourceList) {
		this.adapter = adapter;
		this.sourceList = sourceList;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		System.out.println("---------:" + constraint.toString());
		FilterResults filterResults = new FilterResults();
		List newList = new ArrayList<Object>();

		for (Object object : sourceList) {
			PhotoItem item = (PhotoItem) object;
			// A constraint of exactly "1" keeps gender 1; anything else, such as "0" or "", keeps
			// gender 0. Items with any other gender value are never kept.
			if (constraint.toString().equals("1")) {
				if (item.getGender() == 1) {
					newList.add(item);
				}
			} else {
				if (item.getGender() == 0) {
					newList.add(item);
				}
			}
		}
		filterResults.values = newList;
		filterResults.count = newList.size();

		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		
		// The adapter now holds the new list object, and notifyDataSetChanged redraws the rows
		// from it.
		adapter.items = (List) results.values;
		adapter.notifyDataSetChanged();
	}
}
