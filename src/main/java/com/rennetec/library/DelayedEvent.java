/*
 * Serializable snapshot of a triggered event that waits out its delay. The constructor copies a
 * location's fields into primitives, keeps the target and asks the event to compute its delayed
 * date from the trigger time. toLocation rebuilds a Location when the event is dispatched, and the
 * uuid is set later if a queued event with the same id is replaced.
 */
package com.rennetec.library;

import android.location.Location;

import java.io.Serializable;
import java.util.UUID;

public class DelayedEvent implements Serializable {
	private int source;
	private Object target;
	private Event event;
	private UUID uuid;

	private double latitude;
	private double longitude;
	private float accuracy;
	private String provider;
	boolean hasBearing;
	private float bearing;
	boolean hasSpeed;
	private float speed;

	/**
	 * A null location leaves every location field at zero or null. The target is kept only when it
	 * is a Beacon, Fence, WifiNetwork or ServerTag; any other value leaves it null.
	 */
	public DelayedEvent(long time, Event event, Location location, int source, ProximityTarget target) {
		if (location != null) {
			this.latitude = location.getLatitude();
			this.longitude = location.getLongitude();
			this.accuracy = location.getAccuracy();
			this.hasBearing = location.hasBearing();
			this.bearing = location.getBearing();
			this.hasSpeed = location.hasSpeed();
			this.speed = location.getSpeed();
			this.provider = location.getProvider();
		}
		this.source = source;
		if (target instanceof Beacon) {
			this.target = target;
		} else if (target instanceof Fence) {
			this.target = target;
		} else if (target instanceof WifiNetwork) {
			this.target = target;
		} else if (target instanceof ServerTag) {
			this.target = target;
		}

		event.calculateDelayedDate(time);
		this.event = event;
	}

	public Location toLocation() {
		Location location = new Location(this.provider);
		location.setLatitude(this.latitude);
		location.setLongitude(this.longitude);
		location.setAccuracy(this.accuracy);
		// Bearing and speed are set only if the source location reported them, so the rebuilt
		// location keeps the original has-flags.
		if (this.hasBearing)
			location.setBearing(this.bearing);
		if (this.hasSpeed)
			location.setSpeed(this.speed);
		return location;
	}

	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	public int getSource() {
		return source;
	}

	public Object getTarget() {
		return target;
	}

	public Event getEvent() {
		return event;
	}

	public UUID getUuid() {
		return uuid;
	}
}
