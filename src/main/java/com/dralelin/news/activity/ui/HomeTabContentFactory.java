/*
 * Supplies the TabHost with a new, empty View for every tab, whatever its tag, so the tabs carry
 * no content of their own.
 */
package com.dralelin.news.activity.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public class HomeTabContentFactory implements TabHost.TabContentFactory {
    private Context context;

    public HomeTabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
