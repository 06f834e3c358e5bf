/*
 * Turns the XML of a generic action into a list of string maps, one for each element that carries
 * a typeId attribute. Each map holds that element's attributes and the text of its direct child
 * elements. A parse error is logged, and the list built up to that point is returned.
 */
package com.ralvavan.dp.reader.layoutelements.multitrigger;

import android.util.Log;

import com.ralvavan.dp.reader.layoutelements.GenActionParserTask;
import com.ralvavan.dp.reader.model.actions.AveGenAction;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a "changeTriggerValue" action of {@link LEMultiTrigger}: one map per element naming how
 * the trigger is found (typeId: all triggers, by index or by name), with that element's attributes
 * (index, name, value) and the text of its children. Example :
 *
 * &ltaction name="changeTriggerValue"&gt
 * &lt	actionData typeId="local.identifyTriggerWithName" name="door" value="1"/&gt
 * &lt/action&gt
 */
public class LEMultiTriggerGenActionParser extends GenActionParserTask<Map<String, String>>
{
    private static final String LOG_TAG = "LEMultiTriggerGenActionParser";

    public LEMultiTriggerGenActionParser(AveGenAction genericAction)
    {
        super(genericAction);
    }

    @Override
    public List<Map<String, String>> doInBackground()
    {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        try
        {
            // The action XML may hold several top-level elements, so it is wrapped in one root to
            // make a single well-formed document.
            InputSource is = new InputSource(new StringReader("<root>" + _data.getActionXml() + "</root>"));
            // "*" returns every element at any depth, in document order, so a nested element with
            // a typeId also gives its own map.
            NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++)
            {
                Element element = (Element) elements.item(i);
                if (element.hasAttribute("typeId"))
                {
                    Map<String, String> values = new HashMap<String, String>();
                    NamedNodeMap attributes = element.getAttributes();
                    for (int j = 0; j < attributes.getLength(); j++)
                    {
                        // Attributes are put first. A child element with the same name overwrites
                        // that entry, and among children the last one with a given name wins.
                        values.put(attributes.item(j).getNodeName(), attributes.item(j).getNodeValue());
                    }
                    NodeList children = element.getChildNodes();
                    for (int j = 0; j < children.getLength(); j++)
                    {
                        if (children.item(j).getNodeType() == Node.ELEMENT_NODE)
                        {
                            // getTextContent joins all the text below the child, including the
                            // text of its own children.
                            values.put(children.item(j).getNodeName(), children.item(j).getTextContent());
                        }
                    }
                    result.add(values);
                }
            }
        }
        catch (Exception e)
        {
            // The failure is only logged: the caller gets the maps added before it, which is an
            // empty list when the XML can't be parsed.
            Log.e(LOG_TAG, "Error when generic action parsed.");
            e.printStackTrace();
        }
        return result;
    }
}
