package com.ralvavan.dp.reader.model.layoutelements.map;

import com.ralvavan.dp.reader.model.FileSource;

import java.io.Serializable;

/**
 * An image button of a map element (tool bar, full screen, quit full screen): its image file.
 */
public class MapImageButtonDescription implements Serializable
{
	private static final long serialVersionUID = 1L;

	private FileSource _fileSource;

	public FileSource getFileSource()
	{
		return _fileSource;
	}

	public void setFileSource(final FileSource fileSource)
	{
		this._fileSource = fileSource;
	}

	@Override
	public String toString()
	{
		return "MapImageButtonDescription [_fileSource=" + _fileSource + "]";
	}
}
