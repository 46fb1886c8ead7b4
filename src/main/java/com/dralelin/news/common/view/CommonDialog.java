/*
 * A Dialog fixed to the MyDialog style, so callers only supply the context and the content.
 */
package com.dralelin.news.common.view;

import android.content.Context;

import com.dralelin.news.R;

/**
 * Plain dialog without title or frame (style MyDialog).
 */
public class CommonDialog extends android.app.Dialog {

    public CommonDialog(Context context) {
        super(context, R.style.MyDialog);
    }
}
