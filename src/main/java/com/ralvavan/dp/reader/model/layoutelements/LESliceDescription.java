/*
 * Records how many slice images an element has and the file source they come from; both values are
 * only set here, with no getters.
 */
package com.ralvavan.dp.reader.model.layoutelements;

import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;

public class LESliceDescription extends LayoutElementDescription
{

    private static final long serialVersionUID = 1L;

    private int _imageCount;
    private FileSource _imagesList;

    public LESliceDescription()
    {

    }

    public void setImageCount(int count)
    {
        _imageCount = count;
    }

    public void setImagesList(FileSource imageList)
    {
        _imagesList = imageList;
    }
}
