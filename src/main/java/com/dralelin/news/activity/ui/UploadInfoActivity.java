/*
 * Lets the user compose a subject with a title, a description and either a grid of images or one
 * video, then save or upload it through NewsRequester. onCreate reads enterType from the intent,
 * builds the views for that mode, fills them from a passed SubjectInfo or from intent extras, and
 * starts a worker HandlerThread. The upload button builds uploadSubject in collectSubjectData,
 * checks size and network, and startUploading hands it to the requester. Replies arrive as
 * messages on mainHandler and go through handleMessage, which drives the progress dialog and
 * closes the screen. The back button checks for unsaved edits before leaving.
 */
package com.dralelin.news.activity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.PictureAdapter;
import com.dralelin.news.activity.media.CountCallback;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ScrollViewGridView;
import com.dralelin.news.common.view.UploadInfoPopup;
import com.dralelin.news.common.view.UploadPhotoPopup;
import com.dralelin.news.common.view.UploadWifiPopup;
import com.dralelin.news.request.NewsRequester;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class UploadInfoActivity extends BaseListActivity implements AdapterView.OnItemClickListener{

    @InjectView(R.id.edtContent)
    EditText mEdtContent;
    @InjectView(R.id.edtName)
    EditText mEdtName;
    @InjectView(R.id.gridImg)
    ScrollViewGridView mGridImg;
    @InjectView(R.id.progressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.tb_toolbar)
    Toolbar toolbar;

    /** 上传的内容封装的对象*/
    private SubjectInfo subject;
    /** 主题的ID, >0表示已有记录*/
    int subjectId;
    /** 当前SDK版本*/
    static final int sdkVersion = Build.VERSION.SDK_INT;
    private ImageView videoPlayButton;
    /** 视频路径*/
    private String videoPath;
    /** 视频大小*/
    private long videoSize;
    /** 视频时长*/
    private String videoDuration;
    /** 视频时长显示*/
    private TextView videoTimeView;
    /** 视频的缩略图*/
    private ImageView videoImageView;
    /** 进入初始化类型(默认1是图片,2是视频) */
    private int enterType;
    /**
     * Cover of the video, either the subject's first material source or a freshly saved JPEG under
     * StoragePaths.imageDir; collectSubjectData sends it as the single material in video mode.
     */
    private String coverPath;
    private SimpleDateFormat dateFormat;
    /** 选择图片的适配器*/
    protected PictureAdapter imageAdapter;
    /** 选择图片的集合*/
    List imageList;
    /**
     * Placeholder entry titled "add" shown as the last grid tile; it is removed before new picks
     * are added, re-added while fewer than 8 entries exist, and stripped from the materials before
     * upload.
     */
    NewsItem2 addButtonItem;

    /**
     * Built by collectSubjectData and replaced by the requester's SubjectInfo in message 113; null
     * until collectSubjectData first succeeds.
     */
    protected SubjectInfo uploadSubject;

    /**
     * Read by handleUploadResult: when false a failed upload offers the retry dialog, when true it
     * only marks the screen to exit and shows a toast.
     */
    boolean canRetry = false;
    /** 是否上传失败*/
    private boolean uploadFailed = false;
    /** 返回时是否直接退出*/
    private boolean shouldExit = false;
    /**
     * True after submitSubject saves without uploading, so the later 114 or 115 reply closes the
     * screen; startUploading clears it so those replies keep the screen open during an upload.
     */
    private boolean pendingFinish = false;
    /** 主线程Handler */
    private UploadInfoHandler mainHandler = new UploadInfoHandler(this);
    private LocalImageLoader subjectStore;
    /** 子线程*/
    private HandlerThread uploadThread;
    /**
     * Posts work to uploadThread's looper; created in initWorkThread and nulled in onDestroy.
     */
    private Handler workHandler;
    private NewsRequester uploadManager;

    UploadPhotoPopup pickerPopup;
    UploadWifiPopup cellularTipPopup;
    UploadInfoPopup noNetworkPopup;

    /** 进度条显示*/
    private AlertDialog progressDialog;
    protected ProgressBar uploadProgressBar;
    protected TextView progressText;
    protected int progressPercent;
    /**
     * Sum of material sizes from collectSubjectData, used as the divisor for progress percentages
     * in messages 6 and 199.
     */
    private long totalSize;
    private NewsApplication app = null;

    /**
     * onActivityResult looks for this name under StoragePaths.imageDir after a camera capture
     * (request 1), so it must be set before the camera is launched.
     */
    String tempFileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_activity_upload_info);
		// Minute-precision stamp written into each SubjectInfo built by collectSubjectData.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		subjectStore = new LocalImageLoader();
		// Registered so ActivityStack.finishActivity can close this screen on save, success or
		// exit.
		ActivityStack.getInstance().addActivity(this);

		// initViews, initData and collectSubjectData treat any value other than 1 as video mode,
		// while handleExit checks for exactly 2.
		enterType = getIntent().getIntExtra("enterType", 1);
		app = NewsApplication.getInstance();

		// 初始化界面
		initViews();
		// 初始化请求对象
		uploadManager = new NewsRequester(this, mainHandler);
		// 填充数据
		initData();
		// 初始化子线程
		initWorkThread();
	}

	/**
	 * 视频与弹窗的点击监听
	 */
	View.OnClickListener clickListener = new UploadInfoButtonClickListener(this);
	CountCallback subjectListener = new UploadInfoStatusCallback(this);

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		// Must run before any field is used: it fills the grid, the edit texts and the toolbar,
		// and wires BtnClick. The toolbar then becomes the action bar.
		ButterKnife.inject(this);
		setSupportActionBar(toolbar);
		if (enterType == 1) {// 图片
			// 九宫格的初始化
			mGridImg = (ScrollViewGridView) findViewById(R.id.gridImg);
			// Column count is how many image tiles fit across the screen, truncated; for example,
			// a width of 1080 and a tile dimension of 240 give 4.5, so 4 columns.
			int numColumns = (int) (NetworkUtils.getScreenWidth(getApplication())
					/ getResources().getDimension(R.dimen.upload_image_width));
			mGridImg.setNumColumns(numColumns);
			mGridImg.setOnItemClickListener(this);
			mGridImg.setVisibility(View.VISIBLE);
		} else {// 视频
			((RelativeLayout) findViewById(R.id.layVideo)).setVisibility(View.VISIBLE);
			// The video views are looked up only in video mode, so in image mode videoTimeView and
			// videoImageView stay null.
			videoTimeView = (TextView) findViewById(R.id.txtTime);
			videoImageView = (ImageView) findViewById(R.id.imgVideo);
			videoPlayButton = (ImageView) findViewById(R.id.imgVideoBtn);
			videoImageView.setOnClickListener(clickListener);
			videoPlayButton.setOnClickListener(clickListener);
		}
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings({ "unchecked" })
	private void initData() {
		// Any failure while filling the form is logged and swallowed, which leaves the screen
		// partly populated instead of crashing.
		try {
			// 但当前编辑的内容对象非空的时候初始化界面的数据和显示
			Serializable serializable = getIntent().getSerializableExtra("subject_object");
			subject = (SubjectInfo) serializable;
			//当前对象非空
			if (subject != null) {
				//主体的ID 
				subjectId = subject.getId();
				//主体的名称
				mEdtName.setText(subject.getSubjectName());
				//主体的内容
				mEdtContent.setText(subject.getDescription());
			}
			//图片的情况
			if (enterType == 1) {
				// Existing materials go first, then images passed as intent_object, then the add
				// tile, so the tile sits at the end of the grid.
				imageList = new ArrayList<NewsItem2>();
				List		objectList = new ArrayList();
				if (subject != null) {
					List imgList = subject.getMaterialUrls();
					//第一种情况:如果当前图片的集合是非空的话,那么添加到图片的集合里面
					if(imgList!=null && imgList.size()>0){
						imageList.addAll(imgList);
					}
				}
				//第二种情况:如果图片对象的集合非空的话,那么也把它添加到当前图片的集合里面
				objectList = (List)getIntent().getSerializableExtra("intent_object");
				if(objectList!=null && objectList.size()>0){
					imageList.addAll(objectList);
				}
				
				//第三种的情况:都要用到图片的添加的功能,所以就在里面添加一个固定的控件(添加按钮)
				addButtonItem = new NewsItem2("add",0L);
				// For example, 7 images give 8 tiles including the add tile, while 8 or more
				// images get no add tile.
				if(imageList.size()<8){
					imageList.add(addButtonItem);
				}
				//定义适配器
				imageAdapter = new PictureAdapter(getApplication(), imageList);
				mGridImg.setAdapter(imageAdapter);
			} else { // 视频
				if (subject != null) {
					// For a saved video the subject's summary is read as the duration text and its
					// updateTime as the video size.
					videoPath = subject.getVideoUrl();
					videoDuration = subject.getSummary();
					videoSize = subject.getUpdateTime();
					// 设定视频预览截屏
					List<NewsItem2> imgList = subject.getMaterialUrls();
					// The first material, if any, is the cover; an empty or missing list leaves
					// coverPath empty, and the default video image is shown.
					NewsItem2 coverItem = imgList == null || imgList.isEmpty() ? null : imgList.get(0);
					coverPath = coverItem == null ? "" : coverItem.getSource();
					if (!TextUtils.isEmpty(coverPath)) {
						// 默认的加载设施显示
						DisplayImageOptions options = new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.img_default_subject) // 设置图片在下载期间显示的图片
								.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
								.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
								.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
								.resetViewBeforeLoading(true).build(); // 设置图片加载前是否重置imageview
						// 通过本地的路径还是网络的路径来区分
						String localUrl = coverPath.contains(StoragePaths.externalRoot) ? "file://" + coverPath : NetworkUtils2
								.getStringRes(R.string.activity_image_url) + coverPath;
						ImageLoader.getInstance().displayImage(localUrl, videoImageView, options);
					} else {
						videoImageView.setImageResource(R.drawable.img_default_video);
					}
				} else {
					// A new video with no subject takes its path, duration and size from the
					// launching intent's extras.
					videoPath = getIntent().getExtras().getString("videoPath");
					videoDuration = getIntent().getStringExtra("videoDuration");
					videoSize = getIntent().getLongExtra("videoSize", 0L);
					Bitmap bitmap = null;
					// Above API level 7 the thumbnail is decoded straight from the file; otherwise
					// it is looked up in the MediaStore by path.
					if (sdkVersion > 7 && !TextUtils.isEmpty(videoPath)) {
						bitmap = createThumbnail(videoPath, 100, 100, MediaStore.Video.Thumbnails.MICRO_KIND);
					} else {
						bitmap = loadVideoThumbnail(getContentResolver(), videoPath);
					}
					if (bitmap != null) {
						videoImageView.setImageBitmap(bitmap);
						// The thumbnail is saved under a random UUID name so it can be uploaded as
						// the cover; when no thumbnail can be made, coverPath is not set here.
						coverPath = StoragePaths.imageDir + "/" + UUID.randomUUID().toString() + ".jpg";
						FileUtils.saveBitmap(bitmap, coverPath);
					} else {
						videoImageView.setImageResource(R.drawable.img_default_video);
					}
				}
				videoTimeView.setText(videoDuration);
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 初始化工作线程
	 */
	private void initWorkThread() {
		// The looper exists only after start(), so the Handler is created afterwards; onDestroy
		// quits this thread.
		uploadThread = new HandlerThread("HandlerThread");
		uploadThread.start();
		workHandler = new Handler(uploadThread.getLooper());
	}

	/**
	 * Finds the MediaStore video row whose _data column equals the path and asks for its micro
	 * thumbnail by id; returns null when the query yields no row or no id.
	 */
	public static Bitmap loadVideoThumbnail(ContentResolver cr, String videoPath) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		String selection = "_data = ?";
		String[] projection = { MediaStore.Video.Media._ID };
		Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection,
				new String[] { String.valueOf(videoPath) }, null);
		if (cursor == null || cursor.getCount() == 0) {
			return bitmap;
		}
		cursor.moveToFirst();
		String videoIdStr = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
		if (videoIdStr != null) {
			cursor.close();
			long videoId = Long.parseLong(videoIdStr);
			bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);
		}
		return bitmap;
	}

	/**
	 * 根据视频路径生成指定大小的缩略图
	 * 
	 * @param imagePath
	 *            视频的路径
	 * @param width
	 *            指定输出图像的宽度
	 * @param height
	 *            指定输出图像的高度
	 * @param kind
	 *            缩略图的类型
	 * @return 生成的缩略图
	 */
	private Bitmap createThumbnail(String imagePath, int width, int height, int kind) {
		// The full-frame thumbnail is scaled and cropped to width by height, and
		// OPTIONS_RECYCLE_INPUT recycles the intermediate bitmap.
		Bitmap bitmapVideo = ThumbnailUtils.createVideoThumbnail(imagePath, kind);
		// 生成上下文需要的显示图
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(bitmapVideo, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
	
	/**
	 * Queues the message on mainHandler, so it is handled on the main thread after the current
	 * work finishes.
	 */
	void sendUiMessage(int what, int arg1, int arg2, Object val) {
		Message msg = mainHandler.obtainMessage(what, arg1, arg2, val);
		mainHandler.sendMessage(msg);
	}

	/**
	 * A null msg.obj means failure. Success re-enables push and closes with result code 18.
	 * Failure either offers the retry dialog or, when canRetry is set, marks the screen to exit
	 * and picks the toast by connectivity.
	 */
	private void handleUploadResult(Message msg) {
	    try { 
            // The bar is set to 100% before the dialog is dismissed.
            if(progressDialog != null){
                uploadProgressBar.setProgress(100);
                progressText.setText(100+"%"); 
                progressDialog.dismiss();
            }
            if (msg.obj == null) {
                uploadFailed = true; 
                if (canRetry) {
                    shouldExit = true; 
                    app.setPushEnabled(true); 
                    if(NetworkUtils.isNetworkConnected(getApplication())){
                        ToastHelper.showHudToast(getApplication(), R.drawable.error, "上传失败！"); 
                    }else {
                        ToastHelper.showHudToast(getApplication(), R.drawable.sad, "上传失败，请检查网络！");
                    }
                }else{
                    showRetryDialog();
                }
             } else {
                ToastHelper.showHudToast(getApplication(), R.drawable.hook, "上传成功！"); 
                app.setPushEnabled(true);
                ActivityStack.getInstance().finishActivity(this);
                setResult(18);
                finishWithTransition(); 
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
	     
	}

	/**
	 * Save-only path: pendingFinish makes the later 114 or 115 reply close the screen. An id above
	 * 0 means the record exists, so it is updated instead of saved.
	 */
	final void submitSubject() {
		pendingFinish = true;
		if(subjectId>0){
			mProgressBar.setVisibility(View.VISIBLE);
			uploadManager.updateSubject(uploadSubject);
		}else{
			mProgressBar.setVisibility(View.VISIBLE);
			uploadManager.saveSubject(uploadSubject);
		}
	}

	/**
	 * Handles both the toolbar back button and the system back key.
	 */
	private void handleExit() {
	    try {
            if (shouldExit) {
                ActivityStack.getInstance().finishActivity(this);
                finishWithTransition();
            }
            // 判断是否有已编辑或已保存的内容
            if ((imageList != null && imageList.size() > 0) || subjectId > 0 || uploadFailed || enterType == 2) {
                 collectSubjectData();
                if (uploadSubject != null) {
                    int fontSize = app.getFontSize();
                    // Subtracting 1 drops the add tile from the count; for example, 3 images plus
                    // the tile give 3, and this count is compared with app.getFontSize() only in
                    // image mode.
                    int size = imageList == null ? 0 : imageList.size() - 1;
                    boolean isDiff = size != fontSize && enterType == 1;
                    // An existing subject prompts only if its title, description or image count
                    // changed; a subject with no id (0 or less) always prompts; otherwise the
                    // screen closes.
                    if (subject != null && (!subject.getSubjectName().equals(mEdtName.getText().toString()) || 
                            !subject.getDescription().equals(mEdtContent.getText().toString()) || isDiff)) {
                        showDiscardDialog();
                    } else if (subjectId <= 0) {
                        showDiscardDialog();
                    } else {
                        ActivityStack.getInstance().finishActivity(this); 
                        finishWithTransition();
                    }
                } else {
                    ActivityStack.getInstance().finishActivity(this); 
                    finishWithTransition();
                }
            } else {
                ActivityStack.getInstance().finishActivity(this);
                finishWithTransition();
            }
        } catch (Exception e) {
            Logger.error(e.toString());
            e.printStackTrace();
        }
	}

	/**
	 * Rebuilds uploadSubject from the form and returns the total size, which checkAndUpload uses
	 * both as a nothing-selected test and for its size limit. An over-long title returns 0 early
	 * and leaves uploadSubject as it was.
	 */
	final double collectSubjectData() {
		totalSize = 0;
		try {
			String title = mEdtName.getText().toString();
			// An empty title gets the default name before the length check, so the check also
			// covers the default.
			title = TextUtils.isEmpty(title) ? "未命名" : title;
			// A title over 11 characters aborts with a toast; the 0 returned also makes
			// checkAndUpload show its select-photo tip.
			if(!TextUtils.isEmpty(title) && title.length()>11){
				ToastHelper.showHudToast(getApplication(), R.drawable.sad, "标题长度不能超过11个字符！");
				return 0.0;
			}
			String details = mEdtContent.getText().toString();
			List<NewsItem2> materials = new ArrayList<NewsItem2>();
			if (enterType == 1) {
				if (imageList != null && imageList.size() > 0) {
					materials.addAll(imageList);
					for (int i = 0; i < imageList.size(); i++) {
						// getTimestamp is summed as each item's size; camera items are built with
						// the file length in that constructor argument and the add tile with 0, so
						// the tile adds nothing.
						NewsItem2 item = (NewsItem2) imageList.get(i);
						if (item != null) {
					    	// 累加图片的大小
							totalSize += item.getTimestamp();
						}
					}
				}
			} else {
                // Video mode sends the stored video size and one material that holds the cover
                // path.
                totalSize = videoSize;
				// 将视频预览截图转为NewsItem2存入Materials字串列
				NewsItem2 item = new NewsItem2();
				item.setSource(coverPath);
				materials.add(item);
			}
			if (materials != null && materials.size() > 0) {
				// 移除添加按钮项
				if (materials.contains(addButtonItem)) {
					materials.remove(addButtonItem);
				}
			}

			// The date is the time of this call, not the subject's original time.
			uploadSubject = new SubjectInfo(subjectId, enterType, title, details, dateFormat.format(new Date()), 4, totalSize, materials, videoPath,
					videoDuration);
			
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
		return totalSize;
	}

	/**
	 * Checks run in order: something to upload, a network, a size within the limit. Then Wi-Fi
	 * uploads at once, while mobile data first asks through a popup that shows the size.
	 */
	private void checkAndUpload() { 
		try {
			double uploadSize = collectSubjectData();
			if(uploadSize<=0){
			    ToastHelper.showToastRes(getApplicationContext(), R.string.tips_select_photo); 
			    return;
			}
			//判断是否有网络
			if(NetworkUtils.isNetworkConnected(getApplication())){
			    // Converts to MB, and in image mode divides by 8 before the 20 limit; for example,
			    // 96 MB of images gives 12 and passes, while a 25 MB video is refused.
			    uploadSize = uploadSize/1024.0/1024.0;
			    if(enterType==1){
			        uploadSize = uploadSize/8.0;
			    }
			    if(uploadSize > 20){
			        Toast.makeText(getApplication(), "文件过大，请电脑登陆“示例应用”上传！", Toast.LENGTH_SHORT).show();
			        return;
			    }
			    boolean isWifi = NetworkUtils.isWifiConnected(getApplication());
                if(isWifi){
                    startUploading();
                }else{
                    // One decimal place for the popup text; for example, 3.456 becomes 3.5.
                    DecimalFormat df = new DecimalFormat("###############0.0");
                    cellularTipPopup = new UploadWifiPopup(UploadInfoActivity.this, clickListener, df.format(uploadSize));
                    cellularTipPopup.showAtLocation(findViewById(R.id.layMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);                    
                }
			}else{
			    noNetworkPopup = new UploadInfoPopup(UploadInfoActivity.this, clickListener);
			    noNetworkPopup.showAtLocation(findViewById(R.id.layMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		        
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Upload path: clears pendingFinish so the save reply leaves the screen open, shows progress,
	 * saves or updates the record, then uploads the materials, in that call order.
	 */
	final void startUploading() {
		pendingFinish = false;
		showProgressDialog();
		mProgressBar.setVisibility(View.VISIBLE);
		if(subjectId>0){
			uploadManager.updateSubject(uploadSubject);
		}else{
			uploadManager.saveSubject(uploadSubject);
		}
		uploadManager.uploadItems(uploadSubject);
	}

	final void playVideo() {
		Intent playIntent = new Intent(Intent.ACTION_VIEW);
		String ext = "";
		// The MIME subtype comes from the file extension; any other extension gives a bare
		// "video/" type.
		if (videoPath.toLowerCase().endsWith(".mp4")) {
			ext = "mp4";
		} else if (videoPath.toLowerCase().endsWith(".3gp")) {
			ext = "3gp";
		} else if (videoPath.toLowerCase().endsWith(".mov")) {
			ext = "mov";
		} else if (videoPath.toLowerCase().endsWith(".wmv")) {
			ext = "wmv";
		}
		playIntent.setDataAndType(Uri.parse(videoPath), "video/" + ext);
		startActivity(playIntent);
	}

	private void showDiscardDialog() {
		DialogUtils.showDialog(UploadInfoActivity.this, "放弃本次编辑?", "取消", "确定", new UploadInfoOperationCallback(this));
	}

	@OnClick({ R.id.back_btn, R.id.btnUpload })
	public void BtnClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			handleExit();
			break;
		case R.id.btnUpload:
			checkAndUpload();
			break;

		default:
			break;
		}
	}

	/**
	 * Dispatches requester replies on the main thread; an exception is only printed, so a bad
	 * message leaves the UI as it was.
	 */
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
				case 6:
					if (progressDialog != null) {
	                    // Starting from the first loaded count, the loop adds 512 per step until
	                    // the percent reaches 99 and posts an update 10 ms later at each step. For
	                    // example, totalSize 10240 from 1024 stops after 18 steps at 10240, which
	                    // is 100%.
	                    int loaded = msg.arg1;
	                    if(totalSize>0 && loaded > 0){
	                        while (progressPercent<99) {
	                            loaded = loaded + 512;
	                            progressPercent = (int) (loaded * 100 / totalSize);
	                            new Handler().postDelayed(new UploadInfoProgressRunnable(this), 10);
	                        }
	                    }
					}
					break;
				case 7:
					// arg1 is already a percentage here.
					uploadProgressBar.setProgress(msg.arg1);
					progressText.setText(msg.arg1+"%");
					break;
				case 2:
					handleUploadResult(msg);
					break;
					
				// The requester returns an updated SubjectInfo; existing records are cached and
				// new ones are saved.
				case 113:
					if (msg.obj != null) {
						uploadSubject = (SubjectInfo) msg.obj;
						if(subjectId>0){
							uploadManager.cacheSubject(uploadSubject);
						}else{
							uploadManager.saveSubject(uploadSubject);
						}
					}
					break;
				case 114:
				case 115:
					// Only 114 carries a new id in obj, which is stored so later saves become
					// updates; both codes close the screen only on the save-only path.
					if (114 == msg.what && msg != null && msg.obj != null) {
						// 读取当前数据的ID号给当前的显示对象
						subjectId = Integer.parseInt(msg.obj.toString());
						uploadSubject.setId(subjectId);
					}
					
					if (pendingFinish) {
						NewsApplication.getInstance().setPushEnabled(true);

						ActivityStack.getInstance().finishActivity(this);
						finishWithTransition();
					}
					break;
				// Closes through the activity stack only, without finishWithTransition.
				case 4:
				case 5:
					app.setPushEnabled(true);
					ActivityStack.getInstance().finishActivity(this);
					break;
				// Hides the inline spinner before the shared result handling.
				case 116:
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.GONE);
					}
					handleUploadResult(msg);
					break;
				case 199:
					// obj holds the amount sent; the 100L keeps the multiply in long range. The
					// shown percent is one below the computed one, so 100% appears only on
					// completion; for example, 512 of 1024 shows 49%.
					if (progressDialog != null && totalSize > 0) {
						int percent = (int) ((Integer)msg.obj * 100L / totalSize);
						if(percent>0){
							percent = percent -1;
						}
						uploadProgressBar.setProgress(percent);
						progressText.setText(percent+"%");
					}
					
					break;
				default:
					break;
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示进度提示
	 */
	private void showProgressDialog() {
		try {
			// The dialog is built once and reused. show() runs before setContentView because
			// AlertDialog installs its own layout when it is first shown.
			if (progressDialog == null) {
				progressDialog = new AlertDialog.Builder(UploadInfoActivity.this).create();
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
				View view = LayoutInflater.from(getApplication()).inflate(R.layout.a_dialog_progress_tips_layout, null);

				progressDialog.setContentView(view);
				uploadProgressBar = (ProgressBar) view.findViewById(R.id.progressBarUpload);
				uploadProgressBar.setMax(100); 
				uploadProgressBar.setProgress(0);
				progressText = (TextView)view.findViewById(R.id.txtProgress);
			}else {
				// Reuse resets the bar to 0 but leaves progressText unchanged.
				uploadProgressBar.setMax(100);
				uploadProgressBar.setProgress(0);
				if(!progressDialog.isShowing()){
					progressDialog.show();
				}
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 显示重新上传的提示
	 */
	public void showRetryDialog() {
		// A new dialog is built on each call, and both the close and again listeners receive it so
		// they can dismiss it.
		AlertDialog uploadDialog = new AlertDialog.Builder(UploadInfoActivity.this).create();
		uploadDialog.show();
		uploadDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getApplication()).inflate(R.layout.a_dialog_tips_layout, null);
		uploadDialog.setContentView(view);
		ImageView closeBtn = (ImageView) view.findViewById(R.id.imgClose);
		closeBtn.setVisibility(View.VISIBLE);

		closeBtn.setOnClickListener(new UploadInfoDismissListener(UploadInfoActivity.this, uploadDialog));

		Button againBtn = (Button) view.findViewById(R.id.btnAgain);
		againBtn.setOnClickListener(new UploadInfoConfirmListener(UploadInfoActivity.this, uploadDialog));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		try {
			// Request 1 is the camera and 0 the gallery. resultCode is not consulted; for the
			// camera, whether the temp file exists decides if an image is added.
			switch (requestCode) {
			case 1:// 拍照
				if (NetworkUtils.isSdCardAvailable()) {
					File tempFile = new File(StoragePaths.imageDir, tempFileName);
					if (tempFile.exists()) {
						NewsItem2 newItem2 = new NewsItem2(tempFile.getAbsolutePath(), tempFile.length());
						// The tile is removed and re-added so it stays last, and it is left out
						// once 8 entries exist.
						imageList.remove(addButtonItem);
						imageList.add(newItem2);
						if (imageList.size() < 8) {
							imageList.add(addButtonItem);
						}
						if (imageAdapter != null) {
							imageAdapter.notifyDataSetChanged();
						}
					}
				} else {
					ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.tips_no_sdcard));
				}
				break;
			case 0:// 相册选择图片
				// Picked images arrive as a serialized list under intent_object, the same key
				// initData reads.
				List objectList = (List) data.getSerializableExtra("intent_object");
				if (objectList != null && objectList.size() > 0) {
					// 先移除添加项
					imageList.remove(addButtonItem);
					imageList.addAll(objectList);
					// 添加添加标记项
					if(imageList.size()<8){
						imageList.add(addButtonItem);
					}
					if (imageAdapter != null) {
						imageAdapter.notifyDataSetChanged();
					}
				}
				break;
			}
		} catch (Exception e) {
			Logger.error(e.toString());
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the add tile, titled "add", opens the picker popup; taps on images do nothing here.
		NewsItem2 di = (NewsItem2) imageList.get(position);
		// 是否需要添加图片
		if (di != null && !TextUtils.isEmpty(di.getTitle()) && di.getTitle().equals("add")) {
			pickerPopup = new UploadPhotoPopup(UploadInfoActivity.this, clickListener);
			pickerPopup.showAtLocation(findViewById(R.id.layMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onBackPressed() {
		handleExit();
	}

	@Override
	protected void onDestroy() {
		// Quits the worker looper, empties the image list and dismisses the progress dialog so it
		// does not outlive the window.
		super.onDestroy();
		if (uploadThread != null) {
			uploadThread.quit();
			uploadThread = null;
		}
		workHandler = null;
		if (imageList != null) {
			imageList.clear();
			imageList = null;
		}
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		System.gc();
	}

}
