/*
 * Runs as a GenActionParserTask whose doInBackground turns the generic action's XML into a list of
 * string maps, one for each actionData element in document order. Within a map, attribute values
 * are stored first and the text of direct child elements second, so a child element overrides an
 * attribute of the same name. Any parsing failure is logged and whatever was built so far is
 * returned, which is an empty list when the XML itself does not parse.
 */
package com.ralvavan.dp.reader.layoutelements;

import android.util.Log;

import com.ralvavan.dp.reader.model.actions.AveGenAction;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the data of a generic action: one map per actionData element, holding its attributes and
 * the text of its child elements by name. Example :
 *
 * &ltaction name="setText"&gt
 * &lt	actionData duration="2"&gt
 * &lt	&lttext&gtHello&lt/text&gt
 * &lt	/actionData&gt
 * &lt/action&gt
 */
public class GenActionDataParser extends GenActionParserTask<Map<String, String>>
{
    private static final String LOG_TAG = "GenActionDataParser";

    public GenActionDataParser(AveGenAction genericAction)
    {
        super(genericAction);
    }

    @Override
    public List<Map<String, String>> doInBackground()
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        try
        {
            // The wrapping root is needed because a parsed XML document must have exactly one root
            // element, while the action XML may hold several top-level elements, such as two
            // actionData siblings.
            InputSource is = new InputSource(new StringReader("<root>" + _data.getActionXml() + "</root>"));
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            // getElementsByTagName searches all descendants, so actionData elements nested deeper
            // than the top level are found too.
            NodeList dataList = doc.getDocumentElement().getElementsByTagName("actionData");
            for (int i = 0; i < dataList.getLength(); i++)
            {
                Element data = (Element) dataList.item(i);
                Map<String, String> values = new HashMap<String, String>();

                NamedNodeMap attributes = data.getAttributes();
                for (int j = 0; j < attributes.getLength(); j++)
                {
                    values.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
                }

                NodeList children = data.getChildNodes();
                for (int j = 0; j < children.getLength(); j++)
                {
                    Node child = children.item(j);
                    if (child.getNodeType() == Node.ELEMENT_NODE)
                    {
                        // getTextContent joins all text below the child, so nested markup is
                        // flattened; when a child name repeats, the last one wins.
                        values.put(child.getNodeName(), child.getTextContent());
                    }
                }
                result.add(values);
            }
        }
        catch (Exception e)
        {
            // The error is only logged; callers get the partial or empty list instead of an
            // exception.
            Log.e(LOG_TAG, "Error when generic action parsed.");
            e.printStackTrace();
        }
        return result;
    }
}
