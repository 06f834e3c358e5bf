package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * Color picker element: which channel it writes, whether it updates while moving, and its image.
 */
public class LEColorPickerDescription extends LayoutElementDescription{

	private static final long serialVersionUID = 3526816321587290928L;
	/**
	 * Holds 0 or 1 as listed below; 0 is the default.
	 */
	private int _colorChannel;
	private boolean _continuouslyUpdated;
	private FileSource _image;
	
	/**
	 * Gets the selected color channel.
	 * ColorChannelConstants :
	 * 		color1 : 0
	 * 		color2 : 1
	 * @return the selected color channel.
	 */
	public int getColorChannel()	{return _colorChannel;}
	
	/**
	 * Sets the selected color channel.
	 * ColorChannelConstants :
	 * 		color1 : 0
	 * 		color2 : 1
	 * @param chan the color channel.
	 */
	public void setColorChannel(int chan)	{_colorChannel = chan;}
	
	/**
	 * Sets the value of continuousUpdate.
	 * @param val the value of continuousUpdate.
	 */
	public void setContinuouslyUpdated(boolean val) {_continuouslyUpdated = val;}

	/**
	 * Gets the image.
	 * @return the image.
	 */
	public FileSource getImage() {return _image;}
	
	/**
	 * Sets the image.
	 * @param fs the image.
	 */
	public void setImage(FileSource fs) {_image = fs;}
	
}
