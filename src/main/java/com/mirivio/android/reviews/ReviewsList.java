/*
 * Holds one page of reviews for a book together with the total number of results on the server
 * side. The paging cursor, average rating and rating count are optional extras set after
 * construction; until set, they stay null or zero.
 */
package com.mirivio.android.reviews;

import com.mirivio.android.content.Review;

import java.util.List;

public class ReviewsList {

    private List<Review> reviews;
    private int totalResults;
    /**
     * Stays null until setCursor is called, e.g. when no further page is available.
     */
    private String cursor;
    private float avgRating;
    private int numRatings;

    public ReviewsList(List<Review> reviews, int totalResults) {
        this.reviews = reviews;
        this.totalResults = totalResults;
    }

    public List<Review> getReviews() {
        return reviews;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public float getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(float avgRating) {
        this.avgRating = avgRating;
    }

    public int getNumRatings() {
        return numRatings;
    }

    public void setNumRatings(int numRatings) {
        this.numRatings = numRatings;
    }

}
