/*
 * Xiti statistics settings with three extra tag strings that start empty. equals is inherited, so
 * only the sub-domain, site ID and sub-site ID decide equality.
 */
package com.ralvavan.dp.reader.model.stats;

public class ATXitiStatSettings extends XitiStatSettings
{
    private static final long serialVersionUID = 5694168784650517247L;
    
    private String _launchTag;
    private String _dowloadTag;
    private String _readTag;
    
    public ATXitiStatSettings(String subDomain, String siteId, String subSiteId, String pagePattern)
    {
        super(subDomain, siteId, subSiteId, pagePattern);
        _launchTag = "";
        _dowloadTag = "";
        _readTag = "";
    }
}
