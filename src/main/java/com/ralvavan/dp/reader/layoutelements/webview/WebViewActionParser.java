/*
 * Turns an XML string of actions into AveActionDescription objects and hands each one to the
 * associated LEWebView. doInBackground streams the string through a SAX parser into an
 * AVEActionsParser handler. postExecute then passes every non-null result to performOnAveAction in
 * list order. setWebViewExecutor must be called before postExecute receives a non-empty list.
 */
package com.ralvavan.dp.reader.layoutelements.webview;

import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.parser.AVEActionsParser;
import com.ralvavan.utils.os.Task;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Parse action from string to AveActionDescription
 * Execute the action
 * 
 * 
 */
public class WebViewActionParser extends Task<String, List<AveActionDescription>> {

    // Associated LEWebview
    private LEWebView _executor;

    /**
     * Default constructor
     * 
     * @param data
     */
    public WebViewActionParser(String data) {
        super(data);
    }

    /**
     * Set the webview to allow to execute the action
     * 
     * @param webview
     */
    public void setWebViewExecutor(LEWebView webview) {
        _executor = webview;
    }

    @Override
    public List<AveActionDescription> doInBackground() {
        AVEActionsParser parserAveActions = new AVEActionsParser(null);
        try {
            // The string is encoded with the platform default charset before parsing.
            InputStream stream = new ByteArrayInputStream(_data.getBytes());
            SAXParserFactory parserFactory = SAXParserFactory.newInstance();
            try {
                // Turns off loading of external entities; a parser that rejects these features
                // keeps its defaults.
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception featureEx) {
                // The parser does not support these features, parse with its defaults
            }
            SAXParser parser = parserFactory.newSAXParser();
            parser.parse(stream, parserAveActions);
        } catch (Exception ex) {
            // A parse error is only printed, so the method still returns the handler's list rather
            // than throwing.
            ex.printStackTrace();
        }

        return parserAveActions.getAveActions();
    }

    @Override
    public void postExecute(List<AveActionDescription> result) {
        // A null or empty list performs no action.
        if (result != null && result.size() > 0) {
            for (AveActionDescription aveAction : result) {
                if (aveAction != null && aveAction instanceof AveActionDescription) {
                    _executor.performOnAveAction(aveAction);
                }
            }
        }
    }

}
