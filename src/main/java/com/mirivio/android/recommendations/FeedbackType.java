/*
 * Two kinds of recommendation feedback, each returning its fixed label from toString rather than
 * its constant name.
 */
package com.mirivio.android.recommendations;

public enum FeedbackType
{
    ALREADY_READ("AlreadyRead"),
    NOT_INTERESTED("NotInterested");

    private String label;

    private FeedbackType(String label)
    {
        this.label = label;
    }
    @Override
    public String toString()
    {
        return label;
    }
}
