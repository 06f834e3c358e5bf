/*
 * Shows an EPUB chapter as fixed-size pages inside a Chromium-based content view and answers page
 * geometry questions for the reader. setupPaging turns the view size and display density into page
 * width, column gap and page stride in CSS pixels, and the later calculations depend on those
 * values. Horizontal chapters are laid out as CSS paged-x columns (see getPagingCSS), and their
 * page count and offsets come from arithmetic on the reported document width. Vertical text
 * chapters use doPagination and the page rectangles it reports, and onDraw clips to the current
 * page. Scrolling is held at a recorded position except during safeScrollTo, and selection-handle
 * events are forwarded to a SelectionStateListener.
 */
package com.mirivio.android.reading.contentview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Pair;

import com.garridex.android_epubviewer.webkit.SelectionHandleClient;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.reading.epub3.textselection.TextSelectionPopupController;
import com.mirivio.android.walmart.R;

import java.util.Vector;

import org.chromium.content.browser.ContentViewCore;

class ChromeEpubContentView extends ChromeContentView implements ReflowableContentView {

	/**
	 * Set by the selection handle adapter while a selection is active; while true, onScrollChanged
	 * snaps the view back to the recorded scroll position.
	 */
	private boolean isInSelectMode;
	private boolean isUseTwoPageSpread;
	private boolean isVerticalTextChapter = false;
	/**
	 * Set once the first positive document size has been accepted; handleContentSizeChanged
	 * ignores size changes until then.
	 */
	private boolean layoutDone = false;
	/**
	 * True after the content size changed following the first layout; getPageLocation then drops
	 * the extra pageWidth it otherwise adds for vertical chapters.
	 */
	private boolean layoutUpdated = false;
	/**
	 * True when the document grew by exactly one page width, which getPageForPoint uses to choose
	 * its right-to-left formula.
	 */
	private boolean endSpaceAdded = false;
	/**
	 * Document size in CSS pixels; zero means no size has been accepted yet since the last
	 * resetLayoutState.
	 */
	private int docWidth;
	private int docHeight;
	private int pageCount;
	/**
	 * Page height and width in CSS pixels (view pixels divided by density), set by setupPaging.
	 */
	private int pageHeight;
	private int pageWidth;
	/**
	 * Horizontal distance between the starts of consecutive pages; computePageCount resets
	 * pageSize to initialPageSize and may then change it.
	 */
	private int initialPageSize;
	private int cssColumnGap;
	private int currentPageIndex;
	private int pageSize;

	private boolean allowScroll;
	private int currentScrollX;
	private int currentScrollY;

	private final DebugPrefs mDebugPrefs;

	/**
	 * Page rectangles cached from getPageRect(i) in handlePaginationDone; for vertical chapters
	 * they are shifted by docWidth before use.
	 */
	private Vector<Rect> pageRects = new Vector<>();
	private Vector<Rect> textImgRects = new Vector<>();
	private Vector<Rect> pageCandidateRects = new Vector<>();

	/**
	 * Number of debug rectangles to draw; reset to zero on each repagination, so nothing is drawn
	 * unless the matching debug preference refilled the list.
	 */
	private int textImgRectCount;
	private int pageCandidateCount;

	/**
	 * Reused in onDraw so no RectF is allocated per frame.
	 */
	private RectF pageClipRect = new RectF();
	private RectF pageCandidateRect = new RectF();
	private RectF textImgRect = new RectF();

	private SelectionStateListener selectionStateListener;

	ChromeEpubContentView(Context context, ContentViewDelegate delegate, boolean isRightToLeft) {
		super(context, delegate);
		mDebugPrefs = Application.getAppComponent().debugPrefs();
	}

	/**
	 * Must be called to install the selection handles and the adapter that reports selection
	 * events. getIdentifier returns 0 when the platform has no drawable of that name, in which
	 * case the app's own handle drawable is used instead.
	 */
	public void initSelectHandler(Context context, boolean isRightToLeft) {
		int leftId = getResources().getIdentifier("text_select_handle_left_material", "drawable", "android");
		Drawable drawableLeft;
		if (leftId > 0) {
			drawableLeft = ResourcesCompat.getDrawable(getResources(), leftId, context.getTheme());
		} else {
			drawableLeft = getResources().getDrawable(R.drawable.text_select_handle_left);
		}
		int rightId = getResources().getIdentifier("text_select_handle_right_material", "drawable", "android");
		Drawable drawableRight;
		if (rightId > 0) {
			drawableRight = ResourcesCompat.getDrawable(getResources(), rightId, context.getTheme());
		} else {
			drawableRight = getResources().getDrawable(R.drawable.text_select_handle_right);
		}

		initializeSelectionHandle(drawableLeft, drawableRight, isRightToLeft);
		setSelectionHandleClient(new SelectionHandleAdapter());
	}

