/*
 * Abstract base for chat row holders that keeps the owning ChatAdapter.
 */
package com.dralelin.news.user.adapter;

public abstract class  BaseChatHolder {

    final ChatAdapter   adapter;

    public BaseChatHolder(ChatAdapter adapter) {
        this.adapter = adapter;
    }
}
