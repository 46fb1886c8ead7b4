/*
 * Public class with no fields and no behaviour beyond its no-argument constructor.
 */
package com.dralelin.news.user.ui;

public class EmptyPlaceholder
{

    public EmptyPlaceholder()
    {
    }
}
