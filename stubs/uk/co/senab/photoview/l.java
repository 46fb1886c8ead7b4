/*
 * Stand-in for the obfuscated tap listener of PhotoView (uk.co.senab.photoview, not served), under the
 * name the app implements (l): a(view, x, y) gets each single tap, at its place in the view.
 */
package uk.co.senab.photoview;

import android.view.View;

public interface l {

	void a(View view, float x, float y);
}
