package com.mirivio.android.content;

/**
 * Interface for all library content objects, which always contain one (or more) content information objects.
 *
 * @param <T> Specific content type
 */
public interface ContentHolderInterface<T extends Content> extends ListItem {

    /**
     * Convenience getter to unwrap the content from the holder.
     *
     * @return The Content.
     */
    public T getContent();
}
