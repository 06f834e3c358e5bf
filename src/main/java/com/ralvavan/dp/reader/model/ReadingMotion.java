package com.ralvavan.dp.reader.model;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

public class ReadingMotion implements Cloneable{
	private String _pageID;
	private ArrayList<ReadingZone> _readingZones;
	private ReadingMotion _nextReadingMotion;
	private ReadingMotion _previousReadingMotion;
	private String _type;
	@SuppressWarnings("unused")
	private ReadingMotionDescription _readingMotionDescription;
	
	public ReadingMotion() {
		_readingZones= new ArrayList<ReadingZone>();
	}

	public String getPageID() {
		return _pageID;
	}

	public void setPageID(String pageID) {
		this._pageID = pageID;
	}

	public List<ReadingZone> getReadingZones() {
		return _readingZones;
	}

	public ReadingMotion getPreviousReadingMotion() {
		return _previousReadingMotion;
	}

	public void setPreviousReadingMotion(ReadingMotion previousReadingMotion) {
		this._previousReadingMotion = previousReadingMotion;
	}

	public ReadingMotion getNextReadingMotion() {
		return _nextReadingMotion;
	}

	public void setNextReadingMotion(ReadingMotion nextReadingMotion) {
		this._nextReadingMotion = nextReadingMotion;
	}

	public String getType() {
		return _type == null ? "" : _type;
	}

	public void setType(String type) {
		this._type = type;
	}
	
	public void setReadingMotionDescription( ReadingMotionDescription rmDescription ){
		_readingMotionDescription = rmDescription;
	}
	
	/**
	 * Split zones into pieces at most 200 points (scaled) high.
	 * 
	 * @param scale the scale applied to the screen size
	 * @param screen the screen size
	 * @return The new list with zones incrimented in height
	 */
	public List<ReadingZone> split200pxReadingZones(float scale, Constants.Size screen){
		// Each zone is in coordinates relative to the screen, so it is scaled to points and then
		// cut into horizontal strips of at most 200*scale. For example, a height of 500 at scale 1
		// gives strips of 200, 200 and 100.
		List<ReadingZone> splitZones = new ArrayList<ReadingZone>();
		
		for (ReadingZone readingZone : _readingZones) 
		{
			Constants.Rect r = new Constants.Rect(readingZone.getZone());
			// The zone is copied into r first, so scaling it leaves the stored zone unchanged.
			r.origin.x *= screen.width * scale;
			r.origin.y *= screen.height * scale;
			r.size.width *= screen.width * scale;
			r.size.height *= screen.height * scale;
			
			// Offsets along the zone height
			double lastY=0;
			double newY=0;
			
			// Split zone
			do
			{
				// The strip boundaries grow by 200*scale, and the last strip is clamped to the
				// zone height.
				newY += 200 * scale;
				if ( newY > r.size.height )
				{
					newY = r.size.height;
				}
				
				Constants.Rect splitedZone= new Constants.Rect();
				splitedZone.origin.x=r.origin.x;
				splitedZone.origin.y=r.origin.y + lastY;
				splitedZone.size.width=r.size.width;
				splitedZone.size.height = newY - lastY;

				lastY = newY;
				
				ReadingZone localRZ = new ReadingZone();
				// Copy the original zone type
				localRZ.setType(readingZone.getType());
				// Set the new truncated zone
				localRZ.setZone(splitedZone);
				
				// Add the local Reading Zone to the list
				splitZones.add(localRZ);
				
			} while ( newY < r.size.height );
		}
		
		return splitZones;
	}
	
	/**
	 * Create a list of zones in the original relative coordinates. Only text and title zones are divided,
	 * into pieces at most 200 points high.
	 * 
	 * @return The new list with zones incrimented in height
	 */
	public List<ReadingZone> splitedReadingZonesOriginalSize(Constants.Size screen, float scale){
	
		// Only text and title zones are split, into strips of 200 points after scaling. Each strip
		// is converted back to relative coordinates. Other zones are passed through as the same
		// objects, not copies.
		List<ReadingZone> splitZones = new ArrayList<ReadingZone>();
		
		for (ReadingZone readingZone : _readingZones) {
			
			if ( Constants.ReadingZoneType.ReadingZoneTypeText.equals(readingZone.getType())  || Constants.ReadingZoneType.ReadingZoneTypeTitle.equals(readingZone.getType()) )
			{
				Constants.Rect r = new Constants.Rect(readingZone.getZone());
				r.origin.x *= screen.width * scale;
				r.origin.y *= screen.height * scale;
				r.size.width *= screen.width * scale;
				r.size.height *= screen.height * scale;
				
				// Offsets along the zone height
				double lastY=0;
				double newY=0;
				
				// Split zone
				do
				{
					// The step is a fixed 200 here and does not depend on scale, unlike
					// split200pxReadingZones.
					newY += 200;
					if ( newY > r.size.height )
					{
						newY = r.size.height;
					}

					Constants.Rect splitedZone= new Constants.Rect();
					// Dividing by the same factor used for scaling returns the values to the 0..1
					// relative space.
					splitedZone.origin.x=r.origin.x/(screen.width * scale);
					splitedZone.origin.y=(r.origin.y+lastY)/(screen.height * scale);
					splitedZone.size.width=r.size.width/(screen.width * scale);
					splitedZone.size.height=(newY - lastY)/(screen.height * scale);
					
					lastY = newY;
					ReadingZone localRZ = new ReadingZone();
					// Copy the original zone type
					localRZ.setType(readingZone.getType());
					// Set the new truncated zone
					localRZ.setZone(splitedZone);
					
					splitZones.add(localRZ);
					
				} while ( newY < r.size.height );
			
			} else {
				
				// Add the local reading zone
				splitZones.add(readingZone);
			}
		}
			
		
		return splitZones;
	}
	
	@Override
	public String toString() {
		String next = "null";
		String previous = "null";
		if (_nextReadingMotion != null) 
			next = _nextReadingMotion.getPageID();
		if (_previousReadingMotion != null)
			previous = _previousReadingMotion.getPageID();
		return "\nReadingMotion [pageId=" + _pageID
				+ ", readingZones=" + _readingZones + ", nextReadingMotion="
				+ next + ", previousReadingMotion=" + previous + "]\n";
	}
	
	@Override
	public Object clone() 
	{
	    // The linked motions point back at each other, so each is copied once.
	    return cloneLinked(new IdentityHashMap<ReadingMotion, ReadingMotion>());
	}

	@SuppressWarnings("unchecked")
	private ReadingMotion cloneLinked(IdentityHashMap<ReadingMotion, ReadingMotion> copies)
	{
	    ReadingMotion o = copies.get(this);
	    if ( o != null )
	    	return o;
	    // If the clone fails, o stays null and the field copies below throw a
	    // NullPointerException.
	    try{ o=(ReadingMotion)super.clone(); } 
	    catch(CloneNotSupportedException e) 
	    { 
	    	e.printStackTrace();
	    }
	    copies.put(this, o);
	    if ( _previousReadingMotion !=null)
	    	o._previousReadingMotion=_previousReadingMotion.cloneLinked(copies);
	    if ( _nextReadingMotion != null )
	    	o._nextReadingMotion=_nextReadingMotion.cloneLinked(copies);
	    if ( _readingZones != null )
	    	o._readingZones= (ArrayList<ReadingZone>) _readingZones.clone();
	    return o;
	}

}
