/*
 * Refreshes one fence from the server and, if a fence comes back, records it as entered. The enter
 * event is either queued as a delayed event or sent at once with source 1, then marked triggered
 * and stored back on the fence. The fence then replaces its stored copy in FenceList, and the
 * service state is updated. The tracker sample count is reset from the configuration whether or
 * not the refresh succeeded.
 */
package com.rennetec.library;

import android.content.Context;

public class FenceDiscoveryTask implements Runnable {
	private Context context;
	private Fence fence;

	FenceDiscoveryTask(Context context, Fence fence) {
		this.context = context;
		this.fence = fence;
	}

	@Override
	public void run() {
		if (ProximityConfiguration.debug) {
			Logger.log(context, "ProximitySDK", "mTriggerFenceDiscovery - starting.");
		}

		ProximityConfiguration config = ProximityConfiguration.getInstance();

		ServerAdapter server = new ServerAdapter(context);
		Fence updatedFence = server.refreshFence(fence);

		ProximityService.getInstance().tracker.setSampleCount(config.getSampleCount());

		if (updatedFence != null) {
			long triggerDate = System.currentTimeMillis();
			updatedFence.setEnterTime(triggerDate);

			Event enterEvent = updatedFence.findEvent(context, FenceEventType.ENTER_EVENT);

			if (enterEvent != null) {
				// State 1 marks the fence entered; updateFence copies the stored state over it,
				// since it keeps the old fence's state, so the state is set again after the update.
				updatedFence.setState(1);
				if (enterEvent.isDelayedAction()) {
					// No location is passed, so the queued event keeps zero coordinates.
					DelayedEvent dEvent = new DelayedEvent(triggerDate, enterEvent, null, 1, updatedFence);
					DelayedEventList.getInstance(context).addEvent(context, dEvent);
				} else
					NotificationSender.getInstance(context).sendFenceNotification(1, updatedFence, enterEvent);
				enterEvent.markTriggered(context, triggerDate);
				updatedFence.replaceEvent(FenceEventType.ENTER_EVENT, enterEvent);
			}

			FenceList fences = FenceList.getInstance(context);
			fences.updateFence(updatedFence);
			if (enterEvent != null) {
				updatedFence.setState(1);
			}
			ProximityService.getInstance().updateState();
		}
	}

}
