/*
 * Empty class with no fields or methods, holding nothing.
 */
package com.dralelin.news.common.view;

class EmptyHolder {

}
