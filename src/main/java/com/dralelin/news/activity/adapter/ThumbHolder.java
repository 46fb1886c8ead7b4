/*
 * Finds a picture cell's image view and selection checkbox once, so later binds can reach them
 * through this holder instead of another view lookup.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dralelin.news.R;

class ThumbHolder {
	
	final SelectPictureAdapter owner;
	
	public ThumbHolder(SelectPictureAdapter owner, View convertView) {
		super();
		this.owner = owner;
		
        this.imageView =(ImageView)convertView
                .findViewById(R.id.imgView);  
        
        this.checkBox =(CheckBox)convertView
                .findViewById(R.id.ckSelect);
	}
    ImageView imageView;    
    CheckBox checkBox;
	
}
