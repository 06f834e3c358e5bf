package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * LEActionFrameDescription represents an invisible zone of a page whose actions run when it is
 * tapped; it has nothing beyond the common element attributes.
 */
public class LEActionFrameDescription extends LayoutElementDescription
{
	private static final long serialVersionUID = 1L;
}
