/*
 * Shows one subject: its name, author, time, description, image album, yes/no vote counts and
 * comment count. It also lets the user vote, comment, share and open the album or video. onCreate
 * reads the subject id from the intent, injects views and creates a NewsRequester that is given
 * uiHandler, then calls loadData. Online, loadData asks the requester for the detail. Offline, it
 * binds a copy cached by localImageLoader. handleMessage reacts to message codes: it binds the
 * detail, bumps local counters after a comment or vote succeeds, and reports errors. It also
 * dismisses the progress HUD that voteSubject and submitComment show.
 */
package com.dralelin.news.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.dralelin.news.R;
import com.dralelin.news.activity.adapter.BannerPagerAdapter;
import com.dralelin.news.activity.media.LocalImageLoader;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseListActivity;
import com.dralelin.news.base.NewsApplication;
import com.dralelin.news.common.model.ActivityInfo;
import com.dralelin.news.common.model.NewsItem2;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.storage.ImageSuffixes;
import com.dralelin.news.common.storage.StoragePaths;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.Logger;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.LoadTipsView;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.common.view.ReloadListener;
import com.dralelin.news.request.NewsRequester;

import org.json.JSONException;

/**
 * Activity class for the subject details
 */
public class SubjectDetailActivity extends BaseListActivity implements ViewPager.OnPageChangeListener, TextView.OnEditorActionListener, ReloadListener {
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity activeInstance;
    /**
     * Background looper started in initHandlerThread. workerHandler posts onto it,
     * cancelPendingTasks removes the share runnables from its queue, and onDestroy quits it.
     */
    private HandlerThread handlerThread;
    private Handler workerHandler;
    @InjectView(R.id.tb_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.txtSubjectName)
    TextView mTxtSubName;
    @InjectView(R.id.imgVideoTag)
    ImageView mImgVideoTag;
    @InjectView(R.id.viewPagerAlbum)
    ViewPager mViewPagerAlbum;
    @InjectView(R.id.txtImgCount)
    TextView mTxtImgCount;
    @InjectView(R.id.txtNickName)
    TextView mTxtNickName;
    @InjectView(R.id.txtCreateTime)
    TextView mTxtCreateTime;
    @InjectView(R.id.subjectDesc)
    TextView mTxtSubjectDesc;
    @InjectView(R.id.txtYesCount)
    TextView mTxtVoteYes;
    @InjectView(R.id.txtNoCount)
    TextView mTxtVoteNo;
    @InjectView(R.id.edtComment)
    EditText mEdtComment;
    @InjectView(R.id.load_tips_view)
    LoadTipsView mLoadTipsView;
    @InjectView(R.id.txtCommCount)
    TextView mTxtCommCount;

    private ProgressHUD loadingDialog;
    /**
     * Created in onCreate with uiHandler. It must exist before loadData, voteSubject or
     * submitComment run, because each calls it directly.
     */
    private NewsRequester dataManager;
    private String subjectId;
    /**
     * Read from the intent with a default of 0 and passed unchanged to requestSubjectDetail.
     */
    private int materialType;
    /**
     * Per instance: holds the subject this screen loaded or restored, and the null checks in
     * ViewClick and shareSubject read this value.
     */
    private SubjectInfo subject;
    /**
     * Theme config from the application; when it is null, userId stays null and is sent as such in
     * requests.
     */
    private ActivityInfo user;
    private String userId;
    private String deviceId;
    private String commentText;
    /**
     * Local counters are seeded from the loaded subject and then incremented in handleMessage
     * after a successful comment or vote, without refetching the subject.
     */
    private int commentCount = 0;
    /**
     * 1 means yes and 2 means no. It is set in ViewClick before voteSubject, and case 108 reads it
     * to pick which counter to bump.
     */
    private int voteType;
    private int operationType;
    private int yesCount;
    private int noCount;
    private String voteResult;
    private BannerPagerAdapter albumAdapter;
    GestureDetector gestureDetector;

    /**
     * Created at field initialisation so it already exists when onCreate hands it to the
     * NewsRequester.
     */
    private SubjectDetailHandler uiHandler = new SubjectDetailHandler(this);