	@Override
	public void disconnect() {
		selectionStateListener = null;
		super.disconnect();
	}

	@Override
	public void setTextZoom(int textZoom) {
		// Posted so the zoom change runs on the view's message queue rather than in the caller's
		// current call.
		post(() -> getSettings().setTextZoom(textZoom));
	}

	@Override
	public void postAfterPendingInternalMessages(Runnable posted) {
		// No separate internal queue exists here, so a plain post is enough to run after already
		// queued messages.
		post(posted);
	}

	@Override
	public int getPageWidth() {
		return pageWidth;
	}

	@Override
	public int getPageHeight() {
		return pageHeight;
	}

	@Override
	public void setSelectionStateListener(SelectionStateListener selectionStateListener) {
		this.selectionStateListener = selectionStateListener;
	}

	@Override
	public ContentSelection getContentSelection() {
		// Returns null when Chromium reports no selection.
		ContentViewCore.SelectionInfo result = getSelectionInfo();
		if (result != null) {
			return new ContentSelection(result.startNodeIndex(), result.startOffset(),
					result.endNodeIndex(), result.endOffset(), result.text());
		}
		return null;
	}

	@Override
	public String getContentSelectionText() {
		return getSelection();
	}

	@Override
	public void setSelectionHighlightColor(int color) {
	}

	@Override
	public boolean startCustomSelection(final float x, final float y) {
		// Always declines, so a custom selection can never be started at a point through this
		// view.
		return false;
	}

	/**
	 * Translates selection-handle callbacks into SelectionStateListener calls and keeps
	 * isInSelectMode in step. Ending a selection is reported as onSelectionCanceled.
	 */
	private class SelectionHandleAdapter extends SelectionHandleClient {
		@Override
		public void onStartSelection() {
			isInSelectMode = true;

			Log.d("ChromeEpubContentView", "onStartSelection");

			if (selectionStateListener != null) {
				selectionStateListener.onSelectionStart(ChromeEpubContentView.this);
			}

		}

		@Override
		public void onUpdatePosition(int x1, int y1, int x2, int y2) {
			Log.d("ChromeEpubContentView", "onUpdatePosition");
		}

		@Override
		public void onSelectionDone() {
			isInSelectMode = false;
			Log.d("ChromeEpubContentView", "onSelectionDone");
			if (selectionStateListener != null) {
				selectionStateListener.onSelectionCanceled(ChromeEpubContentView.this);
			}
		}

		@Override
		public void onSelectionChanged(int startNodeIndex, int startOffset, int endNodeIndex, int endOffset,
									   Rect anchorRectDip, Rect focusRectDip) {
			Log.d("ChromeEpubContentView","onSelectionChanged anchorRectDip(" + anchorRectDip + ") focusRectDip(" + focusRectDip + ")");
			if(selectionStateListener!=null) {
				selectionStateListener.onSelectionMove(ChromeEpubContentView.this);
				// Equal anchor and focus rects mean there is no range to report, so only the move
				// event is sent.
				if (!anchorRectDip.equals(focusRectDip)) {
					// Rects arrive in dip and are converted to pixels. Each caret is reported 1
					// pixel wide and at least 1 dip tall; for example, with density 2 a focus rect
					// with top 10 and bottom 10 gives top 20 and height max(0, 1) * 2 = 2. Focus
					// is passed before anchor.
					float pixelsDensity = getContext().getResources().getDisplayMetrics().density;
					selectionStateListener.onSelectionAnchorChange(ChromeEpubContentView.this,
							(int)((float)focusRectDip.left * pixelsDensity),												//left
							(int)((float)focusRectDip.top * pixelsDensity),													//top
							1,                                   															//width
							(int)(Math.max(focusRectDip.bottom - focusRectDip.top,  (float)1 ) * pixelsDensity),		//height

							(int)((float)anchorRectDip.left * pixelsDensity),												//left
							(int)((float)anchorRectDip.top * pixelsDensity),												//top
							1,                                   															//width
							(int)(Math.max(anchorRectDip.bottom - anchorRectDip.top,   (float)1 ) * pixelsDensity)	//height
					);
				}
			}
		}
	}

