/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dralelin.news.user.adapter;

class PlaceholderHolder {
}
