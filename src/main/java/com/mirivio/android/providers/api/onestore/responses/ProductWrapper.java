/*
 * Holds one product response under one of three JSON keys, Book, MagazineIssue or Audiobook, and
 * exposes each through its own getter.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.products.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.products.Book;
import com.mirivio.android.providers.api.onestore.responses.products.Issue;

public class ProductWrapper {

    @SerializedName("Book")
    Book mBook;
    @SerializedName("MagazineIssue")
    Issue mIssue;
    @SerializedName("Audiobook")
    Audiobook mAudiobook;

    @Override
    public String toString() {
        return "ProductWrapper [Book=" + mBook + ", Issue=" + mIssue +  ", Audiobook=" + mAudiobook + "]";
    }

    /**
     * Each getter returns null when its key was missing from the JSON. Nothing here requires
     * exactly one of the three to be set, so callers must check which is non-null.
     */
    public Book getBook() {
        return mBook;
    }

    public Issue getIssue() {
        return mIssue;
    }

    public Audiobook getAudiobook() {
        return mAudiobook;
    }

}
