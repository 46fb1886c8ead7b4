/*
 * Shows the about screen. onCreate picks a day or night theme, inflates the layout, injects the
 * views and fills the company info and version labels. Tapping the website label opens
 * DralelinActivity with the label text as the "website" extra, and the back button goes through
 * onBackPressed so that the exit transition runs.
 */
package com.dralelin.news.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.util.SettingsPrefs;
import com.dralelin.news.news.service.update.UpdateManager;

public class AboutUsActivity extends BaseActivity {
    @InjectView(R.id.lbl_companyInfo) TextView lblCompanyInfo;

    @InjectView(R.id.lbl_version) TextView lblVersion;

    @InjectView(R.id.toolbar) Toolbar toolbar;


    @OnClick(R.id.lbl_website)
    public void onWebsiteClick(TextView tv){
        Intent intent=new Intent(this,DralelinActivity.class);
        // The URL comes from the label's displayed text, so changing that string changes the
        // target.
        intent.putExtra("website",tv.getText().toString());

        startActivity(intent);
    }


    @OnClick(R.id.back_btn)
    public void onBackButtonClick(){
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so every exit path from this screen finishes with
        // the same transition.
        finishWithTransition();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout inflates with the day or night
        // styles.
        if(SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.aboutUs_style_night_theme);
        }else{
            setTheme(R.style.aboutUs_style_day_theme);
        }
        setContentView(R.layout.news_about_us_layout);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);
        // Eight leading spaces indent the first line of the company text.
        String companyInfo = "        "+getResources().getString(R.string.news_about_company_info);
        lblCompanyInfo.setText(companyInfo);
        String version =new UpdateManager(this).getCurrentVersionName();
        // The version string resource is a format pattern that takes the current version name as
        // its single argument.
        String about_version_text = String.format(getResources().getText(R.string.news_about_version).toString(), version);
        lblVersion.setText(about_version_text);
        setSupportActionBar(toolbar);

    }


}
