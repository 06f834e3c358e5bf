/*
 * Parses the XML of a generic action into a DrawAction in the background. doInBackground runs a
 * SAX parse of the action's XML string with DrawActionsHandler. The handler sets the action type
 * from the name attribute of the action element, reads actionData for a snapshot's alert texts or
 * an overlay index, and hands a nested brush subtree to a BrushParser. Any exception is printed
 * and gives an empty list. A full parse gives a list of exactly one action.
 */
package com.ralvavan.dp.reader.layoutelements.draw;

import com.ralvavan.dp.reader.layoutelements.GenActionParserTask;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.draw.DrawAction;
import com.ralvavan.dp.reader.model.actions.draw.DrawAction.Type;
import com.ralvavan.dp.reader.parser.layoutelements.LEDrawParser.BrushParser;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LEDrawGenActionParser extends GenActionParserTask<DrawAction> {

	/**
	 * The handler needs it to give each BrushParser the element's description.
	 */
	private LEDraw _layoutElement;

	public LEDrawGenActionParser(LEDraw layoutElement, AveGenAction genericAction) {
		super(genericAction);
		_layoutElement = layoutElement;
	}

	@Override
	public List<DrawAction> doInBackground() {
		List<DrawAction> result = new ArrayList<DrawAction>();
		DrawActionsHandler handler;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				// Turning off external entities stops the parser from resolving entity references
				// outside the document. A parser that does not support these features throws, and
				// the parse goes on without them.
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// Parser does not support these features
			}
			SAXParser sp = spf.newSAXParser();
			handler = new DrawActionsHandler();
			// _data comes from the superclass, and its XML text is turned into a stream for the
			// parser.
			sp.parse(IOUtils.toInputStream(_data.getActionXml()), handler);
			// The action is added only after the whole document has parsed, so a failure partway
			// adds nothing.
			result.add(handler.getResult());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	class DrawActionsHandler extends DefaultHandler {
		private DrawAction _result;
		/**
		 * Non-null only while inside a brush element.
		 */
		private BrushParser _brushParser;

		public DrawActionsHandler() {
			super();
			_result = new DrawAction();
			_brushParser = null;
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// While a brush is open, every nested element goes to the BrushParser, even one named
			// action.
			if (_brushParser != null) {
				_brushParser.startElement(uri, localName, qName, attributes);
			} else {
				if (localName.equals("action")) {
					// A missing name attribute throws a NullPointerException, which ends the parse
					// with an empty list. An unknown name leaves the type unchanged.
					if (attributes.getValue("name").equals("changeBrushAction")) {
						_result.setType(Type.CHANGE_BRUSH);
					} else if (attributes.getValue("name").equals("eraserAction")) {
						_result.setType(Type.ERASER);
					} else if (attributes.getValue("name").equals("fillAction")) {
						_result.setType(Type.FILL);
					} else if (attributes.getValue("name").equals("nextModelAction")) {
						_result.setType(Type.NEXT);
					} else if (attributes.getValue("name").equals("previousModelAction")) {
						_result.setType(Type.PREVIOUS);
					} else if (attributes.getValue("name").equals("snapshot")) {
						_result.setType(Type.SNAPSHOT);
					} else if (attributes.getValue("name").equals("resetCurrentDraw")) {
						_result.setType(Type.RESET);
					} else if (attributes.getValue("name").equals("resetAll")) {
						_result.setType(Type.RESET_ALL);
					} else if (attributes.getValue("name").equals("modelAtIndexAction")) {
						_result.setType(Type.CHOOSE_OVERLAY);
					}
				} else if (localName.equals("actionData") && _result.getType() == Type.SNAPSHOT) {
					_result.setTitle(attributes.getValue("alertTitle"));
					_result.setMessage(attributes.getValue("alertMessage"));
				} else if (localName.equals("actionData") && _result.getType() == Type.CHOOSE_OVERLAY) {
					// A missing or non-numeric index throws and ends the parse with no result.
					_result.setOverlayIndex(Integer.parseInt(attributes.getValue("index")));
				} else if (localName.equals("brush")) {
					// The opening brush tag is used only to create the parser with its attributes
					// and is not forwarded to it.
					_brushParser = new BrushParser(_layoutElement.getLayoutElementDescription(), attributes);
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			super.endElement(uri, localName, qName);
			// The closing brush tag is checked before delegation, so the BrushParser never sees
			// it. Its result is stored and delegation stops.
			if (localName.equals("brush")) {
				_result.setBrush(_brushParser.getResult());
				_brushParser = null;
			} else if (_brushParser != null) {
				_brushParser.endElement(uri, localName, qName);
			}
		}

		public DrawAction getResult() {
			return _result;
		}
	}
}
