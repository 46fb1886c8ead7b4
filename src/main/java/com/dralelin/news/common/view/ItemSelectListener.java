/*
 * Callback reporting the image item the user selected.
 */
package com.dralelin.news.common.view;

import com.dralelin.news.common.model.ImageItem;

public interface ItemSelectListener {
    void onItemSelected(ImageItem item);
}
