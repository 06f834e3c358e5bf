/*
 * Reads a GUI description XML through SAX callbacks and fills the given AVEDocument with toolbar,
 * browse bar, menu bar, menu item, reflow reader and link highlighter settings. Fields such as the
 * current layout, spread view, menu bar and item act as a context stack, so a nested element
 * attaches its description to whichever parent element is open. Toolbar elements set position,
 * visibility and enable flags, and the bars declared inside them inherit those flags. While an
 * action element is open, every start, end and text event goes to a child AVEActionParser until
 * that action closes. Construct the parser, then call parseDocument().
 */
package com.ralvavan.dp.reader.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.LinkHighlightStyle;
import com.ralvavan.dp.reader.model.LinkHighlighter;
import com.ralvavan.dp.reader.model.ReflowSettings;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.gui.MenuBarDescription;
import com.ralvavan.dp.reader.model.gui.MenuBarItemDescription;
import com.ralvavan.dp.reader.model.gui.SpreadBarDescription;
import com.ralvavan.dp.reader.model.gui.SpreadScreenViewDescription;
import com.ralvavan.dp.reader.model.gui.StackBarDescription;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Fields carry context from one SAX callback to the next, so an instance holds the state of one
 * parse at a time.
 */
public class AVEGuiParser extends DefaultHandler {

    private final static String LOG_TAG = "AVEGuiParser";

    private AVEDocument _aveDocument;
    private String _guiFilePath;
    private boolean _isAssetsFile;
    private Context _context;

    /**
     * Non-null only between the start and end of an action element inside an item, and while it is
     * set startElement hands every element to it.
     */
    private AVEActionParser _actionParser;
    /**
     * Internal codes for the enclosing toolbar; startElement maps them to the bar position numbers
     * 0 or 1 stored in each description.
     */
    private final int BAR_POSITION_TOP = 0;
    private final int BAR_POSITION_BOTTOM = 1;
    private final int BAR_POSITION_DEFAULT = 2;
    /** Gere la position des toolBars et autres MenuBars. */
    private boolean _currentMenuIsAlwaysVisible = false;
    /**
     * Starts false, becomes true in startDocument for magazine documents, and becomes true again
     * whenever a toolbar element ends.
     */
    private boolean _currentMenuIsEnable = false;
    /**
     * Set only by topToolbar or bottomToolbar starts and never reset in endElement, so a bar
     * declared after a toolbar closes keeps that toolbar's position.
     */
    private int _currentMenuPosition = BAR_POSITION_DEFAULT;
    /**
     * Shared by menuBar and spreadScreenMenuBar, and item elements attach to whichever of the two
     * was opened last.
     */
    private MenuBarDescription _currentMenuBarDesc = null;
    /** Spread Bar.*/
    private SpreadBarDescription _currentSpreadView = null;
    private SpreadScreenViewDescription _currentSpreadScreenView = null;
    /** Menu Bar.*/

    private MenuBarItemDescription _currentItem = null;
    /**
     * Target of spread and stack views; endElement never clears it, so it stays selected after its
     * layout element closes.
     */
    private LayoutDescription _currentLayout;
    /** Action (sur les boutons) */
    private AveActionDescription _currentAction = null;

    /**
     * One instance serves the whole parse: it is handed to the document in the constructor and
     * later to the reader settings.
     */
    private ReflowSettings _reflowSettings;

    /** Link Highlighter */
    private LinkHighlighter _linkHighlighter = null;
    /** Link Highlight style (highlighted ou underlined) */
    private LinkHighlightStyle _highlightStyle = null;

	/**
	 * isAssetsFile decides whether parseDocument opens guiFilePath through the asset manager or
	 * through InputStreamFactory.
	 */
	public AVEGuiParser(Context context, AVEDocument aveDocument, String guiFilePath, boolean isAssetsFile) {

		_context = context;

		_isAssetsFile = isAssetsFile;
		_aveDocument = aveDocument;
		_guiFilePath = guiFilePath;

        _reflowSettings = new ReflowSettings();
        // Attached before parsing, so the document holds the same object that the menuButton,
        // sceneOverlay and similar elements fill in later.
        _aveDocument.setReflowSettings(_reflowSettings);
    }

