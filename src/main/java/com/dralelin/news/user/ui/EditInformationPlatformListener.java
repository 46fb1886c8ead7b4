/*
 * Mirrors platform check events onto the activity's two check boxes. A name equal to "SinaWeibo"
 * sets mCbSinaPlatfrom, a name equal to EditInformationActivity.PLATFORM_NAME sets
 * mCbTencentPlatfrom, and any other name changes nothing.
 */
package com.dralelin.news.user.ui;

class EditInformationPlatformListener implements PlatformCheckCallback {

    final EditInformationActivity activity;

    EditInformationPlatformListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformUnchecked(String platformName) {
        // equals is called on platformName itself, so a null name throws NullPointerException.
        if (platformName.equals("SinaWeibo")) {
            this.activity.mCbSinaPlatfrom.setChecked(false);
        } else if (platformName.equals(EditInformationActivity.PLATFORM_NAME)) {
            this.activity.mCbTencentPlatfrom.setChecked(false);
        }
    }

    @Override
    public void onPlatformChecked(String platformName) {
        if (platformName.equals("SinaWeibo")) {
            this.activity.mCbSinaPlatfrom.setChecked(true);
        } else if (platformName.equals(EditInformationActivity.PLATFORM_NAME)) {
            this.activity.mCbTencentPlatfrom.setChecked(true);
        }
    }
}
