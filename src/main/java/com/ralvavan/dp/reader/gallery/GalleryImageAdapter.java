/*
 * Adapter over image descriptions whose item views are built by AFGenAdapter. Every view it
 * returns is given the adapter's list of registered GalleryItemListener objects.
 */
package com.ralvavan.dp.reader.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.utils.adapter.AFGenAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageAdapter extends AFGenAdapter<LEImageDescription>{

	List<GalleryItemListener> _galleryItemListeners;	
	
	public GalleryImageAdapter(Context c, List<LEImageDescription> dataItems,
			Class<?> classItem) {
		super(c, dataItems, classItem);
		_galleryItemListeners = new ArrayList<GalleryItemListener>();
	}
	
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast relies on the classItem passed to the constructor producing ImageGalleryItem
        // views; any other view class throws ClassCastException here.
        ImageGalleryItem viewSelected = (ImageGalleryItem)super.getView(position, convertView, parent);
        viewSelected.addGalleryItemListeners(_galleryItemListeners);
        return viewSelected;
    }
	
	public void addGalleryItemListener(GalleryItemListener galleryItemListener)
	{
		// A listener that is already registered is skipped, so it is held only once.
		if (!_galleryItemListeners.contains(galleryItemListener))
		{
			_galleryItemListeners.add(galleryItemListener);
		}
	}
	
}
