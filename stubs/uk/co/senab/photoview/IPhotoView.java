/*
 * Stand-in for IPhotoView of PhotoView (uk.co.senab.photoview, not served): update() fits the picture
 * anew after the view's image has changed.
 */
package uk.co.senab.photoview;

/**
 * Only update() is declared in this stub, while the library's IPhotoView declares many more
 * methods, such as getScale and setZoomable.
 */
public interface IPhotoView {

	/** fit the current picture to the view again and drop the zoom */
	void update();
}
