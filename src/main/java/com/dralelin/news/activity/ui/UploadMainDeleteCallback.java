/*
 * Runs when a delete is confirmed: the item is deleted from the model by its id, and the list and
 * adapter are updated only if that succeeds.
 */
package com.dralelin.news.activity.ui;

import com.dralelin.news.R;
import com.dralelin.news.common.model.SubjectInfo;
import com.dralelin.news.common.util.DialogCallback;
import com.dralelin.news.common.util.ToastHelper;

class UploadMainDeleteCallback implements DialogCallback {

    final UploadMainFragment fragment;
    final SubjectInfo item;

    UploadMainDeleteCallback(UploadMainFragment fragment, SubjectInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // A null item makes confirming a no-op.
        if (item != null) {
            if (fragment.model.deleteImage(item.getId())) {
                ToastHelper.showHudToast(fragment.getActivity().getApplication(), R.drawable.hook, "删除成功！");
                // The item leaves the shown list only after the model delete succeeded, so on
                // failure the row stays and only the error toast appears.
                fragment.items.remove(item);
                // The adapter may not exist yet; then only the list is changed.
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            } else {
                ToastHelper.showHudToast(fragment.getActivity().getApplication(), R.drawable.error, "删除失败！");
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
