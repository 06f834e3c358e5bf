/*
 * Plain public-field holders of view references for one content item, with SideLoadViewHolder
 * extending the cover-image holder with text, layout, divider and checkbox views.
 */
package com.mirivio.android.views;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This class holds the views
 *
 */
public class ViewTagObject {

	public String contentId;
	public static class ViewHolder {
		public ImageView contentCover;
	}
	
	public static class SideLoadViewHolder extends ViewHolder{
		public TextView title;
		public TextView author;
		public RelativeLayout contentLayout;
		public ImageView divider;
		public CheckBox contentImportCheckbox;
	}
	
	/**
	 * Holder filled by whichever code uses this object; nothing here creates it, so it stays null
	 * until assigned.
	 */
	public SideLoadViewHolder sideLoadViewHolder;
}
