/*
 * Carries one flag to DralelinPushService; the default 0 means the poll ended without an
 * exception.
 */
package com.dralelin.keepalive.connection.library.event;

/**
 * Posted when a poll ended; DralelinPushService opens the next poll. An error flag above zero
 * means the poll ended with an exception.
 */
public class ExceptionEvent {

	private int errorFlag;

	public int getErrorFlag() {
		return errorFlag;
	}

	public void setErrorFlag(int errorFlag) {
		this.errorFlag = errorFlag;
	}
}
