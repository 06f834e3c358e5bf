package com.ralvavan.dp.reader.model.layoutelements.map;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

import java.util.ArrayList;
import java.util.List;

/**
 * Description of a LEMap
 */
public class LEMapDescription extends LayoutElementDescription 
{
	private static final long serialVersionUID = 1L;
	
	private LEMapType _mapType;
	private boolean _isPanEnabled;
	private boolean _isZoomEnabled;
	private boolean _isUserLocationShowed;
	private FileSource _fileSource;
	private MapStartPosition _startPosition;
	private List<MapAnnotationDescription> _annotations;
	private MapImageButtonDescription _toolBarImageButton;
	private List<LEMapItems> _toolBarItems = new ArrayList<LEMapItems>();
	private MapImageButtonDescription _imageButtonFullScreen;
	private MapImageButtonDescription _imageButtonQuitFullScreen;
	
	/**
	 * Define the type of the Map
	 */
	public enum LEMapType
	{
		/** Road map **/
		STANDARD(2),
		/** Satellite map **/
		SATELLITE(3),
		/** Hybrid map **/
		HYBRID(4),
		/** Terrain map **/
		TERRAIN(5);
		
		private int _value;
		
		private LEMapType (final int value) 
		{
			_value = value;
		}
		/**
		 * Get value of a mapType
		 * @return
		 */
		public int getValue()
		{
			return _value;
		}
		/**
		 * Get the mapType in accordance with a value
		 * @param value
		 * @return
		 */
		public static LEMapType getMapType(final int value)
		{
			return (value == STANDARD.getValue()) ? STANDARD : (value == SATELLITE.getValue()) ? SATELLITE : (value == HYBRID.getValue()) ? HYBRID :TERRAIN ;
		}
	}
	/**
	 * Define the type of the item is used in user interface
	 */
	public enum LEMapItems
	{
		/** Show the user's location **/
		GEOLOCALISATION(0), 
		/** Button gather the origin point **/
		GO_TO_ORIGIN(1),
		/** Road map **/
		STANDARD(2),
		/** Satellite map **/
		SATELLITE(3),
		/** Hybrid map **/
		HYBRID(4),
		/** Terrain map **/
		TERRAIN(5);
		
		private int _value;
		
		private LEMapItems (final int value) 
		{
			_value = value;
		}
		/**
		 * Get value of a map item
		 * @return
		 */
		public int getValue()
		{
			return _value;
		}
		/**
		 * Get a map item in accordance with a value 
		 * @param value
		 * @return
		 */
		public static LEMapItems getMapItem(final int value)
		{
			return (value == GEOLOCALISATION.getValue()) ? GEOLOCALISATION :
				(value == GO_TO_ORIGIN.getValue()) ? GO_TO_ORIGIN : 
				(value == STANDARD.getValue()) ? STANDARD :
				(value == SATELLITE.getValue()) ? SATELLITE :
				(value == HYBRID.getValue()) ? HYBRID : TERRAIN ;
		}
	}
	
	/**
	 * Default constructor
	 */
	public LEMapDescription() 
	{
		// The annotation list is created up front, so getAnnotations never returns null. Callers
		// add to the returned list directly, because there is no setter.
		_annotations = new ArrayList<MapAnnotationDescription>();
	}

	public LEMapType getMapType() 
	{
		return _mapType;
	}

	public void setMapType(final LEMapType mapType) 
	{
		this._mapType = mapType;
	}

	public boolean isPanEnabled() 
	{
		return _isPanEnabled;
	}
	
	public void setPanEnabl(final boolean isPanEnabled) 
	{
		this._isPanEnabled = isPanEnabled;
	}
	
	public void setShowUserLocation(final boolean isShowUserLocation)
	{
		this._isUserLocationShowed = isShowUserLocation;
	}
	
	public boolean isZoomEnabled()
	{
		return _isZoomEnabled;
	}
	
	public void setZoomEnabl(final boolean isZoomEnabled) 
	{
		this._isZoomEnabled = isZoomEnabled;
	}
	
	/**
	 * The first non-null source wins. Once one is stored, later calls are ignored, while a call
	 * made before that with null leaves the field open.
	 */
	public void setFileSource(final FileSource fileSource) 
	{
		if(_fileSource == null)
			this._fileSource = fileSource;
	}
	
	public MapStartPosition getStartPosition() 
	{
		return _startPosition;
	}

	public void setStartPosition(final MapStartPosition startPosition) 
	{
		this._startPosition = startPosition;
	}

	public List<MapAnnotationDescription> getAnnotations() 
	{
		return _annotations;
	}
	
	public MapImageButtonDescription getToolBarImageButton()
	{
		return _toolBarImageButton;
	}
	
	public void setToolBarImageButton(final MapImageButtonDescription toolBarImageButton)
	{
		this._toolBarImageButton = toolBarImageButton; 
	}
	
	public List<LEMapItems> getToolBarItems() 
	{
		return _toolBarItems;
	}

	/**
	 * Despite the name, this appends one item on each call. The toolbar order is the call order,
	 * and duplicates are kept.
	 */
	public void setToolBarItems(final LEMapItems toolBarItem) 
	{
		this._toolBarItems.add(toolBarItem);
	}
	/**
	 * @return the _imageButtonFullScreen
	 */
	public MapImageButtonDescription getImageButtonFullScreen()
	{
		return _imageButtonFullScreen;
	}
	/**
	 * @param imageButtonFullScreen the _imageButtonFullScreen to set
	 */
	public void setImageButtonFullScreen(final MapImageButtonDescription imageButtonFullScreen)
	{
		this._imageButtonFullScreen = imageButtonFullScreen;
	}
	/**
	 * @return the _imageButtonQuitFullScreen
	 */
	public MapImageButtonDescription getImageButtonQuitFullScreen()
	{
		return _imageButtonQuitFullScreen;
	}
	/**
	 * @param imageButtonQuitFullScreen the _imageButtonQuitFullScreen to set
	 */
	public void setImageButtonQuitFullScreen(final MapImageButtonDescription imageButtonQuitFullScreen)
	{
		this._imageButtonQuitFullScreen = imageButtonQuitFullScreen;
	}
	
	@Override
	public String toString() 
	{
		// The output includes every field, and the annotations come last because that list can be
		// long.
		return "LEMapDescription [_mapType=" + _mapType
				+ ", _isPanEnabled=" + _isPanEnabled + ", _isZoomEnabled="
				+ _isZoomEnabled + ", _isShowUserLocation=" + _isUserLocationShowed + ", _fileSource="
				+ _fileSource + ", _startPosition=" + _startPosition
				+ ", _toolBarImageButton=" + _toolBarImageButton
				+ ", _toolBarItems=" + _toolBarItems + ", _imageButtonFullScreen="
				+ _imageButtonFullScreen + ", _imageButtonQuitFullScreen="
				+ _imageButtonQuitFullScreen + ", _annotations=" + _annotations + "]";
	}

}
