/*
 * Receives popup choices: action code, tapped view id and reply index.
 */
package com.dralelin.news.news.adapter;

/**
 * 弹框监听
 */
public interface PopupActionListener 
{

	public  void onPopupAction(int i, int  j, int  k);

}
