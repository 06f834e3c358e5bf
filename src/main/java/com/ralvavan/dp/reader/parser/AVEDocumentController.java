/*
 * Loads a document from a path on disk. A path ending in .pdf only records the PDF type. A folder
 * is read through its documentInfo descriptor, whose start reader (or else its first reader) picks
 * the format and the content file that a factory-made parser turns into an AVEDocument. The
 * controller then adds the description, gallery, GUI, table of contents, default browse bars and
 * menu bar, MAG-only reader settings, page transition and statistics settings to that document.
 * Parsing runs either blocking through parseDocument, or on a worker thread through
 * parseDocumentAsync, whose result is posted back through a handler to the listener. Static
 * helpers read the descriptor, the reader list or the TOC without a built document.
 */
package com.ralvavan.dp.reader.parser;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.AVEDocumentDescription;
import com.ralvavan.dp.reader.model.Article;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Layout;
import com.ralvavan.dp.reader.model.LayoutDescription;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.dp.reader.model.PageTransition;
import com.ralvavan.dp.reader.model.Reader;
import com.ralvavan.dp.reader.model.TocContent;
import com.ralvavan.dp.reader.model.gui.MenuBarDescription;
import com.ralvavan.dp.reader.model.gui.SpreadBarDescription;
import com.ralvavan.dp.reader.model.gui.StackBarDescription;
import com.ralvavan.dp.reader.model.stats.ATXitiStatSettings;
import com.ralvavan.dp.reader.model.stats.FlurryStatSettings;
import com.ralvavan.dp.reader.model.stats.GoogleStatSettings;
import com.ralvavan.dp.reader.model.stats.StatSettings;
import com.ralvavan.dp.reader.model.stats.XitiStatSettings;
import com.ralvavan.dp.reader.parser.gallery.AVEGalleryParser;
import com.ralvavan.utils.DeviceUtils;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AVEDocumentController {

	private Context _context;
	/**
	 * Set during building: PDF for a .pdf path or a reader typed PDF, otherwise MAG. It decides
	 * the GUI file name, the browse bar and menu bar defaults, and the MAG-only settings.
	 */
	private Constants.AVEDocumentType _currentDocumentType;
	/**
	 * Either a .pdf file, or a folder holding documentInfo.proj or documentInfo.xml next to the
	 * files the readers name.
	 */
	private String _documentPath;

	/**
	 * Optional GUI descriptor set through setGuiXmlPath. When present it is handed to AVEGuiParser
	 * as an asset path instead of the folder's magazine.xml or gui.xml.
	 */
	private String _guiXmlPath;

	/**
	 * Filled by buildDocumentFromAveFolder from the descriptor's readers element, in document
	 * order.
	 */
	private List<Reader> _readers;
	/**
	 * Maps the stats element's type attribute to the builder for that type. getStatSettings skips
	 * types missing from this map; the map is static and filled once by the block below.
	 */
	protected static HashMap<String, ProcessSettings> sMapStatSettings = new HashMap<String, ProcessSettings>();

	static {
		//type de <stats type="...">, en gros:
		//									case statsXiti = 2
		//									case GoogleAnalytics = 4
		//									case Flurry = 5

		sMapStatSettings.put("2", new ProcessSettings() {
			@Override
			public StatSettings process(Element documentNode) {
				// Each missing attribute becomes an empty string, so the constructor never
				// receives null. issueId is added afterwards by parseCommon.
				String siteId = "", subdomain = "", subSiteId = "", pagePattern = "";
				if (documentNode.hasAttribute("siteId")) {
					siteId = documentNode.getAttribute("siteId");
				}
				if (documentNode.hasAttribute("subDomain")) {
					subdomain = documentNode.getAttribute("subDomain");
				}
				if (documentNode.hasAttribute("subsiteId")) {
					subSiteId = documentNode.getAttribute("subsiteId");
				}
				if (documentNode.hasAttribute("pagePattern")) {
					pagePattern = documentNode.getAttribute("pagePattern");
				}

				XitiStatSettings xiti = new ATXitiStatSettings(subdomain, siteId, subSiteId, pagePattern);
				parseCommon(xiti, documentNode);

				return xiti;
			}
		});

		sMapStatSettings.put("4", new ProcessSettings() {
			@Override
			public StatSettings process(Element documentNode) {
				// Same pattern as type 2, reading only accountId and pagePattern before the shared
				// issueId.
				String accountId = "", pagePattern = "";
				if (documentNode.hasAttribute("accountId")) {
					accountId = documentNode.getAttribute("accountId");
				}
				if (documentNode.hasAttribute("pagePattern")) {
					pagePattern = documentNode.getAttribute("pagePattern");
				}

				GoogleStatSettings googleStatSettings = new GoogleStatSettings(accountId, pagePattern);
				parseCommon(googleStatSettings, documentNode);

				return googleStatSettings;
			}
		});

		sMapStatSettings.put("5", new ProcessSettings() {
			@Override
			public StatSettings process(Element documentNode) {
				// Same pattern again, reading apiKey and pagePattern.
				String apiKey = "", pagePattern = "";
				if (documentNode.hasAttribute("apiKey")) {
					apiKey = documentNode.getAttribute("apiKey");
				}
				if (documentNode.hasAttribute("pagePattern")) {
					pagePattern = documentNode.getAttribute("pagePattern");
				}

				FlurryStatSettings flurryStatSettings = new FlurryStatSettings(apiKey, pagePattern);
				parseCommon(flurryStatSettings, documentNode);

				return flurryStatSettings;
			}
		});
	}

	/**
	 * Turns one stats element into a StatSettings; the three builders above read only attributes
	 * of that element.
	 */
	protected interface ProcessSettings {
		StatSettings process(Element documentNode);
	}

	/**
	 * Stays null for a lone .pdf path, because only the folder branch assigns it.
	 */
	private AVEDocument _document;

	/**
	 * Gets the result of parseDocumentAsync through _handler: true with the document on success,
	 * false with null after any exception.
	 */
	public interface OnAVEDocumentParsedListener {

		void onAVEDocumentParsed(boolean parsed, AVEDocument document);

	}

	private OnAVEDocumentParsedListener _onAVEDocumentParsedListener;

	/**
	 * Async results are posted through this handler, so the listener does not run on the worker
	 * thread.
	 */
	private final Handler _handler = SafeHandler.getInstance().createHandler();

	public AVEDocumentController(Context context, String documentPath) {
		_context = context;
		_documentPath = documentPath;
	}

	/**
	 * Blocks the caller. Every exception is logged and becomes a null return, so a missing path
	 * and a malformed descriptor look the same to the caller.
	 */
	public AVEDocument parseDocument() {
		try {
			buildDocumentFromFile();
			return _document;
		} catch (Exception e) {
			Log.e("AVEDocumentController", "Exception : " + e.toString());
			return null;
		}
	}

	/**
	 * Each call starts a new thread that writes the shared fields. The listener field is read only
	 * when the posted runnable runs, so a listener set after this call but before completion is
	 * still notified.
	 */
	public void parseDocumentAsync() {
		Thread _thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					buildDocumentFromFile();
					_handler.post(new Runnable() {

						@Override
						public void run() {
							performAVEDocumentParsedListener(true, _document);
						}
					});
				} catch (final Exception e) {
					Log.e("AVEDocumentController", "Exception : " + e.toString());
					e.printStackTrace();
					_handler.post(new Runnable() {

						@Override
						public void run() {
							performAVEDocumentParsedListener(false, null);
						}
					});
				}
			}

		});
		_thread.start();
	}

	/**
	 * Branches in order: existing .pdf path, existing directory, any other existing path, missing
	 * path. A directory whose name ends in .pdf takes the PDF branch, because the extension is
	 * checked first.
	 */
	private void buildDocumentFromFile() throws Exception {
		File file = new File(_documentPath);
		// test for single pdf document
		if (file.exists() && _documentPath.endsWith(".pdf")) {
			buildDocumentFromPdfFile();
			// test for AVE Document
		} else if (file.exists() && file.isDirectory()) {
			buildDocumentFromAveFolder();
		} else if (file.exists()) {
			throw new Exception(" document builder exception => unknown file format ! ");
		} else if (!file.exists()) {
			throw new Exception(" document builder exception => file doesn't exist ! ");
		}
	}

	/**
	 * Records only the type; no content is parsed here and _document is not assigned.
	 */
	private void buildDocumentFromPdfFile() throws Exception {
		_currentDocumentType = Constants.AVEDocumentType.AVEDocumentTypePdf;
	}

	private void buildDocumentFromAveFolder() throws Exception {

		// The parsed descriptor is reused for the reader list and for the description, so it is
		// read once for both.
		Document dom = AVEDocumentController.createDomParserForPath(_documentPath);
		_readers = parseDocumentInfo(_documentPath, dom);
		Reader reader = null;
		// Takes the first reader flagged startReader. Without one the first reader listed is used;
		// with no readers nothing is built and the null check below throws.
		for (Iterator<Reader> iReader = _readers.iterator(); iReader.hasNext();) {
			Reader currentReader = iReader.next();
			if (currentReader.isStartReader()) {
				reader = currentReader;
				break;
			}
		}
		if (reader == null && _readers.size() > 0) {
			reader = _readers.get(0);
		}
		if (reader != null) {
			String readerType = reader.getType();
			String fileName = reader.getDocumentFileName();
			String tocFilePath = reader.getToc();
			String galleryPath = reader.getGallery();

			// Exact, case-sensitive match; any other type value selects MAG.
			if (readerType.contentEquals("PDF")) {
				_currentDocumentType = Constants.AVEDocumentType.AVEDocumentTypePdf;
			} else { // by default kind of document is presumed to be MAG
				_currentDocumentType = Constants.AVEDocumentType.AVEDocumentTypeMag;
			}
			// Without a fileName no content parser runs.
			if ((fileName != null) && (fileName.length() != 0) && (_currentDocumentType != null)) {
				AVEDocumentParser parser = AVEDocumentParserFactory.getFactory().getDocumentParser(_context, _currentDocumentType,
						_documentPath + File.separator + fileName);
				_document = parser.parseDocument();
				_document.setDocumentDescription(getDocumentDescription(dom));
				_document.setDocumentType(_currentDocumentType);
				_document.setTocPath(tocFilePath);

				// Default gallery location. The reader's gallery attribute replaces it only when
				// the joined path exists. That attribute is appended with no separator, so /doc
				// plus /g.xml gives /doc/g.xml.
				String galleryFullpath = _documentPath + "/gallery.xml";

				if (galleryPath != null && new File(_documentPath + galleryPath).exists()) {
					galleryFullpath = _documentPath + galleryPath;
				}

				File galleryFile = new File(galleryFullpath);

				// A missing or unreadable gallery file leaves setGallery uncalled.
				if (galleryFile.exists() && galleryFile.canRead()) {
					AVEGalleryParser galleryParser = new AVEGalleryParser(_document, _documentPath, galleryFullpath);
					_document.setGallery(galleryParser.parseDocument());
				}
			}
		}

		if (_document == null) {
			throw new NullPointerException("AVEDocument is null.");
		}

		// An explicit GUI path is always parsed as an asset, with no existence check. Otherwise
		// magazine.xml for MAG or gui.xml for PDF is parsed from the folder, only if that file
		// exists.
		String guifileName = "";
		String guiPath;
		boolean guiPathIsAsset = false;
		if (StringUtils.isNullOrEmpty(_guiXmlPath)) {
			if (_currentDocumentType == Constants.AVEDocumentType.AVEDocumentTypeMag) {
				guifileName = "magazine.xml";
			} else {
				guifileName = "gui.xml";
			}
			guiPath = _documentPath + File.separator + guifileName;
		} else {
			guiPathIsAsset = true;
			guiPath = _guiXmlPath;
		}
		if (guiPathIsAsset || (new File(guiPath)).exists()) {
			AVEGuiParser guiParser;
			if (guiPathIsAsset) {
				guiParser = new AVEGuiParser(_context, _document, guiPath, true);
			} else {
				guiParser = new AVEGuiParser(_context, _document, guiPath, false);
			}
			guiParser.parseDocument();
		}

		// The TOC path comes from the chosen reader's toc attribute. A null attribute is joined as
		// the text null, so the existence check fails and no TOC is set.
		File file = new File(_documentPath + File.separator + _document.getTocPath());
		if (file.exists()) {
			TocContentParser tocParser = new TocContentParser(_documentPath, _documentPath + File.separator + _document.getTocPath());
			_document.setTocContent(tocParser.parseDocument());
		}

		// Adds a browse bar only to layouts that lack one. PDF layouts get a spread bar; MAG
		// layouts get a stack bar sized from the screen.
		if (_currentDocumentType == Constants.AVEDocumentType.AVEDocumentTypePdf) {
			for (Enumeration<String> e = _document.getLayoutDesc().keys(); e.hasMoreElements();) {
				String layoutId = e.nextElement();
				LayoutDescription layoutDesc = _document.getLayoutDesc().get(layoutId);
				if (layoutDesc.getBrowseBar() == null) {
					layoutDesc.setBrowseBar(new SpreadBarDescription());
				}
			}
		} else if (_currentDocumentType == Constants.AVEDocumentType.AVEDocumentTypeMag) {
			Point deviceSize = DeviceUtils.getDisplaySize(_context);
			for (Enumeration<String> e = _document.getLayoutDesc().keys(); e.hasMoreElements();) {
				String layoutId = e.nextElement();
				LayoutDescription layoutDesc = _document.getLayoutDesc().get(layoutId);
				if (layoutDesc.getBrowseBar() == null) {
					int widthScreen = deviceSize.x;
					int heightScreen = deviceSize.y;
					// Swaps width and height to landscape so the long side is the width. A
					// 1080x1920 portrait screen is treated as 1920x1080.
					if (((float) widthScreen / heightScreen) < 1) {
						widthScreen = deviceSize.y;
						heightScreen = deviceSize.x;
					}

					// Thumbnails start square at a quarter of the long side: 1920 gives 480 by
					// 480, with ceil rounding up any remainder.
					int articleWidth = (int) Math.ceil(widthScreen / 4.0f);
					int articleHeight = (int) Math.ceil(widthScreen / 4.0f);

					// Fits the square to the layout's aspect. A layout wider than tall scales the
					// height by height/width; any other layout scales the width by width/height. A
					// layout with zero width or height keeps the square.
					if ((layoutDesc.getSize().width > 0) && (layoutDesc.getSize().height > 0)) {
						double ratio = layoutDesc.getSize().width / layoutDesc.getSize().height;
						double inverseRatio = layoutDesc.getSize().height / layoutDesc.getSize().width;
						if (ratio > 1) {
							articleHeight = (int) (articleWidth * inverseRatio);
						} else {
							articleWidth = (int) (articleHeight * ratio);
						}

					}

					// Gaps, bar position and deceleration are fixed; only the article size depends
					// on the screen and the layout.
					StackBarDescription stackBarDescription = new StackBarDescription();
					stackBarDescription.setArticleGap(40);
					stackBarDescription.setPageGap(40);
					stackBarDescription.setBarPosition(0);
					stackBarDescription.setScrollDeceleration(0);
					stackBarDescription.setArticleWidth(articleWidth);
					stackBarDescription.setArticleHeight(articleHeight);

					layoutDesc.setBrowseBar(stackBarDescription);
				}

			}
		}

		// Defaults apply only when the GUI file supplied no menu bar.
		if (_document.getMenuBar() == null) {
			if (_currentDocumentType == Constants.AVEDocumentType.AVEDocumentTypePdf) {
				_document.setMenuBar(MenuBarDescription.getDefaultPDFMenubar());
			} else if (_currentDocumentType == Constants.AVEDocumentType.AVEDocumentTypeMag) {
				_document.setMenuBar(MenuBarDescription.getDefaultMAGMenubar(_context));
			}
		}

		// MAG Specific Settings
		if (_currentDocumentType == Constants.AVEDocumentType.AVEDocumentTypeMag) {
			// Overrides whatever the parsed files set: MAG documents never zoom past 1.0 and use
			// the default page display.
			_document.getReaderSettings().setZoomMax(1.0f);
			_document.getReaderSettings().setPageDisplay(Constants.PageDisplay.PageDisplayDefault);
		}
		// document transition type is taken from the first page

		PageTransition.TransitionType type = _document.getArticles().get(0).getLayouts().get(0).getPages().get(0).getTransition().getType();
		_document.setPageTransitionType(type);

		// With null, getStatSettings rereads documentInfo.proj instead of reusing dom. With only a
		// documentInfo.xml that read fails, is logged, and an empty list is stored.
		_document.setStatsSettings(getStatSettings(null));
	}

	/**
	 * Prefers documentInfo.proj and falls back to documentInfo.xml, reading through
	 * InputStreamFactory. The stream is closed even when parsing throws.
	 */
	public static Document createDomParserForPath(String documentPath) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();

		String documentInfoProj = documentPath + "/documentInfo.proj";

		if (!new File(documentInfoProj).exists()) {
			documentInfoProj = documentPath + "/documentInfo.xml";
		}

		InputStream in = null;
		try {
			in = InputStreamFactory.getInstance().createInputStream(documentInfoProj);
			return db.parse(in);
		} finally {
			IOUtils.closeQuietly(in);
		}
	}

	/**
	 * Reuses domDoc when given, otherwise parses the descriptor. Only element children of the
	 * first readers element become Reader objects; a descriptor with no readers element fails with
	 * an exception.
	 */
	public static List<Reader> parseDocumentInfo(String documentPath, Document domDoc) throws Exception {

		Document dom;

		if (domDoc != null) {
			dom = domDoc;
		} else {
			dom = createDomParserForPath(documentPath);
		}

		Element root_element = dom.getDocumentElement();
		List<Reader> readers = new ArrayList<Reader>();

		Node readersListNode = root_element.getElementsByTagName("readers").item(0);

		NodeList readersNode = readersListNode.getChildNodes();

		for (int i = 0; i < readersNode.getLength(); i++) {

			Node readerNode = readersNode.item(i);
			if (readerNode.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}

			Reader reader = new Reader();

			reader.setId(Constants.attributeValue(readerNode, "id"));
			reader.setType(Constants.attributeValue(readerNode, "type"));
			reader.setDocumentFileName(Constants.attributeValue(readerNode, "fileName"));
			reader.setOrientation(Constants.attributeValue(readerNode, "orientations"));
			reader.setStartReader(Constants.parseBoolean(Constants.attributeValue(readerNode, "startReader")));
			reader.setToc(Constants.attributeValue(readerNode, "toc"));

			reader.setGallery(Constants.attributeValue(readerNode, "gallery"));

			// Optional attributes are read twice and set only when present, so those setters stay
			// uncalled otherwise.
			if (Constants.attributeValue(readerNode, "templateName") != null) {
				reader.setTemplateName(Constants.attributeValue(readerNode, "templateName"));
			}
			if (Constants.attributeValue(readerNode, "engineName") != null) {
				reader.setEngineName(Constants.attributeValue(readerNode, "engineName"));
			}
			if (Constants.attributeValue(readerNode, "engineType") != null) {
				reader.setEngineType(Constants.parseInt(Constants.attributeValue(readerNode, "engineType")));
			}
			NodeList readerNodeChilds = readerNode.getChildNodes();
			for (int j = 0, len = readerNodeChilds.getLength(); j < len; j++) {
				Node readerNodeChild = readerNodeChilds.item(j);
				// Each child of profiles adds one id and name pair to the reader.
				if (readerNodeChild.getNodeName().equals("profiles")) {
					NodeList profileNodes = readerNodeChild.getChildNodes();
					for (int k = 0, len2 = profileNodes.getLength(); k < len2; k++) {
						Node profileNode = profileNodes.item(k);
						int profileID = Constants.parseInt(Constants.attributeValue(profileNode, "id"));
						String profileName = Constants.attributeValue(profileNode, "name");
						reader.addProfile(profileID, profileName);
					}
				} else if (readerNodeChild.getNodeName().equals("link")) {
					// Each link element yields one source-to-target map, stored under the link
					// element's own target attribute. A repeated source keeps its last target.
					Map<String, String> linksMap = new HashMap<String, String>();
					NodeList linkNodes = readerNodeChild.getChildNodes();
					for (int k = 0, len3 = linkNodes.getLength(); k < len3; k++) {
						Node linkNode = linkNodes.item(k);
						String linkSource = Constants.attributeValue(linkNode, "source");
						String linkTarget = Constants.attributeValue(linkNode, "target");
						linksMap.put(linkSource, linkTarget);
					}
					String linksMapTarget = Constants.attributeValue(readerNodeChild, "target");
					reader.addLinks(linksMapTarget, linksMap);
				}
			}

			readers.add(reader);
		}

		return readers;
	}

	/**
	 * Checks toc.xml at the folder root first. Otherwise it uses the toc attribute of the first
	 * start reader whose TOC file exists. Returns null when nothing is found or the descriptor
	 * cannot be read.
	 */
	public static TocContent parseTocFile(String documentPath) {
		File f = new File(documentPath + File.separator + "toc.xml");
		if (f.exists()) {
			TocContentParser tocParser = new TocContentParser(documentPath, documentPath + File.separator + "toc.xml");
			return tocParser.parseDocument();
		} else {
			try {
				Document documentDom = createDomParserForPath(documentPath);
				List<Reader> lecteurs = parseDocumentInfo(documentPath, documentDom);

				for (Iterator<Reader> iReader = lecteurs.iterator(); iReader.hasNext();) {
					Reader currentReader = iReader.next();
					boolean startReader = currentReader.isStartReader();
					if (startReader) {
						String tocFilePath = currentReader.getToc();
						File file = new File(documentPath + File.separator + tocFilePath);
						if (file.exists()) {
							TocContentParser tocParser = new TocContentParser(documentPath, documentPath + File.separator + tocFilePath);
							return tocParser.parseDocument();
						}
					}
				}
			} catch (Exception e) {
				Log.e("AVEDocumentControler.parseTocFile", "" + e);
				return null;
			}
		}
		return null;
	}

	/**
	 * A null dom makes it reread documentInfo.proj. It returns an empty description when there is
	 * no document element, and null only when the read or the parse throws before the object is
	 * created.
	 */
	private AVEDocumentDescription getDocumentDescription(Document dom) {
		AVEDocumentDescription documentDescription = null;
		try {
			if (dom == null) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();

				InputStream in = null;
				try {
					in = InputStreamFactory.getInstance().createInputStream(_documentPath + "/documentInfo.proj");
					dom = db.parse(in);
				} finally {
					IOUtils.closeQuietly(in);
				}
			}
			NodeList documents = dom.getDocumentElement().getElementsByTagName("document");

			documentDescription = new AVEDocumentDescription();
			if (documents.getLength() > 0) {
				Node document = documents.item(0);
				NodeList descriptionNodes = document.getChildNodes();

				// Children are matched by exact name. Other names and text nodes are ignored, and
				// a repeated name keeps its last value.
				for (int i = 0; i < descriptionNodes.getLength(); i++) {
					Node currentNode = descriptionNodes.item(i);
					String name = currentNode.getNodeName();
					String content = currentNode.getTextContent();

					if (name.contentEquals("title")) {
						documentDescription.setTitle(content);
					} else if (name.contentEquals("cover")) {
						documentDescription.setCoverPath(content);
					} else if (name.contentEquals("author")) {
						documentDescription.setAuthor(content);
					} else if (name.contentEquals("bookId")) {
						documentDescription.setBookID(content);
					} else if (name.contentEquals("publisher")) {
						documentDescription.setPublisher(content);
					} else if (name.contentEquals("creator")) {
						documentDescription.setCreator(content);
					} else if (name.contentEquals("freeText")) {
						documentDescription.setFreeText(content);
					}
				}
			}
		} catch (Exception e) {
			Log.e("AVEDocumentController", "getDocumentDescription " + e.toString());
			e.printStackTrace();
		}

		return documentDescription;
	}

	/**
	 * Shared by every stats builder: issueId becomes an empty string when the attribute is absent.
	 */
	private static void parseCommon(final StatSettings statSettings, final Element documentNode) {
		String issueId = "";
		if (documentNode.hasAttribute("issueId")) {
			issueId = documentNode.getAttribute("issueId");
		}
		statSettings.setIssueId(issueId);
	}

	/**
	 * Considers every stats element under the root and skips those with no type or an unmapped
	 * type. On any failure it logs and returns the entries built so far.
	 */
	private List<StatSettings> getStatSettings(Document dom) {
		List<StatSettings> statDescription = new ArrayList<StatSettings>();
		try {
			if (dom == null) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = dbf.newDocumentBuilder();

				InputStream in = null;
				try {
					in = InputStreamFactory.getInstance().createInputStream(_documentPath + "/documentInfo.proj");
					dom = db.parse(in);
				} finally {
					IOUtils.closeQuietly(in);
				}
			}
			NodeList documentNodes = dom.getDocumentElement().getElementsByTagName("stats");

			for (int i = 0; i < documentNodes.getLength(); i++) {
				Element documentNode = (Element) documentNodes.item(i);
				if (documentNode.hasAttribute("type")) {
					String type = documentNode.getAttribute("type");
					if (sMapStatSettings.containsKey(type)) {
						ProcessSettings p = sMapStatSettings.get(type);
						StatSettings settings = p.process(documentNode);
						statDescription.add(settings);
					}
				}
			}
		} catch (Exception e) {
			Log.e("AVEDocumentController", "getStatDescription " + e.toString());
			e.printStackTrace();
		}
		return statDescription;
	}

	/**
	 * get the document description
	 * 
	 * @return the document description
	 */
	public AVEDocumentDescription getDocumentDescription() {
		// Always rereads documentInfo.proj from disk, whatever an earlier parse found.
		return getDocumentDescription(null);
	}

	/**
	 * Null until a folder document has been built.
	 */
	public List<Reader> getReaders() {
		return _readers;
	}

	public void setOnDocumentParsedListener(OnAVEDocumentParsedListener onAVEDocumentParsedListener) {
		this._onAVEDocumentParsedListener = onAVEDocumentParsedListener;
	}

	public void performAVEDocumentParsedListener(boolean parsed, AVEDocument document) {
		// Does nothing when no listener is set.
		if (_onAVEDocumentParsedListener != null) {
			_onAVEDocumentParsedListener.onAVEDocumentParsed(parsed, document);
		}
	}

	public void setGuiXmlPath(String guiXmlPath) {
		// Null or empty values are ignored, so this setter cannot clear a path once it is set.
		if (!StringUtils.isNullOrEmpty(guiXmlPath)) {
			this._guiXmlPath = guiXmlPath;
		}
	}

}
