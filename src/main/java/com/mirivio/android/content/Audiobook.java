/*
 * Book subtype for audiobooks, fixed to the audiobook content type and its origin, with narrator,
 * manifest URL, duration, file size and abridged flag held as plain fields.
 */
package com.mirivio.android.content;

public class Audiobook extends Book {

    private String mNarrator;
    private String mManifestUrl;
    /**
     * Boxed fields stay null until set, so callers must handle null.
     */
    private Integer mDuration;
    private Long mFilesize;
    private Boolean mIsAbridged;

    public Audiobook() {
        // Type and origin are fixed here; callers cannot choose them.
        super(ContentType.Audiobook, ContentOrigin.KOBO);
    }

    @Override
    public boolean isSocialReadingSupported() {
        // Social reading is off for every audiobook.
        return false;
    }

    @Override
    public Audiobook getContent() {
        // Narrows the return type so callers get an Audiobook without a cast.
        return this;
    }

    public String getNarrator() {
        return mNarrator;
    }

    public void setNarrator(final String narrator) {
        mNarrator = narrator;
    }

    public String getManifestUrl() {
        return mManifestUrl;
    }

    public void setManifestUrl(final String manifestUrl) {
        mManifestUrl = manifestUrl;
    }

    public Integer getDuration() {
        return mDuration;
    }

    public void setDuration(final Integer duration) {
        mDuration = duration;
    }

    public Long getFilesize() {
        return mFilesize;
    }

    public void setFilesize(final Long filesize) {
        mFilesize = filesize;
    }

    public Boolean getIsAbridged() {
        return mIsAbridged;
    }

    public void setIsAbridged(final Boolean abridged) {
        mIsAbridged = abridged;
    }
}
