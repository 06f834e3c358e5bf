/*
 * Indexes dogears by page number in a SparseArray of lists. Every public method locks the instance
 * and goes through getDogears, which creates and stores an empty list for a page it has not seen.
 * Even isDogearOnPage therefore leaves an entry behind. getDogearsListCopy returns a new list, so
 * callers can iterate without holding the lock.
 */
package com.mirivio.android.content;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class DogearPageMap {
    private SparseArray<List<Dogear>> dogearPages = new SparseArray<List<Dogear>>();

    public synchronized void addDogear(Dogear dogear, int pageNumber) {
        List<Dogear> dogears = getDogears(pageNumber);
        dogears.add(dogear);
    }

    public synchronized void clearDogears(int pageNumber) {
        List<Dogear> dogears = getDogears(pageNumber);
        dogears.clear();
    }

    public synchronized boolean isDogearOnPage(int page) {
        List<Dogear> dogears = getDogears(page);
        return !dogears.isEmpty();
    }

    public synchronized List<Dogear> getDogearsListCopy(int page) {
        return new ArrayList<Dogear>(getDogears(page));
    }

    // Caller must have synchronized on the object.
    private List<Dogear> getDogears(int pageNumber) {
        List<Dogear> dogears = dogearPages.get(pageNumber);

        if (dogears == null) {
            dogears = new ArrayList<Dogear>();
            dogearPages.put(pageNumber, dogears);
        }

        return dogears;
    }

    public synchronized void clear() {
        dogearPages.clear();
    }
}
