/*
 * Builds an AVEDocument from a magazine document's XML as a SAX handler. startElement and
 * endElement switch on element names and keep boolean flags for the section being read: infos
 * (layout sizes and navigation settings), textStyles, and articles, which hold layouts that hold
 * pages. Any other element inside a page starts a layout element. The element's name is kept, and
 * a parser from LEParserFactory receives every event until that element closes. On the way out,
 * pages are attached to layouts, layouts to articles and articles to the document. Elements,
 * anchors and pages are registered by their article and page position.
 */
package com.ralvavan.dp.reader.parser;

import android.content.Context;
import android.graphics.Point;

import com.ralvavan.dp.reader.engine.ReaderEngineConstants;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Layout;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageTransition;
import com.ralvavan.dp.reader.model.TextStyle;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;
import com.ralvavan.dp.reader.parser.layoutelements.LEMarkerParser;
import com.ralvavan.dp.reader.parser.layoutelements.LEParser;
import com.ralvavan.dp.reader.parser.layoutelements.LEParserFactory;
import com.ralvavan.utils.StringUtils;

import java.io.File;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AVEMagDocumentParser extends AVEDocumentParser {

	/**
	 * Static counter, so it is shared by every instance. It numbers pages across the whole
	 * document in the order their start tags appear, and is assigned at page start.
	 */
	private static int PAGE_INDEX = 0;

    private static final boolean DEBUG_ENABLE = false;

	// Mag Specific
	private boolean _parseLayoutsInfos;
	/**
	 * True between the open and close tags of the corresponding sections. Several start-tag
	 * branches only fire while these are set.
	 */
	private boolean _parseTextStyles;
	private boolean _parseArticles;
	private boolean _parseLayouts;
	private boolean _parsePage;

    /**
     * Set between a page's transition tags so that a following "type" element is read as
     * transition settings.
     */
    private boolean _parsePageTransition = false;

	//current
	private Article _currentArticle;
	private Layout _currentLayout;
	private Page _currentPage;

    private PageTransition _currentPageTransition = null;

	/**
	 * Reset to 0 at each article start and at each layout start, and incremented when a page
	 * closes. It therefore counts pages within the current layout, even though the name says
	 * article.
	 */
	private int _pageIndexInArticle = 0;
	/**
	 * Starts at -1 so that the first article's increment gives it index 0.
	 */
	private int _articleIndex = -1;

	/**
	 * Name of the element that opened the current layout element. endElement compares against it
	 * to detect that element's own closing tag.
	 */
	private String _currentLayoutNode;
	/**
	 * Non-null only while a layout element is being read. It then receives every start, end and
	 * character event.
	 */
	private LEParser<? extends LayoutElementDescription> _layoutElementParser;

	private boolean _parseInfos = false;

    private long _beginTimeParsingLE;
    private long _totalTimeParsingAllLE;



	public AVEMagDocumentParser(Context context, String documentPath) {
        super(context, documentPath);
        // Restarts the shared page numbering at 0 for each new parser.
        PAGE_INDEX = 0;

        _totalTimeParsingAllLE = 0;
    }

	@Override
	public void startDocument() throws SAXException {
        super.startDocument();

        //For Magazine, the default behaviour if nothing is specified is to enable
        //the swipe.
        _aveDocument.setArticleNavigation(AVEDocument.NavigationModeType.SWIPE);
        // These swipe defaults apply only until an articleNavigation or pageNavigation element
        // overrides them later in the document.
        _aveDocument.setPageNavigation(AVEDocument.NavigationModeType.SWIPE);
    }


    @Override
	public int getCurrentArticleIndex() {
		return _articleIndex;
	}

	@Override
	public int getCurrentPageInArticleIndex() {
		return _pageIndexInArticle;
	}

	@Override
	public Page getCurrentPage() {
		return _currentPage;
	}

	@Override
	public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

        // The active layout element parser is checked before any element name. Nested tags such as
        // "page" or "layout" inside a layout element are therefore never read as document
        // structure.
        if (_layoutElementParser != null) {
            _layoutElementParser.startElement(uri, localName, qName, attributes);

        } else if (localName.equals("infos")) {
			_parseInfos = true;
		} else if (localName.equals("layoutMode")) {
			// A missing swipeEnabled means enabled, "1" means enabled, and any other value
			// disables swipe.
			_aveDocument.setSwipeEnabled(attributes.getValue("swipeEnabled") == null ? true : (attributes.getValue("swipeEnabled").contentEquals("1") ? true : false));

			// "columned" sets paging mode 0 and "linear" sets 1. Any other value leaves the paging
			// mode unchanged.
			if (attributes.getValue("mode") != null) {
				if (attributes.getValue("mode").contentEquals("columned")) {
					_aveDocument.setPagingMode(0);
				}
				if (attributes.getValue("mode").contentEquals("linear")) {
					_aveDocument.setPagingMode(1);
				}
			}
		} else if (localName.equals("navigationPersistence")) {
			String lastPageRead = attributes.getValue("saveLastPageRead");
			// Only an explicit "0" turns persistence off; a missing attribute or any other value
			// keeps the current setting.
			if (lastPageRead != null && lastPageRead.equals("0")) {
				_aveDocument.setSaveLastPageRead(false);
			}
			String articlePersistence = attributes.getValue("articleSessionPersistence");
			if (articlePersistence != null && articlePersistence.equals("0")) {
				_aveDocument.setSaveArticleSession(false);
			}

		} else if (localName.equals("articleNavigation")) {
			int articleNavigation = Constants.parseInt(attributes.getValue("mode"));
			// A result of -1 leaves the SWIPE default set in startDocument.
			if (articleNavigation != -1) {
				_aveDocument.setArticleNavigation(AVEDocument.NavigationModeType.getTransitionType(articleNavigation));
			}

		} else if (localName.equals("pageNavigation")) {
			// This reads the attribute named "pageNavigation", not "mode" as the article branch
			// does.
			int pageNavigation = Constants.parseInt(attributes.getValue("pageNavigation"));
			if (pageNavigation != -1) {
				_aveDocument.setPageNavigation(AVEDocument.NavigationModeType.getTransitionType(pageNavigation));
			}

		} else if (localName.equals("layouts") && _parseInfos) {
			_parseLayoutsInfos = true;
		} else if (localName.equals("layout") && _parseLayoutsInfos) {
            String layoutID = attributes.getValue("id");
            Constants.Size layoutSize = new Constants.Size(Constants.parseFloat(attributes.getValue("width")), Constants.parseFloat(attributes.getValue("height")));

            //Fixing size
            if (layoutSize.height < 0.0d) {
                layoutSize.height = 0.0d;
            }
            if (layoutSize.width < 0.0d) {
                layoutSize.width = 0.0d;
            }

            // A zero height is filled in from a known width: 1024 gives 768 and 768 gives 1024.
            // Unlisted widths keep height 0.
            if (layoutSize.height == 0d) {
                if (layoutSize.width == 1024d) {
                    layoutSize.height = 768d;

                } else if (layoutSize.width == 480d) {
                    layoutSize.height = 320d;

                } else if (layoutSize.width == 960d) {
                    layoutSize.height = 640d;

                } else if (layoutSize.width == 768d) {
                    layoutSize.height = 1024d;

                } else if (layoutSize.width == 640d) {
                    layoutSize.height = 960d;

                } else if (layoutSize.width == 320d) {
                    layoutSize.height = 480d;
                }
            }


            int layoutOrientation = -1;
            //getting the orientation from the attribute if available
            if (attributes.getValue("orientation") != null) {
                layoutOrientation = Constants.parseInt(attributes.getValue("orientation"));
            }

            //deducing the orientation from the size if not specified
            if (layoutOrientation == -1) {
                if (layoutSize.width > layoutSize.height) {
                    layoutOrientation = LayoutDescription.LAYOUT_ORIENTATION_HORIZONTAL;

                } else if (layoutSize.width < layoutSize.height) {
                    layoutOrientation = LayoutDescription.LAYOUT_ORIENTATION_VERTICAL;

                } else {
                    layoutOrientation = LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED;
                }
            }

            LayoutDescription layoutDesc = new LayoutDescription(layoutID, layoutSize);
            layoutDesc.setOrientation(layoutOrientation);

            _aveDocument.addLayoutDesc(layoutDesc);

		} else if (localName.equalsIgnoreCase("textStyles")) {
			_parseTextStyles = true;

        } else if (localName.equalsIgnoreCase("style") && _parseTextStyles) {
            TextStyle textStyle = new TextStyle();

            textStyle.setName(attributes.getValue("name"));
            textStyle.setTextAlignment(attributes.getValue("textAlignment"));

            String fontName = attributes.getValue("textFont");
            // The font file path is resolved by the inherited getFontPath from the font name.
            textStyle.setTextFont(fontName, getFontPath(fontName));

            textStyle.setTextColor(attributes.getValue("textColor"));

            if (attributes.getValue("lineSpacing") != null) {
                textStyle.setLineSpacing(Constants.parseFloat(attributes.getValue("lineSpacing")));
            }

            if (attributes.getValue("leading") != null) {
                // leading is applied after lineSpacing, so when both are present leading wins.
                textStyle.setLineSpacing(Constants.parseFloat(attributes.getValue("leading")));
            }

            if (attributes.getValue("textSize") != null) {
                textStyle.setTextSize(Constants.parseFloat(attributes.getValue("textSize")));
            }

            if (attributes.getValue("kern") != null) {
                textStyle.setKern(Constants.parseFloat(attributes.getValue("kern")));
            }

            // Styles are keyed by name, so a later style with the same name replaces the earlier
            // one.
            _aveDocument.getTextStyles().put(textStyle.getName(), textStyle);

		} else if (localName.equalsIgnoreCase("articles")) {
			_parseArticles = true;
		} else if (localName.equalsIgnoreCase("article") && _parseArticles) {
			_currentArticle = new Article();

			_currentArticle.setId(attributes.getValue("id"));
			_currentArticle.setTitle(attributes.getValue("title"));
			_currentArticle.setSummary(Constants.parseBoolean(attributes.getValue("summary")));

			_articleIndex++;
			_pageIndexInArticle = 0;

		} else if (localName.equalsIgnoreCase("layouts") && _parseArticles && _currentArticle != null) {
			_parseLayouts = true;
		} else if (localName.equalsIgnoreCase("layout") && _parseLayouts) {

            // The layout usually refers to a description declared in infos by id. When none exists
            // but id and width are given, a description is built and registered the same way. Here
            // height inference covers only 1024, 480 and 960 widths. Otherwise an unregistered
            // "default" description is used.
            LayoutDescription layoutDesc = _aveDocument.getLayoutDesc(attributes.getValue("id"));

            if (layoutDesc == null && attributes.getValue("id") != null && attributes.getValue("width") != null) {
                String layoutID = attributes.getValue("id");
                Constants.Size layoutSize = new Constants.Size(Constants.parseFloat(attributes.getValue("width")), Constants.parseFloat(attributes.getValue("height")));

                //Fixing size
                if (layoutSize.height < 0.0d) {
                    layoutSize.height = 0.0d;
                }
                if (layoutSize.width < 0.0d) {
                    layoutSize.width = 0.0d;
                }

                if (layoutSize.height == 0d) {
                    if (layoutSize.width == 1024d) {
                        layoutSize.height = 768d;

                    } else if (layoutSize.width == 480d) {
                        layoutSize.height = 320d;

                    } else if (layoutSize.width == 960d) {
                        layoutSize.height = 640d;
                    }
                }


                int layoutOrientation = -1;
                //getting the orientation from the attribute if available
                if (attributes.getValue("orientation") != null) {
                    layoutOrientation = Constants.parseInt(attributes.getValue("orientation"));
                }

                //deducing the orientation from the size if not specified
                if (layoutOrientation == -1) {
                    if (layoutSize.width > layoutSize.height) {
                        layoutOrientation = LayoutDescription.LAYOUT_ORIENTATION_HORIZONTAL;

                    } else if (layoutSize.width < layoutSize.height) {
                        layoutOrientation = LayoutDescription.LAYOUT_ORIENTATION_VERTICAL;

                    } else {
                        layoutOrientation = LayoutDescription.LAYOUT_ORIENTATION_UNDEFINED;
                    }
                }

                layoutDesc = new LayoutDescription(layoutID, layoutSize);
                layoutDesc.setOrientation(layoutOrientation);

                _aveDocument.addLayoutDesc(layoutDesc);

            } else if (layoutDesc == null) {
                layoutDesc = new LayoutDescription("default");
            }

            _currentLayout = new Layout();
            _currentLayout.setLayoutDescription(layoutDesc);

			// Page indices restart for each layout inside the article.
			_pageIndexInArticle = 0;
		} else if (localName.equalsIgnoreCase("page") && _parseLayouts && _currentLayout != null) {
			_currentPage = new Page();

            _currentPage.setReaderSettings(_aveDocument.getReaderSettings());
            // The page receives every layout description so that getBestLayout can choose one for
            // the current context. That layout's size is the fallback when width or height is
            // missing.
            _currentPage.setLayoutDescriptions(_aveDocument.getLayoutDesc());

			if (_currentArticle != null) {
				_currentPage.setParentArticleID(_currentArticle.getID());
			}

            _currentPage.setIndex(attributes.getValue("index"));
			_currentPage.setId(attributes.getValue("id"));
			_currentPage.setSize(new Constants.Size(Constants.parseFloat(attributes.getValue("width"), (float) _currentPage.getBestLayout(_context).getSize().width), Constants.parseFloat(attributes.getValue("height"), (float) _currentPage.getBestLayout(_context).getSize().height)));
            // Absent content mode or alignment becomes -1.
            _currentPage.setPageContentMode(Constants.parseInt(attributes.getValue("pageContentMode"), -1));
            _currentPage.setAlignmentPosition(Constants.parseInt(attributes.getValue("alignmentPosition"), -1));
            // The preview is stored relative to the document folder.
            _currentPage.setPreviewFilePath(_documentPath + File.separator + attributes.getValue("preview"));

			_currentPage.setThumbnailFilePath(attributes.getValue("thumbnail"));

			//ressource node
			String resource = attributes.getValue("ressource");
			_currentPage.setResourceName(resource);

			String parts = "";
			final String partFolder = ReaderEngineConstants.ZAVE_PART_FOLDER + File.separator;
			// The part folder is prefixed only when the resource is not already under it; when the
			// resource is empty, parts stays empty and the path is the document folder.
			if (!StringUtils.isNullOrEmpty(resource)) {
				if (!resource.startsWith(partFolder)) {
					parts = partFolder + resource;
				} else {
					parts = resource;
				}
			}

			// Example: resource "p1" gives documentPath/<part folder>/p1/. An empty resource gives
			// documentPath followed by two separators.
			String resourcesPath = _documentPath + File.separator + parts + File.separator;

			_currentPage.setResourcesPath(resourcesPath);


			// The page is registered under its raw resource name, including a null or empty one.
			_aveDocument.addPart(resource, _currentPage);

			// Set the Stat tag
			String statsInfo = attributes.getValue("statsInfo");
			// statsInfo takes precedence; the older "stat" attribute is used only when statsInfo
			// is absent.
			if (statsInfo == null) {
				statsInfo = attributes.getValue("stat");
			}
			_currentPage.setStatTag(statsInfo);

			_currentPage.setArticleIndex(_articleIndex);
			_currentPage.setIndexInArticle(_pageIndexInArticle);
            _currentPage.setPageIndex(String.valueOf(PAGE_INDEX));

            PAGE_INDEX++;

			// Each page starts with the magazine default transition. A transition child element
			// then adjusts that same object.
			_currentPage.setTransition(PageTransition.getDefault(Constants.AVEDocumentType.AVEDocumentTypeMag));

			_parsePage = true;
		}
		//transitions
		else if (localName.equalsIgnoreCase("transition") && _parseArticles && _parseLayouts && _parsePage && _currentPage != null) {
			_parsePageTransition = true;
			// The page's own transition object is edited in place.
			_currentPageTransition = _currentPage.getTransition();

            if (attributes.getValue("duration") != null) {
                _currentPageTransition.setDuration(Constants.parseFloat(attributes.getValue("duration")));
            }

            if (attributes.getValue("id") != null) {
                _currentPageTransition.setId(attributes.getValue("id"));
            }

            if (attributes.getValue("x") != null) {
                _currentPageTransition.setX(Constants.parseInt(attributes.getValue("x")));
            }

            if (attributes.getValue("y") != null) {
                _currentPageTransition.setY(Constants.parseInt(attributes.getValue("y")));
            }

            if (attributes.getValue("width") != null) {
                _currentPageTransition.setWidth(Constants.parseInt(attributes.getValue("width")));
            }

            if (attributes.getValue("height") != null) {
                _currentPageTransition.setHeight(Constants.parseInt(attributes.getValue("height")));
            }

            if (attributes.getValue("hidden") != null) {
                _currentPageTransition.setHidden(Constants.parseBoolean(attributes.getValue("hidden")));
            }

        } else if (_parsePageTransition && _currentPageTransition != null && localName.equalsIgnoreCase("type") && _parsePage && _currentPage != null) {
            if (attributes.getValue("useFade") != null) {
                _currentPageTransition.setUseFade(Constants.parseBoolean(attributes.getValue("useFade")));
            }
            if (attributes.getValue("parallaxType") != null) {
                _currentPageTransition.setParallaxType(PageTransition.ParallaxType.getParallaxType(Constants.parseInt(attributes.getValue("parallaxType"))));
            }
            if (attributes.getValue("parallaxAmplitude") != null) {
                _currentPageTransition.setParallaxAmplitude(Constants.parseFloat(attributes.getValue("parallaxAmplitude")));
            }
            if (attributes.getValue("typeId") != null) {
                _currentPageTransition.setType(PageTransition.TransitionType.getTransitionType(attributes.getValue("typeId")));
            }

            _currentPage.setTransition(_currentPageTransition);

        } else if (_parseArticles && _parseLayouts && _parsePage && _currentPage != null) {
			if (_currentLayoutNode == null) {
				_currentLayoutNode = localName;
				_layoutElementParser = LEParserFactory.getLayoutElementParser(_aveDocument, _currentLayoutNode);
				if (_layoutElementParser != null) {
					_layoutElementParser.setParentParser(this);
				}
            }

			if (_layoutElementParser != null) {
				// The root tag itself is forwarded so that the new parser sees the full element.
				_layoutElementParser.startElement(uri, localName, qName, attributes);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        // The end tag goes to the child parser first. Control returns here only when the closing
        // tag matches the root name and the child reports it is done. This keeps nested elements
        // with the same name from ending the element early.
        if (_layoutElementParser != null) {
            _layoutElementParser.endElement(uri, localName, qName);
            if (localName.contentEquals(_currentLayoutNode) && _layoutElementParser.isDone()) {

                LayoutElementDescription desc = _layoutElementParser.getLayoutElementDescription();
                // The description is added to the page even when null, but only a non-null one is
                // registered by position.
                _currentPage.add(desc);

                if (desc != null) {
                    registerLayoutElement(desc);
                }

                // Markers are additionally listed on the page, and their anchor, if any, is
                // registered.
                if (_layoutElementParser instanceof LEMarkerParser) {
                    LEMarkerDescription marker = (LEMarkerDescription) _layoutElementParser.getLayoutElementDescription();

                    Anchor anchor = ((LEMarkerParser) _layoutElementParser).getAnchor();
                    if (anchor != null) {
                        registerAnchor(anchor);
                    }

                    _currentPage.addMarker(marker);
                }

                // Clearing both fields hands events back to this parser.
                _layoutElementParser = null;
                _currentLayoutNode = null;
            }

        } else if (_currentLayoutNode != null && localName.contentEquals(_currentLayoutNode)) {
            _currentLayoutNode = null;

        } else if (localName.equals("infos")) {
            _parseInfos = false;

        } else if (localName.equals("layouts") && _parseInfos) {
			_parseLayoutsInfos = false;

        } else if (localName.equalsIgnoreCase("textStyles")) {
			_parseTextStyles = false;

		} else if (localName.equalsIgnoreCase("articles")) {
			_parseArticles = false;

		} else if (localName.equalsIgnoreCase("article") && _parseArticles && _currentArticle != null) {
			// A summary article is recorded separately and is still added to the article list.
			if (_currentArticle.isSummary()) {
				_aveDocument.setSummaryArticle(_currentArticle);
			}
			_aveDocument.add(_currentArticle);
			_currentArticle = null;

		} else if (localName.equalsIgnoreCase("layouts") && _parseArticles) {
			_parseLayouts = false;

		} else if (localName.equalsIgnoreCase("layout") && _parseLayouts && _currentLayout != null) {
			_currentArticle.getLayouts().add(_currentLayout);
			_currentLayout = null;

		} else if (localName.equalsIgnoreCase("page") && _parsePage && _currentPage != null) {
			// The page is linked both ways with its layout. A page id becomes an anchor so that it
			// can be targeted like marker anchors.
			_currentLayout.getPages().add(_currentPage);
            _currentPage.setParentLayout(_currentLayout);
			if (_currentPage.getId() != null) {
				registerAnchor(new Anchor(_currentPage.getId()));
			}
			_currentPage = null;
			_parsePage = false;
			// Advanced only after the page closes, so elements registered while the page is open
			// get this page's index.
			_pageIndexInArticle++;

        } else if (localName.equalsIgnoreCase("transition")) {
            // The transition state is dropped on any transition end tag, whether or not one was
            // being read.
            _currentPageTransition = null;
            _parsePageTransition = false;
        }
    }

	@Override
	public void endDocument() throws SAXException {
        super.endDocument();
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Text is only meaningful inside layout elements; character data anywhere else is ignored.
		if (_layoutElementParser != null) {
			_layoutElementParser.characters(ch, start, length);
		}
	}

    public void registerLayoutElement(LayoutElementDescription layoutElementDesc) {
        // Maps the element ID to a Point whose x is the article index and whose y is the page
        // index within the current layout. For example, the third page of the second article's
        // layout gives (1, 2). A repeated ID replaces the earlier position.
        _aveDocument.getLayoutElementByPage().put(layoutElementDesc.getID(), new Point(_articleIndex, _pageIndexInArticle));
    }
}
