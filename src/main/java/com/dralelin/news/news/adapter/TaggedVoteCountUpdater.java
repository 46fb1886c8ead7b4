/*
 * Runnable that adds one to the vote count shown in adapter.voteCountView, keeping the running
 * count in that view's tag, and then hides adapter.voteAnimView.
 */
package com.dralelin.news.news.adapter;

class TaggedVoteCountUpdater implements Runnable
{

    TaggedVoteCountUpdater(NewCommentAdapter adapter2)
    {
        adapter = adapter2;
    }

    /**
     * The count tag must be an Integer set in getView; any other type throws ClassCastException.
     */
    public void run()
    {
        int newCount = ((Integer)adapter.voteCountView.getTag()).intValue();
        adapter.voteCountView.setText("" + (newCount + 1));
        
        newCount = newCount + 1;
        // Writing the new count back to the tag lets the next run start from it, so each run adds
        // exactly one.
        adapter.voteCountView.setTag(newCount);
        adapter.voteAnimView.setVisibility(android.view.View.GONE);
    }

    final NewCommentAdapter adapter;
}
