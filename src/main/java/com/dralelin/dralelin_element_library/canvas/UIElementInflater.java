/*
 * Reads a layout resource with a pull parser and creates one element per tag by reflection.
 * inflate finds the root tag, and inflateChildren walks each group's subtree recursively, adding
 * every child to its group after the child's own subtree is built. The shared AttributeSet always
 * reads the tag the parser is on. Any parse, I/O or construction failure surfaces as
 * InflateException.
 */
package com.dralelin.dralelin_element_library.canvas;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * Builds canvas elements from a layout resource. Each tag names an element class (ImageElement,
 * TextElement, or a full class name) with a (UIElementHost, AttributeSet) constructor; its
 * android:layout_* attributes give its layout params. A merge root adds the elements to the
 * parent group directly.
 */
public class UIElementInflater {

    private final Context context;

    private UIElementInflater(Context context) {
        this.context = context;
    }

    public static UIElementInflater from(Context context) {
        return new UIElementInflater(context);
    }

    /**
     * Inflates layoutRes for host; the elements are added to parent (which may be null). Returns
     * the root element, or parent for a merge root.
     */
    public Element inflate(int layoutRes, UIElementHost host, UIElementGroup parent) {
        XmlResourceParser parser = context.getResources().getLayout(layoutRes);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips the prolog and any text before the first tag; a document with no tag at all is
            // rejected below.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root tag
            }
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            // A merge tag creates no element, and its children go straight into parent. With a
            // null parent they are built and then dropped, and null is returned.
            if ("merge".equals(parser.getName())) {
                inflateChildren(parser, host, parent, attrs);
                return parent;
            }
            Element root = createElement(parser.getName(), host, attrs);
            if (root instanceof UIElementGroup) {
                inflateChildren(parser, host, (UIElementGroup) root, attrs);
            }
            if (parent != null) {
                parent.addElement(root);
            }
            return root;
        } catch (XmlPullParserException e) {
            throw new InflateException(e.getMessage(), e);
        } catch (IOException e) {
            throw new InflateException(e.getMessage(), e);
        } finally {
            // The parser is closed on every path, including failures.
            parser.close();
        }
    }

    private void inflateChildren(XmlPullParser parser, UIElementHost host, UIElementGroup parent, AttributeSet attrs)
            throws XmlPullParserException, IOException {
        // The loop ends at the end tag whose depth equals this tag's depth. Nested groups consume
        // their own subtrees in the recursive call, so the walk resumes after them.
        final int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // attrs reads the parser's current tag, so the element must be created before the
            // parser moves past it.
            Element element = createElement(parser.getName(), host, attrs);
            if (element instanceof UIElementGroup) {
                inflateChildren(parser, host, (UIElementGroup) element, attrs);
            }
            if (parent != null) {
                parent.addElement(element);
            }
        }
    }

    private Element createElement(String name, UIElementHost host, AttributeSet attrs) {
        // A name without a dot is taken from this class's package, so "TextElement" loads the
        // TextElement class beside this inflater.
        String className = name.indexOf('.') < 0 ? getClass().getPackage().getName() + "." + name : name;
        try {
            Class<?> clazz = context.getClassLoader().loadClass(className);
            Constructor<?> constructor = clazz.getConstructor(UIElementHost.class, AttributeSet.class);
            Element element = (Element) constructor.newInstance(host, attrs);
            // The margin params come from android:layout_* on the same tag. ViewGroup.LayoutParams
            // demands layout_width and layout_height, so a tag without them fails here as an
            // InflateException.
            element.setLayoutParams(new ViewGroup.MarginLayoutParams(context, attrs));
            return element;
        } catch (Exception e) {
            throw new InflateException("Cannot create element " + name + ": " + e, e);
        }
    }
}
