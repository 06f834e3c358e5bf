package com.ralvavan.dp.reader.model;

import android.graphics.RectF;
import android.util.Log;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Various static and model classes used in AVE SDK.
 * 
 */
public class Constants {

    /**
     * Represents geometry informations. 
     * The coordinate system used is a classic 2D rectangular coordinate system.
     * The x-axis is oriented left -> right
     * The y-axis is oriented top -> bottom
     */
    public static class Rect implements Serializable, Cloneable {
        /**
         * serialVersionUID
         */
        private static final long serialVersionUID = 1L;
        /**
         * Rect origin position.
         */
        public Point origin;
        /**
         * Rect size.
         */
        public Size size;

        /**
         * Create an empty rect.
         */
        public Rect() {
            // Both fields are always non-null after this constructor, so later code can write
            // through origin and size without checks.
            origin = new Point(0.0 , 0.0);
            size = new Size(0.0, 0.0);
        }

        /**
         * Create a new rect with the given origin and size.
         *
         * @param o
         *            the origin.
         * @param s
         *            the size.
         */
        public Rect(Point o, Size s) {
            // The given Point and Size are stored by reference, not copied, so later changes to
            // them also move or resize this rect.
            origin = o;
            size = s;
        }

        /**
         * Create a new rect with the given position and size.
         *
         * @param x
         *            x-axis position.
         * @param y
         *            y-axis position.
         * @param width
         *            rect width.
         * @param height
         *            rect height.
         */
        public Rect(double x, double y, double width, double height) {
            origin = new Point(x, y);
            size = new Size(width, height);
        }

        /**
         * Create a new rect with the given geometry informations.
         *
         * @param bounds
         *            rect geometry informations.
         */
        public Rect(Rect bounds) {
            // Copies coordinates into new Point and Size objects, so changing the source rect
            // afterwards does not affect this one.
            origin = new Point(bounds.origin.x, bounds.origin.y);
            size = new Size(bounds.size.width, bounds.size.height);
        }

        /**
         * Computes the intersection of the current rect with the given bounds
         * and stores it in the given rect (an empty rect if they don't intersect).
         *
         * @param r
         *            Bounds of another rect to calculate the intersection with the current rect.
         */
        public void intersect(Rect r) {
            // The result is written into the argument r, not into this rect; r is overwritten even
            // when there is no overlap.
            if (isIntersect(r)) {
                // Example: this = (0,0,10,10), r = (5,5,10,10) gives left 5, top 5, right 10,
                // bottom 10, so r becomes (5,5,5,5).
                double left = Math.max(origin.x, r.origin.x);
                double top = Math.max(origin.y, r.origin.y);
                double right = Math.min(origin.x + size.width, r.origin.x + r.size.width);
                double bottom = Math.min(origin.y + size.height, r.origin.y + r.size.height);

                r.origin.x = left;
                r.origin.y = top;
                r.size.width = right - left;
                r.size.height = bottom - top;

            } else {
                // With no overlap, r collapses to a zero rect at the origin, which isEmpty()
                // reports as empty.
                r.origin.x = 0;
                r.origin.y = 0;
                r.size.width = 0;
                r.size.height = 0;
            }
        }

        /**
         * Check if the given Rect overlaps th current Rect by calculating they intersection.
         *
         * @param r
         *            Bounds of another rect to check potential overlapping with the current rect.
         *
         * @return true if the current rect overlaps the given bounds.
         */
        public boolean isIntersect(Rect r) {
            // The comparisons are strict, so rects that only share an edge count as intersecting
            // and yield a zero-width or zero-height result.
            return !(r.origin.x > origin.x + size.width
                    || r.origin.x + r.size.width < origin.x
                    || r.origin.y > origin.y + size.height
                    || r.origin.y + r.size.height < origin.y);
        }

        /**
         * Get the center point of the current Rect.
         *
         * @return the center point of the current Rect.
         */
        public Point getCenter() {
            return (new Point(origin.x + size.width / 2, origin.y + size.height / 2));
        }

