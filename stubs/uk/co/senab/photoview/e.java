/*
 * Stand-in for the obfuscated IPhotoView of PhotoView (uk.co.senab.photoview, not served), under the
 * name the app calls (e): k() fits the picture anew after the view's image has changed.
 */
package uk.co.senab.photoview;

public interface e {

	/** update(): fit the current picture to the view again and drop the zoom */
	void k();
}
