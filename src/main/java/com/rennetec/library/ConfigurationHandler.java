/*
 * Connects named settings to setter methods on configuration singletons and applies text values to
 * them. It can also read public static fields with the same names from a class named at run time.
 * The private constructor runs once through getInstance. It looks up each setter by name and boxed
 * parameter type, and records it in the settings map with its target object and value type.
 * readConfiguration turns a class into a map of setting name to text, and applyConfiguration
 * passes each pair to applyString, which parses the text by the registered type and calls the
 * setter through applyObject. Names with no registered entry are ignored, and most logging depends
 * on ProximityConfiguration.debugLog at the moment of each call.
 */
package com.rennetec.library;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide singleton: the one instance is built on the first getInstance call and reused after
 * that, so the settings table is built only once.
 */
public class ConfigurationHandler {

    /**
     * Maps a setting name such as "DEBUG_LOG" to the entry that can set it; the keys are the same
     * names readConfiguration uses as field names, so its output can be passed straight to
     * applyConfiguration.
     */
    private HashMap<String, ConfigEntry> settings;

    /**
     * Null until the first getInstance call; the constructor stores nothing here, getInstance
     * does.
     */
    protected static ConfigurationHandler instance;

    /**
     * Singleton captured in the constructor before registerSettings runs; every entry except
     * ENABLE_BEACON_SCAN_FILTERING uses it as the object its setter is invoked on.
     */
    private ProximityConfiguration configuration;

    /**
     * Everything needed to perform one reflective assignment: which object to call, which method
     * to call, and which type the incoming text must be parsed to first.
     */
    private class ConfigEntry {

        /**
         * Receiver passed to Method.invoke; for instance methods this must be an object of the
         * class the setter was looked up on.
         */
        private Object target;

        private Method setter; // Method to call in order to set this value

        /**
         * Only the simple name of this class is used: applyString switches on "String", "Boolean",
         * "Long" or "Double", and any other type falls to the default branch where nothing is set.
         */
        private Class valueType;

        /**
         * All three parts are fixed when the entry is created in registerSettings and are never
         * changed afterwards.
         */
        public ConfigEntry(Object target, Method setter, Class valueType) {
            this.target = target;
            this.setter = setter;
            this.valueType = valueType;
        }

        public Object getTarget() {
            return target;
        }

        public Method getSetter() {
            return setter;
        }

        public Class getValueType() {
            return valueType;
        }


    }

    /**
     * Order matters here: configuration must be fetched before registerSettings, because each
     * entry captures it as its target, and the map must exist before the entries are put into it.
     */
    private ConfigurationHandler() {

        try {
            // If this call throws, only NoSuchMethodException is caught below, so the exception
            // escapes and getInstance leaves instance null.
            configuration = ProximityConfiguration.getInstance();

            // Created before registerSettings so that even a failed lookup leaves a map, not null,
            // for applyString to query.
            settings = new HashMap<>();

            // registerSettings performs every getMethod call before the first put, so a missing
            // setter throws before any entry is added and the map stays empty.
            registerSettings();

        } catch (NoSuchMethodException e) {
            // This error is logged without checking debugLog, and construction still finishes;
            // with an empty map every later applyString call finds no entry and sets nothing.
            Log.e("ProximitySDK", "ConfigurationHandler: getGlobalDataMethods: ProximityConfiguration no such method. " + e.getMessage());
        }


    }

    /**
     * Lazily creates the shared handler; callers anywhere in the package get the same settings
     * table.
     */
    public static ConfigurationHandler getInstance() {

        // Check-then-create: the constructor runs only while instance is still null, so later
        // calls return the stored object.
        if (instance==null)
            instance = new ConfigurationHandler();
        return instance;

    }



    /**
     * Called only from applyString after it has checked the entry exists; value must already be
     * the boxed type the setter was looked up with, e.g. a Long for a Long-typed setter.
     */
    private void applyObject(String setting, Object value) {



        // A name with no entry would make configEntry null here, which is why applyString checks
        // for null before calling this method.
        ConfigEntry configEntry = settings.get(setting);

        try {
            // Invokes the registered setter on its target; the return value of the setter is
            // discarded.
            configEntry.getSetter().invoke(configEntry.getTarget(), value);
        } catch(java.lang.IllegalAccessException e) {
            if (ProximityConfiguration.debugLog )  {
                Log.i("ProximitySDK", "ConfigurationHandler: illegal access. " + e.getMessage());
            }
        } catch(java.lang.reflect.InvocationTargetException e) {
            if (ProximityConfiguration.debugLog )  {
                Log.i("ProximitySDK", "ConfigurationHandler: " + configEntry.getTarget().getClass().getName() + " Invocation Target Exception: " + e.getMessage());
            }

        }


    }

