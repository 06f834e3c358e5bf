/*
 * Statistics settings identified by a sub-domain, a site ID and a sub-site ID, on top of the page
 * pattern held by StatSettings.
 */
package com.ralvavan.dp.reader.model.stats;

public class XitiStatSettings extends StatSettings
{

    private static final long serialVersionUID = 2588086784408218008L;

    private String _subDomain;
    private String _siteId;
    private String _subSiteId;

    public XitiStatSettings(String subDomain, String siteId, String subSiteId, String pagePattern)
    {
        super(pagePattern);
        // Null arguments become empty strings, so equals can call equals on these fields without
        // checking for null.
        _siteId = (siteId == null ? "" : siteId);
        _subSiteId = (subSiteId == null ? "" : subSiteId);
        _subDomain = (subDomain == null ? "" : subDomain);
    }

    @Override
    public boolean equals(Object o)
    {
        Boolean res = false;
        // The test uses instanceof, so an ATXitiStatSettings can equal a plain XitiStatSettings
        // that has the same three IDs.
        if (o instanceof XitiStatSettings)
        {
            XitiStatSettings statSettings = (XitiStatSettings) o;
            res = statSettings._subDomain.equals(this._subDomain) && statSettings._siteId.equals(this._siteId) && statSettings._subSiteId.equals(this._subSiteId);
        }
        return res;
    }

}
