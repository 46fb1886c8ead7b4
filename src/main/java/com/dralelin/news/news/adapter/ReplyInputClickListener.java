/*
 * Handles the reply button of NewCommentAdapter's popup. It picks the comment a new reply will
 * target and stores it in adapter.selectedItem, then opens the activity's input popup, hides the
 * keyboard and closes the popup. Its viewId is compared with adapter.popupViewId, which
 * NicknamePopupToggleListener sets when the popup opens, to decide between the row's own comment
 * and the comment it quotes.
 */
package com.dralelin.news.news.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.dralelin.news.common.model.Comment2;
import com.dralelin.news.common.model.UserInfo2;

class ReplyInputClickListener implements android.view.View.OnClickListener
{

    ReplyInputClickListener(NewCommentAdapter adapter2, int position2, int viewId2)
    {
        adapter = adapter2;
        position = position2;
        viewId = viewId2;
    }

    public void onClick(View v)
    {
        // The tapped row is looked up by position when clicked, so it assumes the list has not
        // shifted since the popup opened.
        Comment2 comment = adapter.getComment(position);
        UserInfo2 user = new UserInfo2();
        user.setUserId(comment.getReplyUserId());
        user.setNickname(comment.getReplyUserNickName());
        // Builds the comment being replied to from the row's reply fields. Its user carries only
        // an id and a nickname.
        Comment2 replyComment = new Comment2(comment.getReplyCommentId(), comment.getReplyCommentContent(), 
        		comment.getCommentTime(), comment.getVoteCount(), user);
        
        if (android.text.TextUtils.isEmpty(comment.getUser().getNickname())){
        	int userType = comment.getUser().getUserType();
        	if(TextUtils.isEmpty(comment.getUser().getNickname()) && (userType != 3)){
        	}else{
        		comment.getUser().getLocation();
        	}
        }
        Spanned prefix = Html.fromHtml("<font color=\"#c2c2c2\">" + "" + "</font>");
        		
        // For a reply row whose popup was opened from the view id recorded in popupViewId, the
        // reply targets the replied-to comment. Otherwise it targets the tapped row's own comment.
        if(adapter.getItemViewType(position) == 1 && adapter.popupViewId == viewId){
        	adapter.selectedItem = replyComment;
        } else{
        	adapter.selectedItem = comment;
        }
        // The input popup opens with the prefix built above; selectedItem is set first, so it
        // already holds the chosen target when the input appears.
        adapter.activity.showInputPopup(prefix);
        
        adapter.hideKeyboard();
        // The popup closes last, after the selection and the input popup are in place.
        adapter.popupWindow.dismiss();
    }

    final NewCommentAdapter adapter;
    final int position;
    final int viewId;
}
