/*
 * Carries one page's ID, PDF path, preview path, page index in the PDF and maximum preview size
 * across a Parcel. The fields are written and read back in one fixed order, so writeToParcel and
 * the Parcel constructor must always change together.
 */
package com.ralvavan.dp.reader.services.rendering;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelablePage implements Parcelable
{
	private String _pageId;
	private String _pdfPath;
	private String _previewPath;
	private int _pageIndexInPdf;
	private int _maxPreviewSize;
	
	  /**
	   * Used by the framework to rebuild instances; createFromParcel delegates to the Parcel
	   * constructor.
	   */
	  public static final Parcelable.Creator<ParcelablePage> CREATOR = new Parcelable.Creator<ParcelablePage>() 
	  {
	        public ParcelablePage createFromParcel(Parcel source) 
	        {
	            return new ParcelablePage(source);
	        }
	        
	        public ParcelablePage[] newArray(int size) 
	        {
	            return new ParcelablePage[size];
	        }
	    };
	    
	    public ParcelablePage()
	    {
	    	
	    }
	    
	    /**
	     * Reads in exactly the order writeToParcel writes: three strings, then two ints.
	     */
	    public ParcelablePage(Parcel in)
	    {
	    	_pageId = in.readString();
	    	_pdfPath = in.readString();
	    	_previewPath = in.readString();
	    	_pageIndexInPdf = in.readInt();
	    	_maxPreviewSize = in.readInt();
	    }
	  
	    
	    
	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(_pageId);
		dest.writeString(_pdfPath);
		dest.writeString(_previewPath);
		dest.writeInt(_pageIndexInPdf);
		dest.writeInt(_maxPreviewSize);
	}

	
	
	
}
