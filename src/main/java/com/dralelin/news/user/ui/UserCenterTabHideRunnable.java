/*
 * When run, sets UserCenterTabActivity's static refreshSwitch back to its first child, the same
 * reset the delayed runnables perform.
 */
package com.dralelin.news.user.ui;

class UserCenterTabHideRunnable implements Runnable {

    final UserCenterTabActivity activity;

    UserCenterTabHideRunnable(UserCenterTabActivity target) {
        activity = target;
    }

    @Override
    public void run() {
        UserCenterTabActivity.refreshSwitch.setDisplayedChild(0);
    }

}
