/*
 * Lays out one article as a horizontal row: a page-number label, then a vertically oriented
 * PagedViewEventWell pager over that article's pages. updateModel copies the model's pages into
 * the list behind the adapter, scrolls to the stored top page and locks scrolling when there is at
 * most one page. Page changes write the new index back into the model and refresh the label. The
 * pager is registered with the StackBar's event well when it is built. A page click is turned into
 * a horizontal fraction and passed to StackBar.performOnClick, and the label is updated or shown
 * only for magazine documents.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.utils.adapter.AFGenAdapter;
import com.ralvavan.utils.adapter.AFIGenItem;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class PagedArticleItem extends LinearLayout implements AFIGenItem<StackBarArticleModel>,
	PagedView.OnPagedViewChangeListener, PagedView.OnPagedItemClickListener  {
	
	private PagedViewEventWell _pager;

	/**
	 * The adapter holds this same list, so updates change it in place and then call
	 * notifyDataSetChanged.
	 */
	private List<StackBarPageModel> _dataPages;
	private AFGenAdapter<StackBarPageModel> _adapterPages;
	
	private StackBarArticleModel _model;
	private StackBar _controller;
	private TextView _pageText;
	private boolean _isShowingMagDocument;
	
	public PagedArticleItem(Context context, StackBar controller, boolean isShowingMagDocument) {
		super(context);
		// The controller must be set before buildUI, which reads its event well and gives it to
		// the adapter.
		_controller = controller;
		
		buildUI(isShowingMagDocument);
	}

	protected void buildUI(boolean isShowingMagDocument){
		
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.BOTTOM);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_dataPages = new ArrayList<StackBarPageModel>();
		_adapterPages = new PagedGenAdapter<StackBarPageModel>(getContext(), _dataPages, PagedPageItem.class, () -> _controller, isShowingMagDocument);
		_isShowingMagDocument = isShowingMagDocument;
		Resources res = getContext().getResources();
		_pageText = new TextView(getContext());
		_pageText.setSingleLine();
		_pageText.setTextColor(res.getColor(R.color.grey_6D));
		_pageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.mag_gridview_item_text_size));
		_pageText.setTypeface(Typeface.SANS_SERIF);
		// INVISIBLE keeps the label's space in the row while hidden; setShowPageText switches it.
		_pageText.setVisibility(View.INVISIBLE);
		
		LinearLayout.LayoutParams paramsPageText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsPageText.leftMargin = getResources().getDimensionPixelOffset(R.dimen.spec_size_10);
		_pageText.setLayoutParams(paramsPageText);
		addView(_pageText);
				
		_pager = new PagedViewEventWell(getContext());
		LinearLayout.LayoutParams paramsPager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// A weight of 1 lets the pager fill the width left over beside the label.
		paramsPager.weight = 1f;
		paramsPager.rightMargin = getResources().getDimensionPixelOffset(R.dimen.spec_size_10);
		
		_pager.setLayoutParams(paramsPager);
		
		_pager.setOrientation(LinearLayout.VERTICAL);
		_pager.offsetForPage(getResources().getDimensionPixelOffset(R.dimen.zave_stackbar_height));
		_pager.setAdapter(_adapterPages);
		_pager.setOnPageChangeListener(this);
		setOnPagedItemClickListenerEnabled(true);
		// addViewToReceiveEvents puts the pager at the front, so the item built most recently gets
		// the first chance at gestures.
		_controller.getEventWell().addViewToReceiveEvents(_pager);
		
		addView(_pager);
	}
	
	static int colorFlag = 0;

	public void setPosition(int position, boolean smoothScroll)
	{
		if (smoothScroll)
		{
			_pager.smoothScrollToPage(position);
		}
		else
		{
			_pager.scrollToPage(position);
		}
	}
	
	/**
	 * Client method : updating the model
	 */
	@Override
	public void updateModel(StackBarArticleModel model) {
		
		_model = model;
		
		// The cast expects LinearLayout.LayoutParams, which buildUI sets; a parent that replaces
		// them with another type makes it throw.
		LayoutParams layoutParams = (LinearLayout.LayoutParams)getLayoutParams();
		layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.spec_size_20);
		
		_dataPages.clear();
		_dataPages.addAll(_model.getPagesModel());
		_adapterPages.notifyDataSetChanged();
		
		// The scroll comes after notifyDataSetChanged so that the pager already has the new pages.
		_pager.scrollToPage(_model.getTopVisiblePageIndex());
		
		// A one-page or empty article is locked in place.
		_pager.setLockScroll(_dataPages.size() <= 1);
		
		//explicitly set page 0...
		updatePageText(0);
		
		requestLayout();
	}

	
	/**
	 * This needs an earlier updateModel call, because it reapplies the stored model.
	 */
	public void invalidateModel() {
		updateModel(_model);
	}
	
	/**
	 * @param pagedView Sender
	 * @param previousPage Previously shown page
	 * @param newPage Newly shown page
	 */
	@Override
	public void onPageChanged(PagedView pagedView, int previousPage, int newPage){
		// Storing the index lets a later updateModel scroll back to this page.
		_model.setTopVisiblePageIndex(newPage);
		updatePageText(newPage);
	}

	private void updatePageText(int page){
		
		if (_isShowingMagDocument){
			
			StackBarPageModel pageModel = _model.getPagesModel().get(page);
			Page articlePage = pageModel.getPage();
			// The page index is stored as a string and shown 1-based: "4" becomes "5". A
			// non-numeric index throws NumberFormatException, and a page outside the list throws
			// from get.
			String pageToDisplay = Integer.toString(Integer.parseInt(articlePage.getPageIndex()) + 1);
			_pageText.setText(pageToDisplay);
		}
	}
	
	public void setShowPageText(boolean show){
		
		if (_isShowingMagDocument){
			
			_pageText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	@Override
	public void onStartTracking(PagedView pagedView) {
	}

	@Override
	public void onStopTracking(PagedView pagedView) {
	}

	@Override
	public void onPagedItemClick(View child, int position, double x)
	{
		PagedPageItem childItem = (PagedPageItem) child;
		StackBarPageModel pageModel = childItem.getModel();
		
		// The fraction is x relative to this item's left edge over its width: with left 20, width
		// 400 and x 220, pct is 0.5. A zero width gives Infinity or NaN, not an exception.
		double a = x - getLeft();
		double b = getWidth();
		double pct = a / b;
		
		_controller.performOnClick(child, _model.getArticleIndex(), pageModel.getPageIndex(), pct);
	}
	
	public void setOnPagedItemClickListenerEnabled(boolean b)
	{
		// Passing false sets a null listener, which turns page-click handling off.
		_pager.setOnPagedItemClickListener(b ? this : null);
	}
}
