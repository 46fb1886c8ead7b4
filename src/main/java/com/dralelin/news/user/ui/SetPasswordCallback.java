/*
 * Holds a reference to SetPasswordActivity as an ActivityMarker and adds no methods of its own.
 */
package com.dralelin.news.user.ui;

import com.dralelin.news.base.ActivityMarker;

class SetPasswordCallback implements ActivityMarker {

    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity target) {
        activity = target;
    }

}
