package com.dralelin.news.user.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.ChatMessage;

 class ResendClickListener implements View.OnClickListener {

    final ChatAdapter adapter;
    private int position;

    public ResendClickListener(ChatAdapter adapter, ChatMessage message, ChatAdapter.LetterViewHolder holder, int position) {
        this.adapter = adapter;
        this.position =position;
    }

    @Override
    public void onClick(View view) {
        // Only btn_resend acts: it hides the adapter's resend view, then asks the chat screen to
        // resend the message at this position.
        switch (view.getId()) {
            case R.id.btn_resend:
                // 重发信息ui
                this.adapter.resendButton.setVisibility(View.GONE);
                this.adapter.activity.showResendDialog(this.position);
                break;

            default:
                break;
        }
    }
}
