/*
 * A Runnable whose run method does nothing at all.
 */
package com.dralelin.news.base;

// Empty Runnable
final class EmptyRunnable implements Runnable {
    @Override
    public void run() {
    }
}
