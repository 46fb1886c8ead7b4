package com.dralelin.news.common.view;

import android.os.SystemClock;

/**
 * Runs itself again through listView.post every frame until the duration passes or stop() is
 * called.
 */
class EasedAnimator implements Runnable {

    protected long startTime;
    private float easeFraction;
    private float decelCoeff;
    private float accelCoeff;
    private float midSlope;
    private float midOffset;
    private float duration;
    private boolean stopped;

    final DragSortListView listView;


    public EasedAnimator(DragSortListView dslv, float ease, int dur) {
        listView = dslv;
        this.easeFraction = ease;
        this.duration = dur;

        // Piecewise ease with e = easeFraction: quadratic over [0, e), linear in the middle,
        // quadratic toward 1. With e = 0.25, accelCoeff is 2.667, midOffset is -0.167 and midSlope
        // is 1.333, so both sides give 0.167 at 0.25 and 0.833 at 0.75. e must lie strictly
        // between 0 and 1.
        this.decelCoeff = 1.0f / (2f * this.easeFraction * (1f - this.easeFraction));
        this.accelCoeff = this.decelCoeff;
        this.midOffset = this.easeFraction / (2f * (this.easeFraction - 1f));
        this.midSlope = 1f / (1f - this.easeFraction);
    }

    // map [0, 1) to self
    public float interpolate(float input) {
        if (input < this.easeFraction) {
            return this.accelCoeff * input * input;
        } else if (input < 1f - this.easeFraction) {
            return this.midOffset + this.midSlope * input;
        } else {
            return 1f - this.decelCoeff * (input - 1f) * (input - 1f);
        }
    }

    // override to do initializing right
    // before animation begins
    public void onStart() {
    }

    // subclasses override this.
    // fraction in [0, 1) is mapped to
    // smoothFraction using the easing
    // function above.
    public void onMove(float fraction, float smoothFraction) {
    }

    // override to do stuff after
    // animation is done
    public void onStop() {
    }

    // begin the animation
    public void start() {
        this.startTime = SystemClock.uptimeMillis();
        this.stopped = false;
        onStart();
        this.listView.post(this);
    }

    // call this to prematurely end the animation
    public void stop() {
        this.stopped = true;
    }

    @Override
    public void run() {
        // stop() only takes effect at the next posted run, and onStop is then not called.
        if (this.stopped) {
            return;
        }

        // duration is in milliseconds, like uptimeMillis.
        float normalTime = (SystemClock.uptimeMillis() - startTime) / this.duration;

        if (normalTime >= 1f) {
            // The last frame always gets exactly (1, 1) before onStop.
            onMove(1f, 1f);
            onStop();
            return;
        }

        onMove(normalTime, interpolate(normalTime));

        this.listView.post(this);
    }
}
