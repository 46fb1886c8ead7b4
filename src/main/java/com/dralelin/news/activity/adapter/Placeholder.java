/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dralelin.news.activity.adapter;

class Placeholder {
}
