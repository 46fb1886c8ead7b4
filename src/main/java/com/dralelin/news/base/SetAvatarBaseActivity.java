/*
 * Base activity that turns a picked or photographed image into a square avatar.
 * AvatarClickListener sets imageUrl and starts the gallery (100) or the camera (101).
 * onActivityResult sends either image into the system crop activity (102), which writes its output
 * to the file at imageUrl. The crop result is then decoded from that file into one of two views.
 * smallSize chooses a 100-pixel crop for the circular view (shown only when circleAvatarEnabled)
 * or a 500-pixel crop for the plain view, and each is followed by its own listener. imageUrl is
 * saved with instance state, so the path survives recreation while the camera or cropper is in
 * front.
 */
package com.dralelin.news.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dralelin.news.R;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.AvatarChoicePopup;
import com.dralelin.news.common.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SetAvatarBaseActivity extends BaseListActivity {

    /**
     * Target file for both the camera photo and the cropped output; AvatarClickListener reassigns
     * it on every tap.
     */
    public String imageUrl;

    protected ImageView plainAvatarView;
    public AvatarChoicePopup actionSheet;

    protected CircleImageView avatarView;
    protected AvatarUpdateListener avatarUpdateListener;
    protected AvatarChangeListener avatarChangeListener;

    private static final String emptyUrl = null;
    /**
     * When false, a small crop result is decoded but shown nowhere and no listener fires.
     */
    protected boolean circleAvatarEnabled = false;
    private boolean smallSize = true;
    /**
     * One shared handler for the avatar choice buttons, built with this activity so it can set
     * imageUrl and start the pickers.
     */
    public View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    /**
     * Asks the system cropper for a 1:1 image written to imageUrl rather than returned as data.
     * handleCropResult later reads the image from that same file.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        if (smallSize) {
            intent.putExtra("outputX", 100);
            intent.putExtra("outputY", 100);
        } else {
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
        }
        intent.putExtra("scale", true);
        // 裁剪后的图片不返回，从 URI 获取
        intent.putExtra("return-data", false);
        // 输出图片存放路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageUrl)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边
        startActivityForResult(intent, 102);
    }

    /**
     * Returns null when the URI cannot be opened or its bytes do not decode as an image.
     */
    private Bitmap decodeBitmap(Uri uri) {
        Bitmap decodeBitmap = null;
        try {
            decodeBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return decodeBitmap;
    }

    private void handleCropResult(Intent intent) {
        try {
            // Non-null extras are taken as a finished crop; the bitmap is read from imageUrl, not
            // from the intent.
            if (intent.getExtras() != null) {

                Bitmap bitmap = decodeBitmap(Uri.fromFile(new File(imageUrl)));

                if (smallSize) {
                    if (circleAvatarEnabled) {
                        avatarView.setImageBitmap(bitmap);
                        if (avatarChangeListener != null) {
                            avatarChangeListener.onAvatarChanged();
                        }
                    }
                } else {
                    plainAvatarView.setImageBitmap(bitmap);
                    if (avatarUpdateListener != null) {
                        avatarUpdateListener.onAvatarUpdated();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The value is read when startCrop builds the request and again when the result arrives.
     * Changing it in between gets one size but sends the image to the other view.
     */
    public void setSmallSize(boolean smallSize) {
        this.smallSize = smallSize;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results skip all handling, including the call to super.onActivityResult.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 100: // 从图库选择图片
                    try {
                        // The gallery returns a content URI in data; a null data makes this throw,
                        // and the exception is caught and logged.
                        startCrop(data.getData());
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 101: // 拍照
                    try {
                        // When isSdcardAvailable reports false, a no-sdcard toast is shown instead
                        // of cropping the photo.
                        if (NetworkUtils.isSdcardAvailable()) {
                            startCrop(Uri.fromFile(new File(imageUrl)));
                        } else {
                            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.news_no_sdcard));
                        }
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 102: // 处理剪裁结果
                    try {
                        if (data != null) {
                            handleCropResult(data);
                        }
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        e.printStackTrace();
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the path the camera or cropper is writing to, so result 101 or 102 finds the
        // file after recreation.
        imageUrl = savedInstanceState.getString("imageUrl");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageUrl", imageUrl);
    }

}
