package com.dralelin.keepalive.connection.library.event;

/**
 * Posted after too many failed polls, or when the poll thread died; DralelinPushService stops.
 */
public class StopEvent {
}
