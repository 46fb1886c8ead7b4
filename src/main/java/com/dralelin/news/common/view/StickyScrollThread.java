/*
 * Animates a StickyLayout header height off the UI thread. run steps through the frames, posting
 * each height to the layout about every 10 ms, then optionally records the final height as the
 * header's original height.
 */
package com.dralelin.news.common.view;

class StickyScrollThread extends Thread {
    
    final StickyLayout layout;
    private final int frames;
    private final int endHeight;
    private final int startHeight;
    private final float step;
    private final boolean animateHeader;
    
    StickyScrollThread(StickyLayout layout, String name, int frames,
                              int endHeight, int startHeight, float step, boolean animateHeader) {
        super(name);
        this.layout = layout;
        this.frames = frames;
        this.endHeight = endHeight;
        this.startHeight = startHeight;
        this.step = step;
        this.animateHeader = animateHeader;
    }
    
    @Override
    public void run() {
        for (int i = 0; i < frames; i++) {
            final int newHeight;
            if (i == (frames - 1)) {
                // The last frame jumps to endHeight exactly, absorbing rounding; for example,
                // start 100, step 12.5 and 5 frames give 100, 112, 125, 137, then endHeight 150.
                newHeight = endHeight;
            } else {
                newHeight = (int) (startHeight + step * i);
            }
            layout.post(new HeaderHeightRunnable(this,newHeight));
            
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt only prints the trace; the loop carries on with the next frame.
                e.printStackTrace();
            }
        }
        if (animateHeader) {
            // Runs on this worker thread directly, not posted to the layout.
            layout.setOriginalHeaderHeight(endHeight);
        }
    }
}
