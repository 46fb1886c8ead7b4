package com.dralelin.keepalive.connection.library.event;

/**
 * Posted when the stored session is gone or no longer served; DralelinPushService signs in again
 * or reuses the stored session.
 */
public class ReconnectEvent {
}
