/*
 * Handles taps on the avatar choice buttons of a SetAvatarBaseActivity. Each tap first makes sure
 * the image directory exists and gives the activity a fresh JPEG path in imageUrl. The camera and
 * the later crop step both write to that path. The default button opens DefaultAvatarActivity. The
 * camera and gallery buttons launch external pickers with request codes 101 and 100, and the
 * activity's onActivityResult turns their results into a crop.
 */
package com.dralelin.news.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.user.ui.DefaultAvatarActivity;

import java.io.File;
import java.util.UUID;

class AvatarClickListener implements View.OnClickListener {

    final SetAvatarBaseActivity activity;

    AvatarClickListener(SetAvatarBaseActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onClick(View v) {
        /*
            获取文件目录
         */
        File userDir = new File(StoragePaths.imageDir);
        if (userDir == null || !userDir.exists()) {
            userDir.mkdirs();
        }
        // A new UUID on every tap gives each capture and crop its own file, such as
        // imageDir/<uuid>.jpg. The path is assigned before the switch, so it is set whichever
        // button was pressed.
        activity.imageUrl = StoragePaths.imageDir + "/" + UUID.randomUUID().toString() + ".jpg";

        switch (v.getId()) {
            case R.id.normal_btn: // 使用默认头像
                if (activity.actionSheet != null) {
                    activity.actionSheet.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(activity.getApplicationContext(), DefaultAvatarActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.photograph_btn: // 照相
                if (activity.actionSheet != null) {
                    activity.actionSheet.dismiss();
                }
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //保存拍照图片的路径
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.imageUrl)));
                //启动拍摄图片activity
                activity.startActivityForResult(intent1, 101);
                break;
            case R.id.choice_photo_btn: // 本地相册
                if (activity.actionSheet != null) {
                    activity.actionSheet.dismiss();
                }
                //选择本地相册
                Intent intent2 = new Intent();
                intent2.setType("image/*");
                // Below KitKat the generic GET_CONTENT picker is used; from KitKat on,
                // OPEN_DOCUMENT goes through the storage access framework.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent2.setAction(Intent.ACTION_GET_CONTENT);
                } else {
                    intent2.setAction(Intent.ACTION_OPEN_DOCUMENT);
                }
                intent2.addCategory(Intent.CATEGORY_OPENABLE);
                //本地选取图片
                activity.startActivityForResult(intent2, 100);
                break;
        }
    }
}
