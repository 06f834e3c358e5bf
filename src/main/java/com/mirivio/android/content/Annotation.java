/*
 * Annotation list items that also report their element path, chapter position and sort field.
 */
package com.mirivio.android.content;

import com.mirivio.android.content.sort.AnnotationComparator;

public interface Annotation extends ListItem {

    public String getElementPath();
    public int getChapterNumber();
    public double getChapterProgress();

    public AnnotationComparator.AnnotationSortField getSortBy();
}
