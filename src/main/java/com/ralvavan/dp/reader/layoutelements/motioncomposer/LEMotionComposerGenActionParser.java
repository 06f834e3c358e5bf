/*
 * Parses a generic action's XML into a list of motion composer actions; run as a
 * GenActionParserTask, it returns the list from doInBackground. The XML is wrapped in a root
 * element and parsed with DOM, and each action element becomes an action through the factory by
 * its name attribute. callAction takes its list id, and goTo takes pause, slide and state values
 * from its actionData children. Parse errors are logged and give an empty list.
 */
package com.ralvavan.dp.reader.layoutelements.motioncomposer;

import android.util.Log;

import com.ralvavan.dp.reader.layoutelements.GenActionParserTask;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MCActionCall;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MCActionGoTo;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MotionComposerAction;
import com.ralvavan.dp.reader.model.actions.motioncomposer.MotionComposerActionFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class LEMotionComposerGenActionParser extends GenActionParserTask<MotionComposerAction> {

    private static final String LOG_TAG = "LEMotionComposerGenActionParser";

    public LEMotionComposerGenActionParser(AveGenAction genericAction) {
        super(genericAction);
    }

    @Override
    public List<MotionComposerAction> doInBackground() {
        // The result list is returned empty, never null, when parsing fails.
        List<MotionComposerAction> _motionComposerActions = new ArrayList<>();
        MotionComposerAction action = null;
        // One builder is reused for every name; its length is reset to zero for each element.
        StringBuilder _actionName = new StringBuilder();

        // Wrap the actions in a root element because action xml contains multiple roots
        String xmlToParse = _data.getActionXml();
        // Example: input <action name="a"/><action name="b"/> becomes <root> <action
        // name="a"/><action name="b"/> </root>, one root with two children.
        String finalXml = "<root> ";
        finalXml = finalXml.concat(xmlToParse);
        finalXml = finalXml.concat(" </root>");

        // Extract multiples actions with DOM process
        DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
        NodeList nList = null;
        Element root = null;

        try {
            DocumentBuilder db = fact.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(finalXml));

            // Any of the three caught exceptions leaves root null.
            root = db.parse(is).getDocumentElement();

        } catch (ParserConfigurationException e1) {
            Log.w(LOG_TAG, "ParserConfigurationException DOM : " + e1);
        } catch (SAXException e) {
            Log.w(LOG_TAG, "SAXException DOM : " + e);
        } catch (IOException e) {
            Log.w(LOG_TAG, "IOException DOM : " + e);
        }

        if (root == null) {
            return _motionComposerActions;
        }

        // getElementsByTagName searches all descendants in document order, so action elements
        // nested at any depth are included, not only direct children of root.
        nList = root.getElementsByTagName("action");
        for (int k = 0; k < nList.getLength(); k++) {

            Node nNode = nList.item(k);
            if (nNode.getNodeName().equalsIgnoreCase("action")) {

                _actionName.setLength(0);
                Element e = ((Element) nNode);
                _actionName.append(e.getAttribute("name"));

                // The action object comes from the factory keyed by the name attribute; DOM
                // getAttribute returns an empty string when the attribute is absent.
                action = MotionComposerActionFactory.CreateAction(_actionName.toString());

                // First level {CALL} -> Take the attribute Id
                if (_actionName.toString().equals("callAction")) {
                    ((MCActionCall) action).setListIdToExecute(e.getAttribute("id"));
                }

                // goTo -> read its action data
                else if (_actionName.toString().equals("goTo")) {
                    // Now we retrieve ACTIONDATA : andPause, slideIndex, stateIndex
                    NodeList actionDataList = e.getElementsByTagName("actionData");
                    // If a goTo has several actionData elements, each one sets the same three
                    // fields, so the last one's values remain.
                    for (int j = 0; j < actionDataList.getLength(); j++) {
                        Node actionDataNode = actionDataList.item(j);

                        if (actionDataNode.getNodeName().equalsIgnoreCase("actionData")) {

                            Element actionDataElement = ((Element) actionDataNode);
                            ((MCActionGoTo) action).setAndPause(Constants.parseBoolean(actionDataElement.getAttribute("andPause")));
                            ((MCActionGoTo) action).setSlideIndex(Constants.parseInt(actionDataElement.getAttribute("slideIndex")));
                            ((MCActionGoTo) action).setStateIndex(Constants.parseInt(actionDataElement.getAttribute("stateIndex")));
                        }
                    }
                }

                // Each action is kept; a name the factory does not know gives no action.
                if (action != null) {
                    _motionComposerActions.add(action);
                }
            }
        }

        // Actions appear in the document order of their action elements.
        return _motionComposerActions;
    }

}
