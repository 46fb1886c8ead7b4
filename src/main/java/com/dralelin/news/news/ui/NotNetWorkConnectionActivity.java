/*
 * Shows a no-network screen in the day or night theme with two buttons, both of which close it.
 * BtnClick switches on the clicked view's id: the settings button first asks NetworkUtils to open
 * the network settings, and any other id is ignored.
 */
package com.dralelin.news.news.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.common.util.ConnectivityUtils;
import com.dralelin.news.common.util.NetworkUtils;

public class NotNetWorkConnectionActivity extends AllActivityBaseActivity {

    @OnClick({R.id.btn_net_work_setting,R.id.back_btn})
    public void BtnClick(View view){
        switch (view.getId()){
            case R.id.btn_net_work_setting:
                NetworkUtils.openNetworkSettings();
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme precedes setContentView so the layout inflates with the chosen style.
        if (ConnectivityUtils.isNightMode(this)) {
            setTheme(R.style.news_style_night_theme);
        }else{
            setTheme(R.style.news_style_day_theme);
        }
        setContentView(R.layout.not_network_connetction_of_layout);
        ButterKnife.inject(this);
    }
}
