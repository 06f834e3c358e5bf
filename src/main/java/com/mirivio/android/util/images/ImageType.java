/*
 * Image size categories. Each category names a next lower quality to fall back to and resolves its
 * pixel size through ImageResolutions, matching by its type string.
 */
package com.mirivio.android.util.images;

import android.util.Pair;

import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

public enum ImageType {
    iPadBookCover {
        @Override
        public ImageType getLowerQuality() {
            return Cover;
        }
    },
    Cover {
        @Override
        public ImageType getLowerQuality() {
            return TabOrTOC;
        }
    },
    TabOrTOC {
        @Override
        public ImageType getLowerQuality() {
            return Avatar;
        }
    },
    Avatar {
        @Override
        public ImageType getLowerQuality() {
            return null;
        }
    },
    Default {
        @Override
        public ImageType getLowerQuality() {
            return iPadBookCover;
        }
    },
    ;

    /**
     * The chain runs iPadBookCover, Cover, TabOrTOC, Avatar, then null at the end; Default starts
     * at the top of the chain.
     */
    abstract public ImageType getLowerQuality();

    public String getImageTypeString() {
        // Cover and TabOrTOC use localized resource strings, so they need the application context.
        // Every other constant uses its enum name.
        switch (this) {
            case Cover:
                return getImageType(R.string.cover_image_type);
            case TabOrTOC:
                return getImageType(R.string.tab_image_type);
            default:
                return name();
        }
    }

    private String getImageType(final int imageType) {
        return Application.getContext().getString(imageType);
    }

    Pair<String, String> getWidthHeight() {
        // getIfPresent returns absent instead of throwing when no ImageResolutions constant has
        // this name, and Default's empty size is then used.
        Optional<ImageResolutions> resolutions = Enums.getIfPresent(ImageResolutions.class, getImageTypeString());
        return resolutions.or(ImageResolutions.Default).getWidthHeight();
    }

    /**
     * Reverse of getImageTypeString; it checks in declaration order and returns null when nothing
     * matches.
     */
    public static ImageType getValue(String value) {
        for (ImageType type : ImageType.values()) {
            if (type.getImageTypeString().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
