/*
 * Reacts to result messages sent to the upload service, choosing from msg.what and the service's
 * uploadType whether to continue the upload chain, report channels, record upload state or stop
 * the service. It reads and writes the service's package-private fields directly, so channels,
 * userToken, uploadType and failureCount are shared state between the two classes.
 */
package com.dralelin.news.news.service.uploadchannel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dralelin.news.common.util.SettingsPrefs;

import java.util.List;

import java.util.Date;

class UploadChannelHandler extends Handler {
    final UploadChannelService service;

	UploadChannelHandler(UploadChannelService uploadChannelService) {
        this.service = uploadChannelService;
	}


	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what){
            case 203:
                // Unchecked cast of the payload; a null list stops the service only for type 18,
                // and other types return and keep running.
                service.channels=(List)msg.obj;
                if(service.channels==null) {
                    if (service.uploadType==18)
                        service.stopSelf();
                    return;
                }
                // Without a token the service re-checks network and user first; with one the
                // channel list is reported straight away.
                if(TextUtils.isEmpty(service.userToken))
                    service.checkNetworkAndUpload();
                else
                    service.uploader.reportFavorites(service.channels);
                break;
            case 801:
                try{

                    // The message token replaces the current one before dispatch; a failed cast or
                    // dispatch error is printed and ignored.
                    service.userToken = (String) msg.obj;
                    service.dispatchUpload();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 13:
                service.checkNetworkAndUpload();
                // falls through to the stop check
            case 202:
                // Reached from 13 after the network check and directly from 202; types 17 and 0
                // stop here, other types keep running.
                if (service.uploadType==17||service.uploadType==0)
                    service.stopSelf();
                return;
            case 5:
                // Marks the upload as done and clears the stored date; type 0 then continues by
                // loading the config.
                SettingsPrefs.setUploadState(service,true);
                SettingsPrefs.setUploadDate(service, "");
                if (service.uploadType==18)
                    service.stopSelf();
                else if(service.uploadType==0)
                    service.uploader.loadConfig();
                return;
            case 226:
            case 227:
            case 228:
            case 229:
            case 230:
            case 231:
                // Codes 226 to 231 share one counter, which onCreate and onStart reset to 0; the
                // third failure stops the service.
                service. failureCount++;
                if (service. failureCount >=3)
                    service.stopSelf();
                return;
            default:
                // Any other code records a failed state with the current time for types 0 and 18,
                // then stops the service for every type.
                if (service.uploadType==0||service.uploadType==18) {
                    SettingsPrefs.setUploadState(service, false);
                    SettingsPrefs.setUploadDate(service, new Date().toString());
                }
                service.stopSelf();
        }
    }
}
