/*
 * Reload action for the information fragment: shows progress in its tips view first, then calls
 * resetLoadState(true).
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.common.view.ReloadListener;

class UserInformReloadListener implements ReloadListener {
    final UserInformFragment fragment;

    UserInformReloadListener(UserInformFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void reloadData() {
        fragment.loadTipsView.showProgress();
        fragment.resetLoadState(true);
    }
}
