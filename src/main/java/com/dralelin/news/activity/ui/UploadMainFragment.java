/*
 * Drives the upload screen. Four buttons start a camera capture, a picture picker, a video
 * recorder or the system video chooser, and handleActivityResult passes the captured photo or
 * chosen video on to UploadInfoActivity. A NewsRequester built with this fragment's handler loads
 * the subject list and runs uploads; handleMessage fills the list, moves the progress dialog and
 * reports the result. prepareUpload checks the network and a size limit, then uploads at once on
 * Wi-Fi or shows a data warning popup first. Sync and push flags on the application object make
 * onResume reload data once after the view is created.
 */
package com.dralelin.news.activity.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.media.upload.api.UploadCallback;
import com.media.upload.api.UploadProgress;
import com.media.upload.api.Uploader;
import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.UploadListAdapter;
import com.dralelin.news.activity.adapter.UploadListener;
import com.dralelin.news.activity.media.CountCallback;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.DateTimeUtils;
import com.dralelin.news.common.util.DialogUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.UploadWifiPopup;
import com.dralelin.news.request.NewsRequester;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 视音频上传入口：上传照片(调系统拍摄、本地选择），视频（录像，从文件夹选择视频），
 * 以及上传列表和上传进度的显示
 */
public class UploadMainFragment extends Fragment implements AdapterView.OnItemClickListener, UploadCallback,ActivityResultListener {

    /**
     * Request code for the camera intent; handleActivityResult matches on it to find the photo
     * written under photoFileName.
     */
    private final int Photograph_Code = 1;// 摄影
    private final int Video_Select = 2;// 本地选择上传视频
    /**
     * Request code whose result makes handleActivityResult call updateUploadState.
     */
    private final int Jump_Sync = 18;// 同步跳转
    /**
     * Random name chosen when the camera button is clicked; it must survive until the camera
     * result returns, because that branch finds the file only by this name in
     * StoragePaths.imageDir.
     */
    private String photoFileName;

    private Handler workerHandler;
    private HandlerThread handlerThread;
    private NewsApplication app = null;
    NewsRequester presenter;
    LocalImageLoader model;

    @InjectView(R.id.listView)
    ListView mListView;
    UploadListAdapter adapter;

    /**
     * Backing list shared with the adapter; case 110 clears and refills it in place, so the
     * adapter's reference to it stays valid.
     */
    List items = new ArrayList();

    protected int selectedIndex;

    @InjectView(R.id.layUploadTips)
    LinearLayout mLyUploadTips;
    @InjectView(R.id.load_tips_view)
    LoadTipsView mTipsLay;


    ImageView photoImageView;

    ImageView videoImageView;

    protected TextView percentText;

    protected ProgressBar progressBar;

    /**
     * 上传等待，显示百分比
     */
    private AlertDialog progressDialog;

    /**
     * 非WiFi网络下上传的流量提醒
     */
    UploadWifiPopup sizeWarningPopup;

    /**
     * Set by prepareUpload or by an upload reply; startUploadTask uploads whatever item it holds
     * at that moment.
     */
    public SubjectInfo uploadItem;

    /**
     * The presenter is given this handler in onViewCreated; postToHandler also sends through it.
     */
    private UploadMainHandler handler = new UploadMainHandler(this);

    /**
     * One size value serves both the 20 limit check in prepareUpload and the progress divisor in
     * handleMessage; while it is 0, no progress is drawn.
     */
    private long fileSize;

    CountCallback countCallback = new UploadMainStatusCallback(this);

    /**
     * Starts the background thread only once; later calls see a non-null workerHandler and do
     * nothing.
     */
    private void ensureWorkerThread() {
        if (workerHandler == null) {
            handlerThread = new HandlerThread("HandlerThread");
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Wraps the four values in a Message taken from the handler's pool and queues it on that
     * handler's thread.
     */
    final void postToHandler(int what, int arg1, int arg2, Object data) {
        Message msg = handler.obtainMessage(what, arg1, arg2, data);
        handler.sendMessage(msg);
    }

    /**
     * Asks for confirmation; UploadMainDeleteCallback receives the choice together with the item
     * to delete.
     */
    void showDeleteDialog(SubjectInfo info) {
        DialogUtils.showDialog(getActivity(), "确定删除?", "取消", "确定", new UploadMainDeleteCallback(this,info));
    }

    /**
     * 流量提醒弹窗的点击监听
     */
    View.OnClickListener popupClickListener=new UploadMainDialogClickListener(this);

    private void setupViews() {
        mListView.setOnItemClickListener(this);
        mTipsLay.setBackgroundColor(Color.WHITE);
    }

    /**
     * Shared end of an upload. The bar is forced to 100% before dismissing, because progress
     * updates stop one short. A null obj means failure; anything else marks the selected row with
     * status 3 and redraws the list.
     */
    private void handleUploadResult(Message msg) {
        if (progressDialog != null) {
            progressBar.setProgress(100);
            percentText.setText("100%");
            progressDialog.dismiss();
        }
        if (msg.obj == null) {
            ToastHelper.showHudToast(getActivity().getApplication(), R.drawable.error, "上传失败！");
        } else {
            ToastHelper.showHudToast(getActivity().getApplication(), R.drawable.hook, "上传成功！");
            ((SubjectInfo) items.get(selectedIndex)).setStatus(3);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    void prepareUpload(SubjectInfo item) {
        // Null items are ignored; fileSize is reset first so an earlier item's size cannot leak
        // into this check.
        if (null == item) {
            return;
        }
        try {
            fileSize = 0;
            if (!NetworkUtils.isNetworkAvailable(getActivity().getApplication())) {
                Toast.makeText(getActivity().getApplication(), "请检查网络！", Toast.LENGTH_SHORT).show();
                return;
            }
            // Type 1 items add up getTimestamp over their NewsItem2 entries, skipping null ones;
            // other types take getUpdateTime as the size.
            if (item.getMaterialType() == 1) {
                List medias = item.getMaterialUrls();
                if (null != medias && medias.size() > 0) {
                    for (int i = 0; i < medias.size(); i++) {
                        NewsItem2 media = (NewsItem2) medias.get(i);
                        if (media != null) {
                            fileSize += media.getTimestamp();
                        }
                    }
                }
            } else {
                fileSize = item.getUpdateTime();
            }
            this.uploadItem = item;
            double dFileSize = 0;
            // Example: fileSize 41943040 becomes 40.0 after dividing by 1024 twice. A type 1 item
            // is then divided by 8 to 5.0 and passes; any other type stays at 40.0, which exceeds
            // 20 and is rejected.
            if (fileSize > 0) {
                dFileSize = (double) fileSize / 1024 / 1024;
                if (item.getMaterialType() == 1) {
                    dFileSize = dFileSize / 8;
                }
            }
            if (dFileSize > 20) {
                Toast.makeText(getActivity().getApplication(), "文件过大，请使用电脑登陆“巨细热点”上传！", Toast.LENGTH_SHORT).show();
                return;
            }
            // On Wi-Fi the upload starts without asking. Otherwise the popup shows the size with
            // one decimal, and its click listener decides whether to go on; with fileSize 0 and no
            // Wi-Fi nothing is shown and nothing uploads.
            if (NetworkUtils.isWifiConnected(getActivity().getApplication())) {
                startUploadTask();
            } else {
                if (fileSize > 0) {
                    DecimalFormat df = new DecimalFormat("###############0.0");
                    sizeWarningPopup = new UploadWifiPopup(getActivity(), this.popupClickListener,df.format(dFileSize));
                    sizeWarningPopup.showAtLocation((View) getActivity().findViewById(R.id.layMain), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                }
            }
        } catch (Exception e){
            com.dralelin.news.common.util.Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Each flag triggers its request once and is then cleared, so later resumes repeat nothing
     * until the flags are set again; presenter must already exist when this runs.
     */
    private void updateUploadState() {
        if (app.isSyncEnabled()) {
            presenter.requestActivityInfo();
            app.setSyncEnabled(false);
        }
        if (app.isPushEnabled()) {
            mTipsLay.showProgress();
            presenter.loadSubjectList();
            app.setPushEnabled(false);
        }
    }

    /**
     * Builds the dialog on first use and reuses it afterwards; a reused dialog has its bar reset
     * to 0 and is shown again if hidden.
     */
    private void showProgressDialog() {
        try{
            if (progressDialog == null) {
                progressDialog = new android.app.AlertDialog.Builder(getActivity()).create();
                // show() comes before setContentView because an AlertDialog installs its own
                // layout when first shown, which would otherwise replace the custom one.
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);

                LayoutInflater factory = LayoutInflater.from(getActivity().getApplication());
                View layout = factory.inflate(R.layout.a_dialog_progress_tips_layout, null);
                progressDialog.setContentView(layout);
                // progressBar and percentText point into this layout, so they exist only after the
                // first call; handleMessage and handleUploadResult check progressDialog before
                // touching them.
                progressBar = (ProgressBar) layout.findViewById(R.id.progressBarUpload);
                progressBar.setMax(100);
                progressBar.setProgress(0);
                percentText = (TextView) layout.findViewById(R.id.txtProgress);
            } else {
                progressBar.setMax(100);
                progressBar.setProgress(0);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e){
            com.dralelin.news.common.util.Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    final void startUploadTask() {
        // The dialog is shown before the request starts, so progress messages already have a bar
        // to update.
        showProgressDialog();
        presenter.uploadItems(uploadItem);
    }

    private int uploadType;
    private Uploader uploader;
    private String filePath;

    /**
     * Creates the uploader, registers this fragment for its state callbacks and starts it on
     * filePath; handleActivityResult builds it lazily on the first matching result.
     */
    private void initUploader(){
        uploader = new Uploader(this, uploadType, "myfolder", true);
        uploader.setStateListener(this);
        uploader.startUpload(filePath);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data){
        // Only successful results with one of three fixed request codes go to the uploader; this
        // check runs before the switch below and apart from it.
        if(resultCode == getActivity().RESULT_OK){
            if(requestCode==291||
                    requestCode==294||
                    requestCode==131363){
                if(uploader==null){
                    initUploader();
                }
                uploader.handleActivityResult(requestCode,data);
            }
        }
        try {
            // Any result that was not cancelled reaches the switch; Video_Select repeats the
            // RESULT_OK test itself, while Photograph_Code and Jump_Sync do not.
            if (resultCode != getActivity().RESULT_CANCELED) {
                switch (requestCode) {
                    case Photograph_Code:
                        if (NetworkUtils.hasSdCard()) {
                            if (!TextUtils.isEmpty(photoFileName)) {
                                // The file length is read from disk here, after the camera has
                                // written the photo, and passed with its path as a one-item list.
                                File f = new File(StoragePaths.imageDir, photoFileName);
                                List<NewsItem2> medias = new ArrayList<NewsItem2>();
                                medias.add(new NewsItem2(f.getAbsolutePath(), f.length()));
                                Intent intent = new Intent(getActivity(), UploadInfoActivity.class);
                                intent.putExtra("enterType", 1);
                                intent.putExtra("intent_object", (Serializable)medias);
                                ((ImpoliteHomeActivity) getActivity()).startActivityWithTransition(intent);
                            }
                        } else {
                            ToastHelper.showHudToast(getActivity().getApplication(), R.drawable.sad, getString(R.string.tips_no_sdcard));
                        }
                        break;
                    case Video_Select:
                        if (resultCode == getActivity().RESULT_OK) {
                            Uri uri = data.getData();
                            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null,
                                    null);
                            cursor.moveToFirst();
                            // Column index 1 is read as the path, while size and duration are
                            // found by column name.
                            String filePath = cursor.getString(1);// 文件路径
                            long fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));// 视频大小
                            long fileTime = cursor
                                    .getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));// 视频时长
                            // 20 * 1024 * 1024 = 20971520; a larger video shows a toast and
                            // returns without opening the info screen.
                            if (fileSize > 20 * 1024 * 1024) {
                                ToastHelper.showHudToast(getActivity().getApplicationContext(), R.drawable.sad, getString(R.string.tips_video_too_big));
                                return;
                            }
                            String videoDuration = DateTimeUtils.formatDuration(fileTime);
                            Intent intent = new Intent(getActivity(), UploadInfoActivity.class);
                            intent.putExtra("videoPath", filePath);
                            intent.putExtra("videoSize", fileSize);
                            intent.putExtra("enterType", 2);
                            intent.putExtra("videoDuration", videoDuration);
                            startActivity(intent);
                        }
                        break;
                    case Jump_Sync:
                        updateUploadState();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e){
            com.dralelin.news.common.util.Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    public void handleMessage(Message msg) {
        try {
            // The loading tips view is hidden for every message, whatever its code, and any
            // exception is logged so one bad message does not break the screen.
            mTipsLay.hideView();
            switch (msg.what) {
                case 4:
                    if(progressDialog != null){
                        if(fileSize>0){
                            // Progress is arg1 as a percentage of fileSize, lowered by one so it
                            // never reads 100 before the result; arg1 512 with fileSize 1024 gives
                            // 50, shown as 49%.
                            int progress =(int)((msg.arg1*100)/fileSize);
                            if(progress>0){
                                progress--;
                            }
                            progressBar.setProgress(progress);
                            percentText.setText(progress + "%");
                        }
                    }
                    break;
                case 110:
                    // The message carries the new subject list; a null or empty list leaves items
                    // empty and swaps the list view for the upload tips layout.
                    List subjects = (List) msg.obj;
                    if(items==null){
                        items = new ArrayList();
                    } else {
                        items.clear();
                    }
                    if(subjects != null && subjects.size() > 0){
                        items.addAll(subjects);
                    }
                    if (items != null && items.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                        mLyUploadTips.setVisibility(View.GONE);
                        // The adapter is created once with items and the item click listener;
                        // later replies hand it the same list again and refresh it.
                        if(adapter == null){
                            adapter = new UploadListAdapter(getActivity().getApplication(), items,this.itemClickListener);
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.setItems(items);
                            mListView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        mListView.setVisibility(View.GONE);
                        mLyUploadTips.setVisibility(View.VISIBLE);
                    }
                    break;
                case 113:
                    if(msg.obj != null){
                        // A non-null reply replaces uploadItem and is cached before the result is
                        // shown; a null reply goes straight to the failure branch of
                        // handleUploadResult.
                        this.uploadItem = (SubjectInfo)msg.obj;
                        presenter.cacheSubject(this.uploadItem);
                    }
                    handleUploadResult(msg);
                    break;
                default:
                    break;
            }
        } catch (Exception e){
            com.dralelin.news.common.util.Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    UploadListener itemClickListener = new UploadMainAdapterListener(this);

    @OnClick({R.id.btnPhotograph, R.id.btnChoicePhoto, R.id.btnRecordVideo, R.id.btnChioceVideo})
    public void onViewClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btnPhotograph:
                // A fresh name per capture keeps an earlier photo from being overwritten, and the
                // field keeps it for handleActivityResult.
                photoFileName = UUID.randomUUID().toString() + ".jpg";
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // photoFileName为随机UUID + .jpg
                File f = new File(StoragePaths.imageDir, photoFileName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                // 调用系统自带照相机,所拍摄的照片存储到sd卡
                ((BaseActivity) getActivity()).startActivityForResultWithTransition(intent, Photograph_Code);
                break;
            case R.id.btnChoicePhoto:
                // The picture picker and the recorder are started without a request code, so their
                // results do not return to handleActivityResult.
                intent = new Intent(getActivity().getApplication(), SelectPictureActivity.class);
                intent.putExtra("enterType", 0);
                ((BaseActivity) getActivity()).startActivityWithTransition(intent);
                break;
            case R.id.btnRecordVideo:
                intent = new Intent(getActivity().getApplication(), RecordVideoActivity.class);
                ((BaseActivity) getActivity()).startActivityWithTransition(intent);
                break;
            case R.id.btnChioceVideo:
                // The system chooser returns a content URI, which the Video_Select branch resolves
                // through the content resolver.
                intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((BaseActivity) getActivity()).startActivityForResultWithTransition(intent,Video_Select);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadProgress(final UploadProgress uploadProgress) {
        // Both upload callbacks pass their work to runOnUiThread, so any view changes happen on
        // the main thread.
        getActivity().runOnUiThread(new UploadMainImageRunnable(this,uploadProgress));
    }

    @Override
    public void onUploadFailed(String message) {
        getActivity().runOnUiThread(new UploadMainToastRunnable(this));
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; views are bound before returning so onViewCreated can use
        // them.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.a_activity_upload_main, null);
        ButterKnife.inject(this, view);
        app = NewsApplication.getInstance();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not hold on to views from a destroyed
        // layout.
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Status 4 first passes the material count (0 when the list is null) to setFontSize,
            // then opens UploadInfoActivity with the whole subject and its material type. Status 1
            // opens SubjectDetailActivity by subject id. Other statuses do nothing.
            SubjectInfo item = (SubjectInfo) items.get(position);
            if (item != null) {
                if(item.getStatus()==4){
                    app.setFontSize(item.getMaterialUrls()==null?0:item.getMaterialUrls().size());
                    Intent intent = new Intent(getActivity().getApplication(), UploadInfoActivity.class);
                    intent.putExtra("enterType", item.getMaterialType());
                    intent.putExtra("subject_object", (Serializable) item);
                    ((BaseActivity) getActivity()).startActivityWithTransition(intent);
                } else if(item.getStatus()==1){
                    Intent intent = new Intent(getActivity(), SubjectDetailActivity.class);
                    intent.putExtra("materialType", item.getMaterialType());
                    intent.putExtra("subjectId", item.getSubjectId());
                    ((BaseActivity) getActivity()).startActivityWithTransition(intent);
                }
            }
        } catch (Exception e){
            com.dralelin.news.common.util.Logger.error(e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated, so presenter and the flags set there are ready.
        updateUploadState();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting both flags here makes the next onResume request activity info and load the
        // subject list once.
        app.setSyncEnabled(true);
        app.setPushEnabled(true);
        model = new LocalImageLoader();
        setupViews();
        // The presenter gets the fragment's handler for its replies, so it must be built before
        // onResume calls updateUploadState.
        presenter = new NewsRequester(getActivity(), handler);
        ensureWorkerThread();
    }

}