    /**
     * Dispatches on msg.what. 104 carries the subject detail (null obj means failure), 106 a
     * comment result, 108 a vote result, 2 an error text, 113 a share-operation report and 114 a
     * share failure. Unknown codes are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 104:
                mLoadTipsView.hideView();
                if (msg.obj != null) {
                    subject = (SubjectInfo) msg.obj;
                    if (subject != null) {
                        // Stamps the intent's id onto the subject so later reads of getSubjectId,
                        // such as the comment list URL, use that id.
                        subject.setSubjectId(subjectId);
                        yesCount = subject.getVoteYes();
                        noCount = subject.getVoteNo();
                        commentCount = subject.getCommentCount();
                        bindSubject(subject);
                        // Caches the id with its counts so loadData's offline branch can rebuild
                        // the screen from localImageLoader.findImage.
                        localImageLoader.saveImageInfo(subjectId, subject.getVoteYes(), subject.getVoteNo(), subject.getCommentCount());
                    } else {
                        ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, "获取数据为空");
                    }
                } else {
                    // A null detail shows the text state of the tips view, from which reloadData
                    // calls loadData again.
                    mLoadTipsView.showText();
                }
                break;

            case 106:
                if (msg.obj != null) {
                    // Non-null obj counts as success: a count of 5 becomes 6 and the box is
                    // cleared.
                    commentCount += 1;
                    mTxtCommCount.setText(commentCount + "");
                    mEdtComment.setText("");
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.hook, "评论成功");
                } else {
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, "网络异常");
                }
                // Dismissed without a null check because submitComment always shows the HUD before
                // sending the request.
                loadingDialog.dismiss();
                break;

            case 108:
                if (msg.obj != null) {
                    // For example, voteType 2 with noCount 3 shows 4 under "no"; any other
                    // voteType changes neither counter.
                    if (voteType == 2) {
                        noCount += 1;
                        mTxtVoteNo.setText(noCount + "");
                    } else if (voteType == 1) {
                        yesCount += 1;
                        mTxtVoteYes.setText(yesCount + "");
                    }
                    voteResult = (String) msg.obj;
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.hook, "投票成功");
                } else {
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, "网络异常");
                }
                loadingDialog.dismiss();
                break;

            case 2:
                // Errors can follow a plain load, which shows no HUD, so the dismiss here is
                // guarded.
                mLoadTipsView.hideView();
                if (msg.obj != null) {
                    ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, msg.obj.toString());
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;

            case 113: {
                // Theme id and phone id default to empty strings. Only the theme id depends on a
                // theme config being present.
                String themeId = "";
                String phoneId = "";
                if (NewsApplication.getInstance().getThemeConfig() != null) {
                    themeId = NewsApplication.getInstance().getThemeConfig().getActivityId();
                }
                phoneId = NewsApplication.getInstance().getChannel();
                try {
                    dataManager.submitOperation(themeId, phoneId, "", "", "", "", "4", "", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 114: {
                ToastHelper.showHudToast(NewsApplication.getInstance(), R.drawable.error, getString(R.string.share_error));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Wraps the four values in a Message from uiHandler's pool and queues it on that handler.
     */
    final void postMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = uiHandler.obtainMessage(what, arg1, arg2, obj);
        uiHandler.sendMessage(msg);
    }

    private LocalImageLoader localImageLoader;

    /**
     * Fills every text view from item and the local counters, so callers must set yesCount,
     * noCount and commentCount first.
     */
    private void bindSubject(SubjectInfo item) {
        mTxtSubName.setText(item.getSubjectName());
        mTxtCommCount.setText(commentCount + "");
        mTxtNickName.setText(item.getNickName());
        mTxtCreateTime.setText(item.getCreateTime());
        mTxtSubjectDesc.setText(item.getDescription());
        mTxtVoteYes.setText(yesCount + "");
        mTxtVoteNo.setText(noCount + "");

        // Cleared first so a subject without material URLs leaves no adapter from an earlier bind.
        albumAdapter = null;
        if (item.getMaterialUrls() != null && item.getMaterialUrls().size() != 0) {
            // Only the first image is fetched here. It is read from the subject field, which both
            // callers set to the same object as item.
            String url = ((NewsItem2) subject.getMaterialUrls().get(0)).getUrl();
            if (!TextUtils.isEmpty(url)) {

            }

            String imageUrl = "";
            if (!url.contains(StoragePaths.externalRoot)) {
                imageUrl = NetworkUtils2.getResourceUrl(R.string.activity_image_url) + url;
            } else {
                imageUrl = "file://" + url;
            }
            // The cache file name is built from the hash of the full image URL, so the same URL
            // maps to the same file.
            String fileName = String.valueOf(imageUrl.hashCode() + ImageSuffixes.suffixBigBig + ".DAT");
            FileUtils.getOrDownloadFile(fileName, imageUrl);
            // The adapter gets the whole list while only the first entry was fetched above. The
            // counter starts at page 1, so three URLs show "1/3".
            albumAdapter = new BannerPagerAdapter(getApplicationContext(), item.getMaterialUrls());
            mViewPagerAlbum.setAdapter(albumAdapter);
            albumAdapter.notifyDataSetChanged();
            if (albumAdapter.getCount() == 0) {
                mTxtImgCount.setText("0/" + albumAdapter.getCount());
            } else {
                mTxtImgCount.setText(1 + "/" + albumAdapter.getCount());
            }
        }
        // Only material type 2 shows the video tag. Nothing here hides it for other types.
        if (item.getMaterialType() == 2) {
            mImgVideoTag.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        // Injection must run first: setSupportActionBar and the listener setup below dereference
        // the injected fields.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        localImageLoader = new LocalImageLoader();
        mLoadTipsView.setOnReloadDataListener(this);

        // The touch listener on the album pager and the gesture detector are built around this
        // activity. The pager's page changes drive onPageSelected.
        gestureDetector = new GestureDetector(getApplicationContext(), new SubjectDetailGestureListener(this));
        mViewPagerAlbum.setOnTouchListener(new SubjectDetailTouchListener(this));
        mViewPagerAlbum.setOnPageChangeListener(this);
    }

    /**
     * Pulls the subject id and material type from the intent plus the user and channel from the
     * application. loadData and every request depend on these values.
     */
    private void readIntentExtras() {
        materialType = getIntent().getIntExtra("materialType", 0);
        subjectId = getIntent().getStringExtra("subjectId");
        user = NewsApplication.getInstance().getThemeConfig();
        if (user != null) {
            userId = user.getActivityId();
        }
        deviceId = NewsApplication.getInstance().getChannel();
    }

    private void initHandlerThread() {
        handlerThread = new HandlerThread("SubjectDetailHandlerThread");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Online, the result arrives later as message 104 or 2. Offline, the cached subject is bound
     * at once, or the no-network text is shown when the id was never cached.
     */
    private void loadData() {
        mLoadTipsView.showProgress();

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            dataManager.requestSubjectDetail(userId, deviceId, subjectId, materialType);
        } else {
            mLoadTipsView.hideView();
            subject = localImageLoader.findImage(subjectId);
            if (subject != null) {
                yesCount = subject.getVoteYes();
                noCount = subject.getVoteNo();
                commentCount = subject.getCommentCount();
                bindSubject(subject);
            } else {
                ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.network_is_not_avaliable));
                mLoadTipsView.showText();
            }

        }
    }

    /**
     * Assumes subject is non-null, which ViewClick checks. The HUD shown here is dismissed by
     * message 108 or 2.
     */
    private void voteSubject() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.tips_no_network));
            return;
        }
        loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_operating);
        try {
            dataManager.submitVote(userId, deviceId, voteType, subjectId, subject.getSubjectName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden before any check, so it closes even when the submit is rejected.
     */
    private void submitComment() {
        hideKeyboard();
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.tips_no_network));
            return;
        }

        commentText = mEdtComment.getText().toString();
        if (TextUtils.isEmpty(commentText)) {
            ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.input_comment_first));
            return;
        } else {
            // Empty text and text longer than 140 characters are rejected before the HUD is shown;
            // 140 passes, 141 does not.
            if (commentText.length() > 140) {
                ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, "内容不能超过140字！");
                return;
            }
        }

        loadingDialog = ProgressHUD.showResId(this, R.string.user_tips_operating);
        try {
            dataManager.submitComment(userId, deviceId, commentText, subjectId, subject.getSubjectName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the three share runnables from the worker queue and drops the references. It must
     * run before handlerThread quits in onDestroy.
     */
    private void cancelPendingTasks() {
        workerHandler.removeCallbacks(delayTaskOne);
        workerHandler.removeCallbacks(delayTaskTwo);
        workerHandler.removeCallbacks(delayTaskThree);
        delayTaskOne = null;
        delayTaskTwo = null;
        delayTaskThree = null;
    }

    // 分享专题
    private void shareSubject() {
        // Shares the subject's first material URL as the image and its share URL, with
        // shareListener as the callback. Without a loaded subject it only shows a toast.
        if (subject != null) {

            String imgUrl = null;
            if (subject.getMaterialUrls() != null && subject.getMaterialUrls().size() != 0) {
                imgUrl = ((NewsItem2) subject.getMaterialUrls().get(0)).getUrl();
            }
            String shareUrl = subject.getShareUrl();

            ShareInfo.showShareSubject(getApplication(), subject, null, imgUrl, shareUrl, shareListener);
        } else {
            Logger.info("OMG!did not catch activity!");
            ToastHelper.showHudToast(getApplication(), R.drawable.sad, getString(R.string.no_share_content));
        }
    }

    /**
     * Uses the comment box's window token, so it closes the keyboard that field opened.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(mEdtComment.getWindowToken(), 0);
        }
    }

    /**
     * Every action except back and share waits until a subject is loaded.
     */
    @OnClick({R.id.btnSubmit, R.id.layVoteYes, R.id.layVoteNo, R.id.txtCommCount, R.id.imgCommentCount, R.id.back_btn, R.id.viewPagerAlbum, R.id.imgShare})
    public void ViewClick(View view) {
        Intent intent = null;
        String commUrl = "";
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btnSubmit:
                if (subject != null) {
                    operationType = 3;
                    submitComment();
                }
                break;
            case R.id.txtCommCount:
            case R.id.imgCommentCount:
                if (subject != null) {
                    // The comment list page gets userId, the subject id, the subject name and
                    // deviceId. They are placed into the query string in that order, and the page
                    // opens in WapActivity.
                    commUrl = String.format(getString(R.string.activity_host) + "/wapActivityAction!commentlist.action?activityId=%s&themeId=%s&themeTitle=%s&phoneId=%s&pageSize=10&currPage=1&phoneToComment=1&platform=android", userId, subject.getSubjectId(), subject.getSubjectName(), deviceId);
                    intent = new Intent(getApplication(), WapActivity.class);
                    intent.putExtra("url", commUrl);
                    intent.putExtra("title", subject.getSubjectName());
                    startActivity(intent);
                }
                break;
            case R.id.layVoteYes:
                if (subject != null) {
                    operationType = 2;
                    voteType = 1;
                    voteSubject();
                }
                break;
            case R.id.layVoteNo:
                if (subject != null) {
                    operationType = 2;
                    voteType = 2;
                    voteSubject();
                }
                break;
            case R.id.imgShare:
                shareSubject();
                break;
            // Tapping the album passes the whole subject to the album or video screen by material
            // type. Any other type does nothing.
            case R.id.viewPagerAlbum:
                if (subject != null) {
                    if (subject.getMaterialType() == 1) {//1为图集，2为视频
                        intent = new Intent(this, SubjectAlbumActivity.class);
                        subject.setMaterialType(1);
                        intent.putExtra("subject", subject);
                        startActivity(intent);
                    } else if (subject.getMaterialType() == 2) {
                        intent = new Intent(this, SubjectVideoActivity.class);
                        subject.setMaterialType(2);
                        intent.putExtra("subject", subject);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }

    }

    private ShareResultRunnable delayTaskOne;
    private ShareResultRunnable delayTaskTwo;
    private ShareResultRunnable delayTaskThree;
    /**
     * Share callback handed to ShareInfo in shareSubject.
     */
    MessageCallback shareListener = new SubjectDetailShareCallback(this);

    /**
     * Runs finish and the slide-out animation after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The order matters: intent extras and views must be ready before loadData, and dataManager
     * must exist before loadData calls it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_subject_detail);
        ActivityStack.getInstance().addActivity(this);
        activeInstance = this;
        ShareSDK.initSDK(this);
        readIntentExtras();
        initViews();
        initHandlerThread();
        dataManager = new NewsRequester(this, uiHandler);
        loadData();
    }

    private String cacheFile;

    /**
     * Pending share tasks are cancelled before the worker thread quits, and both happen before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(cacheFile)) {
            FileUtils.dropExtensionInPlace(cacheFile);
            cacheFile = null;
        }
        cancelPendingTasks();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        super.onDestroy();
        System.gc();
    }

    /**
     * Only IME_ACTION_DONE submits a comment. Other actions return false so the default handling
     * runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitComment();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Pages are zero-based, so position 2 of 5 shows "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        mTxtImgCount.setText((position + 1) + "/" + albumAdapter.getCount());
    }

    /**
     * Reload from the tips view repeats the full online-or-cache load.
     */
    @Override
    public void reloadData() {
        loadData();
    }
}
