package com.dralelin.news.common.view;

/**
 * 下拉刷新 加载 监听
 */
public interface LoadListener {
    /***
     * 下拉刷新监听
     */
    public abstract void onRefresh();

    /***
     * @param index 位置
     */
    public abstract void onPageSelected(int index);
}
