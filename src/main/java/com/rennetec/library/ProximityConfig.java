/*
 * Singleton subclass of BaseSettings through which the library reads its settings. getInstance
 * creates the one instance lazily with double-checked locking on instanceLock. Only on that first
 * creation does it fill the inherited static manager host, brand name, tag domain and manager
 * URLs.
 */
package com.rennetec.library;

public class ProximityConfig extends BaseSettings {

    protected static ProximityConfig instance = null;

    /**
     * The app's service that shows proximity notifications (NOTIFICATION_HANDLER_SERVICE); empty
     * for the SDK's own notifications.
     */
    public static String notificationClassName = "";
    protected ProximityConfig() {
    }

    public static ProximityConfig getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ProximityConfig();
                    // These statics are set inside the lock right after the instance is created;
                    // later getInstance calls skip this block.
                    managerHost = "manager.geovendor.example";
                    brandName = "geovendor";
                    ntagDomain = "shorttag.example";
                    managerUrl = "https://manager.geovendor.example/";
                    managerApiUrl = "https://manager_api.geovendor.example/";
                    managerBaseUrl = "https://manager.geovendor.example";
                }
            }
        }
        return instance;
    }
}
