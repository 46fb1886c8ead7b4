/*
 * Screen for writing a comment, or a reply to an existing comment, on a news item. onCreate
 * applies the theme, sets up the input, reads the news item and the optional comment being replied
 * to from the intent, then creates the NewsApi with a handler and registers with EventBus.
 * Submitting checks the network, the news item and the text, then sends ReplyCommentParams while a
 * ProgressHUD is shown. canSubmit blocks repeated sends. Pressing back with typed text asks for
 * confirmation before leaving.
 */
package com.dralelin.news.news.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.NewsItem;
import com.dralelin.news.common.util.NetworkUtils;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;
import com.dralelin.news.request2.ReplyCommentParams;
import com.dralelin.news.user.account.UserSession;

import java.util.Timer;

public class AddCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The comment being replied to; it is null when the intent carries none, and then commentId
     * and the reply user fields stay null.
     */
    private Comment2 comment;
    private String commentId;
    private String currentUserId;
    private String replyUserId;
    private String replyUserName;

    private NewsApi commentSubmitter;
    private String commentText;
    EditText commentInput;
    private ImageButton submitButton;

    TextView commentCountText;

    private ImageView backImage;

    private String newsId;
    private NewsItem news;

    int commentCount;
    /**
     * Guards against duplicate sends; submitComment sets it to false as soon as a request goes
     * out.
     */
    boolean canSubmit = true;


    private void initViews() {
        submitButton = (ImageButton) findViewById(R.id.btn_submit_comment);
        backImage=(ImageView)findViewById(R.id.img_back);
        commentInput = (EditText) findViewById(R.id.edt_comment_content);
        commentCountText = (TextView) findViewById(R.id.txt_comment_count);
        // show the soft keyboard again after a short delay
        Timer timer = new Timer();
        // The task runs on the Timer's background thread about 998 ms later, after the immediate
        // showSoftInput call below.
        timer.schedule(new ShowKeyboardTask(this),998);
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        commentInput.addTextChangedListener(textWatcher);
        ( (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE)).showSoftInput(commentInput, 0);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle= intent.getExtras();

        // Assumes the intent has extras; a missing "news" key leaves news null, which
        // submitComment rejects with an error toast.
        news=(NewsItem) bundle.get("news");

        newsId=getIntent().getStringExtra(NewsItem.newsIdKey);

        // Defaults to 0 when no count was passed.
        commentCount=getIntent().getIntExtra("number",0);

        comment=(Comment2)bundle.get("comment");
        if (comment != null) {
            commentId=comment.getCommentId();
            replyUserName= comment.getUser().getNickname();
            replyUserId= comment.getUser().getUserId();
            if(TextUtils.isEmpty(replyUserName)){      // no nickname: user type 3 shows its display name, others "匿名用户"
                int userType= comment.getUser().getUserType();
                if(!TextUtils.isEmpty( comment.getUser().getNickname())||userType==3 )
                    replyUserName= comment.getUser().getDisplayName();
                else
                    replyUserName="匿名用户";
            }
            // commentInput must already exist, which is why onCreate calls initViews before this
            // method.
            commentInput.setHint("@" + replyUserName);
        }
        currentUserId=UserSession.getUserId(this);
    }


    TextWatcher textWatcher = new AddCommentTextWatcher(this);

    private void submitComment() {
        // Checks run in order: network, then news item, then empty text; each failure shows a
        // toast and sends nothing.
        if(NetworkUtils.isNetworkAvailable(getApplicationContext())==false){
            ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.net_err));
            return;
        } else if (news==null) {
            ToastHelper.showHudToast(getApplicationContext(), R.drawable.error, getString(R.string.news_submit_comment_erro_tips));
            return;
        }else {
            commentText = commentInput.getText().toString();

            if (TextUtils.isEmpty(commentText)) {
                ToastHelper.showHudToast(getApplicationContext(), R.drawable.sad, getString(R.string.news_submit_comment_null_tips));
                return;
            }

            // Further taps do nothing while canSubmit is false, so one tap sends at most one
            // request.
            if (canSubmit) {
                loadingDialog = ProgressHUD.showResId(this, R.string.news_comment_add_tips);
                canSubmit = false;

                ReplyCommentParams params = new ReplyCommentParams();
                params.setNewsId(news.getNewsId());
                params.setOriginalNewsId(news.getOriginalNewsId());
                // For a top-level comment, commentId, replyUserId and replyUserName are still null
                // when they are passed here.
                params.setCommentId(commentId);
                params.setNewsType(news.getNewsType());
                params.setChannelType(news.getChannelType());
                params.setContent(commentText);
                params.setUserId(UserSession.getUserId(getApplicationContext()));
                params.setReplyUserId(replyUserId);
                params.setReplyUserName("@" + replyUserName);
                // commentSubmitter was built with handler, so results it posts are delivered to
                // AddCommentHandler.
                commentSubmitter.submitCustomRequest(params);
            }
        }
    }


    ProgressHUD loadingDialog;
    Handler handler=new AddCommentHandler(this);

    /**
     * Confirming goes through AddCommentSubmitListener and cancelling through
     * AddCommentCancelListener; the dialog itself only offers the choice.
     */
    private void showDiscardDialog(){
        new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.news_comment_empty_back))
                .setPositiveButton("确认", new AddCommentSubmitListener(this))
                .setNegativeButton("取消", new AddCommentCancelListener(this)).show();
    }

    @Override
    // ask before discarding typed text
    public void onBackPressed() {
        commentText = commentInput.getText().toString();
        // Non-empty text opens the dialog instead of leaving, so typed text is not lost by
        // accident.
        if(!TextUtils.isEmpty(commentText)) {
            showDiscardDialog();

        }else {
            super.onBackPressed();
            finishWithTransition();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case (R.id.img_back):
                onBackPressed();
                break;
            case (R.id.btn_submit_comment):
                submitComment();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.add_comment_style_night_theme);
        } else {
            setTheme(R.style.add_comment_style_day_theme);
        }

        setContentView(R.layout.news_add_comment_layout);

        initViews();
        // Runs after initViews because setting the reply hint needs commentInput.
        readIntentExtras();
        commentSubmitter=new NewsApi(this,handler);
        // Pairs with unregister in onDestroy; without registration onEventMainThread would never
        // receive CommentResponse events.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * The reply path posts its result as an event; it reaches the handler as 8 (sent) or 0.
     */
    public void onEventMainThread(com.dralelin.news.common.event.CommentResponse response) {
        handler.sendEmptyMessage(response.isSuccess() ? 8 : 0);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Requests a garbage collection after teardown; the JVM may ignore the request.
        System.gc();
    }


}
