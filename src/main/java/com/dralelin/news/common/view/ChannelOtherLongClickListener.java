/*
 * Starts a drag in ChannelOtherGridView on a long press, as the channel drag grid does. Before the
 * snapshot is taken, it also marks the pressed item's channel_name_tv as selected and disabled. It
 * stores the start and drag positions, item size, total count and last-row count on the grid, then
 * the offsets. It then copies a bitmap, calls startDrag and onDragStarted, and hides the item.
 */
package com.dralelin.news.common.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dralelin.news.R;

/**
 * 其他频道长按addOnItemLongClickListener需要的监听类
 *
 */
class ChannelOtherLongClickListener implements AdapterView.OnItemLongClickListener {
    
    private final ChannelOtherGridView view;
    private final MotionEvent event;
    
    ChannelOtherLongClickListener(ChannelOtherGridView gridView, MotionEvent event) {
        this.view = gridView;
        this.event = event;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
        
            int moveX = (int) event.getX();
            int moveY = (int) event.getY();
            this.view.startPosition = position;
            this.view.dragPosition = position;
            // 根据position获取该item所对应的view
            ViewGroup viewGroup = (ViewGroup)this. view.getChildAt(this.view.dragPosition - this.view.getFirstVisiblePosition());
            TextView ChannelNameTv = (TextView)viewGroup.findViewById(R.id.channel_name_tv);
            ChannelNameTv.setSelected(true);
            ChannelNameTv.setEnabled(false);
            this.view.itemHeight = viewGroup.getHeight();
            this.view.itemWidth = viewGroup.getWidth();
            this.view.itemTotalCount = this.view.getCount();
            // For example, 11 channels in 4 columns leave 3 on the last row; columnCount must be
            // non-zero.
            this.view.lastRowItemCount = this.view.itemTotalCount % this.view.columnCount;
            if (this.view.dragPosition != AdapterView.INVALID_POSITION) {
                // 按下点相对所点击item左上角的偏移
                this.view.dragPointX = this.view.downX - viewGroup.getLeft();
                this.view.dragPointY = this.view.downY - viewGroup.getTop();
                // 所点击item距离window的坐标偏移量
                this.view.dragOffsetX = (int) (event.getRawX() - moveX);
                this.view.dragOffsetY = (int) (event.getRawY() - moveY);
                // 将按下的coordinateView转化为Bitmap
                viewGroup.destroyDrawingCache();
                // The old cache is destroyed first so the copy reflects the selected, disabled
                // label set above.
                viewGroup.setDrawingCacheEnabled(true);
                // 获取点击item的Bitmap
                Bitmap bitmap = Bitmap.createBitmap(viewGroup.getDrawingCache());
                // 震动50毫秒
                this.view.vibrator.vibrate(50);
                this.view.startDrag(bitmap,(int) event.getRawX(), (int) event.getRawY());

                this.view.onDragStarted();
                // 将要拖动的Item显示状态设置为隐藏
                viewGroup.setVisibility(View.INVISIBLE);
                this.view.isMoving = false;
                // 请求不拦截Touch事件
                this.view.requestDisallowInterceptTouchEvent(true);
                // Consumes the long press, so no ordinary item click follows.
                return true;
            }else {
                return false;
            }
    }
}
