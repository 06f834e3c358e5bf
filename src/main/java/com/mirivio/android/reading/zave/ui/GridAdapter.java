/*
 * Fills the cells of the article thumbnail grid from a GridItemList, sizing each thumbnail,
 * showing page captions and drawing a highlight over the selected item. setData builds the item
 * list, measures a shared maximum thumbnail height and picks the placeholder; fillCell then runs
 * for each visible cell. The selected position and the page within its spread are kept as shared
 * state, and setSelection redraws all cells when they change. A touch listener on each cell
 * records where across the cell it was pressed, which the grid's click handler reads through
 * getLastClickLocation. The bitmap loader is built lazily, with a cache sized to about one and a
 * half screens of cells.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.utils.widgets.pagedview.PageIndicator;
import com.mirivio.android.Application;
import com.mirivio.android.ui.RatioedWithMaxSizeImageView;
import com.mirivio.android.util.AsyncBitmapLoader;
import com.mirivio.android.util.BitmapCache;
import com.mirivio.android.util.PixelValue;
import com.mirivio.android.walmart.R;

public class GridAdapter extends ZaveThumbnailAbstractAdapter {

	/**
	 * -1 means no cell is highlighted; clear resets to this.
	 */
	private int selection = -1;
	private int pageInSpread;
	private PixelValue maxHeight;
	/**
	 * Fraction from 0 to 1 of the cell width where the last multi-page cell was touched; 0 for
	 * single-page cells.
	 */
	private double clickLocation;
	
	public GridAdapter(boolean isShowingMagazine) {
		super(R.layout.mag_gridview_item, isShowingMagazine, "gridView");
	}

	public void setSelection(int selection, int pageInSpread) {
		this.selection = selection;
		this.pageInSpread = pageInSpread;
		// Rebinds every visible cell so the old highlight is hidden and the new one drawn.
		notifyDataSetChanged();
	}
	
	public int getSelection() {
		return selection;
	}
	
	public void setData(AVEDocument doc) {
		itemList.setData(doc, true);
		// Must come after the item list is filled, since it reads the wide-thumbnail size measured
		// there.
		computeMaxHeight(Application.getContext());
		// Wide placeholders are used once any article has a multi-page spread image.
		int placeholderResId = itemList.hasMultiPageSpreads() ? R.drawable.article_placeholder_wide : R.drawable.article_placeholder;
		getBitmapLoader().setPlaceholderImage(context.getResources().getDrawable(placeholderResId));
	}

	/**
	 * Fits the measured wide-thumbnail size into the wide image box and keeps the resulting
	 * height. Single-page cells in wide-column grids use it as their height cap, so both kinds of
	 * row line up. If no wide size was measured, the input is 0 by 0.
	 */
	private void computeMaxHeight(Context ctx) {
		int iw = itemList.getWideLayoutSize().x;
		int ih = itemList.getWideLayoutSize().y;
		int aw = ctx.getResources().getDimensionPixelSize(R.dimen.mag_gridview_item_dp_img_width);
		int ah = ctx.getResources().getDimensionPixelSize(R.dimen.mag_gridview_item_dp_img_height);
		int[] scaledDimensions = Application.getAppComponent().imageHelper().getScaledDimensions(aw, ah, iw, ih);
		maxHeight = new PixelValue(scaledDimensions[1]);
	}
	
	@Override
	protected void fillCell(final View view, final int position) {
		final GridItemList.GridItem item = itemList.get(position);
		
		TextView title = (TextView)view.findViewById(com.mirivio.android.R.id.mag_gridview_title);
		if (itemList.hasLabels()) {
			title.setText(item.title);
		} else {
			title.setVisibility(View.GONE);
		}
		
		
		TextView pageStart = (TextView)view.findViewById(com.mirivio.android.R.id.mag_gridview_start_page);
		TextView pageEnd = (TextView)view.findViewById(com.mirivio.android.R.id.mag_gridview_end_page);
		// Magazines and items of up to two pages show only the start caption, placed in the
		// end-caption field; longer items show both.
		if (isShowingMagazine || item.pageCount <= 2) {
			pageEnd.setText(item.pageStartCaption);
			pageStart.setVisibility(View.GONE);
		} else {
			pageStart.setText(item.pageStartCaption);
			pageEnd.setText(item.pageEndCaption);
			pageStart.setVisibility(View.VISIBLE);
		}
		updateCellSelection(view, position, pageInSpread, item.pageCount);	
		RatioedWithMaxSizeImageView img = (RatioedWithMaxSizeImageView)view.findViewById(com.mirivio.android.R.id.mag_gridview_image);
		// Wide items get the double-page image box; single items get the single-page width.
		if (item.wide) {
			img.setMaxWidthID(R.dimen.mag_gridview_item_dp_img_width);
			img.setMaxHeightID(R.dimen.mag_gridview_item_dp_img_height);
		} else {
			img.setMaxWidthID(R.dimen.mag_gridview_item_sp_img_width);
			if (hasWideColumns()) {
				img.setMaxHeightValue(maxHeight);
			} else {
				img.setMaxHeightID(R.dimen.mag_gridview_item_sp_img_height);	
			}
		}
		getBitmapLoader().setImage(img, item.imagePath);

		if (isShowingMagazine) {
			PageIndicator ind = (PageIndicator)view.findViewById(com.mirivio.android.R.id.mag_gridview_indicators);
			// Dots are capped at five; for example, a 12-page item shows 5 dots, and a 1-page item
			// hides the indicator.
			final int count = Math.min(5, item.pageCount);
			ind.setDotCount(count);
			ind.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
		}
		
		// Records the touch position before the click is handled. For example, a touch at x = 225
		// on a 300-pixel cell gives 0.75. Returning false lets the grid still raise its item
		// click.
		view.setOnTouchListener((v, event) -> {
			if (item.pageCount >= 2) {
				clickLocation = v.getWidth() > 0 ? event.getX() / v.getWidth() : 0;
				clickLocation = Math.min(1, clickLocation);
			} else {
				clickLocation = 0;
			}
			return false;
		});
		
		// After doing a layout pass on landscape to portrait transition, the highlight box sometimes gets the wrong bounds.
		// Fix this after views have been fixed
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	        @Override
	        public void onGlobalLayout() {
	            // Removed at once so the correction runs on the first layout pass only.
	            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				updateCellSelection(view, position, pageInSpread, item.pageCount);
	         }
	     });
	}

	public double getLastClickLocation() {
		return clickLocation;
	}
	
	/**
	 * In portrait, the highlight covers only the selected page within the spread image. For
	 * example, an image 300 wide with pageCount 2 and pageInSpread 1 gives width 150, left margin
	 * 150 and right margin 0. In landscape the whole image is highlighted.
	 */
	private void updateCellSelection(View view, final int position, int pageInSpread, final int pageCount) {
		if (position != selection) {
			view.findViewById(com.mirivio.android.R.id.mag_gridview_image_selected).setVisibility(View.GONE);
		} else {
			View selectedIndicator = view.findViewById(com.mirivio.android.R.id.mag_gridview_image_selected);
			selectedIndicator.setVisibility(View.VISIBLE);			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)selectedIndicator.getLayoutParams();
			View image = view.findViewById(com.mirivio.android.R.id.mag_gridview_image);
			int leftBorder, rightBorder, selectionWidth;
			if (Application.getAppComponent().deviceUtil().isLandscape()) {
				selectionWidth = image.getWidth();
				leftBorder = 0;
				rightBorder = selectionWidth;
			} else {			
				selectionWidth = image.getWidth() / pageCount;
				leftBorder = selectionWidth * pageInSpread;
				rightBorder = selectionWidth *  (pageInSpread + 1);
			}
			params.width = selectionWidth;
			// The right margin is whatever is left of the image width after the right border.
			params.setMargins(leftBorder, 0, image.getWidth() - rightBorder, 0);
			selectedIndicator.requestLayout();
		}
	}
	
	@Override
	public void clear() {
		selection = -1;
		super.clear();
	}
	
	@Override
	protected AsyncBitmapLoader getBitmapLoader() {
		// Built once; later calls reuse the same loader and cache.
		if (bitmapLoader == null) {	
			Resources res = context.getResources();
			int hs = res.getDimensionPixelSize(R.dimen.mag_gridview_item_horizontal_spacing);
			int vs = res.getDimensionPixelSize(R.dimen.mag_gridview_item_vertical_spacing);
			int w = res.getDimensionPixelSize(hasWideColumns() ? R.dimen.mag_gridview_item_dp_img_width : R.dimen.mag_gridview_item_sp_img_width) + hs;
			int h = res.getDimensionPixelSize(hasWideColumns() ? R.dimen.mag_gridview_item_dp_cell_height : R.dimen.mag_gridview_item_sp_cell_height) + vs;
			// Rows and columns that fit in the window, each cell counted with its spacing.
			int rows = (int) Math.ceil((Application.getAppComponent().deviceFactory().getWindowHeight() - vs) / h);
			int cols = (int) Math.ceil((Application.getAppComponent().deviceFactory().getWindowWidth() - hs) / w);
			// The cache holds 1.5 screens of cells, kept between 10 and 30. For example, 3 rows by
			// 4 columns gives 18; 1 by 2 gives 3, raised to 10; 5 by 6 gives 45, cut to 30.
			int size = Math.min(30, Math.max((int) Math.ceil(rows * cols * 1.5), 10)); 
			BitmapCache bc = new BitmapCache(size, w, h, true);
			bitmapLoader = new AsyncBitmapLoader(bc);
			bitmapLoader.setPlaceholderImage(res.getDrawable(R.drawable.article_placeholder));		
		}
		return bitmapLoader;
	}
}
