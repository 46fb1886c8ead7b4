/*
 * Share action in the comment popup: it initialises ShareSDK with the adapter's activity, opens
 * the news share UI with the adapter's shareData, then dismisses the popup.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.news.common.share.ShareInfo;

class ShareClickListener implements android.view.View.OnClickListener
{

    ShareClickListener(NewCommentAdapter adapter)
    {
        this.adapter = adapter;
        
    }

    public void onClick(View v)
    {
    	ShareSDK.initSDK(adapter.activity);
        ShareInfo.showNewsShare(adapter.activity, false, 
        		null, adapter.shareData, null, null);
        adapter.popupWindow.dismiss();
    }

    final NewCommentAdapter adapter;
}
