package com.dralelin.news.common.view.pullload;

import android.view.View;
import android.widget.AbsListView;

/**
 * 负责管理滑动状态的接口
 */
public interface ScrollFooterListener extends AbsListView.OnScrollListener {

    /**
     * 拉到底出现的footer时回调
     */
    void onFooterShown(View contentView);


}
