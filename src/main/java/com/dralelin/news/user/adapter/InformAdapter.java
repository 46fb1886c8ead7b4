package com.dralelin.news.user.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageItem;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.BitmapUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.user.ui.InformListActivity;

import java.util.List;

public class InformAdapter extends ArrayAdapter {

	private List items;

	private DisplayImageOptions imageOptions;

	private InformListActivity activity;

	public InformAdapter(InformListActivity activity, List objects) {
		super(activity, 0, objects);
		this.items = objects;
		this.activity = activity;
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.avatar_normal)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).build();
	}

	public MessageItem getInform(int position) {
		return (MessageItem) items.get(position);
	}

	public String getLastPageTime() {
		MessageItem entry = getInform(this.getCount() - 1);
		if (entry != null)
			return entry.getPageTime();
		return "-1";
	}
	
	public void updateUnreadCount(String informId,int unReadCount){
		
		for(Object temp: items){
			MessageItem item = (MessageItem)temp;
			if(item.getInfoId().equals(informId)){
				item.setUnReadNum(item.getUnReadNum()+unReadCount);
			}
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getInform(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.user_inform_info_item, null);
			holder = new ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
			MessageItem messageItem = (MessageItem)items.get(position);
			if (messageItem != null) {
				holder.contentTv.setText(messageItem.getContent());
				NewsItem item = messageItem.getNewsInfo();
				if(messageItem.getInfoType() != 4){
					if (item != null) {
						holder.titleTv.setText(item.getTitle());
						holder.sourcelay.setVisibility(View.VISIBLE);
					}
				} else {
					holder.sourcelay.setVisibility(View.GONE);
				}

			if(TextUtils.isEmpty(messageItem.getHeadUrl())){
				holder.avatarImg
						.setImageResource(R.drawable.avatar_normal);
			}else{
				
				if(SettingsPrefs.isNightMode(activity)){
					Bitmap bm = ImageLoader.getInstance().loadImageSync(messageItem.getHeadUrl(), imageOptions);
					Bitmap newBm = BitmapUtils.maskWithHeaderBackground(activity, bm, R.drawable.avatar_normal);
					holder.avatarImg.setImageBitmap(newBm);
				}else{
					ImageLoader.getInstance().displayImage(
							messageItem.getHeadUrl(),
							holder.avatarImg, 
							imageOptions);
				}
			}
			
			if (messageItem.getUnReadNum() > 0) {
				holder.tv_unread_point.setVisibility(View.VISIBLE);
				holder.tv_unread_point.setText(String.valueOf(messageItem
						.getUnReadNum()));
			} else {
				holder.tv_unread_point.setVisibility(View.GONE);
			}
			
			if(messageItem.getTargetUserType() == 1 && messageItem.getTargetUserChannelType() != 0){
				holder.channelImg.setVisibility(View.VISIBLE);
				
				if(SettingsPrefs.isNightMode(activity)){
					Bitmap bm = ImageLoader.getInstance().loadImageSync("assets://w_"+messageItem.getTargetUserChannelType()+".png");
					Bitmap newBm = BitmapUtils.maskWithHeaderBackground(activity, bm, R.drawable.avatar_normal);
					holder.channelImg.setImageBitmap(newBm);
				}else{
					ImageLoader.getInstance().displayImage("assets://w_"+messageItem.getTargetUserChannelType()+".png"
							, holder.channelImg);
				}
			}else{
				holder.channelImg.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		
	    final InformAdapter adapter;
	    @InjectView(R.id.avatar_img) CircleImageView avatarImg;
	    @InjectView(R.id.content_tv) TextView contentTv;
	    @InjectView(R.id.title_tv) TextView titleTv; 
	    @InjectView(R.id.source_lay) LinearLayout sourcelay;
	    @InjectView(R.id.tv_unread_point) TextView tv_unread_point;
	    @InjectView(R.id.channel_img) ImageView channelImg;

	    public ViewHolder(InformAdapter adapter,View view) {
	        this.adapter = adapter;
	        ButterKnife.inject(this, view); 
	    }

	}

}
