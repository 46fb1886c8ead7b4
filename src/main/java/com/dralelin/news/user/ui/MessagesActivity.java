/*
 * Shows the message hub screen. Each of three rows starts MyMessageActivity with a different
 * messageType extra, and the back button finishes the screen. The @OnClick methods are reached
 * through the listeners that MessagesActivity$$ViewInjector attaches during ButterKnife.inject, so
 * renaming them requires the injector to change too.
 */
package com.dralelin.news.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dralelin.news.R;
import com.dralelin.news.base.ActivityStack;
import com.dralelin.news.base.BaseActivity;
import com.dralelin.news.common.util.SettingsPrefs;

/**
 * Message hub: private messages, replies to me and praises of me, each opening MyMessageActivity
 * with messageType 1, 2 or 3.
 */
public class MessagesActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.back_btn)
    public void Button(View v) {
        finish();
    }

    @OnClick(R.id.private_msg_lay)
    public void privateMsgClickListener(View v) {
        openMessages(1);
    }

    @OnClick(R.id.reply_me_lay)
    public void replyToMeClickListener(View v) {
        openMessages(2);
    }

    @OnClick(R.id.praise_me_lay)
    public void praiseToMeClickListener(View v) {
        openMessages(3);
    }

    /**
     * Every tap builds a fresh Intent, so the new screen only learns which list to show from the
     * messageType extra.
     */
    private void openMessages(int messageType) {
        Intent intent = new Intent(this, MyMessageActivity.class);
        intent.putExtra("messageType", messageType);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be chosen before setContentView, or the layout would inflate with the
        // default style.
        if (SettingsPrefs.isNightMode(this)) {
            setTheme(R.style.messages_theme_night);
        } else {
            setTheme(R.style.messages_theme_day);
        }
        setContentView(R.layout.user_messages_layout);
        // Injection needs the inflated layout, and it must come before setSupportActionBar,
        // because toolbar stays null until injected.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        ActivityStack.getInstance().addActivity(this);
    }
}
