package com.ralvavan.dp.reader.model.layoutelements.specific;

/**
 * The publication theme of the specific menu and definition elements: JL has its own menu
 * background and colours, every other title the default ones.
 */
public enum BayardType
{
	DEFAULT,
	JL
}
