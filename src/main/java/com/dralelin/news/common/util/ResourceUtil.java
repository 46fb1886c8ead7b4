/*
 * Looks up a string resource by id through the application instance, so callers need no Context.
 */
package com.dralelin.news.common.util;

import com.dralelin.news.base.NewsApplication;

/**
 * The string of a resource, read through the application.
 */
public class ResourceUtil {

    public static String getString(int resId) {
        return NewsApplication.getInstance().getString(resId);
    }
}
