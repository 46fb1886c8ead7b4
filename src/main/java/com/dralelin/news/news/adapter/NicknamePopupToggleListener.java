/*
 * Handles a tap on a row view of NewCommentAdapter by opening, closing or moving the adapter's
 * single shared popup window, anchored on holder.nickname. Whether the popup is open lives in
 * adapter.popupShowing. The last tapped row and view are kept in the static
 * NewCommentAdapter.selectedPosition and selectedViewId, so every listener instance compares
 * against the same record. After each tap the popup's copy, reply and share buttons are rebound to
 * this row, so they act on the row tapped last.
 */
package com.dralelin.news.news.adapter;

import android.view.View;

/**
 * Toggles the shared popup for a reply row's reply text.
 */
class NicknamePopupToggleListener implements android.view.View.OnClickListener
{

    /**
     * The position is fixed here, so this listener keeps acting on the position it was built with
     * until it is replaced by a new one.
     */
    NicknamePopupToggleListener(NewCommentAdapter adapter2, int position2, PopupItemViews holder2)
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
            
            
            // A second tap on the same view only closes the popup. A tap on another row or view
            // closes it, waits 200 ms on the calling thread, then reopens it at the new anchor.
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
                // The negative y offset lifts the popup above the tapped view. For example, a 60
                // px view with popupOffset 20 places it 80 px higher than a plain drop-down below
                // the nickname.
                adapter.popupWindow.showAsDropDown(holder.nickname, 0, -(v.getHeight() + adapter.popupOffset));
            }
           
        } else
        {
            adapter.popupWindow.showAsDropDown(holder.nickname, 0, -(v.getHeight() + adapter.popupOffset));
            adapter.popupShowing = true;
        }
        // Records the new source before rebinding, so the popup actions and the next toggle check
        // use this row.
        NewCommentAdapter.selectedPosition = position;
        NewCommentAdapter.selectedViewId = v.getId();
        // Only this listener updates popupViewId, which ReplyInputClickListener uses to choose the
        // reply target.
        adapter.popupViewId = NewCommentAdapter.selectedViewId;
        // The copy button gets the nickname view of this row, so copying reads from whatever that
        // view holds.
        adapter.bindCopyClick(adapter.copyView, holder.nickname);
        adapter.bindReplyClick(adapter.replyView, position, NewCommentAdapter.selectedViewId);
        adapter.bindShareClick(adapter.forwardView);
    }

    final NewCommentAdapter adapter;
    final int position;
    final PopupItemViews holder;
}
