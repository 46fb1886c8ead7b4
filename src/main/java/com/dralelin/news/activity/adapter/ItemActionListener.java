/*
 * Forwards a click on one upload row's upload, delete or check control to the adapter's
 * UploadListener, passing the SubjectInfo and position captured when this listener was attached.
 * Which callback runs depends only on the clicked view's ID, and any other ID does nothing. The
 * adapter's listener field is read at click time, so a null listener turns the click into a no-op.
 */
package com.dralelin.news.activity.adapter;

import android.view.View;

import com.dralelin.news.R;
import com.dralelin.news.common.model.SubjectInfo;

/**
 * 事件监听器
 */
class ItemActionListener implements View.OnClickListener {

    private SubjectInfo item;
    private int position;
    
	final UploadListAdapter adapter;

    public ItemActionListener(UploadListAdapter adapter,SubjectInfo item, int position) {
    	this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnUpload: //上传
            	if(adapter.listener != null) {
            		adapter.listener.onUpload(item, position);
            	}
                break;
            case R.id.btnDelete: //删除    
            	if(adapter.listener != null) {
            		adapter.listener.onDelete(item);
            	}
                break;
            case R.id.btnCheck: //查看    
            	if(adapter.listener != null) {
            		adapter.listener.onCheck(item.getMaterialType(),item.getSubjectId());
            	}
                break;
            default:
                break;
        }

    }

}
