/*
 * Pixel width and height, as strings, for each named image size, ready to be put into a URL
 * template. ImageType.getWidthHeight finds a constant by name, so these names must match the
 * strings ImageType.getImageTypeString returns. Default gives two empty strings, which blank out
 * the placeholders.
 */
package com.mirivio.android.util.images;

import android.util.Pair;

enum ImageResolutions {
    Avatar {
        @Override
        Pair<String, String> getWidthHeight() {
            // Values are decimal text because they are put directly into a URL; a new Pair is
            // built on every call.
            return new Pair<>("85", "85");
        }
    },
    AndroidTabMedium_Aspect{
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("69", "111");
        }
    },
    AndroidTabHigh_Aspect{
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("104", "168");
        }
    },
    AndroidLibShelfListTOCTablet_Aspect {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("130", "210");
        }
    },
    AndroidCoverMedium_Aspect{
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("228", "368");
        }
    },
    AndroidCoverHigh_Aspect{
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("353", "569");
        }
    },
    AndroidBookLoadTablet_Aspect{
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("447", "721");
        }
    },
    iPadBookCover {
        @Override
        Pair<String, String> getWidthHeight() {
            return new Pair<>("618", "1024");
        }
    },
    Default {
        @Override
        Pair<String, String> getWidthHeight() {
            // Empty strings remove the {Width} and {Height} placeholders from the template instead
            // of filling them.
            return new Pair<>("", "");
        }
    },
    ;
    abstract Pair<String, String> getWidthHeight();
}
