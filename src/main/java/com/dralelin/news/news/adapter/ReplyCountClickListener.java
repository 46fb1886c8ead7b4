/*
 * Toggles the adapter's shared popup menu under a comment's reply-count view and rebinds its copy,
 * reply and share actions to that comment. Whether the popup is open lives in the adapter's
 * popupShowing flag. The last clicked row and view are kept in NewCommentAdapter's static
 * selectedPosition and selectedViewId, so the listeners that read them share one selection.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * Same toggle as NicknamePopupToggleListener, anchored to the content text.
 */
class ReplyCountClickListener implements android.view.View.OnClickListener
{

    ReplyCountClickListener(NewCommentAdapter adapter2, int position2, PopupItemViews holder2)
    {
        adapter = adapter2;
        position = position2;
        holder = holder2;
    }

    public void onClick(View v)
    {
        if(adapter.popupShowing)
        {
            adapter.popupWindow.dismiss();
            adapter.popupShowing = false;
            
            // A second click on the same row and view only closes the popup. A click on a
            // different row or view closes it and reopens it at the new anchor.
            if(position != NewCommentAdapter.selectedPosition || NewCommentAdapter.selectedViewId != v.getId())
            {
                try
                {
                    Thread.sleep(200L);
                }
                catch(InterruptedException ex)
                {
                    ex.printStackTrace();
                }
                // The negative y offset, the clicked view's height plus popupOffset, lifts the
                // popup over the anchor instead of below it.
                adapter.popupWindow.showAsDropDown(holder.replyCount, 0, -(v.getHeight() + adapter.popupOffset));
            }
           
        } else
        {
            adapter.popupWindow.showAsDropDown(holder.replyCount, 0, -(v.getHeight() + adapter.popupOffset));
            adapter.popupShowing = true;
        }
        // The selection is recorded after either branch, so the next click compares against this
        // row and view.
        NewCommentAdapter.selectedPosition = position;
        NewCommentAdapter.selectedViewId = v.getId();
        // popupViewId is left unchanged here, so it keeps the value NicknamePopupToggleListener last
        // set.
        adapter.bindCopyClick(adapter.copyView, holder.replyCount);
        adapter.bindReplyClick(adapter.replyView, position, NewCommentAdapter.selectedViewId);
        adapter.bindShareClick(adapter.forwardView);
    }

    final NewCommentAdapter adapter;
    final int position;
    final PopupItemViews holder;
}