	@Override
	public boolean isInSelectMode() {
		return isInSelectMode;
	}

	@Override
	public void resetPageReadyState(boolean force) {
	}

	@Override
	protected void resetLayoutState() {
		// Zeroing the size re-arms the first-size branch in handleLayoutDone.
		layoutDone = false;
		docWidth = 0;
		docHeight = 0;
	}

	@Override
	protected void handleLayoutDone(int docWidth, int docHeight) {
		Log.w("ChromeEpubContentView", "ChromeLayoutDone w = " + docWidth + " h = " + docHeight);

		if( docWidth > 0 && docHeight > 0 ) {
			if( this.docWidth <= 0 || this.docHeight <= 0 ) {
				layoutDone = true;
				layoutUpdated = false;
				this.docWidth = docWidth;
				this.docHeight = docHeight;
				endSpaceAdded = false;

				if( isVerticalTextChapter ) {
					currentPageIndex = 0;
					int webviewWidth = getWidth();
					int webviewHeight = getHeight();
					float webviewScale = getZoomScale();
					// For example, a 1080-pixel-wide view at zoom scale 2.625 gives a page width
					// of 411 CSS pixels.
					int pageWidth = (int) ((float) webviewWidth / webviewScale);
					int pageHeight = (int) ((float) webviewHeight / webviewScale);
					// Clearing the cache and count makes handlePaginationDone's equality check
					// fail, so it always rebuilds after a fresh layout.
					pageRects.clear();
					pageCount = 0;
					this.doPagination(pageWidth, pageHeight);
				} else {
					post(() -> {
						ContentViewClient c = getClient();
						if( c != null ) {
							c.onPageLoaded(ChromeEpubContentView.this);
						}
					});
				}
			}
		} else {
			resetLayoutState();
		}
	}

	@Override
	public void notifyScaleChange() {
		// Only vertical chapters are reset, back to the first page, with the extra-page offset in
		// getPageLocation restored.
		if( isVerticalTextChapter ) {
			currentPageIndex = 0;
			layoutUpdated = false;
		}
	}

	@Override
	protected void handlePaginationDone(int pageCount) {
		Log.w("ChromePaginationDone", "pageCount=" + pageCount);

		boolean repaginateNeeded = true;
		int i;

		if(this.pageCount == pageCount && pageCount > 0) {
			// Only the last page is compared, which detects a shift of the whole page set.
			Rect srcRect = getPageRect(pageCount - 1);
			Rect clipRect = pageRects.get(pageCount - 1);
			repaginateNeeded = clipRect.left != srcRect.left;
		}

		if(repaginateNeeded) {
			this.pageCount = pageCount;

			textImgRectCount = 0;
			pageCandidateCount = 0;

			post(() -> {
				ContentViewClient c = getClient();
				if (c != null) {
					c.onPageLoaded(ChromeEpubContentView.this);
				}
			});

			pageRects.clear();

			for (i = 0; i < pageCount; i++) {
				Rect srcRect = getPageRect(i);
				pageRects.add(srcRect);
			}

			// Text/image rectangles drawing
			if (mDebugPrefs.showTextImgRectangles()) {
				textImgRectCount = getTextImgRectsNum();
				Log.d("ChromePaginationDone", "amount of text/img rect is: " + textImgRectCount);
				textImgRects.clear();

				for (i = 0; i < textImgRectCount; i++) {
					Rect rect = getTextImgRect(i);
					textImgRects.add(rect);
				}
			}
			// Text/image rectangles drawing - END

			// Page candidate rectangles drawing
			if (mDebugPrefs.showPageCandidateRectangles()) {
				pageCandidateCount = getPageCandidateRectsNum();
				Log.d("ChromePaginationDone", "amount of page candidate rect is: " + pageCandidateCount);
				pageCandidateRects.clear();

				for (i = 0; i < pageCandidateCount; i++) {
					Rect rect = getPageCandidateRect(i);
					pageCandidateRects.add(rect);
				}
			}
			// Page candidate rectangles drawing - END
		}
	}

