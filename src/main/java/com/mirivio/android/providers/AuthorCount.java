/*
 * Immutable pair of an author string and an integer count, both set once by the constructor.
 */
package com.mirivio.android.providers;

public class AuthorCount {
    public final String author;
    public final int count;

    public AuthorCount(final String author, final int count) {
        this.author = author;
        this.count = count;
    }
}
