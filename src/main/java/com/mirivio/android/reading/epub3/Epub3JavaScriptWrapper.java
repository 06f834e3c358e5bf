package com.mirivio.android.reading.epub3;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Anchor;
import com.mirivio.android.content.Highlight;
import com.mirivio.android.reading.common.WritingMode;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.JavaScriptHelper;

import java.util.Collection;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Epub3JavaScriptWrapper {

    public static final Epub3JavaScriptWrapper INSTANCE = new Epub3JavaScriptWrapper();

    private Epub3JavaScriptWrapper() {}

    /**
     * Order matters: jQuery and json2 load before the kobo scripts that may use them, and
     * kobo_libs loads before the epub scripts. The asset prefix is read once, when the class is
     * initialised.
     */
    private static final String SCRIPT_TAG =
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "lib/jquery-2.1.0.min.js\"></script>\n" +
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "lib/json2.js\"></script>\n" +
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "lib/MathJax/MathJax.js?config=MML_CHTML\"></script>\n"+
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/kobo_libs.js\"></script>\n" +
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/epub/epub3.js\"></script>\n" +
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/epub/epub3highlight.js\"></script>\n" +
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/util.js\"></script>\n" +
                    "<script language=\"javascript\" src=\"" + ContentManager.INSTANCE.getAssetURLPrefix() + "js/touch_controller.js\"></script>";

    /**
     * @return a script tag for the Javascript imports needed on each page
     */
    public String getScriptTag() {
        return SCRIPT_TAG;
    }

    /**
     * Set up the chapter with the given anchors and highlights.
     * @param setupData The EPub3ChapterSetupData for this chapter
     * @param colsPerPage the page count passed to the chapter setup
     * @param colWidth the page width passed to the chapter setup
     * @return a JS call to setupChapter.
     */
    public String setupChapter(final EPub3WebViewController.ExtraLoadHandler.ChapterSetupData setupData, final int colsPerPage, final int colWidth) {
        // The cast fails with ClassCastException for any other ChapterSetupData subtype. Null is
        // allowed and produces empty arrays with an UNDEFINED writing mode.
        EPub3Viewer.EPub3ChapterSetupData epub3Data = (EPub3Viewer.EPub3ChapterSetupData) setupData;
        final JSONArray highlightArr = new JSONArray();
        final JSONArray anchorsArr = new JSONArray();

        WritingMode defaultWritingMode = WritingMode.UNDEFINED;
        if (epub3Data != null) {
            if (epub3Data.highlights != null) {
                for (final Highlight highlight : epub3Data.highlights) {
                    try {
                        // A highlight whose JSON cannot be built is logged and left out, so the
                        // remaining highlights still reach setupChapter.
                        highlightArr.put(highlight.toJSONObjectWithoutText());
                    } catch (JSONException jsone) {
                        Log.e("Epub3JavaScriptWrapper", "error building json for highlight: " + (highlight != null ? highlight.getId() : "null"), jsone);
                    }
                }
            }

            if (epub3Data.anchors != null) {
                if (!epub3Data.anchors.isEmpty()) {
                    for (final Anchor anchor : epub3Data.anchors) {
                        final JSONObject anchorJsonObject = new JSONObject();
                        try {
                            // If the put fails, an empty object is still added, so the anchors
                            // array keeps one entry per anchor.
                            anchorJsonObject.put("AnchorValue", anchor.getValue());
                        } catch (JSONException jsone) {
                            Log.e("Epub3JavaScriptWrapper", "error building json for anchor: " + (anchor != null ? anchor.getValue() : "null"), jsone);
                        }

                        anchorsArr.put(anchorJsonObject);
                    }
                }
            }
            defaultWritingMode = epub3Data.defaultWritingMode;
        }


        // The highlight and anchor arrays are inserted as raw JSON literals. Only the writing mode
        // is single-quoted, because it is a CSS keyword string.
        final String js = "getKoboInternal().setupChapter(%1$s, %2$s, '%3$s', %4$d, %5$d);";
        return formatJSTemplate("setupChapter", js, highlightArr.toString(), anchorsArr.toString(), defaultWritingMode.getCssValue(), colsPerPage, colWidth);
    }

    /**
     * Sets the CSS properties for text columns.
     * @param columnProperties JSON object of CSS properties for columns
     * @return a JS call to setMultipleColumnsProperties
     */
    public String setMultipleColumnsProperties(String columnProperties) {
        final String js = "getKoboInternal().setMultipleColumnsProperties(%s);";
        return formatJSTemplate("setMultipleColumnsProperties", js, columnProperties);
    }

    /**
     * Adds a highlight to the current chapter.
     * @param startDOM The start node index for the selection.
     * @param startOffset The character offset from the start node.
     * @param endDOM The end node index for the selection.
     * @param endOffset The character offset from the end node.
     * @param isAnnotation whether the highlight is an annotation
     * @param highlightID the ID of the highlight
     * @param isKoboBook whether this is a kobo book
     * @param color the color of the highlighted area
     * @return a JS call to highlightSelection
     */
    public String highlightSelection(final int startDOM, final int startOffset, final int endDOM, final int endOffset, final boolean isAnnotation,
                                     final String highlightID, final boolean isKoboBook, final Highlight.HighlightColor color) {
        final String js = "getKoboInternal().highlightSelection(%1$d, %2$d, %3$d, %4$d, %5$s, \"%6$s\", %7$s, \"%8$s\", %9$s);";
        // The index-based variant always passes an empty type, quoted to "".
        return formatJSTemplate("highlightSelection", js, startDOM, startOffset, endDOM, endOffset, Boolean.toString(isAnnotation), highlightID, Boolean.toString(isKoboBook), color.getCssClassName(), toJS(""));
    }

    /**
     * Adds a highlight to the current chapter.
     * @param startDOM The start node path for the selection.
     * @param startOffset The character offset from the start node.
     * @param endDOM The end node path for the selection.
     * @param endOffset The character offset from the end node.
     * @param isAnnotation whether the highlight is an annotation
     * @param highlightID the ID of the highlight
     * @param isKoboBook whether this is a kobo book
     * @param color the color of the highlighted area
     * @param type the type of highlight (e.g. search)
     * @return a JS call to highlightSelection
     */
    public String highlightSelection(final String startDOM, final int startOffset, final String endDOM, final int endOffset, final boolean isAnnotation,
                                     final String highlightID, final boolean isKoboBook, final Highlight.HighlightColor color, final String type) {
        final String js = "getKoboInternal().highlightSelection(%1$s, %2$d, %3$s, %4$d, %5$s, \"%6$s\", %7$s, \"%8$s\", %9$s);";
        // DOM paths and type go through toJS, so quotes inside them are escaped. highlightID is
        // only wrapped in double quotes and is not escaped.
        return formatJSTemplate("highlightSelection", js, toJS(startDOM), startOffset, toJS(endDOM), endOffset, Boolean.toString(isAnnotation), highlightID, Boolean.toString(isKoboBook), color.getCssClassName(), toJS(type));
    }

    public String toJS(String s) {
        // JSONObject.quote returns a double-quoted JSON string literal, e.g. a"b becomes "a\"b";
        // null becomes "".
        return JSONObject.quote(s);
    }

    /**
     * Deletes a highlight from the current chapter.
     * @param highlightID The ID of the highlight.
     * @return a JS call to deleteHighlights.
     */
    public String deleteHighlight(final String highlightID) {
        // Builds a one-element JSON array by concatenation, with no escaping of the id.
        return deleteHighlights("[\"" + highlightID + "\"]");
    }

    /**
     * Deletes multiple highlights from the current chapter.
     * @param highlightIDsString JSON array of highlight IDs in string format
     * @return a JS call to deleteHighlights.
     */
    private String deleteHighlights(final String highlightIDsString) {
        final String js = "getKoboInternal().deleteHighlights(%s);";
        return formatJSTemplate("deleteHighlights", js, highlightIDsString);
    }

    /**
     * Navigates to the page with specified point of interest
     * @param elemtID node/element/tag ID of the bookmarked page
     * @return a JS call to goToPageWithElement
     */
    public String goToPageWithElement(final String elemtID) {
        // The id is concatenated into single quotes before formatting, so no format args are
        // passed.
        final String js = "getKoboInternal().goToPageWithElement('"+ elemtID +"');";
        return formatJSTemplate("goToPageWithElement", js);
    }

    /**
     * Swaps the highlight's CSS on a specified chapter
     * @param highlightsToDelete collection of highlight IDs to delete
     * @param highlightsToChangeColor highlights whose color should be changed to a new CSS
     * @return JS calls to deleteHighlights and/or changeHighlightColor
     */
    public String changeHighlightCSS(Collection<String> highlightsToDelete, Collection<Highlight> highlightsToChangeColor) {
        StringBuilder jsBuilder = new StringBuilder();
        String js;

        if (!highlightsToDelete.isEmpty()) {
            JSONArray jsonHighlightIDs = new JSONArray(highlightsToDelete);
            // Uses formatTemplate rather than formatJSTemplate so that the pieces are not logged
            // twice; the whole batch is encoded and logged once at the end.
            js = formatTemplate("getKoboInternal().deleteHighlights(%s);", jsonHighlightIDs.toString());
            jsBuilder.append(js);
        }

        for (Highlight highlightTemp : highlightsToChangeColor) {
            String template = "getKoboInternal().changeHighlightColor(\"%1$s\", \"%2$s\");";
            js = formatTemplate(template, highlightTemp.getId(), highlightTemp.getHighlightColor().getCssClassName());
            jsBuilder.append(js);
        }

        // With nothing to delete and no colors to change, this returns an encoding of an empty
        // script.
        return formatJSTemplate("changeHighlightCSS", jsBuilder.toString());
    }

    /**
     * Swaps the highlight's CSS on a specified chapter
     * @param highlightID highlight ID to swap
     * @param highlightColor color for CSS to swap with
     * @return a JS call to changeHighlightColor
     */
    public String changeHighlightColor(final String highlightID, final Highlight.HighlightColor highlightColor) {
        final String js = "getKoboInternal().changeHighlightColor(\"%1$s\", \"%2$s\");";
        return formatJSTemplate("changeHighlightColor", js, highlightID, highlightColor.getCssClassName());
    }

    /**
     * Selects a highlight.
     * @param highlightID Id of the highlight to select
     * @return a JS call to selectHighlight
     */
    public String selectHighlight(final String highlightID) {
        final String js = "getKoboInternal().selectHighlight(\"%1$s\");";
        return formatJSTemplate("selectHighlight", js, highlightID);
    }

    /**
     * Deselects the active highlight, if one was previously selected.
     * @return a JS call to deselectedHighlight
     */
    public String deselectHighlight() {
        final String js = "getKoboInternal().deselectedHighlight();";
        return formatJSTemplate("deselectHighlight", js);
    }

    public String getTagIdFromOffset(int xOffset, int yOffset, boolean isVertical) {
        final String js = "getKoboInternal().getTagIdFromOffset(%1$s, %2$s, %3$s);";
        return formatJSTemplate("getTagIdFromOffset", js, xOffset, yOffset, Boolean.toString(isVertical));
    }
    // a generic way to encode arguments as a JS template
    private String formatJSTemplate(String traceTag, String template, Object... args) {
        String js = JavaScriptHelper.INSTANCE.encodeArgs(traceTag, template, args);
        return logJS(js);
    }

    private String formatTemplate(String template, Object... args) {
        // Locale.US keeps %d output in ASCII digits whatever the device locale is.
        return String.format(Locale.US, template, args);
    }

    private String logJS(String js) {
        Log.d("Epub3JavaScriptWrapper", js);
        return js;
    }
}
