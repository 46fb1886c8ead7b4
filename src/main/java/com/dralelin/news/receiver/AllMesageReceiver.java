/*
 * Maps broadcast actions to handler message codes and relays matching intents as messages.
 * addAction fills the map, register builds an IntentFilter from the map's keys and registers with
 * the stored context, and onReceive looks the action up and posts a message. unregister must be
 * paired with an earlier register on the same context.
 */
package com.dralelin.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns app broadcasts into handler messages: each action added is delivered to the handler as
 * the message code given with it. Actions are added first, then the receiver is registered.
 */
public class AllMesageReceiver extends BroadcastReceiver {

	private final Context context;
	private final Handler handler;
	/**
	 * Keys are actions and values are message codes; adding an action again replaces its code, so
	 * the last call wins.
	 */
	private final Map<String, Integer> actions = new HashMap<String, Integer>();

	public AllMesageReceiver(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** The broadcast of this action reaches the handler as msg.what = what. */
	public void addAction(String action, int what) {
		actions.put(action, what);
	}

	/** Same as addAction: the broadcast of this action is sent on to the handler as what. */
	public void sendBroadcast(String action, int what) {
		addAction(action, what);
	}

	public void register() {
		IntentFilter filter = new IntentFilter();
		// The filter is a snapshot: actions added after register are not received until register
		// runs again.
		for (String action : actions.keySet()) {
			filter.addAction(action);
		}
		context.registerReceiver(this, filter);
	}

	public void registerReceiver() {
		register();
	}

	public void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unknown or null actions look up null and are dropped; otherwise the whole intent travels
		// as msg.obj.
		Integer what = actions.get(intent.getAction());
		if (what != null) {
			handler.sendMessage(handler.obtainMessage(what, intent));
		}
	}
}
