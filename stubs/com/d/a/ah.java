/*
 * Stand-in for the obfuscated Picasso class (com.squareup.picasso.Picasso), under the name the app calls
 * (com.d.a.ah). Every member hands on to the served Picasso 2.5.2 singleton.
 */
package com.d.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ah {
	private static volatile ah singleton;

	private final Picasso picasso;

	ah(Picasso picasso) {
		this.picasso = picasso;
	}

	/** with(context) */
	public static ah a(Context context) {
		if (singleton == null) {
			synchronized (ah.class) {
				if (singleton == null) {
					singleton = new ah(Picasso.with(context));
				}
			}
		}
		return singleton;
	}

	/** pauseTag(tag) */
	public void a(Object tag) {
		picasso.pauseTag(tag);
	}

	/** resumeTag(tag) */
	public void b(Object tag) {
		picasso.resumeTag(tag);
	}

	/** cancelRequest(target) */
	public void a(bg target) {
		picasso.cancelRequest(target);
	}
}
