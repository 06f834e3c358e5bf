/*
 * Abstract base for items of the three ContentType kinds, holding catalogue metadata, the item's
 * type and where it came from. The type is fixed at construction, while origin and the other
 * fields stay mutable through setters. Sharing, downloading and the side-loaded check derive from
 * the origin, the social flag and the language. Subclasses decide cloud bookmarking, social
 * reading and rating. Equality and hashing go only by id and exact runtime class.
 */
package com.mirivio.android.content;

import com.mirivio.android.util.LangUtil;

public abstract class Content implements ContentHolderInterface<Content>, SpotlightItem {

    protected String id;
    private String relatedGroupId;
    private String crossRevisionId;
    protected String title;
    protected String imageId;
    protected String description;
    protected String publisher;
    protected String author;
    private String invertedAuthor;
    protected String slug;
    protected int rating;
    private int numRatings;
    protected String language;
    /**
     * Social features default to on until setIsSocialEnabled turns them off.
     */
    private boolean isSocialEnabled = true;

    /**
     * Final, so a content object never changes type after construction.
     */
    private final ContentType type;
    private ContentOrigin contentOrigin;
    private String sideLoadedUniqueID;

    protected Content(ContentType contentType, ContentOrigin contentOrigin) {
        type = contentType;
        this.contentOrigin = contentOrigin;
    }

    @Override
    public String getAuthor() {
        // A null author, title or inverted author comes back as an empty string; the other getters
        // return their field as stored, which may be null.
        return author == null ? "" : author;
    }

    public ContentOrigin getContentOrigin() {
        return contentOrigin;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageId() {
        return imageId;
    }

    public String getInvertedAuthor() {
        return invertedAuthor == null ? "" : invertedAuthor;
    }

    public void setInvertedAuthor(String invertedAuthor) {
        this.invertedAuthor = invertedAuthor;
    }

    public String getLanguage() {
        return language;
    }

    public String getParentId() {
        // Top-level content has no parent in list terms.
        return null;
    }

    public String getSideLoadedUniqueID() {
        return sideLoadedUniqueID;
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    public ContentType getType() {
        return type;
    }

    public boolean isMagazine() {
        return type == ContentType.Magazine;
    }


    public boolean isSideloaded() {
        return contentOrigin == ContentOrigin.SIDE_LOADED;
    }

    public boolean isAudioBook() {
        return type == ContentType.Audiobook;
    }

    public boolean isVolume() {
        return type == ContentType.Volume;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContentOrigin(ContentOrigin origin) {
        this.contentOrigin = origin;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setSideLoadedUniqueID(String sideLoadedUniqueID) {
        this.sideLoadedUniqueID = sideLoadedUniqueID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        return "Content [id=" + id + ", title=" + title + ", type=" + type + ", contentOrigin=" + contentOrigin + "]";
    }

    public String getDisplayTitle() {
        // Unlike getTitle, returns the raw title, which may be null.
        return title;
    }

    public String generateImageIdForVolume() {
        // Builds the cover image id from the content id; id abc gives abc-cover, and a null id
        // gives null-cover.
        return id + "-cover";
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * Allows to enable/disable the social functionality for the content
     */
    public void setIsSocialEnabled(boolean isEnabled) {
        this.isSocialEnabled = isEnabled;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public boolean isSocialEnabled() {
        return isSocialEnabled;
    }

    public boolean canShareContent() {
        // Sharing needs both the social flag and a language that LangUtil.isJapanese does not
        // accept.
        return isSocialEnabled && !LangUtil.isJapanese(language);
    }

    public boolean canBeDownloaded() {
        // Only side-loaded content is barred from download.
        return !isSideloaded();
    }

    public abstract boolean supportsCloudBookmarking();

    public int getNumRatings() {
        return numRatings;
    }

    public void setNumRatings(int numRatings) {
        this.numRatings = numRatings;
    }

    public String getCrossRevisionId() {
        return crossRevisionId;
    }

    public void setCrossRevisionId(String crossRevisionId) {
        this.crossRevisionId = crossRevisionId;
    }

    public abstract boolean isSocialReadingSupported();

    public abstract boolean canBeRated();

    public String getRelatedGroupId() {
        return relatedGroupId;
    }

    public void setRelatedGroupId(String relatedGroupId) {
        this.relatedGroupId = relatedGroupId;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;

        if  (this == o) {
            result = true;
        } else if(o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            Content content = (Content) o;
            // Two objects are equal when they have the same id and the same concrete class. id
            // must be non-null before equals or hashCode is called, since both dereference it.
            result = id.equals(content.id);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

}
