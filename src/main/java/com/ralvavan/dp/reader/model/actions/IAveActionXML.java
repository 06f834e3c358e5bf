package com.ralvavan.dp.reader.model.actions;

/**
 * Marks a kind of AveAction which has an xml description.
 *
 */
public interface IAveActionXML {}
