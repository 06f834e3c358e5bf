package com.ralvavan.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Adapter over a list of items whose views are of one class implementing AFIGenItem, made through
 * its constructor taking a Context and reused when they are of that class.
 */
public class AFGenAdapter<T> extends BaseAdapter {

	protected Context _context;
	protected List<T> _dataItems;
	protected Class<?> _classItem;

	public AFGenAdapter(Context c, List<T> dataItems, Class<?> classItem) {
		_context = c;
		_dataItems = dataItems;
		_classItem = classItem;
	}

	@Override
	public int getCount() {
		return _dataItems == null ? 0 : _dataItems.size();
	}

	@Override
	public T getItem(int position) {
		return _dataItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = (convertView != null && _classItem.isInstance(convertView)) ? convertView : initializeView(convertView);
		((AFIGenItem<T>) v).updateModel(getItem(position));
		return v;
	}

	/**
	 * A new item view, made through the item class's constructor taking a Context (the class may
	 * be package-private).
	 */
	protected View initializeView(View convertView) {
		try {
			Constructor<?> constructor = _classItem.getDeclaredConstructor(Context.class);
			constructor.setAccessible(true);
			return (View) constructor.newInstance(_context);
		} catch (Exception e) {
			throw new IllegalStateException("Cannot create an item view of " + _classItem, e);
		}
	}
}
