/*
 * Background service that, on each start, reads an upload type from the intent and drives a chain
 * of requests through a NewsApi whose replies arrive at UploadChannelHandler. onStart resets the
 * failure count, resolves a user token, and either fetches user data first or calls dispatchUpload
 * directly. The handler then calls back into dispatchUpload, checkNetworkAndUpload or stopSelf, so
 * the fields are package-private to let it share them.
 */
package com.dralelin.news.news.service.uploadchannel;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.request.NewsApi;

import java.util.List;

public class UploadChannelService extends Service{
    /**
     * Incremented by the handler on failure messages; reaching 3 stops the service.
     */
    int failureCount=0;
    NewsApi uploader;
    /**
     * Read from the "type" extra with a default of 0; it chooses the requests in dispatchUpload
     * and the stop rules in the handler.
     */
    int uploadType;
    String userToken;
    List channels;

    // type 0 or 18: fetch the channel list with the token; 17: upload the defaults; 19: fetch and stop after 3 minutes
    public void dispatchUpload(){
        // Falls back to the stored user id when the token is empty, for example when the handler
        // passed an empty string.
        if (TextUtils.isEmpty(userToken))
            userToken=SettingsPrefs.getUserId(this.getApplication());
        if (uploadType==18||uploadType==0 )
                uploader.loadNewsById(userToken);
        else if(uploadType==17)
            uploader.loadConfig();
        else if(uploadType==19)
        {
            uploader.uploadShareStats();
            uploader.uploadChannelVisits();
            uploader.uploadClickStats();
            // Type 19 does not wait for replies: the service is stopped 3 * 60 * 1000 = 180000 ms
            // later.
            new Handler().postDelayed(new StopServiceTask(this), 3 * 60 * 1000);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler field is initialised when the object is constructed, before onCreate runs,
        // so the API receives a live handler.
        uploader=new NewsApi(this,handler);
        failureCount=0;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        failureCount=0;
        if (uploader==null)
            uploader=new NewsApi(this,handler);
        try{
            // A null intent throws here; the service then stops and returns without sending any
            // request.
            uploadType=intent.getIntExtra("type", 0);
        }catch (Exception e){
            e.printStackTrace();
            try {
                this.stopSelf();
            }catch (Exception e2){
                e2.printStackTrace();
            }
            return;
        }
        // Without a default user id, user data is fetched first and the handler carries the chain
        // on from its reply.
        userToken = SettingsPrefs.getDefaultUserId(this.getApplication());
        if (TextUtils.isEmpty(userToken)){
            uploader.fetchUserData();
        }
        else
            dispatchUpload();
    }

    public Handler handler=new UploadChannelHandler(this);
    /**
     * Does nothing without a network or when both stored ids are empty; the user id takes priority
     * over the default id.
     */
    final void checkNetworkAndUpload(){
        if (NetworkUtils.isNetworkAvailable(this.getApplication()))
            if (!TextUtils.isEmpty(SettingsPrefs.getUserId(this.getApplication())))
                uploader.syncUser(this);
            else  if (!TextUtils.isEmpty(SettingsPrefs.getDefaultUserId(this.getApplication())))
                uploader.loginDefault(this);
    }

}
