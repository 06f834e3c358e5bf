package com.rennetec.library;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Turns geofence transitions and ranging checks into fence state changes, notifications and exit
 * timers. States used are 0 (no data), 1 (entered), 2 (exit pending), 3 (exit), and 4 and 5
 * (dwelled or ranged out).
 */
public class GeofenceTransitionHandler
{
  Context context;
  ProximityConfig settings;
  private TimeMarker clock;

  protected GeofenceTransitionHandler(final Context context, final ProximityConfig settings)
  {
    this.clock = createClock();
    this.context = context;
    this.settings = settings;
  }

  /**
   * We can range into fences if we're running in auto mode and the fence is rangeable
   * @param fence
   * @return
   */
  private boolean isRangingEligible(Fence fence)
  {
    final boolean result = fence.isRangeable() && this.settings.isAutoScan();
    return result;
  }

  protected TimeMarker createClock()
  {
    return new TimeMarker();
  }

  protected void handleEnter(final int id, Fence fence)
  {
    Event event;

    // A pending exit timer means the device left briefly, so the exit is cancelled and no new
    // enter event is sent.
    if(null != this.settings.getExitTimer(id))
    {
      // If we're waiting to exit this fence, then cancel it!
      this.settings.cancelExitTimer(id);
      fence.setState(1);

      if(ProximityConfig.debug)
      {
        Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Canceled exit and ignored enter for fence " + id);
      }
    }
    else if(fence.getState() == 1 || fence.getState() == 2)
    {
      if(ProximityConfig.debug)
      {
        Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Fence " + id + " is already entered with state " + fence.getState());
      }
    }
    else
    {
      // get the current time stamp
      clock.reset();

      // Fence data that is missing or stale is refreshed on a background thread, and no enter
      // event is sent this time. The state still becomes entered below.
      if((fence.getState() == 0) || (fence.needsUpdate(clock.getTimestamp())))
      {
        if(ProximityConfig.debug)
        {
          Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Entered fence " + id + " but needs update...");
        }

        // the fence data is missing or due for an update.
        FenceDiscoveryTask fenceTask = new FenceDiscoveryTask(this.context, fence);
        Thread fenceThread = new Thread(fenceTask);
        fenceThread.start();
      }
      else
      {
        if(ProximityConfig.debug)
        {
          Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Entered fence " + id);
        }

        //Create a notification and post it
        event = fence.getEvent(this.context, FenceEventType.ENTER_EVENT);
        if(event != null)
        {
          if(event.isDelayedAction())
          {
            //Create a delayed event and store it for later
            DelayedEvent delayed = new DelayedEvent(clock.getTimestamp(), event, null, 1, fence);
            DelayedEventList.getInstance(this.context).addEvent(this.context, delayed);
          }
          else
          {
            NotificationSender.getInstance(this.context).sendFenceNotification(1, fence, event);
          }

          //Notify the API that the event was sent
          clock.reset();
          // The clock is reset again so the reported time follows the notification work.
          event.reportSent(this.context, clock.getTimestamp());

          //Update the trigger count for the event
          fence.incrementTriggerCount(FenceEventType.ENTER_EVENT, event);
        }
      }

      //Update the Fence object's state
      fence.setState(1);
      fence.clearDebounce();
      // The enter time is the base for the dwell check in checkDwelledFences.
      fence.setEnterTime(clock.getTimestamp());

      //Log the transition
      ProximityService.getInstance().trackingRunner.logTransition(this.context, fence, TriggerType.swGeoFenceEnter);

      // trigger a sensor update
      ProximityService.getInstance().triggerSensorUpdate();
    }
  }

