package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * The days (dates in milliseconds) on which one content item was read, as kept in Reading_Days and
 * exchanged with the social service.
 */
public class ReadingDays {
    private String contentId;
    private ContentType contentType;
    private final List<Long> dates = new ArrayList<>();

    public ReadingDays() {
    }

    public ReadingDays(String contentId, ContentType contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public List<Long> getDates() {
        return dates;
    }

    public void addDate(long date) {
        dates.add(date);
    }
}
