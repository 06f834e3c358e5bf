package com.rennetec.library;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The answer to the applications request: the HTTP status, the beacon uuids to scan for and the
 * client configuration overrides.
 */
public class ApplicationsResult {

    private int statusCode;
    private ArrayList<String> uuids = new ArrayList<>();
    private ArrayList<HashMap<String, String>> configData = new ArrayList<>();

    public void setResponseCode(int responseCode) {
        this.statusCode = responseCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setUuids(ArrayList<String> uuids) {
        this.uuids = uuids;
    }

    public ArrayList<String> getUuids() {
        return uuids;
    }

    public void setClientOverrides(ArrayList<HashMap<String, String>> overrides) {
        this.configData = overrides;
    }

    public ArrayList<HashMap<String, String>> getConfigData() {
        return configData;
    }
}
