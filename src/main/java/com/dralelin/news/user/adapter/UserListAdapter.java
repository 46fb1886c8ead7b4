/*
 * Shows a list of avatar photos with a check mark on one selected row. getFilter creates a
 * UserListFilter once, over the list held at that moment. Each time the filter runs it replaces
 * items with its result, so getCount, getItem and getView follow the filtered list, while the
 * filter keeps working from the first list it was given.
 */
package com.dralelin.news.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.PhotoItem;

import java.util.List;

public class UserListAdapter extends BaseAdapter implements Filterable {
	List items;

	private Context context;

	private DisplayImageOptions displayOptions;

	/**
	 * -1 means no row is selected, since positions start at 0. setSelectedPosition only stores the
	 * value; rows change on their next getView.
	 */
	private int selectedPosition = -1;// 选中的位置
	private UserListFilter filter;

	public UserListAdapter(List items, Context context) {
		this.items = items;
		this.context = context;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public List getItems(){
		return items;
	}

	public int getCount() {
		
		return items.size();
	}

	@Override
	public Filter getFilter() {
		// The filter keeps the list reference passed here, so later filtering still starts from
		// this original list even after items has been replaced.
		if (filter == null) {  
            filter = new UserListFilter(this, items);
        } 
		
        return filter;  
	}

	public Object getItem(int position) {
		
		return items.get(position);
	}

	public long getItemId(int position) {
		
		// Ids are just positions, so they change whenever the filtered list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.user_defaultavtar, null);

		}
		
		// The options are rebuilt on every getView call. They show avatar_normal while loading and
		// reset the view first, so a recycled row does not show the previous photo.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_normal).cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.resetViewBeforeLoading(true).build();


		// A new holder is made on each call, and views are looked up again even for recycled rows.
		AvatarItemViewHolder holder = new AvatarItemViewHolder(this);
		holder.avatar = (ImageView) convertView.findViewById(R.id.head_item);
		holder.checkView = convertView.findViewById(R.id.v_check);
		
		// The check mark is hidden first and then shown only for the selected position, so a
		// recycled row never keeps an old mark.
		holder.checkView.setVisibility(View.GONE);
		if (selectedPosition == position) {
			holder.checkView.setVisibility(View.VISIBLE);
		}
		convertView.setTag(holder);
		
		PhotoItem photoItem = (PhotoItem)items.get(position);
		ImageLoader.getInstance().displayImage(photoItem.getPhoto(),
				holder.avatar, displayOptions);
		
		return convertView;
	}

}
