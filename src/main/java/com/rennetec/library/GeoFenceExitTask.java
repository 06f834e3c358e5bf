/*
 * Runs when a fence's exit timer fires and completes the exit. It cancels the timer, clears the
 * fence's notifications, fires the exit event now or queues it with source 3, and reports the
 * transition. It then either reports an area scan or drops the visit's cached scans. After that it
 * may start a fence refresh and a wifi scan, stores the fence, stops location updates when no
 * small fence is left, and updates the service state.
 */
package com.rennetec.library;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.TimerTask;

class GeoFenceExitTask extends TimerTask {
	private Context context;
	private Fence fence;
	private Event event;
	private Location location;

	public GeoFenceExitTask(Context context, Fence fence, Event event) {
		this.fence = fence;
		this.event = event;
		this.context = context;
		// The location is read when the task is created, not when it runs, so the exit is reported
		// at the position where the timer started.
		this.location = getCurrentLocation();
	}

	protected Location getCurrentLocation() {
		LocationProvider locationProvider = new LocationProvider(this.context);
		return locationProvider.getLocation();
	}

	@Override
	public void run() {
		ProximityConfiguration config = ProximityConfiguration.getInstance();
		config.cancelExitTimer(this.fence.getId());

		if (ProximityConfiguration.debug) {
			Logger.log(this.context, "ProximitySDK" , "GeoFenceExitTask: Exiting fence " + fence.getId());
		}

		NotificationSender ns = NotificationSender.getInstance(this.context);
		ns.removeNotifications(fence);

		// Without an exit event, only the notification removal, tracking and state handling run.
		if (event != null ) {
			if (event.isDelayedAction()) {
				DelayedEvent dEvent = new DelayedEvent(System.currentTimeMillis(), event, location, 3, fence);
				DelayedEventList.getInstance(context).addEvent(context, dEvent);
			} else {
				ns.sendFenceLocationNotification(this.location, 3, this.fence, this.event);
			}

			long triggerDate = System.currentTimeMillis();
			event.markTriggered(this.context, triggerDate);
			fence.replaceEvent(FenceEventType.EXIT_EVENT, this.event);
		}

		ProximityService.getInstance().tracker.trackFenceTransition(this.context, this.location, this.fence, TriggerType.swGeoFenceExit);

		// An area scan fence with scan count 1 reports its cached beacons and access points; any
		// other fence discards the visit's cached scans.
		if (this.fence.isAreaScan() && fence.getScanCount() == 1) {

			if (ProximityConfiguration.debug) {
				ArrayList<Beacon> beacons = BeaconScanCache.getInstance().getBeaconList(fence.getVisitID());
				ArrayList<AccessPoint> aps = WifiScanCache.getInstance().getApList(fence.getVisitID());
				Log.i("ProximitySDK", "GeoFenceExitTask: Area Scan: Scanned Beacons for visit " + fence.getVisitID() + ": " + beacons.toString());
				Log.i("ProximitySDK", "GeoFenceExitTask: Area Scan: Scanned APs for visit " + fence.getVisitID() + ": " + aps.toString());
			}

			ProximityService.getInstance().tracker.trackAreaScan(this.location, this.fence, TriggerType.swGeoFenceExit);
		} else {
			WifiScanCache.getInstance().clearVisit(fence.getVisitID());
			BeaconScanCache.getInstance().clearVisit(fence.getVisitID());
		}

		// A fence flagged for update posts the server refresh to the background handler and
		// schedules a wifi scan.
		if (fence.needsUpdate()) {
			if (ProximityConfiguration.debug) {
				Logger.log(this.context, "ProximitySDK", "GeoFenceExitTask: Exited fence caused the fences to be updated: " + fence.getId() + " " + fence.getName());
				Logger.log(this.context, "ProximitySDK", "GeoFenceExitTask: Exited fence scheduled wifi scan. " + fence.getId() + " " + fence.getName());
			}

			ProximityService.backgroundHandler.post(new GeofenceServerRunner(this.context).backgroundTask);
			ProximityService.getInstance().scheduleWifiScan();
		}

		if (this.fence.getGoogleState() == 2) {
			if (ProximityConfiguration.debug) {
				Logger.log(this.context, "ProximitySDK", "GeoFenceExitTask: Google already says we're out of fence " + fence.getId() + " so setting to exited.");
			}
			this.fence.setState(3);
		}

		FenceList.getInstance(context).updateFence(fence);

		// Location updates and the pending location runnable stop only once no active or exiting
		// fence is smaller than the confidence limit.
		if (!FenceList.getInstance(context).hasSmallFence()) {
			if (ProximityConfiguration.debug) {
				Logger.log(this.context, "ProximitySDK", "GeoFenceExitTask: Done with ranging fences.  Stopping location updates");
			}
			ProximityService.getInstance().stopLocationUpdates();
			ProximityService.locationHandler.removeCallbacks(ProximityService.getInstance().locationUpdateRunnable);
		}

		ProximityService.getInstance().updateState();
	}
}
