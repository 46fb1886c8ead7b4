/*
 * Updates the fragment's font size icon after a size is picked. The size label selects a theme
 * attribute, which is resolved to a drawable resource id and set on mSetFontSize.
 */
package com.dralelin.news.user.ui;

import android.util.TypedValue;

import com.dralelin.news.R;
import com.dralelin.news.common.view.FontSizeListener;

/**
 * 字体切换监听器
 */
class FontSizeSelectListener implements FontSizeListener {
    final UserInformFragment fragment;

    /**
     * One instance is reused for every selection; each resolveAttribute call overwrites it, so
     * only the latest resourceId is read.
     */
    TypedValue attrValue;

    FontSizeSelectListener(UserInformFragment fragment) {
        this.fragment = fragment;
        attrValue = new TypedValue();
    }


    @Override
    public void onFontSizeSelected(String size) {
        // Only the exact labels "大" and "中" match, so any other label, including an empty one,
        // falls through to the small icon.
        if(size.equals("大")) {
            fragment.getActivity().getTheme().resolveAttribute(R.attr.ic_big, attrValue, true);
            fragment.mSetFontSize.setImageDrawable(fragment.getResources().getDrawable(attrValue.resourceId));
        } else if(size.equals("中")) {
            fragment.getActivity().getTheme().resolveAttribute(R.attr.ic_middle, attrValue, true);
            fragment.mSetFontSize.setImageDrawable(fragment.getResources().getDrawable(attrValue.resourceId));
        } else {
            fragment.getActivity().getTheme().resolveAttribute(R.attr.ic_small, attrValue, true);
            fragment.mSetFontSize.setImageDrawable(fragment.getResources().getDrawable(attrValue.resourceId));
        }
    }
}
