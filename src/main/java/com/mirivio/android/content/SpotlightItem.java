package com.mirivio.android.content;

/**
 * A spotlight item part of a spotlight collection.
 * 
 */
public interface SpotlightItem {

    /**
     * Get the id of the content.
     * @return The id of the content.
     */
    String getId();
    
    /**
     * Get the id of the image.
     * @return The id of the image.
     */
    String getImageId();
    
    /**
     * Get the title of the content.
     * @return The title of the content.
     */
    String getTitle();
    
    /**
     * Get the author name of the content.
     * @return The author name of the content.
     */
    String getAuthor();
    
    /**
     * Get the description of the content.
     * @return The description of the content.
     */
    String getDescription();
    
    /**
     * Get the rating of the content.
     * @return The rating of the content.
     */
    int getRating();
}
