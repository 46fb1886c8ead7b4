/*
 * Collects a recipient name, phone and address and submits a points exchange for the goods chosen
 * on the detail screen. onCreate reads the goods id and point cost from the Intent. initViews then
 * finds the form views, wires both buttons to this activity's onClick, and pre-fills the fields
 * from the last saved address. The submit button runs submitExchange, which sends the request
 * through the UserRequester only when validateForm passes. Validation also stores the entered
 * values so the next visit is pre-filled.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.model.GoodsItem;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.common.util.ToastHelper;
import com.dralelin.news.common.view.ProgressHUD;
import com.dralelin.news.user.account.UserRequester;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入收货信息兑换
 */
public class IntegralStoreInputAddress extends BaseActivity implements View.OnClickListener{

    /**
     * Found in initViews rather than bound by annotation; only the toolbar is injected.
     */
    private ImageView backBtn;

    private EditText nameEt,phoneEt,addressEt;
    private Button awardBtn;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private UserRequester requester;
    private Handler handler = new IntegralStoreInputAddressHandler(this);

    /**
     * The goods' point cost, read from the Intent with a default of 0 and sent as the integral
     * parameter.
     */
    int integral;
    private String goodsId;

    private void initViews(){
        backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        nameEt = (EditText) findViewById(R.id.take_name_et);
        phoneEt = (EditText) findViewById(R.id.take_phone_et);
        addressEt = (EditText) findViewById(R.id.take_address_et);
        awardBtn = (Button) findViewById(R.id.go_awardBn);
        awardBtn.setOnClickListener(this);

        String name = SettingsPrefs.getStringValueAlt(this,"address_name");
        String phone = SettingsPrefs.getStringValueAlt(this,"address_phone");
        String address = SettingsPrefs.getStringValueAlt(this,"address");

        // Pre-fills only when all three saved values are non-empty, so a partly saved set leaves
        // every field blank; validateForm always saves the three together.
        if (!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(address)){
            nameEt.setText(name);
            phoneEt.setText(phone);
            addressEt.setText(address);
        }
    }

    /**
     * Checks the trimmed fields in a fixed order (name empty, name format, phone empty, phone
     * format, address empty) and stops at the first failure, where it opens the keyboard on that
     * field, shows a toast and returns false. Only when every check passes does it save the three
     * values to preferences and return true, so stored values always come from a form that passed.
     */
    private boolean validateForm(){
        String takeName = nameEt.getText().toString().trim();
        String takePhone = phoneEt.getText().toString().trim();
        String takeAddress = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(takeName)) {
            showKeyboard(nameEt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_input_name_empty));
        }else if(!takeName.matches("[\u4e00-\u9fa5]{2,4}")){//汉字
            showKeyboard(nameEt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_input_name_error));
        }else if (TextUtils.isEmpty(takePhone)) {
            showKeyboard(phoneEt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_input_phone_empty));
        }else if (!isMobile(takePhone)) {
            showKeyboard(phoneEt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.error, getString(R.string.phone_error));
        }else if (TextUtils.isEmpty(takeAddress)) {
            showKeyboard(addressEt);
            ToastHelper.showHudToast(this.getApplication(), R.drawable.sad, getString(R.string.user_tips_input_address_empty));
        }else{
            SettingsPrefs.putStringPair(this,"address_name",takeName);
            SettingsPrefs.putStringPair(this, "address_phone", takePhone);
            SettingsPrefs.putStringPair(this,"address",takeAddress);
            return true;
        }
        return false;
    }

    /**
     * Accepts exactly 11 digits: a prefix of 13x, 15x other than 154, 18x or 170, followed by
     * eight digits. For example, 13812345678 passes, 15412345678 fails on its prefix, and
     * 1381234567 fails with only ten digits.
     */
    private static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(170))\\d{8}$");
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    //提交兑换信息
    public void submitExchange(){
        if (validateForm()){
            Map param = new HashMap();
            param.put("userName", nameEt.getText().toString().trim());
            param.put("goodsId", String.valueOf(goodsId));
            param.put("integral", String.valueOf(integral));
            param.put("phone", phoneEt.getText().toString().trim());
            param.put("addr", addressEt.getText().toString().trim());
            requester.exchangeGoods(param);

            ProgressHUD.showShared(this, getString(R.string.news_comment_add_tips), true, true, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
            case R.id.go_awardBn:
                submitExchange();
                break;
        }
    }

    /**
     * The theme is set before setContentView so the form inflates with it. The Intent extras are
     * read before initViews, which does not use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.feedback_style_night_theme);
        } else {
            setTheme(R.style.feedback_style_day_theme);
        }
        setContentView(R.layout.integral_store_input_address);
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        requester = new UserRequester(this, handler);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra(GoodsItem.goodsIdKey);
        integral = intent.getIntExtra(GoodsItem.integralKey,0);
        initViews();
    }
}
