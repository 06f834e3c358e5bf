/*
 * Base SAX handler for one layout element: it reads the attributes shared by every element, hands
 * nested animation and action markup to sub-parsers, and stores their results on the description
 * that the subclass supplies. `_elementsInc` tracks how deep the parser is inside its own element.
 * The first start tag reads the common attributes. A later "animation" or "action" start tag
 * creates a sub-parser, and every tag goes to that sub-parser until its matching end tag. The
 * trigger type set by an enclosing "actions" or "scrollActions" tag is copied onto each finished
 * action. When a subclass's `isParsingChildLayoutElement` returns true, all of this handling is
 * skipped.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.AnimationDescription;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.parser.AVEActionParser;
import com.ralvavan.dp.reader.parser.AVEAnimationParser;
import com.ralvavan.dp.reader.parser.AVEDocumentParser;
import com.ralvavan.utils.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Abstract parser of LayoutElement objects.
 */
public abstract class LEParser<T extends LayoutElementDescription> extends DefaultHandler {

    /**
     * Non-null only between an "animation" start tag and its end tag; while it is set, every other
     * tag is forwarded to it.
     */
    protected AVEAnimationParser _animationParser;

    protected AVEActionParser _actionParser;

    /**
     * Trigger applied to each completed action; it is Click unless an enclosing "actions" tag with
     * id "finished" or a "scrollActions" tag changed it.
     */
    protected AveActionDescription.TriggerType _actionTriggerType;

    protected T _layoutElementDescription;

    protected DefaultHandler _parentParser;

    protected AVEDocument _aveDocument;

    /**
     * Frame read from the first element's x, y, width and height; it stays null until that tag is
     * parsed.
     */
    private Constants.Rect _absoluteBounds;

    /**
     * Local name of the first element seen; while it is null, the next start tag is treated as the
     * element itself.
     */
    private String _rootElement;

    private boolean _rootElementParsed;

    /**
     * Nesting depth inside this element. For <image><animation/></image> it goes 1, 2, 1, 0, and
     * the final 0 marks the parser done.
     */
    protected int _elementsInc;

    public LEParser(AVEDocument aveDocument)
    {
        // Assigned before the call to getLayoutElementDescription, because subclass
        // implementations call `_aveDocument.createUniqueId()` there.
        _aveDocument = aveDocument;
        _rootElement = null;
        _rootElementParsed = false;
        _elementsInc = 0;
        _actionTriggerType = AveActionDescription.TriggerType.Click;
        // Runs from the superclass constructor, so a subclass implementation cannot rely on fields
        // that its own constructor sets after super() returns.
        getLayoutElementDescription();
    }

    public void setParentParser(DefaultHandler docParser)
    {
        _parentParser = docParser;
    }

    public AVEDocumentParser getRootDocumentParser()
    {
        // Walks up the parent chain through nested LEParser parents until it reaches an
        // AVEDocumentParser; returns null if the chain ends at any other handler or at a null
        // parent.
        return (_parentParser instanceof  AVEDocumentParser) ? (AVEDocumentParser) _parentParser : ((_parentParser instanceof LEParser) ? ((LEParser) _parentParser).getRootDocumentParser() : null);
    }

    /**
     * @return the parent size or 0,0 as default
     */
    protected Constants.Size getParentSize()
    {
		Constants.Size parentSize = new Constants.Size(0.0, 0.0);

		// The sub-layout case is tested before the generic LEParser case, so a sub-layout parent
		// supplies its own current page size; other LEParser parents fall back to the root
		// document's current page.
		if (_parentParser instanceof AVEDocumentParser)
		{
			parentSize = ((AVEDocumentParser) _parentParser).getCurrentPage().getSize();
		}
		else if (_parentParser instanceof LESubLayoutParser)
		{
			parentSize = ((LESubLayoutParser) _parentParser).getCurrentPage().getSize();
		}
		else if (_parentParser instanceof LEParser)
		{
			parentSize = ((LEParser) _parentParser).getRootDocumentParser().getCurrentPage().getSize();
		}

		return parentSize;
	}

    public abstract T getLayoutElementDescription();

