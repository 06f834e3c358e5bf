package com.ralvavan.dp.reader.model.layoutelements.specific;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * LEMenuDescription represents the publication menu button of a page, drawn in its title's theme.
 */
public class LEMenuDescription extends LayoutElementDescription
{
	private static final long serialVersionUID = 1L;

	private BayardType _type = BayardType.DEFAULT;

	public BayardType getType()
	{
		return _type;
	}

	public void setType(BayardType type)
	{
		_type = type;
	}
}
