/*
 * List item wrapping one Content and its path from a side-loading import search. The constructor
 * copies the title, author, id and image id from the content, so a later setContent call does not
 * change them; only the image id has its own setter. The loaded flag starts false and changes only
 * through setLoaded.
 */
package com.mirivio.android.sideloading;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.ListItem;

public class ImportSearchResult<T extends Content> implements ListItem {
    private T content;
    private boolean isLoaded;
    private String volumeId;
    private String title;
    private String author;
    private String path;
    private String imageId;

    public ImportSearchResult(T content, String path) {
        this.content = content;
        this.path = path;
        author = content.getAuthor();
        title = content.getTitle();
        volumeId = content.getId();
        imageId = content.getImageId();
    }

    public String getTitle() {
        return title;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public String getContentId() {
        return volumeId;
    }

    public String getAuthor() {
        return author;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    /**
     * Returns the same value as getContentId; these items have no parent, so getParentId returns
     * null.
     */
    @Override
    public String getId() {
        return volumeId;
    }

    @Override
    public String getParentId() {
        return null;
    }
}
