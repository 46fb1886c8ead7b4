/*
 * Callback asking the owner to load its data again.
 */
package com.dralelin.news.common.view;

public interface ReloadListener {
    public void reloadData();
}
