package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link LayoutElementDescription} concrete class corresponding to a marker.<br/>
 */
public class LEMarkerDescription extends LayoutElementDescription {

    /**
     * Marker Version SerialUID.
     */
    private static final long serialVersionUID = -4862697842468956969L;

    private String _channelID = null;
    private int _color;
    private String _markerName;
	private List<AveActionDescription> _onLeaveMarkerActions;

    /**
     * Create a new {@link LEMarkerDescription}.
     */
    public LEMarkerDescription() {

	_color = 0;
	_markerName = "";
	// The list is created here so that addOnLeaveMarkerActions can always add without a null
	// check. The getter returns this same list, not a copy.
	_onLeaveMarkerActions = new ArrayList<AveActionDescription>();
    }


    /**
     * Allows to set channelID.
     * 
     * @param channeID The channelId to set.
     */
    public void setChannelID(String channeID) {
	_channelID = channeID;
    }

    /**
     * Allows to get channelID.
     * 
     * @return The channelID.
     */
    public String getChannelID() {
	return _channelID;
    }
    
    /**
     * Add OnLeaveMarkerActions.
     * 
     * @param onLeaveMarkerActions The OnLeave Marker to add.
     */
    public void addOnLeaveMarkerActions(AveActionDescription onLeaveMarkerActions) {
	_onLeaveMarkerActions.add(onLeaveMarkerActions);
    }
    
    /**
     * Allows to get OnLeaveMarkerActions.
     * 
     * @return The OnLeave Marker.
     */
    public List<AveActionDescription> getOnLeaveMarkerActions() {
	return _onLeaveMarkerActions;
    }

    /**
     * Allows to get color.
     * 
     * @return The color.
     */
    public int getColor() {
	return _color;
    }

    /**
     * Allows to set color.
     * 
     * @param newColor The newColor to set.
     */
    public void setColor(int newColor) {
	_color = newColor;
    }


    /**
     * Allows to get markerName.
     * 
     * @return The {@link String} markerName.
     */
    public String getMarkerName() {
	return _markerName;
    }

    /**
     * Allows to set markerName.
     * 
     * @param markerName The {@link String} marker name to set.
     */
    public void setMarkerName(String markerName) {
	this._markerName = markerName;
    }

}
