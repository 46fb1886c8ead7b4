/*
 * Empty marker interface with no methods for implementers to provide.
 */
package com.dralelin.news.base;

public interface ActivityMarker {

}
