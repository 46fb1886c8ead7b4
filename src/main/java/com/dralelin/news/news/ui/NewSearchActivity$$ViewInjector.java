/*
 * Binds NewSearchActivity's search field and three clickable views through ButterKnife's Finder:
 * inject assigns mSearchEdit and gives each clickable view a listener built with the activity, and
 * reset clears the field.
 */
package com.dralelin.news.news.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dralelin.news.R;

public class NewSearchActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final com.dralelin.news.news.ui.NewSearchActivity target, Object source)
  {
    View view;
    // findRequiredView puts the description string into its error when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.seach_edit, "field 'mSearchEdit'");
    target.mSearchEdit = ((EditText)view);

    view = finder.findRequiredView(source, R.id.content, "method 'ViewOnclick'");
    view.setOnClickListener(new NewSearchBackClickListener(target));

    view = finder.findRequiredView(source, R.id.back_btn, "method 'ViewOnclick'");
    view.setOnClickListener(new NewSearchSubmitClickListener(target));

    view = finder.findRequiredView(source, R.id.seach_btn, "method 'ViewOnclick'");
    view.setOnClickListener(new NewSearchClearClickListener(target));
  }

  public static void reset(com.dralelin.news.news.ui.NewSearchActivity target)
  {
    target.mSearchEdit = null;
  }
}
