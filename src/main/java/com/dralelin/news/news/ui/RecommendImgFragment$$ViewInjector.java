/*
 * Sets RecommendImgFragment's list, load tips view and root layout from the given source, and
 * gives the back button a RecommendRefreshClickListener built with the fragment. reset nulls the
 * three fields but leaves the click listener on its view.
 */
package com.dralelin.news.news.ui;

import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dralelin.news.R;
import com.dralelin.news.common.view.LoadTipsView;

public class RecommendImgFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, RecommendImgFragment fragment, Object source)
  {
    fragment.mListView = ((ListView)finder.findRequiredView(source, R.id.pull_to_refresh_listview, "field 'mListView'"));
    fragment.load_tips_view = ((LoadTipsView)finder.findRequiredView(source, R.id.load_tips_view, "field 'load_tips_view'"));
    fragment.news_fragment_root_layout = ((ViewGroup)finder.findRequiredView(source, R.id.news_fragment_root_layout, "field 'news_fragment_root_layout'"));
    // The "method 'BackClick'" text only labels the error thrown when the back button id is
    // absent.
    finder.<android.view.View>findRequiredView(source, R.id.back_btn, "method 'BackClick'").setOnClickListener(new RecommendRefreshClickListener(fragment));
  }

  public static void reset(RecommendImgFragment fragment)
  {
    fragment.mListView = null;
    fragment.load_tips_view = null;
    fragment.news_fragment_root_layout = null;
  }
}
