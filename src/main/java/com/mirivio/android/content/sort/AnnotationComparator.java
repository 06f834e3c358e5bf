/*
 * Orders annotations by chapter number first, then by position inside the chapter. Within a
 * chapter each annotation resolves to an effective sort field: an element path counts only when it
 * matches the span pattern, otherwise the annotation falls back to chapter progress. The effective
 * fields are compared by enum ordinal before any values, so annotations with usable element paths
 * sort ahead of those compared by progress.
 */
package com.mirivio.android.content.sort;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Annotation;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnnotationComparator implements Comparator<Annotation> {

    /**
     * ELEMENT_PATH has the lower ordinal, so within one chapter, annotations placed by element
     * path come before those placed by progress.
     */
    public enum AnnotationSortField {
        // NOTE: The order on which the following fields are sorted are derived from the their enum ordinals.
        // (This is also the order on which the fields are defined below.)

        ELEMENT_PATH,
        CHAPTER_PROGRESS,
    }

    /**
     * Matches a whole path such as span#kobo\.12\.3, with a literal backslash before each dot, and
     * captures the two numbers as groups 1 and 2.
     */
    private static final Pattern KOBO_SPAN_PATH_PATTERN = Pattern.compile("^span#kobo\\\\\\.(\\d+)\\\\\\.(\\d+)$");

    @Override
    public int compare(Annotation item1, Annotation item2) {
        int returnValue;

        returnValue = compareChapters(item1, item2);
        // Position is consulted only when the chapter numbers tie.
        if (returnValue == 0) {
            returnValue = compareChapterPositions(item1, item2);
        }

        return returnValue;
    }

    private int compareChapters(Annotation item1, Annotation item2) {
        return Integer.compare(item1.getChapterNumber(), item2.getChapterNumber());
    }

    private int compareChapterPositions(Annotation item1, Annotation item2) {
        int compareResult;

        // A nonzero result means the two annotations use different effective fields, and ordinal
        // order alone decides. Values are compared only when both use the same field, which is
        // then read from item1.
        compareResult = compareSortMethods(item1, item2);
        if (compareResult == 0) {
            if (getSortMethod(item1) == AnnotationSortField.CHAPTER_PROGRESS) {
                compareResult = compareChapterProgress(item1, item2);
            } else if (getSortMethod(item1) == AnnotationSortField.ELEMENT_PATH) {
                compareResult = compareElementPath(item1, item2);
            } else {
                Log.e(getClass().getName(), "Unrecognized annotation sort field: " + item1.getSortBy());
            }
        }

        return compareResult;
    }

    private int compareSortMethods(Annotation item1, Annotation item2) {
        final int item1SortMethod = getSortMethod(item1).ordinal();
        final int item2SortMethod = getSortMethod(item2).ordinal();
        return Integer.compare(item1SortMethod, item2SortMethod);
    }

    /**
     * Downgrades ELEMENT_PATH to CHAPTER_PROGRESS when the path is null or not in span form, so
     * compareElementPath receives matching paths when called from here. Any other sort field is
     * returned unchanged.
     */
    private AnnotationSortField getSortMethod(Annotation item) {
        if (item.getSortBy() == AnnotationSortField.ELEMENT_PATH &&
                (item.getElementPath() == null || !KOBO_SPAN_PATH_PATTERN.matcher(item.getElementPath()).matches())) {
            return AnnotationSortField.CHAPTER_PROGRESS;
        } else {
            return item.getSortBy();
        }
    }

    private int compareChapterProgress(Annotation item1, Annotation item2) {
        return Double.compare(item1.getChapterProgress(), item2.getChapterProgress());
    }


    private int compareElementPath(Annotation item1, Annotation item2) {
        String startElementPath1 = item1.getElementPath();
        String startElementPath2 = item2.getElementPath();
        Matcher match1;
        Matcher match2;
        int sMatch1;
        int sMatch2;

        try {
            match1 = KOBO_SPAN_PATH_PATTERN.matcher(startElementPath1);
            match2 = KOBO_SPAN_PATH_PATTERN.matcher(startElementPath2);

            if (!match1.matches() || !match2.matches()) {
                throw new IllegalArgumentException("One of the items didn't match the span path regex.");
            }

            // Compares the first captured number, then the second only on a tie. For example,
            // span#kobo\.3\.7 against span#kobo\.3\.12 ties on 3, then 7 < 12 gives a negative
            // result. The values are compared as ints, so 12 sorts after 7.
            for (int i=1; i<=match1.groupCount(); i++) {
                sMatch1 = Integer.parseInt(match1.group(i));
                sMatch2 = Integer.parseInt(match2.group(i));

                int returnValue = Integer.compare(sMatch1, sMatch2);
                if (returnValue != 0) {
                    return returnValue;
                }
            }

        } catch (Exception e) {
            // Any failure, including a number too large for int, is logged and the pair is treated
            // as equal.
            Log.e(getClass().getName(), "compareElementPath(): Kobo span tags " + startElementPath1 + " and/or " + startElementPath2 + " not in expected format of span#kobo\\.x\\.y", e);
        }

        // Reached when both numbers tie or after a caught failure.
        return 0;
    }
}
