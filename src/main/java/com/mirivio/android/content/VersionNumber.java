/*
 * Parses a dotted version string into integer parts and orders versions part by part, and when all
 * shared parts match the version with more parts is the greater. Input that cannot be parsed is
 * logged and treated as version 0.
 */
package com.mirivio.android.content;

import com.garridex.readerlibrary.util.Log;

public class VersionNumber implements Comparable<VersionNumber> {

    private static final String LOG_TAG = VersionNumber.class.getSimpleName();

    private int[] versionNumberInts;

    public VersionNumber(final String versionNumber) {
        this.versionNumberInts = parseVersionNumber(versionNumber);
    }

    private int[] parseVersionNumber (String versionNumber) {
        int[] numberArray = null;
        try{
            // The dot is escaped because split takes a regular expression, and a null string, like
            // a part such as "2a", ends in the catch.
            String[] versionNumberStrings = versionNumber.split("\\.");
            numberArray = new int[versionNumberStrings.length];
            for (int i = 0; i < versionNumberStrings.length; i++) {
                numberArray[i] = Integer.parseInt(versionNumberStrings[i]);
            }
        } catch (final Exception e){
            Log.e(LOG_TAG, "Error getting version number from string: " + versionNumber, e);
            // The fallback is the single part {0}, so a bad string compares like "0".
            numberArray = new int[1];
            numberArray[0] = 0;
        }

        return numberArray;       
    }

    public int[] getVersionNumberInts() {
        return versionNumberInts;
    }


    public int getVersionCode () {
        // Returns the last part, for example 7 for "2.3.7".
        return versionNumberInts[versionNumberInts.length - 1];
    }

    /**
     * Compares this version with the version parsed from the given string.
     *
     * @param versionNumberString the dotted version string to compare against
     * @return a negative number if this version is older, 0 if equal, a positive number if newer
     */
    public int compareTo(final String versionNumberString) {
        final VersionNumber versionNumber = new VersionNumber(versionNumberString);
        return compareTo(versionNumber);
    }

    @Override
    public int compareTo(final VersionNumber versionNumber) {

        int result = 0;
        int[] compareVersionNumberInts = versionNumber.getVersionNumberInts();
        // Only the parts both versions have are compared. For "1.2.3" against "1.3", index 1 gives
        // 2 minus 3, which is -1, and the loop stops there.
        int versionNumbers = Math.min(versionNumberInts.length, compareVersionNumberInts.length);

        boolean stillComparingVersions = true;
        for (int i = 0; stillComparingVersions && i < versionNumbers; i++) {
            if (versionNumberInts[i] != compareVersionNumberInts[i]) {
                result = versionNumberInts[i] - compareVersionNumberInts[i];
                stillComparingVersions = false;
            }
        }

        // When every shared part matches, the part counts decide. "1.2" against "1.2.0" gives 2
        // minus 3, which is -1, so "1.2" is older.
        if (stillComparingVersions) {
            result = versionNumberInts.length - compareVersionNumberInts.length;
        }

        return result;
    }
}
