/*
 * Records a video from the back camera, or the front camera when there is no back camera, with a
 * live preview, a record or stop button and a running timer, then hands the file to
 * UploadInfoActivity. onCreate picks a portrait or landscape layout by SDK level, injects the
 * views and opens the camera and its preview. startRecording sets up a MediaRecorder on that
 * camera and posts timerTask, and stopRecording releases the recorder and camera and starts the
 * upload screen with the file's path, duration text and size. onPause, onResume and
 * onUserLeaveHint keep hold of the camera: leaving during a recording ends it, and leaving while
 * idle releases the camera and preview, which onResume builds again. The camera, recorder,
 * recording flag and duration fields are shared by these methods, the timer task and the info
 * listener.
 */
package com.dralelin.news.activity.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.CameraPreview;
import com.dralelin.news.news.ui.AllActivityBaseActivity;

import java.io.File;

public class RecordVideoActivity extends AllActivityBaseActivity {
	@InjectView(R.id.tb_toolbar)
	Toolbar toolbar;
	@InjectView(R.id.imgBtnRecord)
	ImageView imgBtnRecord;
	@InjectView(R.id.layFrameVideo)
	FrameLayout mLayVideo;
	@InjectView(R.id.txtCountTime)
	TextView mTxtCountTime;
	@InjectView(R.id.txt_tips)
	TextView mTxtTips;

	private Camera camera;
	private MediaRecorder mediaRecorder;
	CameraPreview cameraPreview;
	private String outputPath;
	/**
	 * Cap in seconds; startRecording passes the same limit as 80 * 1000 ms.
	 */
	private final int maxDuration = 80;
	
	int counter=0;
	int secondCounter=0;
	/**
	 * True only between a successful start() and stopRecording. It decides what back, the record
	 * button, pausing and the home key do.
	 */
	private boolean recording = false;
	
	/**
	 * Created during field initialisation on the thread that builds the activity, so timerTask
	 * runs on that thread's looper.
	 */
	Handler timerHandler = new Handler();
	Runnable timerTask = new RecordTimerTask(this);
	
	/**
	 * startTime is set when recording starts. The button stops a recording only once duration is
	 * above 2, and stopRecording first waits 2 s when it is below 2.
	 */
	long startTime, duration;
	/**
	 * Above 8 selects portrait mode, camera lookup by facing, the 90-degree hint and a camcorder
	 * profile; 11 and up also searches for an available profile.
	 */
	static final int sdkVersion = Build.VERSION.SDK_INT;
	  
	String videoDuration;
	
	/**
	 * Pads values 0 to 9 to two digits: 7 gives "07" and 12 gives "12".
	 */
	String formatTwoDigits(int time) {
		if(time/10 == 0){
        	return "0"+time;
        }else{
        	return time+"";
        }
	}
	
	/**
	 * 初始化toolbar和预览
	 */
	private void setupToolbarAndPreview(){
		//将Toolbar当作Actionbar来使用
		setSupportActionBar(toolbar);
		// May be null when the camera cannot be opened; openCamera has already shown a toast by
		// then.
		camera = openCamera(this);
       
		cameraPreview = new CameraPreview(this,camera,sdkVersion);
		mLayVideo.addView(cameraPreview);
	}
	
