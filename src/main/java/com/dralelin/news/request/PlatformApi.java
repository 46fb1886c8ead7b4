/*
 * Sends platform-level requests through the shared AppUpdateManager: an app update check, a device
 * id fetch and an APK download. Each request reports through a PlatformCallback bound to this
 * object, which forwards codes to the Handler from the constructor.
 */
package com.dralelin.news.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.b.a.a.u;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.network.AppUpdateManager;

public class PlatformApi {

    Handler handler = null;
    private Context context;
    private AppUpdateManager manager = AppUpdateManager.getInstance();
    private ResultCallback callback = new PlatformCallback(this);

    public PlatformApi(Context _context,Handler handler) {
        this.context = _context;
        this.handler = handler;
    }

    public void loadPlatformConfig() {
		u entity = new u();
		// When the metadata channel exists, it is sent as expertId with flatformType 3; otherwise
		// only flatformType 2 is sent.
		if(null != NewsApplication.getInstance().readChannelFromMetaData()){
			entity.add("expertId", NewsApplication.getInstance().readChannelFromMetaData());
			entity.add("flatformType", "3");
		}else {
			entity.add("flatformType", "2");
		}
		// Screen size is joined with "*". For example, a 1080 by 1920 screen gives imageSize
		// "1080*1920".
		entity.put("imageSize",NetworkUtils2.getScreenWidth(context) +"*"+ NetworkUtils2.getScreenHeight(context));
		manager.checkAppUpdate(this.context,entity,callback);
	}
	
	/**
	 * 请求广告
	 * @param activity
	 */
	public void requestAd(Activity activity){
		manager.fetchDeviceId(activity,callback);
	}
	
	
	/**
	 * 用参数上传
	 */
	public void submitByParams(String device, String url) {
		u entity = new u();
		// An empty u is passed, and device and url travel as separate arguments.
		manager.downloadApk(this.context,entity,callback,device,url);
	}
}
