/*
 * Applies platform check changes to PlatformActivity's mCbSinaPlatfrom and mCbTencentPlatfrom
 * boxes; a name matching neither box is ignored.
 */
package com.dralelin.news.news.ui;

class PlatformCheckListener implements PlatformCheckCallback {

    private final PlatformActivity activity;

    PlatformCheckListener(PlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlatformUnchecked(String name) {
        // Sina matches a literal name, while Tencent matches PlatformActivity.QZONE_NAME.
        if (name.equals("SinaWeibo"))
            activity.mCbSinaPlatfrom.setChecked(false);
        else if (name.equals(PlatformActivity.QZONE_NAME)) {
            activity.mCbTencentPlatfrom.setChecked(false);
        }
    }

    @Override
    public void onPlatformChecked(String name) {
        // Uses the same two names as onPlatformUnchecked, so changing one name means changing both
        // methods.
        if (name.equals("SinaWeibo")) {
            activity.mCbSinaPlatfrom.setChecked(true);
        } else if (name.equals(PlatformActivity.QZONE_NAME)) {
            activity.mCbTencentPlatfrom.setChecked(true);
        }
    }
}