	/**
	 * Follows the MediaRecorder order: setCamera after unlock, sources before format, format or
	 * profile before encoders, output and preview before prepare, then start. The button stays
	 * unclickable from the start and is re-enabled once start() succeeds or fails.
	 */
	@SuppressLint("NewApi") 
	private void startRecording() {

		// When this check fails, only the toast in the else branch is shown and the recorder is
		// not touched.
		if (NetworkUtils.a()) {
			imgBtnRecord.setClickable(false);
			File vodir = new File(StoragePaths.videoDir);
			if (!vodir.exists()) {// 如果不存在
				vodir.mkdirs();// 创建文件夹
			}

			// Reopens a camera released by an earlier failure. If that also fails, the button is
			// enabled again and recording stays false.
			if (camera == null)
				camera = openCamera(this);
			if (camera == null) {
				imgBtnRecord.setClickable(true);
				return;
			}

			// A recorder left over from a failed attempt is reset and reused rather than replaced.
			if (mediaRecorder == null)
				mediaRecorder = new MediaRecorder();
			else
				mediaRecorder.reset();

			// The camera must be unlocked before MediaRecorder can take it over; releaseCamera
			// locks it again.
			camera.unlock();
			mediaRecorder.setCamera(camera);

			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			
			if (sdkVersion>8) {
				// Matches the 90-degree rotation that openCamera sets, so portrait recordings play
				// upright.
				mediaRecorder.setOrientationHint(90);
		    }

			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			CamcorderProfile camcorderProfile = null;
			// From SDK 11 the first profile available in the order QVGA, QCIF, LOW, 480P, 720P,
			// 1080P, HIGH is used, and SDK 9 or 10 takes HIGH directly. With no profile, MPEG-4
			// output with AMR-NB audio and MPEG-4 SP video is set by hand, as on SDK 8 and below.
			if (sdkVersion>8){
				if(sdkVersion >= 11)
				{	
					 if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QVGA))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_QVGA);
				        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_QCIF))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_QCIF);
				        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_LOW))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
				        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
				        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
				        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
				        else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_HIGH))
				            camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
				}else {
					camcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
				}
				if (camcorderProfile == null){
					mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 视频输出格式
					mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 声音编码格式
					mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
				}else{ 
					mediaRecorder.setProfile(camcorderProfile);
					// The size set here is the profile's own frame size.
					mediaRecorder.setVideoSize(camcorderProfile.videoFrameWidth,camcorderProfile.videoFrameHeight);
				}
			}else{
				mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 视频输出格式
				mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 声音编码格式
				mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			}
			mediaRecorder.setMaxDuration(80 * 1000);

			mediaRecorder.setOnInfoListener(new RecordVideoInfoListener(this));

			mediaRecorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());// 预览

			// Named by the current epoch milliseconds, so each recording gets a new file in
			// videoDir.
			outputPath = StoragePaths.videoDir + "/"
					+ System.currentTimeMillis() + ".mp4";

			mediaRecorder.setOutputFile(outputPath);

			try {
				mediaRecorder.prepare();
				mediaRecorder.start();
				recording= true;
				startTime = System.currentTimeMillis();
				timerHandler.post(timerTask);
				imgBtnRecord.setClickable(true);
			} catch (Exception e) {
				e.printStackTrace();
				releaseCamera();
				imgBtnRecord.setClickable(true);
			}
		} else {
			ToastHelper.showHudToast(getApplicationContext(),
								R.drawable.error, "未找到存储卡，无法拍摄视频！");
		}
	}
	
	final void stopRecording() {
		// The sleep runs on the calling thread for 2 s.
		if(duration < 2){
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Logger.error(e.toString());
				e.printStackTrace();
			}
		}
		imgBtnRecord.setClickable(false);
		if (recording) {
			// The timer is stopped first so no tick runs once the recorder has been released.
			timerHandler.removeCallbacks(timerTask);
			if (mediaRecorder != null) {
				mediaRecorder.stop();// 停止拍摄
				mediaRecorder.release();// 释放录像资源
				mediaRecorder = null;

				// Called only when a recorder existed, which gives the camera back after the
				// recorder has let it go.
				releaseCamera();
			}

			recording = false;

			Intent intent = new Intent(this, UploadInfoActivity.class);
			// enterType 2 and the size from File.length(), which is 0 if the file is missing, go
			// to the upload screen, and this activity finishes.
			intent.putExtra("enterType", 2);
			intent.putExtra("videoPath", outputPath);
			File video = new File(outputPath);
			intent.putExtra("videoDuration", videoDuration);
			intent.putExtra("videoSize", video.length());
			startActivity(intent);
			finish();
		}
	}
	
	@SuppressLint("NewApi") 
	private int findBackCamera() {
    	Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK ) {
                return camIdx;
            }
        }
        return -1;
    }
	
	@SuppressLint("NewApi") 
	private int findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        for ( int camIdx = 0; camIdx < cameraCount; camIdx++ ) {
            Camera.getCameraInfo( camIdx, cameraInfo );
            if ( cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) {
                return camIdx;
            }
        }
        return -1;
    }
	
	/**
	 * Does nothing when no camera is held. Setting the field to null lets startRecording and
	 * onResume open the camera again.
	 */
	private void releaseCamera() {
		if (null != camera) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.lock();
			camera.release();
			camera = null;
		}
	}
	
	/**
	 * 打开摄像头，优先使用后置摄像头
	 */
	@SuppressLint("NewApi")
	public Camera openCamera(Context context) {
		Camera camera = null;
		try {
			if (sdkVersion > 8) {
				int backCameraId = findBackCamera();
				camera = Camera.open(backCameraId == -1 ? findFrontCamera() : backCameraId);
				Camera.Parameters parameters = camera.getParameters();
				parameters.setRotation(90);
				camera.setParameters(parameters);
				camera.setDisplayOrientation(90);
			} else {
				camera = Camera.open();
			}
		} catch (Exception e) {
			ToastHelper.showHudToast(context,
					R.drawable.error, "摄像头不可用或正被占用");
			Logger.error(e.toString());
			if (camera != null) {
				camera.lock();
				camera.release();
			}
			camera = null;
		}
		return camera;
	}
	
	@Override
	public void onBackPressed() {//有必要加个判断录像中的逻辑，防止出错
		// Back is ignored completely while a recording is running.
		if(!recording){
			super.onBackPressed();
			finish();
			overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
		}
	}
	
	@OnClick({ R.id.imgBtnRecord, R.id.back_btn })
	public void ViewClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.imgBtnRecord:

			if (!recording) {
				if (NetworkUtils.a()) {
					startRecording();
					mTxtTips.setText("");
					imgBtnRecord.setImageDrawable(getResources().getDrawable(
							recording ? R.drawable.video_on : R.drawable.video_off));
				} else {
					ToastHelper.showHudToast(getApplicationContext(),
							R.drawable.error, "SD卡不存在！");
				}

			} else if (recording && duration > 2) {
				stopRecording();

				imgBtnRecord.setImageDrawable(getResources().getDrawable(
						R.drawable.video_off));
			}
			break;

		default:
			break;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Older devices get a landscape layout and orientation, and startRecording adds no
        // orientation hint for them.
        if (sdkVersion>8){
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        setContentView(R.layout.a_record_video);
        }else{
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	        setContentView(R.layout.a_record_video_landscape);
        }
		
		// Must come before setupToolbarAndPreview, which uses the injected toolbar and video
		// frame.
		ButterKnife.inject(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setupToolbarAndPreview();
	}
	
	@Override
	protected void onDestroy() {
		// Does nothing if stopRecording or onPause has already released the camera.
		releaseCamera();
		super.onDestroy();
	}
	
	/**
	 * 界面暂停时停止录像
	 */
	@Override
	protected void onPause() {
		// Leaving mid-recording stops it, which also moves on to the upload screen. Leaving the
		// preview gives the camera back, and onResume opens it again.
		if (recording) {
			stopRecording();
		} else {
			releaseCamera();
			// Clearing cameraPreview is what makes onResume open the camera and build a new
			// preview.
			mLayVideo.removeView(cameraPreview);
			cameraPreview = null;
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Right after onCreate the preview already exists, so the camera is not opened twice.
		if (cameraPreview == null) {
			camera = openCamera(this);
			cameraPreview = new CameraPreview(this,camera,sdkVersion);
			mLayVideo.addView(cameraPreview);
		}
	}

	/**
     * 当home键使用的时候
     */
    @Override
    protected void onUserLeaveHint() {
    	// A home press during a recording stops it and moves on to the upload screen before the
    	// activity is paused.
    	if (recording) {
			stopRecording();
		}
        super.onUserLeaveHint();
    }
}
