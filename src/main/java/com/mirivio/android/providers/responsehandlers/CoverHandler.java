/*
 * Scans the start tags of an XHTML page, through the base handler's SAX callbacks, to find the
 * pixel size of its cover and, for an img or svg image, its source. Each start tag is inspected
 * only until a viewport meta tag yields two integers; after that hasViewport stops all further
 * scanning, so a viewport size wins over image sizes. An svg tag takes its size from viewBox or
 * from its width and height attributes, and sets checkForImage when those fail so that a nested
 * image element can supply size and href. Results are read through the getters after parsing.
 */
package com.mirivio.android.providers.responsehandlers;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.EPubUtil;

import java.util.regex.Matcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CoverHandler extends BaseResponseHandler {
    private static final String TAG = CoverHandler.class.getSimpleName();

    // Original width and height from the cover.
    private int width = -1;
    /**
     * Both dimensions stay -1 until a source sets them, and the img branch puts them back to -1
     * when a second sized image is found.
     */
    private int height = -1;
    // Resized width and height.
    @SuppressWarnings("unused")
    private int measuredwidth = -1;
    @SuppressWarnings("unused")
    private int measuredheight = -1;
    /**
     * Set from an img src or, inside an svg, from an image xlink:href; null when neither was seen
     * or when several sized img tags were found.
     */
    private String src;
    /**
     * Set once a viewport meta tag yields both integers; from then on doStartElement ignores every
     * element.
     */
    private boolean hasViewport;
    /**
     * Once an svg element has been seen, later img tags are ignored and image tags become
     * eligible.
     */
    private boolean isSvg = false;
    /**
     * Counts img tags after which both width and height are positive; a count above one marks the
     * size unknown.
     */
    private int imageCounter;
    // Flag to check for the image element.
    private boolean checkForImage = false;

    @Override
    protected void doStartElement(String uri, String localName, String attributesStr, Attributes atts)
            throws SAXException {
        super.doStartElement(uri, localName, attributesStr, atts);
        if (!hasViewport) {
            // Logic for fixed layout
            if (localName.equalsIgnoreCase("meta")
                    && "viewport".equalsIgnoreCase(atts.getValue("name"))) {
                String contents = atts.getValue("content");

                if (!TextUtils.isEmpty(contents)) {
                    Matcher wm = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(contents);

                    // Both patterns must match the content, and group 1 of each is parsed as an
                    // integer.
                    if (wm.find()) {
                        Matcher hm = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(contents);

                        if (hm.find()) {
                            // width & height are set only if both are sane
                            try {
                                // A value that is not an integer, such as a decimal, throws before
                                // hasViewport is set, so scanning goes on; width may already hold
                                // the new value when height is the one that fails.
                                width = Integer.valueOf(wm.group(1));
                                height = Integer.valueOf(hm.group(1));
                                hasViewport = true;
                            } catch (NumberFormatException nfe) {
                                Log.e(TAG, "viewport has an invalid value > " + contents, nfe);
                            }
                        }
                    }
                }
            } else if (localName.equals("svg")) {
                // vector based images
                isSvg = true;
                String viewBox  = atts.getValue("viewBox");
                if (!TextUtils.isEmpty(viewBox)) {
                    // Splits on single whitespace characters, so "0 0 600 800" gives four parts
                    // and a size of 600 by 800; commas or doubled spaces change the part count and
                    // send control to the attribute branch instead.
                    String[] values = viewBox.split("\\s");
                    if (values != null && values.length == 4){
                        try {
                            // intValue truncates decimals, e.g. 600.7 becomes 600.
                            width = Double.valueOf(values[2]).intValue();
                            height = Double.valueOf(values[3]).intValue();
                        } catch (NumberFormatException nfe) {
                            Log.e(TAG, "The viewBox has an invalid value", nfe);
                            checkForImage = true;
                        }
                    } else {
                        // The || short-circuits, so when width is missing the height attribute is
                        // not read at all and checkForImage is set.
                        if (!getWidthFromAttribute(atts) || !getHeightFromAttribute(atts)){
                            checkForImage = true;
                        }
                    }
                }
            }
            else if (localName.equals("img") && !isSvg) {
                // The helpers overwrite width and height only from numeric, non-percentage
                // attributes, so values from an earlier img can remain.
                getWidthFromAttribute(atts);
                getHeightFromAttribute(atts);
                // src is replaced by each img tag, whether or not it has a size.
                src = atts.getValue("src");
                // Example: a first img of 600 by 800 makes the count 1; a second img without size
                // attributes still sees 600 and 800, so the count becomes 2 and size and src are
                // cleared.
                if (width > 0 && height > 0) {
                    imageCounter++;

                    // Dimensions are treated as unknown if multiple images are used
                    if (imageCounter > 1) {
                        width = -1;
                        height = -1;
                        src = null;
                    }
                }
            } else if (localName.equals("image") && isSvg && checkForImage) {
                getWidthFromAttribute(atts);
                getHeightFromAttribute(atts);
                // getValue looks this up by qualified name, so it matches only when the prefix is
                // literally xlink.
                src = atts.getValue("xlink:href");
            }
        }
    }

    /**
     * Parses the height attribute as a decimal truncated to int, e.g. "800.5" gives 800; a value
     * such as "100%" is skipped, and true is returned only when height was assigned.
     */
    private boolean getHeightFromAttribute(Attributes atts) {
        boolean hasHeight = false;
        String tempHeight = atts.getValue("height");

        if (!TextUtils.isEmpty(tempHeight)) {
            if (!tempHeight.endsWith("%")) {
                try {
                    height = Double.valueOf(tempHeight).intValue();
                    hasHeight = true;
                } catch (NumberFormatException nfe) {
                    Log.e(TAG, "The height has an invalid value", nfe);
                }
            }
        }
        return hasHeight;
    }

    /**
     * Same rules as getHeightFromAttribute, applied to the width attribute and the width field.
     */
    private boolean getWidthFromAttribute(Attributes atts) {
        boolean hasWidth = false;
        String tempWidth = atts.getValue("width");

        if (!TextUtils.isEmpty(tempWidth)) {
            if (!tempWidth.endsWith("%")) {
                try {
                    width = Double.valueOf(tempWidth).intValue();
                    hasWidth = true;
                } catch (NumberFormatException nfe) {
                    Log.e(TAG, "The width has an invalid value", nfe);
                }
            }
        }
        return hasWidth;
    }

    /**
     * @return Returns the original width of the cover
     */
    public int getWidth() {
        // Still -1 if no viewport, viewBox or attribute set it.
        return width;
    }

    /**
     * @return Returns the original height of the cover
     */
    public int getHeight() {
        return height;
    }

    public String getSrc() {
        return src;
    }

    /**
     * @return Returns the resized width of the cover
     */
    @SuppressWarnings("unused")
    public int getMeasuredwidth() {
        return measuredwidth;
    }

    /**
     * @return Returns the resized height of the cover
     */
    @SuppressWarnings("unused")
    public int getMeasuredheight() {
        return measuredheight;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CoverHandler [width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(", ");
        if (src != null) {
            builder.append("src=");
            builder.append(src);
            builder.append(", ");
        }
        builder.append("measuredwidth=");
        builder.append(measuredwidth);
        builder.append(", measuredheight=");
        builder.append(measuredheight);
        builder.append(", isSvg=");
        builder.append(isSvg);
        builder.append("]");
        return builder.toString();
    }

}
