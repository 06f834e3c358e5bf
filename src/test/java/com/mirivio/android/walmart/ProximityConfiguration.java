package com.mirivio.android.walmart;

/**
 * The app's proximity settings, which the SDK reads by name (ConfigurationHandler.readConfiguration).
 */
public class ProximityConfiguration {
    public static String HTTPS_SERVER;
    public static String API_KEY = "key-1";
    public static String API_SECRET = "secret-1";
    public static String APPLICATION_ID = "app-1";
    public static String PACKAGE_NAME = "com.mirivio.android.walmart";
}