        /**
         * Check if the current rect contains the given point.
         *
         * @param p
         *            Point to checkpotential containing in the current rect.
         *
         * @return true if the current rect contains the given point.
         */
        public boolean contains(Point p) {
            // Both bounds are inclusive, so points on the right and bottom edges count as inside.
            return ((p.x >= origin.x)
                    && (p.x <= origin.x + size.width)
                    && (p.y >= origin.y)
                    && (p.y <= origin.y + size.height));
        }

        /**
         * Calculate the union of the current rect with the given bounds.
         *
         * @param r
         *            Bounds of another rect to calculate the union with the current rect.
         *
         * @return The union of the current rect with the given bounds.
         */
        public Rect union(Rect r) {
            // Builds the bounding box of both rects; a gap between them is included in the result.
            double x1 = Math.min(origin.x, r.origin.x);
            double x2 = Math.max(origin.x + size.width, r.origin.x + r.size.width);
            double y1 = Math.min(origin.y, r.origin.y);
            double y2 = Math.max(origin.y + size.height, r.origin.y + r.size.height);
            return new Rect(x1, y1, x2 - x1, y2 - y1);
        }

        /**
         * Returns the intersection area of the given rect with the current rect,
         * as a percentage of the current rect's area.
         *
         * @param r
         *            rect to calculate its intersection with the current rect.
         *
         * @return the intersection area as a percentage of the current rect's area.
         */
        public double percentSurface(Rect r) {
            // Works on a copy because intersect() overwrites its argument; this keeps the caller's
            // r unchanged.
            Rect rIntersect = new Rect();
            rIntersect.set(r);
            intersect(rIntersect);

            // If this rect has zero area, s1 is 0 and the double division gives NaN or Infinity
            // instead of throwing.
            double s1 = size.height * size.width;
            double s2 = rIntersect.size.width * rIntersect.size.height;

            // Example: this 10x10 (area 100) and an overlap of 5x5 (area 25) gives 25 / 100 * 100
            // = 25.
            return s2 / s1 * 100;
        }

        /**
         * return new rect with given margin.
         *
         * @param margin
         *
         * @return new rect.
         */
        public Rect addMargin(float margin) {
            Rect rectWithMargin = new Rect();

            // Grows the rect on every side; example: (10,10,20,20) with margin 2 gives
            // (8,8,24,24). A negative margin shrinks it.
            rectWithMargin.origin.x = this.origin.x - margin;
            rectWithMargin.origin.y = this.origin.y - margin;
            rectWithMargin.size.width = this.size.width + (2 * margin);
            rectWithMargin.size.height = this.size.height + (2 * margin);

            return rectWithMargin;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "Rect [origin=" + origin + ", size=" + size + "]";
        }

        public RectF toRectF() {
            // RectF takes left, top, right, bottom, so right and bottom are origin plus size.
            return new RectF((float) origin.x, (float) origin.y, (float) (origin.x + size.width), (float) (origin.y + size.height));
        }

        /**
         * Check if the Rect is relative rect.
         * <br/>A Rect is considered as a relative rect if the width and the height are less than or equal to 5.
         *
         * @return true if the width and the height are less than or equal to 5.
         */
        public boolean isRelative() {
            // A frame whose width and height are both at most 5 in absolute value is treated as a
            // fraction of the page size, not as absolute units. setFrame depends on this rule.
            return Math.abs(size.width) <= 5 && Math.abs(size.height) <= 5;
        }

        /**
         * Check if the Rect is empty.
         * <br/>A Rect is consider as an empty rect if either width or height is less than or equal to 0.
         *
         * @return true if the width or the height is less than or equal to 0.
         */
        public boolean isEmpty() {
            // A negative width or height also counts as empty.
            return size.width <=0 || size.height <= 0;
        }

