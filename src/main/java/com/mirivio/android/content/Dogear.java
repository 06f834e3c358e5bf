/*
 * Models one bookmark ("dogear") in a book as an Annotation. It holds the content id, chapter
 * path, tag id, book and chapter progress, chapter number and a date. The constructor routes the
 * three ids through private setters that turn null into an empty string, so later comparisons
 * never see null. The dogear id is not part of construction and is set afterwards through
 * setDogearId. Until that id is set, equality falls back to comparing location.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.mirivio.android.content.sort.AnnotationComparator;

import java.io.Serializable;

public class Dogear implements Annotation, Serializable {

    private static final long serialVersionUID = 1136132567408585952L;

    /**
     * Never null after construction; a null argument is stored as "".
     */
    private String contentId;
    private String chapterPath;
    private String tagId;
    private double bookProgress; // Absolute dogear progress in the book
    private double chapterProgress;
    private int chapterNumber;
    /**
     * Stays null until setDogearId is called; getId returns this same value.
     */
    private String dogearId;
    private long date;

    /**
     * The chapterId argument is stored as the chapter path. The percentages are stored as given,
     * with no range check.
     */
    public Dogear(
            String contentId,
            String chapterId,
            String tagId,
            double bookProgressPercent,
            double chapterProgressPercent,
            int chapterNumber,
            long date) {

        setContentId(contentId);
        setChapterPath(chapterId);
        setTagId(tagId);
        this.bookProgress = bookProgressPercent;
        this.chapterProgress = chapterProgressPercent;
        this.chapterNumber = chapterNumber;
        this.date = date;
    }

    public String getContentId() {
        return contentId;
    }

    private void setContentId(String contentId) {
        this.contentId = contentId != null ? contentId : "";
    }

    public String getChapterPath() {
        return chapterPath;
    }

    private void setChapterPath(String chapterPath) {
        this.chapterPath = chapterPath != null ? chapterPath : "";
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Dogears always sort by chapter progress, whatever the caller's context.
     */
    @Override
    public AnnotationComparator.AnnotationSortField getSortBy() {
    	return AnnotationComparator.AnnotationSortField.CHAPTER_PROGRESS;
    }

    /**
     * Dogears carry no element path, so callers must handle a null return.
     */
    @Override
    public String getElementPath() {
    	return null;
    }
    
    private void setTagId(String tagId) {
        this.tagId = tagId != null ? tagId : "";
    }

    public double getBookProgress() {
        return bookProgress;
    }

    public long getDate() {
        return date;
    }

    @Override
    public double getChapterProgress() {
        return chapterProgress;
    }

    @Override
	public int getChapterNumber() {
        return chapterNumber;
	}

    /**
     * Only content id, chapter path and tag id are compared; progress, chapter number and date are
     * ignored. For example, two dogears with the same tag but chapter progress 0.2 and 0.7 still
     * point to the same place. The argument must not be null.
     */
    public boolean pointsToSamePlace(Dogear bookmark) {
        return TextUtils.equals(contentId, bookmark.contentId) &&
                TextUtils.equals(chapterPath, bookmark.chapterPath) &&
                TextUtils.equals(tagId, bookmark.tagId);
    }

    public void setDogearId(String dogearId) {
        this.dogearId = dogearId;
    }

    public String getDogearId() {
        return dogearId;
    }

    @Override
    public String getId() {
        return dogearId;
    }

    /**
     * The parent chapter's id is built from this dogear's content id and chapter number.
     */
    @Override
    public String getParentId() {
        return Chapter.createChapterId(contentId, chapterNumber);
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof Dogear) {
            Dogear dogear = (Dogear) o;

            // Only this object's id picks the branch. If it is non-empty, ids alone decide, even
            // when locations differ. If it is empty, location decides and the other object's id is
            // ignored.
            if (!TextUtils.isEmpty(dogearId)) {
                return TextUtils.equals(dogearId, dogear.dogearId);
            } else {
                return pointsToSamePlace(dogear);
            }
        }

        return false;
    }
}
