/*
 * Shows a camera preview on its own surface. The constructor registers this view for the holder's
 * callbacks. Preview starts once the surface exists and is stopped and restarted on every size or
 * format change. A null camera makes every callback do nothing, and a destroyed surface neither
 * stops nor releases the camera.
 */
package com.dralelin.news.common.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * SurfaceView that shows the preview of the camera it is given. The preview starts when the
 * surface is created and follows surface changes.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final SurfaceHolder holder;
    private final Camera camera;

    @SuppressWarnings("deprecation")
    public CameraPreview(Context context, Camera camera, int sdkVersion) {
        super(context);
        this.camera = camera;
        holder = getHolder();
        holder.addCallback(this);
        // Before API 11 the surface must be declared as fed by the camera.
        if (sdkVersion < 11) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (camera == null) {
            return;
        }
        try {
            // The display has to be set before startPreview. An IOException here is only printed
            // and leaves no preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        if (camera == null || surfaceHolder.getSurface() == null) {
            return;
        }
        try {
            // Preview is stopped before the display is set again, because the surface may have
            // changed under it.
            camera.stopPreview();
        } catch (Exception e) {
            // no preview was running
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // the owner releases the camera
    }
}
