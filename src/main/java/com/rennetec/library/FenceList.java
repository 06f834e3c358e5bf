/*
 * Holds the process-wide list of fences, stored under "sw_gfal" and loaded once when persistence
 * is enabled. Queries classify fences by their integer state: 1 and 2 count as active and 4 and 5
 * as exiting, and area scan fences in either group set the trigger state. updateFence swaps in a
 * refreshed fence with the same id while keeping the stored state.
 */
package com.rennetec.library;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class FenceList extends PersistedList<Fence> {
	protected static FenceList instance;

	private FenceList(Context context) {
		super(context, "sw_gfal");
	}

	/**
	 * A read error, or a stored object of another type, keeps the empty list; when persistence is
	 * off, nothing is read.
	 */
	public static FenceList getInstance(Context context) {
		if (instance == null) {
			instance = new FenceList(context);
			if (ProximityService.persistenceEnabled) {
				try {
					Object object = new ObjectPersister(context).readObject("sw_gfal");
					if (object instanceof ArrayList<?>) {
						instance.setItems((ArrayList<Fence>) object);
						Log.i("ProximitySDK", "Fence List has " + instance.size() + " fences...");
					}
					else
						Log.i("ProximitySDK", "Fence List is the wrong type... ");
				} catch (Exception e) {
					Log.i("ProximitySDK", "Fence List is new " + e.getMessage());
				}
			}
		}
		return instance;
	}

	// 2 if an active area scan fence has a scan count of 1, 1 if any area scan fence is active, else 0
	public synchronized int getTriggerState() {
		boolean isActiveFence = false;
		boolean isBigFence = false;
		Iterator<Fence> fenceIterator = items.iterator();
		while (fenceIterator.hasNext()) {
			Fence fence = fenceIterator.next();
			int state = fence.getState();
			// Example: an area scan fence in state 2 with scan count 3 gives 1, and adding one in
			// state 5 with scan count 1 raises the result to 2. Fences without area scan never
			// count.
			if (fence.isAreaScan() && ((state > 0 && state < 3 ) || state == 4 || state == 5)) {
				isActiveFence = true;
				if (fence.getScanCount() == 1) {
					isBigFence = true;
				}
			}
		}

		return isBigFence ? 2 : isActiveFence ? 1 : 0;
	}

	public synchronized Fence getFenceById(int id) {
		Iterator<Fence> fenceIterator = items.iterator();
		while (fenceIterator.hasNext()) {
			Fence fence = fenceIterator.next();
			if (id == fence.getId()) {
				return fence;
			}
		}
		return null;
	}

	/**
	 * Returns false and adds nothing when no stored fence has the id. On a match, the new fence
	 * takes the old fence's state and the list is saved.
	 */
	public synchronized boolean updateFence(Fence newFence) {
		int fenceQty = items.size();
		for (int fenceIndex = 0; fenceIndex < fenceQty; fenceIndex ++ ) {
			Fence fence = items.get(fenceIndex);
			if (newFence.getId() == fence.getId()){
				newFence.setState(fence.getState());
				items.set(fenceIndex, newFence);
				this.save();
				return true;
			}
		}
		return false;
	}

	public synchronized JSONArray getActiveFenceIds() {
		JSONArray fenceIds = new JSONArray();
		Iterator<Fence> fenceIterator = items.iterator();
		while (fenceIterator.hasNext()) {
			Fence fence = fenceIterator.next();
			int state = fence.getState();
			// Ids are added as strings, unlike getExitFenceIds, which returns integers.
			if (state > 0 && state < 3) {
				fenceIds.put(String.valueOf(fence.getId()));
			}
		}
		return fenceIds;
	}


	public ArrayList<String> getActiveVisitIds() {
		ArrayList<String> visitIds = new ArrayList<String>();
		Iterator<Fence> fenceIterator = items.iterator();
		while (fenceIterator.hasNext()) {
			Fence fence = fenceIterator.next();
			int state = fence.getState();
			if (state > 0 && state < 3) {
				visitIds.add(fence.getVisitID());
			}
		}
		return visitIds;
	}

	public ArrayList<Integer> getExitFenceIds() {
		ArrayList<Integer> fenceIds = new ArrayList<>();
		Iterator<Fence> fenceIterator = items.iterator();
		while (fenceIterator.hasNext()) {
			Fence fence = fenceIterator.next();
			int state = fence.getState();
			if (state == 4 || state == 5) {
				fenceIds.add(fence.getId());
			}
		}
		return fenceIds;
	}


	public synchronized boolean hasSmallFence() {
		Iterator<Fence> iterator = items.iterator();
		while (iterator.hasNext()) {
			Fence fence = iterator.next();
			int state = fence.getState();
			// True when any active or exiting fence has a radius below the configured confidence
			// limit.
			if ((state == 4 || state == 5 || state == 1 || state == 2) && fence.getRadius() < ProximityConfiguration.getInstance().getConfidenceLimit()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A copy of the stored fences, so the caller may remove from it.
	 */
	public synchronized ArrayList<Fence> getAllFences() {
		return new ArrayList<>(items);
	}

	/**
	 * Replaces the whole list through setItems, without the state merge that updateFence does.
	 */
	public synchronized void updateFences(ArrayList<Fence> fences) {
		setItems(fences);
	}
}
