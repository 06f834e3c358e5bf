/*
 * Turns a document's articles into grid items, one per article, using the document's best layout.
 * For each article it collects the start and end page labels, the first thumbnail path found, the
 * total page count with multi-page spreads counted page by page, whether the item is wide, and
 * whether every page's resources are available. It also records document-wide flags for landscape
 * size, titles and multi-page spreads. The item list is built only while empty, so clear must run
 * before new data takes effect.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.Spread;
import com.mirivio.android.Application;
import com.mirivio.android.util.BitmapCache;

import java.util.LinkedList;
import java.util.List;

public class GridItemList {
	
	private final Point wideLayoutSize;
	private final List<GridItem> itemList;
	/**
	 * Set only when a spread of more than one page is the page that supplied the article's
	 * thumbnail.
	 */
	private boolean hasMultiPageSpreads;
	private boolean landscapeSize;
	private boolean hasLabels;
	private Context context;
	
	public GridItemList(Context context) {
		itemList = new LinkedList<GridItem>();
		this.context = context;
		wideLayoutSize = new Point();
	}

	public void setData(AVEDocument doc, boolean computeSize) {
		// A non-empty list is left as it is, so repeated calls with the same document do no work.
		if (itemList.isEmpty()) {
			LayoutDescription bestLayout = doc.getBestLayout(context);
			Constants.Size size = bestLayout.getSize();
			// Square or wider layouts count as landscape, which makes every item wide.
			landscapeSize = size != null && size.height > 0 && size.width >= size.height;
			hasLabels = false;
			hasMultiPageSpreads = false;			

			int firstMultiPage = -1;
			int firstSinglePage = -1;
			List<Article> all = doc.getArticles();
			for (Article a : all) {
				List<Page> pages = a.getLayout(bestLayout).getPages();
				int pageCount = 0;
				String pageStartLabel = null;
				String pageEndLabel = null;
				String path = null;
				boolean wideLayout = landscapeSize;
				boolean isDownloaded = true;
				Page firstPage = null;
				
				for (int i = 0; i < pages.size(); i++) {					
					Page page = pages.get(i);
					if (i == 0) {
						firstPage = page;
						pageStartLabel = Application.getAppComponent().zaveUtil().getPageLabel(page, false);
					}
					if (i == pages.size() - 1) {
						pageEndLabel = Application.getAppComponent().zaveUtil().getPageLabel(page, true);
					}
					boolean isImgPage = false;
					// The thumbnail comes from the first page with a non-empty path; isImgPage is
					// true only on the page that supplied it.
					if (TextUtils.isEmpty(path)) {
						path = Application.getAppComponent().zaveUtil().getThumbnailPath(page);
						isImgPage = !TextUtils.isEmpty(path);
					}
					if (page instanceof Spread) {
						int spreadSize = ((Spread) page).getPages().size();
						// A spread adds all of its pages. For example, a 2-page spread followed by
						// a single page gives pageCount 3.
						if (spreadSize > 1) {
							if (isImgPage) {
								wideLayout = true;
								hasMultiPageSpreads = true;
							}
							pageCount += spreadSize;
						} else {
							pageCount += 1;
						}
					} else {
						pageCount += 1;
					}
					// The item counts as downloaded only if every page reports its resources
					// available.
					isDownloaded = isDownloaded && page.getStatus().isResourcesAvailable();
				}
				
				String title = a.getTitle();
				if (!hasLabels && !TextUtils.isEmpty(title)) {
					hasLabels = true;
				}
				
				// The first wide and first non-wide positions are kept for the size measurement
				// below.
				if (wideLayout) {
					if (firstMultiPage == -1) {
						firstMultiPage = itemList.size();
					}
				} else {
					if (firstSinglePage == -1) {						
						firstSinglePage = itemList.size();
					}					
				}	
				itemList.add(new GridItem(title, path, pageStartLabel, pageEndLabel, pageCount, wideLayout, isDownloaded, firstPage));
			}
			
			// Get image size of first wide thumbnail
			if (computeSize && firstMultiPage >= 0 && firstSinglePage >= 0) {
				BitmapCache.findImageSize(get(firstMultiPage).imagePath, wideLayoutSize);				
			} else {
				wideLayoutSize.set(0,0);
			}
		}
	}
	
	public int size() {
		return itemList.size();
	}
	
	public GridItem get(int position) {
		return itemList.get(position);
	}
	
	public void clear() {
		itemList.clear();
	}
	
	public boolean isLandscapeSize() {
		return landscapeSize;
	}
	
	public boolean hasMultiPageSpreads() {
		return hasMultiPageSpreads;
	}
	
	public Point getWideLayoutSize() {
		return wideLayoutSize;
	}

	public boolean hasLabels() {
		return hasLabels;
	}
	
	protected static class GridItem {
		
		public GridItem(String title, String imagePath,
				String pageStartCaption, String pageEndCaption, int pageCount,
				boolean wide, boolean isDownloaded, Page page) {
			super();
			this.title = title;
			this.imagePath = imagePath;
			this.pageStartCaption = pageStartCaption;
			this.pageEndCaption = pageEndCaption;
			this.pageCount = pageCount;
			this.wide = wide;
			this.isDownloaded = isDownloaded;
			this.page = page;
		}
		protected final String title;
		protected final String imagePath;
		protected final String pageStartCaption;
		protected final String pageEndCaption;
		protected final int pageCount;
		protected final boolean wide;
		/**
		 * Not final, unlike the other fields, so it can be updated after the item is built.
		 */
		protected boolean isDownloaded;
		
		private Page page;
		public Page getPage() {
			return page;
		}
	}
}
