/*
 * Holds an action type and its argument object parsed from JSON, tolerating missing or malformed
 * keys.
 */
package com.rennetec.library;

import android.content.Context;

import org.json.JSONObject;

/**
 * An action with a type and named arguments
 */
class MappedAction
{
  private int type;
  private JSONObject arguments;

  /**
   * A missing or unreadable key leaves type at 0 or arguments at null; errors are logged only in
   * debug mode.
   */
  public MappedAction(Context context, JSONObject JSON)
  {
    try
    {
      if(JSON.has("type"))
      {
        type = JSON.getInt("type");
      }
      if(JSON.has("arguments"))
      {
        arguments = JSON.getJSONObject("arguments");
      }
    }
    catch(Exception e)
    {
      if(ProximityConfig.debug)
      {
        Logger.logError(context, "ProximitySDK", "SWMappedAction error: " + e.getMessage());
      }
    }
  }

  public int getType()
  {
    return type;
  }

  public String getArgument(Context context, String name)
  {
    try
    {
      // When arguments is null this call throws, and the catch turns that into the "" result, the
      // same as an absent name.
      if(arguments.has(name))
      {
        return arguments.getString(name);
      }
    }
    catch(Exception e)
    {
      if(ProximityConfig.debug)
      {
        Logger.logError(context, "ProximitySDK", "SWMappedAction: getArgumentForName failed. " + name + " " + e.getMessage());
      }
    }

    return "";
  }
}
