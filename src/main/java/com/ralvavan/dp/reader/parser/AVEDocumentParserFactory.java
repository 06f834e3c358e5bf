/*
 * Hands out one lazily created shared factory, which builds a new PDF or Mag parser for the given
 * file on each request.
 */
package com.ralvavan.dp.reader.parser;

import android.content.Context;

import com.ralvavan.dp.reader.model.Constants;

public class AVEDocumentParserFactory
{
	private static AVEDocumentParserFactory factory;

	/**
	 * Synchronized so concurrent first calls create only one instance; after releaseInstance
	 * clears it, the next call creates a new one.
	 */
	public synchronized static AVEDocumentParserFactory getFactory()
	{
		if (AVEDocumentParserFactory.factory == null)
		{
			AVEDocumentParserFactory.factory = new AVEDocumentParserFactory();
		}
		return AVEDocumentParserFactory.factory;
	}

	private AVEDocumentParserFactory()
	{

	}

	public AVEDocumentParser getDocumentParser(Context context, Constants.AVEDocumentType documentType, String filePath)
	{
		AVEDocumentParser documentParser = null;

		switch (documentType)
		{
		case AVEDocumentTypePdf:
			documentParser = new AVEPDFDocumentParser(context, filePath);
			break;
		case AVEDocumentTypeMag:
			documentParser = new AVEMagDocumentParser(context, filePath);
			break;
		// Any other document type leaves the parser null, and that null is returned.
		default:
			break;
		}

		return documentParser;
	}

	public static void releaseInstance()
	{
		factory = null;
	}
}
