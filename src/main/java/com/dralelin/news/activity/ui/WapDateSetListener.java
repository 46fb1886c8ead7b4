/*
 * Stores the picked date on WapActivity and hands it to the page by calling its selectedDateFinish
 * script function.
 */
package com.dralelin.news.activity.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class WapDateSetListener implements DatePickerDialog.OnDateSetListener {

    final WapActivity activity;

    WapDateSetListener(WapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
        // monthOfYear is zero-based, so 2 becomes "3"; parts are not zero-padded, so day 5 stays
        // "5".
        String date = activity.year + "-" + (activity.month + 1) + "-" + activity.day;
        activity.mWebView.loadUrl("javascript:selectedDateFinish('"+date+"')");
    }
}
