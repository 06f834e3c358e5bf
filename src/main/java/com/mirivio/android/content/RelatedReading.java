/*
 * Holds one related-reading link: the wrapped Content plus a cross-revision id, the order the
 * server gave it and a time it was added. Setting the content also copies its id and image id into
 * this object, so those two fields follow the current Content, and getId returns that copied
 * content id.
 */
package com.mirivio.android.content;

public class RelatedReading implements ContentHolderInterface<Content> {

    private String relatedCrossRevisionId;
    private String imageId;
    private String contentId;
    private int orderFromServer;
    private long dateAdded;
    private Content content;

    /**
     * The string ids start empty rather than null, content stays null, and the order and date
     * start at zero.
     */
    public RelatedReading() {
        relatedCrossRevisionId = "";
        imageId = "";
        contentId = "";
    }

    /**
     * Calls setContent first, so contentId and imageId come from relatedContent, or become empty
     * when it is null, before the other fields are set.
     */
    public RelatedReading(final Content relatedContent, final String crossRevisionid, final int fromServerOrder, long dateAdded) {
        setContent(relatedContent);
        setRelatedCrossRevisionId(crossRevisionid);
        setOrderFromServer(fromServerOrder);
        setDateAdded(dateAdded);
    }

    @Override
    public String getParentId() {
        // A related reading has no parent, so this is always null.
        return null;
    }

    @Override
    public String getId() {
        return getContentId();
    }

    public String getRelatedCrossRevisionId() {
        return relatedCrossRevisionId;
    }

    public void setRelatedCrossRevisionId(final String relatedCrossRevisionId) {
        this.relatedCrossRevisionId = relatedCrossRevisionId;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(final String imageId) {
        this.imageId = imageId;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * This writes the id directly without touching content, so it can differ from content.getId()
     * until setContent is called again.
     */
    public void setContentId(final String contentId) {
        this.contentId = contentId;
    }

    public int getOrderFromServer() {
        return orderFromServer;
    }

    public void setOrderFromServer(final int orderFromServer) {
        this.orderFromServer = orderFromServer;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(final long dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public Content getContent() {
        return content;
    }

    /**
     * Keeps both ids in step with the content: a non-null Content supplies them, and null resets
     * them to empty strings, not null.
     */
    public void setContent(final Content content) {
        this.content = content;
        if (this.content != null) {
            this.contentId = this.content.getId();
            this.imageId = this.content.getImageId();
        } else {
            this.contentId = "";
            this.imageId = "";
        }
    }
    
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RelatedReading [");
        // Null strings are left out of the text, but the empty strings set by the constructors and
        // setContent are still printed.
        if (relatedCrossRevisionId != null) {
            builder.append("relatedCrossRevisionId=");
            builder.append(relatedCrossRevisionId);
            builder.append(", ");
        }
        if (imageId != null) {
            builder.append("imageId=");
            builder.append(imageId);
            builder.append(", ");
        }
        if (contentId != null) {
            builder.append("contentId=");
            builder.append(contentId);
            builder.append(", ");
        }
        builder.append("orderFromServer=");
        builder.append(orderFromServer);
        builder.append(", ");
        builder.append("dateAdded=");
        builder.append(dateAdded);
        builder.append(", ");
        // Content is appended last with no separator after it, so when content is null the text
        // ends in ", ]".
        if (content != null) {
            builder.append("content=");
            builder.append(content);
        }
        builder.append("]");
        return builder.toString();
    }
}
