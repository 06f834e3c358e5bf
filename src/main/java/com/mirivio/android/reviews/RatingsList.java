/*
 * Holds a list of ratings and the total result count given at construction, plus a cursor that
 * stays null until setCursor is called.
 */
package com.mirivio.android.reviews;

import com.mirivio.android.content.Rating;

import java.util.List;

public class RatingsList {

    private List<Rating> ratings;
    /**
     * Given separately from the list, so it can differ from ratings.size().
     */
    private int totalResults;
    private String cursor;

    public RatingsList(List<Rating> ratings, int totalResults){
        this.ratings = ratings;
        this.totalResults = totalResults;
    }

    public List<Rating> getRatings() {
        return ratings;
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

}
