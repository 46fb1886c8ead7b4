/*
 * Updates the popup's face button when the comment input gains focus. The icon comes from the
 * theme attribute inputBtn while the face chooser panel is showing and from faceBtn otherwise,
 * matching the icon logic in CommentSharePopup.onClick. It also clears faceShown, so the next face
 * button press opens the panel rather than closing it. Losing focus changes nothing.
 */
package com.dralelin.news.news.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.dralelin.news.R;

class FaceButtonFocusListener implements View.OnFocusChangeListener {
    final CommentSharePopup popup;
    final Context context;

    FaceButtonFocusListener(CommentSharePopup popup, Context context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (popup.faceLayout != null && popup.faceLayout.chooseLayout != null) {
                if (popup.faceLayout.chooseLayout.isShown()) {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.inputBtn, typedValue, true);
                    int backgroundResource = typedValue.resourceId;
                    popup.faceButton.setImageResource(backgroundResource);
                } else {
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.faceBtn, typedValue, true);
                    int backgroundResource = typedValue.resourceId;
                    popup.faceButton.setImageResource(backgroundResource);
                }
            }
            popup.faceShown = false;
        }
    }
}
