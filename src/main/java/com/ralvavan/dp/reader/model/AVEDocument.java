package com.ralvavan.dp.reader.model;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.ralvavan.dp.reader.model.gallery.AVEGallery;
import com.ralvavan.dp.reader.model.gui.MenuBarDescription;
import com.ralvavan.dp.reader.model.stats.StatSettings;
import com.ralvavan.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AVEDocument {

    public enum NavigationModeType{
        NONE (-2),
        SCROLL (-1),
        SWIPE (0),
        TAB (1),
        TAB_OVERLAY (2);

        private int _value;

        NavigationModeType(int identifier) {
            _value = identifier;
        }

        public int getValue() {
            return _value;
        }

        /**
         * Returns null when no constant has the given value.
         */
        public static NavigationModeType getTransitionType(int identifier) {
            NavigationModeType result = null;
            for (NavigationModeType itemType : NavigationModeType.values()) {
                if (itemType.getValue() == identifier) {
                    result = itemType;
                    break;
                }
            }
            return result;
        }
    }

	// Articles data
	private List<Article> _articles;
	
	// Document Settings
	private ReaderSettings _readerSettings;
	
	// Medias file sources, 
	// keys are media names
	private Map<String, Media> _medias;
	
	// Document anchors
	// keys are anchor names (cross references names)
	private Map<String, Anchor> _anchors;
	
	// Document path, where medias are stored
	private String _documentPath;
	private int _nbrPages = 0;
        
	// Text styles
	private Map<String, TextStyle> _textStyles;
	
	// Description of the document
	private AVEDocumentDescription _documentDescription;
	
	// Menu bar
	private MenuBarDescription _menuBar;
	
	// Keys : Layout el id
	private Map<String, Point> _layoutElementByPage;
	
    // keys are widget ids
    // values are scene id
    private Map<String, String> _layoutElementsScenes;

	// Layout descriptions Hashtable
	private Hashtable<String, LayoutDescription> _layoutDescriptions;

	// Settings
	private ReflowSettings _reflowSettings;

	// Parts
	private Map<String, List<Page>> _parts;
	
	// Document status
	private AVEDocumentStatus _documentStatus;
	
	private Map<String, Spread> _scenes;

	private AtomicInteger _idGenerator;
	
	// RTL mode
	private boolean _rightToLeftMode;
	
	// Summary Article
	private Article _summaryArticle;
	
	// Gallery
	private AVEGallery _gallery;

	// Table of contents
	private TocContent _tocContent;

	private String _tocPath;
	
	private Map<String, Constants.Rect> _sceneRects;

	private Map<String, String> _sceneType;
	
	private List<StatSettings> _statsSettings;

	private boolean _swipeEnabled;

	private Boolean _hasTwoDimensions;

	private Boolean _saveLastPageRead;
	
	private Boolean _saveArticleSession;
	
	private NavigationModeType _articleNavigation;
	
	private NavigationModeType _pageNavigation;
	
	/**
	 * Default constructor : AVEDocument
	 */
	public AVEDocument(String documentPath) {
		_idGenerator = new AtomicInteger();
		_documentStatus = new AVEDocumentStatus(this);
		_documentPath = documentPath;
		_readerSettings = new ReaderSettings();
		_articles = new ArrayList<Article>();
		_anchors = new HashMap<String, Anchor>();
		_layoutElementByPage = new HashMap<String, Point>();
        _layoutElementsScenes = new HashMap<String, String>();
		_reflowSettings = new ReflowSettings();
		_readerSettings.setReflowSettings(_reflowSettings);
		_scenes = new HashMap<String, Spread>();
		_sceneRects= new HashMap<String, Constants.Rect>();
		_sceneType= new HashMap<String, String>();
		_medias = new HashMap<String, Media>();
		_textStyles = new HashMap<String, TextStyle>();
		_layoutDescriptions = new Hashtable<String, LayoutDescription>();
		_parts = new HashMap<String, List<Page>>();
		_statsSettings = new ArrayList<StatSettings>();
		_swipeEnabled = true;
		// Null means not yet known, which is distinct from false.
		_hasTwoDimensions = null;
		_saveLastPageRead = true;
		_saveArticleSession = true;
		_articleNavigation = NavigationModeType.SWIPE;
		_pageNavigation = NavigationModeType.SWIPE;
	}

	/**
	 * Return the path to the document
	 * @return Document path
	 */
	public String getDocumentPath() {
		return _documentPath;
	}

	/**
	 * Return all articles
	 * @return Articles
	 */
	public List<Article> getArticles() {
		return _articles;
	}
	
	/**
	 * Return all Anchors
	 * @return Anchors
	 */
	public Map<String, Anchor> getAnchors() {
		return _anchors;
	}
	
	/**
	 * Return all LayoutElements by Scene
	 * @return layoutElementsScenes
	 */
    public Map<String, String> getLayoutElementsByScenes() {
        return _layoutElementsScenes;
    }

    /**
     * Return the Scene Id containing the LayoutElement with the layoutElementId
     * 
     * @param layoutElementId The id of the LayoutElement
     * @return The id of the Scene containing the LayoutElement
     */
    public String getSceneIdOfLayoutElement(String layoutElementId) {
        return _layoutElementsScenes.get(layoutElementId);
    }

	/**
	 * Set the type of the transition between pages
	 * @param transitionType Transition between pages
	 */
	public void setPageTransitionType(PageTransition.TransitionType transitionType) {
		_readerSettings.setTransitionType(transitionType);
	}
	
    public NavigationModeType getArticleNavigation() {
        return _articleNavigation;
    }

    public void setArticleNavigation(NavigationModeType articleNavigation) {
        _articleNavigation = articleNavigation;
    }

    public void setPageNavigation(NavigationModeType pageNavigation) {
        _pageNavigation = pageNavigation;
    }

    /**
	 * Return index of article from the page Index under AVEPDF only
	 * @param pageIndex index of page
	 * @return Index of the wanted article, -1 if not found
	 */
	public int getIndexArticleFromPageIndexAVEPDF(int pageIndex) {
		int articleIndex = -1;
		int articleCpt = -1;
		int pageCount = -1;
		// Walks the articles adding up their page counts until the running count reaches
		// pageIndex. The counter starts at -1 so it holds the zero-based index of each article's
		// last page. For example, articles of 2, 1 and 3 pages end at indices 1, 2 and 5, so page
		// 4 maps to article 2. Each article must have at least one layout with at least one page,
		// or the lookup of the first page throws.
		while(articleCpt + 1 < _articles.size() && articleIndex == -1) {
			articleCpt ++;
			Page firstPage = _articles.get(articleCpt).getLayouts().get(0).getPages().get(0);
			if(firstPage instanceof Spread) {
				int incr = ((Spread)firstPage).getPages().size();
				// A spread with no pages still counts as one page, so every article moves the
				// count forward.
				if(incr == 0)
					incr = 1;
				pageCount += incr;
			} else
				pageCount ++;
			if(pageCount >= pageIndex)
				articleIndex = articleCpt;
		}
		return articleIndex;
	}

	/**
	 * Return all Media sources
	 * @return Media sources
	 */
	public Map<String, Media> getMedias() {
		return _medias;
	}

	/**
	 * Return all text styles
	 * @return Text styles
	 */
	public Map<String, TextStyle> getTextStyles() {
		return _textStyles;
	}
	
	/**
	 * Returns a specific text styles
	 * @param name Name of the style wanted
	 * @return Text styles (or null if text style asked not found)
	 */
	public TextStyle getTextStyles(String name) {
		return _textStyles.get(name);
	}

	/**
	 * Set the display mode of the document
	 * @param pageDisplay Display mode of the document
	 */
	public void setPageDisplay(Constants.PageDisplay pageDisplay) {
		_readerSettings.setPageDisplay(pageDisplay);
	}

	/**
	 * Use fade transition effect ?
	 * @return True : use fade transition ; False : don't use fade transition
	 */
	public boolean hasFadeTransitionEnable() {
		return this.getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag;
	}
	
	/**
	 * Define if zoom is enable or not
	 * @param canZoom
	 */
	public void setCanZoom(boolean canZoom) {
		_readerSettings.setCanZoom(canZoom);
	}
	
	/**
	 * Define the maximum zoom level
	 * @param zoomMax
	 */
	public void setZoomMax(float zoomMax) {
		_readerSettings.setZoomMax(zoomMax);
	}
	
	/**
	 * Is the Right to Left mode true ?
	 * @return
	 */
	public boolean isRightToLeftMode() {
		return _rightToLeftMode;
	}
	
	/**
	 * Define the Right to Left mode in the document
	 * @param rightToLeftMode
	 */
	public void setRightToLeftMode(boolean rightToLeftMode) {
		_rightToLeftMode = rightToLeftMode;
	}
	
	/**
	 * Define the Summary Article
	 * @param summaryArticle
	 */
	public void setSummaryArticle(Article summaryArticle) {
		_summaryArticle = summaryArticle;
	}
	
	/**
	 * Sets if the snap mode is activated
	 * @param singleSnapMode
	 */
	public void setSingleSnapMode(boolean singleSnapMode) {
		_readerSettings.setSnapActivated(singleSnapMode);
	}
	
	/**
	 * Define the document description
	 * @param documentDescription
	 */
	public void setDocumentDescription(AVEDocumentDescription documentDescription) {
		_documentDescription = documentDescription;
	}

	/**
	 * Define the type of the document
	 * @see com.ralvavan.dp.reader.model.Constants.AVEDocumentType
	 * @param type Type of the document
	 */
	public void setDocumentType(Constants.AVEDocumentType type) {
		_readerSettings.setDocumentType(type);
		// Setting the type also resets the page display mode, so a custom page display must be set
		// after this call.
		_readerSettings.setPageDisplay(type == Constants.AVEDocumentType.AVEDocumentTypeMag ? Constants.PageDisplay.PageDisplaySmartFill : Constants.PageDisplay.PageDisplayDefault);
	}

	/**
	 * Returns type of the document
	 * @return Type of the document
	 * @see com.ralvavan.dp.reader.model.Constants.AVEDocumentType
	 */
	public Constants.AVEDocumentType getDocumentType() {
		return _readerSettings.getDocumentType();
	}

	/**
	 * Return index of the article
	 * @param articleID
	 * @return
	 */
	public int getIndexForArticle(String articleID) {
		int index = -1;
		int indexArticle = 0;
		for (Article article : _articles) {
			if (article.getID().equals(articleID)) {
				index = indexArticle;
				break;
			}
			indexArticle++;
		}
		return index;
	}
	
	/**
	 * Return the page
	 * @param pageID The page id matching the pagenumber
	 */
	public Page getPageWithPageId(Context context, String pageID) {
		Page res = null;
		for (Article article : _articles) {
			 // When a page id exists in several articles, the last match wins.
			 Page p = article.getPage(context, pageID);
			 if (p!=null) {
				 res = p;
			 }
		}
		return res;
	}

	/**
	 * Return index of the summary article
	 * @return
	 */
	public int getIndexForSummaryArticle() {
		// Returns 0 when there is no summary article, and the last one when there are several.
		int index = 0;
		int indexArticle = 0;
		for (Article article : _articles) {
			if (article.isSummary()) {
				index = indexArticle;
			}
			indexArticle++;
		}
		return index;
	}
	
	/**
	 * Return an Anchor
	 * @param name
	 * @return
	 */
	public Anchor getAnchor(String name) {
		return _anchors.get(name);
	}
	
	/**
	 * Return string representation of the AVEDocument
	 */
	public String toString() {
		// The string is built by repeated concatenation, which is quadratic in size; use it for
		// debugging only.
		String toString = "AVEDocument "+getDocumentType();
		toString += "\nMEDIAS : \n\n";
		for (Map.Entry<String, Media> mediaEntry : _medias.entrySet()) {
			toString += "- "+mediaEntry.getValue().toString() + "\n";
		}
		toString += "\nTEXTSTYLES : \n\n";
		for (Map.Entry<String, TextStyle> textStyleEntry : _textStyles.entrySet()) {
			toString += "- "+textStyleEntry.getValue().toString() + "\n";
		}
		toString += "\nARTICLES : \n\n";
		for (Article article : _articles)
			toString += article.toString() + "\n\n";
		toString += "\nANCHORS : \n\n";
		for (Map.Entry<String, Anchor> anchorEntry : _anchors.entrySet()) {
			toString += anchorEntry.getValue().toString() + "\n\n";
		}
		return toString;
	}

	/**
	 * Set Menu bar for the document
	 * @param menuBar
	 */
	public void setMenuBar(MenuBarDescription menuBar) {
		_menuBar = menuBar;
	}

	/**
	 * Returns Menu bar of the document
	 * @return
	 */
	public MenuBarDescription getMenuBar() {
		return _menuBar;
	}

	/**
	 * Returns Hashtable for Layout Description
	 * @return
	 */
	public Hashtable<String, LayoutDescription> getLayoutDesc() {
		return _layoutDescriptions;
	}

	/**
	 * Find the LayoutDescription with the wanted id
	 * @param id Id of wanted Layout Description
	 * @return LayoutDescription if found else null
	 */
	public LayoutDescription getLayoutDesc(String id) {
		return _layoutDescriptions.get(id);
	}

	/**
	 * Add a LayoutDescription to the document
	 * @param layoutDesc
	 */
	public void addLayoutDesc(LayoutDescription layoutDesc) {
		_layoutDescriptions.put(layoutDesc.getId(), layoutDesc);
	}

	/**
	 * Create the default layout for the document
	 * @return The default layout
	 */
	public Layout createDefaultLayout() {
		LayoutDescription defaultLayoutDesc = this._layoutDescriptions.get("defaultLayout");
		if (defaultLayoutDesc == null) {
			defaultLayoutDesc = new LayoutDescription("defaultLayout");
			defaultLayoutDesc.setOrientation(LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED);
			_layoutDescriptions.put(defaultLayoutDesc.getId(), defaultLayoutDesc);
		}
		return new Layout(defaultLayoutDesc);
	}

	/**
	 * Return the best layout for the display
	 * @return The best layout
	 */
	public LayoutDescription getBestLayout(Context context) {

		int currentOrientation = LayoutDescription.LAYOUT_ORIENTATION_HORIZONTAL;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentOrientation = LayoutDescription.LAYOUT_ORIENTATION_VERTICAL;
		}

		LayoutDescription layoutDesc = this.findRefLayoutByOrientation(currentOrientation);

		if (layoutDesc == null) {
			layoutDesc = this.findRefLayoutByOrientation(LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED);
		}

		if (layoutDesc == null) {
			Enumeration<String> e = this._layoutDescriptions.keys();
			// Hashtable key order is unspecified, so the fallback layout is arbitrary.
			layoutDesc = _layoutDescriptions.get(e.nextElement());
		}

		return layoutDesc;
	}

	/**
	 * Retrieves a layout description for an orientation
	 * @param orientation
	 * @return
	 */
	private LayoutDescription findRefLayoutByOrientation(int orientation) {
		LayoutDescription layoutDesc = null;
		Enumeration<String> e = this._layoutDescriptions.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			// When several layouts share the orientation, the last one enumerated wins, and
			// enumeration order is unspecified.
			if (this._layoutDescriptions.get(key).getOrientation() == orientation) {
				layoutDesc = this._layoutDescriptions.get(key);
			}
		}
		return layoutDesc;
	}

	/**
	 * Returns true if an horizontal layout is available
	 * @return true if an horizontal layout is available
	 */
	public boolean isAvailableHLayout() {
		boolean isAvailable = false;
		Enumeration<String> e = this._layoutDescriptions.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			// A layout with undefined orientation counts as available for both orientations.
			if (	_layoutDescriptions.get(key).getOrientation() == LayoutDescription.LAYOUT_ORIENTATION_HORIZONTAL ||
					_layoutDescriptions.get(key).getOrientation() == LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED) {
				isAvailable = true;
			}
		}
		return isAvailable;
	}

	/**
	 * Returns true if a vertical layout is available
	 * @return true if a vertical layout is available
	 */
	public boolean isAvailableVLayout() {
		boolean isAvailable = false;
		Enumeration<String> e = this._layoutDescriptions.keys();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			if (	_layoutDescriptions.get(key).getOrientation() == LayoutDescription.LAYOUT_ORIENTATION_VERTICAL || 
					_layoutDescriptions.get(key).getOrientation() == LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED) {
				isAvailable = true;
			}
		}
		return isAvailable;
	}

	/**
	 * Find LayoutElementDescription by id
	 * @param layoutElementID
	 * @return
	 */
	public LayoutElementDescription findLayoutElementDescriptionByID(String layoutElementID) {
		LayoutElementDescription result = null;

		if (layoutElementID != null) {

			for (Article article : _articles) {
				for (Layout layout : article.getLayouts()) {
					for (Page page : layout.getPages()) {
						for (LayoutElementDescription layoutElemDesc : page.getLayoutElements()) {

							// Every page is scanned with no early exit, so when ids repeat the
							// last match is returned.
							if ((layoutElemDesc.getID() != null) && (layoutElemDesc.getID().equals(layoutElementID))) {
								result = layoutElemDesc;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Enable / disable swipe navigation
	 * @param b TRUE to enable swipe navigation else FALSE
	 */
	public void setSwipeEnabled(boolean b) {
		this._swipeEnabled = b;
	}

	/**
	 * Is swipe navigation enable on this document
	 * @return TRUE is swipeNavigation enable else FALSE
	 */
	public boolean isSwipeEnabled() {
		return this._swipeEnabled;
	}

	/**
	 * Set the paging mode of the document
	 * @param value Paging mode
	 */
	public void setPagingMode(int value) {
		this._readerSettings.setPagingMode(value);

	}
	/**
	 * Returns the paging mode of the document
	 * @return Paging mode of the document
	 */
	public int getPagingMode() {
		return this._readerSettings.getPagingMode();
	}

	/**
	 * Define if save of last page is enable or not
	 * @param saveLastPageRead
	 */
	public void setSaveLastPageRead(boolean saveLastPageRead) {
		this._saveLastPageRead = saveLastPageRead;
	}
	
	/**
	 * Save last page is enable ?
	 * @return
	 */
	public boolean isLastPageReadSaved() {
		return this._saveLastPageRead;
	}
	
	/**
	 * Define if save of article session is enable or not
	 * @param saveArticleSession
	 */
	public void setSaveArticleSession(boolean saveArticleSession) {
		this._saveArticleSession = saveArticleSession;
	}
	
	/**
	 * Save last article is enable ?
	 * @return
	 */
	public boolean isArticleSessionSaved() {
		return this._saveArticleSession;
	}
	
	/**
	 * Return the readerSettings
	 * @return ReaderSettings
	 */
	public ReaderSettings getReaderSettings() {
		return this._readerSettings;
	}

	/**
	 * Define the list of Stats settings for the document
	 * @param statsSettings
	 */
	public void setStatsSettings(List<StatSettings> statsSettings) {
		_statsSettings = statsSettings;
	}

	/**
	 * Method which converts a fileSource object to a local file path or web path
	 * @param fileSource
	 * @return Local file path or web path
	 */
	public String getPathForFileSource(FileSource fileSource) {

		String absolutePath = null;
		
		// Returns null and logs a warning when there is no source or no relative path.
		if ((fileSource == null) || (StringUtils.isNullOrEmpty(fileSource.getRelativePath()))) {
			Log.w("AVEDocument", "getPathForFileSource : fileSource is null or contains null or empty relative path .");
		} else {
			
			if (fileSource.getType() == Constants.FileSourceType.File) {
				absolutePath = _documentPath + File.separator + fileSource.getRelativePath();
			}
			else if (fileSource.getType() == Constants.FileSourceType.MediaList) {
				Media media = getMedias().get(fileSource.getRelativePath());
				// An unknown media name leaves the result null.
				if (media != null) {
					absolutePath = media.getFileForDefaultLocale();
					if(!absolutePath.startsWith("http://") && !absolutePath.startsWith("https://")) {
						absolutePath = _documentPath + File.separator + absolutePath;
					}
				}
			} else if (fileSource.getType() ==  Constants.FileSourceType.URL) {
				if(fileSource.getRelativePath().startsWith("http://") || fileSource.getRelativePath().startsWith("https://")) {
					absolutePath = fileSource.getRelativePath();
				} else {
					absolutePath = _documentPath + File.separator + fileSource.getRelativePath();
				}
			}  else {
				absolutePath = _documentPath + File.separator + fileSource.getRelativePath();
			}
		}
		
		return absolutePath;	
	}
	
	public void add(Article currentArticle) {
		_articles.add(currentArticle);
	}

	/**
	 * The AtomicInteger already makes the increment atomic; ids start at "1" and are unique per
	 * document.
	 */
	public synchronized String createUniqueId() {
		return Integer.toString(this._idGenerator.incrementAndGet());
	}

	/**
	 * Return an article at an index
	 * @param articleIndex Index of the article
	 * @return The article if an article has been found, null otherwise
	 */
	public Article getArticle(int articleIndex) {
		Article art = null;
		if (articleIndex >= 0) {
			int nbArticles = _articles.size();

			if (articleIndex < nbArticles) {
				art = _articles.get(articleIndex);
			}
		}
		return art;
	}
	
	public Map<String, Spread> getScenes() {
		return _scenes;
	}

	public Map<String, Constants.Rect> getSceneRect() {
		return _sceneRects;
	}

	public Map<String, String> getSceneType() {
		return _sceneType;
	}

	public void addPart(String resource, Page page) {
		// Null or empty resource names are ignored, so they never create a part.
		if (!TextUtils.isEmpty(resource)) {
			List<Page> pages = this._parts.get(resource);
			if (pages == null) {
				pages = new ArrayList<Page>();
				this._parts.put(resource, pages);
			}
			pages.add(page);
		}
	}

	public List<Page> getPart(String resource) {
		return this._parts.get(resource);
	}

	/**
	 * Define reflowSettings for the document
	 * @param reflowSettings
	 */
	public void setReflowSettings(ReflowSettings reflowSettings) {
		// This also replaces the reflow settings passed to the reader settings in the
		// constructor.
		this._reflowSettings = reflowSettings;
		_readerSettings.setReflowSettings(reflowSettings);
	}

	public String getTocPath() {
		return _tocPath;
	}

	public void setTocPath(String tocContent) {
		this._tocPath = tocContent;
	}

	public void setTocContent(TocContent toc) {
		this._tocContent = toc;
	}


	public Map<String, List<Page>> getParts() {
		return this._parts;
	}

	public AVEDocumentStatus getDocumentStatus() {
		return this._documentStatus;
	}
	
	/**
	 * Return gallery of the document
	 * @return
	 */
	public AVEGallery getGallery() {
		return _gallery;
	}
	
	/**
	 * Define the gallery
	 * @param gallery Gallery of the document
	 */
	public void setGallery(AVEGallery gallery) {
		_gallery = gallery;
	}
	
	/**
	 * Return a map of LayoutElements by Page
	 * @return layoutElementByPage
	 */
	public Map<String, Point> getLayoutElementByPage() {
		return _layoutElementByPage;
	}

	public void setPageCaptionSummary(Constants.PageCaptionSummary pageCaptionSummary) {
		_readerSettings.setPageCaptionSummary(pageCaptionSummary);
	}
}
