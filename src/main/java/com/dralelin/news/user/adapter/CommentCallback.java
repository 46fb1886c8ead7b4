/*
 * Callback that receives a row position, a user id and a sub-position.
 */
package com.dralelin.news.user.adapter;

public abstract interface CommentCallback
{
    public abstract void onComment(int position, String userId, int subPosition);
}
