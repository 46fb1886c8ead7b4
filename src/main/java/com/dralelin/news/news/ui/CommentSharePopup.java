/*
 * Full-screen popup for writing a news comment or a reply, and optionally sharing it to Sina
 * Weibo, Tencent Weibo and WeChat Moments. Send builds a ReplyCommentParams from the news item and
 * the trimmed text and submits it through NewsApi. The popup registers with EventBus when shown,
 * and a CommentResponse delivered to onEventMainThread shares the input and dismisses. The share
 * boxes start from ShareSDK authorization state and a stored preference, and authorization
 * callbacks update them. The submitting flag blocks a second send until something clears it.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dralelin.news.R;
import com.dralelin.news.common.event.CommentResponse;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.share.ShareInfo;
import com.dralelin.news.common.util.FileUtils;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FaceRelativeLayout;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request2.ReplyCommentParams;
import com.dralelin.news.user.account.UserSession;

import java.util.HashMap;

/**
 * Comment input popup that also allows sharing in Weibo and WeChat.
 */
public class CommentSharePopup extends PopupWindow implements Handler.Callback,
        View.OnClickListener, PlatformActionListener {
    /**
     * Character limit on the trimmed comment. CommentCountWatcher uses it for the counter, and
     * submitComment enforces it again.
     */
    static int maxLength = 300;
    /**
     * Tracks EventBus registration, so showAtLocation registers only once until dismiss
     * unregisters.
     */
    private boolean eventRegistered = false;
    /**
     * Package-private along with countView, faceLayout, faceButton and the flags below, because
     * the watcher and listener classes of this package read and change them.
     */
    EditText input;
    TextView countView;
    private CheckBox sinaCheck;
    private CheckBox tencentCheck;
    private CheckBox wechatCheck;
    private NewsItem newsItem;
    /**
     * Comment being answered; submitComment uses it only while replyMode is true.
     */
    Comment2 replyComment;
    private NewsApi submitter;
    private ProgressHUD loadingDialog;
    Context context;
    FaceRelativeLayout faceLayout;
    ImageView faceButton;
    /**
     * True after the face button opened the face panel, so the next press closes it.
     * FaceButtonFocusListener resets it when the input gains focus.
     */
    boolean faceShown;
    /**
     * Allows CommentCountWatcher to show its over-limit toast; the watcher clears it after showing
     * it.
     */
    boolean limitWarningPending = true;
    /**
     * Selects the reply branch in submitComment. The reply constructor and setReplyComment set it;
     * clearInput clears it.
     */
    public boolean replyMode;
    TextWatcher textWatcher = new CommentCountWatcher(this);
    private boolean submitting = false;

    /**
     * Constructor used for reply comment.
     */
    public CommentSharePopup(Context context, NewsItem item, Spanned quoteText,
                             Comment2 quotedComment) {
        // initViews must run first because it creates input. The quote text, such as an @name
        // prefix, is then put in the box with the cursor after it.
        super(context);
        this.context = context;
        this.newsItem = item;
        this.replyComment = quotedComment;

        initViews(context);
        input.setText(quoteText);
        input.requestFocus();
        this.replyMode = true;

        input.setSelection(quoteText.length());
    }

    /**
     * Constructor used for new comment.
     */
    public CommentSharePopup(Context context, NewsItem newsItem, Comment2 replyComment) {
        // Leaves replyMode false, so the stored replyComment is ignored on send until
        // setReplyComment switches to reply mode.
        super(context);
        this.context = context;
        this.newsItem = newsItem;
        this.replyComment = replyComment;
        initViews(context);
    }

    String getReplyName(Comment2 comment2) {
        if (comment2 == null) {
            return "";
        }
        if (comment2.getUser() == null) {
            return "匿名用户";
        }
        String replyName = comment2.getUser().getNickname();
        if (TextUtils.isEmpty(replyName)) {
            int type = comment2.getUser().getUserType();
            if (TextUtils.isEmpty(comment2.getUser().getNickname()) && type != 3) {
                replyName = "";
            } else {
                replyName = comment2.getUser().getUserName();
            }
        }
        return replyName;
    }

    /**
     * Inflates the layout as full-screen content, looks up the views, wires the click, focus, key
     * and text listeners, and presets the share boxes. Every later method relies on the fields set
     * here.
     */
    private void initViews(Context context) {
        ShareSDK.initSDK(context);
        if (newsItem != null && newsItem.getSummary() != null) {
            FileUtils.prefetch(newsItem.getSummary());
        }

        submitter = new NewsApi(context, null);

        LayoutInflater inflater = LayoutInflater.from(context);

        View content = inflater.inflate(R.layout.custom_facerelativelayout, null);
        this.setContentView(content);
        // Filling the whole window lets a click on the ll_root view dismiss the popup through
        // onClick.
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
        setHeight(WindowManager.LayoutParams.FILL_PARENT);

        input = (EditText) content.findViewById(R.id.et_sendmessage);
        faceLayout = (FaceRelativeLayout) content.findViewById(R.id.FaceRelativeLayout);
        countView = (TextView) content.findViewById(R.id.tv_count);
        sinaCheck = (CheckBox) content.findViewById(R.id.check_sina);
        tencentCheck = (CheckBox) content.findViewById(R.id.check_tencentwb);
        wechatCheck = (CheckBox) content.findViewById(R.id.check_wechat);

        content.findViewById(R.id.btn_send).setOnClickListener(this);
        content.findViewById(R.id.btn_cancle).setOnClickListener(this);
        content.findViewById(R.id.ll_root).setOnClickListener(this);

        faceButton = (ImageView) content.findViewById(R.id.btn_face);
        faceButton.setOnClickListener(this);


        Platform plat = new SinaWeibo(context);
        Platform plat2 = new TencentWeibo(context);
        // A platform already authorized in ShareSDK starts checked. Otherwise the box starts
        // unchecked, and checking it starts authorization in onClick.
        if (plat.isValid()) {
            sinaCheck.setChecked(true);
        } else {
            sinaCheck.setChecked(false);
        }
        if (plat2.isValid()) {
            tencentCheck.setChecked(true);
        } else {
            tencentCheck.setChecked(false);
        }
        // WeChat needs no authorization here. Its box only mirrors the saved preference, which
        // onClick writes back on each toggle.
        if (SettingsPrefs.isShareWechat(context)) {
            wechatCheck.setChecked(true);
        } else {
            wechatCheck.setChecked(false);
        }
        sinaCheck.setOnClickListener(this);
        tencentCheck.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);

        input.setOnFocusChangeListener(new FaceButtonFocusListener(this, context));

        // Backspace on a bare "@name" clears the whole input
        input.setOnKeyListener(new CommentShareKeyListener(this));

        // Counter updates come from CommentCountWatcher, which reads countView and maxLength from
        // this popup.
        input.addTextChangedListener(textWatcher);

    }

    /**
     * Target of UIHandler.sendEmptyMessage in authorize; returning false marks the message as not
     * handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Authorization was cancelled, so the matching box is unchecked; WeChat never goes through
     * this path.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            sinaCheck.setChecked(false);
        } else if (platform.getName().equals(TencentWeibo.NAME)) {
            tencentCheck.setChecked(false);
        }
        submitting = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                submitComment();
                break;
            case R.id.ll_root:
            case R.id.btn_cancle:
                dismiss();
                break;
            case R.id.btn_face:
                // The face button toggles between the face panel and the keyboard. Closing the
                // panel toggles the soft keyboard back; opening it focuses the input and hides the
                // keyboard.
                if (faceShown) {
                    faceLayout.hideFaces();
                    InputMethodManager manager = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    faceShown = false;
                } else {
                    faceLayout.showFaces();
                    input.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    faceShown = true;
                }
                // The icon then follows the chooser's visibility, using the inputBtn attribute
                // while faces are showing and faceBtn otherwise, as FaceButtonFocusListener does.
                if (faceLayout != null && faceLayout.chooseLayout != null) {
                    if (faceLayout.chooseLayout.isShown()) {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.inputBtn, typedValue, true);
                        int backgroundResource = typedValue.resourceId;
                        faceButton.setImageResource(backgroundResource);
                    } else {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.faceBtn, typedValue, true);
                        int backgroundResource = typedValue.resourceId;
                        faceButton.setImageResource(backgroundResource);
                    }
                }
                break;
            // A CheckBox flips its state before the click listener runs. An unauthorized platform
            // therefore starts authorization here, and onComplete, onError or onCancel then sets
            // the box to the outcome.
            case R.id.check_sina:
                Platform plat = new SinaWeibo(context);
                if (!plat.isValid()) {
                    authorize(plat);
                }
                break;
            case R.id.check_tencentwb:
                Platform plat2 = new TencentWeibo(context);
                if (!plat2.isValid()) {
                    authorize(plat2);
                }

                break;
            // Stores the already toggled state as the WeChat share preference.
            case R.id.check_wechat:
                SettingsPrefs.setShareWechat(context, wechatCheck.isChecked());
                break;
        }

    }

    /**
     * Authorization succeeded, so the matching box is checked.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap hashMap) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            sinaCheck.setChecked(true);
        } else if (platform.getName().equals(TencentWeibo.NAME)) {
            tencentCheck.setChecked(true);
        }
        submitting = false;
    }

    /**
     * Authorization failed, so the box is unchecked and the comment is not shared there.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            sinaCheck.setChecked(false);
        } else if (platform.getName().equals(TencentWeibo.NAME)) {
            tencentCheck.setChecked(false);
        }
        submitting = false;
    }

    /**
     * Checks run in this order: a send already in flight, no network, no news item, empty trimmed
     * text, text over maxLength. Each failure except the first shows a toast and leaves the popup
     * open.
     */
    private void submitComment() {
        if (submitting) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.showHudToast(context, R.drawable.sad,
                    context.getString(R.string.net_err));
            return;
        }

        if (newsItem == null) {
            ToastHelper.showHudToast(context, R.drawable.error,
                    context.getString(R.string.news_submit_comment_erro_tips));
            return;
        }

        String commentBody = input.getText().toString().trim();
        if (TextUtils.isEmpty(commentBody)) {
            ToastHelper.showHudToast(context, R.drawable.sad,
                    context.getString(R.string.news_submit_comment_null_tips));
        } else if (commentBody.length() > maxLength) {
            ToastHelper.showHudToast(context, R.drawable.sad,
                    String.format(context.getString(R.string.news_submit_comment_more_than_litmit),
                            maxLength));
        } else {
            // Set before the HUD and the request, so a second tap returns at once; the loading HUD
            // is closed in onEventMainThread.
            submitting = true;
            String replyTo = null;
            String replyToId = null;
            loadingDialog = ProgressHUD.showResId(context, R.string.news_comment_add_tips);
            ReplyCommentParams params = new ReplyCommentParams();
            if (replyMode && replyComment != null) {
                if (replyComment.getUser() == null) {
                    replyTo = "匿名用户";
                } else if (TextUtils.isEmpty(replyComment.getUser().getNickname())) {
                    replyTo = replyComment.getUser().getUserName();
                } else {
                    replyTo = replyComment.getUser().getNickname();
                }
                replyToId = replyComment.getUser() == null ? null : replyComment.getUser().getUserId();
                // The replyTo value used for matching and sent as replyUserName is the
                // getReplyName result.
                replyTo = getReplyName(replyComment);
                // Text that is nothing but the quoted "@name" counts as empty, so the HUD and the
                // flag are undone before returning.
                if (commentBody.equals("@" + replyTo)) {
                    loadingDialog.dismiss();
                    submitting = false;
                    ToastHelper.showHudToast(context, R.drawable.sad,
                            context.getString(R.string.news_submit_comment_null_tips));
                    return;
                }
                if (commentBody.startsWith("@" + replyTo)) {//若内容是以 @xxx开头的，则去掉
                    // String.replace removes every occurrence, not only the leading one: with the
                    // name Ann, "@Ann thanks @Ann" becomes "thanks". An empty name makes the
                    // prefix a bare "@", so every "@" is stripped.
                    commentBody = commentBody.replace("@" + replyTo, "").trim();
                }

                params.setNewsId(newsItem.getNewsId());
                params.setOriginalNewsId(newsItem.getOriginalNewsId());
                // The reply targets the quoted comment's id, plus its author's id and name.
                params.setCommentId(replyComment.getCommentId());
                params.setNewsType(newsItem.getNewsType());

                params.setChannelType(newsItem.getChannelType());
                params.setContent(commentBody);
                params.setUserId(UserSession.getUserId(context));
                params.setReplyUserId(replyToId);
                params.setReplyUserName(replyTo);
                // Completion is handled in onEventMainThread when a CommentResponse event arrives.
                submitter.submitCustomRequest(params);
            } else {
                params.setNewsId(newsItem.getNewsId());
                params.setOriginalNewsId(newsItem.getOriginalNewsId());
                // A new top-level comment sends empty comment and reply fields but includes the
                // user type.
                params.setCommentId("");
                params.setNewsType(newsItem.getNewsType());

                params.setChannelType(newsItem.getChannelType());
                params.setContent(commentBody);
                params.setUserType(UserSession.getUserType(context));
                params.setUserId(UserSession.getUserId(context));
                params.setReplyUserId("");
                params.setReplyUserName("");
                // A publisher of type 1 is sent as the reply target
                if (newsItem.getPublisher() != null && 1 == newsItem.getPublisher().getUserType()) {
                    params.setReplyUserId(newsItem.getPublisher().getUserId());
                }
                submitter.submitCustomRequest(params);
            }

        }
    }

    /**
     * Also leaves reply mode, so after dismiss the popup sends new comments until setReplyComment
     * is called again.
     */
    public void clearInput() {
        input.setText("");
        replyMode = false;
    }

    /**
     * Reuses the popup for another reply with the same steps as the reply constructor, putting the
     * cursor after the quote text.
     */
    public void setReplyComment(Spanned quoteText, Comment2 quotedComment) {
        replyComment = quotedComment;
        input.setText(quoteText);
        input.requestFocus();
        replyMode = true;
        input.setSelection(quoteText.length());
    }

    /**
     * Starts ShareSDK authorization for a platform. When the platform is already valid with a
     * stored user id, it posts message 1 to handleMessage and records the platform name under
     * "name" in the platform's database. Otherwise this popup becomes the action listener and Sina
     * Weibo gets single sign-on enabled. showUser(null) then starts the flow, whose outcome
     * arrives in onComplete, onError or onCancel.
     */
    public void authorize(Platform plat) {
        if (plat.isValid() && plat.getDb().getUserId() != null) {
            UIHandler.sendEmptyMessage(1, this);
            plat.getDb().put("name", plat.getName());
            return;
        }
        plat.setPlatformActionListener(this);
        if (plat.getName().equals(SinaWeibo.NAME)) {
            plat.SSOSetting(true);
        }
        plat.showUser(null);
    }

    public String getInputText() {
        return input.getText().toString().trim();
    }

    /**
     * Resets the popup for reuse. It clears the text and reply mode, releases the send guard and
     * hides the keyboard using the input's window token. It then unregisters from EventBus so
     * responses stop arriving until the popup is shown again; super.dismiss runs last.
     */
    @Override
    public void dismiss() {
        clearInput();
        submitting = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        eventRegistered = false;
        super.dismiss();
    }

    public void onEventMainThread(CommentResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        String message = input.getText().toString();
        if (tencentCheck.isChecked()) {
            ShareInfo.showNewsShare((Activity) context, true, TencentWeibo.NAME, newsItem, null,
                    null, message);
        }
        if (sinaCheck.isChecked()) {
            ShareInfo.showNewsShare((Activity) context, true, SinaWeibo.NAME, newsItem, null, null,
                    message);
        }
        if (wechatCheck.isChecked()) {
            ShareInfo.showNewsShare((Activity) context, true, WechatMoments.NAME, newsItem, null,
                    null, message);
        }

        dismiss();
        submitting = false;
        eventRegistered = false;
    }

    /**
     * Refocuses the input, closes any face panel left open and registers for EventBus before
     * showing; the eventRegistered check keeps repeated shows from registering twice.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        input.requestFocus();
        if (faceLayout != null) {
            faceLayout.hideFaces();
        }
        ShareSDK.initSDK(context);

        if (!eventRegistered) {
            de.greenrobot.event.EventBus.getDefault().register(this);
            eventRegistered = true;
        }

        super.showAtLocation(parent, gravity, x, y);
    }

}
