/*
 * Serializable holder for a named sort option: a name that AVEGallery.getSortNamed matches on,
 * plus group and sort strings.
 */
package com.ralvavan.dp.reader.model.gallery;

import java.io.Serializable;

public class AVEGallerySort implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String _name;

    private String _group;

    private String _sort;

    public String getName()
    {
        return _name;
    }

    public void setName(String _name)
    {
        this._name = _name;
    }

    public void setGroup(String _group)
    {
        this._group = _group;
    }

    @Override
    public String toString()
    {
        // Null fields print as the word null, so a fresh object shows AVEGallerySort [_name=null,
        // _group=null, _sort=null].
        return "AVEGallerySort [_name=" + _name + ", _group=" + _group + ", _sort=" + _sort + "]";
    }

    public String getSort()
    {
        return _sort;
    }

    public void setSort(String sort)
    {
        _sort = sort;
    }

}