    public void setLayoutElementDescription(T layoutElementDescription)
    {
        _layoutElementDescription = layoutElementDescription;
    }

    @Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		super.startElement(uri, localName, qName, attributes);

        // A start tag at depth 0 begins a new element, so a previously completed parse no longer
        // counts as done.
        if (_elementsInc == 0)
        {
            _rootElementParsed = false;
        }

        ++_elementsInc;

		if (!isParsingChildLayoutElement())
		{
			if (_animationParser != null)
			{
				_animationParser.startElement(uri, localName, qName, attributes);
			}
			else if (_actionParser != null)
			{
				_actionParser.startElement(uri, localName, qName, attributes);
			}
			else if (_rootElement == null)
			{
				/** Common attributes to all the layout elements **/
				float x = Constants.parseFloat(attributes.getValue("x"));
				float y = Constants.parseFloat(attributes.getValue("y"));
				float w = Constants.parseFloat(attributes.getValue("width"));
				float h = Constants.parseFloat(attributes.getValue("height"));
				_absoluteBounds = new Constants.Rect(x, y, w, h);
				// Hands the description a clone rather than the stored instance, together with the
				// parent size, so the description can set its frame relative to the parent.
				_layoutElementDescription.setFrame((Constants.Rect) _absoluteBounds.clone(), getParentSize());

				_layoutElementDescription.setId(attributes.getValue("id"));
				String backgroundColor = attributes.getValue("backgroundColor");
				if (!StringUtils.isNullOrEmpty(backgroundColor))
				{
					_layoutElementDescription.setBackgroundColorFromRGBA(backgroundColor);
				}

				_layoutElementDescription.setHidden(Constants.parseBoolean(attributes.getValue("hidden")));
				// Passes true as the fallback, so elements stay interactive unless the attribute
				// says otherwise.
				_layoutElementDescription.setUserInteractionEnable(Constants.parseBoolean(
								attributes.getValue("userInteractionEnabled"), true));

				_layoutElementDescription.setPersistent(Constants.parseBoolean(attributes.getValue("isPersistent")));

				// stats info
				String statsInfo = attributes.getValue("statsInfo");
				// Older markup uses "stat" instead of "statsInfo"; "statsInfo" wins when both are
				// present.
				if (statsInfo == null)
				{
					statsInfo = attributes.getValue("stat");
				}
				_layoutElementDescription.setStatTag(statsInfo);

                String groupIDs = attributes.getValue("groupIds");
                if(groupIDs != null)
                {
                    _layoutElementDescription.addGroupIDs(groupIDs);
                }

				// Recording the name stops later start tags from re-reading the common attributes;
				// it is never reset, so this happens once per parser instance.
				_rootElement = localName;
			}
			else if (localName.contentEquals("animation"))
			{
                if (_animationParser == null)
                {
                    _animationParser = new AVEAnimationParser();
                }

				_animationParser.startElement(uri, localName, qName, attributes);
			}
			else if (localName.contentEquals("action"))
			{
                // An action's own userInteractionEnabled attribute overrides the value taken from
                // the element.
                _layoutElementDescription.setUserInteractionEnable(Constants.parseBoolean(
                        attributes.getValue("userInteractionEnabled"), true));

                if (_actionParser == null)
                {
					_actionParser = new AVEActionParser(_aveDocument);
					_actionParser.setParentParser(this);
					_actionParser.startElement(uri, localName, qName, attributes);
				}
            }
			else if (localName.contentEquals("actions"))
			{
                // Each "actions" tag restarts from Click; only the id "finished" switches to
                // FinishedMedia, for actions that run when media ends.
                _actionTriggerType = AveActionDescription.TriggerType.Click;

                String actionsID = attributes.getValue("id");
                if (actionsID != null && actionsID.contentEquals("finished"))
                {
                    _actionTriggerType = AveActionDescription.TriggerType.FinishedMedia;
                }
            }
            else if (localName.contentEquals("scrollActions"))
            {
                _actionTriggerType = AveActionDescription.TriggerType.Scroll;
            }
        }
    }

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Decremented before the check, so the element's own end tag brings the depth back to 0
		// and marks the parse complete.
		--_elementsInc;

		if (_elementsInc == 0)
        {
            _rootElementParsed = true;
        }


		if (!isParsingChildLayoutElement())
		{
			if (localName.contentEquals("animation") && _animationParser != null)
			{
				_animationParser.endElement(uri, localName, qName);
				AnimationDescription animationDescription = _animationParser.getAnimation();
				_layoutElementDescription.setAnimation(animationDescription);

				// Cleared so the next "animation" tag gets a fresh parser and the tags that follow
				// are no longer forwarded.
				_animationParser = null;
			}
			else if (localName.contentEquals("action") && _actionParser != null)
			{
				_actionParser.endElement(uri, localName, qName);

				// Nested "action" end tags are forwarded, but the sub-parser is kept until it
				// reports that its outermost action has closed.
				if (_actionParser.isDone())
				{
					AveActionDescription actionDescription = _actionParser.getAction();
                    actionDescription.setTriggerType(_actionTriggerType);

                    addActionToLayoutElement(actionDescription);

					_actionParser = null;
				}

            }
            else if (_animationParser != null)
            {
                _animationParser.endElement(uri, localName, qName);
            }
            else if (_actionParser != null)
            {
                _actionParser.endElement(uri, localName, qName);
            } else if (localName.contentEquals("actions")) {
                // Closing an "actions" or "scrollActions" group restores the Click trigger for
                // actions that follow.
                _actionTriggerType = AveActionDescription.TriggerType.Click;
            } else if (localName.contentEquals("scrollActions")) {
                _actionTriggerType = AveActionDescription.TriggerType.Click;
            }

        }

        super.endElement(uri, localName, qName);
    }

    protected void addActionToLayoutElement(AveActionDescription action)
    {
        _layoutElementDescription.addAveAction(action);
    }

    public abstract boolean isParsingChildLayoutElement();

	public Constants.Rect getAbsoluteBounds()
	{
		return _absoluteBounds;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// Text is forwarded only to the action sub-parser; animation parsing receives no character
		// data.
		super.characters(ch, start, length);

		if (_actionParser != null)
		{
			_actionParser.characters(ch, start, length);
		}
    }

    /**
     * A LayoutElementDescription can refer to an external file (image, video, sound etc.)
     *
     * @return a fileSource with type, generic path and absolute path
     */
    protected FileSource parserFileSource(Attributes attributes) {
        FileSource fileSource = new FileSource();
        // Relative path comes from "path"; the type comes from "dataprovider", which may be
        // numeric or one of the names FILE, URL or MEDIALIST.
        fileSource.setRelativePath(attributes.getValue("path"));

        if (attributes.getValue("dataprovider") != null) {
            int dataProvider = -1;
            String val = attributes.getValue("dataprovider");
            if (StringUtils.isNumeric(val)) {
                dataProvider = Constants.parseInt(val);
            }
            // A non-numeric value is mapped by name to a fixed code; for example "URL" is not
            // numeric, so it becomes 853. An unrecognized name leaves -1 for getFileSourceType.
            if (dataProvider == -1) {
                if (attributes.getValue("dataprovider").contentEquals("FILE")) {
                    dataProvider = 851;
                } else if (attributes.getValue("dataprovider").contentEquals("URL")) {
                    dataProvider = 853;
                } else if (attributes.getValue("dataprovider").contentEquals("MEDIALIST")) {
                    dataProvider = 852;
                }
            }
            fileSource.setType(Constants.FileSourceType.getFileSourceType(dataProvider));
        } else {
            fileSource.setType(Constants.FileSourceType.File);
        }

        // Absolute path (if file is local)
        String fileSourceInXml = _aveDocument.getPathForFileSource(fileSource);
        // Returns null when the document cannot resolve a path for the source, so callers must
        // handle a missing file source.
        if (fileSourceInXml == null)
        {
			fileSource = null;
        }
		else
		{
			fileSource.setAbsoluteFilePath(fileSourceInXml);
		}

        return fileSource;
    }

    public boolean isDone()
    {
        // True from the element's closing tag until a new start tag at depth 0.
        return _rootElementParsed;
    }
}
