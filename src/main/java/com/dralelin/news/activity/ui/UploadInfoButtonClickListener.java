/*
 * Handles the buttons of the upload-info screen's popups: taking a photo, choosing pictures,
 * playing the video, and the upload-now or upload-later choices shown on cellular or without a
 * network.
 */
package com.dralelin.news.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.UUID;

class UploadInfoButtonClickListener implements View.OnClickListener {

    final UploadInfoActivity activity;

    UploadInfoButtonClickListener(UploadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception, such as a popup that was never created, is logged and the click is
        // ignored.
        try {
            switch (v.getId()) {
                case R.id.btnPhotographP:
                    if (activity.pickerPopup != null) {
                        activity.pickerPopup.dismiss();
                    }
                    // A random UUID name keeps each capture from overwriting an earlier one; the
                    // name is kept on the activity so the result for request code 1 can find the
                    // file in StoragePaths.imageDir.
                    activity.tempFileName = UUID.randomUUID().toString() + ".jpg";
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.imageDir, activity.tempFileName)));//生成文件，屏幕拍摄的照片
                    activity.startActivityForResultWithTransition(intent,  1);
                    break;
                case R.id.imgVideo:
                    activity.playVideo();
                    break;
                case R.id.imgVideoBtn:
                    activity.playVideo();
                    break;
                case R.id.btnChoicePhotoP:
                    if (activity.pickerPopup != null) {
                        activity.pickerPopup.dismiss();
                    }
                    // The add-button placeholder is taken out of imageList first so only real
                    // pictures are passed to the picker.
                    if (activity.imageList != null) {
                        activity.imageList.remove(activity.addButtonItem);
                    }
                    // Subject data is gathered only for an existing subject, that is one with
                    // subjectId above 0.
                    if (activity.subjectId > 0) {
                        activity.collectSubjectData();
                    }
                    Intent chioceintent = new Intent(activity, SelectPictureActivity.class);
                    chioceintent.putExtra("select_picture", (Serializable) activity.imageList);
                    chioceintent.putExtra("enterType", 1);
                    chioceintent.putExtra("subject_object", activity.uploadSubject);
                    // The picker is started with request code 0 and this activity is then removed
                    // from ActivityStack and finished, so the picker screen takes its place.
                    activity.startActivityForResultWithTransition(chioceintent, 0);
                    ActivityStack.getInstance().finishActivity(activity);
                    activity.finishWithTransition();
                    break;
                case R.id.btnNowUpload:
                    // Both cellular choices close the tip first; "now" starts the upload at once,
                    // "later" only submits the subject.
                    activity.cellularTipPopup.dismiss();
                    activity.startUploading();
                    break;
                case R.id.btnLaterUpload:
                    activity.cellularTipPopup.dismiss();
                    activity.submitSubject();
                    break;
                case R.id.btnLaterUploadSave:
                    // Without a network the subject is only submitted, after closing the
                    // no-network popup.
                    activity.noNetworkPopup.dismiss();
                    activity.submitSubject();
                    break;
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }
}
