/*
 * Keeps one process-wide registry of open activities in two separate collections: an ordered list
 * filled by addActivity(Activity) and a key map filled by putActivity or addActivity(String,
 * Activity). Class-name lookup and finishPrevious read only the list, while key lookups and
 * finishActivityByKey read only the map. An activity registered one way is therefore invisible to
 * the other. finishAll finishes and empties both.
 */
package com.dralelin.news.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>Title:Activity Stack Manager</p>
 */
public class ActivityStack {

	/**
	 * Kept in registration order. finishPrevious finishes the second-to-last entry: given [A, B,
	 * C] it finishes B and leaves [A, C].
	 */
	private List activities = new ArrayList();
	private Map activitiesByKey = new HashMap();
	private static ActivityStack instance = null;

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * Returns null for a key that was never put or was already removed.
	 */
	public Activity getActivityByKey(String key) {
		return (Activity)this.activitiesByKey.get(key);
	}

	public void addActivity(Activity activity) {
		this.activities.add(activity);
	}

	public void putActivity(String key, Activity activity) {
		this.activitiesByKey.put(key, activity);
	}

	public void addActivity(String key, Activity activity) {
		putActivity(key, activity);
	}

	public Activity getActivity(String key) {
		return getActivityByKey(key);
	}

	public void removeActivity(String key) {
		this.activitiesByKey.remove(key);
	}

	public void finishActivity(String key) {
		finishActivityByKey(key);
	}

	public void finishPrevious() {
		Activity activity = null;
		if (this.activities.size() > 1) {
			activity = (Activity)this.activities.get(this.activities.size() - 2);
			if (activity != null) {
				activity.finish();
				this.activities.remove(activity);
			}
		}
	}

	public void finishActivity(Activity activity){
		if (activity != null) {
			activity.finish();
			this.activities.remove(activity);
		}
	}

	public void finishActivityByKey(String key) {
		Activity activity = (Activity)this.activitiesByKey.get(key);
		if (activity != null) {
			activity.finish();
			this.activitiesByKey.remove(key);
		}
	}

	public Activity findActivityByClassName(String className) {
		Activity activity = null;
		Iterator iter = this.activities.iterator();
		while (iter.hasNext()) {
			activity = (Activity)iter.next();
			// Substring match on the fully qualified name, so "Main" matches every class whose
			// name contains Main. The first match in registration order wins.
			if (activity.getClass().getName().indexOf(className) >= 0) {
				return activity;
			}
		}
		return null;
	}

	public void finishAll(){
		Iterator iter = this.activities.iterator();
		while (iter.hasNext()) {
			Activity activity = (Activity)iter.next();
			if (activity != null) {
				activity.finish();
			}
		}
		this.activities.clear();

		// Keys are copied to an array first because finishActivityByKey removes entries from the
		// map while this loop runs.
		Object[] keys = this.activitiesByKey.keySet().toArray();
		if (keys != null && keys.length > 0) {
			for (int i = 0; i < keys.length; i++) {
				this.finishActivityByKey(keys[i].toString());
			}
			this.activitiesByKey.clear();
		}
	}
}