    /**
     * applies a string value to raw configuration settings.  Convert it to correct type
     * as needed
     * @param aSetting  name of value to apply
     * @param aStringValue string value to apply
     */
    private void applyString(String aSetting, String aStringValue) {


        // An unknown setting name gives null here, and the method then returns without logging, so
        // extra keys in an input map are harmless.
        ConfigEntry configEntry = settings.get(aSetting);

        if (configEntry != null) {

            // The branch is chosen from the type recorded at registration, not from the text
            // itself; for example "300" is parsed as a Long only because its entry was registered
            // with Long.class.
            switch (configEntry.getValueType().getSimpleName()) {
                case "String":

                    // String settings take the text unchanged, including null, so no parsing step
                    // can reject them.
                    applyObject(aSetting, aStringValue);

                    if (ProximityConfiguration.debugLog) {
                        // Mask api key, secret and passphrase in the log
                        String lTempString = aStringValue;
                        // Without braces, the inner if/else below is the whole body of this if, so
                        // masking happens only for these three names while the Log.i call runs for
                        // every String setting.
                        if (aSetting.equalsIgnoreCase("API_KEY")||aSetting.equalsIgnoreCase("API_SECRET")||aSetting.equalsIgnoreCase("PAYLOAD_PASSPHRASE"))
                            // Keep only the last 3 characters
                        if (lTempString != null && lTempString.length()>3) {
                            // Example: "abcdef" has length 6, so substring(3) gives "def" and the
                            // log shows "...def".
                            lTempString = "..."+lTempString.substring(lTempString.length()-3);
                        } else {
                            // Reached for null or for text of three characters or fewer, such as
                            // "abc", so not even a short value is written to the log.
                            lTempString = "short code.";
                        }
                        Log.i("ProximitySDK", "ConfigurationHandler: Set value " + aSetting + " to " + lTempString);
                    }
                    break;
                case "Boolean":

                    // Only "true" or "false" in any letter case pass, e.g. "TRUE" is accepted and
                    // parsed to true, while "yes", "1" or "" are rejected and the setter is not
                    // called.
                    if (aStringValue.toLowerCase(Locale.US).equals("true") || aStringValue.toLowerCase(Locale.US).equals("false")) {
                        // parseBoolean returns a primitive that is boxed to Boolean, matching the
                        // Boolean parameter type the setter was looked up with.
                        applyObject(aSetting, Boolean.parseBoolean(aStringValue));

                        if (ProximityConfiguration.debugLog) {
                            Log.i("ProximitySDK", "ConfigurationHandler: Set value " + aSetting + " to " + aStringValue);
                        }
                    } else {
                        if (ProximityConfiguration.debugLog) {
                            Log.i("ProximitySDK", "ConfigurationHandler: Can't set value " + aSetting + " to " + aStringValue);
                        }
                    }
                    break;
                case "Long":
                    try {
                        // Example: "300" becomes 300L and is boxed to Long; "3.5", "" or "null"
                        // make parseLong throw, so the setter is skipped and only a log line
                        // records it.
                        applyObject(aSetting, Long.parseLong(aStringValue));

                        if (ProximityConfiguration.debugLog) {
                            Log.i("ProximitySDK", "ConfigurationHandler: Set value " + aSetting + " to " + aStringValue);
                        }
                    } catch (java.lang.NumberFormatException e) {
                        if (ProximityConfiguration.debugLog) {
                            Log.i("ProximitySDK", "ConfigurationHandler: Can't set value " + aSetting + " to " + aStringValue);
                        }
                    }
                    break;
                case "Double":
                    try {
                        // Example: "1.5" gives 1.5 and "2" gives 2.0; text that is not a number
                        // throws NumberFormatException and nothing is set.
                        applyObject(aSetting, Double.parseDouble(aStringValue));

                        if (ProximityConfiguration.debugLog) {
                            Log.i("ProximitySDK", "ConfigurationHandler: Set value " + aSetting + " to " + aStringValue);
                        }
                    } catch (java.lang.NumberFormatException e) {
                        if (ProximityConfiguration.debugLog) {
                            Log.i("ProximitySDK", "ConfigurationHandler: Can't set value " + aSetting + " to " + aStringValue);
                        }
                    }
                    break;
                // Every entry built in registerSettings uses one of the four handled types, so
                // this branch is reached only if an entry with another type is added.
                default:
                    if (ProximityConfiguration.debugLog) {
                        Log.i("ProximitySDK", "ConfigurationHandler: Can't set value " + aSetting + " to " + aStringValue + ".  Invalid type");
                    }
                    break;
            }

        }
    }


    /**
     * Reads a public static field by name from the given class and stores it as text; the argument
     * passed to get is ignored for a static field.
     */
    private void readBoolean(HashMap<String, String> globalData, Class configClass, String field) {


      try {
          // getField finds only public fields, including inherited ones; the cast unboxes the
          // result, so a Boolean or boolean field both work.
          boolean flag = (boolean) configClass.getField(field).get(configClass);

          // String.valueOf gives "true" or "false", the only forms applyString's Boolean branch
          // accepts, so the value survives the round trip.
          globalData.put(field, String.valueOf(flag));

          if (ProximityConfiguration.debugLog) {
             Log.i("ProximitySDK", "ConfigurationHandler: Get ProximityConfiguration Class value " + field + " to " + String.valueOf(flag));
          }

      } catch (java.lang.NoSuchFieldException e) {
          // A missing field is expected, because a configuration class may declare only some of
          // the names, so it is logged only at debug level 2 or higher.
          if (ProximityConfiguration.debugLog && ProximityConfiguration.debugLevel >= 2L) {
              Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration Class value " + field + ".");
          }
      } catch (java.lang.IllegalAccessException e) {
          // Raised when the field exists but cannot be accessed; the name is left out of the map,
          // exactly as for a missing field.
          if (ProximityConfiguration.debugLog) {
              Log.i("ProximitySDK", "ConfigurationHandler: ProximityConfiguration illegal access.");
          }
      }


    }

