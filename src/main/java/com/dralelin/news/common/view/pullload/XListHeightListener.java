/*
 * One-shot layout listener that runs after the first global layout. It copies headerContent's
 * measured height into XListView.headerHeight and then unregisters itself.
 */
package com.dralelin.news.common.view.pullload;

import android.view.ViewTreeObserver;

class XListHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;

    XListHeightListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        // Removing itself keeps later layout passes from overwriting headerHeight.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
