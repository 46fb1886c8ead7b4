/*
 * Keeps the comment popup's face button icon in step with the emoji panel whenever the input field
 * gains focus. It reads the popup's faceLayout and faceButton and resets its faceShown flag, the
 * same fields CommentPopupWindow.onClick uses for its face button.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.dralelin.news.R;

class CommentFocusListener implements View.OnFocusChangeListener {
    private final CommentPopupWindow popup;
    private final Context context;

    CommentFocusListener(CommentPopupWindow popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (popup.faceLayout != null && popup.faceLayout.chooseLayout != null) {
                // While the emoji chooser is on screen the button shows the theme's inputBtn icon,
                // otherwise faceBtn; CommentPopupWindow.onClick repeats this choice, so change
                // both together.
                if (popup.faceLayout.chooseLayout.isShown()) {

                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.inputBtn, typedValue, true);
                    int rid = typedValue.resourceId;
                    popup.faceButton.setImageResource(rid);

                } else {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.faceBtn, typedValue, true);
                    int rid = typedValue.resourceId;
                    popup.faceButton.setImageResource(rid);
                }
            }
            // Reset even when faceLayout or its chooser is null; losing focus changes nothing.
            popup.faceShown = false;
        }
    }
}
