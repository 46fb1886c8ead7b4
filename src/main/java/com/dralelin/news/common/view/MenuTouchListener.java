/*
 * Touch handler for ActivityMenuPopup's content view.
 */
package com.dralelin.news.common.view;

import android.view.MotionEvent;
import android.view.View;

import com.dralelin.news.R;

class MenuTouchListener implements View.OnTouchListener {

    final ActivityMenuPopup menu;

    MenuTouchListener(ActivityMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // pop_lay's top within menuView; an ACTION_UP above it dismisses the menu.
        int height = menu.menuView.findViewById(R.id.pop_lay).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                menu.dismiss();
            }
        }
        // Any event while the menu view is visible also dismisses, whatever its position.
        if (menu.menuView != null && menu.menuView.getVisibility()==View.VISIBLE) {
            menu.dismiss();
        }
        // Returning true consumes every event that reaches the content view.
        return true;
    }
}
