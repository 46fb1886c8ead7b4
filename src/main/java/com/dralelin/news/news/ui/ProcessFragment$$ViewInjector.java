/*
 * Sets ProcessFragment's list view and progress bar from views found in the given source, and
 * clears both fields in reset.
 */
package com.dralelin.news.news.ui;

import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class ProcessFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ProcessFragment fragment, Object source)
  {
    // findRequiredView throws an error naming the field when the id is absent, rather than leaving
    // the field null.
    fragment.mListView = ((ListView)finder.findRequiredView(source, R.id.lv_news_process, "field 'mListView'"));
    fragment.mLoadView = ((ProgressBar)finder.findRequiredView(source, R.id.pro_bar, "field 'mLoadView'"));
  }

  public static void reset(ProcessFragment fragment)
  {
    fragment.mListView = null;
    fragment.mLoadView = null;
  }
}
