/*
 * Store the controller uses to save, delete and look up the current page's mark.
 */
package com.mirivio.android.reading.dogear;

public interface DogEarDelegate {

    public void delete();

    public boolean hasDogEar();

    public void initializePageMapping();

    public void save();

}
