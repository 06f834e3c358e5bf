package com.ralvavan.utils.adapter;

/**
 * A view of a list made by AFGenAdapter, showing one model item.
 */
public interface AFIGenItem<T> {

	public void updateModel(T model);
}
