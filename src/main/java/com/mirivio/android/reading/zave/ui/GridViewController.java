/*
 * Builds and drives the article grid: it inflates the layout, attaches a GridAdapter, reports item
 * clicks with the touch position recorded by the adapter, and shows a top shadow once the content
 * has scrolled. setData passes the document to the adapter and then sets the column width from the
 * adapter's wide-column state. setPosition and ensureSelectionVisible move and reveal the
 * highlighted item. Both rely on the first visible index tracked by the scroll listener.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.mirivio.android.util.Helper;
import com.mirivio.android.walmart.R;

/**
 * Controller for the magazine grid view 
 *
 */
public class GridViewController {

	private final GridAdapter adapter;
	private final GridView container;
	private GridSelectionListener selectionListener;
	private View root;
	/**
	 * -1 until the first scroll callback; ensureSelectionVisible then falls back to scrolling by
	 * position.
	 */
	private int firstVisibleItemIndex = -1;
	
	/**
	 * Creates a grid view controller
	 */
	public GridViewController(Context context, boolean isShowingMagazine) {
		adapter = new GridAdapter(isShowingMagazine);
		container = createUI(context);
		container.setAdapter(adapter);
	}
	
	/**
	 * Returns the view displaying the grid
	 */
	public View getView() {
		return root;
	}

	/**
	 * Sets the article selection listener
	 */
	public void setSelectionListener(GridSelectionListener listener) {
		this.selectionListener = listener;
	}
	
	private GridView createUI(final Context context) {
		root = View.inflate(context, R.layout.mag_gridview, null);
		GridView grid = (GridView)root.findViewById(com.mirivio.android.R.id.mag_gridview);
		final View shadow = root.findViewById(com.mirivio.android.R.id.mag_gridview_top_shadow);
		
		grid.setOnItemClickListener((adapterView, v, position, id) -> {
			if (selectionListener != null) {
				selectionListener.onArticleSelected(position, adapter.getLastClickLocation());
			}
		});
		grid.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstVisibleItemIndex = firstVisibleItem;
				// The shadow is needed only when not all items fit on screen.
				boolean show = (totalItemCount > 0 && visibleItemCount < totalItemCount);

				if (show && firstVisibleItem == 0) {					
					View v = container.getChildAt(0);
					// At the very top, with the first row flush with the edge, there is nothing
					// scrolled under the shadow.
					if (v == null || v.getTop() == 0) {
						show = false;
					}
				} 
				
				Helper.setViewVisibility(shadow, show ? View.VISIBLE : View.GONE);
			}			
		});
		
		return grid;
	}
	
	/**
	 * Sets the selected grid position. Does nothing if position is already selected
	 */
	public void setPosition(int indexArticle, int pageInSpread) {		
		// Out-of-range indices are ignored.
		if (indexArticle < adapter.getCount()) {
			int oldIndex = adapter.getSelection();
			if (oldIndex != indexArticle) {
				adapter.setSelection(indexArticle, pageInSpread);
				// Posted so the grid's own selection is set after the adapter's redraw has been
				// queued.
				container.post(this::updateSelection);
			}
		}		
	}
	
	/**
	 * Scrolls the grid to display the selected item
	 */
	public void ensureSelectionVisible() {		
		int position = adapter.getSelection();
		int firstPos = firstVisibleItemIndex;
		int childCount = container.getChildCount();
		if (firstPos >= 0 && childCount > 0) {
			int lastPos = firstPos + childCount - 1;
			// If the item is on screen, its top is scrolled to the grid's top edge.
			if (position >= firstPos && position <= lastPos) {
				View child = container.getChildAt(position - firstPos);		
				if (child != null) {
					int y = child.getTop();
					if (y != 0) {
						container.smoothScrollBy(y, 0);
						return;
					}
				}
			}
		}
		
		// Otherwise, or when it is already aligned, scrolls by position on the next frame.
		container.post(() -> container.smoothScrollToPosition(position));
	}

	/**
	 * Sets the articles to display 
	 */
	public void setData(Context context, AVEDocument doc) {
		adapter.setData(doc);
		// Read after adapter.setData, because that call fills the item list it depends on.
		boolean hasWideColumns = adapter.hasWideColumns();	
		int columnResId = hasWideColumns ? R.dimen.mag_gridview_item_dp_img_width : R.dimen.mag_gridview_item_sp_img_width;
		container.setColumnWidth(context.getResources().getDimensionPixelSize(columnResId));
	}
	
	private void updateSelection() {
		int selection = adapter.getSelection();
		if (container.getSelectedItemPosition() != selection) {
			container.setSelection(selection);
			container.smoothScrollToPosition(selection);
		}
	}
	
	/**
	 * Removes all data displayed in the grid
	 */
	public void clear() {
		adapter.clear();		
	}
	

	public interface GridSelectionListener {
		/**
		 * Article from the grid has been selected
		 */
		void onArticleSelected(int article, double clickLocation);
	}	
}