  protected void handleGeofenceIntent(Intent intent)
  {
    String action = intent.getAction();
    if(action.equals("geofence-transition"))
    {
      // Read the data from the Intent.
      Bundle extras = intent.getExtras();
      if(extras != null)
      {
        int transition = extras.getInt("transition", 0);
        String fenceId = extras.getString("id");

        if(null != fenceId)
        {
          // Throws NumberFormatException for an id that is not numeric.
          int intFenceId = Integer.valueOf(fenceId);
          if(intFenceId >= 0)
          {
            //Update the fence state accordingly
            Fence fence = FenceList.getInstance(this.context).getFenceById(intFenceId);
            if(fence != null)
            {
              switch(transition)
              {
                case 1: // enter

                  // In auto scan, an enter reported by Google while our own fix is still outside
                  // only starts ranging. The actual enter comes later from checkInsideFences.
                  if(settings.isAutoScan() && !fence.isInside(this.context, getCurrentLocation()))
                  {
                    // we are ranging and our own location is not inside the fence yet, so only range in
                    // and let ranging handle the enter.
                    if(fence.getState() == 1 || fence.getState() == 2)
                    {
                      if(ProximityConfig.debug)
                      {
                        Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_ENTER from google for " + intFenceId + " but already entered with state " + fence.getState() + ".");
                      }
                      // skip the state reset since it's already entered.
                    }
                    else
                    {
                      if(ProximityConfig.debug)
                      {
                        Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_ENTER from google for " + intFenceId + " ranging in.");
                      }
                      fence.rangeIn();
                    }

                  }
                  else
                  {
                    if(ProximityConfig.debug)
                    {
                      Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_ENTER from google for " + intFenceId + " handling enter.");
                    }
                    handleEnter(intFenceId, fence);
                  }

                  //if we are inside a rangeable fence, then kick off geofence location updates
                  if(FenceList.getInstance(this.context).hasSmallFence())
                  {
                    if(ProximityConfig.debug)
                    {
                      // Log the event
                      Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Moved inside fence " + intFenceId + " and we're inside of a rangable fence. Triggering location updates");
                    }
                    // Location updates are restarted so small fences get fine-grained ranging.
                    ProximityService.getInstance().stopUpdates();
                    ProximityService.handler.post(ProximityService.getInstance().locationUpdateRunnable);
                  }
                  break;

                case 2: // exit

                  // Don't immediately exit if there is already a running exit timer
                  // or the fence should be ranged, because ranging will take care of the exit.
                  if(null != this.settings.getExitTimer(intFenceId) || isRangingEligible(fence))
                  {
                    if(fence.getState() == 4 || fence.getState() == 5)
                    {
                      if(ProximityConfig.debug)
                      {
                        Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_EXIT from google for " + intFenceId + " and we are ranged out so exiting.");
                      }
                      fence.setExitState(3);
                    }
                    else
                    {
                      if(ProximityConfig.debug)
                      {
                        Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_EXIT from google for " + intFenceId + " deferring to range exit.");
                      }

                    }
                  }
                  else
                  {
                    if(ProximityConfig.debug)
                    {
                      Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_EXIT from google for " + intFenceId + " scheduling exit.");
                    }
                    // The timer is started before state 2 is set. An enter during the delay
                    // cancels it in handleEnter.
                    startExit(intFenceId, fence);
                    fence.setState(2);
                  }
                  break;

                case 4: // dwell

                  if(!isRangingEligible(fence))
                  {
                    if(ProximityConfig.debug)
                    {
                      Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_DWELL from google for " + intFenceId + " handling dwell.");
                    }
                    handleDwell(intFenceId, fence);
                  }
                  else
                  {
                    if(ProximityConfig.debug)
                    {
                      Logger.log(this.context, "ProximitySDK", "handleGeofenceTranstionIntent: " + "Received GEOFENCE_TRANSITION_DWELL from google for " + intFenceId + " deferring to range dwell.");
                    }
                  }
                  break;

                default:
                  break;
              }

              // remember the transition
              fence.recordTransition(transition);

              // store the new fence status in the database
              FenceList.getInstance(this.context).updateFence(fence);
            }
          }
        }
      }
    }
  }

  protected void checkInsideFences()
  {
    // run the basic check only when doing automatic scanning.
    if(settings.isAutoScan())
    {
      // Only candidates in the exit list are checked for ranging back in.
      List<Integer> exitFences = FenceList.getInstance(this.context).getExitFenceIds();
      for(Integer fenceId : exitFences)
      {
        Fence fence = FenceList.getInstance(this.context).getFenceById(fenceId);
        if(null != fence && fence.isInside(this.context, getCurrentLocation()))
        {
          if(ProximityConfig.debug)
          {
            Logger.log(this.context, "ProximitySDK", "checkInsideFences: " + "Ranging into fence " + fenceId);
          }
          handleEnter(fenceId, fence);
        }
      }
    }
  }

  protected void handleDwell(final int id, Fence fence)
  {
    //If we're waiting to exit this fence, then cancel it
    if(this.settings.getExitTimer(id) != null)
    {
      this.settings.cancelExitTimer(id);
      if(ProximityConfig.debug)
      {
        Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Canceled exit for fence " + id);
      }
    }

    //Only send the dwell from the outside or entered state
    if(fence.getState() < 2)
    {
      if(ProximityConfig.debug)
      {
        Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Dwelled in fence " + id);
      }

      //Create a notification and post it
      Event event = fence.getEvent(this.context, FenceEventType.DWELL_EVENT);
      if(event != null)
      {
        if(event.isDelayedAction())
        {
          //Create a delayed event and store it for later
          clock.reset();
          DelayedEvent delayed = new DelayedEvent(clock.getTimestamp(), event, null, 2, fence);
          DelayedEventList.getInstance(this.context).addEvent(this.context, delayed);
        }
        else
        {
          NotificationSender.getInstance(this.context).sendFenceNotification(2, fence, event);
        }

        //Notify the API that the event was sent
        clock.reset();
        event.reportSent(this.context, clock.getTimestamp());

        //Update the trigger count for the event
        fence.incrementTriggerCount(FenceEventType.DWELL_EVENT, event);
      }

      //Log the transition
      ProximityService.getInstance().trackingRunner.logTransition(this.context, fence, TriggerType.swGeoFenceDwell);

      //We've registered our dwell, now we need to update the state so we don't fire another one
      fence.setState(4);
    }
    else
    {
      if(ProximityConfig.debug)
      {
        Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Ignoring dwell in fence " + id + " because the state is " + fence.getState());
      }
    }
  }

