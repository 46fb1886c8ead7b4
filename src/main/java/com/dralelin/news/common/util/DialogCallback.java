/*
 * Receives the result of a tip dialog: either the confirm button or the cancel button was pressed.
 */
package com.dralelin.news.common.util;

public interface DialogCallback {
    void onConfirm();
    void onCancel();
}
