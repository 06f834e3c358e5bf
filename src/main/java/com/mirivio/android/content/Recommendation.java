/*
 * Wraps one recommended Content together with its recommendation type and its order from the
 * server, and adds a related volume ID plus new and deleted flags. The ID, title, author, image,
 * rating, description and cross-revision ID are all read from the wrapped content. getParentId
 * always returns null.
 */
package com.mirivio.android.content;

public class Recommendation implements ContentHolderInterface<Content>, SpotlightItem {
    /**
     * The constructor does not check for null, and every delegating getter dereferences this
     * field, so it must be non-null.
     */
    private final Content mRecommendedContent;
    private final RecommendationType mType;
    private final int mOrderFromServer;

    private String mRelatedVolumeId = "";
    private boolean mIsDeleted;
    private boolean mIsNew;

    public Recommendation(Content recommendedContent, RecommendationType type, int orderFromServer) {
        mRecommendedContent = recommendedContent;
        mType = type;
        mOrderFromServer = orderFromServer;
    }

    @Override
    public String getId() {
        return mRecommendedContent.getId();
    }
    
    @Override
    public String getParentId() {
        // A recommendation has no parent.
        return null;
    }
    
    public RecommendationType getType() {
        return mType;
    }

    public String getRelatedVolumeId() {
        return mRelatedVolumeId;
    }

    public void setRelatedVolumeId(String relatedVolumeId) {
        // null is stored as "", so getRelatedVolumeId never returns null.
        mRelatedVolumeId = relatedVolumeId != null ? relatedVolumeId : "";
    }
    
    @Override
    public String getImageId() {
        return mRecommendedContent.getImageId();
    }

    @Override
    public String getTitle() {
        return mRecommendedContent.getTitle();
    }

    @Override
    public String getAuthor() {
        return mRecommendedContent.getAuthor();
    }

    @Override
    public String getDescription() {
        // A null description from the content becomes "".
        String description = mRecommendedContent.getDescription();
        return (description != null) ? description : "";
    }

    public int getOrderFromServer() {
        return mOrderFromServer;
    }

    public boolean isNew() {
        return mIsNew;
    }

    public void setIsNew(boolean isNew) {
        mIsNew = isNew;
    }

    @Override
    public int getRating() {
        return mRecommendedContent.getRating();
    }

    public void setIsDeleted(boolean isDeleted) {
        mIsDeleted = isDeleted;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    @Override
    public Content getContent() {
        return mRecommendedContent;
    }
    
    public String getCrossRevisionId() {
        return mRecommendedContent.getCrossRevisionId();
    }
}