  protected void checkDwelledFences()
  {
    if(settings.isAutoScan())
    {
      // get the current time.
      this.createClock().reset();

      JSONArray fenceIds = FenceList.getInstance(this.context).getActiveFenceIds();
      for(int index = 0; null != fenceIds && index < fenceIds.length(); index++)
      {
        try
        {
          int id = fenceIds.getInt(index);
          Fence fence = FenceList.getInstance(this.context).getFenceById(id);

          // A fence that is no longer found in the list is skipped.
          if(null != fence && (fence.getState() == 1) && fence.isRangeable())
          {
            // see if we dwelled in this fence by making sure the timestamp is past the dwell time.
            long msDwellTime = fence.getDwellTime() * 1000;
            // A fresh clock is created here, so the reset at the top of the method does not affect
            // this timestamp.
            if(this.createClock().getTimestamp() >= fence.getEnterTime() + msDwellTime)
            {
              if(ProximityConfig.debug)
              {
                Logger.log(this.context, "ProximitySDK", "checkInsideFences: " + "Dwelled in fence " + fence.getId());
              }
              handleDwell(fence.getId(), fence);
            }
          }
        }
        catch(JSONException e)
        {
          // if we encounter an exception just continue the loop.
          Logger.logError(this.context, "ProximitySDK", "checkInsideFences: " + "failed to get value from enteredList: " + e.getMessage());
        }
      }
    }
  }

  /**
   * Schedules the exit of a fence; fence 0 exits immediately, others after the configured delay.
   * @param id
   * @param fence
   */
  protected void startExit(final int id, final Fence fence)
  {
    long delay = 0;
    // Fence 0 exits with no delay. All others wait getMinuteMillis.
    if(id != 0)
    {
      delay = this.settings.getMinuteMillis();
    }

    if(ProximityConfig.debug)
    {
      Logger.log(this.context, "ProximitySDK", "geofence-transition: " + "Exiting fence " + id + " in " + delay + "ms.");
    }

    Event event = fence.getEvent(this.context, FenceEventType.EXIT_EVENT);

    Timer timer = new Timer();
    // The timer is stored first, so a re-enter can find and cancel it before it fires.
    this.settings.setExitTimer(id, timer);
    timer.schedule(new GeoFenceExitTask(this.context, fence, event), delay);
  }

  protected void checkOutsideFences()
  {
    JSONArray fenceIds = FenceList.getInstance(this.context).getActiveFenceIds();
    for(int index = 0; null != fenceIds && index < fenceIds.length(); index++)
    {
      try
      {
        int id = fenceIds.getInt(index);

        Fence fence = FenceList.getInstance(this.context).getFenceById(id);
        if(null != fence && fence.isRangeable())
        {
          // Fences that already have a pending exit timer are skipped, so no second timer is
          // started.
          if(fence.isOutside(this.context, getCurrentLocation()) && this.settings.getExitTimer(fence.getId()) == null)
          {
            if(ProximityConfig.debug)
            {
              Logger.log(this.context, "ProximitySDK", "checkOutsideFences: " + "Ranging out of fence " + fence.getId());
            }

            fence.rangeOut();

            // start the exit countdown
            startExit(fence.getId(), fence);
          }
        }
      }
      catch(JSONException e)
      {
        // if we encounter an exception just continue the loop.
        Logger.logError(this.context, "ProximitySDK", "checkOutsideFences: " + "failed to get value from enteredList: " + e.getMessage());
      }
    }
  }

  protected void closeVisits()
  {
    JSONArray fenceIds = FenceList.getInstance(this.context).getActiveFenceIds();
    for(int index = 0; null != fenceIds && index < fenceIds.length(); index++)
    {
      try
      {
        int id = fenceIds.getInt(index);
        Fence fence = FenceList.getInstance(this.context).getFenceById(id);
        if(null != fence)
        {
          if(ProximityConfig.debug)
          {
            Logger.log(this.context, "ProximitySDK", "closeVisits: " + "Closing visit for fence: " + fence.getId() + " visit: " + fence.getVisitID());
          }

          // log the exit with the tracking runner; stop if it is not available
          ProximityService service = ProximityService.getInstance();
          // The loop stops entirely, not just for this fence, when the service or runner is
          // missing.
          if(null == service)
          {
            Logger.logError(this.context, "ProximitySDK", "closeVisits: " + "proximity service is null");
            return;
          }
          else
          {
            TrackingRunner trackRunner = service.trackingRunner;
            if(null == trackRunner)
            {
              Logger.logError(this.context, "ProximitySDK", "closeVisits: " + "swTrackingRunner is null");
              return;
            }
            else
            {
              trackRunner.logTransitionAt(this.context, getCurrentLocation(), fence, TriggerType.swGeoFenceExit);
            }
          }
        }
      }
      catch(JSONException e)
      {
        // if we encounter an exception just continue the loop.
        Logger.logError(this.context, "ProximitySDK", "closeVisits: " + "failed to get value from enteredList: " + e.getMessage());
      }
    }
  }

  protected Location getCurrentLocation()
  {
    LocationProvider provider = new LocationProvider(this.context);
    return provider.getLocation();
  }
}
