/*
 * Builds a reader document from a SAX stream of a PDF-based publication. The "pages" section turns
 * each spread, or each page with no enclosing spread, into its own article. Each such spread gets
 * background PDF or image elements and is recorded by its pageId. The "structure" section must
 * come after, because its "page" elements look those spreads up by pageId to attach scenes, shots
 * and actions. "reader" blocks then turn scene lists into chained reading motions and per-scene
 * layout elements. Inside "actions" and "extra" subtrees, start, end and character events go to a
 * layout-element parser from LEParserFactory until it reports done.
 */
package com.ralvavan.dp.reader.parser;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.ralvavan.dp.reader.engine.ReaderEngineConstants;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Media;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.ReadingMotion;
import com.ralvavan.dp.reader.model.ReadingMotionDescription;
import com.ralvavan.dp.reader.model.ReadingZone;
import com.ralvavan.dp.reader.model.Spread;
import com.ralvavan.dp.reader.model.layoutelements.LEBackgroundPDFDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEImageDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEPDFDescription;
import com.ralvavan.dp.reader.parser.layoutelements.LEMarkerParser;
import com.ralvavan.dp.reader.parser.layoutelements.LEParser;
import com.ralvavan.dp.reader.parser.layoutelements.LEParserFactory;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.crypto.MD5;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AVEPDFDocumentParser extends AVEDocumentParser {
	
	/**
	 * Sequential counter giving each page, and each spread that has no child pages, a page index.
	 * It is static, so every instance shares it; the constructor resets it to 0.
	 */
	private static int PAGE_INDEX = 0;
		
	/**
	 * Starts at -1 because each spread, or synthetic spread, increments it before use, so the
	 * first article gets index 0.
	 */
	private int _articleIndex = -1;

	/**
	 * Scene id to the spread that was current when the scene was read; _sceneRects holds the
	 * scene's x, y, width, height, and _sceneTypes holds the type of the last shot read in that
	 * scene.
	 */
	private Map<String, Spread> _scenes;
	private Map<String, Constants.Rect> _sceneRects;
	private Map<String, String> _sceneTypes;
	
	/**
	 * Shot id to its rect; _shots maps shot id to the id of its enclosing scene.
	 */
	private Map<String, Constants.Rect> _shotRects;
	private Map<String, String> _shots;
	
	/**
	 * Spreads keyed by pageId (getIndex), filled when a spread closes during "pages" and read by
	 * "page" elements inside "structure".
	 */
	private Map<String,Spread> _spreads;
	
	private Spread _currentSpread;
	private Media _currentMedia;
	
	private Article _currentArticle;
	
	private String _currentShotId;
	private String _currentScene;
	/**
	 * _collectXML routes events to _layoutElementParser. _collectPageWithoutSpread makes the
	 * closing "page" tag close a synthetic spread. _parseExtra stops a closing smartReading or
	 * smartZooming from building motions while an "extra" element is open.
	 */
	private boolean _parseStructure, _parsePages, _collectXML, _parseMedias, _parseReader,_collectPageWithoutSpread = false, _parseExtra = false;
	
	/**
	 * Element name used to choose the layout-element parser: "actions" for actions, or the first
	 * child element under "extra".
	 */
	private String _currentLayoutNode;
	private LEParser<? extends LayoutElementDescription> _layoutElementParser;
	
	private String _currentReaderType;
	private String _currentReaderSceneList;
	private String _currentReaderStartScene;
	private String _currentReaderEndScene;
	
	/**
	 * Visual settings from the last smartReading element; the same object is assigned to every
	 * motion built until an "extra" element closes and clears it.
	 */
	private ReadingMotionDescription _currentRMDescription;
	
	/**
	 * Working map used only inside populateReadingMotions, and null outside it.
	 */
	private Map<Spread,ReadingMotion> _currentMotions;
	
	public  AVEPDFDocumentParser(Context context, String aDocumentPath)
	{
		super(context, aDocumentPath);
		
		_scenes = new HashMap<String, Spread>();
		_sceneRects = new HashMap<String, Constants.Rect>();
		_sceneTypes = new HashMap<String, String>();
		
		
		_shots = new HashMap<String, String>();
		_shotRects = new HashMap<String, Constants.Rect>();
		
		_spreads = new HashMap<String, Spread>();
		
		// Resets the shared counter so each new parser numbers pages from 0.
		PAGE_INDEX = 0;
	}
	
	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();
		
		// Article and page navigation both default to scrolling; this runs after the superclass's
		// startDocument.
		_aveDocument.setArticleNavigation(AVEDocument.NavigationModeType.SCROLL);
		_aveDocument.setPageNavigation(AVEDocument.NavigationModeType.SCROLL);
	}
	
	@Override
	public int getCurrentArticleIndex()
	{
		return _articleIndex;
	}
	
	@Override
	public int getCurrentPageInArticleIndex() 
	{
		// Always 0, because every spread is placed as the only page of its own article.
		return 0;
	}
	
	@Override
	public Page getCurrentPage()
	{
		return _currentSpread;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// The collecting branch is tested first, so while an "actions" or "extra" subtree is open,
		// none of its elements reach the branches below.
		super.startElement(uri, localName, qName, attributes);

		
		// Act as an XML parser while the tag is alive. Start/End Element and Characters will be handled by the LEParser
		if(_collectXML)
		{
			// Under "extra", _currentLayoutNode is null, so the first child's name picks the
			// parser. Under "actions", the node is "actions" and the parser is null, so the
			// factory is called with "actions". If it returns null, it is retried on each later
			// child.
			if(_currentLayoutNode == null)
			{
				_currentLayoutNode = localName;
				_layoutElementParser = LEParserFactory.getLayoutElementParser(_aveDocument, localName);
			}
			else if(_layoutElementParser == null)
			{
				_layoutElementParser = LEParserFactory.getLayoutElementParser(_aveDocument, _currentLayoutNode);
			}


			if (_layoutElementParser != null)
			{
				_layoutElementParser.setParentParser(this);
				_layoutElementParser.startElement(uri, localName, qName, attributes);
			}
		}
		else if(localName.equalsIgnoreCase("document")) // Parse the document info
		{
			// Defaults when attributes are absent: zoom allowed, zoomMax 5 and caption summary
			// code 900.
			_aveDocument.setCanZoom(Constants.parseBoolean(attributes.getValue("canZoom"), true));
			_aveDocument.setZoomMax(Constants.parseFloat(attributes.getValue("zoomMax"),5));
			_aveDocument.setPageDisplay(Constants.PageDisplay.getPageDisplay(Constants.parseInt(attributes.getValue("pageDisplay"))));
			_aveDocument.setSingleSnapMode(Constants.parseBoolean(attributes.getValue("singleSnap")));
			_aveDocument.setRightToLeftMode(Constants.parseBoolean(attributes.getValue("rightToLeft")));
			_aveDocument.setPageCaptionSummary(Constants.PageCaptionSummary.getPageCaption(Constants.parseInt(attributes.getValue("pageCaptionSummary"), 900)));
		}
		else if(localName.equalsIgnoreCase("pages") && !_parseStructure && !_parsePages)
			_parsePages = true;
		else if (localName.equalsIgnoreCase("spread"))
		{
			// Each spread becomes a new article with one default layout, and the spread is page 0
			// of it. _currentSpread is set before populatePage, so populatePage sees the page as
			// the spread itself, uses its own "ressource" attribute and registers an anchor for
			// its id.
			_articleIndex++;
			_currentArticle = new Article();
			_currentArticle.getLayouts().add(_aveDocument.createDefaultLayout());

			_currentSpread = new Spread();
			_currentSpread.setReaderSettings(_aveDocument.getReaderSettings());
			_currentSpread.setIndexInArticle(0);
			_currentSpread.setArticleIndex(_articleIndex);
			_currentArticle.setResource(attributes.getValue("ressource"));
			_currentSpread.setLayoutDescriptions(_aveDocument.getLayoutDesc());
			populatePage(attributes, _currentSpread);
			// A spread-level preview marks the spread as having a concatenated preview.
			if (!TextUtils.isEmpty(_currentSpread.getPreviewFilePath())) {
			    _currentSpread.setHasConcatPreview(true);
            }
		}
		else if(localName.equalsIgnoreCase("page"))
		{
			if(_parsePages)
			{
				// populatePage runs before a synthetic spread is created. A page outside any
				// spread therefore uses its own resource and registers no spread anchor, while a
				// child page uses the spread's resource.
				Page page = new Page();
                page.setReaderSettings(_aveDocument.getReaderSettings());
                page.setLayoutDescriptions(_aveDocument.getLayoutDesc());
				populatePage(attributes, page);

				// Pages are numbered in document order across all spreads; for example, the third
				// page read gets "2".
				page.setPageIndex(String.valueOf(PAGE_INDEX));
				PAGE_INDEX++;

				// A page with no enclosing spread is wrapped in a new spread with the page's
				// index, name and size. The flag makes the page's closing tag finish that spread
				// as if it were a "spread" element.
				if(_currentSpread == null)
				{
					_collectPageWithoutSpread = true;
					_articleIndex++;
					_currentArticle = new Article();
					_currentArticle.getLayouts().add(_aveDocument.createDefaultLayout());

					_currentSpread = new Spread();
					_currentSpread.setReaderSettings(_aveDocument.getReaderSettings());
					_currentSpread.setLayoutDescriptions(_aveDocument.getLayoutDesc());
					_currentSpread.setIndex(page.getIndex());
					_currentSpread.setName(page.getName());
					_currentSpread.setSize(page.getSize());
					_currentSpread.setIndexInArticle(0);
					_currentSpread.setArticleIndex(_articleIndex);				
				}
	
				_currentSpread.getPages().add(page);
			}
			else if(_parseStructure)
				_currentSpread = _spreads.get(attributes.getValue("pageId"));
		}
		else if(localName.equalsIgnoreCase("medias") && !_parseStructure)
			_parseMedias = true;
		else if(localName.equalsIgnoreCase("media") && _parseMedias)
		{
			// The media is stored in the document only when its closing tag is seen; "locale"
			// children add one file per language first.
			_currentMedia = new Media();
			_currentMedia.setId(attributes.getValue("id"));
			_currentMedia.setMediaType(Constants.MediaType.getMediaType(Constants.parseInt(attributes.getValue("type"))));
			_currentMedia.setSize(new Constants.Size(Constants.parseFloat(attributes.getValue("width")), Constants.parseFloat(attributes.getValue("height"))));
			_currentMedia.setDefaultLocale(attributes.getValue("lang"));
		}
		else if(localName.equalsIgnoreCase("locale") && _parseMedias && _currentMedia != null)
			_currentMedia.setFileForLocal(attributes.getValue("fileName"), attributes.getValue("lang"));
		else if(localName.equalsIgnoreCase("structure") )
			_parseStructure = true;
		else if(localName.equalsIgnoreCase("scene") && _parseStructure && _currentSpread != null )
		{
			// The scene rect is kept both locally for reading zones and framing, and in the
			// document's scene-rect map; missing attributes go through Constants.parseFloat.
			float x = Constants.parseFloat(attributes.getValue("x"));
			float y = Constants.parseFloat(attributes.getValue("y"));
			float w = Constants.parseFloat(attributes.getValue("width"));
			float h = Constants.parseFloat(attributes.getValue("height"));
			_currentScene = attributes.getValue("id");
			_scenes.put(_currentScene, _currentSpread);
			_sceneRects.put(_currentScene, new Constants.Rect(x, y, w, h));			
			registreScenes(_currentScene,_currentSpread);
			
			_aveDocument.getSceneRect().put(_currentScene, new Constants.Rect(x, y, w, h));
		}
		else if(localName.equalsIgnoreCase("shot") && _parseStructure && _currentScene != null )
		{
			float x = Constants.parseFloat(attributes.getValue("x"));
			float y = Constants.parseFloat(attributes.getValue("y"));
			float w = Constants.parseFloat(attributes.getValue("width"));
			float h = Constants.parseFloat(attributes.getValue("height"));
			_currentShotId = attributes.getValue("id");
			_shots.put(_currentShotId,_currentScene);
			_shotRects.put(_currentShotId, new Constants.Rect(x, y, w, h));
			// The scene's type comes from the shot's "type" attribute, so with several shots the
			// last one read sets it.
			_sceneTypes.put(_currentScene, attributes.getValue("type"));
			_aveDocument.getSceneType().put(_currentScene, attributes.getValue("type"));
		}
		else if(localName.equalsIgnoreCase("actions") && _parseStructure && _currentScene != null )
		{
			// Starts delegating the actions subtree; the parser itself is chosen lazily on the
			// first child element, as described above.
			_collectXML = true;
			_currentLayoutNode = localName;
			_layoutElementParser = null;
		}
		else if(localName.equalsIgnoreCase("reader") && _parseStructure )
		{
			_parseReader = true;
			
			// Scenes may be given as a comma-separated "scene_list" or as a start/end pair; the
			// choice between them is made when "extra" closes.
			_currentReaderType = attributes.getValue("type");
			_currentReaderSceneList = attributes.getValue("scene_list");
			_currentReaderStartScene = attributes.getValue("start_scene");
			_currentReaderEndScene = attributes.getValue("end_scene");
		}
		else
		{
			// Missing attributes fall back to defaults: overlay shown, white background with alpha
			// 76 of 255, light-grey border and shadow, and blur, offsets and border width of 5.
			// Color.parseColor and Float.parseFloat throw on malformed values, and nothing here
			// catches that.
			if(localName.equalsIgnoreCase("smartReading") && _parseStructure)
			{
				_currentRMDescription = new ReadingMotionDescription();
				
				if (attributes.getValue("statsInfo") != null)
					_currentRMDescription.setStatTag(attributes.getValue("statsInfo"));
				
				if(attributes.getValue("showOverlay") != null)
					_currentRMDescription.setShowOverlay(Boolean.parseBoolean(attributes.getValue("showOverlay")));
				else
					_currentRMDescription.setShowOverlay(true);
				
				if(attributes.getValue("backgroundColor") != null)
					_currentRMDescription.setBackgroundColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("backgroundColor"))));
				else
					_currentRMDescription.setBackgroundColor(Color.argb(76, 255, 255, 255));
				
				if(attributes.getValue("borderColor") != null)
					_currentRMDescription.setBorderColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("borderColor"))));
				else
					_currentRMDescription.setBorderColor(Color.rgb(216, 216, 216));
				
				if(attributes.getValue("shadowColor") != null)
					_currentRMDescription.setShadowColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("shadowColor"))));
				else
					_currentRMDescription.setShadowColor(Color.rgb(191, 191, 191));
				
				if(attributes.getValue("shadowBlur") != null)
					_currentRMDescription.setShadowBlur(Float.parseFloat(attributes.getValue("shadowBlur")));
				else
					_currentRMDescription.setShadowBlur(5);
				
				if(attributes.getValue("shadowOffsetX") != null)
					_currentRMDescription.setShadowOffsetX(Float.parseFloat(attributes.getValue("shadowOffsetX")));
				else
					_currentRMDescription.setShadowOffsetX(5);
				
				if(attributes.getValue("shadowOffsetY") != null)
					_currentRMDescription.setShadowOffsetY(Float.parseFloat(attributes.getValue("shadowOffsetY")));
				else
					_currentRMDescription.setShadowOffsetY(5);
				
				if(attributes.getValue("borderWidth") != null)
					_currentRMDescription.setBorderWidth(Float.parseFloat(attributes.getValue("borderWidth")));
				else
					_currentRMDescription.setBorderWidth(5);			
			}
			else if(localName.equalsIgnoreCase("extra") && _parseReader && _currentReaderType != null )
			{
				// A null _currentLayoutNode lets the first child of "extra" name the layout
				// element type.
				_collectXML = true;
				_currentLayoutNode = null;
				_parseExtra = true;
			}
		}
	}	
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);

		// The layout parser sees every closing tag first. Until it reports done, this method
		// returns early, so closing tags inside the subtree never reach the handling below.
		if(_collectXML && _layoutElementParser != null)
		{
			_layoutElementParser.endElement(uri, localName, qName);
			if(!_layoutElementParser.isDone())
				return;
		}
		
		if(localName.equalsIgnoreCase("pages") && _parsePages )
			_parsePages = false;
		else if (localName.equalsIgnoreCase("spread") 
				|| (localName.equalsIgnoreCase("page") && _collectPageWithoutSpread))
		{
			if(_parsePages && _currentSpread != null)
			{
				// A named spread with no child pages takes the next page index and is replaced by
				// a new spread that holds the old one's page description as its single page. The
				// index is set on the old spread before that description is taken.
				if(_currentSpread.getPages().size() == 0 && _currentSpread.getName() != null)
				{
					_currentSpread.setPageIndex(String.valueOf(PAGE_INDEX));
					PAGE_INDEX++;
					Page oldPage = _currentSpread.getPageDescription();
					_currentSpread = new Spread();
					_currentSpread.setReaderSettings(_aveDocument.getReaderSettings());
					_currentSpread.setLayoutDescriptions(_aveDocument.getLayoutDesc());
					_currentSpread.setIndex(oldPage.getIndex());
					_currentSpread.setName(oldPage.getName());
					
					_currentSpread.setIndexInArticle(0);
					_currentSpread.setArticleIndex(_articleIndex);
					_currentSpread.getPages().add(oldPage);
				}

				// Background elements are built before the spread is attached to the article's
				// default layout. The article is then added to the document and the spread is
				// stored by pageId for later lookup from "structure".
				buildLayoutElementsBackground(_currentSpread);
				
				(_currentArticle.getLayouts().get(0)).getPages().add(_currentSpread);

				_currentSpread.setParentLayout(_currentArticle.getLayouts().get(0));
				
				_aveDocument.add(_currentArticle);
				_spreads.put(_currentSpread.getIndex(), _currentSpread);
				// Clearing the current spread lets the next "page" outside any spread start its
				// own synthetic spread.
				_currentSpread = null;
				_collectPageWithoutSpread = false;
			}
		}		
		else if(localName.equalsIgnoreCase("medias") && _parseMedias )
			_parseMedias = false;
		else if(localName.equalsIgnoreCase("media") && _parseMedias && _currentMedia != null)
			_aveDocument.getMedias().put(_currentMedia.getId(), _currentMedia);
		else if(localName.equalsIgnoreCase("scene") && _parseStructure && _currentSpread != null)
			_currentScene = null;
		else if(localName.equalsIgnoreCase("actions") && _parseStructure && _currentScene != null)
		{
			if (_layoutElementParser != null)
			{
				try
				{
					// The description is framed by the scene's rect relative to its spread's size.
					// Any exception, such as a missing scene or description, is logged and
					// skipped, and the collection state below is reset either way.
					Spread page = _scenes.get(_currentScene);
	
					LayoutElementDescription layoutElementDescription = _layoutElementParser.getLayoutElementDescription();
					layoutElementDescription.setFrame(_sceneRects.get(_currentScene), page.getSize());
	
					page.add(layoutElementDescription);
				}
	
				catch (Exception e)
				{
					Log.e("AVEPdfDocumentParser", e.toString());
					e.printStackTrace();
				}
			}
			
			_collectXML = false;
			_layoutElementParser = null;
			_currentLayoutNode = null;
		}
		else if(localName.equalsIgnoreCase("reader") && _parseStructure)
		{
			_parseReader = false;
			
			_currentReaderSceneList = null;
			_currentReaderType = null;
			_currentReaderStartScene = null;
			_currentReaderEndScene = null;
		}
		else if(localName.equalsIgnoreCase("extra") && _parseReader && _currentReaderType != null )
		{
			try
			{
				// A non-empty scene_list wins. Otherwise start and end scenes are used: start "s1"
				// and end "s3" give {"s1","s3"} only, with no scenes in between, and equal ids
				// give one entry. If neither is set, nothing is built.
				String[] sceneIDs = null;
				if(_currentReaderSceneList != null && _currentReaderSceneList.length() != 0)
					sceneIDs = _currentReaderSceneList.split(",");
				else if(_currentReaderStartScene != null)
				{
					if(!_currentReaderStartScene.equals(_currentReaderEndScene))
						sceneIDs = new String[]{_currentReaderStartScene, _currentReaderEndScene};
					else
						sceneIDs = new String[]{_currentReaderStartScene};
				}
				
				// Only reader types "711" and "730" produce reading motions; other types still
				// attach layout elements below.
				if((_currentReaderType.contentEquals("711") || _currentReaderType.contentEquals("730")) && sceneIDs != null)
					populateReadingMotions(sceneIDs);
				
				if (_layoutElementParser != null && sceneIDs != null)
				{
					for(String sceneID : sceneIDs)
					{
						Spread aSpread = _scenes.get(sceneID);
						// Each scene gets its own clone of the parsed description, framed to that
						// scene's rect and its spread's size, and is recorded in the
						// element-to-scene map.
						LayoutElementDescription layoutElementDescription = (LayoutElementDescription) _layoutElementParser.getLayoutElementDescription().clone();
						layoutElementDescription.setFrame(_sceneRects.get(sceneID), aSpread.getSize());
						
						aSpread.add(layoutElementDescription);
						registerLayoutElement(sceneID, layoutElementDescription.getID());
						// For markers, the anchor and the marker added to the spread use the
						// parser's own description and its ID, not the per-scene clone.
						if (_layoutElementParser instanceof LEMarkerParser)
						{
							LEMarkerDescription marker = (LEMarkerDescription) _layoutElementParser.getLayoutElementDescription();
							Anchor anchor = ((LEMarkerParser)_layoutElementParser).getAnchor();
							if (anchor != null)
							{
								anchor.setLayoutElementID(marker.getID());
								anchor.setArticleIndex(aSpread.getArticleIndex());
								anchor.setPageIndexInArticle(0);
								
								registerAnchor(anchor);
							}
							aSpread.addMarker(marker);
						}
					}
				} 
			}
			catch (Exception e)
			{
				Log.e("AVEPdfDocumentParser", e.getMessage());
				e.printStackTrace();
			}
			
			// Reader and collection state is reset after the try, so the next reader block starts
			// clean even when building failed.
			_currentRMDescription = null;
			
			_currentReaderSceneList = null;
			_currentReaderType = null;
			_currentReaderStartScene = null;
			_currentReaderEndScene = null;
			_collectXML = false;
			_currentLayoutNode = null;
			_layoutElementParser = null;
		}
		else if((localName.equalsIgnoreCase("smartReading") || localName.equalsIgnoreCase("smartZooming")) && _parseReader && _currentReaderType != null && _currentReaderSceneList != null && _currentReaderSceneList.length() != 0 && !_parseExtra)
		{
			String[] sceneIDs = _currentReaderSceneList.split(",");
			
			if(_currentReaderType.contentEquals("711") || _currentReaderType.contentEquals("730"))
				populateReadingMotions(sceneIDs);
		}
		
		// This check sits outside the else-if chain, so the flag is cleared whenever "extra"
		// closes and the early return above did not fire, even if the extra branch's own
		// conditions failed.
		if(localName.equalsIgnoreCase("extra"))
			_parseExtra = false;
	}	
	
	
	/**
	 * Build a background LayoutElement based on the spread or at least one of its pages
	 * @param spread
	 */
	private void buildLayoutElementsBackground(Spread spread)
	{
		// Builds background elements for a spread, using the spread itself or each of its pages.
		LayoutElementDescription lePdfDescriptionToUse = null;
		
		// A spread without pages gets one element covering it at origin 0,0: a PDF element if its
		// file name contains ".pdf", otherwise an image element.
		if (spread.getPages().isEmpty())
		{
			Constants.Point pOrigin = new Constants.Point(0.0, 0.0);
            if (spread.getFileName().contains(".pdf")) {
                lePdfDescriptionToUse = createLEPDFDescription(spread, spread, pOrigin);
            } else {
                lePdfDescriptionToUse = createLEImageDescription(spread, spread, pOrigin);
            }
			
			spread.addBackgroundElement(lePdfDescriptionToUse);
		}
		else
		{
			int subPagesSize = spread.getPages().size();
			for (int subPageIndex = 0; subPageIndex < subPagesSize; subPageIndex++)
			{
				Page subPage = spread.getPages().get(subPageIndex);
				
				// Each page is placed at the spread's horizontal offset for its index and centred
				// vertically. For example, a page 800 high in a spread 1000 high gets y = 100.
				Constants.Point pOrigin = new Constants.Point(spread.getOffsetXForPageAtIndex(subPageIndex), (spread.getSize().height - subPage.getSize().height) / 2.0);
				
				// An empty file name or a non-PDF name makes an image element; only names
				// containing ".pdf" make PDF elements.
				if(TextUtils.isEmpty(subPage.getFileName()))
					lePdfDescriptionToUse = createLEImageDescription(spread, subPage, pOrigin);
				else if(subPage.getFileName().contains(".pdf"))
					lePdfDescriptionToUse = createLEPDFDescription(spread, subPage, pOrigin);
				else
					lePdfDescriptionToUse = createLEImageDescription(spread, subPage, pOrigin);
				
				spread.addBackgroundElement(lePdfDescriptionToUse);
			}
		}

		// Set for every spread passed in, whichever branch ran.
		spread.setHasPreview(true);
	}
		
	protected String computeAbsolutePath(String resource, String path)
	{
		// Result is document path, then folder, then path, each joined with a separator. With
		// resource "r" and path "a.pdf" this gives document/partFolder/r/a.pdf. With no folder the
		// two separators are adjacent.
		String partFolder = ReaderEngineConstants.ZAVE_PART_FOLDER + File.separator;
		String folder = "";
		// The part folder is inserted only when a resource is given and neither string already
		// starts with it, so it is never doubled; a resource already under it is used as it is.
		if (!StringUtils.isNullOrEmpty(resource) && !path.startsWith(partFolder))
		{
			folder = resource.startsWith(partFolder) ? resource : partFolder + resource;
		}
		String absolutePath =  _documentPath + File.separator + folder + File.separator + path;
		return absolutePath;
	}

	public LEPDFDescription createLEPDFDescription(Spread spread, Page page, Constants.Point pOrigin) {
		FileSource fs = new FileSource();

		fs.setType(Constants.FileSourceType.File);
		fs.setRelativePath(page.getFileName());
		String resource = spread.getResourceName();
		fs.setAbsoluteFilePath(computeAbsolutePath(resource, page.getFileName()));

		String previewsFilePath = spread.getPreviewFilePath();
		// the background tile is computed only when the view is zoomed
		boolean isTileEnable = !StringUtils.isNullOrEmpty(previewsFilePath) && (previewsFilePath.contains(".jpg") || previewsFilePath.contains(".png"));

		// Size and origin become fractions of the spread. For example, a page 500 wide at x 500 in
		// a spread 1000 wide gives width 0.5 and x 0.5. The origin point passed in is changed in
		// place.
		Constants.Size pSize = new Constants.Size(page.getSize().width / spread.getSize().width, page.getSize().height / spread.getSize().height);

		pOrigin.x /= spread.getSize().width;
		pOrigin.y /= spread.getSize().height;

		Constants.Rect relativeBounds = new Constants.Rect(pOrigin, pSize);

		LEPDFDescription desc = new LEBackgroundPDFDescription();
		desc.setSrcRect(new Constants.Rect(0.0, 0.0, 1.0, 1.0));
		desc.setRelativeFrame(relativeBounds, spread.getSize());
		desc.setFileSource(fs);
		desc.setPageIndex(page.getIndexInPDF());

		desc.setBackgroundColor(Color.WHITE);
		desc.setTileOnlyWhenScaledEnabled(isTileEnable);

		String pdfFilename = page.getFileName();
		if(TextUtils.isEmpty(pdfFilename))
			pdfFilename = spread.getFileName();

		if(pdfFilename == null)//Should never happen, but who knows?
			pdfFilename = "";

		// The id hashes file name, article index and PDF page index; for example, "a.pdf", article
		// 2 and index 0 give "a.pdf2-0" before MD5. It is stable across parses of the same data.
		String identifier = pdfFilename + page.getArticleIndex() + "-" + page.getIndexInPDF();
		desc.setUniqueID(MD5.getHashString(identifier));

		// A per-page preview image is used only for child pages, not when the spread itself is the
		// page.
		if (page != spread && !TextUtils.isEmpty(page.getPreviewFilePath())) {
			desc.setBackgroundImagePath(page.getPreviewFilePath());
		}

		return desc;
	}

	private LEImageDescription createLEImageDescription(Spread spread, Page subPage, Constants.Point pOrigin)
	{
		// Uses the same fractional bounds as the PDF element but leaves pOrigin unchanged. The
		// unique id comes from the document, and the file is resolved against the document path
		// without the part folder.
		Constants.Size spreadSize = spread.getSize();
		Constants.Size pSize = new Constants.Size(subPage.getSize().width / spreadSize.width, subPage.getSize().height / spreadSize.height);

		Constants.Rect relativeBounds = new Constants.Rect(new Constants.Point(pOrigin.x / spreadSize.width, pOrigin.y / spreadSize.height), pSize);

		LEImageDescription imageDescription = new LEImageDescription();
		imageDescription.setUniqueID(_aveDocument.createUniqueId());
		imageDescription.setRelativeFrame(relativeBounds, spreadSize);
		imageDescription.setIsButton(false);
		imageDescription.setFullScreen(false);
		imageDescription.setTransparentInLayout(false);
		imageDescription.setFileName(_documentPath, subPage.getFileName());
		imageDescription.setCellBackgroundColor(Color.TRANSPARENT);
		imageDescription.setPanZoom(false);
		imageDescription.isBackgroundEnrichment(true);

		return imageDescription;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws	SAXException
	{
		super.characters(ch, start, length);
		
		// Act as an XML parser while the tag is alive. Start/End Element and Characters will be handled by the LEParser
		if (_collectXML && _layoutElementParser != null)
		{
			// Text inside a delegated subtree goes only to the layout parser, and only once one
			// has been chosen.
			_layoutElementParser.characters(ch, start, length);
		}
	}
	
	/**
	 * Turns an ordered scene list into ReadingMotions, one per spread run, linked next and
	 * previous. For example, scenes s1 and s2 on A then s3 on B give A's motion zones s1 and s2,
	 * A.next = B and B.prev = A. Each motion ends up in its spread's reading-motion list.
	 */
	private void populateReadingMotions(String[] sceneIDs)
	{
		_currentMotions = new HashMap<Spread, ReadingMotion>();
		Spread oldSpread = _scenes.get(sceneIDs[0]);
		String RMType = "711";
		
		if(_currentReaderType.contentEquals("730"))
			RMType = "730";
		
		for(String sceneiID : sceneIDs)
		{
			Spread currentSpread = _scenes.get(sceneiID);
			
			// The motion for the spread being read so far, which is oldSpread, is created on first
			// use and keyed by spread in _currentMotions.
			ReadingMotion motion = getOrCreateReadingotionForSpread(sceneiID, oldSpread);
			
			motion.setReadingMotionDescription(_currentRMDescription);
			
			if(oldSpread == currentSpread)
			{
				ReadingZone readingZone = new ReadingZone();
				readingZone.setSceneID(sceneiID);
				readingZone.setZone(_sceneRects.get(sceneiID));
				
				
				readingZone.setSceneID(sceneiID);
				readingZone.setType(Constants.ReadingZoneType.getReadingZoneType(Constants.parseInt(_sceneTypes.get(sceneiID))));
				
				// Shots are collected by scanning every shot, so each scene costs a pass over all
				// shots. Because _shots is a HashMap, the order of shots in the zone follows the
				// map, not the document.
				for(String shotID : _shots.keySet())
				{
					if(_shots.get(shotID).equals(sceneiID))
					{
						readingZone.getShots().add(shotID);
						readingZone.getShotRects().put(shotID, _shotRects.get(shotID));
					}
				}
				
				motion.getReadingZones().add(readingZone);
				motion.setType(RMType);
			}
			else
			{
				ReadingMotion currentMotion = getOrCreateReadingotionForSpread(sceneiID, currentSpread);
				
				// If this spread's motion already links onward, the spread was left earlier. That
				// motion is committed to the spread and a fresh one is started, so a spread
				// visited twice gets two motions.
				if(currentMotion.getNextReadingMotion() != null)
				{
					currentSpread.getReadingMotions().add(currentMotion);
					
					_currentMotions.remove(currentSpread);
					
					currentMotion = getOrCreateReadingotionForSpread(sceneiID, currentSpread);
				}
				
				// A zone opened by a spread change gets its rect and type but no scene id or
				// shots, unlike zones added on the same spread.
				ReadingZone readingZone = new ReadingZone();
				readingZone.setZone(_sceneRects.get(sceneiID));
				readingZone.setType(Constants.ReadingZoneType.getReadingZoneType(Constants.parseInt(_sceneTypes.get(sceneiID))));			
				currentMotion.getReadingZones().add(readingZone);
				
				motion.setType(RMType);
				motion.setNextReadingMotion(currentMotion);
				
				currentMotion.setPreviousReadingMotion(motion);
				oldSpread = currentSpread;
			}
		}
		
		// Motions still in the map, including the last one, are committed to their spreads here.
		for(Map.Entry<Spread, ReadingMotion> item : _currentMotions.entrySet())
			item.getKey().getReadingMotions().add(item.getValue());
		
		_currentMotions = null;
	}
	
	private void populatePage(Attributes attributes, Page page)
	{
		// pageId becomes the page's index, which is also the key used in _spreads and the motion's
		// page id.
		page.setIndex(attributes.getValue("pageId"));
		
		String resource;
        // Child pages use the enclosing spread's resource for paths and part registration; the
        // spread, or a page with no enclosing spread, uses its own attribute.
        if (page != _currentSpread && _currentSpread != null) {
            resource = _currentSpread.getResourceName();
        } else {
            resource = attributes.getValue("ressource");
        }
		// The stored resource name is always the element's own attribute, even when paths are
		// built from the spread's resource.
		page.setResourceName(attributes.getValue("ressource"));
		page.setResourcesPath(computeAbsolutePath(resource, ""));
		
		_aveDocument.addPart(resource, page);

		if(attributes.getValue("id") != null)
			page.setId(attributes.getValue("id"));
		else
			page.setId(attributes.getValue("singlePageId"));
			
		page.setName(attributes.getValue("name"));
		page.setFileName(attributes.getValue("fileName"));

		String previewPath = attributes.getValue("preview");
		if(!StringUtils.isNullOrEmpty(previewPath)) {
			page.setPreviewFilePath(computeAbsolutePath(resource, previewPath));
		}

		// Thumbnails resolve against the document root only, without the resource folder used for
		// previews.
		String thumbnailPath = attributes.getValue("thumbnail");
		if (!StringUtils.isNullOrEmpty(thumbnailPath))
			page.setThumbnailFilePath(_documentPath + File.separator + thumbnailPath);

		String statsInfo = attributes.getValue("statsInfo");
		if(statsInfo == null)
			statsInfo = attributes.getValue("stat");

		page.setStatTag(statsInfo);

		String width = attributes.getValue("width");
		String height = attributes.getValue("height");

		// Size is set only when both dimensions are present. The original scale is the width over
		// the screen width, so 1536 on a 768-pixel-wide screen gives 2.0.
		if(width != null && height != null)
		{
			Point screenSize = DeviceUtils.getDisplaySize(_context);
			float w = Constants.parseFloat(width);
			float h = Constants.parseFloat(height);
			float pageWidth = screenSize.x;

			page.setSize(new Constants.Size(w, h));
			page.setOriginalScale(w / pageWidth);
		}

		String indexInPDF = attributes.getValue("indexInPdf");
		if(indexInPDF != null)
			page.setIndexInPDF(Constants.parseInt(indexInPDF));

		page.setBackgroundColor(attributes.getValue("backgroundColor"));
		
		// Registers an anchor named after the current spread's id, at that spread's article and
		// page 0. Child pages re-register the same name, which replaces the earlier entry.
		if (_currentSpread != null && _currentSpread.getId() != null)
		{
			Anchor anchor = new Anchor(_currentSpread.getId());
			anchor.setArticleIndex(_currentSpread.getArticleIndex());
			anchor.setPageIndexInArticle(0);

			registerAnchor(anchor);
		}
	}
	
    @Override
    public void registerAnchor(Anchor anchor)
	{
		// Anchors are keyed by name, so a later anchor with the same name replaces the earlier
		// one.
		_aveDocument.getAnchors().put(anchor.getName(), anchor);
	}
	
	public void registreScenes(String id,Spread spread)
	{
		_aveDocument.getScenes().put(id, spread);
	}
	
	
	
	
	public void registerLayoutElement(String sceneId,String layoutElement)
	{
		// Keyed by layout element id with the scene id as value, the reverse of the parameter
		// order.
		_aveDocument.getLayoutElementsByScenes().put(layoutElement, sceneId);
	}
	
	

	
	private ReadingMotion getOrCreateReadingotionForSpread(String sceneID,Spread spread)
	{
		// One motion per spread is kept in _currentMotions while it is being built, and a new one
		// takes the spread's index as its page id. sceneID does not affect the result.
		ReadingMotion readingMotion = _currentMotions.get(spread);
		if(readingMotion == null)
		{
			readingMotion = new ReadingMotion();
			readingMotion.setPageID(spread.getIndex());
			
			_currentMotions.put(spread, readingMotion);
		}
		return readingMotion;
	}
}
