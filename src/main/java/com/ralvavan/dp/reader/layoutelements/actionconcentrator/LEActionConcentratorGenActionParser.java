/*
 * Extracts one id string from a generic action's XML for the action concentrator. doInBackground
 * wraps the XML in a root element, parses it with the standard DOM parser and walks every action
 * element. Each action sets the id to its name attribute, and any actionId found under its
 * actionData replaces that name. Because the buffer is reset for each action, the value from the
 * last action in the document is returned. The result is always a list of exactly one string, even
 * when parsing fails.
 */
package com.ralvavan.dp.reader.layoutelements.actionconcentrator;

import android.util.Log;

import com.ralvavan.dp.reader.layoutelements.GenActionParserTask;
import com.ralvavan.dp.reader.model.actions.AveGenAction;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * GenActionParser for {@link LEActionConcentrator}
 * Parse the xml of an {@link AveGenAction}. Example :
 * 
 * &ltaction name="Go_To_first_data"&gt
 * &lt	actionData&gt
 * &lt	&ltactionId&gt999&lt/actionId&gt
 * &lt	/actionData&gt
 * &lt/action&gt
 * 
 * Only the last parsed id is kept.
 */
public class LEActionConcentratorGenActionParser extends GenActionParserTask<String> {
    
    private static final String LOG_TAG = "LEActionConcentratorGenActionParser";

    public LEActionConcentratorGenActionParser(AveGenAction genericAction) {
        super(genericAction);
    }
    
    @Override
    public List<String> doInBackground() {
        final List<String> actionsListsIds = new ArrayList<String>();
        // _data is the generic action passed to the constructor through the superclass.
        String xmlToParse = _data.getActionXml();
        // The root wrapper makes a valid XML document when the action text has several top-level
        // action elements, which a parser would otherwise reject.
        String finalXml = "<root> ";
        finalXml = finalXml.concat(xmlToParse);
        finalXml = finalXml.concat(" </root>");
        // create the factory
        DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
        // create a new StringBuilders.
        StringBuilder actionId = new StringBuilder();
        try {
            // use the factory to create a documentbuilder
            DocumentBuilder db = fact.newDocumentBuilder();
            // create a new document from input source
            InputSource is = new InputSource();
            // The wrapped text is read from memory through a StringReader, so no file or stream is
            // opened.
            is.setCharacterStream(new StringReader(finalXml));
            Document doc = db.parse(is);
            // get the root element
            Element root = doc.getDocumentElement();
            // getElementsByTagName returns matching elements at any depth, in document order.
            NodeList nList = root.getElementsByTagName("action");
            Node nNode;
            Element e;
            Node item, node;
            
            // Example: for two actions, the first named "A" and the second named "B" with an
            // actionId of 42, the buffer ends as "42".
            for (int k = 0; k < nList.getLength(); k++) {
                nNode = nList.item(k);
                if (nNode.getNodeName().equalsIgnoreCase("action")) {
                    // Resetting the buffer here keeps values from earlier actions from being
                    // joined to this one.
                    actionId.setLength(0);
                    e = (Element) nNode;
                    // An action with no actionData keeps its name attribute as the id.
                    actionId.append(e.getAttribute("name"));
                    NodeList element = nNode.getChildNodes();
                    for (int i = 0; i < element.getLength(); i++) {
                        item = element.item(i);
                        // Only direct children named actionData are searched, and names are
                        // compared without regard to case.
                        if (item.getNodeName().equalsIgnoreCase("actionData")) {
                            NodeList sousElements = item.getChildNodes();
                            for (int j = 0; j < sousElements.getLength(); j++) {
                                node = sousElements.item(j);
                                if (node.getNodeName().equalsIgnoreCase("actionId")) {
                                    // A later actionId replaces an earlier one, so if an action
                                    // has several, the last one wins.
                                    actionId.setLength(0);
                                    // An empty actionId element has no first child, so this throws
                                    // a NullPointerException, which the catch below handles.
                                    actionId.append(node.getFirstChild().getNodeValue());
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // The error is logged and not rethrown, so the caller still receives a result.
            Log.e(LOG_TAG, "Error when generic action parsed.");
            e.printStackTrace();
        }
       
        // Whatever the buffer holds at this point is added, including after an exception, so a
        // failure yields a single possibly partial or empty id.
        actionsListsIds.add(actionId.toString());
        
        return actionsListsIds;
    }
}
