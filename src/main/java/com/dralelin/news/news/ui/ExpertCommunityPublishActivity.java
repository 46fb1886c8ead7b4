/*
 * Lets the user write a note for an expert and submit it. onCreate sets the theme, binds the
 * views, registers with EventBus, attaches a length watcher to the input and opens the keyboard.
 * It then reads the user id, expertId and type, and creates the NewsApi. Publishing sends the
 * trimmed text through submitNote when the text is non-empty and withinLimit holds. The result
 * returns as a BaseResponse event that either closes the activity or shows the server's message.
 */
package com.dralelin.news.news.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.common.event.BaseResponse;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.request.NewsApi;

import de.greenrobot.event.EventBus;

public class ExpertCommunityPublishActivity extends Activity {

    @InjectView(R.id.back_btn)
    ImageView back_btn;
    @InjectView(R.id.tv_publish)
    Button tv_publish;
    EditText editContent;
    private String userId;
    private String expertId;
    private int type;
    private String content;
    private NewsApi commentRequest;
    private Handler handler = new PublishHandler(this);
    static int maxLength = 2000;

    /**
     * This class only reads withinLimit, which starts as true; PublishLengthWatcher is built with
     * this activity.
     */
    boolean withinLimit = true;
    int pendingCount = 0;

    public TextWatcher textWatcher = new PublishLengthWatcher(this);

    /*
     * 初始化输入框
     */
    private void initEditText() {
        editContent = (EditText) findViewById(R.id.et_content);
        editContent.addTextChangedListener(textWatcher);
            // toggleSoftInput opens the keyboard here if it is closed.
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 取出用户id及intent中传入的值
     */
    private void loadIntentExtras() {
        userId = SettingsPrefs.getUserId(this);
        expertId = getIntent().getStringExtra("expertId");
        type = getIntent().getIntExtra("type", 0);
    }

    @OnClick ({R.id.back_btn,R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.back_btn:
            onBackPressed();
            break;
        case R.id.tv_publish:
            // The text is trimmed first, so input of only spaces counts as empty and is rejected
            // with a toast.
            content = editContent.getText().toString().trim();
            if (TextUtils.isEmpty(content) || content.length() == 0) {
                ToastHelper.showToast(this, "请输入内容");
                break;
            }
            // Over the limit nothing is sent, and a HUD toast reports the 2000-character cap.
            if (withinLimit) {
                commentRequest.submitNote(userId,expertId,type,content);
            }  else {
                ToastHelper.showHudToast(this, R.drawable.sad,
                        "不能超过2000个字");
            }
            break;
        }

    }
    
    
	/*
	 * 创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SettingsPrefs.isNightMode(this)) {
			setTheme(R.style.comment_style_night_theme);
		} else {
			setTheme(R.style.comment_style_day_theme);
		}
		setContentView(R.layout.expert_communitypulish_layout);
        ButterKnife.inject(this);

        // Paired with EventBus.getDefault().unregister(this) in onDestroy; onEventMainThread is the handler for the publish
        // result.
        EventBus.getDefault().register(this);

        initEditText();

        loadIntentExtras();

        commentRequest = new NewsApi(this, handler);


	}

	@Override
	public void onDestroy(){
	    // Unregistered before super.onDestroy, so publish results stop arriving once teardown
	    // starts.
	    EventBus.getDefault().unregister(this);
	    super.onDestroy();
	}


    public void onEventMainThread(BaseResponse response){
        // On success the activity finishes. On failure it stays open with the typed text kept and
        // shows the server message.
        if(response.isSuccess()){
            this.finish();
        } else{
            ToastHelper.showToast(this, response.getMessage());
        }
    }

}
