/*
 * Collects named action lists from a SAX stream into a map from each actionList id to its parsed
 * actions. While an actionList is open, every event goes to a fresh AVEActionsParser, whose result
 * is stored under the id when the list closes. The first element seen is taken as the root, and a
 * depth counter of same-named elements lets isDone tell a parent parser when the whole root
 * element has closed.
 */
package com.ralvavan.dp.reader.parser;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AveActionListsParser extends DefaultHandler {
	/**
	 * Reused buffer for the id of the list being read, cleared at each actionList start.
	 */
	private StringBuilder _currentListId = new StringBuilder();
	private StringBuilder _captionBuilder = new StringBuilder();

	protected AveActionDescription.TriggerType _actionTriggerType = AveActionDescription.TriggerType.Click;
	private String _rootElement;

	private AVEDocument _aveDocument;

	private Map<String, List<AveActionDescription>> _actionLists;
	private AVEActionsParser<?> _actionsParser;

	protected DefaultHandler _parentParser;
	/**
	 * Open-tag depth of elements named like the root. It reaches 0 only when the outermost root
	 * closes.
	 */
	private int _rootElementInc;

	public AveActionListsParser(AVEDocument aveDocument) {
		_aveDocument = aveDocument;
		_actionLists = new HashMap<String, List<AveActionDescription>>();
	}

	public Map<String, List<AveActionDescription>> getLists() {
		return _actionLists;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);

		// This check runs before the root is assigned, so the first element is counted once and
		// not twice.
		if (_rootElement != null && _rootElement.contentEquals(localName)) {
			_rootElementInc++;
		}

		if (_rootElement == null) {
			_rootElement = localName;
			_rootElementInc++;
		}

		// While a list is open, every start tag goes to the actions parser.
		if (_actionsParser != null) {
			_actionsParser.startElement(uri, localName, qName, attributes);
		} else {
			if (localName.contentEquals("actionList")) {
				_currentListId.setLength(0);
				// A missing id appends the text "null", so such lists share that key.
				_currentListId.append(attributes.getValue("id"));

				if (_actionsParser == null) {
					_actionsParser = new AVEActionsParser<LayoutElementDescription>(_aveDocument);
					_actionsParser.setParentParser(this);
					// The actionList tag itself is forwarded so that the actions parser sees its
					// own root element.
					_actionsParser.startElement(uri, localName, qName, attributes);
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (_rootElement.contentEquals(localName)) {
			_rootElementInc--;
		}

		// On list end, the closing tag is forwarded first so that the actions parser completes. A
		// list with an already used id replaces the earlier one.
		if (localName.contentEquals("actionList")) {
			_actionsParser.endElement(uri, localName, qName);

			_actionLists.put(_currentListId.toString(), _actionsParser.getAveActions());
			_actionsParser = null;
		} else {
			if (_actionsParser != null) {
				_actionsParser.endElement(uri, localName, qName);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);

		if (_actionsParser != null) {
			_actionsParser.characters(ch, start, length);
		}
		_captionBuilder.append(ch, start, length);
	}

	public boolean isDone() {
		// True once the root element has been seen and every same-named open tag has closed.
		return _rootElementInc == 0 && _rootElement != null;
	}

	public DefaultHandler getParentParser() {
		return _parentParser;
	}

	public void setParentParser(DefaultHandler parentParser) {
		_parentParser = parentParser;
	}
}
