/*
 * Builds the SDK's effective string configuration by layering a manifest-derived map under three
 * maps persisted as JSON strings: the base persisted config, the server config and the runtime
 * config. The other methods write or delete those persisted layers, and the next loadConfig call
 * sees the change.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ConfigLoader {	
	
    /**
     * Precedence from lowest to highest is manifest, persisted, server, then runtime, applied key
     * by key. A layer that fails to read counts as absent. If the manifest has a=1 and the runtime
     * layer has a=2, the result has a=2. The result is null only when every layer is null.
     */
    protected static HashMap<String, String> loadConfig(Context context) 
    {

    	HashMap<String, String> manifestConfig = null;
    	HashMap<String, String> internalConfig = null;
    	HashMap<String, String> serverConfig = null;
    	HashMap<String, String> runtimeConfig = null;
    	
    	try {
    		internalConfig = readConfigMap(context, "swprstcnf");
    	} catch(Exception ex) {
    		Log.i("ProximitySDK", "Defaulting persisted config.");
    	}
    	
    	manifestConfig = ConfigurationHandler.getInstance().readConfiguration(context.getPackageName() + ".ProximityConfiguration");
    	
    	try {
    		serverConfig = readConfigMap(context, "swprstsvrcnf");
    	} catch(Exception ex) {
    		Log.i("ProximitySDK", "Defaulting persisted server config.");
    	}    	
    	
    	try {
    		runtimeConfig = readConfigMap(context, "swprstrtcnf");
    	} catch(Exception ex) {
    		Log.i("ProximitySDK", "Defaulting persisted runtime config.");
    	}    	
    	
    	HashMap<String, String> targetConfig = mergeConfigs(internalConfig, manifestConfig);
    	targetConfig = mergeConfigs(serverConfig, targetConfig);
    	targetConfig = mergeConfigs(runtimeConfig, targetConfig);
    	
        return targetConfig;
    }
    
    /*
     * readConfigMap Reads object from persistence layer and returns HashMap, or null if the stored
     * object is not a JSON string. This is used to parse items saved in the swprstcnf,
     * swprstsvrcnf and swprstrtcnf storers.
     */
    
    private static HashMap<String, String> readConfigMap(Context context, String mapName) throws Exception {
    	Object obj;
    	HashMap<String, String> retval = null;

    	obj = new ObjectPersister(context).readObject(mapName);
    			
        // A stored object that is not a String gives null. A String that is not a JSON object
        // makes the JSONObject constructor throw, which the callers catch.
        if (obj instanceof String) {
    	
	        JSONObject jo = new JSONObject((String)obj);
	        HashMap<String,String> configMap = new HashMap<>();
	        Iterator<String> iterator = jo.keys();
	        String key;
	        while (iterator.hasNext()) {
	          key = iterator.next();
	          configMap.put(key, jo.getString(key));
	        }

			retval = configMap;
        }
        
        return retval;
    }    
    
    /**
     * Entries of primary overwrite those of secondary, and secondary itself is modified and
     * returned. When secondary is null, primary is returned as is. Example: primary {a=2} and
     * secondary {a=1, b=3} give {a=2, b=3}.
     */
    private static HashMap<String, String> mergeConfigs(HashMap<String, String> primary, HashMap<String, String> secondary) {
    	HashMap<String, String> retval = primary;
    	
        if (secondary != null) {
            if (primary != null) {
                for (Map.Entry<String, String> entry : primary.entrySet()) {   
                    secondary.put(entry.getKey(), entry.getValue());   
                }
            }
            retval = secondary;
        }

        return retval;
    }
    
    /**
     * Rows naming another app id, or a platform other than android (compared case-insensitively),
     * are skipped, while rows lacking those fields are kept. Among kept rows that share a key, the
     * later one wins. The stored server layer is replaced outright rather than merged.
     */
    protected static void persistServerConfig(Context context, ArrayList<HashMap<String, String>> configItems) {

    	HashMap<String,String> configMap = new HashMap<>();
    	for (HashMap<String, String> item : configItems) {
    		String str;
    		String appId = item.get("app_id");
    		if(appId != null && !appId.equals(ProximityConfig.appId)) {
    			continue;
    		}
    		String platformId = item.get("platform");
    		if(platformId != null && !platformId.toLowerCase(Locale.US).equals("android")) {
    			continue;
    		}
    		str = item.get("key");
    		configMap.put(str, item.get("value"));
    	}
    	
        JSONObject jo = new JSONObject(configMap);

        try {
        	
    		new ObjectPersister(context).writeObject("swprstsvrcnf", jo.toString());

        } catch (Exception e) {
        	Log.i("ProximitySDK", "Didn't persist server config. " + e.getMessage());
        }

}

	/**
	 * New values override persisted ones, and persisted keys absent from configMap survive.
	 */
	protected static void persistConfig(Context context, HashMap<String,String> configMap){
		HashMap<String,String> persistedMap = readPersistedConfig(context);
		configMap = mergeConfigs(configMap, persistedMap);
		JSONObject jo = new JSONObject(configMap);

		try {
			new ObjectPersister(context).writeObject("swprstcnf", jo.toString());
		} catch (Exception e) {
			Log.i("ProximitySDK", "Didn't persist config. " + e.getMessage());
		}

	}

	private static HashMap<String, String> readPersistedConfig(Context context){
		HashMap<String, String> retval = null;

		try{
			retval = readConfigMap(context, "swprstcnf");
		} catch(Exception ex){
		}
		return retval;
	}

	/**
	 * Dropping the highest-precedence layer makes loadConfig fall back to the server, persisted
	 * and manifest values.
	 */
	public static void clearRuntimeConfig(Context context) 
    {
		new ObjectPersister(context).deleteObject("swprstrtcnf");
    } 
    


}
