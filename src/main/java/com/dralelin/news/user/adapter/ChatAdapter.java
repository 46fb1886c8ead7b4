/*
 * Backs a chat ListView with ChatMessage items and draws each one as a right or left bubble
 * according to its send type. The activity loads pages through updateMessages and pushes live
 * incoming messages through addMessage, which also appends them to the file cache entry for the
 * activity's info id. Every change to the list ends in notifyDataSetChanged. getView inflates a
 * fresh row every time and hands it to a LetterViewHolder. That holder's bind reads shared adapter
 * state: the image options, the avatar URI in currentUserId, the display mode and the channel id.
 */
package com.dralelin.news.user.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.keepalive.connection.library.event.UnreadCountEvent;
import com.dralelin.news.R;
import com.dralelin.news.base.Refreshable;
import com.dralelin.news.cache.FileObjectCache;
import com.dralelin.news.common.model.ChatMessage;
import com.dralelin.news.common.model.MessageListResult;
import com.dralelin.news.common.model.UserInfo2;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.MyListView;
import com.dralelin.news.user.account.UserSession;
import com.dralelin.news.user.ui.ChatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends ArrayAdapter{

	
	/**
	 * The same list given to the ArrayAdapter superclass; this class reads and changes it
	 * directly, and getCount uses its size.
	 */
	private List items ;
	
	/**
	 * Holds the resend button of the most recently built holder; each new LetterViewHolder
	 * overwrites it, and the bind that follows uses it.
	 */
	ImageView resendButton ;
	
	DisplayImageOptions imageOptions;
	
	ChatActivity activity;
	
	String currentUserId ;
	
	String currentAvatarUrl = null;
	
	/**
	 * Received rows show the channel icon from assets only when displayMode is 1 and channelId is
	 * nonzero.
	 */
	int displayMode = 0;
	int channelId = 0;
	
    public ChatAdapter(ChatActivity activity,List objects,MyListView listView,Refreshable refreshable,int displayMode,int channelId) {
        // Resource id 0 is passed because getView inflates its own layouts and never relies on the
        // superclass's default view.
        super(activity, 0,objects);
        this.items = objects;
        this.activity = activity;
        
        this.channelId = channelId;
        this.displayMode = displayMode;
        
        // Shared by every avatar load: it shows the default avatar while loading, caches in memory
        // and on disk, and decodes to RGB_565, which takes 2 bytes per pixel instead of 4.
        imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.avatar_normal)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.resetViewBeforeLoading(true)
		.build();
	
    }

    public ChatMessage getMessage(int position){
        return (ChatMessage)items.get(position);
    }
    /**
     * Returns the page time of the first item, the slot where updateMessages(list, true) inserts
     * pages, or the string "-1" when the list is empty.
     */
    public String getFirstPageTime(){
        ChatMessage entry = getCount() > 0 ? getMessage(0) : null;
        if(entry!=null)return entry.getPageTime();
        return "-1";
    }

    public void addMessage(UnreadCountEvent entity){
        // Turns a pushed event into a received message (send type 2) stamped with the current
        // local time.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setCurrentUserId(entity.getUserId());
        chatMessage.setContent(entity.getContent());
        chatMessage.setSpannableContent(NetworkUtils2.buildSpannableContent(entity.getContent()));
        chatMessage.setSendType(2);
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String pagertime = sdf.format(new Date(System.currentTimeMillis()));
        // The time label is turned on only when this message is more than two minutes after the
        // last one; in an empty list showTime keeps the ChatMessage default.
        if(getCount()>0){
            boolean isOver2Min = DateTimeUtils.isOverTwoMinutesApart(pagertime, getMessage(getCount()-1).getPageTime());
            chatMessage.setShowTime(isOver2Min);
        }
        chatMessage.setPageTime(pagertime);
        // 同步更新缓存中的消息列表
        MemoryCacheAware memoryCacheAware = new FileObjectCache();
        if (null != memoryCacheAware.get(this.activity.getInfoId())) {
            MessageListResult messageListResult = (MessageListResult) memoryCacheAware.get(this.activity.getInfoId());
            messageListResult.getMessages().add(chatMessage);
            memoryCacheAware.put(this.activity.getInfoId(), messageListResult);
        }
        items.add(chatMessage);
        notifyDataSetChanged();
    }

	public void setCurrentUserId(String currentUserId) {
		this.currentUserId = currentUserId;
	}

	/**
	 * With flag true the list is inserted in front of the existing items; with flag false it
	 * replaces them all.
	 */
	public void updateMessages(List list, boolean flag) {
        if(flag)
            items.addAll(0,list);
        else{
            items.clear();
            items.addAll(list);
        }
		notifyDataSetChanged();
	}
	/**
	 * Only the first message with the given send status is changed and refreshed; later matches
	 * keep their flag.
	 */
	public void clearSelfSent(int sendStatus){
		for(Object temp:items){
			ChatMessage item = (ChatMessage)temp;
			if(item.getSendStatus() == sendStatus){
				item.setSelfSent(false);
				notifyDataSetChanged();
				break;
			}
		}
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sendType = ((ChatMessage)items.get(position)).getSendType();
		LetterViewHolder holder = null;
		// 1: 自己发送的消息（右侧），2: 收到的消息（左侧）
		switch(sendType){
			case 1:
				// convertView is never reused; a new row is inflated on every call, so a recycled
				// view with the other layout is never rebound.
				convertView = LayoutInflater.from(activity).inflate(R.layout.news_chat_right_item,null);
				holder = new LetterViewHolder(this,convertView);
				break;
			case 2:
				convertView = LayoutInflater.from(activity).inflate(R.layout.news_chat_left_item,null);
				holder = new LetterViewHolder(this,convertView);
				break;
		}
		// Only send types 1 and 2 create a holder, and setTag and bind depend on one of them
		// having run.
		convertView.setTag(holder);
		holder.bind(position);
		return convertView;
	}

	/**
	 * Holds the four views shared by both row layouts; the resend button is looked up by hand and
	 * stored on the adapter, not on the holder.
	 */
	static class LetterViewHolder extends BaseChatHolder {
		
	    final ChatAdapter adapter;

	    @InjectView(R.id.avatar_img) ImageView avatarImg;
	    @InjectView(R.id.channel_img) ImageView channelImg;
	    @InjectView(R.id.chat_content) TextView mMessage;
	    @InjectView(R.id.tv_time) TextView tv_time;

	    LetterViewHolder(ChatAdapter adapter,View view) {
	    	super(adapter);
	        this.adapter = adapter;

	        ButterKnife.inject(this, view);
	        
	        adapter.resendButton = (ImageView) view.findViewById(R.id.btn_resend);
	        
	    }
	    
	    public void bind(int position) {
	    	 ChatMessage message = adapter.getMessage(position);

	    	 // Both listeners capture this bind's message and position; because getView builds a
	    	 // new holder per call, each holder is bound only once.
	    	 avatarImg.setOnClickListener(new ResendClickListener(adapter, message,this,position));
	    	 adapter.resendButton.setOnClickListener(new ResendClickListener(adapter, message,this,position));
	         if(message != null){
	        	 
	        	 if(message.getSendType() != 1){  //收到消息
	        		 
	            	// The avatar URI for received messages comes from the adapter's currentUserId,
	            	// not from the message itself.
	            	ImageLoader.getInstance().displayImage(adapter.currentUserId, avatarImg, adapter.imageOptions);
	            	
	        		if(adapter.displayMode == 1 && adapter.channelId != 0){
	        			channelImg.setVisibility(View.VISIBLE);
	        			ImageLoader.getInstance().displayImage("assets://w_"+adapter.channelId+".png", channelImg);
	        		}
	        		
	            	tv_time.setText(DateTimeUtils.formatPublishTime(message.getPageTime()));
	            	// The time label is visible only for messages marked as sent successfully;
	            	// otherwise GONE removes it from the layout.
	            	tv_time.setVisibility(message.isSentSuccess()?View.VISIBLE:View.GONE);
	            	
	            }else{		//已发送消息
	            	
	            	// Own messages always use the logged-in session user's head URL, read again on
	            	// every bind and kept in currentAvatarUrl.
	            	adapter.currentAvatarUrl = UserSession.getUser(adapter.activity).getHeadUrl();
	            	
	            	ImageLoader.getInstance().displayImage(adapter.currentAvatarUrl, avatarImg, adapter.imageOptions);
	            	 
	            	UserInfo2 user = UserSession.getUser(adapter.activity);
	            	if(user.getUserType() == 1 && user.getLevel()!=null){
	            		ImageLoader.getInstance().displayImage("assets://w_"+user.getLevel().getChannelId()+".png", channelImg);
	            	}
	            	
	                tv_time.setText(DateTimeUtils.formatPublishTime(message.getPageTime()));
	                tv_time.setVisibility(message.isSentSuccess()?View.VISIBLE:View.GONE);
	            }

	            mMessage.setText(message.getSpannableContent());
	            // The resend button is only ever made visible here and never hidden, so each
	            // freshly inflated row supplies its initial visibility.
	            if(message.isSelfSent()){
	                adapter.resendButton.setVisibility(View.VISIBLE);
	            }
	        }

	    }
	   
	}

}
