/*
 * When run, switches the static refreshSwitch of UserCenterTabActivity back to its first child, as
 * posted with a delay by UserCenterTabHandler.
 */
package com.dralelin.news.user.ui;

class UserCenterTabDelayRunnable implements Runnable {

    final UserCenterTabHandler handler;

    UserCenterTabDelayRunnable(UserCenterTabHandler target) {
        handler = target;
    }

    @Override
    public void run() {
        UserCenterTabActivity.refreshSwitch.setDisplayedChild(0);
    }

}
