package com.mirivio.android.providers.responsehandlers;

import com.mirivio.android.util.EPubUtil;

import java.io.ByteArrayInputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedLayoutCoverHandler {

    private static final Pattern META_PATTERN = Pattern.compile("(<meta [^>]*>)", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

    private static final Pattern VIEWPORT_PATTERN = Pattern.compile("name[\\s\\\"\\']*=[\\s\\\"\\']*viewport", Pattern.CASE_INSENSITIVE);

    private int viewportWidth = -1;
    private int viewportHeight = -1;

    /**
     * Using scanner since we just need to see the meta tag inside the opening head tag.
     *
     * @param inputBytes - the html file as bytes
     * @return a boolean to indicate if we were successful parsing the html
     */
    public boolean parse(byte[] inputBytes) {
        // Only the first viewport meta tag is examined; the loop stops there whether or not its
        // numbers are found.
        boolean success = false;
        Scanner scanner = new Scanner(new ByteArrayInputStream(inputBytes));
        String metaTag;
        Matcher matcher;

        while( (metaTag = scanner.findWithinHorizon(META_PATTERN, 0)) != null) {
            matcher = VIEWPORT_PATTERN.matcher(metaTag);
            if(matcher.find()) {
                // group 1 is the number
                matcher = EPubUtil.VIEWPORT_HEIGHT_PATTERN.matcher(metaTag);
                // Height is stored before width is known, so a tag with only a height leaves the
                // height set while parse still returns false.
                if(matcher.find()) {
                    // A non-integer value throws NumberFormatException out of parse.
                    viewportHeight = Integer.parseInt(matcher.group(1));
                    // group 1 is the number
                    matcher = EPubUtil.VIEWPORT_WIDTH_PATTERN.matcher(metaTag);
                    if(matcher.find()){
                        viewportWidth = Integer.parseInt(matcher.group(1));
                        success = true;
                    }

                }
                break;
            }
        }
        return success;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }

    public int getViewportHeight() {
        return viewportHeight;
    }

}
