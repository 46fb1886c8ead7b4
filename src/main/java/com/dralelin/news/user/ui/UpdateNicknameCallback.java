/*
 * Keeps a reference to UpdateNicknameActivity as an ActivityMarker and adds no methods of its own.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

class UpdateNicknameCallback implements ActivityMarker {

    final UpdateNicknameActivity activity;

    UpdateNicknameCallback(UpdateNicknameActivity target) {
        activity = target;
    }

}
