/*
 * Base for callbacks tied to a DynamicAdapter; subclasses supply bind(position).
 */
package com.dralelin.news.user.adapter;

public abstract class ItemActionCallback {
    final DynamicAdapter adapter;

    public ItemActionCallback(DynamicAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void bind(int position);
}
