/*
 * Font size chooser popup. It has three ImageView buttons, each labelled from the tags list by
 * position with a size icon and tag. A click looks up the tapped button's tag, saves the matching
 * TextSizes value through SettingsPrefs, and passes the tag to the listener set in showAt.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dralelin.news.R;
import com.dralelin.news.common.config.TextSizes;
import com.dralelin.news.common.util.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 字号改变弹窗
 *
 */
public class FontSizePopup extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View contentView;
	/**
	 * The three size buttons in layout order; index i pairs with sizeTags[i].
	 */
	private List fontButtons;
	private List sizeTags;
	private FontSizeListener listener;
	/**
	 * The parent view, width and height given to the superclass are replaced in initViews: the
	 * content becomes the inflated layout and both sizes become WRAP_CONTENT.
	 */
	public FontSizePopup(Context context, View parentViwe, int w, int h, List tags, boolean focusable) {
		super(parentViwe, w, h, focusable);
		this.context = context;
		this.sizeTags = tags;
		initViews(context);
	}
	
	private void initViews(Context context){
		contentView = LayoutInflater.from(context).inflate(R.layout.news_font_size_popup, null);
		fontButtons = new ArrayList();
		fontButtons.add((ImageView)contentView.findViewById(R.id.small_size));
		fontButtons.add((ImageView)contentView.findViewById(R.id.middle_size));
		fontButtons.add((ImageView)contentView.findViewById(R.id.bottom));
		// tags may hold up to three entries, one per button. Any entry other than "大" or "中" gets
		// the small icon and tag "小". Buttons without an entry keep a null tag.
		for (int i = 0; i < sizeTags.size(); i++) {
			if (((String)sizeTags.get(i)).equals("大")) {
				((ImageView)fontButtons.get(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_big_grey));
				((ImageView)fontButtons.get(i)).setTag("大");
			} else if (((String)sizeTags.get(i)).equals("中")) {
				((ImageView)fontButtons.get(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_middle_grey));
				((ImageView)fontButtons.get(i)).setTag("中");
			} else {
				((ImageView)fontButtons.get(i)).setImageDrawable(context.getResources().getDrawable(R.drawable.ic_small_grey));
				((ImageView)fontButtons.get(i)).setTag("小");
			}
		}
		for (int i = 0; i < fontButtons.size(); i++) {
			((ImageView)fontButtons.get(i)).setOnClickListener(this);
		}
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * The listener is set after showing and replaced on each call; clicks before the first call
	 * notify nobody.
	 */
	public void showAt(View parent, int gravity, int x, int y, FontSizeListener fontSizeListener){
		super.showAtLocation(parent, gravity, x, y);
		this.listener = fontSizeListener;
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof ImageView) {
			System.out.println("text");
			String size = (String) ((ImageView)v).getTag();
			// A button with no tag only closes the popup.
			if (size == null) {
				dismiss();
			}else{
				// Tags are compared with string resources, not the literals used in initViews.
				// Only a match saves a size and dismisses the popup.
				if (size.equals(context.getString(R.string.big))) {
					SettingsPrefs.setFontSize(context,TextSizes.textSizeLarge);
					dismiss();
				}else if(size.equals(context.getString(R.string.little))){
					SettingsPrefs.setFontSize(context,TextSizes.textSizeSmall);
					dismiss();
				}else if(size.equals(context.getString(R.string.middle))){
					SettingsPrefs.setFontSize(context,TextSizes.textSizeMedium);
					dismiss();
				}
				
				// Called with the tag whether or not it matched a resource; an unmatched tag
				// leaves the popup open.
				if (listener != null) {
					listener.onFontSizeSelected(size);
				}
			}
			
		}
	}

}
