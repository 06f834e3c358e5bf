/*
 * Chapter entry of a content item, whose id joins the content id and chapter number with a hyphen.
 * Constructors either build that id from its parts or split a given id back into them, and the
 * static helpers do the joining and splitting. Equality uses content id, chapter id, title and
 * number.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.KoboException;

public class Chapter implements ListItem {

    private String contentID;
    private int chapterNumber;
    private String anchor;
    private String chapterID;
    private String title;
    private int level;

    public Chapter(final String chapterId, final String title) {
        // Splits the id at its last hyphen, so "abc-def-3" gives content id "abc-def" and number
        // 3; anchor is null and level 1.
        this(chapterId, getContentIdFromChapterId(chapterId), Chapter.getChapterNumFromId(chapterId), null, title, 1);
    }

    public Chapter(final String contentID, final int chapterNum, final String title, final int level) {
        this(Chapter.createChapterId(contentID, chapterNum), contentID, chapterNum, null, title, level);
    }

    public Chapter(final String contentID, final int chapterNum, final String anchor, final String title, final int level) {
        this(Chapter.createChapterId(contentID, chapterNum), contentID, chapterNum, anchor, title, level);
    }

    private Chapter(final String chapterId, final String contentID, final int chapterNum, final String anchor, final String title, final int level) {
        this.contentID = contentID;
        chapterNumber = chapterNum;
        this.anchor = anchor;
        chapterID = chapterId;
        this.title = title;
        this.level = level;
    }

    @Override
    public String getId() {
        return chapterID;
    }

    @Override
    public String getParentId() {
        return contentID;
    }

    public String getContentID() {
        return contentID;
    }

    public int getChapterNumber() {
        return chapterNumber;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof Chapter) {
            final Chapter other = (Chapter) obj;
            return TextUtils.equals(contentID, other.getContentID())
                    && TextUtils.equals(chapterID, other.getId())
                    && TextUtils.equals(title, other.getTitle())
                    && chapterNumber == other.getChapterNumber();
        }
        return false;
    }

    @Override
    public int hashCode() {
        //The chapterID will uniquely identify a chapter. However generating a unique hash value for the chapterID is
        //not the best idea. It is better to hash on the contentID. This will lump all the chapters for all
        //the content into one bucket. The requirement is only if the objects are equal then they should have the same
        //hash code
        return contentID.hashCode();
    }

    @Override
    public String toString() {
        return String.format("ContentID: %1s; Chapter num: %2s; Title: %3s", contentID, chapterNumber, title);
    }

    private static String getContentIdFromChapterId(final String chapterId) {
        try {
            // The last hyphen keeps content ids that contain hyphens whole; with no hyphen at all,
            // substring(0, -1) throws and the id is rejected.
            final int last = chapterId.lastIndexOf("-");
            return chapterId.substring(0, last);
        } catch (final Exception e) {
            Log.e(Chapter.class.getName(), "Bad chapter id: " + chapterId, e);
            throw new KoboException("Bad chapter id: " + chapterId);
        }
    }

    public static String createChapterId(final String contentID, final int chapterNum) {
        return contentID + "-" + chapterNum;
    }

    public static int getChapterNumFromId(final String chapterId) {
        try {
            // With no hyphen, lastIndexOf gives -1 and the whole string is parsed, so "7" yields
            // 7; a non-numeric tail throws and is rethrown as above.
            final int last = chapterId.lastIndexOf("-");
            final String s = chapterId.substring(last + 1);
            return Integer.parseInt(s);
        } catch (final Exception e) {
            Log.e(Chapter.class.getName(), "Bad chapter id: " + chapterId, e);
            throw new KoboException("Bad chapter id: " + chapterId);
        }
    }

}
