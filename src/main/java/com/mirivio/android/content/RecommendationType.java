package com.mirivio.android.content;

/**
 * Recommendation kinds, each with a fixed integer ID from 0 to 6, convertible to a string and
 * back.
 */
public enum RecommendationType {
    CONTENT(0),
    USER(1),
    FTE(2),
    TASTE_PROFILE(3),
    SUBSCRIPTION(4),
    AUDIOBOOK(5),
    AUDIOBOOK_SUBSCRIPTION(6);
    
    private int id;
    
    private RecommendationType(int id) {
        this.id = id;
    }
    
    public int getId() {
        return id;
    }
    
    public String getStringId() {
        // For AUDIOBOOK this gives "5".
        return Integer.toString(id);
    }
    
    /**
     * Any unmatched ID, such as 7, returns null, so callers must handle null.
     */
    public static RecommendationType fromId(int id) {
        for(RecommendationType type: RecommendationType.values()) {
            if(type.getId() == id) {
                return type;
            }
        }
        return null;
    }
}
