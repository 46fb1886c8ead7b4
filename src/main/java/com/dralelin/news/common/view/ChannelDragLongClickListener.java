/*
 * Starts a drag in ChannelDragGrid on a long press. It records the pressed item's position and
 * size, computes where the finger sits inside the item and where the grid sits on screen,
 * snapshots the item as a bitmap and hands it to startDrag, then hides the real item. Coordinates
 * come from the MotionEvent captured at construction.
 */
package com.dralelin.news.common.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * ChannelDragGrid中长按addOnItemLongClickListener需要的监听类
 */
class ChannelDragLongClickListener implements AdapterView.OnItemLongClickListener {
    
    private final ChannelDragGrid grid;
    private final MotionEvent event;
    
    ChannelDragLongClickListener(ChannelDragGrid grid, MotionEvent event) {
        this.grid = grid;
        this.event = event;
    }
    
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        grid.startPosition = arg2;
        grid.dragPosition = arg2;
        // 根据position获取该item所对应的view
        ViewGroup viewGroup = (ViewGroup) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
        grid.itemHeight = viewGroup.getHeight();
        grid.itemWidth = viewGroup.getWidth();
        grid.itemTotalCount = grid.getCount();
        // Counts the items on a partly filled last row; for example, 10 items in 4 columns gives
        // 2. columnCount must be non-zero.
        grid.lastRowItemCount = grid.itemTotalCount % grid.columnCount;
        if (grid.dragPosition != AdapterView.INVALID_POSITION) {
            // 按下点相对所点击item左上角的偏移
            grid.dragPointX = grid.downX - viewGroup.getLeft();
            grid.dragPointY = grid.downY - viewGroup.getTop();
            // 所点击item距离window的坐标偏移量
            grid.dragOffsetX = (int) (event.getRawX() - moveX);
            grid.dragOffsetY = (int) (event.getRawY() - moveY);
            // Dropping the old cache first makes the snapshot show the item's current look;
            // createBitmap then copies it.
            viewGroup.destroyDrawingCache();
            viewGroup.setDrawingCacheEnabled(true);
            // 获取点击item的Bitmap
            Bitmap bitmap = Bitmap.createBitmap(viewGroup.getDrawingCache());
            // 震动50毫秒
            grid.vibrator.vibrate(50);
            grid.startDrag(bitmap, (int) event.getRawX(), (int) event.getRawY());
            grid.onDragStarted();
            // 将要拖动的Item显示状态设置为隐藏
            viewGroup.setVisibility(View.INVISIBLE);
            grid.isMoving = false;
            // 请求不拦截Touch事件
            grid.requestDisallowInterceptTouchEvent(true);
            // Returning true consumes the long press, so no ordinary item click follows.
            return true;
        } else {
            return false;
        }
    }
}