        /**
         * Sets the position and size of the current Rect with the given one.
         *
         * @param input
         *            The source Rect to set the current Rect with.
         */
        public void set(Rect input) {
            // Copies values into the existing Point and Size objects, so any other holder of those
            // objects sees the change as well.
            origin.x = input.origin.x;
            origin.y =  input.origin.y;
            size.width = input.size.width;
            size.height = input.size.height;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object clone()
        {
            Rect o = null;
            try
            {
                // On récupère l'instance à renvoyer par l'appel de la 
                // méthode super.clone()
                o = (Rect) super.clone();
            }
            catch(CloneNotSupportedException cnse)
            {
                // Ne devrait jamais arriver car nous implémentons 
                // l'interface Cloneable
                cnse.printStackTrace();
            }

            // super.clone() copies only references, so origin and size are cloned here to keep the
            // copy independent. If super.clone() failed, o would be null and this line would
            // throw.
            if (origin != null)
            {
                o.origin = (Point) origin.clone();
            }
            if (size != null)
            {
                o.size = size.clone();
            }
            return o;
        }
    }

    /**
     *  The Point class defines a point representing a location in (x, y) coordinate space.
     *  x -> horizontal axis
     *  y -> vertical axis
     */
    public static class Point implements Serializable, Cloneable {

        /**
         * serialVersionUID.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The X coordinate of this Point.
         */
        public double x;
        /**
         * The Y coordinate of this Point.
         */
        public double y;

        /**
         * Creates a new point at (0, 0).
         */
        public Point() {
            // Doubles already default to 0, so setting them here only makes the starting point
            // explicit.
            x = 0;
            y = 0;
        }

        /**
         * Creates a new point at the specified coordinates.
         * 
         * @param x
         *            the x coordinate of this Point.
         * @param y
         *            the y coordinate of this Point.
         */
        public Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "Point [x=" + x + ", y=" + y + "]";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object clone()
        {
            Point o = null;
            try
            {
                // Point holds only primitive fields, so a shallow clone is a full copy.
                o = (Point) super.clone();
            }
            catch(CloneNotSupportedException cnse)
            {
                cnse.printStackTrace();
            }
            return o;
        }
    }

    /**
     * The Size class encapsulates a width and a height indication.
     */
    public static class Size implements Serializable, Cloneable {
        /**
         * serialVersionUID.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The width dimension.
         */
        public double width;
        /**
         * The height dimension.
         */
        public double height;

        /**
         * Constructs and initilizes a <code>Size</code> from the specified dimension.
         * 
         * @param width
         *            the width used to construct the new <code>Size</code>.
         * @param height
         *            the height used to construct the new <code>Size</code>.
         */
        public Size(double width, double height) {
            this.width = width;
            this.height = height;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return "Size [width=" + width + ", height=" + height + "]";
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Size clone()
        {
            Size o = null;
            try
            {
                // Size holds only primitive fields, so a shallow clone is a full copy.
                o = (Size) super.clone();
            }
            catch(CloneNotSupportedException cnse)
            {
                cnse.printStackTrace();
            }
            return o;
        }
    }

    /**
     * FileSourceType describes the different type of resources in the package.
     */
    public static enum FileSourceType implements Serializable, Cloneable {

        /**
         * Initializes a {@link FileSourceType} as a QPS {@link FileSourceType} type.
         */
        QPS(850),
        /**
         * Initializes a {@link FileSourceType} as a File {@link FileSourceType} type.
         */
        File(851),
        /**
         * Initializes a {@link FileSourceType} as a MediaList {@link FileSourceType} type.
         */
        MediaList(852),
        /**
         * Initializes a {@link FileSourceType} as an URL {@link FileSourceType} type.
         */
        URL(853),
        /**
         * Initializes a {@link FileSourceType} as a Folder {@link FileSourceType} type.
         */
        Folder(854),

        /**
         * Unlike the other constants, Flux has no doc comment; its code is 855.
         */
        Flux(855);

        /**
         * {@see Serializable} serialVersionUID
         */
        private static final long serialVersionUID = 1L;
        
        /**
         * Integer corresponding of the value which may represent a {@link FileSourceType}.
         */
        private int fileSourceType;

        /**
         * Initializes an {@link FileSourceType} corresponding to a type.
         * @param fileSourceType integer value of the type.
         */
        FileSourceType(int fileSourceType) { 
            // Codes 850 to 855 are read back by getFileSourceType(int); changing a code here means
            // that switch must change too.
            this.fileSourceType = fileSourceType;
        }

