/*
 * Edits the user's signature with a live counter of the characters left against a 30-character
 * limit. onCreate attaches the text watcher before loading the old signature from the "sugnature"
 * extra. Submitting trims the text, closes without a request if nothing changed, validates it,
 * then shows a progress dialog and sends it through NewsApi. The SignatureResponse event closes
 * that dialog and finishes the page on success.
 */
package com.dralelin.news.user.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.event.SignatureResponse;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.request.NewsApi;

import de.greenrobot.event.EventBus;

/**
 * 编辑签名页
 */
public class EditSignatureActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * The limit is shared by validation and the counter.
     */
    private static int MAX_LENGTH = 30;
    private String userId;
    NewsApi presenter;

    private Handler handler = new EditSignatureHandler(this);

    private ProgressHUD loadingDialog;

    @InjectView(R.id.edt_content)
    EditText mEdtContent;
    private String oldSignature;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.len_tips)
    TextView mLenTips;

    private TypedValue typedValue = new TypedValue();

    private boolean validateSignature(String content) {
        boolean result = false;
        // Validation runs on the trimmed text. Input made only of spaces counts as empty here.
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(this, R.drawable.sad, getString(R.string.news_feedback_input_content_tips));
        } else if (content.length() > MAX_LENGTH) {
            ToastHelper.showToast(this, R.drawable.sad, "不能超过" + MAX_LENGTH + "个字哦");
        } else {
            result = true;
        }
        return result;
    }

    private void initInput() {
        userId=ConnectivityUtils.getUserId(this);
        mEdtContent.setFocusable(true);
        mEdtContent.requestFocus();
        mEdtContent.addTextChangedListener(textWatcher);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtContent, 0);
    }
    private void loadSignature() {
        // Reads the same "sugnature" key that EditInformationActivity writes.
        oldSignature = getIntent().getStringExtra("sugnature");
        if (!TextUtils.isEmpty(oldSignature)) {
            mEdtContent.setText(oldSignature);
            updateCounter();
            // Puts the cursor after the loaded text.
            mEdtContent.setSelection(mEdtContent.getText().toString().length());
        }
    }

     TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            updateCounter();
        }
    };

     /**
      * Worked values: 25 characters show "5" in the hit_color colour, and 33 show "-3" in the
      * title_back_ground colour. Both colours are looked up from the current theme.
      */
     final void updateCounter() {
        int total = mEdtContent.getText().toString().length();
        if (total != 0) {
            if (total <= MAX_LENGTH) {
                mLenTips.setText("" + (MAX_LENGTH - total));
                getTheme().resolveAttribute(R.attr.hit_color, typedValue, true);
                mLenTips.setTextColor(getResources().getColor(typedValue.resourceId));
            } else {
                mLenTips.setText("-" + (total - MAX_LENGTH));
                getTheme().resolveAttribute(R.attr.title_back_ground, typedValue, true);
                mLenTips.setTextColor(getResources().getColor(typedValue.resourceId));
            }
        } else {
            // An empty field shows "30" and keeps whichever colour was last set. The counter
            // counts untrimmed text, while submitSignature checks trimmed text.
            mLenTips.setText("" + MAX_LENGTH);

        }
    }
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when the input method is active.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(mEdtContent.getWindowToken(), 0);
    }

    private void submitSignature() {
        String content = mEdtContent.getText().toString().trim();

        // Comparing the trimmed text to the old value means "  abc " against "abc" just closes the
        // page with no request.
        if(content.equals(oldSignature)){
            finish();
            return;
        }
        if (validateSignature(content)) {
            loadingDialog = ProgressHUD.showResId(this, R.string.news_signature_tips);
            hideKeyboard();
            // The loading dialog is kept in a field so the result and failure paths can dismiss
            // it.
            presenter.updateSignature(userId, content);
        }
    }

    public ProgressHUD getLoadingDialog() {
        return loadingDialog;
    }

    @OnClick({R.id.back_btn, R.id.btn_submit})
    public void btn_click(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.btn_submit:
                submitSignature();
                break;
        }
    }

    /**
     * Dismisses the dialog if one exists, shows the failure toast and leaves the page open for
     * another try.
     */
    public void onUpdateFailed() {
        if (getLoadingDialog() != null) {
            getLoadingDialog().dismiss();
        }

        ToastHelper.showToast(getApplication(), 0, "修改失败");
    }

    @Override
    public void onBackPressed() {
        finishWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectivityUtils.isNightMode(this)) {
            setTheme(R.style.feedback_style_night_theme);
        } else {
            setTheme(R.style.feedback_style_day_theme);
        }
        setContentView(R.layout.news_signature_layout);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        presenter = new NewsApi(this, handler);
        initInput();
        loadSignature();
        setSupportActionBar(toolbar);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action submits. Other editor actions are returned as not handled.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitSignature();
            handled = true;
        }

        return handled;
    }

    public void onEventMainThread(SignatureResponse result) {
        // The dialog is dismissed whatever the result. On failure the page stays open with the
        // text kept.
        if (getLoadingDialog() != null) {
            getLoadingDialog().dismiss();
        }

        if (result.isSuccess()) {
            ToastHelper.showToast(getApplication(), R.drawable.hook, getString(R.string.news_signature_submit_success));
            // The field is cleared before finish().
            mEdtContent.setText("");
            finish();
        }
    }


}
