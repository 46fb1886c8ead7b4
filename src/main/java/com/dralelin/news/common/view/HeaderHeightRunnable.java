/*
 * Carries one header height from StickyScrollThread's worker to the UI thread, where run applies
 * it through the thread's StickyLayout.
 */
package com.dralelin.news.common.view;

class HeaderHeightRunnable implements Runnable {
    
    private final StickyScrollThread thread;
    private final int height;
    
    HeaderHeightRunnable(StickyScrollThread thread, int height) {
        this.thread = thread;
        this.height = height;
    }
    
    @Override
    public void run() {
        thread.layout.setHeaderHeight(height);
    }
}
