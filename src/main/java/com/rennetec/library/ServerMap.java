/*
 * Keeps the server-supplied event-to-action map as a JSON string. The string is loaded once into a
 * singleton from the persisted "swsm" entry and written back on every update. getActionsForEvent
 * parses the string on each call and turns the actions listed for an event name into MappedAction
 * objects.
 */
package com.rennetec.library;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerMap implements Serializable {

    private String json;
    protected static ServerMap instance;

    /**
     * A missing file or any read failure starts the map as an empty JSON object, so lookups yield
     * no actions rather than failing.
     */
    private ServerMap(Context context) {

        try {
            json = (String) new ObjectPersister(context).readObject("swsm");
        }
        catch (FileNotFoundException e) {
            if (ProximityConfig.debug) {
                Logger.info(context, "ProximitySDK", "SWServerMap: Is Empty.");
            }
            json = "{}";
        }catch (Exception e) {
            if (ProximityConfig.debug) {
                Logger.error(context, "ProximitySDK", "SWServerMap: failed. " + e.getMessage());
            }
            json = "{}";
        }
    }

    /**
     * The context is used only on first creation; later calls return the same instance.
     */
    protected synchronized static ServerMap getInstance(Context context) {
        if(instance == null) {
            instance = new ServerMap(context);
        }
        return instance;
    }
	
	private ArrayList<MappedAction> parseActions(Context context, String eventName, JSONObject actionObj)
		throws JSONException {
		
		ArrayList<MappedAction> actionList = new ArrayList<>();
		JSONArray jsonActionArray;
		
		// Expected shape: an object whose "v1" array holds entries with "name" and "actions". For
		// event "enter" and {"v1":[{"name":"enter","actions":[a,b]}]}, the result holds two
		// actions. Entries sharing a name add their actions in order.
		if(actionObj.has("v1")) {
			jsonActionArray = actionObj.getJSONArray("v1");
			for(int ii=0; ii<jsonActionArray.length(); ii++) {
				JSONObject neAction = jsonActionArray.getJSONObject(ii);
				if(neAction.has("name")) {
					String neName = neAction.getString("name");
					if(neName.equals(eventName)) {
						JSONArray actionsArray = neAction.getJSONArray("actions");
						for(int jj=0; jj<actionsArray.length(); jj++) {
							JSONObject jsonAction = actionsArray.getJSONObject(jj);
							MappedAction action = new MappedAction(context, jsonAction);
							actionList.add(action);
						}
					}
				}
			}
		}
		
		return actionList;
	}
	
	private void persist(Context context) {
		
        try {
            new ObjectPersister(context).writeObject("swsm", json);
        } catch (Exception e) {
        	if (ProximityConfig.debug) {
        		Logger.error(context, "ProximitySDK", "SWServerMap. Failed to persist. " + e.getMessage());
        	}
        }
		
	}
	
	protected synchronized ServerMap update(Context context, JSONObject actionObj) {

		// A null actionObj stores the empty string, which later fails to parse, so lookups return
		// an empty list.
		json = "";
		
		if(actionObj != null) {
			json = actionObj.toString();
		}		
		
		persist(context);
		
		return null;
		
	}    
    
    protected synchronized ArrayList<MappedAction> getActionsForEvent(Context context, String eventName) {

    	ArrayList<MappedAction> neActions;

    	try {
    		JSONObject jo = new JSONObject(json);
    		neActions = parseActions(context, eventName, jo);
    	} catch (Exception e) {
    		if (ProximityConfig.debug) {
    			Logger.error(context, "ProximitySDK", "SWServerMap: getActionListForEvent failed." + e.getMessage());
    		}
    		neActions = new ArrayList<>();
    	}
		
    	return neActions;

    }
}