	/**
	 * Joins a relative path to the document folder, e.g. "img/bg.png" with document path
	 * "/data/doc" gives "/data/doc/img/bg.png". A null path returns null, so callers read a null
	 * result as a missing attribute.
	 */
	private String computeAbsPath(String path) {

		String res = path;

		// Paths that already point into the app assets are returned unchanged.
		if ((path != null) && (!path.startsWith("file:///android_asset"))) {
			res = _aveDocument.getDocumentPath() + File.separator + path;
		}
		return res;
	}

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        // This check comes first, so while an action is open even elements named like toolbars or
        // bars go to the action parser.
        if (_actionParser != null) {
            _actionParser.startElement(uri, localName, qName, attributes);
        } else if (localName.equals("topToolbar") || localName.equals("bottomToolbar")) {
            if (localName.equals("topToolbar")) {
                _currentMenuPosition = BAR_POSITION_TOP;
            } else {
                _currentMenuPosition = BAR_POSITION_BOTTOM;
            }
            // Only the exact value "1" counts as true, so a missing attribute or any other value
            // gives false.
            _currentMenuIsAlwaysVisible = attributes.getValue("visible") != null && attributes.getValue("visible").equals("1");
            _currentMenuIsEnable = attributes.getValue("enable") != null && attributes.getValue("enable").equals("1");
        } else if (localName.equals("layout")) {
            String layoutId = attributes.getValue("id");
            if (layoutId != null) {
                // Without an id attribute the previously selected layout stays current.
                _currentLayout = _aveDocument.getLayoutDesc(layoutId);
            }
        } else if (localName.equals("spreadView")) {
            if (_currentLayout == null) {
                // Falls back to the layout under whatever key the enumeration yields first, and to
                // a newly created default layout when the table is empty.
                Enumeration<String> e = _aveDocument.getLayoutDesc().keys();
                _currentLayout = e.hasMoreElements() ? _aveDocument.getLayoutDesc().get(e.nextElement()) : null;
                if (_currentLayout == null) {
                	_currentLayout = _aveDocument.createDefaultLayout().getLayoutDescription();
                }
            }
            _currentSpreadView = new SpreadBarDescription();
            if (attributes.getValue("color") != null) {
                // The color text goes through Constants.RGBAtoARGB before Color.parseColor, which
                // throws IllegalArgumentException on text it cannot read.
                _currentSpreadView.setColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("color"))));
            }
            if (attributes.getValue("height") != null) {
                // Integer.parseInt throws NumberFormatException on non-numeric text, and that
                // exception leaves the callback and ends the whole parse in
                // parseDocument(InputStream).
                _currentSpreadView.setHeight(Integer.parseInt(attributes.getValue("height")));
            }
            if (attributes.getValue("translucent") != null) {
                _currentSpreadView.setTranslucent(attributes.getValue("translucent").equals("1"));
            }
            if (attributes.getValue("usePopup") != null) {
                _currentSpreadView.setUsePopup(attributes.getValue("usePopup").equals("1"));
            }
            if (attributes.getValue("paintMode") != null) {
                _currentSpreadView.setPaintMode(Integer.parseInt(attributes.getValue("paintMode")));
            }
            if (attributes.getValue("popUpSize") != null) {
                _currentSpreadView.setPopUpSize(Integer.parseInt(attributes.getValue("popUpSize")));
            }
            if (attributes.getValue("showArrows") != null) {
                _currentSpreadView.setUseArrows(attributes.getValue("showArrows").equals("1"));
            }

            // The spread bar inherits the flags of the enclosing toolbar, or the startDocument
            // values when there is none.
            _currentSpreadView.setAlwaysVisible(_currentMenuIsAlwaysVisible);
            _currentSpreadView.setEnable(_currentMenuIsEnable);

            // A top toolbar gives position 1, while a bottom toolbar or no toolbar gives 0.
            switch (_currentMenuPosition) {
                case BAR_POSITION_TOP:
                    _currentSpreadView.setPosition(1);
                    break;
                case BAR_POSITION_BOTTOM:
                    _currentSpreadView.setPosition(0);
                    break;
                default:
                    _currentSpreadView.setPosition(0);
                    break;
            }

            // Stack views use the same setter, so whichever of spreadView or stackView comes last
            // in the file becomes the layout's browse bar.
            _currentLayout.setBrowseBar(_currentSpreadView);
        } else if (localName.equals("stackView")) {
            if (_currentLayout == null) {
                Enumeration<String> e = _aveDocument.getLayoutDesc().keys();
                _currentLayout = e.hasMoreElements() ? _aveDocument.getLayoutDesc().get(e.nextElement()) : null;
                if (_currentLayout == null) {
                	_currentLayout = _aveDocument.createDefaultLayout().getLayoutDescription();
                }
            }

            StackBarDescription browseBar = new StackBarDescription();
            if (attributes.getValue("articleWidth") != null) {
                browseBar.setArticleWidth(Integer.parseInt(attributes.getValue("articleWidth")));
            }
            if (attributes.getValue("articleHeight") != null) {
                browseBar.setArticleHeight(Integer.parseInt(attributes.getValue("articleHeight")));
            }
            if (attributes.getValue("pageGap") != null) {
                browseBar.setPageGap(Integer.parseInt(attributes.getValue("pageGap")));
            }
            if (attributes.getValue("articleGap") != null) {
                browseBar.setArticleGap(Integer.parseInt(attributes.getValue("articleGap")));
            }
            if (attributes.getValue("scrollDeceleration") != null) {
                browseBar.setScrollDeceleration(Integer.parseInt(attributes.getValue("scrollDeceleration")));
            }

            browseBar.setAlwaysVisible(_currentMenuIsAlwaysVisible);
            browseBar.setEnable(_currentMenuIsEnable);

            // An explicit barPosition is stored as given and overrides the toolbar mapping.
            // Without it, a top toolbar or no toolbar gives 1 and a bottom toolbar gives 0.
            if (attributes.getValue("barPosition") != null) {
                browseBar.setPosition(Integer.parseInt(attributes.getValue("barPosition")));
            } else {
                switch (_currentMenuPosition) {
                    case BAR_POSITION_TOP:
                        browseBar.setPosition(1);
                        break;
                    case BAR_POSITION_BOTTOM:
                        browseBar.setPosition(0);
                        break;
                    default:
                        browseBar.setPosition(1);
                        break;
                }
            }

            _currentLayout.setBrowseBar(browseBar);
        } else if (localName.equals("menuBar")) {
            // The description is stored on the document at the end of this branch, so the item
            // elements that follow change the stored object directly.
            _currentMenuBarDesc = new MenuBarDescription();

            if (attributes.getValue("barType") != null) {
                _currentMenuBarDesc.setBarType(Integer.parseInt(attributes.getValue("barType")));
            }
            if (attributes.getValue("height") != null) {
                _currentMenuBarDesc.setHeight(Integer.parseInt(attributes.getValue("height")));
            }
            if (attributes.getValue("color") != null) {
                _currentMenuBarDesc.setColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("color"))));
            }
            String backgroundImage = computeAbsPath(attributes.getValue("backgroundImage"));
            if (backgroundImage != null) {
                _currentMenuBarDesc.setBackgroundImageFilePath(backgroundImage);
            }
            if (attributes.getValue("translucent") != null) {
                _currentMenuBarDesc.setTranslucent(attributes.getValue("translucent").equals("1"));
            }
            // Unlike the toolbar branch, this uses Constants.parseBoolean with default false. It
            // also overwrites the shared flag, which affects later bars until a toolbar end resets
            // it.
            if (attributes.getValue("visible") != null) {
                _currentMenuIsAlwaysVisible = Constants.parseBoolean(attributes.getValue("visible"), false);
                _currentMenuBarDesc.setAlwaysVisible(_currentMenuIsAlwaysVisible);
            } else {
                _currentMenuBarDesc.setAlwaysVisible(_currentMenuIsAlwaysVisible);
            }

            _currentMenuBarDesc.setEnable(_currentMenuIsEnable);

            // A top toolbar or no toolbar gives position 1, and a bottom toolbar gives 0.
            switch (_currentMenuPosition) {
                case BAR_POSITION_TOP:
                    _currentMenuBarDesc.setPosition(1);
                    break;
                case BAR_POSITION_BOTTOM:
                    _currentMenuBarDesc.setPosition(0);
                    break;
                default:
                    _currentMenuBarDesc.setPosition(1);
                    break;
            }
            _aveDocument.setMenuBar(_currentMenuBarDesc);
        } else if (localName.equals("spreadScreenView") && _currentSpreadView != null) {
            _currentSpreadView.setCanUseFullScreen(true);
            _currentSpreadScreenView = new SpreadScreenViewDescription();

            String backgroundImage = computeAbsPath(attributes.getValue("backgroundImage"));
            if (backgroundImage != null) {
                _currentSpreadScreenView.setBackgroundImage(backgroundImage);
            }
            if (attributes.getValue("itemShadow") != null) {
                _currentSpreadScreenView.setItemShadow(attributes.getValue("itemShadow").equals("1"));
            }
            if (attributes.getValue("itemStrokeColor") != null) {
                _currentSpreadScreenView.setItemStrokeColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("itemStrokeColor"))));
            }
            _currentSpreadView.setSpreadScreenViewDescription(_currentSpreadScreenView);
        } else if (localName.equals("spreadScreenMenuBar") && _currentSpreadScreenView != null) {

            _currentMenuBarDesc = new MenuBarDescription();
            if (attributes.getValue("barType") != null) {
                _currentMenuBarDesc.setBarType(Integer.parseInt(attributes.getValue("barType")));
            }
            if (attributes.getValue("height") != null) {
                _currentMenuBarDesc.setHeight(Integer.parseInt(attributes.getValue("height")));
            }
            if (attributes.getValue("color") != null) {
                _currentMenuBarDesc.setColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("color"))));
            }
            String backgroundImage = computeAbsPath(attributes.getValue("backgroundImage"));
            if (backgroundImage != null) {
                _currentMenuBarDesc.setBackgroundImageFilePath(backgroundImage);
            }
            if (attributes.getValue("translucent") != null) {
                _currentMenuBarDesc.setTranslucent(attributes.getValue("translucent").equals("1"));
            }

            _currentMenuBarDesc.setAlwaysVisible(_currentMenuIsAlwaysVisible);
            _currentMenuBarDesc.setEnable(_currentMenuIsEnable);
            // Always position 1, whatever toolbar encloses it.
            _currentMenuBarDesc.setPosition(1);
            _currentSpreadScreenView.setMenuBar(_currentMenuBarDesc);
        } else if (localName.equals("item") && _currentMenuBarDesc != null) {
            _currentItem = new MenuBarItemDescription();
            if (attributes.getValue("type") != null) {
                _currentItem.setType(Integer.parseInt(attributes.getValue("type")));
            }

            String imageName = computeAbsPath(attributes.getValue("imageName"));
            if (imageName != null) {
                _currentItem.setImageFilePath(imageName);
            }
            if (attributes.getValue("title") != null) {
                _currentItem.setTitle(attributes.getValue("title"));
            }
            if (attributes.getValue("textColor") != null) {
                _currentItem.setTextColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("textColor"))));
            }
            String backgroundName = computeAbsPath(attributes.getValue("backgroundName"));
            if (backgroundName != null) {
                _currentItem.setBackgroundFilePath(backgroundName);
            }
            _currentMenuBarDesc.addItem(_currentItem);
        } else if (localName.equals("action") && _currentItem != null) {
            // The child parser is created once and then given the action element itself, so it
            // sees its own root element.
            if (_actionParser == null) {
                _actionParser = new AVEActionParser(_aveDocument);
                _actionParser.setParentParser(this);
                _actionParser.startElement(uri, localName, qName, attributes);
            }
        } else if (localName.equals("spreadScreenView") && _currentItem != null) {
            _currentSpreadScreenView = new SpreadScreenViewDescription();
            String backgroundImage = computeAbsPath(attributes.getValue("backgroundImage"));
            if (backgroundImage != null) {
                _currentSpreadScreenView.setBackgroundImage(backgroundImage);
            }
            if (attributes.getValue("itemShadow") != null) {
                _currentSpreadScreenView.setItemShadow(attributes.getValue("itemShadow").equals("1"));
            }
            if (attributes.getValue("itemStrokeColor") != null) {
                _currentSpreadScreenView.setItemStrokeColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("itemStrokeColor"))));
            }
            _currentItem.setSpreadScreenViewDescription(_currentSpreadScreenView);
        } else if (localName.equals("menuButton")) {
        	// Only the value "1" enables the menu bar button.
        	_reflowSettings.setMenuBarButtonEnabled(attributes.getValue("enable").equals("1"));
        } else if (localName.equals("sceneOverlay")) {
        	_reflowSettings.setSceneHighlightEnabled(attributes.getValue("enable").equals("1"));
        	_reflowSettings.setSceneHighlightColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("color"))));
        	// The overlay color uses the same RGBA-to-ARGB conversion as the bars, and chained
        	// scenes are used only when useChainedScene is "1".
        	_reflowSettings.setChainedSceneUsed(attributes.getValue("useChainedScene").equals("1"));
		} else if (localName.equals("pageOverlay")) {
            _reflowSettings.setPageOverlayEnabled(attributes.getValue("enable").equals("1"));
            _reflowSettings.setPageOverlayColor(Color.parseColor(Constants.RGBAtoARGB(attributes.getValue("color"))));
		} else if (localName.equals("articleLabel")) {
			_reflowSettings.setArticleLabelEnabled(attributes.getValue("enable").equals("1"));
		} else if (localName.equals("guidedReading")) {
			// The reading mode number is read with Constants.parseInt and stored as given.
			_reflowSettings.setReadingMode(Constants.parseInt(attributes.getValue("mode")));
		} else if (localName.equals("reflowToPDFZoomed")) {
			_reflowSettings.setReflowToPDFZoomedEnabled(attributes.getValue("enable").equals("1"));
		} else if (localName.equals("linkHighlighter")) {
			_linkHighlighter = new LinkHighlighter();
		} else if (localName.equals("style")) {
			// Style and highlight elements count only after a linkHighlighter start, because that
			// start creates the object they fill.
			if (_linkHighlighter != null) {
				String name = attributes.getValue("name");
				if (!TextUtils.isEmpty(name)) {
					// "highlight" selects HIGHLIGHT, any other non-empty name selects UNDERLINE,
					// and an empty or missing name leaves the type unchanged.
					_linkHighlighter.setType(name.equals("highlight") ? LinkHighlighter.HighlightType.HIGHLIGHT : LinkHighlighter.HighlightType.UNDERLINE);
				}
				// Missing values default to persistent display and a display duration of 0.
				_linkHighlighter.setPersistence(Constants.parseBoolean(attributes.getValue("persistence"), true));
				_linkHighlighter.setDisplayDuration(Constants.parseInt(attributes.getValue("displayDuration"), 0));
			}
		} else if (localName.equals("highlight")) {
			if (_linkHighlighter != null) {
				_highlightStyle = new LinkHighlightStyle();

				String color = attributes.getValue("color");
				if (!TextUtils.isEmpty(color)) {
					// Here the color goes to Color.parseColor without the RGBA-to-ARGB step used
					// elsewhere.
					_highlightStyle.setColor(Color.parseColor(color));
				}

				String boderColor = attributes.getValue("borderColor");
				if (!TextUtils.isEmpty(boderColor)) {
					_highlightStyle.setBorderColor(Color.parseColor(boderColor));
				}

				// Adding 0.5 before the int cast rounds to the nearest integer: borderWidth "1.6"
				// gives 2, "1.4" gives 1, and a missing value gives 1. Alpha defaults to 1 and
				// padding to 0.
				_highlightStyle.setThickness((int) (Constants.parseFloat(attributes.getValue("borderWidth"), 1) + .5f));
				_highlightStyle.setAlpha(Constants.parseFloat(attributes.getValue("alpha"), 1));
				_highlightStyle.setPadding(Constants.parseFloat(attributes.getValue("padding"), 0));

				_linkHighlighter.putStyle(LinkHighlighter.HighlightType.HIGHLIGHT, _highlightStyle);
			}
		} else if (localName.equals("underline")) {
			if (_linkHighlighter != null) {
				_highlightStyle = new LinkHighlightStyle();

				String color = attributes.getValue("color");
				if (!TextUtils.isEmpty(color)) {
					_highlightStyle.setBorderColor(Color.parseColor(Constants.RGBAtoARGB(color)));
				}

				// The same rounding applies, so lineThickness "2.5" gives 3 and a missing value
				// gives 1.
				_highlightStyle.setThickness((int) (Constants.parseFloat(attributes.getValue("lineThickness"), 1) + .5f));

				_linkHighlighter.putStyle(LinkHighlighter.HighlightType.UNDERLINE, _highlightStyle);
			}
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(uri, localName, qName);
        // Leaving a toolbar restores the defaults for later bars, which are not always visible but
        // enabled.
        if (localName.equals("topToolbar") || localName.equals("bottomToolbar")) {
            _currentMenuIsAlwaysVisible = false;
            _currentMenuIsEnable = true;
        } else if (localName.equals("spreadView")) {
            _currentSpreadView = null;
        } else if (localName.equals("spreadScreenView")) {
            // Outside an item this also drops the current menu bar, so a spreadScreenMenuBar stops
            // receiving items once its spread-screen view closes, and an outer menuBar does not
            // take them either.
            _currentSpreadScreenView = null;
            if (_currentItem == null) {
                _currentMenuBarDesc = null;
            }
        } else if (localName.equals("menuBar")) {
            _currentMenuBarDesc = null;
        } else if (localName.equals("item")) {
            _currentItem = null;
        } else if (localName.equals("action") && _actionParser != null) {
            if (_actionParser != null) {
                _actionParser.endElement(uri, localName, qName);
            }
            _currentAction = _actionParser.getAction();
            _actionParser = null;
            _currentItem.setAveAction(_currentAction);
		} else if (localName.equals("pdfReader") || localName.equals("reflowReader")) {
			// Either reader element ends by handing the shared reflow settings to the reader
			// settings.
			_aveDocument.getReaderSettings().setReflowSettings(_reflowSettings);
		} else if (localName.equals("linkHighlighter")) {
			// Whatever the highlighter collected, including a null when no linkHighlighter start
			// came first, is stored in the reader settings.
			_aveDocument.getReaderSettings().setLinkHighlighter(_linkHighlighter);
        } else if (_actionParser != null) {
            // While an action is open, end tags not handled above go to the child parser.
            _actionParser.endElement(uri, localName, qName);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // Text outside action elements is ignored.
        if (_actionParser != null) {
            _actionParser.characters(ch, start, length);
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Magazine documents begin with bars enabled and not always visible, the same state a
        // closing toolbar restores. For other document types the field values stay as they are.
        if (_aveDocument.getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag) {
            _currentMenuIsAlwaysVisible = false;
            _currentMenuIsEnable = true;
        }

        super.startDocument();
    }

    //***** Parse ******//

    public void parseDocument() {
        // Stays null when the asset cannot be opened, because the IOException is only printed, and
        // then nothing is parsed.
        InputStream stream = null;

        if (_isAssetsFile) {
            try {
                stream = _context.getAssets().open(_guiFilePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
        	stream = InputStreamFactory.getInstance().createInputStream(_guiFilePath);
        }

        parseDocument(stream);
    }

    /**
     * Parses the stream with this object as handler and does nothing for a null stream. Any
     * exception, including a NumberFormatException or IllegalArgumentException from the callbacks,
     * is logged and stops the parse, while settings already stored on the document remain.
     */
    private void parseDocument(InputStream stream) {

        // init parser
        SAXParserFactory pf = SAXParserFactory.newInstance();
        SAXParser parser;
        try {
            parser = pf.newSAXParser();
            // start parsing
            if (stream != null) {
                parser.parse(stream, this);
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Parse error :" + e.getMessage());
            e.printStackTrace();
        }
    }

}
