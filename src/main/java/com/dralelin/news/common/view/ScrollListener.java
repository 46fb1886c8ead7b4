package com.dralelin.news.common.view;

/**
 * 拖拽的监听事件
 *
 */
public interface ScrollListener {
    /**
     * @param xMove 移动的坐标
     */
    boolean onScroll(float xMove);
}
