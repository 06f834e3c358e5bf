/*
 * Plain serializable data holder for a glossary popup, filled through setters and read by whatever
 * draws it. No method checks or links the fields, so an image path may be set while the image flag
 * stays false.
 */
package com.ralvavan.dp.reader.model.layoutelements.specific;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * LEDefinitionDescription represents a glossary entry shown in a popup: the word, its definition
 * and an optional image on the left of or above the word.
 */
public class LEDefinitionDescription extends LayoutElementDescription
{
	private static final long serialVersionUID = 1L;

	/**
	 * Where the image goes relative to the word.
	 */
	public enum ImagePosition
	{
		LEFT,
		TOP
	}

	/**
	 * The theme is DEFAULT until setType is called.
	 */
	private BayardType _type = BayardType.DEFAULT;
	private String _word;
	private String _definition;
	/**
	 * False by default, so a new entry shows no image until it is enabled.
	 */
	private boolean _imageEnabled;
	private String _imagePath;
	/**
	 * Defaults to LEFT when no position is set.
	 */
	private ImagePosition _imagePosition = ImagePosition.LEFT;

	public BayardType getType()
	{
		return _type;
	}

	public void setType(BayardType type)
	{
		_type = type;
	}

	public String getWord()
	{
		return _word;
	}

	public void setWord(String word)
	{
		_word = word;
	}

	public String getDefinition()
	{
		return _definition;
	}

	public void setDefinition(String definition)
	{
		_definition = definition;
	}

	public boolean isImageEnabled()
	{
		return _imageEnabled;
	}

	public void setImageEnabled(boolean imageEnabled)
	{
		_imageEnabled = imageEnabled;
	}

	public String getImagePath()
	{
		return _imagePath;
	}

	public void setImagePath(String imagePath)
	{
		_imagePath = imagePath;
	}

	public ImagePosition getImagePosition()
	{
		return _imagePosition;
	}

	public void setImagePosition(ImagePosition imagePosition)
	{
		_imagePosition = imagePosition;
	}
}
