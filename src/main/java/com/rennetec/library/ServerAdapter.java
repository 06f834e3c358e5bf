/*
 * Sends device and app tracking records to the proximity manager server and fetches or refreshes
 * the fences, Wi-Fi networks, beacons, tags, actions and application settings it serves. Each
 * tracking method starts from buildBaseRecord, which fills a JSONObject with device, app, location
 * and current fence, beacon and Wi-Fi state, then adds its own fields and passes the record to
 * sendRecord, which only enqueues it; postTrackingRecords later posts a batch as one form field.
 * Fetch and refresh methods build a parameter map, open a connection through the
 * createAuth*Connection helpers, send the parameters through buildQuery in the URL or the body,
 * and parse the JSON reply into the model objects, with parseEvents building their event lists.
 * Each method that uses an authenticated connection sets the persisted sack flag on a 2xx reply,
 * and postTrackingRecords reads that flag to decide how to treat a 401.
 */
package com.rennetec.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerAdapter {
    /**
     * In-memory copy of the value stored under "swsack" through ObjectPersister. It starts false,
     * is loaded in the constructor and is changed only through setSackFlag, so a device that has
     * never had a 2xx reply from an authenticated request reads false.
     */
    private boolean sackEnabled = false;

    /**
     * Shared configuration singleton; in this class it only supplies getMaxFences for the fence
     * query.
     */
    protected ProximityConfig sdkConfig;
    private Context context;
    /**
     * Read once at construction and sent as device_id or deviceid in records and requests, so
     * every call on this instance reports the same id.
     */
    private String deviceId;

    public ServerAdapter(Context context) {
        this.context = context;
        deviceId = InstallId.getId(context);
        sdkConfig = ProximityConfig.getInstance();

        // Any exception while reading, including a ClassCastException when the stored object is
        // not a String, leaves the flag false. Boolean.parseBoolean returns true only for "true"
        // in any case, so a null or any other text also gives false.
        try {
            String value = (String) new ObjectPersister(context).readObject("swsack");
            sackEnabled = Boolean.parseBoolean(value);
        } catch (Exception e) {
            sackEnabled = false;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Writes to storage only when the value changes, so the setSackFlag(true) made after every 2xx
     * reply costs at most one write. If the write throws, the in-memory flag becomes false
     * whatever value was passed, and the stored value stays as it was.
     */
    public void setSackFlag(boolean passedSackFlag) {
        if (sackEnabled != passedSackFlag) {
            sackEnabled = passedSackFlag;

            try {
                // Stored as text because the constructor reads it back with a String cast and
                // parses it with Boolean.parseBoolean.
                String value = sackEnabled ? "true" : "false";
                new ObjectPersister(context).writeObject("swsack", value);
            } catch (Exception e) {
                sackEnabled = false;
            }
        }
    }

    public boolean isSackEnabled() {
        return sackEnabled;
    }

    /**
     * Returns true only when an active network exists, is connected or connecting, and is of
     * TYPE_WIFI. With no active network, as in airplane mode, getActiveNetworkInfo returns null
     * and the result is false.
     */
    private boolean isWifiActive (ConnectivityManager cm) {
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isWiFi = false;
        if (activeNetwork != null) {
            if (activeNetwork.isConnectedOrConnecting()) {
                isWiFi = (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
            }
        }

        return isWiFi;
    }

    /**
     * Builds form-urlencoded text: each key and value is URL-encoded as UTF-8 and the pairs are
     * joined with "&". Pairs follow HashMap iteration order, not insertion order. A null value
     * gives "key=", and a null or empty key writes nothing for that entry even though its
     * separator may already have been added. Example: {"lat":"1.5","number":"10"} gives
     * "lat=1.5&number=10" or "number=10&lat=1.5".
     */
    protected String buildQuery(HashMap<String, String> arguments) throws UnsupportedEncodingException {
        boolean first = true;
        StringBuilder sbParams = new StringBuilder();

        // A raw Iterator is used so that it.remove() can drop the entry just visited without a
        // ConcurrentModificationException.
        Iterator it = arguments.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();

            // The separator goes before every entry except the first one visited, so no "&" is
            // left at the end.
            if (!first)
                sbParams.append("&");

            first = false;

            if (pair.getKey() != null && pair.getKey().toString().length() > 0)  {
                // URLEncoder turns spaces into "+" and reserved characters into %XX; for example
                // "a b&c" becomes "a+b%26c".
                sbParams.append(URLEncoder.encode(pair.getKey()
                        .toString(), "UTF-8"));
                sbParams.append("=");
                if (pair.getValue() != null) {
                    sbParams.append(URLEncoder.encode(pair.getValue().toString(),
                            "UTF-8"));
                }
            }

            it.remove(); // the map is emptied while it is encoded
        }
        return sbParams.toString();
    }

    /**
     * Maps a TriggerType to the label shown in transition broadcasts; notifyTransition is its only
     * caller. Any constant not listed falls to "Unknown Trigger", so a new trigger type still
     * produces a label.
     */
    private String triggerName(TriggerType type) {
        String result;

        switch (type) {
            case swWifiExit:
                result = "WiFi Exit";
                break;
            case swWifiEnter:
                result = "WiFi Enter";
                break;
            case swWifiDwell:
                result = "WiFi Dwell";
                break;
            case swWifiConnect:
                result = "WiFi Connect";
                break;
            case swWifiDisconnect:
                result = "WiFi Disconnect";
                break;
            case swBleExit:
                result = "BLE Exit";
                break;
            case swBleEnter:
                result = "BLE Enter";
                break;
            case swBleDwell:
                result = "BLE Dwell";
                break;
            case swBleHover:
                result = "BLE Hover";
                break;
            case swQRScan:
                result = "QR Scan";
                break;
            case swGeoFenceEnter:
                result = "Geo Enter";
                break;
            case swGeoFenceDwell:
                result = "Geo Dwell";
                break;
            case swGeoFenceExit:
                result = "Geo Exit";
                break;
            case swNfcTap:
                result = "NFC Tap";
                break;
            default:
                result = "Unknown Trigger";
        }

        return result;
    }
    
    /**
     * Converts a JSON value to a Boolean. A Boolean is returned as it is. The strings "true" and
     * "1" give true and "false" and "0" give false, ignoring case. Anything else, including a JSON
     * number 1 (which arrives as an Integer), "yes" or null, returns defaultValue. Example: "TRUE"
     * gives true, 1 gives the default.
     */
    private Boolean toBoolean(Object value, boolean defaultValue) {
    	Boolean result = defaultValue;
    	
    	if (value instanceof Boolean) {
    		result = (Boolean)value;
    	} else if (value instanceof String) {
    		String stringValue = (String)value;
    		if ("true".equalsIgnoreCase(stringValue)) {
    			result = true;
    		} else if ("1".equalsIgnoreCase(stringValue)) {
    			result = true;
    		} else  if ("false".equalsIgnoreCase(stringValue)) {
    			result = false;
    		} else  if ("0".equalsIgnoreCase(stringValue)) {
    			result = false;
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Returns "1" when the GPS provider is enabled and "0" otherwise; the text form is put
     * straight into the app-start record as "gps".
     */
    private String gpsState(LocationManager locationManager) {
        String result = "0";
        
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        	result = "1";
        }
        
        return result;
    }
    
    /**
     * Returns the NetworkInfo of the first network reported by getAllNetworks whose type is
     * TYPE_MOBILE, or null when there is none or every lookup returns null. getAllNetworks needs
     * API 21, which is why wideAreaState calls this only from LOLLIPOP up.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private NetworkInfo findMobileNetworkInfo(ConnectivityManager connectivityManager) {
        NetworkInfo result = null;
        List<Network> networkList = Arrays.asList(connectivityManager.getAllNetworks());
        for (Network network : networkList) {
            NetworkInfo info = connectivityManager.getNetworkInfo(network);
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    result = info;
                    break;
                }
            }
        }
        
        return result;
    }

    /**
     * Encodes the mobile data state as text: "2" for connecting or connected, "1" for
     * disconnecting or disconnected, and "0" for unknown, suspended, no mobile network, or a
     * platform below JELLY_BEAN_MR2.
     */
    private String wideAreaState(ConnectivityManager connectivityManager) {
        String result = "0";
        NetworkInfo mobileNetworkInfo;
        
        // From API 18 up to 20 the per-type lookup getNetworkInfo(TYPE_MOBILE) is used; from 21
        // the list of all networks is searched instead. Below 18 the method returns "0" without
        // checking anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mobileNetworkInfo = findMobileNetworkInfo(connectivityManager);
        } else {
        	return result;
        }
        
        // check if both mobile network and data are enabled
        if (mobileNetworkInfo != null && mobileNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // A state not listed in this switch leaves the result at "0".
            switch (mobileNetworkInfo.getState())
            {
                case CONNECTING:
                case CONNECTED:
                    result = "2";
                    break;
                case DISCONNECTING:
                case DISCONNECTED:
                	result = "1";
                    break;
                case UNKNOWN:
                case SUSPENDED:
                	result = "0";
                    break;
            }
        }
        
        return result;
    }

    /**
     * Three-level Wi-Fi state: "0" when the Wi-Fi radio is off, "1" when it is on but the active
     * network is not Wi-Fi, and "2" when the active network is Wi-Fi and connected or connecting.
     */
    private String wifiState(WifiManager wifiManager, ConnectivityManager connectivityManager) {
        String result = "0";
        
        if (!wifiManager.isWifiEnabled()) {
        	return result;
        }
        
        // are we connected?
        result = isWifiActive(connectivityManager) ? "2" : "1";
        
        return result;
    }

    /**
     * Rebuilds the target's events of one type from a server array. removeEvent runs first, so an
     * empty array clears that type. Elements without an "id", or with a negative id, are skipped.
     * Missing fields default to description "", offer_interval 0, weighting 1 and title "". An
     * Event is attached to the target only inside parseActionEvent, so an element without an
     * action that has both "type" and "values" is parsed but not added. A JSONException from any
     * element stops the loop and reaches the caller.
     */
    private void parseEvents(JSONArray eventList, ProximityTarget target, FenceEventType eventType) throws JSONException {
        target.removeEvent(eventType);

        for (int index = 0, size = eventList.length(); index < size; index++) {
            JSONObject eventObject = eventList.getJSONObject(index);

            // -1 marks a missing id; the check below then skips the element.
            int id = -1;
            if (eventObject.has("id")) {
                id = Integer.valueOf(eventObject.getInt("id"));
            }

            if (id >= 0) {

                Event event = new Event(id);

                String title = eventObject.has("description") ? eventObject.getString("description") : "";
                event.setDescription(title);

                Integer offerInterval = eventObject.has("offer_interval") ? eventObject.getInt("offer_interval") : 0;
                event.setOfferInterval(offerInterval);

                Integer info = eventObject.has("weighting") ? eventObject.getInt("weighting") : 1;
                event.setWeighting(info);

                String type = eventObject.has("title") ? eventObject.getString("title") : "";
                event.setTitle(type);

                // Each optional section is read only when present. The order matters only for
                // addVariables, which must run last because it deletes the known keys from
                // eventObject.
                if (eventObject.has("conditions")) {
                    addConditions(eventObject, event);
                }

                if (eventObject.has("notification")) {
                    addNotification(eventObject, event);
                }

                if (eventObject.has("action")) {
                    // This call is what attaches the event to the target under eventType.
                    parseActionEvent(eventObject, event, target, eventType);
                }

                if (eventObject.has("schedule")) {
                    addSchedule(eventObject, event);
                }

                if (eventObject.has("delay")) {
                    addDelay(eventObject, event);
                }

                if (eventObject.has("remove_on_exit")) {
                    // getOptBoolean accepts a JSON boolean or the strings "true", "1", "false" and
                    // "0"; a JSON number here keeps the default false.
                    boolean removeOnExit = getOptBoolean(eventObject, "remove_on_exit", false);
                    event.setRemoveOnExit(removeOnExit);
                }

                // Runs after all other readers because it removes their keys from eventObject and
                // turns whatever is left into event variables.
                addVariables(eventObject, event);
            }
        }
    }

    /**
     * All delay settings depend on "minutes": when it is absent, the schedule and both flags are
     * ignored even if present. getLong throws when "minutes" is not numeric, and that
     * JSONException ends parseEvents for the whole array.
     */
    private void addDelay(JSONObject eventObj, Event event) throws JSONException {
        JSONObject delayObj = eventObj.getJSONObject("delay");

        if (delayObj.has("minutes")) {
            long minutes = delayObj.getLong("minutes");
            event.setDelayMinutes(minutes);

            // The delay schedule is kept as the raw text from the server; it is not parsed into a
            // Schedule as the event's own "schedule" array is.
            if (delayObj.has("schedule")) {
                String schedule = delayObj.getString("schedule");
                if (schedule != null) {
                    event.setDelaySchedule(schedule);
                }
            }

            if (delayObj.has("drop_if_not_in_schedule")) {
                boolean value = getOptBoolean(delayObj, "drop_if_not_in_schedule", false);
                event.setDropIfNotInScheduleFlag(value);
            }

            if (delayObj.has("delay_once_background")) {
                boolean value = getOptBoolean(delayObj, "delay_once_background", false);
                event.setDelayOnceBackground(value);
            }
        }
    }

    /**
     * Writes the position into a record as text. A null location is replaced by getLastLocation.
     * Numbers are written with toString, so latitude 51.5 becomes "51.5". Accuracy is always
     * present ("0" when the fix has none), while bearing, velocity (taken from speed) and altitude
     * appear only when the fix has them. With no location at all, latitude, longitude and accuracy
     * are each "0".
     */
    private void putLocation(JSONObject record, Location location) throws JSONException {
        if (location == null) {
            location = getLastLocation();
        }

        if (location != null) {
            Double lat = location.getLatitude();
            Double lng = location.getLongitude();
            // Start value for the boxed accuracy; it is replaced only when the fix has an
            // accuracy.
            Float acc = 0f;

            record.put("latitude", lat.toString());
            record.put("longitude", lng.toString());

            if (location.hasAccuracy()) {
                acc = location.getAccuracy();
                record.put("accuracy", acc.toString());
            } else {
                record.put("accuracy", "0");
            }

            if (location.hasBearing()) {
                Float bearing = location.getBearing();
                record.put("bearing", bearing.toString());
            }

            if (location.hasSpeed()) {
                Float speed = location.getSpeed();
                record.put("velocity", speed.toString());
            }

            if (location.hasAltitude()) {
                Double altitude = location.getAltitude();
                record.put("altitude", altitude.toString());
            }

        } else {
            // no location available, send zeros
            record.put("latitude", "0");
            record.put("longitude", "0");
            record.put("accuracy", "0");
        }
    }

    /**
     * Turns every top-level key of the event object that is not a known field into an event
     * variable. The known keys are removed from the caller's JSONObject first, which changes it.
     * Only String values are kept: a number or nested object fails the cast, is logged and is
     * skipped. Example: {"id":3,"coupon":"X1","count":2} gives the variables {"coupon":"X1"}.
     */
    private void addVariables(JSONObject eventObj, Event event) {
        eventObj.remove("id");
        eventObj.remove("title");
        eventObj.remove("description");
        eventObj.remove("offer_interval");
        eventObj.remove("weighting");
        eventObj.remove("conditions");
        eventObj.remove("notification");
        eventObj.remove("action");
        eventObj.remove("schedule");
        eventObj.remove("delay");
        eventObj.remove("remove_on_exit");

        HashMap<String, String> params = new HashMap();

        // keys() is taken after the removals above, so only the leftover keys are visited.
        Iterator<String> itr =  eventObj.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            try {
                String value = (String) eventObj.get(key);
                params.put(key, value);
            } catch (Exception e) {
                Log.e("ProximitySDK", "addVariables: error adding property " + e.getMessage());
            }
        }

        event.setVariables(params);
    }

    /**
     * Builds an Action from an integer "type" and a list of name/value pairs, skipping entries
     * that lack either one. The event is given the action and added to the target only when both
     * "type" and "values" are present. "values" is read again from its text form, so it is
     * accepted either as a JSON array or as a string holding array JSON.
     */
    private void parseActionEvent(JSONObject eventObject, Event event, ProximityTarget target, FenceEventType eventType) throws JSONException {
        JSONObject actionObj = eventObject.getJSONObject("action");

        if (actionObj.has("type")) {
            Action action = new Action(actionObj.getInt("type"));

            if (actionObj.has("values")) {
                JSONArray array = new JSONArray(actionObj.get("values").toString());

                for (int index = 0, size = array.length(); index < size; index++) {
                    JSONObject actionValue = array.getJSONObject(index);

                    if (actionValue.has("name") && actionValue.has("value")) {
                        action.addNameValue(actionValue.getString("name"), actionValue.getString("value"));
                    }
                }

                event.setAction(action);
                target.addEvent(eventType, event);
            }
        }
    }

    /**
     * Hands the whole notification object to NotificationData; getJSONObject throws when
     * "notification" is not an object, and that ends parseEvents.
     */
    private void addNotification(JSONObject eventObj, Event event) throws JSONException {
        JSONObject nObj = eventObj.getJSONObject("notification");

        NotificationData notification = new NotificationData(nObj);

        event.setNotification(notification);
    }

    /**
     * Each element of "conditions" becomes an AttributeCondition. Missing type, operator and
     * required default to -1, weighting to 1, and name and target to "". Only a required value
     * above 0 marks the condition required, so 0, -1 or a missing key give false. Example:
     * {"name":"age","type":2,"operator":1,"target":"30","required":1} gives a required condition
     * with weighting 1.
     */
    private void addConditions(JSONObject eventObj, Event event) throws JSONException {
        // Reading "conditions" through its text form accepts either a JSON array or a string
        // holding array JSON.
        JSONArray conditions = new JSONArray(eventObj.get("conditions").toString());

        for (int index = 0, size = conditions.length(); index < size; index++) {
            JSONObject attributeObj = conditions.getJSONObject(index);

            String title = attributeObj.has("name") ? attributeObj.getString("name") : "";
            int type = attributeObj.has("type") ? attributeObj.getInt("type") : -1;
            int operator = attributeObj.has("operator") ? attributeObj.getInt("operator") : -1;
            String value = attributeObj.has("target") ? attributeObj.getString("target") : "";
            int required = attributeObj.has("required") ? attributeObj.getInt("required") : -1;
            int weighting = attributeObj.has("weighting") ? attributeObj.getInt("weighting") : 1;

            boolean isRequired = required > 0;

            AttributeCondition condition = new AttributeCondition(title, type, operator, value, weighting, isRequired);
            event.addCondition(condition);
        }
    }

    /**
     * Reads a flag that may be a boolean or text. A missing key makes get throw; the JSONException
     * is logged only in debug mode and the default is returned. Any present value goes through
     * toBoolean, which also falls back to the default for values it does not recognize.
     */
    private boolean getOptBoolean(JSONObject dataObj, String name, boolean defaultValue) {
        boolean result = defaultValue;
        
        try {
        	Object value = dataObj.get(name);
            result = toBoolean(value, defaultValue);
        } catch (JSONException e) {
            if (ProximityConfig.debug) { Logger.error(context, "ProximitySDK", "SWGetBoolean: faild to get " + name + " " + e.getMessage()); }
        }
        
        return result;
    }    

    /**
     * Reads the whole body as text before parsing; a body that is not a JSON object throws
     * JSONException, which each caller's catch block logs and broadcasts.
     */
    protected JSONObject readJsonResponse(InputStream inputStream) throws IOException, JSONException {
        String json = readStream(inputStream);
        JSONObject obj = new JSONObject(json);
        inputStream.close();
        return obj;
    }
    
    /**
     * Reads the stream line by line and appends "\n" after each line, so the result always ends
     * with a newline when anything was read. Bytes are decoded with the default charset. An
     * IOException partway through is printed and the text read so far is returned. The finally
     * block closes the stream in every case.
     */
    public static String readStream(InputStream is) {
    	BufferedReader buffreader = new BufferedReader(new InputStreamReader(is) );

        StringBuilder builder = new StringBuilder();
        String line;

        try {
            while ((line = buffreader.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { is.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        
        return builder.toString();
    }              
    
	/**
	 * Accepts a host only when it equals ProximityConfig.managerHost exactly, the TLS session is
	 * valid, and the platform's default verifier also accepts it. A connection to any other host
	 * fails verification, which surfaces as an exception in the caller's catch block; getNewAction
	 * also uses this check.
	 */
	private HostnameVerifier createHostnameVerifier() {
		HostnameVerifier hostnameVerifier = new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return hostname.equals(ProximityConfig.managerHost) && session.isValid()
						&& HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			};
			return hostnameVerifier;
		}	    
	   
	/**
	 * Prepares a POST that expects a reply body and carries a request body. Both connect and read
	 * timeouts are 10 seconds. A new TLS SSLContext initialised with nulls uses the default key
	 * managers, trust managers and random source. The connection is not opened here; that happens
	 * when writeBody asks for the output stream.
	 */
	private HttpsURLConnection createAuthPostConnection(UrlFetcher fetcher) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		HttpsURLConnection urlConnection = (HttpsURLConnection)fetcher.openConnection();
    	if (ProximityConfig.debug && ProximityConfig.logLevel >= 2) {Log.d("ProximitySDK", "HttpPost: " + fetcher.getUrlString());}

		urlConnection.setRequestMethod("POST");
		urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
		urlConnection.setConnectTimeout(10000);
		urlConnection.setReadTimeout(10000);

		SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, null);
		urlConnection.setSSLSocketFactory(sc.getSocketFactory());       			
		urlConnection.setHostnameVerifier(createHostnameVerifier());
		urlConnection.setDoInput(true);
		// setDoOutput(true) is required before writeBody can call getOutputStream.
		urlConnection.setDoOutput(true);			
		
		// Basic credentials are "sessionId:authKey" encoded with Base64.NO_WRAP, so the header has
		// no line breaks. Example: sessionId "s" and authKey "k" give "s:k" and the header value
		// "Basic czpr".
		String creds = ProximityConfig.sessionId + ":" + ProximityConfig.authKey;
		String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
		urlConnection.setRequestProperty("Authorization", auth);

        return urlConnection;
	}

	/**
	 * Same setup as the POST helper but without a request body, so callers put their parameters in
	 * the URL.
	 */
	private HttpsURLConnection createAuthGetConnection(UrlFetcher fetcher) throws IOException, KeyManagementException, NoSuchAlgorithmException {
		HttpsURLConnection urlConnection = (HttpsURLConnection)fetcher.openConnection();
    	if (ProximityConfig.debug  && ProximityConfig.logLevel >= 2) {Log.d("ProximitySDK", "HttpGet: " + fetcher.getUrlString());}

		urlConnection.setRequestMethod("GET");
		urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
		urlConnection.setConnectTimeout(10000);
		urlConnection.setReadTimeout(10000);
        
		SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, null);
        urlConnection.setSSLSocketFactory(sc.getSocketFactory());       
        urlConnection.setHostnameVerifier(createHostnameVerifier());

		String creds = ProximityConfig.sessionId + ":" + ProximityConfig.authKey;
		String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
		urlConnection.setRequestProperty("Authorization", auth);
        
		return urlConnection;
	}

	/**
	 * Same GET setup as createAuthGetConnection but without an Authorization header; getNewAction
	 * is its only caller.
	 */
	private HttpsURLConnection createGetConnectionNoAuth(UrlFetcher fetcher) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        HttpsURLConnection urlConnection = (HttpsURLConnection)fetcher.openConnection();
    	if (ProximityConfig.debug  && ProximityConfig.logLevel >= 2) {Log.d("ProximitySDK", "HttpGet: " + fetcher.getUrlString());}

        urlConnection.setRequestMethod("GET");
        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        
		SSLContext sc = SSLContext.getInstance("TLS");
        sc.init(null, null, null);
        urlConnection.setSSLSocketFactory(sc.getSocketFactory());       
        urlConnection.setHostnameVerifier(createHostnameVerifier());
        
		return urlConnection;
	}

	/**
	 * Encodes params with buildQuery, which empties the map, and writes them as a UTF-8 body. It
	 * must run before getResponseCode, because the request body cannot be written once the
	 * response has been read.
	 */
	private void writeBody(HttpsURLConnection urlConnection, HashMap<String, String> params) throws IOException {
		OutputStream os = urlConnection.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        writer.write(buildQuery(params));
        writer.flush();
        writer.close();
        os.close();
	}
   
    /**
     * Unlike "conditions" and "values", "schedule" must already be a JSON array; getJSONArray
     * throws otherwise, and that ends parseEvents.
     */
    private void addSchedule(JSONObject eventObj, Event event) throws JSONException {
        JSONArray obj = eventObj.getJSONArray("schedule");

        Schedule schedule = new Schedule();
        schedule.setSchedule(obj);
        event.setSchedule(schedule);
    }

    /**
     * Adds a JSONObject that represents the current state as the "current" member
     * of the envelope.
     *
     * @throws JSONException
     */
    private void addCurrentState(JSONObject outerObject) throws JSONException {
        // fences...
        JSONObject currentState = new JSONObject();
        // A list is added only when its length() is above zero, so with nothing active the record
        // gets "current": {}. Each getInstance is called twice, once for the check and once for
        // the value.
        if (FenceList.getInstance(context).getActiveFenceIds().length() > 0) {
            currentState.put("g", FenceList.getInstance(context).getActiveFenceIds());
        }
        if (BeaconList.getInstance(context).getActiveBeaconIds().length() > 0) {
            currentState.put("b", BeaconList.getInstance(context).getActiveBeaconIds());
        }
        if (WifiNetworkStore.getInstance(context).getAvailableIds().length() > 0) {
            currentState.put("w", WifiNetworkStore.getInstance(context).getAvailableIds());
        }

        outerObject.put("current", currentState);
    }

    /**
     * Copies the TrackingAttribute map into a nested "extra_data" object. The object is added even
     * when the map is empty. A JSONException is logged and the record is returned without
     * extra_data. The same record object is returned, not a copy.
     */
    private JSONObject addTrackingAttributes(JSONObject record) {
        try {
            TrackingAttribute trackingAttribute = TrackingAttribute.getInstance(context);
            HashMap<String, String> attributes = trackingAttribute.getAttributes();

            JSONObject dataObject = new JSONObject();
            for (Map.Entry<String, String> entry : attributes.entrySet()) {
                dataObject.put(entry.getKey(), entry.getValue());
            }
            record.put("extra_data", dataObject);
        } catch (JSONException ex) {
            Log.e("ProximitySDK", "addTrackingAttributes failed = " + ex.getMessage());
        }

        return record;
    }

    /**
     * Builds the fields that every tracking record shares. The timestamp is GMT in "yyyy-MM-dd
     * HH:mm:ss"; for example currentTime() 0 gives "1970-01-01 00:00:00". Time comes from
     * currentTime(), which a subclass can override. A JSONException partway through is logged and
     * the record is returned with only the fields put so far, plus extra_data.
     */
    protected JSONObject buildBaseRecord (Location location) {
    	JSONObject baseRecord = new JSONObject();
    	
        String appVersion = ProximityConfig.getInstance().getAppVersion(context);

        // A new formatter per call, so no SimpleDateFormat instance is shared between calls.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        String timestampValue = formatter.format(currentTime());

        // ad_id is filled from ProximityConfig.appId and left out entirely when that is null.
        String adId = ProximityConfig.appId;

        try {
			putLocation(baseRecord, location);
			
	        baseRecord.put("device_id", deviceId);
	        baseRecord.put("app_name", context.getPackageName());
	        baseRecord.put("app_version", appVersion);
	        baseRecord.put("platform", "Android");
	        baseRecord.put("sdk_version", ProximityConfig.getInstance().getRelease());
	        baseRecord.put("platform_version", android.os.Build.VERSION.RELEASE);
	        
	        baseRecord.put("locale", ProximityService.getLocale(context));
	        
	        // "mobile" is always the number 1.
	        baseRecord.put("mobile", 1);
	        baseRecord.put("device", android.os.Build.MODEL);
	        baseRecord.put("timestamp", timestampValue);
            if (adId != null) {
                baseRecord.put("ad_id", adId);
            }

	       	// app_id holds ProximityConfig.userToken and package_name holds
	       	// ProximityConfig.username, separate from app_name, which holds the context's package
	       	// name.
	       	baseRecord.put("app_id", ProximityConfig.userToken);
	       	baseRecord.put("package_name", ProximityConfig.username);

            addCurrentState(baseRecord);
        } catch (JSONException e) {
        	Log.e("ProximitySDK", "getBaseTrackingRecord failed = " + e.getMessage());
        }

        baseRecord = addTrackingAttributes(baseRecord);

        return baseRecord;
    }
    
    /**
     * Sends the text as the "transition" extra of a "proximity-transition-action" local broadcast,
     * which only receivers registered in this process get.
     */
    protected void broadcastTransition(String transitionString)  {
       	Intent intent = new Intent("proximity-transition-action");

        intent.putExtra("transition", transitionString);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Picks the name shown for a transition: a Beacon's server name, a WifiNetwork's label, or
     * getName for any other target, with getName also used when the first choice is null. Example:
     * swBleEnter on a beacon whose server name is "Lobby" broadcasts "BLE Enter: Lobby". If
     * getName is also null, String.format prints "null".
     */
    protected void notifyTransition(TriggerType type, ProximityTarget target)  {
    	String description = "";
    	
    	if (target instanceof Beacon) {
    		description = ((Beacon)target).getServerName();
    		if (description == null) {
        		description = target.getName();
    		}
    	} else if (target instanceof WifiNetwork) {
    		description = ((WifiNetwork)target).getLabel();
    		if (description == null) {
        		description = target.getName();
    		}
    	} else {
    		description = target.getName();
    	}
    	
    	String transitionString = String.format("%s: %s", triggerName(type), description);
    	broadcastTransition(transitionString);
    }

    /**
     * Puts the Throwable in through the Serializable overload of putExtra. It shares the
     * "communication-error-action" action with broadcastNoContent, so receivers tell the two apart
     * by extra key: "error" here, "no_content" there.
     */
    protected void broadcastError(Throwable error)  {
       	Intent intent = new Intent("communication-error-action");

        intent.putExtra("error", error);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    /**
     * Reports a tag code that the server answered with status 204; refreshTag is its only caller.
     */
    protected void broadcastNoContent(String uuid)  {
       	Intent intent = new Intent("communication-error-action");
       	
       	intent.putExtra("no_content", uuid);
       	LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    /**
     * The single clock for record timestamps and visit durations; a subclass can override it to
     * pin time.
     */
    protected long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Install record with track_type 1; "referrer" is added only when it is non-null and
     * non-empty. Since sendRecord returns true, false here means building or enqueuing threw. The
     * record is sent later, when postTrackingRecords posts the queue.
     */
    public boolean trackInstall(String referrer) {
        boolean success = false;

        try {
            JSONObject baseRecord = buildBaseRecord(null);

            baseRecord.put("track_type", 1);
            if (referrer != null && referrer.length() > 0) {
                baseRecord.put("referrer", referrer);
            }

            success = sendRecord(baseRecord);
        } catch (Exception ex) {
            Log.e("ProximitySDK", "Install tracking error = " + ex.getMessage());
            broadcastError(ex);
        }

        return success;
    }
    
    /**
     * App-start record with track_type 6, describing device capabilities. "gps", "wide_area" and
     * "wifi" are added only when their managers are non-null, and "wifi" needs both the Wi-Fi and
     * connectivity managers. The value codes come from gpsState, wideAreaState and wifiState. "bt"
     * and "nfc" are "1" or "0". The result of sendRecord is ignored.
     */
    public void trackAppStart (LocationManager locationManager, WifiManager wifiManager, ConnectivityManager connectivityManager, boolean isBTEnabled, boolean isNFCEnabled) {
        try {
            JSONObject baseRecord = buildBaseRecord(null);

	        baseRecord.put("track_type", 6);
	        
	        if (locationManager != null) {
	        	String isGpsEnabled = gpsState(locationManager);
	        	baseRecord.put("gps", isGpsEnabled);            
	        }
	        
	        if (connectivityManager != null) {
		        String isWideAreaEnabled = wideAreaState(connectivityManager);
		        baseRecord.put("wide_area", isWideAreaEnabled);
	        
		        if (wifiManager != null) {
		        	String isWifiEnabled = wifiState(wifiManager, connectivityManager);
		        	baseRecord.put("wifi", isWifiEnabled);
		        }
	        }
	        
	        baseRecord.put("bt", isBTEnabled?"1":"0");
	        baseRecord.put("nfc", isNFCEnabled?"1":"0");

	        sendRecord(baseRecord);
        } catch (Exception ex) {
            Log.e("ProximitySDK", "AppStart tracking error = " + ex.getMessage());
            broadcastError(ex);
        }
    }

    /**
     * Click record with track_type 3. Because null is passed as the location, buildBaseRecord
     * falls back to getLastLocation.
     */
    public boolean trackClick(int eventId, int triggerType, int targetId, String uuid) {
        boolean success = false;

        try {
            JSONObject baseRecord = buildBaseRecord(null);

            baseRecord.put("track_type", 3);
            baseRecord.put("event_id", eventId);
            baseRecord.put("trigger", triggerType);
            baseRecord.put("item_id", targetId);
            baseRecord.put("uuid", uuid);

            success = sendRecord(baseRecord);
        } catch (Exception ex) {
            Log.e("ProximitySDK", "tracking click error = " + ex.getMessage());
            broadcastError(ex);
        }

        return success;
    }

    /**
     * Impression record with track_type 2. isForeground is sent as the text "true" or "false", not
     * as a JSON boolean.
     */
    public boolean trackImpression(Location location, int eventId, boolean isForeground, int triggerType, int targetId, String uuid) {
        boolean success = false;

        try {
            JSONObject baseRecord = buildBaseRecord(location);

            baseRecord.put("track_type", 2);
            baseRecord.put("event_id", eventId);
            baseRecord.put("isForeground", isForeground?"true":"false");
            baseRecord.put("trigger", triggerType);
            baseRecord.put("item_id", targetId);
            baseRecord.put("uuid", uuid);

            success = sendRecord(baseRecord);
        } catch (Exception ex) {
            Log.e("ProximitySDK", "tracking impression error = " + ex.getMessage());
            broadcastError(ex);
        }

        return success;
    }

    /**
     * Same record as trackTransitionWithUuid, with no "uuid" field.
     */
    public boolean trackTransition(Location location, boolean isForeground, TriggerType type, ProximityTarget target) {
    	return trackTransitionWithUuid(null, location, isForeground, type, target);
    }
    
    /**
     * Transition record with track_type 5. "uuid" is added only when non-null. "visit" always has
     * the target's visit id. For exit triggers it also has "duration", which is currentTime()
     * minus target.getTime() sent as text; for example getTime 1000 and now 61000 give "60000".
     * notifyTransition runs after the try block, so the local broadcast goes out even when
     * building or enqueuing the record threw.
     */
    public boolean trackTransitionWithUuid(String uuid, Location location, boolean isForeground, TriggerType type, ProximityTarget target) {
        boolean success = false;
    	
        try {
            JSONObject baseRecord = buildBaseRecord(location);

            baseRecord.put("track_type", 5);
            baseRecord.put("isForeground", isForeground?"true":"false");
            baseRecord.put("trigger", type.getCode());
            baseRecord.put("item_id", target.getId());
            
            if (uuid != null) {
                baseRecord.put("uuid", uuid);
            }

            JSONObject visit = new JSONObject();
            String visitId = target.getVisitID();
        	visit.put("id", visitId);
        	
            // Only the exit-like triggers listed in isExitTrigger carry a duration; enter, dwell
            // and other triggers send the visit id alone.
            if (isExitTrigger(type)) {
                Long duration = currentTime() - target.getTime();
                visit.put("duration", duration.toString());
            }
            baseRecord.put("visit", visit);

            success = sendRecord(baseRecord);
        } catch (Exception ex) {
            Log.e("ProximitySDK", "tracking transition error = " + ex.getMessage());
            broadcastError(ex);
        }
        
        notifyTransition(type, target);
        
        return success;
    }
    
    /**
     * True for swBleExit, swGeoFenceExit, swWifiExit and swWifiDisconnect; these four are the
     * triggers whose records get a visit duration.
     */
    private boolean isExitTrigger(TriggerType type) {
    	return (type.equals(TriggerType.swBleExit) || type.equals(TriggerType.swGeoFenceExit) || type.equals(TriggerType.swWifiExit) || type.equals(TriggerType.swWifiDisconnect));
    }

    /**
     * Area-scan record with track_type 7. It has the same trigger, item and visit fields as a
     * transition record, plus the beacon and Wi-Fi scans cached for the visit id. Both caches are
     * cleared for that visit only after sendRecord returns, so if anything throws first the cached
     * scans stay for a later call.
     */
    public boolean trackAreaScan(Location location, boolean isForeground, TriggerType type, ProximityTarget target) {
        boolean success = false;

        try {
            JSONObject baseRecord = buildBaseRecord(location);

            baseRecord.put("track_type", 7);
            baseRecord.put("isForeground", isForeground ? "true" : "false");
            baseRecord.put("trigger", type.getCode());
            baseRecord.put("item_id", target.getId());

            JSONObject visit = new JSONObject();
            String visitId = target.getVisitID();
            visit.put("id", visitId);

            if (isExitTrigger(type)) {
                Long duration = currentTime() - target.getTime();
                visit.put("duration", duration.toString());
            }
            baseRecord.put("visit", visit);

            baseRecord.put("beacons", getBeaconScanData(visitId));
            baseRecord.put("wifis", getWifiScanData(visitId));

            success = sendRecord(baseRecord);
            BeaconScanCache.getInstance().clearVisit(visitId);
            WifiScanCache.getInstance().clearVisit(visitId);
        } catch (Exception ex) {
            Log.e("ProximitySDK", "tracking area scan error = " + ex.getMessage());
            broadcastError(ex);
        }

        return success;
    }

    /**
     * Turns each access point cached for the visit into a JSON object. Unlike putLocation, numbers
     * go in as JSON numbers rather than text. Bearing, velocity and altitude appear only when the
     * access point has them. Both times are formatted in GMT as "yyyy-MM-dd HH:mm:ss". An empty
     * cache gives an empty array.
     */
    protected JSONArray getWifiScanData(String visitId) throws JSONException {
        JSONArray array = new JSONArray();

        ArrayList<AccessPoint> list = WifiScanCache.getInstance().getApList(visitId);
        Log.i("ProximitySDK", "Area Scan: getWifiScanData found " + list.size() + " wifis for visit " + visitId);
        for (AccessPoint ap : list) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            JSONObject record = new JSONObject();
            record.put("bssid", ap.getBssid());
            record.put("ssid", ap.getSsid());
            record.put("latitude", ap.getLatitude());
            record.put("longitude", ap.getLongitude());
            record.put("accuracy", ap.getAccuracy());
            
            if (ap.hasBearing()) {
                record.put("bearing", ap.getBearing());
            }
            
            if (ap.hasVelocity()) {
                record.put("velocity", ap.getVelocity());
            }
            
            if (ap.hasAltitude()) {
                record.put("altitude", ap.getAltitude());
            }

            record.put("location_time", formatter.format(ap.getLocationTime()));
            record.put("scanned_time", formatter.format(ap.getScannedTime()));
            
            record.put("rssi", ap.getRssi());
            record.put("signal_level", ap.getSignalLevel()); 
            record.put("scan_data", ap.getScanData());
            record.put("frequency", ap.getFrequency());
            record.put("distance", ap.getDistance());

            Log.i("ProximitySDK", "Area Scan: getWifiScanData adding " + ap.getBssid() + " " + ap.getBssid() + " wifi for visit " + visitId);
            array.put(record);
        }

        return array;
    }

    /**
     * Turns each beacon cached for the visit into a JSON object, with optional bearing, velocity
     * and altitude and GMT timestamps as in the Wi-Fi version. The raw scan bytes are
     * Base64-encoded with DEFAULT flags, which wraps the text in lines of 76 characters and ends
     * it with a newline.
     */
    protected JSONArray getBeaconScanData(String visitId) throws JSONException {
        JSONArray array = new JSONArray();

        ArrayList<Beacon> list = BeaconScanCache.getInstance().getBeaconList(visitId);
        Log.i("ProximitySDK", "Area Scan: getBeaconScanData found " + list.size() + " beacons for visit " + visitId);
        for (Beacon b : list) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            JSONObject record = new JSONObject();
            record.put("mac", b.getMac());
            record.put("latitude", b.getScanLatitude());
            record.put("longitude", b.getScanLongitude());
            record.put("accuracy", b.getAccuracy());

            if (b.hasScanBearing()) {
                record.put("bearing", b.getScanBearing());
            }

            if (b.hasScanVelocity()) {
                record.put("velocity", b.getScanVelocity());
            }

            if (b.hasScanAltitude()) {
                record.put("altitude", b.getScanAltitude());
            }

            record.put("location_time", formatter.format(b.getLocationTime()));
            record.put("scanned_time", formatter.format(b.getScannedTime()));

            record.put("uuid", b.getUuid());
            record.put("major", b.getMajor());
            record.put("minor", b.getMinor());
            record.put("name", b.getName());
            record.put("rssi", b.getRssi());
            record.put("rssi_1m", b.getRssi_1m());
            record.put("scan_data", Base64.encodeToString(b.getScanData(), Base64.DEFAULT));
            
            Log.i("ProximitySDK", "Area Scan: getBeaconScanData adding " + b.getUuid() + ":" + b.getMajor() + ":" + b.getMinor() + " beacons for visit " + visitId);
            array.put(record);
        }

        return array;
    }

    /**
     * Collects the "uuid" string from each element of "uuids". An element that is not an object
     * throws a JSONException that is logged and skipped, and an object without "uuid" is skipped
     * quietly. A missing or non-array "uuids" throws to the caller.
     */
    protected ArrayList<String> parseUuids (JSONObject payload) throws JSONException {
    	JSONArray beaconObjs = payload.getJSONArray("uuids");
  	  	ArrayList<String> result = new ArrayList<String>();

  	  	for (int i = 0; i < beaconObjs.length(); i++) {
  	  		try {
  	  			JSONObject beaconObject = beaconObjs.getJSONObject(i);
  	  			if (beaconObject.has("uuid")) {
      	  			String uuid = beaconObject.getString("uuid");
      	  			result.add(uuid);
  	  			}
          } catch (JSONException e) {
            	Log.e("ProximitySDK", "Error adding uuid to scan list " + e.getMessage());
          }
  	  	}
  	  	
  	  	return result;
    }
    
    /**
     * Turns each object in "client_overrides" into a flat map. getString turns numbers, booleans
     * and nested values into their text, so {"limit":5} gives {"limit":"5"}. An element that is
     * not an object throws to the caller and no list is returned.
     */
    protected ArrayList<HashMap<String, String>> parseClientOverrides(JSONObject payload) throws JSONException {
        JSONArray overrideArray = payload.getJSONArray("client_overrides");
        ArrayList<HashMap<String, String>> list = new ArrayList();

        for (int i = 0; i < overrideArray.length(); i++) {
            JSONObject overrideObj = overrideArray.getJSONObject(i);

            Iterator<String> itr =  overrideObj.keys();
            HashMap<String, String> data = new HashMap();

            while (itr.hasNext()) {
                String key = itr.next();
                data.put(key, overrideObj.getString(key));
            }

            list.add(data);
        }

        return list;
    }

    /**
     * Does not contact the server: the record is put on the TrackingQueue, and the method returns
     * true unless enqueue throws. postTrackingRecords is the method that sends queued records. It
     * is protected so a subclass can change where records go.
     */
    protected boolean sendRecord(JSONObject record) {
        TrackingQueue queue = TrackingQueue.getInstance(context);
        queue.enqueue(record);

        return true;
    }

    /**
     * A new LocationProvider is made on each call. The result may be null, and every caller checks
     * for that.
     */
    protected Location getLastLocation () {
        LocationProvider locationProvider = new LocationProvider(context);
        return locationProvider.getLocation();
    }

    /**
     * Posts a batch of records as the JSON text of the array in one form field, "payload". The
     * result depends on the HTTP code: 2xx sets the sack flag and returns true; 401 returns true
     * only while the sack flag is false; any other code, or an exception (which leaves the code
     * 0), returns false. Example: a first-ever post answered 401 returns true, but once any 2xx
     * has set the flag, a later 401 returns false.
     */
    public boolean postTrackingRecords(JSONArray payloadArray) {
        boolean success = false;
        int responseCode = 0;
        HttpsURLConnection urlConnection = null;

        try {
	    	UrlFetcher fetcher = createRequest(ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/track");

            String payload = payloadArray.toString();

            // The exception thrown here goes to the catch below, which broadcasts it and leaves
            // responseCode at 0, so the call returns false.
            if (payload == null || payload.length() < 1) {
                if (ProximityConfig.debug) {
                    Logger.error(context, "ProximitySDK", "postTrackingRecords.  Tracking to string is null");
                    Logger.error(context, "ProximitySDK", "postTrackingRecords.  payloadArray length: " + payloadArray.length());
                    for (int i = 0; i < payloadArray.length(); i ++) {
                        Logger.error(context, "ProximitySDK", "payload: " + payloadArray.get(i));
                    }
                }
                throw new IllegalArgumentException("Tracking payload is illegal " + payload);
            }

            // Per-record debug logging only. getString turns an integer track_type such as 5 into
            // "5", so type-5 records also log their visit id.
            if (ProximityConfig.debug && ProximityConfig.logLevel >= 2) {
                for (int i = 0; i < payloadArray.length(); i++) {
                    JSONObject object = payloadArray.getJSONObject(i);
                    if (object.has("track_type")) {
                        String trackType = object.getString("track_type");
                        if (trackType.equalsIgnoreCase("5")) {
                            String visitId = "";
                            if (object.has("visit") && object.getJSONObject("visit").has("id")) {
                                JSONObject visitObject = object.getJSONObject("visit");
                                visitId = visitObject.getString("id");
                            }

                            Logger.debug(context, "ProximitySDK", "postTrackingRecords: Adding Object type " + trackType + " " +
                                    (object.has("trigger") ? "for trigger " + object.getString("trigger") : "") +
                                    (object.has("item_id") ? " for event " + object.get("item_id") : "") +
                                    " for visit " + visitId);
                        } else {
                            Logger.debug(context, "ProximitySDK", "postTrackingRecords: Adding Object type " + trackType + " " +
                                    (object.has("trigger") ? "for trigger " + object.getString("trigger") : "") +
                                    (object.has("item_id") ? " for event " + object.get("item_id") : ""));
                        }
                    }
                }
            }

            HashMap<String, String> params = new HashMap<>();
            // The map is emptied by buildQuery inside writeBody, so it is not used again after
            // this point.
            params.put("payload", payload);
            urlConnection = createAuthPostConnection(fetcher);
            writeBody(urlConnection, params);

            // getResponseCode sends the request if needed and blocks until the status line arrives
            // or the 10-second read timeout is reached.
            responseCode = urlConnection.getResponseCode();
        } catch (Exception ex) {
            Logger.error(context, "ProximitySDK", "postTrackingRecords error = " + ex.getMessage());
            broadcastError(ex);
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // A code still at 0 after an exception fails the 2xx test and is not 401, so it returns
        // false.
        if (responseCode >= 200 && responseCode < 300) {
            setSackFlag(true);
            success = true;
        } else if (responseCode != 401 || isSackEnabled()) {
            success = false;
        } else {
            success = true;
        }

        return success;
    }

    /**
     * Asks for the fences nearest to the device with a GET. Latitude and longitude are "0" when no
     * location is known, max_meters is fixed at "10000", and "number" comes from getMaxFences. The
     * result is a list (possibly empty) only when a 2xx reply has a "geofences" key; a missing
     * key, a non-2xx code or an exception gives null, so callers can tell an empty answer from a
     * failure.
     */
    public ArrayList<Fence> fetchFences() {
        ArrayList<Fence> fences = new ArrayList();
        HttpsURLConnection urlConnection = null;

        try {
            // Locale.US keeps the number in ASCII digits whatever the device locale is.
            String strMaxFences = String.format(Locale.US, "%d", sdkConfig.getMaxFences());

            String lat = "0";
            String lng = "0";
            String maxMeters = "10000";
            String appVersion = ProximityConfig.getInstance().getAppVersion(context);

            Location location = getLastLocation(); 
            if (location != null) {
                lat = Double.valueOf(location.getLatitude()).toString();
                lng = Double.valueOf(location.getLongitude()).toString();
            }

            HashMap<String, String> params = new HashMap();
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("number", strMaxFences);
            params.put("max_meters", maxMeters);
            params.put("deviceid", deviceId);
            params.put("version", appVersion);
            params.put("platform", "android");
            params.put("appid", ProximityConfig.userToken);
            params.put("package_name", ProximityConfig.username);
            
	        String query = buildQuery(params);

	        // The encoded query is appended after the route parameter with "&", so the route stays
	        // the first parameter.
	        UrlFetcher fetcher = createRequest(ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/geofences&" + query);
	        urlConnection = createAuthGetConnection(fetcher);

            int responseCode = urlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {
                setSackFlag(true);

                JSONObject obj = readJsonResponse(urlConnection.getInputStream());

                if (obj.has("geofences")) {
                    // Reading "geofences" through its text form accepts either a JSON array or a
                    // string holding array JSON.
                    JSONArray fenceResults = new JSONArray(obj.get("geofences").toString());

                    for (int i = 0, size = fenceResults.length(); i < size; i++) {
                        JSONObject fenceObj = fenceResults.getJSONObject(i);

                        // Defaults for missing keys: id -1, radius 50, name "No Name", coordinates
                        // 0, flags 0 and geometry null. Example:
                        // {"id":7,"latitude":1.5,"longitude":2.5} builds Fence(7, "No Name", 1.5,
                        // 2.5, 50, 180, 0, false, false).
                        int fenceId = fenceObj.has("id") ? fenceObj.getInt("id") : -1;
                        int radius = fenceObj.has("radius") ? fenceObj.getInt("radius") : 50;
                        String displayName = fenceObj.has("name") ? fenceObj.getString("name") : "No Name";
                        double latitude = fenceObj.has("latitude") ? fenceObj.getDouble("latitude") : 0;
                        double longitude = fenceObj.has("longitude") ? fenceObj.getDouble("longitude") : 0;
                        int dwell = fenceObj.has("dwell") ? fenceObj.getInt("dwell") : 0;
                        int blescan = fenceObj.has("blescan") ? fenceObj.getInt("blescan") : 0;
                        int ble_filter_type = fenceObj.has("ble_filter_type") ? fenceObj.getInt("ble_filter_type") : 0;
                        int refresh_on_exit = fenceObj.has("refresh_on_exit") ? fenceObj.getInt("refresh_on_exit") : 0;
                        int exit_strategy = fenceObj.has("exit_strategy") ? fenceObj.getInt("exit_strategy") : 0;
                        String geometry = fenceObj.has("geometry") ? fenceObj.getString("geometry") : null;

                        // A dwell of 0, whether sent or defaulted, becomes 180; a negative value
                        // is passed through unchanged.
                        if (dwell == 0) {
                            dwell = 180;
                        }

                        // The seventh constructor argument is always 0, and blescan and
                        // refresh_on_exit count as true only when above 0.
                        Fence fence = new Fence(
                                fenceId,
                                displayName,
                                latitude,
                                longitude,
                                radius,
                                dwell,
                                0,
                                blescan > 0,
                                refresh_on_exit > 0);
                        fence.setBleFilterType(ble_filter_type);
                        fence.setGeometry(context, geometry);
                        fence.setExitStrategy(exit_strategy);

                        fences.add(fence);
                    }
                } else {
                    Log.e("ProximitySDK", "getFences response has no geofences element");

                    fences = null;
                }
            } else {
                Log.e("ProximitySDK", "getFences responseCode = " + responseCode);

                fences = null;
            }
        } catch (Exception ex) {
            Log.e("ProximitySDK", "getFences error = " + ex.getMessage());
            broadcastError(ex);
            fences = null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return fences;
    }

    /**
     * Asks for nearby Wi-Fi networks with a GET. Location defaults to "0" as in fetchFences. The
     * result is a list only when a 2xx reply has a "wifinetworks" key; otherwise, or on an
     * exception, it is null. Entries without an ssid are dropped. validate_bssid above 0 sets the
     * active flag, and blescan above 0 turns on BLE scanning.
     */
    public ArrayList<WifiNetwork> fetchWifiNetworks() {
        ArrayList<WifiNetwork> networks = new ArrayList<>();
        HttpsURLConnection urlConnection = null;

        try {
            String lat = "0";
            String lng = "0";
            String appVersion = ProximityConfig.getInstance().getAppVersion(context);

            Location location = getLastLocation(); 
            if (location != null) {
                lat = Double.valueOf(location.getLatitude()).toString();
                lng = Double.valueOf(location.getLongitude()).toString();
            }

            HashMap<String, String> params = new HashMap();
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("deviceid", deviceId);
            params.put("version", appVersion);
            params.put("appid", ProximityConfig.userToken);
            params.put("package_name", ProximityConfig.username);
            
	        String query = buildQuery(params);

	        UrlFetcher fetcher = createRequest(ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/wifinetworks&" + query);
	        urlConnection = createAuthGetConnection(fetcher);
	        

            int responseCode = urlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {
                setSackFlag(true);

                JSONObject obj = readJsonResponse(urlConnection.getInputStream());

                if (obj.has("wifinetworks")) {
                    JSONArray wifiArray = new JSONArray(obj.get("wifinetworks").toString());

                    for (int i = 0, size = wifiArray.length(); i < size; i++) {
                        JSONObject wifiObj = wifiArray.getJSONObject(i);

                        int id = wifiObj.has("id") ? wifiObj.getInt("id") : -1;
                        int active = wifiObj.has("validate_bssid") ? wifiObj.getInt("validate_bssid") : 0;

                        String name = wifiObj.has("name") ? wifiObj.getString("name") : "No Name";
                        String description = wifiObj.has("description") ? wifiObj.getString("description") : "No Description";
                        String ssid = wifiObj.has("ssid") ? wifiObj.getString("ssid") : "";
                        String passphrase = wifiObj.has("passphrase") ? wifiObj.getString("passphrase") : "";
                        int security = wifiObj.has("security") ? wifiObj.getInt("security") : 0;
                        int priority = wifiObj.has("priority") ? wifiObj.getInt("priority") : 0;
                        int access = wifiObj.has("access") ? wifiObj.getInt("access") : 0;
                        int blescan = wifiObj.has("blescan") ? wifiObj.getInt("blescan") : 0;
                        int ble_filter_type = wifiObj.has("ble_filter_type") ? wifiObj.getInt("ble_filter_type") : 0;

                        // An entry with a missing or empty ssid is skipped and the loop goes on
                        // with the next one.
                        if ((ssid == null) || (ssid.length() <= 0)) {
                            continue;
                        }

                        WifiNetwork wifi = new WifiNetwork(id, ssid, name, description, access, security, priority, active > 0, passphrase, blescan > 0);
                        // The ble_filter_type value is passed to setStateCounter.
                        wifi.setStateCounter(ble_filter_type);
                        networks.add(wifi);
                    }
                } else {
                	Logger.error(context, "ProximitySDK", "getWifiNetworks error: response has no wifinetworks section.");
                    networks = null;
                }
            } else {
            	// Reached for any non-2xx response code, whatever the message text says.
            	Logger.error(context, "ProximitySDK", "getWifiNetworks error: responseEntity is null");
                networks = null;
            }
        } catch (Exception ex) {
        	Logger.error(context, "ProximitySDK", "getWifiNetworks error = " + ex.getMessage());
            broadcastError(ex);

            networks = null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return networks;
    }

    /**
     * Posts the beacon's identifiers, and the location when one is known, to beacon discovery and
     * copies the reply onto the same Beacon object, which is always returned. On a 2xx reply the
     * server status is reset to 0 and becomes 1 only when the reply's beacon has an "id". Keys not
     * handled below are stored with addProperty. setIgnored(false) runs on every path, including
     * failures.
     */
    public Beacon refreshBeacon(Beacon beacon) {
        HttpsURLConnection urlConnection = null;

        try {
        	String url = ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/beacon_discovery";
            
	        UrlFetcher fetcher = createRequest(url);
			
			Location location = getLastLocation();
			HashMap<String, String> params = new HashMap();
			
			if (location != null) {
				Double lng = location.getLongitude();
		        // Location fields go in as text; unlike putLocation, accuracy is sent even when
		        // the fix reports none, and with no location all of these keys are left out.
		        params.put("longitude", lng.toString());
		        Double lat = location.getLatitude();
		        params.put("latitude", lat.toString());
				Float acc = location.getAccuracy();
		        params.put("accuracy", acc.toString());
		        if (location.hasBearing()) {
		            Float bearing = location.getBearing();
		            params.put("bearing", bearing.toString());
		        }
		        if (location.hasSpeed()) {
		            Float speed = location.getSpeed();
		            params.put("velocity", speed.toString());
		        }
		        if (location.hasAltitude()) {
					Double altitude = location.getAltitude();
			        params.put("altitude", altitude.toString());
		        }
			}
    	
			String locale = ProximityService.getLocale(context);
            // A null beacon name is sent as "" rather than "null".
            String businessName = "";
            
            if (beacon.getName() != null) {
                businessName = beacon.getName();
            }
	        params.put("uuid", beacon.getUuid());
	        params.put("major", String.valueOf(beacon.getMajor()));
	        params.put("minor", String.valueOf(beacon.getMinor()));
	        params.put("name", businessName);
	        params.put("device_id", deviceId);
	        params.put("discovered", String.valueOf(beacon.getDiscovered()));
	        params.put("rssi_1m", String.valueOf(beacon.getRssi_1m()));
	        params.put("locale", locale);
	        params.put("app_id", ProximityConfig.userToken);
	        params.put("package_name", ProximityConfig.username);
	        

	        urlConnection = createAuthPostConnection(fetcher);            
	        writeBody(urlConnection, params);
	        
	        int responseCode = urlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {

	            setSackFlag(true);
                JSONObject obj = readJsonResponse(urlConnection.getInputStream());
                // Reset before parsing, so a reply without a beacon, or without an id in it,
                // leaves the status at 0.
                beacon.setServerStatus(0);

                if (obj.has("status")) { 
                    switch (obj.getInt("status")) {
	                	
	                	case 200:
	                        if (obj.has("beacon")) {
	    			            JSONObject beaconObj = obj.getJSONObject("beacon");
	
	    			            Iterator<String> itr =  beaconObj.keys();
	    			            while (itr.hasNext()) {
	    			                String key = itr.next();
	    			                switch(key) {
					                	case "id":
						                	beacon.setServerId(beaconObj.getInt("id"));
						                	beacon.setServerStatus(1);
						                	break;
					                	case "uuid":
						                	String uuid = beaconObj.getString("uuid");
                                            // Mismatched uuid, major or minor values are only
                                            // logged in debug mode; the beacon keeps its own
                                            // identifiers.
                                            if (!uuid.equals(beacon.getUuid()) && ProximityConfig.debug) {
                                                android.util.Log.i("ProximitySDK", " uuids do not match for beacon " + beacon.getId());
                                            }
						                    break;
					                	case "major":
						                	int major = beaconObj.getInt("major");
                                            if (major != beacon.getMajor() && ProximityConfig.debug) {
                                                android.util.Log.i("ProximitySDK", " major numbers do not match for beacon " + beacon.getId());
                                            }
						                    break;
					                	case "minor":
						                	int minor = beaconObj.getInt("minor");
                                            if (minor != beacon.getMinor() && ProximityConfig.debug) {
                                                android.util.Log.i("ProximitySDK", " minor numbers do not match for beacon " + beacon.getId());
                                            }
											break;
					                	case "name":
						                	String account = beaconObj.getString("name");
						                	beacon.setServerName(account);
						                	break;
					                   	// "beacon_name" is dropped rather than falling to default
					                   	// and being stored as a property.
					                   	case "beacon_name":
						                	break;
						                	
					                   	case "ttl_minutes":
						                	String ttl = beaconObj.getString("ttl_minutes");
						                	beacon.setTTLMinutes(ttl);
					                		
					                		break;
					                   	case "longitude":
						                	double l_longitude = beaconObj.getDouble("longitude");
						                    beacon.setLongitude(l_longitude);
						                    break;
					                   	case "latitude":
						                	double l_latitude = beaconObj.getDouble("latitude");
						                    beacon.setLatitude(l_latitude);
						                    break;
					                   	case "timezone":
						                	String timezone = beaconObj.getString("timezone");
						                    beacon.setTimezone(timezone);
						                    break;
					                   	case "rssi_1m":
						                	int rssi = beaconObj.getInt("rssi_1m");
						                    beacon.setRssi_1m(rssi);
						                    break;
					                   	case "hover":
						                	int hover = beaconObj.getInt("hover");
						                	// Hover values of 0 or less are ignored; a positive
						                	// value is multiplied by 1000, so 5 becomes 5000.
						                	if (hover > 0) {
						                		beacon.setHoverTime(hover * 1000);
						                    }
						                    break;
					                   	case "dwell":
						                	int dwell = beaconObj.getInt("dwell");
						                	beacon.setDwellTime(dwell);
						                    break;
					                   	case "enter_events":
						                	JSONArray eArray = new JSONArray(beaconObj.get("enter_events").toString());
						                	parseEvents(eArray, beacon, FenceEventType.ENTER_EVENT);
						                	break;
					                   	case "hover_events":
						                	JSONArray hArray = new JSONArray(beaconObj.get("hover_events").toString());
						                	parseEvents(hArray, beacon, FenceEventType.HOVER_EVENT);
						                	break;
					                   	case "dwell_events":
						                	JSONArray dArray = new JSONArray(beaconObj.get("dwell_events").toString());
						                	parseEvents(dArray, beacon, FenceEventType.DWELL_EVENT);
						                	break;
					                   	case "exit_events":
						                	JSONArray xArray = new JSONArray(beaconObj.get("exit_events").toString());
						                	parseEvents(xArray, beacon, FenceEventType.EXIT_EVENT);
						                	break;
					                    default:
					                    	// getString gives the text of any value, so numbers
					                    	// and nested JSON are stored as strings.
					                    	String objstring = beaconObj.getString(key);
						                	beacon.addProperty(key, objstring);
					                    	break;
					                }
    			                }
						   	} else {
						   		beacon.setServerStatus(0);
						   	}
		                	break;

					   	// Body statuses 204, 400 and 401 set status 0 again; any other body status
					   	// keeps the 0 set before the switch.
					   	case 204:
					   		beacon.setServerStatus(0);
					    	break;
					   	case 400:
					   		beacon.setServerStatus(0);
							break;
					   	case 401:
					   		beacon.setServerStatus(0);
						   	break;
		                }
		            }
            } else {
                // Reached for any non-2xx response code.
                Log.e("ProximitySDK", "beaconDiscovery reponseEntity is null");
            }
        } catch (Exception ex) {
            Log.e("ProximitySDK", "beaconDiscovery error = " + ex.getMessage());
            broadcastError(ex);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        beacon.setIgnored(false);
        return beacon;
    }

    /**
     * Sends a tag code to tag discovery and copies the reply onto the same ServerTag, which is
     * always returned. The URL and parameters are built before the try block, so an exception
     * there reaches the caller without being broadcast. "type" is always "1". A body status of 204
     * broadcasts no-content for the tag code, 200 parses "tag", and any other status changes
     * nothing.
     */
    public ServerTag refreshTag(ServerTag tag) {

        HttpsURLConnection urlConnection = null;
        
        String tagCode = tag.getUnique_chars();

    	String url = ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/tag_discovery";
        
        UrlFetcher fetcher = createRequest(url);
		
		Location location = getLastLocation();
		HashMap<String, String> params = new HashMap();
		
		if (location != null) {
			Double lng = location.getLongitude();
	        params.put("longitude", lng.toString());
	        Double lat = location.getLatitude();
	        params.put("latitude", lat.toString());
			Float acc = location.getAccuracy();
	        params.put("accuracy", acc.toString());
	        if (location.hasBearing()) {
	            Float bearing = location.getBearing();
	            params.put("bearing", bearing.toString());
	        }
	        if (location.hasSpeed()) {
	            Float speed = location.getSpeed();
	            params.put("velocity", speed.toString());
	        }
	        if (location.hasAltitude()) {
				Double altitude = location.getAltitude();
		        params.put("altitude", altitude.toString());
	        }
		}
		
        params.put("type", "1");
        params.put("code", tagCode);
        params.put("locale", ProximityService.getLocale(context));
        params.put("deviceid", deviceId);
        params.put("app_id", ProximityConfig.userToken);
        params.put("package_name", ProximityConfig.username);

        try {
	        urlConnection = createAuthPostConnection(fetcher);            
	        writeBody(urlConnection, params);
	        
	        int responseCode = urlConnection.getResponseCode();

	        if (responseCode >= 200 && responseCode < 300) {
	        	
	        	setSackFlag(true);
	        	
	        	JSONObject obj = readJsonResponse(urlConnection.getInputStream());
		        
		        if (obj.has("status")) { 
		            int status = obj.getInt("status");
		            switch (status) {
						
						case 204:	// No Content
							// The tag code is sent as the "no_content" extra so receivers can tell
							// which tag had no content.
							broadcastNoContent(tagCode);
						
					    	break;
					    	
					   	case 200:
					   		if (obj.has("tag")) {
			    	        	JSONObject results = obj.getJSONObject("tag");
			    	            
					            Iterator<String> itr =  results.keys();
					            while (itr.hasNext()) {
					                String key = itr.next();
					                switch(key) {
					                	case "id":
						                	int tag_id = results.getInt("id");
						                	tag.setTagId(tag_id);
						                	break;
						                	
					                	case "action":
						                	int action = results.getInt("action");
						                	tag.setAction(action);
					                		
					                		break;
					            		
					                	// Each element of "actions" becomes a Marker only when it
					                	// has all of action, name and value; incomplete elements
					                	// are skipped.
					                	case "actions":
						                	JSONArray beaconObjs = new JSONArray(results.get("actions").toString());
						                	
				                	  	    for (int i = 0; i < beaconObjs.length(); i++) {
						                        JSONObject beaconObj = beaconObjs.getJSONObject(i);
						    			            
						                        if (beaconObj.has("action") && beaconObj.has("name") && beaconObj.has("value")) {
						                        	int marker_action = beaconObj.getInt("action");
						                        	String marker_name = beaconObj.getString("name");
						                        	String marker_value = beaconObj.getString("value");
				
						                        	Marker marker = new Marker(marker_action, marker_name, marker_value);
						
						                        	tag.addMarker(marker);
						                        }
				                	  	    }
				                	  	    
						                	break;
						                	
					                	case "enter_events":
					                		JSONArray eArray = new JSONArray(results.get("enter_events").toString());
					                		// Tags get only enter events; parseEvents clears any
					                		// earlier enter events first.
					                		parseEvents(eArray, tag, FenceEventType.ENTER_EVENT);
					                	
					                		break;
					            		// The "code" echoed by the server is dropped instead of
					            		// being stored as a property.
					            		case "code":
					            			break;
						                	
					                   	case "ttl_minutes":
						                	String ttl = results.getString("ttl_minutes");
						                	tag.setTTLMinutes(ttl);
					                		
					                		break;
					                    default:
					                    	String objstring = results.getString(key);
						                	tag.addProperty(key, objstring);
					                    	break;
					                }
					            }
		    	            }
		                	break;	           
		            }
		        }
	        } else {
	            Log.e("ProximitySDK", "tagDiscovery responseCode = " + responseCode);
	        }
        } catch (Exception ex) {
            Log.e("ProximitySDK", "tagDiscovery error = " + ex.getMessage());
            broadcastError(ex);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        
        return tag;
    }
    
    /**
     * Posts the fence id, and the location when known, to fence discovery. The same Fence is
     * returned only when the reply's body status is 200, even if it has no "fence" object. Any
     * other body status, a missing status, a non-2xx code or an exception returns null.
     */
    public Fence refreshFence(Fence fence) {
    	Fence returnFence = null;    	
        HttpsURLConnection urlConnection = null;
        int responseCode = 0;

        try {
        	String url = ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/geofence_discovery";
        	UrlFetcher fetcher = createRequest(url);
    		
    		Location location = getLastLocation();
    		HashMap<String, String> params = new HashMap<>();
    		
    		if (location != null) {
    			Double lng = location.getLongitude();
    	        params.put("longitude", lng.toString());
    	        Double lat = location.getLatitude();
    	        params.put("latitude", lat.toString());
    			Float acc = location.getAccuracy();
    	        params.put("accuracy", acc.toString());
    	        if (location.hasBearing()) {
    	            Float bearing = location.getBearing();
    	            params.put("bearing", bearing.toString());
    	        }
    	        if (location.hasSpeed()) {
    	            Float speed = location.getSpeed();
    	            params.put("velocity", speed.toString());
    	        }
    	        if (location.hasAltitude()) {
    				Double altitude = location.getAltitude();
    		        params.put("altitude", altitude.toString());
    	        }
    		}

    		String locale = ProximityService.getLocale(context);
    		
            params.put("id", String.valueOf(fence.getId()));
            params.put("device_id", deviceId);
            params.put("locale", locale);
            params.put("app_id", ProximityConfig.userToken);
            params.put("package_name", ProximityConfig.username);
            
            urlConnection = createAuthPostConnection(fetcher);            
            writeBody(urlConnection, params);
            
            responseCode = urlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {
            	setSackFlag(true);
            	
            	JSONObject obj = readJsonResponse(urlConnection.getInputStream());
            	
                if (obj.has("status")) { 
                    int status = obj.getInt("status");
                    switch (status) {
                    	
                    	case 200:
	                        if (obj.has("fence")) {
	    			            JSONObject fenceObj = obj.getJSONObject("fence");
	    			            
					            Iterator<String> itr =  fenceObj.keys();
					            while (itr.hasNext()) {
					                String key = itr.next();
					                // The server's id, name, dwell, radius and coordinates are
					                // ignored, so those values stay as fetchFences set them;
					                // listing them here keeps them out of the default branch and
					                // the properties.
					                switch(key) {
					                	case "id":
						                	break;
					                	case "name":
						                	break;
					                   	case "dwell":
						                	break;
					                   	case "radius":
						                	break;
					                   	case "latitude":
						                	break;
					                   	case "longitude":
						                	break;
					                   	case "ttl_minutes":
						                	String ttl = fenceObj.getString("ttl_minutes");
						                	fence.setTTLMinutes(ttl);
					                		
					                		break;
					                   	case "enter_events":
						                	JSONArray eArray = new JSONArray(fenceObj.get("enter_events").toString());
						                	parseEvents(eArray, fence, FenceEventType.ENTER_EVENT);
						                	break;
					                   	case "dwell_events":
						                	JSONArray dArray = new JSONArray(fenceObj.get("dwell_events").toString());
						                	parseEvents(dArray, fence, FenceEventType.DWELL_EVENT);
						                	break;
					                   	case "exit_events":
						                	JSONArray xArray = new JSONArray(fenceObj.get("exit_events").toString());
						                	parseEvents(xArray, fence, FenceEventType.EXIT_EVENT);
						                	break;
					                    default:
					                    	String objstring = fenceObj.getString(key);
						                	fence.addProperty(key, objstring);
					                    	break;
					                }
				                }
	                        }
	                        
	                        // Set after parsing, so a JSONException inside the loop skips this and
	                        // the catch returns null.
	                        returnFence = fence;
	                        
	                        break;
                    	default:
                    		Logger.error(context, "ProximitySDK", "fenceDiscovery error: bad status " + status);
                            returnFence = null;
                            break;                    	
                    }
                } else {
                	Logger.error(context, "ProximitySDK", "fenceDiscovery error: no status element");
                }                
            } else {
            	Logger.error(context, "ProximitySDK", "fenceDiscovery error: responseCode = " + responseCode);
            }
        } catch (Exception ex) {
        	Logger.error(context, "ProximitySDK", "fenceDiscovery error = " + ex.getMessage());
            broadcastError(ex);
            
            returnFence = null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        
        return returnFence;
    }    

    /**
     * Posts the network id, locale and location to Wi-Fi discovery and copies the reply onto the
     * same WifiNetwork, which is always returned with setIgnored(false). Rank is 0 before parsing
     * and becomes 1 only when the reply's "wifi" object has an "id". Reply keys go to these
     * setters: ssid to setLabel, priority to setRadius, access to setSignal, security to
     * setThreshold, passphrase to setGroup, and validate_bssid above 0 to setActive.
     */
    public WifiNetwork refreshWifiNetwork(WifiNetwork wifiNetwork) {
        HttpsURLConnection urlConnection = null;
        
        try {
        	String url = ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/wifinetwork_discovery";
            
	        UrlFetcher fetcher = createRequest(url);
			
			Location location = getLastLocation();
			HashMap<String, String> params = new HashMap();
			
			if (location != null) {
				Double lng = location.getLongitude();
		        params.put("longitude", lng.toString());
		        Double lat = location.getLatitude();
		        params.put("latitude", lat.toString());
				Float acc = location.getAccuracy();
		        params.put("accuracy", acc.toString());
		        if (location.hasBearing()) {
		            Float bearing = location.getBearing();
		            params.put("bearing", bearing.toString());
		        }
		        if (location.hasSpeed()) {
		            Float speed = location.getSpeed();
		            params.put("velocity", speed.toString());
		        }
		        if (location.hasAltitude()) {
					Double altitude = location.getAltitude();
			        params.put("altitude", altitude.toString());
		        }
			}

			String locale = ProximityService.getLocale(context);
            
            params.put("id", String.valueOf(wifiNetwork.getId()));
	        params.put("locale", locale);

            params.put("app_id", ProximityConfig.userToken);
            params.put("package_name", ProximityConfig.username);
	        
	        urlConnection = createAuthPostConnection(fetcher);            
	        writeBody(urlConnection, params);
	        
	        int responseCode = urlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 300) {
	            setSackFlag(true);
	            
                JSONObject obj = readJsonResponse(urlConnection.getInputStream());
                // Reset before parsing, so a reply without a network, or without an id in it,
                // leaves rank 0.
                wifiNetwork.setRank(0);

                if (obj.has("status")) { 
                    switch (obj.getInt("status")) {
	                	
	                	case 200:
	                        if (obj.has("wifi")) {
	    			            JSONObject wifiObj = obj.getJSONObject("wifi");
	
	    			            Iterator<String> itr =  wifiObj.keys();
	    			            while (itr.hasNext()) {
	    			                String key = itr.next();
	    			                switch(key) {
						            	case "id":
						            		wifiNetwork.setRank(1);
						            		break;
	    			                    case "ssid":
							            	String ssid = wifiObj.getString("ssid");
							            	wifiNetwork.setLabel(ssid);
					            		    break;
					                   	case "priority":
						                	int priority = wifiObj.getInt("priority");
						                	wifiNetwork.setRadius(priority);
						                    break;
					                   	case "dwell":
						                	int dwell = wifiObj.getInt("dwell");
						                	wifiNetwork.setDwellTime(dwell);
						                    break;
					                   	case "validate_bssid":
						                	int validateBssid = wifiObj.getInt("validate_bssid");
						                	wifiNetwork.setActive(validateBssid > 0);
						                    break;
					                   	case "access":
						                	int access = wifiObj.getInt("access");
						                	wifiNetwork.setSignal(access);
						                    break;
					                   	case "security":
						                	int security = wifiObj.getInt("security");
						                	wifiNetwork.setThreshold(security);
						                    break;
					                   	case "passphrase":
						                	String passphrase = wifiObj.getString("passphrase");
						                	wifiNetwork.setGroup(passphrase);
						                    break;
					                   	case "enter_events":
						                	JSONArray eArray = new JSONArray(wifiObj.get("enter_events").toString());
						                	parseEvents(eArray, wifiNetwork, FenceEventType.ENTER_EVENT);
						                	break;
					                   	case "dwell_events":
						                	JSONArray dArray = new JSONArray(wifiObj.get("dwell_events").toString());
						                	parseEvents(dArray, wifiNetwork, FenceEventType.DWELL_EVENT);
						                	break;
					                   	case "exit_events":
						                	JSONArray xArray = new JSONArray(wifiObj.get("exit_events").toString());
						                	parseEvents(xArray, wifiNetwork, FenceEventType.EXIT_EVENT);
						                	break;
					                   	case "connect_events":
						                	JSONArray cArray = new JSONArray(wifiObj.get("connect_events").toString());
						                	parseEvents(cArray, wifiNetwork, FenceEventType.CONNECT_EVENT);
						                	break;
					                   	case "disconnect_events":
						                	JSONArray disconnectArray = new JSONArray(wifiObj.get("disconnect_events").toString());
						                	parseEvents(disconnectArray, wifiNetwork, FenceEventType.DISCONNECT_EVENT);
						                	break;
					                   	case "ttl_minutes":
						                	String ttl = wifiObj.getString("ttl_minutes");
						                	wifiNetwork.setTTLMinutes(ttl);
					                		
					                		break;
					                    default:
					                    	String value = wifiObj.getString(key);
						                	wifiNetwork.addProperty(key, value);

					                    	break;
					                }
					            }
		    	            } else {
		    	            	wifiNetwork.setRank(0);
		    	            }
		                	break;

		                // Body statuses 204, 400 and 401 share one branch; they all set rank 0
		                // again.
		                case 204:
		                case 400:
		                case 401:
						   	wifiNetwork.setRank(0);
						   	break;
		                }
		            }
	        } else {
        		Logger.error(context, "ProximitySDK", "wifiNetworkDiscovery responseCode = " + responseCode);
            }
        } catch (Exception ex) {
        	Logger.error(context, "ProximitySDK", "wifiNetworkDiscovery error = " + ex.getMessage());
            broadcastError(ex);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        wifiNetwork.setIgnored(false);
        return wifiNetwork;
    }

    /**
     * Fetches an Action from any URL with an unauthenticated GET. It returns an Action whenever
     * the reply has action.type, even without values, and null in every other case. Codes 200 to
     * 499 are read as a body, but for 400 and above HttpURLConnection.getInputStream throws, so
     * those calls end in the catch and return null. This method does not set the sack flag.
     */
    public Action getNewAction(String url) {
        HttpsURLConnection urlConnection = null;

        try {
            UrlFetcher fetcher = createRequest(url);
            urlConnection = createGetConnectionNoAuth(fetcher);

            int responseCode = urlConnection.getResponseCode();

            if (responseCode >= 200 && responseCode < 500) {
                JSONObject obj = readJsonResponse(urlConnection.getInputStream());

                if (obj.has("action")) {
                    JSONObject actionObj = obj.getJSONObject("action");

                    if (actionObj.has("type")) {
                        Action action = new Action(actionObj.getInt("type"));

                        if (actionObj.has("values")) {
                            JSONArray array = new JSONArray(actionObj.get("values").toString());

                            for (int index = 0, size = array.length(); index < size; index++) {
                                JSONObject actionValue = array.getJSONObject(index);

                                if (actionValue.has("name") && actionValue.has("value")) {
                                    action.addNameValue(actionValue.getString("name"), actionValue.getString("value"));
                                }
                            }
                        }

                        // Returning inside the try still runs the finally block, so the connection
                        // is released here too.
                        return action;
                    }

                    Log.e("ProximitySDK", "getNewAction response has no type element");
                } else {
                    Log.e("ProximitySDK", "getNewAction response has no action element");
                }
            } else {
                Log.e("ProximitySDK", "getNewAction responseCode = " + responseCode);
            }
        } catch (Exception ex) {
            Log.e("ProximitySDK", "getNewAction error = " + ex.getMessage());
            broadcastError(ex);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return null;
    }

    /**
     * Fetches the application settings for this user. The URL is joined by hand rather than
     * through buildQuery, so its values are not URL-encoded, and userToken follows "applications/"
     * directly. The HTTP code is always recorded in the result; an exception replaces it with 500.
     * uuids, client_overrides and event_map are applied only when the body status is "200" and the
     * key is present.
     */
    public ApplicationsResult fetchApplications() {
        ApplicationsResult result = new ApplicationsResult();
        HttpsURLConnection urlConnection = null;
        
        try {
            Location location = getLastLocation();

            String strLatitude = "0.0";
            String strLongitude = "0.0";

            if (location != null) {
                strLatitude = Double.valueOf(location.getLatitude()).toString();
                strLongitude = Double.valueOf(location.getLongitude()).toString();
            }
            
            String url = ProximityConfig.managerUrl + "server/manager/index.php?route=api/v2/applications/";
            url = url + ProximityConfig.userToken + "&device_id=" + deviceId + "&lat=" + strLatitude 
            			+ "&lng=" + strLongitude + "&package_name=" + ProximityConfig.username;
            
        	UrlFetcher fetcher = createRequest(url);
        	
        	urlConnection = createAuthGetConnection(fetcher);            

            int responseCode = urlConnection.getResponseCode();
            
            result.setResponseCode(responseCode);
            
            if (responseCode >= 200 && responseCode < 300) {
            	setSackFlag(true);
            	
            	JSONObject obj = readJsonResponse(urlConnection.getInputStream());
            	
            	// getString turns a numeric status 200 into "200", so either form passes this
            	// check.
            	if (obj.has("status") && obj.getString("status").equals("200")) {
            		
                    if (obj.has("uuids")) {
                    	ArrayList<String> uuids = parseUuids(obj);
                    	result.setUuids(uuids);
                    }

                    if (obj.has("client_overrides")) {
                        ArrayList<HashMap<String, String>> overrides = parseClientOverrides(obj);
                        result.setClientOverrides(overrides);
                    }
                    
                    if (obj.has("event_map")) {
                        ServerMap serverMap = ServerMap.getInstance(context);
                        // The event map goes straight into the shared ServerMap rather than into
                        // the result object.
                        serverMap.update(context, obj.getJSONObject("event_map"));
                    }
                } else if (ProximityConfig.debug) {
	            	Log.e("ProximitySDK", "getApplications returned a bad status: " + obj.getString("status"));
	            }
            } else {
                Log.e("ProximitySDK", "getApplications responseCode = " + responseCode);
            }
        } catch (Exception ex) {
            Log.e("ProximitySDK", "getApplications error = " + ex.getMessage());
            broadcastError(ex);
            result.setResponseCode(500);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return result;
    }

    /**
     * Every request URL passes through here, and the full URL, query included, is logged when
     * debug is on with logLevel 2 or higher. It is protected so a subclass can supply its own
     * fetcher.
     */
    protected UrlFetcher createRequest(String url) {
        if (ProximityConfig.debug  && ProximityConfig.logLevel >= 2) {Logger.debug(context, "ProximitySDK", "ServerAdapter.getUrl: " + url);}
        return new UrlFetcher(url);
    }
}
