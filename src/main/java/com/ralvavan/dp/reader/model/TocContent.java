/*
 * One node of a table-of-contents tree, with a title, subtitle, author, preview image path and
 * reader location, plus ordered child nodes added through addChildToc. Preview paths are resolved
 * against the directory given to the constructor. A node with children takes its location from its
 * first child.
 */
package com.ralvavan.dp.reader.model;

import android.text.TextUtils;

import com.ralvavan.dp.reader.model.locations.ReaderLocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TocContent {
	private String _title;
	private String _subTitle;
	private String _author;
	private String _preview;
	private ReaderLocation _location;
	private List<TocContent> _children = new ArrayList<TocContent>();
	private String _filePath;

	public TocContent(String filePath) {
        this._filePath = filePath;
    }
	
	public String getTitle() {
		return _title;
	}
	public void setTitle(String title) {
		this._title = title;
	}
	public void setSubTitle(String subTitle) {
		this._subTitle = subTitle;
	}
	public void setAuthor(String author) {
		this._author = author;
	}
	public String getPreview() {
		return _preview;
	}
	public void setPreview(String preview) {
		// Prefixes the node's base directory; base "/book" and "cover.png" give "/book/cover.png"
		// where the separator is "/".
		this._preview = _filePath + File.separator + preview;
	}
	public void setReaderLocation(String readerLocation, String locationType){
	  // The type string picks the concrete ReaderLocation before the raw location value is stored
	  // in it.
	  _location= ReaderLocation.createReaderLocation(locationType);
	  _location.setLocation(readerLocation);
	}
	public void addChildToc(TocContent toc){
		this._children.add(toc);
	}
	public List<TocContent> getChildren() {
		return _children;
	}
	@Override
	public String toString() {
		StringBuilder result = new StringBuilder();
		for (TocContent t : this._children){
		  result.append("\n" + t.toString());
		}
		return "TocContent [title=" + _title + ", _childs=\n" + result + "]";
	}
	
	public ReaderLocation getLocation() {
		// A leaf returns its own location; otherwise the lookup goes down through first children
		// until it reaches a leaf.
		if (_children!=null && _children.size()==0)
			return _location;
		else 
			return _children.get(0).getLocation();
	}
	
	public boolean isNull() {
		boolean result;
		// Reads the location's type, so a location must have been set first; type -1 counts as
		// empty.
		if (TextUtils.isEmpty(_title) && TextUtils.isEmpty(_subTitle) && TextUtils.isEmpty(_author) && TextUtils.isEmpty(_preview) && _location.getLocationType() == -1 && _children.size() == 0){
			result = true;
		}
		else {
			result = false;
		}
		return result;
	}
	
	
}
