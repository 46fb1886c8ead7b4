/*
 * Holds the view references of one row for InvitationDetailAdapter. The fields are
 * package-private, so the adapter in the same package fills and reads them directly with no
 * accessors.
 */
package com.dralelin.news.news.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralelin.news.common.view.CircleImageView;
import com.dralelin.news.common.view.CircleView;

/**
 * Views of one row of InvitationDetailAdapter: the post header, or a reply (with or without the
 * quoted parent). The "2" fields belong to the reply without a parent.
 */
public class ViewHolder {
    /**
     * These header and reply fields, and the vote fields below, start as null and are only set by
     * code outside this class.
     */
    TextView nameText, timeText, replyText, commentCountText;
    CircleImageView avatarView;
    CircleView channelBgView;
    ImageView channelImageView;
    TextView parentContentText, parentNameText, floorText, floorOwnerText;
    TextView replyText2, nameText2, timeText2;
    CircleView channelBgView2;
    ImageView channelImageView2;
    CircleImageView avatarView2;
    TextView voteAnimText, voteCountText;
    ImageView voteImageView;
    RelativeLayout voteLayout;

    /**
     * Set once by the constructor, so a holder stays tied to the adapter that created it.
     */
    final InvitationDetailAdapter adapter;

    public ViewHolder(InvitationDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