	@Override
	protected void handleContentSizeChanged(int w, int h) {
		Log.w("ChromeLayoutChange" ,  "w=" + w + " h=" + h );
		if(layoutDone && (docWidth != w || docHeight != h) ) {
			layoutUpdated = true;
			endSpaceAdded = false;

			if( (w - docWidth) == pageWidth ) {
				endSpaceAdded = true;
			}

			docWidth = w;
			docHeight = h;

			if( isVerticalTextChapter ) {
				currentPageIndex = 0;
				int webviewWidth = getWidth();
				int webviewHeight = getHeight();
				float webviewScale = getZoomScale();
				int pageWidth = (int) ((float) webviewWidth / webviewScale);
				int pageHeight = (int) ((float) webviewHeight / webviewScale);
				this.doPagination(pageWidth, pageHeight);
			}

			post(() -> {
				ContentViewClient c = getClient();
				if( c != null ) {
					c.onContentSizeChanged(ChromeEpubContentView.this);
				}
			});

		}
	}

	@Override
	public boolean useDefaultTouchForTextSelectionOnly() {
		return false;
	}

	@Override
	public int getCssColumnGap() {
		return cssColumnGap;
	}

	@Override
	public String getPagingJSObject() {
		return null;
	}

	@Override
	public String getPagingCSS() {
		StringBuilder sb = new StringBuilder();
		sb.append("body {\n");
		if( !isVerticalTextChapter ) {
			sb.append(" overflow-y: -webkit-paged-x !important;\n");
			sb.append(" -webkit-column-gap: ").append(cssColumnGap).append("px !important;\n");
			sb.append(" -webkit-page-columns: ").append(isUseTwoPageSpread? 2: 1).append(" !important;\n");
		}
		sb.append(" }");

		String css = sb.toString();
		Log.w("PagingCSS", css);
		return css;
	}

	@Override
	public void gotoFragmentPositionAsynchronous(final String id, final boolean tryDecoding, final PageNavigator pageNavigator) {
		pageNavigator.goToPageWithElement(id, true);
	}

	@Override
	public int computePageCount(boolean isHtmlChapter) {
		int pageCount;

		if( isVerticalTextChapter ) {
			pageCount = this.pageCount;
		} else {
			String logTag = this.getClass().getSimpleName();
			if(!isUseTwoPageSpread || isHtmlChapter ) {
				pageCount = 1;
				pageSize = initialPageSize;
				int adjustedDocWidth = docWidth == 0 ? pageWidth : docWidth;
				// One gap is added because the last column has no trailing gap. For example,
				// pageWidth 411, gap 5 and docWidth 1243 give 1248, 1248 / 416 = 3, which divides
				// exactly: 3 pages, spreadWidth 411, pageSize 416.
				adjustedDocWidth += cssColumnGap;
				int spreadCount = adjustedDocWidth / (pageWidth + cssColumnGap);
				if(spreadCount > 0) {
					int extraSpreads = 0;
					while (adjustedDocWidth % (spreadCount + extraSpreads) != 0) {
						if (extraSpreads <= 0) {
							extraSpreads = (0 - extraSpreads) + 1;
						} else {
							if (spreadCount == extraSpreads) {
								Log.w(logTag, "computePageCount - not divisible, extraSpreads: " + spreadCount);
								extraSpreads = 0;
								break;
							}
							extraSpreads = -extraSpreads;
						}
					}
					spreadCount += extraSpreads;
				} else {
					Log.w(logTag, "computePageCount - spreadCount: " + spreadCount);
					spreadCount = 1;
				}
				int spreadWidth = adjustedDocWidth / spreadCount - cssColumnGap;

				if(isUseTwoPageSpread) {
					// A spread holds two columns, so the stride is two column widths plus two
					// gaps, and 5 columns become 3 spreads after rounding up.
					pageSize = ((spreadWidth + cssColumnGap) * 2);

					// An odd column count leaves a trailing half spread that does not form a full
					// two-page spread, so it is counted as a full spread before halving.
					if( spreadCount % 2 == 1 ) {
						spreadCount += 1;
					}
					pageCount = (spreadCount) / 2;
				} else {
					pageCount = spreadCount;
					pageSize = spreadWidth + cssColumnGap;
				}
			} else {
				pageCount = 1;
			}
			Log.w(logTag, "------------------------------------------------------");
			Log.w(logTag, "computePageCount - useTwoPageSpread: " + isUseTwoPageSpread);
			Log.w(logTag, "computePageCount - webview.getZoomScale(): " + getZoomScale());
			Log.w(logTag, "computePageCount - getDocumentRect().height(): " + docHeight + " getDocumentRect().width(): " + docWidth);
			Log.w(logTag, "computePageCount - cssColumnGap: " + cssColumnGap);
			Log.w(logTag, "computePageCount - PageCount: " + pageCount);
			Log.w(logTag, "------------------------------------------------------");
		}
		return pageCount;
	}

