/*
 * Declares an empty final class with no fields or methods.
 */
package com.dralelin.dralelin_element_library;

public final class ElementLibrary {
}
