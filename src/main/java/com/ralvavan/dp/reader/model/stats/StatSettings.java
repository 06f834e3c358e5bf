/*
 * Serializable base for statistics settings. It holds a page pattern fixed at construction and an
 * issue ID that stays empty until setIssueId replaces it.
 */
package com.ralvavan.dp.reader.model.stats;

import java.io.Serializable;

public abstract class StatSettings implements Serializable
{
    private static final long serialVersionUID = -6617744683510405883L;

    private String _pagePattern;
    private String _issueId;

    public StatSettings(String pagePattern)
    {
        _pagePattern = "";
        _issueId = "";
        _pagePattern = pagePattern;
    }

    public void setIssueId(String issueId)
    {
        _issueId = issueId;
    }
}
