/*
 * Holds a media item's id, type and size, plus a map from locale to file name. The default-locale
 * lookup goes through the same map as an explicit locale.
 */
package com.ralvavan.dp.reader.model;

import java.util.HashMap;
import java.util.Map;

public class Media {
	
	private String _id;
	private Constants.MediaType _mediaType;
	private Constants.Size _size;
	private String _defaultLocale;
	private Map<String,String> _locales;
	
	
	public Media(){
		super();
		_locales = new HashMap<String, String>();
	}
	
	public void setFileForLocal(String file, String locale){
		// A second call with the same locale replaces the earlier file.
		_locales.put(locale, file);
	}
	
	public String getFileForLocal(String locale){
		// Returns null for a locale with no registered file.
		return _locales.containsKey(locale) ? _locales.get(locale) : null;
	}
	
	public String getFileForDefaultLocale(){
		// If no default locale was set, the key is null; HashMap accepts a null key, so this
		// returns null unless a file was stored under null.
		return getFileForLocal(_defaultLocale);
	}
	
	public String getId() {
		return _id;
	}
	public void setId(String id) {
		this._id = id;
	}
	public void setMediaType(Constants.MediaType mediaType) {
		this._mediaType = mediaType;
	}
	public void setSize(Constants.Size size) {
		this._size = size;
	}
	public void setDefaultLocale(String defaultLocale) {
		this._defaultLocale = defaultLocale;
	}

	@Override
	public String toString() {
		return "Media [id=" + _id + ", mediaType=" + _mediaType + ", size="
				+ _size + ", defaultLocale=" + _defaultLocale + ", locales="
				+ _locales + "]";
	}
	
	
	
	

}
