/*
 * Runnable that calls stopSelf on the service it was given; dispatchUpload schedules it with a
 * delay to end type 19 uploads.
 */
package com.dralelin.news.news.service.uploadchannel;

class StopServiceTask implements Runnable {
    final UploadChannelService service;

    StopServiceTask(UploadChannelService uploadChannelService) {
        this.service=uploadChannelService;
    }

    @Override
    public void run() {
        service.stopSelf();
    }
}
