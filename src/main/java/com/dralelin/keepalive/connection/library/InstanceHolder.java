/*
 * Holds the single KeepAliveConnection, which is created when this class is first initialized
 * through KeepAliveConnection.getInstance().
 */
package com.dralelin.keepalive.connection.library;

class InstanceHolder {
	final static KeepAliveConnection instance = new KeepAliveConnection();
}
