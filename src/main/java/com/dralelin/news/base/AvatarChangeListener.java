/*
 * Callback fired after a small cropped avatar appears in the circular view.
 */
package com.dralelin.news.base;

public interface AvatarChangeListener {
    void onAvatarChanged();
}
