/*
 * Builds the floating image shown while a ListView row is dragged. createDragView copies the row's
 * drawing cache, taken before the cache is switched off again, into a reused ImageView.
 * releaseDragView clears that view and recycles the copy.
 */
package com.dralelin.news.common.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * ListView列表项拖拽时显示的影像
 */
public class ListItemDragShadow implements DragShadow {


    private ListView listView;

    private ImageView dragImage;

    private Bitmap cacheBitmap;

    /**
     * Applied on each createDragView call, so setBackgroundColor affects only later drags.
     */
    private int backgroundColor = Color.BLACK;

    @Override
    public void onDragMove(View view, Point touchPoint, Point prevTouchPoint) {
    }

    public ListItemDragShadow(ListView listview) {

        listView = listview;
    }

    @Override
    public View createDragView(int drawItem) {

        // 获取得到列表项对应的View
        View dragView = null;
        // Header rows count as children too; for example, 1 header, item 5 and first visible 2
        // give child 4. An off-screen row yields null.
        dragView = listView.getChildAt(listView.getHeaderViewsCount() + drawItem - listView.getFirstVisiblePosition());
        if (dragView == null) {
            return null;
        }

        // 取消按下状态
        dragView.setPressed(false);

        // 开启Cache缓存
        dragView.setDrawingCacheEnabled(true);

        // 通过列表View获取到拖拽列表视图的Cache，并获取Cache的拷贝
        cacheBitmap = Bitmap.createBitmap(dragView.getDrawingCache());

        // 关闭Cache缓存
        dragView.setDrawingCacheEnabled(false);

        // 创建一个新的ImageView进行返回
        if (dragImage == null) {
            // Created once and reused across drags; only its bitmap and size change.
            dragImage = new ImageView(listView.getContext());
        }
        dragImage.setBackgroundColor(backgroundColor);
        dragImage.setPadding(0, 0, 0, 0);
        dragImage.setImageBitmap(cacheBitmap);
        dragImage.setLayoutParams(new ViewGroup.LayoutParams(dragView.getWidth(), dragView.getHeight()));
        return dragImage;
    }

    @Override
    public void releaseDragView(View image) {
        ((ImageView) image).setImageDrawable(null);
        // Needs a prior createDragView that returned a view; otherwise cacheBitmap is null here.
        cacheBitmap.recycle();
        cacheBitmap = null;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
