/*
 * Content subtype for a magazine issue, storing publication name, issue number, date, publication
 * ID, delivery frequency, decrypt key, download URL and zoom scale. Both constructors pass the
 * magazine content type to Content; the no-argument one also supplies a fixed default origin.
 * Magazines turn off social reading and rating, and they allow cloud bookmarking only when the
 * epub is not sideloaded.
 */
package com.mirivio.android.content;

import com.mirivio.android.Application;

public class Magazine extends Content {
    /**
     * The string fields start empty, but the setters accept null. Only getPublicationName maps
     * null back to "".
     */
    private String publicationName = "";
    private int issueNumber;
    private long publicationDate;
    private String publicationID = "";
    private String deliveryFrequency = "";
    private String decryptKey = "";
    private String downloadUrl = "";
    private double zoomScale;

    public Magazine() {
        super(ContentType.Magazine, ContentOrigin.KOBO);
    }

    public Magazine(ContentOrigin origin) {
        super(ContentType.Magazine, origin);
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public String getDeliveryFrequency() {
        return deliveryFrequency;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public long getPublicationDate() {
        return publicationDate;
    }

    public String getPublicationID() {
        return publicationID;
    }

    public String getPublicationName() {
        return publicationName != null ? publicationName : "";
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDecryptKey(String key) {
        decryptKey = key;
    }

    public double getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(double scale) {
        zoomScale = scale;
    }

    public void setDeliveryFrequency(String frequency) {
        this.deliveryFrequency = frequency;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public void setPublicationDate(long publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setPublicationID(String publicationID) {
        this.publicationID = publicationID;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public boolean supportsCloudBookmarking() {
        // Looks up the epub utility through the application component at call time, so that
        // component must exist before this runs. The result depends on whether this content's ID
        // is reported as sideloaded.
        return !Application.getAppComponent().epubUtil().isEpubSideloaded(getId());
    }

    @Override
    public boolean isSocialReadingSupported() {
        return false;
    }

    @Override
    public boolean canBeRated() {
        return false;
    }

    @Override
    public String toString() {
        return "Magazine [Id=" + getId() + ", contentOrigin=" + getContentOrigin() +  ", type=" + getType()
                + ", publicationName=" + publicationName + ", issueNumber=" + issueNumber + "]";
    }

    @Override
    public Magazine getContent() {
        return this;
    }
}
