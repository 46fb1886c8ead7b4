/*
 * Sets the search result activity's list, search box and toolbar from the given source. It gives
 * the back icon and the search button their own listener objects, each built with the activity.
 * reset nulls only the three fields.
 */
package com.dralelin.news.news.ui;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.pull.PullToRefreshListView;

public class SearchNewsResultActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SearchNewsResultActivity activity, Object source)
  {
    activity.mListView = ((PullToRefreshListView)finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'"));
    activity.seach_edit = ((EditText)finder.findRequiredView(source, R.id.seach_edit, "field 'seach_edit'"));
    activity.toolbar = ((Toolbar)finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"));
    // Each "method 'ViewClick'" text only labels the error raised when that view id is absent.
    finder.<android.view.View>findRequiredView(source, R.id.ic_back, "method 'ViewClick'").setOnClickListener(new SearchBackClickListener(activity));
    finder.<android.view.View>findRequiredView(source, R.id.seach_btn, "method 'ViewClick'").setOnClickListener(new SearchButtonClickListener(activity));
  }

  public static void reset(SearchNewsResultActivity activity)
  {
    activity.mListView = null;
    activity.seach_edit = null;
    activity.toolbar = null;
  }
}