    /**
     * Class.forName loads and initializes the named class, running its static initializers, so its
     * static fields hold their final values before they are read.
     */
    private Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);

    }

    /**
     * getMethod needs a public method whose parameter types match exactly, here the boxed Boolean,
     * String, Long or Double classes, so a setter declared with a primitive parameter would not be
     * found.
     */
    private void registerSettings() throws NoSuchMethodException {

        // The same short name can appear in several groups below; "b" with Boolean and "b" with
        // String are separate overloads, picked out by the parameter type given.
        Method LOCAL_DEBUGMethod = ProximityConfiguration.class.getMethod("b", new Class[]{ Boolean.class });
        Method SERVICE_AUTO_STARTMethod = ProximityConfiguration.class.getMethod("d", new Class[]{ Boolean.class });
        Method PAYLOAD_ENCRYPTEDMethod = ProximityConfiguration.class.getMethod("e", new Class[]{ Boolean.class });
        Method PROMPT_FOR_LOCATION_PERMISSIONMethod = ProximityConfiguration.class.getMethod("a", new Class[]{ Boolean.class });
        Method ENABLE_GEOFENCE_RANGINGMethod = ProximityConfiguration.class.getMethod("g", new Class[]{ Boolean.class });
        Method AREA_SCAN_TRANSMISSION_WIFI_ONLYMethod = ProximityConfiguration.class.getMethod("h", new Class[]{ Boolean.class });
        Method DORMANTMethod = ProximityConfiguration.class.getMethod("i", new Class[]{ Boolean.class });
        Method TRACKING_TRACK_APP_STARTMethod = ProximityConfiguration.class.getMethod("j", new Class[]{ Boolean.class });
        Method DEBUG_WAITMethod = ProximityConfiguration.class.getMethod("c", new Class[]{ Boolean.class });
        Method DEBUG_WEB_VIEWMethod = ProximityConfiguration.class.getMethod("f", new Class[]{ Boolean.class });


        // String-typed setters; their entries below use String.class, so applyString passes the
        // text through without parsing.
        Method API_KEYMethod = ProximityConfiguration.class.getMethod("a", new Class[]{ String.class });
        Method API_SECRETMethod = ProximityConfiguration.class.getMethod("b", new Class[]{ String.class });
        Method APPLICATION_IDMethod = ProximityConfiguration.class.getMethod("d", new Class[]{ String.class });

        Method HTTPS_SERVERMethod = ProximityConfiguration.class.getMethod("l", new Class[]{ String.class });
        Method API_SERVERMethod = ProximityConfiguration.class.getMethod("n", new Class[]{ String.class });
        Method AUTH_SCOPEMethod = ProximityConfiguration.class.getMethod("i", new Class[]{ String.class });
        Method NFC_DOMAINMethod = ProximityConfiguration.class.getMethod("k", new Class[]{ String.class });
        Method WEBACTION_BASE_URLMethod = ProximityConfiguration.class.getMethod("m", new Class[]{ String.class });
        Method PROXIMITY_URIMethod = ProximityConfiguration.class.getMethod("j", new Class[]{ String.class });
        Method NOTIFICATION_HANDLER_SERVICEMethod  = ProximityConfiguration.class.getMethod("g", new Class[]{ String.class });
        Method CUSTOM_ACTION_ACTIVITYMethod  = ProximityConfiguration.class.getMethod("f", new Class[]{ String.class });
        Method LOCATION_PERMISSION_ACTIVITYMethod  = ProximityConfiguration.class.getMethod("h", new Class[]{ String.class });
        Method PAYLOAD_PASSPHRASEMethod = ProximityConfiguration.class.getMethod("c", new Class[]{ String.class });
        Method FUSED_LOCATION_PRIORITY_STRINGMethod = ProximityConfiguration.class.getMethod("o", new Class[]{ String.class });
        Method FUSED_NON_RANGING_LOCATION_PRIORITY_STRINGMethod = ProximityConfiguration.class.getMethod("p", new Class[]{ String.class });
        Method PACKAGE_NAMEMethod = ProximityConfiguration.class.getMethod("q", new Class[]{ String.class });
        Method PROXIMITY_NOTIFICATION_ICON_NAMEMethod = ProximityConfiguration.class.getMethod("r", new Class[]{ String.class });


        // Long-typed setters; their entries use Long.class, so applyString parses the text with
        // Long.parseLong before invoking them.
        Method WIFI_UPDATE_TIMEMethod = ProximityConfiguration.class.getMethod("b", new Class[]{ Long.class });
        Method WIFI_ENTER_MIN_RSSIMethod = ProximityConfiguration.class.getMethod("c", new Class[]{ Long.class });
        Method WIFI_EXIT_MIN_RSSIMethod = ProximityConfiguration.class.getMethod("d", new Class[]{ Long.class });
        Method WIFI_MAX_RSSIMethod = ProximityConfiguration.class.getMethod("e", new Class[]{ Long.class });
        Method WIFI_TTLMethod = ProximityConfiguration.class.getMethod("m", new Class[]{ Long.class });
        Method GEOFENCE_UPDATE_TIMEMethod = ProximityConfiguration.class.getMethod("h", new Class[]{ Long.class });
        Method GEOFENCE_RETRY_TIMEMethod = ProximityConfiguration.class.getMethod("t", new Class[]{ Long.class });
        Method BEACON_SCAN_INTERVALMethod = ProximityConfiguration.class.getMethod("i", new Class[]{ Long.class });
        Method BEACON_SCAN_DURATIONMethod = ProximityConfiguration.class.getMethod("j", new Class[]{ Long.class });
        Method BEACON_REMOVE_COUNTMethod = ProximityConfiguration.class.getMethod("k", new Class[]{ Long.class });
        Method BEACON_TTLMethod = ProximityConfiguration.class.getMethod("l", new Class[]{ Long.class });
        Method FENCE_TTLMethod = ProximityConfiguration.class.getMethod("u", new Class[]{ Long.class });
        Method TAG_TTLMethod = ProximityConfiguration.class.getMethod("n", new Class[]{ Long.class });
        Method MAX_GEOFENCE_COUNTMethod = ProximityConfiguration.class.getMethod("r", new Class[]{ Long.class });
        Method APPLICATION_DATA_UPDATE_MINUTESMethod = ProximityConfiguration.class.getMethod("f", new Class[]{ Long.class });
        Method APPLICATION_DATA_RETRY_MINUTESMethod = ProximityConfiguration.class.getMethod("g", new Class[]{ Long.class });
        Method GEOFENCE_EXIT_TIMEMethod = ProximityConfiguration.class.getMethod("s", new Class[]{ Long.class });
        Method MONITOR_REGION_TIMEMethod = ProximityConfiguration.class.getMethod("o", new Class[]{ Long.class });
        Method TRACKING_UPDATE_SECONDSMethod = ProximityConfiguration.class.getMethod("p", new Class[]{ Long.class });
        Method TRACKING_UPDATE_BURST_TIMEMethod = ProximityConfiguration.class.getMethod("q", new Class[]{ Long.class });
        Method LOCATION_PERMISSION_REQUEST_INTERVALMethod = ProximityConfiguration.class.getMethod("a", new Class[]{ Long.class });
        Method MAX_BEACON_AREA_SCAN_COUNTMethod = ProximityConfiguration.class.getMethod("v", new Class[]{ Long.class });
        Method MAX_WIFI_AREA_SCAN_COUNTMethod = ProximityConfiguration.class.getMethod("w", new Class[]{ Long.class });
        Method AREA_SCAN_BATTERY_THRESHOLDMethod = ProximityConfiguration.class.getMethod("x", new Class[]{ Long.class });
        Method RANGE_IN_ENTER_THRESHOLDMethod = ProximityConfiguration.class.getMethod("y", new Class[]{ Long.class });
        Method RANGE_INSIDE_EXIT_THRESHOLDMethod = ProximityConfiguration.class.getMethod("z", new Class[]{ Long.class });
        Method RANGE_MAX_AGEMethod = ProximityConfiguration.class.getMethod("A", new Class[]{ Long.class });
        Method FUSED_LOCATION_INTERVAL_MSMethod = ProximityConfiguration.class.getMethod("B", new Class[]{ Long.class });
        Method FUSED_LOCATION_FASTEST_INTERVAL_MSMethod = ProximityConfiguration.class.getMethod("C", new Class[]{ Long.class });
        Method FUSED_NON_RANGING_LOCATION_INTERVAL_MSMethod = ProximityConfiguration.class.getMethod("D", new Class[]{ Long.class });
        Method FUSED_NON_RANGING_LOCATION_FASTEST_INTERVAL_MSMethod = ProximityConfiguration.class.getMethod("E", new Class[]{ Long.class });

        // DEBUG_LEVEL is a Long setting like the others, but applyConfiguration applies it early
        // because later log calls compare ProximityConfiguration.debugLevel against 2.
        Method DEBUG_LEVELMethod = ProximityConfiguration.class.getMethod("F", new Class[]{ Long.class });
        Method DORMANCY_PERIOD_MINUTESMethod = ProximityConfiguration.class.getMethod("G", new Class[]{ Long.class });
        Method DORMANCY_PERIOD_RETRY_MINUTESMethod = ProximityConfiguration.class.getMethod("H", new Class[]{ Long.class });

        // Double-typed setters; their entries use Double.class, so applyString parses the text
        // with Double.parseDouble.
        Method RANGE_HYSTERESIS_FACTORMethod = ProximityConfiguration.class.getMethod("a", new Class[]{ Double.class });
        Method RANGE_ACCURACY_FACTORMethod = ProximityConfiguration.class.getMethod("b", new Class[]{ Double.class });
        Method MAXIMUM_RANGING_RADIUSMethod = ProximityConfiguration.class.getMethod("c", new Class[]{ Double.class });
        Method MINIMUM_RANGING_RADIUSMethod = ProximityConfiguration.class.getMethod("d", new Class[]{ Double.class });

        // Beacon scan configuration
        Method ENABLE_BEACON_SCAN_FILTERINGMethod = BeaconScanConfiguration.class.getMethod("a", new Class[]{ Boolean.class });

        // Each put joins a public setting name to one looked-up setter, its target and the type
        // used to parse incoming text; the local variable LOCAL_DEBUGMethod is registered under
        // the name "DEBUG_LOG".
        settings.put("DEBUG_LOG", new ConfigEntry(configuration, LOCAL_DEBUGMethod, Boolean.class));
        settings.put("DEBUG_WAIT", new ConfigEntry(configuration, DEBUG_WAITMethod, Boolean.class));
        settings.put("DEBUG_WEB_VIEW", new ConfigEntry(configuration, DEBUG_WEB_VIEWMethod, Boolean.class));
        settings.put("SERVICE_AUTO_START", new ConfigEntry(configuration, SERVICE_AUTO_STARTMethod, Boolean.class));
        settings.put("PAYLOAD_ENCRYPTED", new ConfigEntry(configuration, PAYLOAD_ENCRYPTEDMethod, Boolean.class));
        settings.put("PROMPT_FOR_LOCATION_PERMISSION", new ConfigEntry(configuration, PROMPT_FOR_LOCATION_PERMISSIONMethod, Boolean.class));
        settings.put("ENABLE_GEOFENCE_RANGING", new ConfigEntry(configuration, ENABLE_GEOFENCE_RANGINGMethod, Boolean.class));
        settings.put("AREA_SCAN_TRANSMISSION_WIFI_ONLY", new ConfigEntry(configuration, AREA_SCAN_TRANSMISSION_WIFI_ONLYMethod, Boolean.class));
        settings.put("DORMANT", new ConfigEntry(configuration, DORMANTMethod, Boolean.class));
        settings.put("TRACKING_TRACK_APP_START", new ConfigEntry(configuration, TRACKING_TRACK_APP_STARTMethod, Boolean.class));

        // The three sensitive names among these entries, API_KEY, API_SECRET and
        // PAYLOAD_PASSPHRASE, are the ones applyString masks when logging.
        settings.put("NOTIFICATION_HANDLER_SERVICE", new ConfigEntry(configuration, NOTIFICATION_HANDLER_SERVICEMethod, String.class));
        settings.put("CUSTOM_ACTION_ACTIVITY", new ConfigEntry(configuration, CUSTOM_ACTION_ACTIVITYMethod, String.class));
        settings.put("LOCATION_PERMISSION_ACTIVITY", new ConfigEntry(configuration, LOCATION_PERMISSION_ACTIVITYMethod, String.class));
        settings.put("PAYLOAD_PASSPHRASE", new ConfigEntry(configuration, PAYLOAD_PASSPHRASEMethod, String.class));
        settings.put("API_KEY", new ConfigEntry(configuration, API_KEYMethod, String.class));
        settings.put("API_SECRET", new ConfigEntry(configuration, API_SECRETMethod, String.class));
        settings.put("APPLICATION_ID", new ConfigEntry(configuration, APPLICATION_IDMethod, String.class));
        settings.put("HTTPS_SERVER", new ConfigEntry(configuration, HTTPS_SERVERMethod, String.class));
        settings.put("API_SERVER", new ConfigEntry(configuration, API_SERVERMethod, String.class));
        settings.put("AUTH_SCOPE", new ConfigEntry(configuration, AUTH_SCOPEMethod, String.class));
        settings.put("NFC_DOMAIN", new ConfigEntry(configuration, NFC_DOMAINMethod, String.class));
        settings.put("WEBACTION_BASE_URL", new ConfigEntry(configuration, WEBACTION_BASE_URLMethod, String.class));
        settings.put("PROXIMITY_URI", new ConfigEntry(configuration, PROXIMITY_URIMethod, String.class));
        settings.put("FUSED_LOCATION_PRIORITY_STRING", new ConfigEntry(configuration, FUSED_LOCATION_PRIORITY_STRINGMethod, String.class));
        settings.put("FUSED_NON_RANGING_LOCATION_PRIORITY_STRING", new ConfigEntry(configuration, FUSED_NON_RANGING_LOCATION_PRIORITY_STRINGMethod, String.class));
        settings.put("PACKAGE_NAME", new ConfigEntry(configuration, PACKAGE_NAMEMethod, String.class));
        settings.put("PROXIMITY_NOTIFICATION_ICON_NAME", new ConfigEntry(configuration, PROXIMITY_NOTIFICATION_ICON_NAMEMethod, String.class));

        // Long entries; text such as "60" for any of these names is parsed to 60L before the
        // setter is called.
        settings.put("GEOFENCE_RETRY_TIME", new ConfigEntry(configuration, GEOFENCE_RETRY_TIMEMethod, Long.class));
        settings.put("BEACON_SCAN_INTERVAL", new ConfigEntry(configuration, BEACON_SCAN_INTERVALMethod, Long.class));
        settings.put("BEACON_SCAN_DURATION", new ConfigEntry(configuration, BEACON_SCAN_DURATIONMethod, Long.class));
        settings.put("BEACON_REMOVE_COUNT", new ConfigEntry(configuration, BEACON_REMOVE_COUNTMethod, Long.class));
        settings.put("MAX_GEOFENCE_COUNT", new ConfigEntry(configuration, MAX_GEOFENCE_COUNTMethod, Long.class));
        settings.put("APPLICATION_DATA_UPDATE_MINUTES", new ConfigEntry(configuration, APPLICATION_DATA_UPDATE_MINUTESMethod, Long.class));
        settings.put("APPLICATION_DATA_RETRY_MINUTES", new ConfigEntry(configuration, APPLICATION_DATA_RETRY_MINUTESMethod, Long.class));
        settings.put("GEOFENCE_EXIT_TIME", new ConfigEntry(configuration, GEOFENCE_EXIT_TIMEMethod, Long.class));
        settings.put("WIFI_UPDATE_TIME", new ConfigEntry(configuration, WIFI_UPDATE_TIMEMethod, Long.class));
        settings.put("WIFI_ENTER_MIN_RSSI", new ConfigEntry(configuration, WIFI_ENTER_MIN_RSSIMethod, Long.class));
        settings.put("WIFI_EXIT_MIN_RSSI", new ConfigEntry(configuration, WIFI_EXIT_MIN_RSSIMethod, Long.class));
        settings.put("WIFI_MAX_RSSI", new ConfigEntry(configuration, WIFI_MAX_RSSIMethod, Long.class));
        settings.put("WIFI_TTL", new ConfigEntry(configuration, WIFI_TTLMethod, Long.class));
        settings.put("GEOFENCE_UPDATE_TIME", new ConfigEntry(configuration, GEOFENCE_UPDATE_TIMEMethod, Long.class));
        settings.put("BEACON_TTL", new ConfigEntry(configuration, BEACON_TTLMethod, Long.class));
        settings.put("FENCE_TTL", new ConfigEntry(configuration, FENCE_TTLMethod, Long.class));
        settings.put("TAG_TTL", new ConfigEntry(configuration, TAG_TTLMethod, Long.class));
        settings.put("MONITOR_REGION_TIME", new ConfigEntry(configuration, MONITOR_REGION_TIMEMethod, Long.class));
        settings.put("TRACKING_UPDATE_SECONDS", new ConfigEntry(configuration, TRACKING_UPDATE_SECONDSMethod, Long.class));
        settings.put("TRACKING_UPDATE_BURST_TIME", new ConfigEntry(configuration, TRACKING_UPDATE_BURST_TIMEMethod, Long.class));
        settings.put("LOCATION_PERMISSION_REQUEST_INTERVAL", new ConfigEntry(configuration, LOCATION_PERMISSION_REQUEST_INTERVALMethod, Long.class));
        settings.put("MAX_BEACON_AREA_SCAN_COUNT", new ConfigEntry(configuration, MAX_BEACON_AREA_SCAN_COUNTMethod, Long.class));
        settings.put("MAX_WIFI_AREA_SCAN_COUNT", new ConfigEntry(configuration, MAX_WIFI_AREA_SCAN_COUNTMethod, Long.class));
        settings.put("AREA_SCAN_BATTERY_THRESHOLD", new ConfigEntry(configuration, AREA_SCAN_BATTERY_THRESHOLDMethod, Long.class));
        settings.put("RANGE_IN_ENTER_THRESHOLD", new ConfigEntry(configuration, RANGE_IN_ENTER_THRESHOLDMethod, Long.class));
        settings.put("RANGE_INSIDE_EXIT_THRESHOLD", new ConfigEntry(configuration, RANGE_INSIDE_EXIT_THRESHOLDMethod, Long.class));

        settings.put("RANGE_MAX_AGE", new ConfigEntry(configuration, RANGE_MAX_AGEMethod, Long.class));
        settings.put("FUSED_LOCATION_INTERVAL_MS", new ConfigEntry(configuration, FUSED_LOCATION_INTERVAL_MSMethod, Long.class));
        settings.put("FUSED_LOCATION_FASTEST_INTERVAL_MS", new ConfigEntry(configuration, FUSED_LOCATION_FASTEST_INTERVAL_MSMethod, Long.class));
        settings.put("FUSED_NON_RANGING_LOCATION_INTERVAL_MS", new ConfigEntry(configuration, FUSED_NON_RANGING_LOCATION_INTERVAL_MSMethod, Long.class));
        settings.put("FUSED_NON_RANGING_LOCATION_FASTEST_INTERVAL_MS", new ConfigEntry(configuration, FUSED_NON_RANGING_LOCATION_FASTEST_INTERVAL_MSMethod, Long.class));

        settings.put("DEBUG_LEVEL", new ConfigEntry(configuration, DEBUG_LEVELMethod, Long.class));
        settings.put("DORMANCY_PERIOD_MINUTES", new ConfigEntry(configuration, DORMANCY_PERIOD_MINUTESMethod, Long.class));
        settings.put("DORMANCY_PERIOD_RETRY_MINUTES", new ConfigEntry(configuration, DORMANCY_PERIOD_RETRY_MINUTESMethod, Long.class));

        // Double entries; a whole number such as "5" is accepted here and becomes 5.0.
        settings.put("RANGE_HYSTERESIS_FACTOR", new ConfigEntry(configuration, RANGE_HYSTERESIS_FACTORMethod, Double.class));
        settings.put("RANGE_ACCURACY_FACTOR", new ConfigEntry(configuration, RANGE_ACCURACY_FACTORMethod, Double.class));
        settings.put("MAXIMUM_RANGING_RADIUS", new ConfigEntry(configuration, MAXIMUM_RANGING_RADIUSMethod, Double.class));
        settings.put("MINIMUM_RANGING_RADIUS", new ConfigEntry(configuration, MINIMUM_RANGING_RADIUSMethod, Double.class));

        // The only entry whose target is not the stored configuration object, so applying this
        // name changes BeaconScanConfiguration and leaves ProximityConfiguration untouched.
        settings.put("ENABLE_BEACON_SCAN_FILTERING", new ConfigEntry(BeaconScanConfiguration.getInstance(), ENABLE_BEACON_SCAN_FILTERINGMethod, Boolean.class));

    }

    /**
     * Same lookup as readBoolean for String fields; a field holding null is stored as a null map
     * value, which applyConfiguration later passes to the String setter unchanged.
     */
    private void readString(HashMap<String, String> globalData, Class configClass, String field) {

        try {
            // The cast accepts a null field value, so a declared but unset field still produces an
            // entry, unlike a missing field.
            String string = (String) configClass.getField(field).get(configClass);

            // The real value goes into the map before masking, so only the log line is shortened,
            // never the returned data.
            globalData.put(field, string);

            if (ProximityConfiguration.debugLog) {
                // Mask api key, secret and passphrase in the log
                if (field.equalsIgnoreCase("API_KEY")||field.equalsIgnoreCase("API_SECRET")||field.equalsIgnoreCase("PAYLOAD_PASSPHRASE"))
                    // Keep only the last 3 characters
                    if (string != null && string.length()>3) {
                        // Example: a secret "k9x2ab" logs as "...2ab"; the variable is reused,
                        // which is safe only because it was already stored above.
                        string = "..."+string.substring(string.length()-3);
                    } else {
                        string = "short code.";
                    }
                Log.i("ProximitySDK", "ConfigurationHandler: get ProximityConfiguration Class value " + field + " to " + string);
            }
        } catch (java.lang.NoSuchFieldException e) {


            // Missing fields are skipped quietly unless debug level is 2 or more, because a
            // configuration class may declare only some of the names.
            if (ProximityConfiguration.debugLog && ProximityConfiguration.debugLevel >= 2L) {
                // Some legacy versions of proximity configuration will not have all of the fields
                Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration Class value " + field);
            }

        } catch (java.lang.IllegalAccessException e) {
            if (ProximityConfiguration.debugLog) {
                Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration illegal access.");
            }
        }


    }

    /**
     * Field.get boxes a primitive long to Long, so this cast works for both long and Long fields
     * declared in the configuration class.
     */
    private void readLong(HashMap<String, String> globalData, Class configClass, String field) {

        try {
            Long longValue = (Long) configClass.getField(field).get(configClass);

            // A null Long field becomes the text "null" here, which applyString's Long branch
            // later rejects as not a number, leaving the setting unchanged.
            globalData.put(field, String.valueOf(longValue));

            if (ProximityConfiguration.debugLog) {
                Log.i("ProximitySDK", "ConfigurationHandler: get ProximityConfiguration Class value " + field + " to " + longValue);
            }

        } catch (java.lang.NoSuchFieldException e) {

            if (ProximityConfiguration.debugLog && ProximityConfiguration.debugLevel >= 2L) {
                // Some legacy versions of proximity configuration will not have all of the fields
                Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration Class value " + field);
            }

        } catch (java.lang.IllegalAccessException e) {
            if (ProximityConfiguration.debugLog) {
                Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration illegal access.");
            }
        }


    }

    /**
     * Works like readLong; a primitive double field is boxed to Double by Field.get, and a value
     * such as 2.5 is stored as "2.5".
     */
    private void readDouble(HashMap<String, String> globalData, Class configClass, String field) {

        try {
            Double doubleValue = (Double) configClass.getField(field).get(configClass);

            // String.valueOf on a Double gives Java's standard decimal form, which
            // Double.parseDouble in applyString reads back to the same value.
            globalData.put(field, String.valueOf(doubleValue));

            if (ProximityConfiguration.debugLog) {
                Log.i("ProximitySDK", "ConfigurationHandler: get ProximityConfiguration Class value " + field + " to " + doubleValue);
            }


        } catch (java.lang.NoSuchFieldException e) {

            if (ProximityConfiguration.debugLog && ProximityConfiguration.debugLevel >= 2L) {
                // Some legacy versions of proximity configuration will not have all of the fields
                Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration Class value " + field);
            }

        } catch (java.lang.IllegalAccessException e) {
            if (ProximityConfiguration.debugLog) {
                Log.i("ProximitySDK", "ConfigurationHandler: No ProximityConfiguration illegal access.");
            }
        }




    }

    /**
     *
     * @param className String name of proximity configuration class
     * @return map of setting name to value, or null if the class is not found
     */
    public HashMap<String, String> readConfiguration(String className) {

            // A fresh map per call; names whose fields are missing or inaccessible are simply
            // absent from it rather than stored with a default.
            HashMap<String, String> globalData = new HashMap<>();

            Class<?> proximityConfigurationClass;

            // This line is logged without checking debugLog, so every call leaves a trace naming
            // the class.
            Log.i("ProximitySDK", "ConfigurationHandler: Reading Proximity Configuration class " + className);

            try {
                proximityConfigurationClass = loadClass(className);
            } catch (java.lang.ClassNotFoundException e) {
                if (ProximityConfiguration.debugLog && ProximityConfiguration.debugLevel >= 2L) {
                    Log.e("ProximitySDK", "ConfigurationHandler:getConfigurationFromProximityConfiguration: No ProximityConfiguration Class found.");
                }
                // Returning null lets callers tell a class that cannot be found apart from a class
                // with none of the fields, which gives an empty map.
                return null;
            }

            // Debug and testing
            readBoolean(globalData,proximityConfigurationClass, "DEBUG_LOG");
            // Reading order does not matter here, since each read writes a separate key; order
            // only matters later, when values are applied.
            readBoolean(globalData,proximityConfigurationClass, "DEBUG_WAIT");
            readBoolean(globalData,proximityConfigurationClass, "DEBUG_WEB_VIEW");

            // Proximity Behavior
            readBoolean(globalData,proximityConfigurationClass, "SERVICE_AUTO_START");
            readBoolean(globalData,proximityConfigurationClass, "PAYLOAD_ENCRYPTED");
            // Read from the same configuration class as the others, but when applied its entry
            // targets BeaconScanConfiguration.
            readBoolean(globalData,proximityConfigurationClass, "ENABLE_BEACON_SCAN_FILTERING");
            readBoolean(globalData,proximityConfigurationClass, "PROMPT_FOR_LOCATION_PERMISSION");
            readBoolean(globalData,proximityConfigurationClass, "ENABLE_GEOFENCE_RANGING");
            readBoolean(globalData,proximityConfigurationClass, "AREA_SCAN_TRANSMISSION_WIFI_ONLY");
            readBoolean(globalData,proximityConfigurationClass, "DORMANT");
            readBoolean(globalData,proximityConfigurationClass, "TRACKING_TRACK_APP_START");

            readString(globalData,proximityConfigurationClass, "NOTIFICATION_HANDLER_SERVICE");
            readString(globalData,proximityConfigurationClass, "CUSTOM_ACTION_ACTIVITY");
            readString(globalData,proximityConfigurationClass, "LOCATION_PERMISSION_ACTIVITY");

            // Read as a plain string; masking affects only the debug log line, and the full
            // passphrase is stored in the map.
            readString(globalData,proximityConfigurationClass, "PAYLOAD_PASSPHRASE");
            readString(globalData,proximityConfigurationClass, "FUSED_LOCATION_PRIORITY_STRING");
            readString(globalData,proximityConfigurationClass, "FUSED_NON_RANGING_LOCATION_PRIORITY_STRING");
            readString(globalData,proximityConfigurationClass, "PACKAGE_NAME");

            // Default Proximity Servers connections
            readString(globalData,proximityConfigurationClass, "API_KEY");
            readString(globalData,proximityConfigurationClass, "API_SECRET");
            readString(globalData,proximityConfigurationClass, "APPLICATION_ID");
            readString(globalData,proximityConfigurationClass, "HTTPS_SERVER");
            readString(globalData,proximityConfigurationClass, "API_SERVER");
            readString(globalData,proximityConfigurationClass, "AUTH_SCOPE");

            // Other servers connections
            readString(globalData,proximityConfigurationClass, "NFC_DOMAIN");
            readString(globalData,proximityConfigurationClass, "WEBACTION_BASE_URL");
            readString(globalData,proximityConfigurationClass, "PROXIMITY_URI");
            readString(globalData,proximityConfigurationClass, "PROXIMITY_NOTIFICATION_ICON_NAME");

            // Each readLong call stores the decimal text of the field, e.g. a field holding 300
            // becomes "300", ready for applyString to parse back.
            readLong(globalData,proximityConfigurationClass, "GEOFENCE_RETRY_TIME");
            readLong(globalData,proximityConfigurationClass, "BEACON_SCAN_INTERVAL");
            readLong(globalData,proximityConfigurationClass, "BEACON_SCAN_DURATION");
            readLong(globalData,proximityConfigurationClass, "BEACON_REMOVE_COUNT");
            readLong(globalData,proximityConfigurationClass, "MAX_GEOFENCE_COUNT");
            readLong(globalData,proximityConfigurationClass, "APPLICATION_DATA_UPDATE_MINUTES");
            readLong(globalData,proximityConfigurationClass, "APPLICATION_DATA_RETRY_MINUTES");
            readLong(globalData,proximityConfigurationClass, "GEOFENCE_EXIT_TIME");
            readLong(globalData,proximityConfigurationClass, "MONITOR_REGION_TIME");
            readLong(globalData,proximityConfigurationClass, "TRACKING_UPDATE_SECONDS");
            readLong(globalData,proximityConfigurationClass, "TRACKING_UPDATE_BURST_TIME");
            readLong(globalData,proximityConfigurationClass, "LOCATION_PERMISSION_REQUEST_INTERVAL");

            readLong(globalData,proximityConfigurationClass, "MAX_BEACON_AREA_SCAN_COUNT");
            readLong(globalData,proximityConfigurationClass, "MAX_WIFI_AREA_SCAN_COUNT");
            readLong(globalData,proximityConfigurationClass, "AREA_SCAN_BATTERY_THRESHOLD");
            readLong(globalData,proximityConfigurationClass, "WIFI_ENTER_MIN_RSSI");
            readLong(globalData,proximityConfigurationClass, "WIFI_EXIT_MIN_RSSI");

            readLong(globalData,proximityConfigurationClass, "WIFI_MAX_RSSI");
            readLong(globalData,proximityConfigurationClass, "RANGE_IN_ENTER_THRESHOLD");
            readLong(globalData,proximityConfigurationClass, "RANGE_INSIDE_EXIT_THRESHOLD");
            readLong(globalData,proximityConfigurationClass, "RANGE_MAX_AGE");
            readLong(globalData,proximityConfigurationClass, "FUSED_LOCATION_INTERVAL_MS");
            readLong(globalData,proximityConfigurationClass, "FUSED_LOCATION_FASTEST_INTERVAL_MS");
            readLong(globalData,proximityConfigurationClass, "FUSED_NON_RANGING_LOCATION_INTERVAL_MS");
            readLong(globalData,proximityConfigurationClass, "FUSED_NON_RANGING_LOCATION_FASTEST_INTERVAL_MS");

            // Read with the other Long values; applyConfiguration still applies it second, right
            // after DEBUG_LOG, whatever order the map holds.
            readLong(globalData,proximityConfigurationClass, "DEBUG_LEVEL");
            readLong(globalData,proximityConfigurationClass, "DORMANCY_PERIOD_MINUTES");
            readLong(globalData,proximityConfigurationClass, "DORMANCY_PERIOD_RETRY_MINUTES");

            readLong(globalData,proximityConfigurationClass, "WIFI_UPDATE_TIME");
            readLong(globalData,proximityConfigurationClass, "WIFI_TTL");
            readLong(globalData,proximityConfigurationClass, "GEOFENCE_UPDATE_TIME");
            readLong(globalData,proximityConfigurationClass, "BEACON_TTL");
            readLong(globalData,proximityConfigurationClass, "FENCE_TTL");
            readLong(globalData,proximityConfigurationClass, "TAG_TTL");

            // Double fields read last; their text form, such as "0.5", is parsed back by the
            // Double branch of applyString.
            readDouble(globalData,proximityConfigurationClass, "RANGE_HYSTERESIS_FACTOR");
            readDouble(globalData,proximityConfigurationClass, "RANGE_ACCURACY_FACTOR");
            readDouble(globalData,proximityConfigurationClass, "MAXIMUM_RANGING_RADIUS");
            readDouble(globalData,proximityConfigurationClass, "MINIMUM_RANGING_RADIUS");

            // Keys match the names registered in registerSettings, so this map can be passed
            // directly to applyConfiguration.
            return globalData;
    }

        /**
     *
     * @param configuration configuration hashmap setting name to value, cannot be null
     */
    protected void applyConfiguration(HashMap<String, String> configuration){

        // Set the debug log flag first so the following settings are logged accordingly
        if(configuration.get("DEBUG_LOG")!=null) {
            // The parsed value goes to whatever setter is registered under "DEBUG_LOG"; later
            // gated log calls read ProximityConfiguration.debugLog at call time.
            applyString("DEBUG_LOG", configuration.get("DEBUG_LOG"));
        }

        // Set debug level after debug log, in case log is turned off
        if(configuration.get("DEBUG_LEVEL")!=null) {
            // The loop below applies both of these names again with the same text, so their
            // setters run twice in one call.
            applyString("DEBUG_LEVEL", configuration.get("DEBUG_LEVEL"));
        }

        // HashMap iteration order is not defined, so apart from the two names applied first, the
        // order in which setters run is not fixed; names with no entry are skipped inside
        // applyString.
        for (Map.Entry<String, String> entry : configuration.entrySet()) {
            applyString(entry.getKey(), entry.getValue());
        }
        
    }

    /**
     * Each row of appData is a map that may hold "app_id", "platform" and "key"; returns true if
     * any row that matches this application and platform names a fused-location setting.
     */
    protected boolean hasFusedLocationSettings(ArrayList<HashMap<String, String>> appData) {

        // If app_id is not specified or matches this application, and the platform is not specified
        // or is android, look for one of the fused location key names.
        final Set<String> platformKeys = new HashSet<String>() {
            {
                add("FUSED_LOCATION_INTERVAL_MS");
                add("FUSED_LOCATION_FASTEST_INTERVAL_MS");
                add("FUSED_LOCATION_PRIORITY_STRING");
                add("FUSED_NON_RANGING_LOCATION_INTERVAL_MS");
                add("FUSED_NON_RANGING_LOCATION_FASTEST_INTERVAL_MS");
                add("FUSED_NON_RANGING_LOCATION_PRIORITY_STRING");
            }
        };

        // Stays false for an empty list, or when no row passes all three checks below.
        boolean hasFusedLocationSetting = false;

        for (HashMap<String, String> data: appData) {

            // A missing "app_id" is read as null and treated as applying to every application.
            String appId = data.get("app_id");
            String platform = data.get("platform");


            // Compared with the static ProximityConfiguration.applicationId; example: a row with
            // app_id "other" is skipped unless that is the current application id.
            if (appId == null || appId.equals(ProximityConfiguration.applicationId)) {
                // Only looking for a sub set of settings used for fused location
                if (platform == null || platform.toLowerCase(Locale.US).equals("android")) {

                    // This is for this application and this platform
                    // does this key match FUSED_*
                    if (platformKeys.contains(data.get("key"))) {
                        // found one for this app
                        hasFusedLocationSetting = true;
                        // The first match settles the answer, so later rows are not examined.
                        break;
                    }
                }
            }

        }

        // Example: one row {platform: "Android", key: "FUSED_LOCATION_INTERVAL_MS"} with no app_id
        // gives true, because the platform is lowercased before comparison.
        return hasFusedLocationSetting;

    }

    /**
     * Same row filter as hasFusedLocationSettings, but it checks keys against the dormancy name
     * set and is public rather than protected.
     */
    public boolean hasDormancySettings(ArrayList<HashMap<String, String>> appData) {

        // If app_id is not specified or matches this application, and the platform is not specified
        // or is android, look for one of the dormancy key names.
        final Set<String> dormancyKeys = new HashSet<String>() {
            {
                // Row keys are compared exactly against these three strings; a row key must equal
                // one of them to count.
                add("DORMANT_STATE");
                add("DORMANCY_PERIOD_MINUTES");
                add("DORMANCY_RETRY_MINUTES");
            }
        };

        // False for an empty list or when no row passes the application, platform and key checks.
        boolean appDormancySetting = false;

        for (HashMap<String, String> data: appData) {

            String appId = data.get("app_id");
            String platform = data.get("platform");


            // A row with no app_id applies to any application; otherwise it must equal
            // ProximityConfiguration.applicationId exactly.
            if (appId == null || appId.equals(ProximityConfiguration.applicationId)) {
                // Only looking for a sub set of settings used for dormancy
                if (platform == null || platform.toLowerCase(Locale.US).equals("android")) {

                    // This is for this application and this platform
                    // does this key match a dormancy key
                    if (dormancyKeys.contains(data.get("key"))) {
                        // found one for this app
                        appDormancySetting = true;
                        // Stops at the first matching row, since one is enough to return true.
                        break;
                    }
                }
            }

        }

        // Example: a row {app_id: null, platform: null, key: "DORMANCY_PERIOD_MINUTES"} makes this
        // true; with platform "ios" the same row is ignored.
        return appDormancySetting;

    }

}
