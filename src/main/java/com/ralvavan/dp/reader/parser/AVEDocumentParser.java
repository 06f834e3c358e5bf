package com.ralvavan.dp.reader.parser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Anchor;
import com.ralvavan.dp.reader.model.Page;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.crypto.InputStreamFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Document parser
 * 
 */
public abstract class AVEDocumentParser extends DefaultHandler
{

	protected String _documentPath;
	private String _documentXMLPath;
	protected AVEDocument _aveDocument;
	protected Context _context;

	protected String _fontFolderPath = null;
	protected HashMap<String, Typeface> _fonts = null;

	/**
	 * Constructs an AVEDocumentParser
	 * 
	 * @param context
	 * @param documentXMLPath path of the document XML file
	 */
	public AVEDocumentParser(Context context, String documentXMLPath)
	{
		_documentXMLPath = documentXMLPath;
		_documentPath = new File(documentXMLPath).getParent();

		_context = context.getApplicationContext();

		loadFonts();
	}

	/**
	 * Load all font in the fonts folder of the document
	 */
	private void loadFonts()
	{
		_fontFolderPath = _documentPath + "/fonts/";
		File fontFolder = new File(_fontFolderPath);

		if (!fontFolder.exists())
		{
			_fontFolderPath = null;
		}
		else
		{
			_fonts = new HashMap<String, Typeface>();
			String[] files = fontFolder.list();
			for (int i = 0; i < files.length; i++)
			{
				if (files[i] != null){

					try {
						Typeface tf = Typeface.createFromFile(_fontFolderPath + files[i]);
						_fonts.put(files[i], tf);
					} catch (Exception e) {
						Log.e("AveDocumentParser", "can not load font " + _fontFolderPath + files[i]);
						e.printStackTrace();
					}
				}

			}

		}
	}

	/**
	 * Return the font path with the name of the font. Used text style
	 * 
	 * @param fontName
	 * @return the font path, or an empty string if none matches
	 */
	@SuppressLint("DefaultLocale")
	protected String getFontPath(String fontName)
	{
		if (_fonts != null)
		{
			String path = "";

			ArrayList<String> match = new ArrayList<String>();

			Iterator<String> i = _fonts.keySet().iterator();
			while (i.hasNext())
			{
				String key = i.next();
				String simpleKey = key.replace(".ttf", "").replace(".otf", "").replace("-Pro", "").replace("-pro", "");

				if (simpleKey.equalsIgnoreCase(fontName))
				{
					path = _fontFolderPath + key;
					break;
				}
				else
				{
					if (simpleKey.toLowerCase().startsWith(fontName.toLowerCase()))
					{
						match.add(key);
					}
				}
			}

			if (StringUtils.isNullOrEmpty(path))
			{
				if (!match.isEmpty())
				{
					if (match.size() == 1)
					{
						path = _fontFolderPath + match.get(0);
					}
					else
					{
						path = _fontFolderPath + match.get(0);
					}
				}
			}

			return path;
		}

		return "";

	}

	/**
	 * Parse the document
	 * 
	 * @return AVEDocument
	 */
	public AVEDocument parseDocument()
	{
		InputStream inputStream = null;
		try {
			InputStreamFactory inputStreamFactory = InputStreamFactory.getInstance();
			inputStream =  inputStreamFactory.createInputStream(_documentXMLPath);
			return parseDocument(inputStream);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
	}

	/**
	 * Parse the document
	 * 
	 * @param stream
	 * @return AVEDocument
	 */
	private AVEDocument parseDocument(InputStream stream)
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();

		try
		{
			SAXParser parser = factory.newSAXParser();

			parser.parse(stream, this);

		}
		catch (Exception e)
		{
			Log.e("AVEDocumentParser", "Parse error : " + e.toString());
			e.printStackTrace();
		}

		return _aveDocument;
	}

	/**
	 * Returns the current article index that is being parsed. Should be overridden by subclasses.
	 * 
	 * @return the current article index in the document
	 */
	public abstract int getCurrentArticleIndex();

	/**
	 * Returns the index of the current page that is being parsed in the current article. Should be overridden by subclasses.
	 * 
	 * @return the current page index being parsed in the context of the page related article
	 */
	public abstract int getCurrentPageInArticleIndex();

	/**
	 * Returns the current page that is being parsed. Should be overridden by subclasses.
	 * 
	 * @return the current page that is being parsed
	 */
	public abstract Page getCurrentPage();

	/**
	 * Registers an anchor.
	 * 
	 * @param anchor the anchor to register
	 */
	public void registerAnchor(Anchor anchor)
	{
		anchor.setArticleIndex(getCurrentArticleIndex());
		anchor.setPageIndexInArticle(getCurrentPageInArticleIndex());

		this._aveDocument.getAnchors().put(anchor.getName(), anchor);
	}

	@Override
	public void startDocument() throws SAXException
	{
		super.startDocument();

		_aveDocument = new AVEDocument(_documentPath);
	}

}
