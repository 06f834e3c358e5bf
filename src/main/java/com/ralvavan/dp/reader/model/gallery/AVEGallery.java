/*
 * Holds a gallery's images, its display description and its named sort options, and reorders the
 * images by author, date or title. sortImagesBy stores the chosen key in _sortingType, and
 * getDataCompared reads that key afterwards, so getDataCompared returns null until a sort with a
 * known key has run. addImageDescription also tracks the largest gallery scale seen.
 */
package com.ralvavan.dp.reader.model.gallery;

import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AVEGallery implements Serializable
{
    private static final long serialVersionUID = 1L;

    private List<LEImageDescription> _imageCollection;

    private AVEGalleryDescription _galleryDescription;

    private List<AVEGallerySort> _sorts;

    /**
     * Last key given to sortImagesBy; it starts empty, so no comparison branch matches.
     */
    private String _sortingType;

    private int _maxGalleryScale;

    private String _path;

    public AVEGallery(String path)
    {
        _imageCollection = new ArrayList<LEImageDescription>();
        _sorts = new ArrayList<AVEGallerySort>();
        _sortingType = "";
        setPath(path);
    }

    /**
     * @return _imageCollection
     */
    public List<LEImageDescription> getImageCollection()
    {
        return _imageCollection;
    }

    /**
     * @return _galleryDescription
     */
    public AVEGalleryDescription getGalleryDescription()
    {
        return _galleryDescription;
    }

    /**
     * @param _galleryDescription
     *            the _galleryDescription to set
     */
    public void setGalleryDescription(AVEGalleryDescription _galleryDescription)
    {
        this._galleryDescription = _galleryDescription;
    }

    public void addImageDescription(LEImageDescription desc)
    {
        // ArrayList.add returns true, so the maximum is updated on every add; the cast keeps only
        // whole numbers, so adding scales 1.5 and then 2.7 leaves 2.
        if (_imageCollection.add(desc))
            _maxGalleryScale = (int)((desc.getGalleryScale() > _maxGalleryScale) ? desc.getGalleryScale() : _maxGalleryScale);
    }

    public void addSort(AVEGallerySort sort)
    {
        _sorts.add(sort);
    }

    /**
     * Linear search by display name. When nothing matches it returns 0, the same value as a match
     * in the first slot, so callers cannot tell the two cases apart.
     */
    public int getPositionOf(String imageDisplay)
    {
        int i;

        for (i = 0; i < _imageCollection.size() && !_imageCollection.get(i).getDisplayName().equals(imageDisplay);)
            i++;

        return (i < _imageCollection.size()) ? i : 0;
    }

    public List<AVEGallerySort> getSorts()
    {
        return _sorts;
    }

    public AVEGallerySort getSortNamed(final String name)
    {
        int indice;

        // Stops at the first sort whose name matches, so a later sort with the same name is never
        // returned; returns null if none match.
        for (indice = 0; indice < _sorts.size() && !name.equals(_sorts.get(indice).getName()); indice++)
            ;

        return indice < _sorts.size() ? _sorts.get(indice) : null;
    }

    /**
     * Reports the field the last sort used; for date it gives the year as text, and it returns
     * null when the date is missing.
     */
    public String getDataCompared(LEImageDescription imageDesc)
    {

        if (_sortingType.equals("author"))
            return imageDesc.getDataAuthor();
        else if (_sortingType.equals("date") && imageDesc.getDataDate() != null)
            return imageDesc.getDataYear() + "";
        else if (_sortingType.equals("title"))
            return imageDesc.getDataTitle();
        else
            return null;

    }

    public void sortImagesBy(final String sortingType)
    {
        _sortingType = sortingType;

        // Collections.sort is stable, so images that compare as 0 keep their current relative
        // order. This includes images with a null field and every image when the key is unknown.
        Collections.sort(_imageCollection, new Comparator<LEImageDescription>()
        {

            public int compare(LEImageDescription lhs, LEImageDescription rhs)
            {
                if (lhs != null && rhs != null)
                {
                    if (_sortingType.equals("author") && lhs.getDataAuthor() != null && rhs.getDataAuthor() != null)
                        return lhs.getDataAuthor().compareToIgnoreCase(rhs.getDataAuthor());
                    else if (_sortingType.equals("date") && lhs.getDataDate() != null && rhs.getDataDate() != null)
                        return lhs.getDataDate().compareTo(rhs.getDataDate());
                    else if (_sortingType.equals("title") && lhs.getDataTitle() != null && rhs.getDataTitle() != null)
                        return lhs.getDataTitle().compareToIgnoreCase(rhs.getDataTitle());
                }
                return 0;
            }
        });
    }

    /**
     * @return the _maxGalleryScale
     */
    public float getMaxGalleryScale()
    {
        return _maxGalleryScale;
    }

    /**
     * @param _path
     *            the _path to set
     */
    public void setPath(String _path)
    {
        this._path = _path;
    }
}
