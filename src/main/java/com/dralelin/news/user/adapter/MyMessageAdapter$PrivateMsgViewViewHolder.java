/*
 * Binds one private-message row from a MessageInfo: the avatar with a click handler, the sender
 * name, the formatted message text, an unread-count badge and a bottom divider. It reads the image
 * loader and display options from MyMessageAdapter and checks the next entry of the adapter's
 * altMessages list, which holds the items in the adapter's alternate mode.
 */
package com.dralelin.news.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dralelin.news.R;
import com.dralelin.news.common.model.MessageInfo;
import com.dralelin.news.common.util.NetworkUtils2;
import com.dralelin.news.common.view.CircleImageView;

class MyMessageAdapter$PrivateMsgViewViewHolder extends BaseMessageAction {
    @InjectView(R.id.avatar_img)
    CircleImageView avatarImg;
    @InjectView(R.id.txt_user_name)
    TextView txt_user_name;
    @InjectView(R.id.txt_private_msg_content)
    TextView txt_private_msg_content;
    @InjectView(R.id.txt_private_msg_num)
    TextView txt_private_msg_num;
    @InjectView(R.id.txt_comment_time)
    TextView txt_comment_time;
    @InjectView(R.id.my_msg_list_itme_bottom_line)
    View my_msg_list_itme_bottom_line;
    final MyMessageAdapter adapter;

    public MyMessageAdapter$PrivateMsgViewViewHolder(MyMessageAdapter adapter, View view) {
        super(adapter);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
        // The tag lets getView find this holder again when the row is recycled.
        view.setTag(this);
    }

    @Override
    public void onAction(int position) {
        MessageInfo message = null;
        if (this.adapter.getItem(position) instanceof MessageInfo) {
            message = (MessageInfo) this.adapter.getItem(position);
        }
        if (message != null) {
            try {
                this.adapter.imageLoader.displayImage(message.headUrl, this.avatarImg, this.adapter.displayOptions);
                this.avatarImg.setOnClickListener(new MessageClickListener(this.adapter, position, this.adapter.getItemViewType(position)));
                this.txt_user_name.setText(message.nickName);
                this.txt_private_msg_content.setText(NetworkUtils2.formatContent(message.content));
                // INVISIBLE rather than GONE keeps the badge's space, so rows with and without
                // unread messages lay out alike.
                if (message.unReadNum == 0) {
                    this.txt_private_msg_num.setVisibility(View.INVISIBLE);
                } else {
                    this.txt_private_msg_num.setVisibility(View.VISIBLE);
                    this.txt_private_msg_num.setText(message.unReadNum + "");
                }
                // Hide the divider when the next item is an unread-separator row
                if (position + 1 >= this.adapter.altMessages.size() - 1 || ((MessageInfo) this.adapter.altMessages.get(position + 1)).messageType != 3) {
                    this.my_msg_list_itme_bottom_line.setVisibility(View.VISIBLE);
                } else {
                    this.my_msg_list_itme_bottom_line.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                // Errors are printed and ignored, so one bad entry leaves its row partly filled
                // instead of stopping the list.
                e.printStackTrace();
            }
        }
    }
}