        /**
         * Retrieves the integer value of that {@link FileSourceType}.
         * @return {@code Integer} corresponding to the value which may represent a {@link FileSourceType}.
         */
        public int getFileSourceType() { 
            return fileSourceType; 
        }

        /**
         * Retrieves the corresponding {@link FileSourceType} from a given integer.
         * @param fileSourceType {@code Integer} corresponding of the value which may represent a {@link FileSourceType}.
         * @return {@link FileSourceType}; 0 maps to {@link #File} and unknown values map to {@link #URL}.
         */
        public static FileSourceType getFileSourceType(int fileSourceType) {
            FileSourceType fileSourceTypeEnum;
            switch (fileSourceType) {
            // Code 0 is accepted as an alias for File.
            case 0:
            case 851:
                fileSourceTypeEnum = File;
                break;
            case 850:
                fileSourceTypeEnum = QPS;
                break;
            case 852:
                fileSourceTypeEnum = MediaList;
                break;
            case 853:
                fileSourceTypeEnum = URL;
                break;
            case 854:
                fileSourceTypeEnum = Folder;
                break;
            case 855:
                fileSourceTypeEnum = Flux;
                break;
            // Any unrecognised code falls back to URL instead of failing.
            default:
                fileSourceTypeEnum = URL;
                break;
            }
            return fileSourceTypeEnum;
        }
    }

    public static enum PageDisplay {

        PageDisplayDefault(0x0),
        /**
         * PageDisplayFillWithoutScroll (0x1) is not handled in getPageDisplay, so code 0x1 decodes
         * to PageDisplayDefault.
         */
        PageDisplayFillWithoutScroll(0x1),
        PageDisplayFill(0x398),
        PageDisplayFit(0x399),
        PageDisplaySmartFitCenter(0x39A),
        PageDisplaySmartFit(0x39B),
        PageDisplaySmartFill(0x39C);

        private int _value;
        private PageDisplay(int value) {
            _value = value;
        }

        public int getValue() {
            return _value;
        }
        
        public static PageDisplay getPageDisplay(int displayMode)
        {
            PageDisplay pageDisplay = PageDisplayDefault;
            
            // Unknown codes decode to PageDisplayDefault.
            switch(displayMode)
            {
            case 0:
                pageDisplay = PageDisplayDefault;
                break;
            case 0x398:
                pageDisplay = PageDisplayFill;
                break;
            case 0x399:
                pageDisplay = PageDisplayFit;
                break;
            case 0x39A:
                pageDisplay = PageDisplaySmartFitCenter;
                break;
            case 0x39B:
                pageDisplay = PageDisplaySmartFit;
                break;
            case 0x39C:
                pageDisplay = PageDisplaySmartFill;
                break;
            default:
                pageDisplay = PageDisplayDefault;
                break;
            }
            
            return pageDisplay;
        }

        /**
         * PageDisplaySmartFill does not count as smart here.
         */
        public static boolean isSmart(PageDisplay pageDisplay) {
            return PageDisplay.PageDisplaySmartFitCenter == pageDisplay || PageDisplay.PageDisplaySmartFit == pageDisplay;
        }

        public static int getValue(PageDisplay contentMode)
        {
            int pageDisplayEnumInt = 0;

            // Only the listed constants map to their codes here; PageDisplayFillWithoutScroll
            // gives 0, unlike getValue(), which returns its own code.
            // A null argument makes the switch throw NullPointerException.
            switch (contentMode) {
            case PageDisplayFill:
                pageDisplayEnumInt = 0x398;
                break;
            case PageDisplayFit:
                pageDisplayEnumInt = 0x399;
                break;
            case PageDisplaySmartFitCenter:
                pageDisplayEnumInt = 0x39A;
                break;
            case PageDisplaySmartFit:
                pageDisplayEnumInt = 0x39B;
                break;
            case PageDisplaySmartFill:
                pageDisplayEnumInt = 0x39C;
                break;
            default:
                pageDisplayEnumInt = 0;
                break;
            }

            return pageDisplayEnumInt;
        }
    }
    
