/*
 * Click listener tied to one list position and to the DynamicViewHolder that created it.
 */
package com.dralelin.news.user.adapter;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final int position;
    final DynamicViewHolder owner;

    PopupClickListener(DynamicViewHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The y offset moves the popup up by the anchor's height plus popupHeight. Example: a 40
        // px anchor and a popupHeight of 60 give -100, so the popup sits directly above the view.
        owner.adapter14.popupWindow.showAsDropDown(v, 0, -(v.getHeight() + owner.adapter14.popupHeight));
        owner.adapter14.bindPopupActions(position, v.getId());
    }
}
