package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One zone of a reading motion: a scene's frame, relative to its spread, with the kind of content
 * it holds and the shots placed inside it.
 */
public class ReadingZone {
	private String _sceneID;
	private Constants.Rect _zone;
	private Constants.ReadingZoneType _type;
	private List<String> _shots;
	private Map<String, Constants.Rect> _shotRects;

	public ReadingZone() {
		_shots = new ArrayList<String>();
		_shotRects = new HashMap<String, Constants.Rect>();
	}

	public String getSceneID() {
		return _sceneID;
	}

	public void setSceneID(String sceneID) {
		_sceneID = sceneID;
	}

	public Constants.Rect getZone() {
		return _zone;
	}

	public void setZone(Constants.Rect zone) {
		_zone = zone;
	}

	public Constants.ReadingZoneType getType() {
		return _type;
	}

	public void setType(Constants.ReadingZoneType type) {
		_type = type;
	}

	public List<String> getShots() {
		return _shots;
	}

	public Map<String, Constants.Rect> getShotRects() {
		return _shotRects;
	}

	@Override
	public String toString() {
		return "ReadingZone [sceneID=" + _sceneID + ", zone=" + _zone + ", type=" + _type + "]";
	}
}
