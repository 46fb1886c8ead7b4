/*
 * Full-screen popup for writing a comment on a news item or a reply to an existing comment.
 * initView inflates the layout and attaches a click handler plus focus, key and text listeners,
 * which reach back into the package fields inputEdit, faceLayout, faceButton, faceShown,
 * countView, limitTipShown and replyTo. The send button runs submitComment, which validates the
 * text and hands a NoteCommentParams to NewsApi. The face button swaps between the emoji panel and
 * the soft keyboard, and the ShareSDK platform callbacks update checkboxes and release the
 * submitting guard.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.dralelin.news.R;
import com.dralelin.news.common.model.Comment;
import com.dralelin.news.common.model.CommentListResponse;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.FaceRelativeLayout;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request2.NoteCommentParams;
import com.dralelin.news.user.account.UserSession;

import java.util.HashMap;

public class CommentPopupWindow extends PopupWindow implements PlatformActionListener,
        Handler.Callback, View.OnClickListener {

    private NewsApi commentSender;

    private CommentListResponse newsItem;

    public boolean isReply;

    /**
     * Comment being replied to; null means a top-level comment. CommentKeyListener also reads it.
     */
    Comment replyTo;

    Context context;

    EditText inputEdit;

    /**
     * Guards against double submission. It is set before the request and cleared in dismiss, on an
     * empty reply, and in the three platform callbacks.
     */
    private boolean submitting = false;

    FaceRelativeLayout faceLayout;
    ImageView faceButton;
    /**
     * True while the face button has opened the emoji panel; onClick toggles it and
     * CommentFocusListener resets it on focus.
     */
    boolean faceShown;

    TextView countView;
    /**
     * Lets CommentTextWatcher show the over-limit toast once; that watcher only ever sets it to
     * false.
     */
    boolean limitTipShown = true;

    private CheckBox sinaCheck, tencentCheck, wechatCheck;

    public ProgressHUD loadingDialog;
    /**
     * Created during field initialisation, before either constructor body runs, so initView can
     * attach it.
     */
    TextWatcher textWatcher = new CommentTextWatcher(this);

    /**
     * Reply constructor: prefills the field, puts the cursor at the end and marks the popup as a
     * reply. initView runs first, so setText already passes through the text watcher and the
     * counter reflects the prefilled length.
     */
    public CommentPopupWindow(Context context, CommentListResponse newsItem, Spanned text, Comment replyCo) {
        super(context);
        this.context = context;
        this.newsItem = newsItem;
        replyTo = replyCo;
        initView(context);
        inputEdit.setText(text);
        inputEdit.requestFocus();
        isReply = true;
        inputEdit.setSelection(text.length());
    }

    /**
     * Leaves the field empty and isReply false; submitComment only builds a reply when isReply is
     * true, so here a plain comment is sent even with a non-null replyCo.
     */
    public CommentPopupWindow(Context context, CommentListResponse mNewsItem, Comment replyCo) {
        super(context);
        this.context = context;
        this.newsItem = mNewsItem;
        replyTo = replyCo;
        initView(context);
    }

    String getReplyName(Comment co) {
        String replyName = "";
        if (co == null) {
            replyName = "";
        } else {
            replyName = co.getNickName();
            if (TextUtils.isEmpty(replyName))
                replyName = "匿名用户";
        }
        return replyName;

    }

    private void initView(Context context) {
        ShareSDK.initSDK(context);
        commentSender = new NewsApi(context,null);
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.custom_facerelativelayout, null);
        setContentView(customLayout);
        // -1 is MATCH_PARENT, so the popup covers the whole window; a click on ll_root dismisses
        // it through onClick.
        setWidth(-1);
        setHeight(-1);
        inputEdit = (EditText) customLayout.findViewById(R.id.et_sendmessage);
        faceLayout = (FaceRelativeLayout) customLayout.findViewById(R.id.FaceRelativeLayout);
        countView = (TextView) customLayout.findViewById(R.id.tv_count);

        sinaCheck = (CheckBox) customLayout.findViewById(R.id.check_sina);
        tencentCheck = (CheckBox) customLayout.findViewById(R.id.check_tencentwb);
        wechatCheck = (CheckBox) customLayout.findViewById(R.id.check_wechat);
        sinaCheck.setVisibility(View.GONE);
        tencentCheck.setVisibility(View.GONE);
        wechatCheck.setVisibility(View.GONE);
        customLayout.findViewById(R.id.v_line).setVisibility(View.GONE);
        ((TextView)customLayout.findViewById(R.id.tv_content)).setVisibility(View.GONE);

        customLayout.findViewById(R.id.btn_send).setOnClickListener(this);
        customLayout.findViewById(R.id.btn_cancle).setOnClickListener(this);
        customLayout.findViewById(R.id.ll_root).setOnClickListener(this);
        faceButton = (ImageView) customLayout.findViewById(R.id.btn_face);
        faceButton.setOnClickListener(this);
        inputEdit.setOnFocusChangeListener(new CommentFocusListener(this, context));

        inputEdit.setOnKeyListener(new CommentKeyListener(this));
        inputEdit.addTextChangedListener(textWatcher);
    }


    /**
     * Checks run in order and each failure shows a toast and returns: a submission already
     * running, no network, no news item, empty text after trimming, then more than maxLength
     * characters. Only after all pass are submitting and the progress HUD set.
     */
    private void submitComment() {
        if (submitting)
            return;
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastHelper.showHudToast(context, R.drawable.sad, context.getString(R.string.net_err));
            return;
        }

        if (newsItem == null) {
            ToastHelper.showHudToast(context, R.drawable.error, context.getString(R.string.news_submit_comment_erro_tips));
            return;
        }

        String content = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showHudToast(context, R.drawable.sad, context.getString(R.string.news_submit_comment_null_tips));
            return;
        }

        // Length is counted on the trimmed text, so with maxLength 300 a 301-character comment is
        // refused while 300 characters plus surrounding spaces pass.
        if (content.length() > maxLength) {
            ToastHelper.showHudToast(context, R.drawable.sad, String.format(context.getString(R.string.news_submit_comment_more_than_litmit), maxLength));
            return;
        }

        submitting = true;
        loadingDialog = ProgressHUD.showResId(context, R.string.news_comment_add_tips);
        NoteCommentParams params = new NoteCommentParams();
        // A reply needs both isReply and replyTo; otherwise the else branch sends a top-level
        // comment with no parent comment id.
        if (isReply && replyTo != null) {
            replyTo.getUserId();
            String replayName = getReplyName(replyTo);
            // a reply that holds only the "@name" prefix counts as empty
            if (content.equals("@" + replayName)) {
                // The HUD and the guard were already set above, so both are undone before
                // returning.
                loadingDialog.dismiss();
                submitting = false;
                ToastHelper.showHudToast(context, R.drawable.sad, context.getString(R.string.news_submit_comment_null_tips));
                return;
            }
            // Every occurrence of "@name" is removed, not only the leading one: with the name Tom,
            // "@Tom hi @Tom" becomes " hi " and then "hi" after trim.
            if (content.startsWith("@" + replayName)) {
                content = content.replace("@" + replayName, "").trim();
            }
            params.setNoteId(newsItem.getDetailInfo().getNoteId());
            params.setParentCommentId(replyTo.getCommentId());
            params.setCommentContent(content);
            params.setUserId(UserSession.getUserId(context));
            // submitting stays true after this call; within this class only dismiss and the
            // platform callbacks clear it afterwards.
            commentSender.submitEntity(params);
        } else {
            params.setNoteId(newsItem.getDetailInfo().getNoteId());
            params.setCommentContent(content);
            params.setUserId(UserSession.getUserId(context));
            commentSender.submitEntity(params);
        }
    }

    /**
     * Emptying the field also runs the text watcher, which resets the counter text to maxLength.
     */
    public void clearInput() {
        inputEdit.setText("");
        isReply = false;
    }

    /**
     * Resets the guard, clears the text and reply mode, and hides the keyboard before
     * super.dismiss, while inputEdit is still attached and has a window token.
     */
    @Override
    public void dismiss() {
        submitting = false;
        clearInput();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken() , 0);
        super.dismiss();

    }

    /**
     * onCancel, onComplete and onError all match the platform by name: the SinaWeibo or
     * TencentWeibo box is checked only on completion and unchecked on cancel or error, and any
     * other platform just clears the guard.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        if (platform.getName().equals(SinaWeibo.NAME))
            sinaCheck.setChecked(false);
        else if (platform.getName().equals(TencentWeibo.NAME))
            tencentCheck.setChecked(false);
        submitting = false;
    }

    /**
     * No messages are handled here; returning false lets the Handler's own handleMessage process
     * them.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Static, so one limit is shared by every popup and by CommentTextWatcher for its counter.
     */
    static int maxLength = 300;

    /**
     * btn_send submits, ll_root and btn_cancle both dismiss, and btn_face switches between the
     * emoji panel and the keyboard.
     */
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
                // Closing the panel toggles the soft input so the keyboard comes back in its
                // place.
                if (faceShown) {
                    faceLayout.hideFaces();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    faceShown = false;

                } else {
                    // Opening the panel focuses the field and hides the keyboard. faceShown is set
                    // last because requestFocus can run CommentFocusListener, which resets it to
                    // false.
                    faceLayout.showFaces();
                    inputEdit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                    faceShown = true;

                }
                // Same icon rule as CommentFocusListener: inputBtn while the chooser is shown,
                // faceBtn otherwise.
                if (faceLayout != null && faceLayout.chooseLayout != null) {
                    if (faceLayout.chooseLayout.isShown()) {

                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.inputBtn, typedValue, true);
                        int rid = typedValue.resourceId;
                        faceButton.setImageResource(rid);


                    } else {
                        TypedValue typedValue = new TypedValue();
                        context.getTheme().resolveAttribute(R.attr.faceBtn, typedValue, true);
                        int rid = typedValue.resourceId;
                        faceButton.setImageResource(rid);
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (platform.getName().equals(SinaWeibo.NAME))
            sinaCheck.setChecked(true);
        else if (platform.getName().equals(TencentWeibo.NAME))
            tencentCheck.setChecked(true);
        submitting = false;
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (platform.getName().equals(SinaWeibo.NAME))
            sinaCheck.setChecked(false);
        else if (platform.getName().equals(TencentWeibo.NAME))
            tencentCheck.setChecked(false);
        submitting = false;
    }

    /**
     * Each showing starts with the field focused and the emoji panel hidden; faceShown itself is
     * not changed here.
     */
    @Override
    public void showAtLocation(View v, int pos, int x, int y) {
        inputEdit.requestFocus();

        if (faceLayout != null) {
            faceLayout.hideFaces();
        }
        super.showAtLocation(v, pos, x, y);
    }


}
