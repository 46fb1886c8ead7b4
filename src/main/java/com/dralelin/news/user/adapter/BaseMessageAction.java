/*
 * Abstract action bound to one MyMessageAdapter; each subclass implements onAction for an integer
 * argument.
 */
package com.dralelin.news.user.adapter;

public abstract class BaseMessageAction {

    final MyMessageAdapter adapter;

    public BaseMessageAction(MyMessageAdapter myMessageAdapter) {
        this.adapter = myMessageAdapter;
    }

    public abstract void onAction(int i);

}