    public static enum PageCaptionSummary {
        /**
         * Initializes a {@link PageCaptionSummary} as a {@link PageCaptionSummary#PageIndex} type.
         */
        PageIndex(900),

        /**
         * Initializes a {@link PageCaptionSummary} as a {@link PageCaptionSummary#PageName} type.
         */
        PageName(911);

        private int _pageCaptionSummary;
        private PageCaptionSummary(int pageCaptionSummary) {
            _pageCaptionSummary = pageCaptionSummary;
        }

        public int getPageCaptionSummary() {
            return _pageCaptionSummary;
        }
        
        public static PageCaptionSummary getPageCaption(int displayMode)
        {
            PageCaptionSummary pageCaptionSummary = PageIndex;
            
            switch(displayMode)
            {
            case 900:
                pageCaptionSummary = PageIndex;
                break;
            case 911:
                pageCaptionSummary = PageName;
                break;
            // Unknown codes decode to PageIndex.
            default:
                pageCaptionSummary = PageIndex;
                break;
            }
            
            return pageCaptionSummary;
        }
    }

    public static enum MediaType
    {
        /**
         * Initializes a {@link MediaTypeSound} as a {@link MediaType} type.
         */
        MediaTypeSound(1000),
        /**
         * Initializes a {@link MediaTypeVideo} as a {@link MediaType} type.
         */
        MediaTypeVideo(1001),
        /**
         * Initializes a {@link MediaTypeImage} as a {@link MediaType} type.
         */
        MediaTypeImage(1002);
        

        private int mediaType;
        private MediaType(int mediaType) { 
            this.mediaType = mediaType;
        }
        public int getMediaType() { 
            return mediaType; 
        }
        
        public static MediaType getMediaType(int mediaType)
        {
            MediaType mediaTypeEnum;
            
            switch(mediaType)
            {
            case 1000:
                mediaTypeEnum = MediaType.MediaTypeSound;
                break;
            case 1001:
                mediaTypeEnum = MediaType.MediaTypeVideo;
                break;
            case 1002:
                mediaTypeEnum = MediaType.MediaTypeImage;
                break;
            // Unknown codes decode to MediaTypeImage.
            default:
                mediaTypeEnum = MediaType.MediaTypeImage;
                break;
            }
            
            return mediaTypeEnum;
        }
    }
    
    public static enum ReadingZoneType
    {
        /**
         * Initializes a {@link ReadingZoneTypeImage} as a {@link ReadingZoneType} type.
         */
        ReadingZoneTypeImage(600),
        /**
         * Initializes a {@link ReadingZoneTypeText} as a {@link ReadingZoneType} type.
         */
        ReadingZoneTypeText(610),

        /**
         * Initializes a {@link ReadingZoneTypeTitle} as a {@link ReadingZoneType} type.
         */
        ReadingZoneTypeTitle(604);

        private int readingZoneType;
        private ReadingZoneType(int readingZoneType) {
            this.readingZoneType = readingZoneType;
        }

        public int getReadingZoneType()
        {
            return this.readingZoneType;
        }

        public static ReadingZoneType getReadingZoneType(int readingZoneType)
        {
            ReadingZoneType readingZoneTypeEnum;
            switch (readingZoneType)
            {
            case 600:
                readingZoneTypeEnum = ReadingZoneTypeImage;
                break;
            case 604:
                readingZoneTypeEnum = ReadingZoneTypeTitle;
                break;
            // Any code other than 600 or 604 decodes to ReadingZoneTypeText, including 610.
            default:
                readingZoneTypeEnum = ReadingZoneTypeText;
                break;
            }
            return readingZoneTypeEnum;
        }
    }


    public static enum AVEDocumentType {

        /**
         * Initializes a {@link AVEDocumentTypePdf} as a {@link AVEDocumentType} type.
         */
        AVEDocumentTypePdf("PDF"),

        /**
         * Initializes a {@link AVEDocumentTypeMag} as a {@link AVEDocumentType} type.
         */
        AVEDocumentTypeMag("Mag");

