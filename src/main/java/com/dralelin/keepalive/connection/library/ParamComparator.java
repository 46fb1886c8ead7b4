/*
 * Orders Map entries by their String keys in natural order, so buildSign writes parameters as aid,
 * cid, then user_id. A non-String key throws ClassCastException.
 */
package com.dralelin.keepalive.connection.library;

import java.util.Comparator;
import java.util.Map;

final class ParamComparator implements Comparator {

	public int compareEntries(Map.Entry lhs, Map.Entry rhs) {
		int result = ((String) lhs.getKey()).toString().compareTo((String) rhs.getKey());
		return result;
	}


	@Override
	public int compare(Object lhs, Object rhs) {
		return compareEntries((Map.Entry) lhs, (Map.Entry) rhs);
	}
}
