/*
 * Tracks one layout element's load state and memory size, and reports changes as property-change
 * events whose source is the element's description rather than this object. Each setter stores the
 * new value at once. Only if the value changed does it post the event through SafeHandler, so
 * listeners run from the posted task and not inside the setter.
 */
package com.ralvavan.dp.reader.model;

import com.ralvavan.utils.SafeHandler;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class LayoutElementStatus extends Status implements Serializable, Cloneable{

	private static final long serialVersionUID = 1L;
	
	public enum Properties {
		  STATE ("state"),
		  MEMORY ("memory");

		  private final String _text;

		  private Properties(String val) {
		    this._text = val;
		  }
		  
		  public String toString() {
		    return _text;
		  }
		}
	
	private LoadState _state;
	private long _memorySize;
		
	private LayoutElementDescription _layoutElementDesc;
	
	

	public LayoutElementStatus(LayoutElementDescription leDesc) {
		super();
		_changeSupport = new PropertyChangeSupport(leDesc);
		_layoutElementDesc = leDesc;
		_state = LoadState.None;
		_memorySize = 0;
	}

	public void setState(final LoadState state){
		final LoadState oldValue = _state;
		_state = state;
		
		if(oldValue != _state){
			// The task sends the captured parameter as the new value, not the field, so this event
			// keeps the value given to this call.
			SafeHandler.getInstance().post(new Runnable()
			{
				public void run() {
					_changeSupport.firePropertyChange(Properties.STATE.toString(), oldValue, state);
				}
			});
		}
	}	
	
	public long getMemorySize() {
		return _memorySize;
	}

	public void setMemorySize(long memorySize) {
		final long oldValue = _memorySize;;
		_memorySize = memorySize;
		if(oldValue != _memorySize){
			SafeHandler.getInstance().post(new Runnable()
			{
				public void run() {
					_changeSupport.firePropertyChange(Properties.MEMORY.toString(), oldValue, _memorySize);
				}
			});
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		LayoutElementStatus o = null;
		
		try {
			o = (LayoutElementStatus)super.clone();
			// The copy has no change support and therefore no listeners. If super.clone throws,
			// the stack trace is printed and null is returned.
			o._changeSupport = null;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return o;
	}
	

	public void setLayoutElementDescription(LayoutElementDescription leDescription) {
		_layoutElementDesc = leDescription;
		// Replacing the support drops every listener registered on the previous one and makes the
		// new description the source of later events.
		_changeSupport = new PropertyChangeSupport(_layoutElementDesc);
	}


}
