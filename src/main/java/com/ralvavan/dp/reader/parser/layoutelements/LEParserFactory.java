/*
 * Maps XML element names to layout element parser classes and creates a new parser through
 * reflection. A registered name yields an instance of its class, built through its public
 * constructor that takes an AVEDocument. An unregistered name yields an UnknowLEParser. A
 * registered class that cannot be built, or that is not an LEParser, yields null after the failure
 * is logged.
 */
package com.ralvavan.dp.reader.parser.layoutelements;

import android.util.Log;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.parser.layoutelements.specific.LEDefinitionParser;
import com.ralvavan.dp.reader.parser.layoutelements.specific.LEMenuParser;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory which allows layout elements parsing.
 */
public class LEParserFactory {

    private static final String LOG_TAG = "LayoutElementParserFactory";

    /**
     * Filled once when the class loads. Several names may share a class, as "subLayout" and
     * "scroll" do.
     */
    private static Map<String, Class<?>> slayoutElementParsers = new HashMap<>();

    static {
        slayoutElementParsers.put("frame", LEFrameParser.class);
        slayoutElementParsers.put("image", LEImageParser.class);
        slayoutElementParsers.put("imageCollection", LEImageCollectionParser.class);
        slayoutElementParsers.put("pdf", LEPDFParser.class);
        slayoutElementParsers.put("actions", LEActionFrameParser.class);
        slayoutElementParsers.put("richText", LETextParser.class);
        slayoutElementParsers.put("webView", LEWebViewParser.class);
        slayoutElementParsers.put("video", LEVideoParser.class);
        slayoutElementParsers.put("audio", LESoundParser.class);
        slayoutElementParsers.put("animatedImage", LEAnimatedImageParser.class);
        slayoutElementParsers.put("subLayout", LESubLayoutParser.class);
        slayoutElementParsers.put("motionComposer", LEMotionComposerParser.class);
        slayoutElementParsers.put("physicsLight", LEPhysicsLightParser.class);
        slayoutElementParsers.put("simpleMaze2", LEDragNDropParser.class);
        slayoutElementParsers.put("mazePhysics", LEMazePhysicsParser.class);
        slayoutElementParsers.put("actionConcentrator", LEActionConsentratorParser.class);
        slayoutElementParsers.put("multiTrigger", LETriggerParser.class);
        slayoutElementParsers.put("draw", LEDrawParser.class);
        slayoutElementParsers.put("colorPicker", LEColorPickerParser.class);
        slayoutElementParsers.put("pageActions", LEPageActionsParser.class);
        slayoutElementParsers.put("table", LESynopsisParser.class);
        slayoutElementParsers.put("animatedSlider", LEAnimatedSliderParser.class);
        slayoutElementParsers.put("scroll", LESubLayoutParser.class);
        slayoutElementParsers.put("marker", LEMarkerParser.class);
        slayoutElementParsers.put("slice", LESliceParser.class);
        slayoutElementParsers.put("toggleButton", LEToggleButtonParser.class);
        slayoutElementParsers.put("map", LEMapParser.class);
        slayoutElementParsers.put("imageComparator", LEImageComparatorParser.class);
        slayoutElementParsers.put("karaoke", LEKaraokeParser.class);
        slayoutElementParsers.put("menubayard", LEMenuParser.class);
        slayoutElementParsers.put("definition", LEDefinitionParser.class);
    }

    /**
     * @param aveDocument AVEDocument
     * @param nodeName Name of the parser to get
     * @return LEParser object
     */
    public static LEParser<? extends LayoutElementDescription> getLayoutElementParser(AVEDocument aveDocument, String nodeName) {
        LEParser<? extends LayoutElementDescription> layoutElementParser;

        Class<?> clazz = slayoutElementParsers.get(nodeName);

        if (clazz != null) {
            try {
                // Each registered class must declare a public constructor taking exactly one
                // AVEDocument; otherwise getConstructor throws and the factory returns null.
                Constructor<?> constructor = clazz.getConstructor(new Class[]{
                        AVEDocument.class
                });

                // The unchecked cast sits inside the try block, so a registered class that is not
                // an LEParser ends up in the catch and produces null.
                layoutElementParser = (LEParser<? extends LayoutElementDescription>) constructor.newInstance(aveDocument);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "Can't create element for node : " + nodeName);
                layoutElementParser = null;
            }
        } else {
            // Unregistered names still get a parser, so the caller can consume the element's tags
            // without failing.
            layoutElementParser = new UnknowLEParser(aveDocument);
        }

        return layoutElementParser;
    }

}
