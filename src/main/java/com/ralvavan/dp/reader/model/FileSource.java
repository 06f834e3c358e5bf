package com.ralvavan.dp.reader.model;

import com.ralvavan.dp.reader.model.Constants.FileSourceType;

import java.io.Serializable;

/**
 * FileSource describes the resources in the package.
 * <br/>FileSource can contain informations about any kind of resources within a content such as a QPS, a file resource, an URL, etc...
 */
public class FileSource implements Serializable, Cloneable {

	/** 
	 * {@see Serializable} serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	private Constants.FileSourceType _type;
	private String _absoluteFilePath;
	private String _relativePath;
	
	public Constants.FileSourceType getType() {
		return _type;
	}
	public void setType(Constants.FileSourceType type) {
		_type = type;
	}
	public String getAbsoluteFilePath() {
		return _absoluteFilePath;
	}
	public void setAbsoluteFilePath(String absoluteFilePath) {
		_absoluteFilePath = absoluteFilePath;
	}
	public String getRelativePath() {
		return _relativePath;
	}
	public void setRelativePath(String relativePath) {
		_relativePath = relativePath;
	}

	/**
     * {@inheritDoc}
     */
	@Override
	public Object clone()
	{
		FileSource o = null;
		try
		{
			// On récupère l'instance à renvoyer par l'appel de la 
			// méthode super.clone()
			o = (FileSource) super.clone();
		}
		catch(CloneNotSupportedException cnse)
		{
			// Ne devrait jamais arriver car nous implémentons 
			// l'interface Cloneable
			cnse.printStackTrace();
		}

		// super.clone() copies all fields; enum constants are singletons, so this lookup returns
		// the same constant. The string fields are immutable and are shared.
		if (_type != null)
			o._type = FileSourceType.getFileSourceType(_type.getFileSourceType());
		return o;
	}
	
	@Override
	public String toString() {
		
		return "[FileSource type:" + _type + " absPath:" + _absoluteFilePath +" relPath:" + _relativePath +"]";
	}
}