        private String documentType;
        private AVEDocumentType(String documentType) { 
            this.documentType = documentType;
        }

        public String getDocumentType()
        {
            return this.documentType;
        }
    }

    /**
     * RGBA is used in AVE while Color.parseColor use ARGB.
     */
    public static String RGBAtoARGB(String value) {
        // Only the nine-character form "#RRGGBBAA" is reordered to "#AARRGGBB"; any other length
        // is returned unchanged. A null value throws NullPointerException.
        if(value.length() == 9) {
            // Example: "#11223344" gives alpha "44" and the result "#44112233".
            String alpha = value.substring(7);
            value = "#" + alpha + value.subSequence(1, 7);
        }
        return value;
    }

    /*** PARSING METHODS ***/

    public static float parseFloat(String value) {
        // -1 is returned both for empty input and for text that does not parse, so callers cannot
        // tell those cases from an actual -1.
        float result = -1;
        try {
            if (value == null || value.length() == 0) {
                return result;
            }
            result = Float.parseFloat(value);
        } catch (NumberFormatException excep) {
            Log.e("AVEDocumentParser", excep.toString());
            excep.printStackTrace();
        }
        return result;
    }

    public static float parseFloat(String value, float def) {
        float result = def;
        try {
            if (value == null || value.length() == 0) {
                return result;
            }
            result = Float.parseFloat(value);
        } catch (NumberFormatException excep) {
            Log.e("AVEDocumentParser", excep.toString());
            excep.printStackTrace();
        }
        return result;
    }

    public static int parseInt(String value) {
        // As with parseFloat, -1 marks both missing and unparseable input. Unlike parseFloat, the
        // failure is logged as a warning without a stack trace.
        int intValue = -1;
        try {
            if (value == null || value.length() == 0) {
                return intValue;
            }
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w("AVEDocumentParser", e.toString());
        }
        return intValue;
    }

    public static int parseInt(String value, int def) {
        int intValue = def;
        try {
            if (value == null || value.length() == 0) {
                return intValue;
            }
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException excep) {
            Log.w("AVEDocumentParser", excep.toString());
        }
        return intValue;
    }

    public static boolean parseBoolean(String str) {
        boolean result = false;
        int val;
        // Only single-character strings are parsed: "0" is false, any other digit is true.
        // Anything longer, such as "10" or "true", returns the default.
        if (str == null || str.length() != 1) {
            return result;
        }
        try {
            val = Integer.parseInt(str);
            result = val != 0;
        } catch (Exception e) {
            Log.e("AVEDocumentParser", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public static boolean parseBoolean(String str, boolean def) {
        boolean result = def;
        int val;
        if (str == null || str.length() != 1) {
            return result;
        }
        try {
            val = Integer.parseInt(str);
            result = val != 0;
        } catch (Exception e) {
            Log.e("AVEDocumentParser", e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public static String attributeValue(Node node, String name) {
        // Returns null when the node has no attributes or the named attribute is missing; a null
        // node throws NullPointerException.
        if(node.getAttributes() != null) {
            Node namedItem = node.getAttributes().getNamedItem(name);
            if (namedItem != null) {
                return namedItem.getNodeValue();
            }
        }
        return null;
    }

    public static RectF convertToAndroidRect(Rect input) throws IllegalArgumentException {
        RectF result = null;
        try {
            // Each part is cast to float before adding, so the sum is done in float precision,
            // unlike toRectF().
            result = new RectF((float) input.origin.x,
                    (float) input.origin.y,
                    (float) input.origin.x + (float) input.size.width,
                    (float) input.origin.y + (float) input.size.height);
        } catch (NullPointerException e) {
            // Only a null input is turned into IllegalArgumentException. A NullPointerException
            // from a null origin or size is swallowed, and the method returns null.
            if(input == null) {
                throw new IllegalArgumentException(" com.ralvavan.dp.model.Constants#convertToAndroidRect(Rect input) => input can't be null !", e);
            }
        }
        return result;
    }
}
