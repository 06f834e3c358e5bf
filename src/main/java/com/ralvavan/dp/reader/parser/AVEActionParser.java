/*
 * Turns one action element and everything inside it into an AveActionDescription, with a parent
 * handler forwarding SAX events to it. The first start tag creates the action from its name
 * attribute. Later actionData and fileSource tags fill that action according to its kind. For a
 * showPopup, any other tag starts a layout element parser, which then receives every event until
 * its element closes. Alongside this, every event is written back into _actionXml, so the full
 * text is ready when the depth returns to zero. Callers poll isDone and then read getAction.
 */
package com.ralvavan.dp.reader.parser;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.FileSource;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.actions.AveActionBroadcastNotification;
import com.ralvavan.dp.reader.model.actions.AveActionChangeContentIndex;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveActionGoToAnchor;
import com.ralvavan.dp.reader.model.actions.AveActionSendMail;
import com.ralvavan.dp.reader.model.actions.AveActionGoToArticle;
import com.ralvavan.dp.reader.model.actions.AveActionGoToWeb;
import com.ralvavan.dp.reader.model.actions.AveActionHideElement;
import com.ralvavan.dp.reader.model.actions.AveActionReadModalAVE;
import com.ralvavan.dp.reader.model.actions.AveActionShowPopup;
import com.ralvavan.dp.reader.model.actions.AveActionStartGallery;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.draw.AveActionSimpleDraw;
import com.ralvavan.dp.reader.parser.layoutelements.LEParser;
import com.ralvavan.dp.reader.parser.layoutelements.LEParserFactory;

import android.graphics.Color;

import java.io.File;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for one "action" element:
 *
 * &ltaction name="goToArticle" contentId="element id" groupId="group id" statsInfo="tag"&gt
 * &lt	actionData articleId="..." pageIndex="0"/&gt
 * &lt/action&gt
 *
 * The name (or numeric type) picks the kind of action; actionData carries its values. A showPopup
 * holds the layout element it shows, a readModalAVE or a simpleDraw its file sources. An action of
 * an unknown name keeps its whole XML for the element that executes it.
 */
public class AVEActionParser extends DefaultHandler
{
    /**
     * Document whose path resolves fileSource paths and which is handed to the factory that builds
     * popup content parsers.
     */
    private AVEDocument _aveDocument;

    /**
     * Handler passed on to a popup's content parser.
     */
    private DefaultHandler _parentParser;

    /**
     * Null until the first start tag; its kind decides which attributes the later tags fill.
     */
    private AveActionDescription _action;

    /**
     * Number of open elements, counted from the action element: its start tag makes 1, and its
     * matching end brings the count back to 0, which marks completion.
     */
    private int _depth;

    private boolean _done;

    /**
     * Text copy of the action and its descendants, rebuilt from the events, with attribute values
     * and character data escaped.
     */
    private StringBuilder _actionXml;

    /**
     * Non-null only while a popup's content element is open; it then receives every start, end and
     * character event.
     */
    private LEParser<? extends LayoutElementDescription> _contentParser;

    /**
     * Local name of the content's root. It is checked together with isDone, so a nested element
     * with the same name does not end the content while its parser is not yet done.
     */
    private String _contentNode;

    public AVEActionParser(AVEDocument aveDocument)
    {
        _aveDocument = aveDocument;
        _depth = 0;
        _done = false;
        _actionXml = new StringBuilder();
    }

    public void setParentParser(DefaultHandler parentParser)
    {
        _parentParser = parentParser;
    }

    public AveActionDescription getAction()
    {
        return _action;
    }

