/*
 * Mutable holder of social figures for one content id: comment count, likes, dislikes, times read
 * and total reading users. Each value is kept as a String exactly as set, with no parsing, range
 * checks or defaults, so a field that was never set stays null. Reading code has to convert the
 * strings itself and handle null.
 */
package com.mirivio.android.content;

public class VolumeSocialData {


    private String numComments;

    private String likes;

    private String dislikes;

    private String timesRead;

    private String contentID;

    private String totalReadingUsers;

    public String getNumComments() {
        return numComments;
    }

    public void setNumComments(String numComments) {
        this.numComments = numComments;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getTimesRead() {
        return timesRead;
    }

    public void setTimesRead(String timesRead) {
        this.timesRead = timesRead;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public String getTotalReadingUsers() {
        return totalReadingUsers;
    }

    public void setTotalReadingUsers(String totalReadingUsers) {
        this.totalReadingUsers = totalReadingUsers;
    }
}
