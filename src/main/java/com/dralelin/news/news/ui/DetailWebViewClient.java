/*
 * Intercepts navigation inside the news detail WebView and routes each link. A publisher link
 * opens the publisher's user center, and a picture-index link opens the picture browser. Other
 * internal links are parsed into a channel type and news id and open the image or detail screen,
 * or else go to a system VIEW intent. Non-internal links fall back to default WebView handling.
 * Returning true means the WebView does not load the URL itself.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.user.ui.UserCenterv6Activity;

class DetailWebViewClient extends WebViewClient
{

    final NewsDetailActivity activity;
   
    DetailWebViewClient(NewsDetailActivity newsdetailactivity)
    {
       super();
       activity = newsdetailactivity;
    }

    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        // Calls the page's own JavaScript function repalceimg once loading ends; the name must
        // match the page script exactly.
        webview.loadUrl("javascript:repalceimg()");
    }

    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        super.onPageStarted(webview, s, bitmap);
        // Works with DetailWebChromeClient, which hides this view again when progress reaches 100.
        activity.mLoadTipsView.showProgress();
    }

    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // i carries the return value as an int; it stays 1 unless the non-internal branch replaces
        // it with the superclass result.
        int i = 1;
        // publisher link: open the publisher's user center
        if(s.equals(""))
        {
            String s1 = SettingsPrefs.getUserId(activity.getApplication());
            String s2 = SettingsPrefs.getDefaultUserId(activity.getApplication());
            // A publisher of user type 3 opens nothing, but the link is still reported as handled.
            if(activity.mPublisher != null && activity.mPublisher.getUserType() != 3)
            {
                // When the default user id equals the publisher's id, false is returned and the
                // WebView loads the URL itself.
                if(!TextUtils.isEmpty(s2) && s2.equals(activity.mPublisher.getUserId()))
                    return false;
                Intent intent = new Intent(activity.getApplication(), UserCenterv6Activity.class);
                // The userId extra is omitted only when the signed-in id equals the publisher's
                // id; an empty or different id gets the publisher's id.
                if(TextUtils.isEmpty(s1) || !TextUtils.isEmpty(s1) && !s1.equals(activity.mPublisher.getUserId()))
                    intent.putExtra("userId", activity.mPublisher.getUserId());
                activity.startActivity(intent);
            }
            return i > 0;
        }
        
        // picture in the article: open the picture browser at the clicked index
        if(s.startsWith("http://www.news-site.example/tobitpic?picindext")) {
        	// The index is the text after the first '=', parsed as an int; for example
        	// "...picindext=3" gives position 3. A URL without '=' or with a non-numeric value
        	// throws here.
        	int picindext = Integer.parseInt(s.split("=")[1]);
       	 	 Intent intent2 = new Intent(activity, NewsPicBrowserActivity.class);
             intent2.putExtra("position", picindext);
             // The browser gets the activity's list_pic list together with the starting position.
             intent2.putStringArrayListExtra("pic_list", activity.list_pic);
             activity.startActivity(intent2);
             return i > 0;
        }

        if(NetworkUtils2.isInternalUrl(s)) {
        	// These defaults stay in effect when parsing fails: channel type 0 and an empty news
        	// id.
        	int channelType = 0;
       	     String NewsId = "";
       	     Resources resources = activity.getResources();
        	 if (s.contains("")  || s.contains("") || s.contains("")) {
    			try {
    				// After the prefix is stripped, the first path segment names a string resource
    				// whose value is parsed as the channel type. The last segment up to its first
    				// dot is the news id; for example "abc/12345.html" gives segment "abc" and id
    				// "12345".
    				String urlarray[] = s.replace("", "").split("/");
    				if (s.contains("") || s.contains("")) {
    					channelType = 0; 
    				}else {
    					// getIdentifier returns 0 for an unknown name, getString(0) then throws,
    					// and the catch leaves the defaults in place.
    					channelType = Integer.parseInt(activity.getString(resources.getIdentifier(urlarray[0],"string", "")));
    				}
    				String NewsIdarray[] = urlarray[urlarray.length-1].split("\\.");
    				NewsId = NewsIdarray[0];
    			} catch (Exception e) {
    				// A parse failure is only logged, and routing continues with whatever values
    				// were set before the exception.
    				e.printStackTrace();
    			}
    		}
    		if (s.contains("img") || s.contains("")) {
    			 Intent intent2 = new Intent();
    		     intent2.setClass(activity,ImageActivity.class);
    		     int channelType2 = 0;
    		     if (s.contains("")) {
    		    	 channelType2 = 5;
    			 }else {
    				 channelType2 = channelType;
    			}
    			
    		     // The image screen gets a NewsItem built here with news type 2 and original id
    		     // "-1"; one link form forces channel type 5 instead of the parsed value.
    		     NewsItem newItem = new NewsItem();
    		     newItem.setNewsId(NewsId);
    		     newItem.setOriginalNewsId("-1");
    		     newItem.setNewsType(2);
    		     newItem.setChannelType(channelType2);
    		     intent2.putExtra("isHotDetail", "0");
    		     intent2.putExtra("news", newItem);
    		     activity.startActivity(intent2);
    		     // This branch closes the current detail screen after opening the new one.
    		     activity.finish();
        		 return i > 0;	
    		}
    		if (s.contains("") || s.contains("")) {
    			 Intent intent2 = new Intent();
    		     intent2.setClass(activity,NewsDetailActivity.class);
    		     intent2.putExtra("isHotDetail", "0");
    		     // The detail screen reads these extras under the NewsItem key constants, with
    		     // news type 1 here and 2 for images.
    		     intent2.putExtra(NewsItem.newsTypeKey, 1);
    		     if (s.contains("")) {
    		    	 intent2.putExtra(NewsItem.channelTypeKey,5);
    			 }else {
    				 intent2.putExtra(NewsItem.channelTypeKey, channelType);
    				}
    		     intent2.putExtra(NewsItem.newsIdKey, NewsId);
    		     intent2.putExtra(NewsItem.originalNewsIdKey, "-1");
    	         activity.startActivity(intent2);
    	         activity.finish();
        		 return i > 0;
    	}
    		if (s.startsWith("")) {
    			 String urldetail = s.replace("", "");
    			 // The same strip-and-split parsing as above, but the id is taken only when the
    			 // split yields at least one part.
    			 String[] urlarray = urldetail.split("/");
    			 String NewsId2 = "";
    			 int channelType3 = 0;
    			 if (null != urlarray && urlarray.length > 0) {
    				try {
						channelType3 = Integer.parseInt(activity.getString(resources.getIdentifier(urlarray[0],"string", "")));
					    String[] NewsIdarray2 = urlarray[urlarray.length-1].split("\\.");
					    if (null != NewsIdarray2 && NewsIdarray2.length > 0) {
					    	NewsId2 = NewsIdarray2[0];
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				 }
    			// Records whether the image branch handled the link, so the detail screen opens
    			// only otherwise; unlike the branches above, the current screen stays open.
    			boolean newsDetail = true;
    			if (s.contains("")) {
    				 Intent intent2 = new Intent();
    			     intent2.setClass(activity,ImageActivity.class);
    			     
    			     NewsItem newItem = new NewsItem();
    			     newItem.setNewsId(NewsId2);
    			     newItem.setOriginalNewsId("-1"); 
    			     newItem.setNewsType(2);  
    			     newItem.setChannelType(channelType3);   
    			     intent2.putExtra("isHotDetail", "0");
    			     intent2.putExtra("news", newItem);
    			     activity.startActivity(intent2);
    			     newsDetail = false;
    			}
    			if (newsDetail) {
    				 Intent intent2 = new Intent();
    			     intent2.setClass(activity,NewsDetailActivity.class);
    			     intent2.putExtra("isHotDetail", "0");
    			     intent2.putExtra(NewsItem.newsTypeKey, 1);
    			     intent2.putExtra(NewsItem.channelTypeKey, channelType3);
    			     intent2.putExtra(NewsItem.newsIdKey, NewsId2);
    			     intent2.putExtra(NewsItem.originalNewsIdKey, "-1");
    		         activity.startActivity(intent2);
				}
    			return i > 0;
    		}
    		// any other link is handed to the system
    		try {
    			// Uses the generic VIEW action. If starting it fails, the exception is logged and
    			// the link is still reported as handled.
    			Intent urlIntent = new Intent("android.intent.action.VIEW");
    			Uri uri = Uri.parse(s);
    			urlIntent.setData(uri);
    			activity.startActivity(urlIntent);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	
		} else {
			// For non-internal URLs the default WebViewClient decision is mapped to 1 or 0.
			i = super.shouldOverrideUrlLoading(webview, s)?1:0;
		}
        
		
        return i > 0;

    }
}
