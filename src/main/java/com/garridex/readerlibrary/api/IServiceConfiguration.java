/*
 * Supplies the root URL, optional user key and client identifiers that API requests carry.
 */
package com.garridex.readerlibrary.api;

public interface IServiceConfiguration {

    public String getServiceRootUrl();
    public String getUserKey();

    public String getPlatformId();
    public String getAffiliateName();
    public String getApplicationVersion();
    public String getDeviceId();
}