    public boolean isDone()
    {
        return _done;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
    {
        // Depth and the XML copy are updated before dispatch, so every tag is counted and
        // recorded, including tags owned by the content parser.
        ++_depth;
        appendStartTag(localName, attributes);

        if (_contentParser != null)
        {
            _contentParser.startElement(uri, localName, qName, attributes);
        }
        else if (_action == null)
        {
            // The root action element.
            _action = AveActionDescription.createActionDescription(attributes.getValue("name"));
            // contentId and groupId come from the root tag; an actionData tag that carries
            // contentId overrides it later.
            _action.setContentId(attributes.getValue("contentId"));
            _action.setGroupID(attributes.getValue("groupId"));
            // When statsInfo is absent, the stat attribute is read instead; if both are missing,
            // the tag is set to null.
            String statsInfo = attributes.getValue("statsInfo");
            if (statsInfo == null)
            {
                statsInfo = attributes.getValue("stat");
            }
            _action.setStatTag(statsInfo);
        }
        else if (localName.contentEquals("actionData"))
        {
            parseActionData(attributes);
        }
        else if (localName.contentEquals("fileSource"))
        {
            parseFileSource(attributes);
        }
        else if (_action instanceof AveActionShowPopup)
        {
            // Any other element of a popup is the layout element it shows.
            _contentNode = localName;
            // The factory picks the parser by tag name, and the start tag itself is forwarded so
            // that parser sees its own root. In a non-popup action, tags other than actionData or
            // fileSource are only recorded in the XML copy.
            _contentParser = LEParserFactory.getLayoutElementParser(_aveDocument, localName);
            _contentParser.setParentParser(_parentParser);
            _contentParser.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        // The close tag is recorded before the content-parser and depth checks, so the copy stored
        // at depth 0 already ends with the action's own close tag.
        --_depth;
        _actionXml.append("</").append(localName).append(">");

        if (_contentParser != null)
        {
            _contentParser.endElement(uri, localName, qName);
            // When the content root closes and its parser reports done, the finished element
            // becomes the popup content. Clearing the parser sends any later tags back to the
            // checks in startElement.
            if (localName.contentEquals(_contentNode) && _contentParser.isDone())
            {
                ((AveActionShowPopup) _action).setContent(_contentParser.getLayoutElementDescription());
                _contentParser = null;
                _contentNode = null;
            }
        }

        // Depth 0 means the action element itself has just closed. Only an AveGenAction keeps the
        // XML copy; for any other kind, the copy is not stored.
        if (_depth == 0)
        {
            _done = true;
            if (_action instanceof AveGenAction)
            {
                ((AveGenAction) _action).setActionXml(_actionXml.toString());
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        // Text is escaped for the copy, while the content parser receives the raw characters.
        _actionXml.append(escape(new String(ch, start, length)));

        if (_contentParser != null)
        {
            _contentParser.characters(ch, start, length);
        }
    }

    /**
     * Fills the action according to its kind. Missing attributes fall back to the defaults passed
     * to Constants; for example, a goToArticle without pageIndex or sceneId gets -1 for each.
     */
    private void parseActionData(Attributes attributes)
    {
        if (attributes.getValue("contentId") != null)
        {
            _action.setContentId(attributes.getValue("contentId"));
        }

        if (_action instanceof AveActionGoToArticle)
        {
            AveActionGoToArticle goTo = (AveActionGoToArticle) _action;
            goTo.setArticleId(attributes.getValue("articleId"));
            goTo.setPageIndex(Constants.parseInt(attributes.getValue("pageIndex"), -1));
            goTo.setSinglePageId(attributes.getValue("singlePageId"));
            goTo.setSceneId(Constants.parseInt(attributes.getValue("sceneId"), -1));
        }
        else if (_action instanceof AveActionGoToWeb)
        {
            AveActionGoToWeb goTo = (AveActionGoToWeb) _action;
            goTo.setUrl(attributes.getValue("url"));
            goTo.setExternMode(Constants.parseBoolean(attributes.getValue("externMode")));
            goTo.setLocal(Constants.parseBoolean(attributes.getValue("local")));
            goTo.setWarningTitle(attributes.getValue("warningTitle"));
            goTo.setWarningMessage(attributes.getValue("warningMessage"));
            goTo.setCancelLabel(attributes.getValue("cancelLabel"));
            goTo.setValidLabel(attributes.getValue("validLabel"));
        }
        else if (_action instanceof AveActionHideElement)
        {
            AveActionHideElement hide = (AveActionHideElement) _action;
            // When absent, hidden defaults to 0, persistent to true and fadeDuration to 0.
            hide.setHidden(Constants.parseInt(attributes.getValue("hidden"), 0));
            hide.setPersistent(Constants.parseBoolean(attributes.getValue("persistent"), true));
            hide.setFadeDuration(Constants.parseFloat(attributes.getValue("fadeDuration"), 0));
        }
        else if (_action instanceof AveActionShowPopup)
        {
            ((AveActionShowPopup) _action).setPopupType(Constants.parseInt(attributes.getValue("popupType"), 0));
        }
        else if (_action instanceof AveActionStartGallery)
        {
            AveActionStartGallery gallery = (AveActionStartGallery) _action;
            gallery.setImageStarter(attributes.getValue("imageStarter"));
            gallery.setMode(Constants.parseInt(attributes.getValue("mode"), 0));
        }
        else if (_action instanceof AveActionChangeContentIndex)
        {
            AveActionChangeContentIndex change = (AveActionChangeContentIndex) _action;
            change.setIndex(Constants.parseInt(attributes.getValue("index"), 0));
            // Any direction other than next or previous leaves the direction unchanged by this
            // tag.
            String direction = attributes.getValue("direction");
            if ("next".equals(direction))
            {
                change.setDirection(AveActionChangeContentIndex.Direction.NEXT);
            }
            else if ("previous".equals(direction))
            {
                change.setDirection(AveActionChangeContentIndex.Direction.PREVIOUS);
            }
        }
        else if (_action instanceof AveActionGoToAnchor)
        {
            ((AveActionGoToAnchor) _action).setAnchorName(attributes.getValue("anchor"));
        }
        else if (_action instanceof AveActionSendMail)
        {
            AveActionSendMail mail = (AveActionSendMail) _action;
            mail.setSubject(attributes.getValue("subject"));
            mail.setBody(attributes.getValue("body"));
            // Addresses from to, cc and bcc are appended to the lists the action returns, so
            // repeated actionData tags add up.
            addAddresses(mail.getTo(), attributes.getValue("to"));
            addAddresses(mail.getCC(), attributes.getValue("cc"));
            addAddresses(mail.getBCC(), attributes.getValue("bcc"));
        }
        else if (_action instanceof AveActionBroadcastNotification)
        {
            AveActionBroadcastNotification notification = (AveActionBroadcastNotification) _action;
            notification.setNotificationName(attributes.getValue("notificationName"));
            notification.setParameter(attributes.getValue("parameter"));
        }
        else if (_action instanceof AveActionSimpleDraw && attributes.getValue("colors") != null)
        {
            // Colors are RGBA values separated by commas.
            for (String color : attributes.getValue("colors").split(","))
            {
                ((AveActionSimpleDraw) _action).addColor(Color.parseColor(Constants.RGBAtoARGB(color.trim())));
            }
        }
    }

    /**
     * Addresses are separated by commas.
     */
    private static void addAddresses(List<String> list, String addresses)
    {
        // A missing attribute adds nothing, and blank entries are skipped; for example, "one, ,two
        // " adds "one" and "two".
        if (addresses != null)
        {
            for (String address : addresses.split(","))
            {
                if (address.trim().length() > 0)
                {
                    list.add(address.trim());
                }
            }
        }
    }

    private void parseFileSource(Attributes attributes)
    {
        // Every fileSource is read as a file relative to the document folder. Only readModalAVE
        // and simpleDraw actions store it; for other kinds it is built but not kept.
        FileSource fileSource = new FileSource();
        fileSource.setType(Constants.FileSourceType.File);
        fileSource.setRelativePath(attributes.getValue("path"));
        // A document path D with path img/a.png gives D, then the platform separator, then
        // img/a.png.
        fileSource.setAbsoluteFilePath(_aveDocument.getDocumentPath() + File.separator + attributes.getValue("path"));

        if (_action instanceof AveActionReadModalAVE)
        {
            ((AveActionReadModalAVE) _action).setFileSource(fileSource);
        }
        else if (_action instanceof AveActionSimpleDraw)
        {
            // The source named "overlay" is the overlay, any other the model.
            if ("overlay".equals(attributes.getValue("id")))
            {
                ((AveActionSimpleDraw) _action).setOverlay(fileSource);
            }
            else
            {
                ((AveActionSimpleDraw) _action).setModel(fileSource);
            }
        }
    }

    private void appendStartTag(String localName, Attributes attributes)
    {
        // Tags are rebuilt from local names, so namespace prefixes from the source are not kept;
        // attribute order follows the Attributes list.
        _actionXml.append("<").append(localName);
        for (int i = 0; i < attributes.getLength(); i++)
        {
            _actionXml.append(" ").append(attributes.getLocalName(i)).append("=\"").append(escape(attributes.getValue(i))).append("\"");
        }
        _actionXml.append(">");
    }

    private static String escape(String text)
    {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again; for example, a<b becomes a&lt;b, not a&amp;lt;b.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
