/*
 * Callback fired after a large cropped avatar appears in the plain image view.
 */
package com.dralelin.news.base;

public interface AvatarUpdateListener {
    void onAvatarUpdated();
}
