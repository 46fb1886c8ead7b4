/*
 * Stand-in for the obfuscated EventBus of greenrobot EventBus 2.x, under the name the app calls
 * (a.a.a.c). It hands on to the served de.greenrobot.event.EventBus 2.4.0; c.a() shares
 * EventBus.getDefault(), so classes that post on one name and subscribe on the other meet.
 */
package a.a.a;

import de.greenrobot.event.EventBus;

public class c {
	private static volatile c defaultInstance;

	private final EventBus bus;

	c(EventBus bus) {
		this.bus = bus;
	}

	/** getDefault() */
	public static c a() {
		if (defaultInstance == null) {
			synchronized (c.class) {
				if (defaultInstance == null) {
					defaultInstance = new c(EventBus.getDefault());
				}
			}
		}
		return defaultInstance;
	}

	/** register(subscriber) */
	public void a(Object subscriber) {
		bus.register(subscriber);
	}

	/** unregister(subscriber) */
	public void c(Object subscriber) {
		bus.unregister(subscriber);
	}

	/** post(event) */
	public void d(Object event) {
		bus.post(event);
	}
}
