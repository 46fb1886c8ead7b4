/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dralelin.news.common.view.pullload;

class PullLoadMarker {
}
