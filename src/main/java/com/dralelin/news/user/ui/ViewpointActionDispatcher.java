/*
 * Maps the adapter's item action code to ViewpointListActivity: 0 copies the comment text, 1 opens
 * the reply popup and 2 shares the viewpoint, each receiving id and type unchanged. Any other code
 * is ignored.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.user.adapter.ItemMoveListener;

class ViewpointActionDispatcher implements ItemMoveListener {
    final ViewpointListActivity activity;

    ViewpointActionDispatcher(ViewpointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int flag, int id, int type) {
        switch(flag) {
            case 0:
                activity.copyCommentText(id, type);
                return;

            case 1:
                activity.showReplyPopup(id, type);
                return;

            case 2:
                activity.shareViewpoint(id, type);
                return;

            default:
                return;
        }
    }
}
