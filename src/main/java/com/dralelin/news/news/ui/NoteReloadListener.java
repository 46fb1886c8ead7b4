/*
 * Reload action for NoteFragment's tips view: shows its progress, resets paging to page 1 and
 * requests that page for the fragment's expertId.
 */
package com.dralelin.news.news.ui;

class NoteReloadListener implements com.dralelin.news.common.view.ReloadListener {

    private final NoteFragment fragment;

    NoteReloadListener(NoteFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void reloadData() {
        fragment.load_tips_view.showProgress();
        fragment.page = 1;
        fragment.dataLoader.loadExpertPage(fragment.expertId, fragment.page);
    }
}