	@Override
	public double getContentProgress(boolean isRightToLeft, int currentX, int currentY) {
		// Right-to-left progress stays 0; left-to-right progress is currentX as a fraction of the
		// document width.
		double progress = 0;
		if( !isRightToLeft ) {
			// right-to-left progress would be complicated b/c of offset calculation, so it is not computed
			progress = (double) currentX / (double) docWidth;
		}
		return progress;
	}

	@Override
	public Rect getPageRect(int currentPageNumber, boolean leftSide) {
		Rect pageRect;
		if( isVerticalTextChapter ) {
			pageRect = this.getPageRect(currentPageNumber);
		} else {
			int height = docHeight;
			int x = currentPageNumber * pageSize;
			pageRect = new Rect(x, 0, pageSize + x, height);
		}
		return pageRect;
	}

	@Override
	public int getPageForPoint(boolean isRightToLeft, int pageCount, int x, int y) {
		int result = 0;

		if( x < 0 || y < 0 ) {
			Log.w("ChromeEpubContentView", "getPageForPoint: left: " + x + " top: " + y + " can not be less than 0.");
		} else {
			if( pageCount > 1 ) {
				if (!isRightToLeft) {
					result = x / pageSize;
				} else {
					if (endSpaceAdded || pageCount == 1) {
						result = (docWidth - x) / pageSize;
					} else {
						result = (docWidth + pageWidth - x) / pageSize;
					}

					if (result < 0) {
						result = 0;
						Log.w("ChromeEpubContentView", "getPageForPoint: calculated page is less than 0!" + " left: " + x + " top: " + y + " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
					}

					if (result >= pageCount) {
						result = pageCount - 1;
						Log.w("ChromeEpubContentView", "getPageForPoint: calculated page is too large!" + " left: " + x + " top: " + y + " docWidth: " + docWidth + " pageWidth: " + pageWidth + " pageSize: " + pageSize + " pageCount: " + pageCount);
					}

					// The arithmetic estimate can be off, so in vertical chapters the cached page
					// rects (offset by docWidth, since vertical pages have negative x) are scanned
					// forward for the one holding the point.
					Rect workRect = isVerticalTextChapter ? pageRects.get(result) : null;
					// Requires pageRects to hold at least pageCount entries. If no later rect
					// contains the point, the arithmetic estimate stands.
					if (workRect != null && !workRect.contains(x - docWidth, y)) {
						for (int i = result + 1; i < pageCount; i++) {
							Rect checkRect = pageRects.get(i);
							if (checkRect.contains(x - docWidth, y)) {
								result = i;
								break;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Calls computePageCount(true), which also refreshes pageSize for horizontal chapters before
	 * it is multiplied. Right-to-left mirrors the index, so page 0 of 3 starts at 2 * pageSize.
	 */
	private double getPageOffset(int currentPageNumber, boolean isRightToLeft) {
		int tPageCount = this.computePageCount(true);
		int pageNum = isRightToLeft ? tPageCount - currentPageNumber - 1 : currentPageNumber;

		return pageNum * pageSize;
	}

	@Override
	public Point getPageLocation(int pageNumber, int tPageCount, boolean isLeftToRight) {
		float density = getResources().getDisplayMetrics().density;
		int result = -1;

		Log.i("ChromeEpubContentView", "------------------------------------------------------");

		if( isVerticalTextChapter ) {
			Rect pageRect= getPageRect(pageNumber);
			int offset = this.pageWidth - pageRect.right;
			if(!layoutUpdated && tPageCount > 1) {
				result = (int)((docWidth + pageWidth - offset) * density);
			} else {
				result = (int)((docWidth - offset) * density);
			}
			Log.i("ChromeEpubContentView", "docWidth: " + docWidth);
			Log.i("ChromeEpubContentView", "pageWidth: " + this.pageWidth);
		} else {
			int pageNum = isLeftToRight? pageNumber : tPageCount - pageNumber - 1;
			result = Math.round(pageNum * pageSize * density);
			Log.i("ChromeEpubContentView", "pageNum: " + pageNum);
			Log.i("ChromeEpubContentView", "pageSize: " + pageSize);
		}

		Log.i("ChromeEpubContentView", "currentPageNumber: " + pageNumber);
		Log.i("ChromeEpubContentView", "pageCount: " + tPageCount);
		Log.i("ChromeEpubContentView", "density: " + density);
		Log.i("ChromeEpubContentView", "getZoomScale: " + getZoomScale());
		Log.i("ChromeEpubContentView", "x: " + result);

		Log.i("ChromeEpubContentView", "------------------------------------------------------");

		return new Point(result, 0);
	}

	@Override
	public void setupPaging(boolean isVerticalTextChapter, boolean isUseTwoPageSpread, int columnGapPx) {
		this.isUseTwoPageSpread = isUseTwoPageSpread;
		this.isVerticalTextChapter = isVerticalTextChapter;
		int w = getWidth();
		int h = getHeight();
		float pixelsDensity = getResources().getDisplayMetrics().density;
		int widthDpi = (int)((float) w / pixelsDensity);
		int heightDpi = (int)((float) h / pixelsDensity);

		pageHeight = heightDpi;

		if( isUseTwoPageSpread ) {
			int scaledPageWidth = (w - columnGapPx) / 2;
			pageWidth = (int) ((float) scaledPageWidth / pixelsDensity);
			cssColumnGap = widthDpi - pageWidth * 2;
			initialPageSize = (pageWidth + cssColumnGap) * 2;
		} else {
			pageWidth = widthDpi;
			cssColumnGap = 5;
			initialPageSize = pageWidth + cssColumnGap;
		}
		pageSize = initialPageSize;
	}

	@Override
	public Point getViewCoordinates(int x, int y, boolean isRightToLeft, int currentPage, boolean isUseTwoPageSpread) {
		double xc = x;
		double yc = y;

		double offset = getPageOffset(currentPage, isRightToLeft);

		xc -= offset;

		xc *= getZoomScale();
		yc *= getZoomScale();

		return new Point((int) Math.round( xc ), (int) Math.round(yc));
	}

	@Override
	public Rect getContentRect(boolean isRightToLeft, int currentPageNumber) {
		// Maps the view's top-left and bottom-right pixels into content coordinates; max with 0
		// keeps a zero-size view from giving -1.
		Point start = getContentCoordinates(0, 0, isRightToLeft, currentPageNumber, true).first;
		int x = getWidth();
		int y = getHeight();
		Point end = getContentCoordinates(Math.max(x - 1, 0), Math.max(y - 1, 0), isRightToLeft, currentPageNumber, true).first;
		return new Rect(start.x, start.y, end.x, end.y);
	}

	/**
	 * Undoes the zoom first, then adds the page offset. The Boolean in the returned pair is always
	 * false.
	 */
	public Pair<Point, Boolean> getContentCoordinates(int x, int y, boolean isRightToLeft, int currentPageNumber, boolean outside) {
		double xc = x / getZoomScale();
		double yc = y / getZoomScale();

		double offset = getPageOffset(currentPageNumber, isRightToLeft);

		xc += offset;

		Point point = new Point((int) Math.round(xc), (int) Math.round(yc));

		return new Pair<>(point, false);
	}

	@Override
	public void updateColumnGapResource(int columnGapResDrawable) {
		// The argument is resolved as a color resource and used as the background behind the
		// column gaps.
		setBackgroundColor(getResources().getColor(columnGapResDrawable));
	}

	@Override
	public void safeScrollTo(int x, int y) {
		allowScroll = true;
		try {
			super.safeScrollTo(x, y);
			currentScrollX = x;
			currentScrollY = y;
		} finally {
			allowScroll = false;
		}
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Any scroll that did not come through safeScrollTo, or any scroll during selection, is
		// undone by jumping back to the locked position; super is still told about it.
		if ((isInSelectMode() || !allowScroll) && (l != currentScrollX || t != currentScrollY)) {
			scrollTo(currentScrollX, currentScrollY);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public void lockAtCurrentScroll() {
		// Makes the present position the one that onScrollChanged restores.
		currentScrollX = getScrollX();
		currentScrollY = getScrollY();
	}

	@Override
	public void onStartLoadingChapter() {
		// A new chapter re-arms handleLayoutDone so its first reported size is accepted.
		resetLayoutState();
	}

	@Override
	public TextSelectionPopupController createTextSelectionPopupController() {
		return new TextSelectionPopupController();
	}

	@Override
	public void initSelectionCallbacks(TextSelectionPopupController controller) {
		// Chrome Content View need no customization of callbacks
	}

	@Override
	public boolean canUseElementOffsets() {
		return false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(!mDebugPrefs.showPageRectangles() && !mDebugPrefs.showPageCandidateRectangles() && !mDebugPrefs.showTextImgRectangles() &&
				isVerticalTextChapter && !pageRects.isEmpty() && pageRects.size() > currentPageIndex && pageCount != 1) {
			float webviewScale = getZoomScale();
			Rect dstRect = pageRects.get(currentPageIndex);
			pageClipRect.left = (docWidth + dstRect.left) * webviewScale;
			pageClipRect.top = dstRect.top * webviewScale;
			pageClipRect.right = (docWidth + dstRect.right) * webviewScale;
			pageClipRect.bottom = (dstRect.bottom) * webviewScale;
			canvas.clipRect(pageClipRect);
		}

		super.onDraw(canvas);

		// Page rectangles drawing
		if( mDebugPrefs.showPageRectangles() && isVerticalTextChapter && !pageRects.isEmpty()) {
			Log.w("ChromeLayoutDone", "page index: " + currentPageIndex + " page count: " + pageCount);
			Log.w("ChromeLayoutDone", "canvas width: " + canvas.getWidth() + " height: " + canvas.getHeight());

			float webviewScale = getZoomScale();

			for(int i = 0; i < pageCount; i++) {
				Paint paint = new Paint();
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(2);

				if(currentPageIndex == i) {
					paint.setColor(Color.argb(255, 0, 255, 0));
				} else {
					paint.setColor(Color.argb(255, 255, 0, 0));
				}

				Rect dstRect = pageRects.get(i);

				// With a single page the outline is simply the whole view.
				if(pageCount == 1) {
					pageClipRect.left = 0;
					pageClipRect.top = 0;
					pageClipRect.right = getWidth();
					pageClipRect.bottom = getHeight();
				} else {
					pageClipRect.left = (docWidth + dstRect.left ) * webviewScale;
					pageClipRect.top = (dstRect.top) * webviewScale;
					pageClipRect.right = (docWidth + dstRect.right ) * webviewScale;
					pageClipRect.bottom = (dstRect.bottom) * webviewScale;
				}

				canvas.drawRect(pageClipRect, paint);
			}
		}
		// Page rectangles drawing - END

		// Page candidate rectangles drawing
		if( mDebugPrefs.showPageCandidateRectangles() && isVerticalTextChapter && !pageCandidateRects.isEmpty()) {
			float webviewScale = getZoomScale();

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			paint.setColor(Color.argb(255, 0, 255, 255));

			for(int i = 0; i < pageCandidateCount; i++) {
				Rect dstRect = pageCandidateRects.get(i);

				pageCandidateRect.left = (docWidth + dstRect.left ) * webviewScale;
				pageCandidateRect.top = (dstRect.top) * webviewScale;
				pageCandidateRect.right = (docWidth + dstRect.right ) * webviewScale;
				pageCandidateRect.bottom = (dstRect.bottom) * webviewScale;

				canvas.drawRect(pageCandidateRect, paint);
			}
		}
		// Page candidate rectangles drawing - END

		// Text/image rectangles drawing
		if( mDebugPrefs.showTextImgRectangles() && isVerticalTextChapter && !textImgRects.isEmpty()) {
			float webviewScale = getZoomScale();

			Paint paint = new Paint();
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setColor(Color.argb(255, 0, 0, 255));

			for(int i = 0; i < textImgRectCount; i++) {
				Rect dstRect = textImgRects.get(i);

				textImgRect.left = (docWidth + dstRect.left ) * webviewScale;
				textImgRect.top = (dstRect.top) * webviewScale;
				textImgRect.right = (docWidth + dstRect.right ) * webviewScale;
				textImgRect.bottom = (dstRect.bottom) * webviewScale;

				canvas.drawRect(textImgRect, paint);
			}
		}
		// Text/image rectangles drawing - END
	}

	@Override
	public void setCurrentPageIndex(int pageIndex) {
		// Not range-checked here; onDraw skips the clip when the index is beyond the cached pages.
		currentPageIndex = pageIndex;
	}
}
