/*
 * Turns an EPUB chapter into HTML ready for the reader's web view. getChapterHTML reads the
 * chapter bytes, either from the decrypted resource or from a plain file. It strips leading
 * whitespace, control characters and byte-order marks, and rejects output that does not look like
 * HTML. handleFileAsStringBuilder then usually runs doInjection, which edits the same
 * StringBuilder in place: it adds stylesheets, scripts, a spinner, a close button and a page
 * break, resolves epub:switch blocks, or strips asset links from FLEPUB books. Decryption errors
 * are caught only in handleFileAsStringBuilder, reported to the issue logger and the failure
 * emitter, and turned into a null result.
 */
package com.mirivio.android.reading.common;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.DecryptionErrorException;
import com.mirivio.android.KoboException;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.EPubItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.reading.CSSOverride;
import com.mirivio.android.reading.TOCItemList;
import com.mirivio.android.reading.epub3.Epub3JavaScriptWrapper;
import com.mirivio.android.reading.server.ContentManager;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.LangUtil;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.walmart.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChapterLoadHelper extends BaseLoadHelper {

    /**
     * Both collaborators are resolved from the application component once per helper instance; the
     * logger records per-item decryption success or failure.
     */
    private final DecryptionIssueLogger mDecryptionIssueLogger = Application.getAppComponent().decryptionIssueLogger();
    private final DecryptionFailedEmitter mDecryptionFailedEmitter = Application.getAppComponent().decryptionFailedEmitter();

    /**
     * Style block inserted straight after the opening head tag of FLEPUB chapters. It maps all
     * four weight/style combinations of the generic 'serif' family to the bundled Liberation Serif
     * files under the asset URL prefix, and sets body text to that family.
     */
    private static final String CSS_INJECT_HEAD_START = "<style id=\"koboandroidstylehacks\" type=\"text/css\">" +
            "@font-face { font-weight: normal; font-style: normal; font-family: 'serif'; " +
            "src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "fonts/LiberationSerif-Regular.ttf');}" +
            " @font-face { font-weight: normal; font-style: italic; font-family: 'serif'; " +
            "src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "fonts/LiberationSerif-Italic.ttf');}" +
            " @font-face { font-weight: bold; font-style: normal; font-family: 'serif'; " +
            "src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "fonts/LiberationSerif-Bold.ttf');}" +
            " @font-face { font-weight: bold; font-style: italic; font-family: 'serif'; " +
            "src: url('" + ContentManager.INSTANCE.getAssetURLPrefix() + "fonts/LiberationSerif-BoldItalic.ttf');}" +
            " body {font-family: 'serif';} " +
                                "</style>";

    /**
     * Inserted before the closing head tag of FLEPUB chapters: it hides audio elements and links
     * the media-player stylesheet from the asset prefix.
     */
    private static final String CSS_INJECT_HEAD_END = "<style id=\"koboandroidstylehacks\" type=\"text/css\">audio{visibility:hidden;}</style>"
        + "<link rel=\"stylesheet\" type=\"text/css\" href=\""
        + ContentManager.INSTANCE.getAssetURLPrefix()
        + "css/flepub/media-player.css\" />";

    /**
     * Complete link tags built in the static block below. The highlight variants are chosen by
     * night mode and vertical writing mode in injectIntoHeadElementEPub; the common sheet is used
     * only for FLEPUB.
     */
    private static final String CSS_ASSET_SCRIPT_PUBLISHER;
    private static final String CSS_ASSET_SCRIPT_PUBLISHER_ADD_JP;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_DAY;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_DAY_VERTICAL;
    private static final String CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT_VERTICAL;
    private static final String CSS_ASSET_SCRIPT_COMMON;

    static {
        // Every stylesheet link shares this prefix and suffix, so each constant is a self-closing
        // link element pointing into the app's assets.
        String cssLinkStart = "<link rel=\"stylesheet\" href=\"" + ContentManager.INSTANCE.getAssetURLPrefix();
        String cssLinkEnd = "\" type=\"text/css\" />";

        CSS_ASSET_SCRIPT_PUBLISHER = cssLinkStart + "css/epub/kobo-essential.css" + cssLinkEnd;
        CSS_ASSET_SCRIPT_PUBLISHER_ADD_JP = cssLinkStart + "css/epub/kobo-essential-add-jp.css" + cssLinkEnd;
        CSS_ASSET_SCRIPT_HIGHLIGHT_DAY = cssLinkStart + "css/epub/kobo-highlight-day.css" + cssLinkEnd;
        CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT = cssLinkStart + "css/epub/kobo-highlight-night.css" + cssLinkEnd;
        CSS_ASSET_SCRIPT_HIGHLIGHT_DAY_VERTICAL = cssLinkStart + "css/epub/kobo-highlight-day-vertical.css" + cssLinkEnd;
        CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT_VERTICAL = cssLinkStart + "css/epub/kobo-highlight-night-vertical.css" + cssLinkEnd;

        CSS_ASSET_SCRIPT_COMMON = cssLinkStart + "css/flepub/flepub-min.css" + cssLinkEnd;
    }

    /**
     * Matches a link or script tag whose href or src starts with the android_asset file URL, or
     * contains the literal word from the pattern set off by non-lowercase characters. An optional
     * closing script or link tag is included in the match. doInjection deletes these matches from
     * FLEPUB chapters before adding its own asset links.
     */
    private static final Pattern PATTERN_ERROR_LINKS =
            Pattern.compile(
                    "<\\s*(link|script)\\s+[^>]*(?:href|src)\\s*=\\s*[\"']\\s*"
                            + "((file:///android_asset/)|([^\"']*[^a-z]kobo[^a-z]))[^\"']+[\"'][^>]*>"
                            + "(?:\\s*</\\s*(?:script|link)\\s*>)?", Pattern.CASE_INSENSITIVE);

    /**
     * Run on a single epub:switch block: group 1 is the case's required-namespace, group 2 the
     * case content and group 3 the epub:default content. Group 2 is greedy, so it extends to the
     * last closing case tag in the block.
     */
    private static final Pattern PATTERN_NAMESPACE = Pattern.compile(
            "<epub:case.*required-namespace=\"(.*?)\".*?>(.*)</epub:case><epub:default.*?>(.*)</epub:default>",
            Pattern.CASE_INSENSITIVE);
    /**
     * Lazily matches each epub:switch up to its first closing tag. Without DOTALL, '.' stops at
     * line terminators, so only a switch written within one line is matched.
     */
    private static final Pattern PATTERN_EPUB_SWITCH = Pattern.compile(
            "<epub:switch.*?>.*?</epub:switch>",
            Pattern.CASE_INSENSITIVE);

    /**
     * Goes through the four-argument overload, which forces doInjection to true with an undefined
     * writing mode, no paging CSS and no two-page break. The result is null when decryption fails.
     */
    public StringBuilder readItem(LibraryItem<Volume> content, EPubItem item) throws IOException {
        return handleFileAsStringBuilder(content, item, null, false);
    }

    /**
     * Delegates with WritingMode.UNDEFINED and injection on. Only the six-argument form can skip
     * injection or request the vertical highlight styles.
     */
    public StringBuilder handleFileAsStringBuilder(final LibraryItem<Volume> splashScreen,
                                                   final EPubItem item, final String pagingCss,
                                                   final boolean isTwoPageView)
        throws FileNotFoundException {

        return handleFileAsStringBuilder(splashScreen, item, WritingMode.UNDEFINED, true, pagingCss, isTwoPageView);
    }

    /**
     * Steps: read and validate the HTML, optionally inject, optionally save a debug copy, then
     * report success. A DecryptionErrorException, including the not-HTML case, is reported as a
     * failure, fires the decryption-failed emitter for the volume and yields null. Other runtime
     * exceptions, such as KoboException from head injection, propagate. FLEPUB image chapters also
     * come back null through doInjection.
     */
    public StringBuilder handleFileAsStringBuilder(final LibraryItem<Volume> splashScreen,
                                                   final EPubItem item, final WritingMode writingMode, final boolean doInjection,
                                                   final String pagingCss, final boolean isTwoPageView)
        throws FileNotFoundException {

        StringBuilder chapterHTML = null;
        try {
            chapterHTML = getChapterHTML(item, splashScreen.getId());

            // When log saving is on, the whole decrypted chapter is written to the error log
            // before any injection.
            if (Log.shouldSaveLogs()) {
                Log.e("decrypt", chapterHTML.toString());
            }

            if (doInjection) {
                chapterHTML = doInjection(splashScreen, item, chapterHTML, writingMode, pagingCss, isTwoPageView);
            }

            // The debug copy is saved after injection, so it holds the markup that will be
            // displayed.
            if (Application.getAppComponent().debugPrefs().shouldSaveChapterHtml()) {
                Application.getAppComponent().epubUtil().saveDisplayData(splashScreen.getId(),
                    splashScreen.getContent().getTitle(), item.getFullPath(), chapterHTML);
            }
            // Success is recorded only after injection and the debug save have both finished
            // without a decryption error.
            mDecryptionIssueLogger.onSuccess(splashScreen, item);
        } catch (DecryptionErrorException e) {
            Log.e(getClass().getName(), "Can not read chapter file!", e);
            Application.getAppComponent().decryptionIssueLogger().onFailure(splashScreen, item);
            mDecryptionFailedEmitter.onDecryptionFailed(splashScreen);
            chapterHTML = null;
        }

        return chapterHTML;
    }

    /**
     * Both read paths wrap IOException as DecryptionErrorException. The single catch in
     * handleFileAsStringBuilder therefore covers I/O errors, decryption errors and malformed
     * output alike.
     */
    public StringBuilder getChapterHTML(EPubItem item, String volumeId) {
        // When getEncryptedResource returns null, the chapter is read unencrypted from the item's
        // decoded path on disk.
        byte[] data = getEncryptedResource(item, volumeId);
        StringBuilder chapterHtml;

        if (data != null) {
            try {
                // The builder gets 2000 characters of capacity beyond the raw size, leaving room
                // for the markup inserted later.
                chapterHtml = Application.getAppComponent().fileUtil().readBytesIntoStringBuilder(
                    data, data.length + 2000);
            } catch (IOException e) {
                throw new DecryptionErrorException("Cannot read chapter data", e);
            }
        } else {
            try {
                File file = new File(item.getDecodedFullPath());
                chapterHtml = Application.getAppComponent().fileUtil().readFileIntoStringBuilder(
                    file, (int) file.length() + 2000);
            } catch (IOException e) {
                throw new DecryptionErrorException("Cannot read unencrypted FLEPub resource from disk", e);
            }
        }

        for (int i = 0, len = chapterHtml.length(); i < len; ++i) {
            char ch = chapterHtml.charAt(i);
            if (!Character.isWhitespace(ch) && !Character.isISOControl(ch) && ch != 0xFEFF) {
                if (i > 0) {
                    chapterHtml = chapterHtml.delete(0, i);
                }
                break;
            }
        }

        // Content that does not match the html pattern is treated as a failed decryption, so it
        // takes the same failure path as an I/O error.
        if (!StringUtil.matchesRegex(chapterHtml, "([\\\\w]*:)?html[^>]*")) {
            throw new DecryptionErrorException("File Decrypted to non-well-formed HTML");
        }

        return chapterHtml;
    }

    /**
     * Branches on book type. FLEPUB chapters get asset links stripped, then head injection; image
     * chapters instead yield null. Other EPUBs get a close button on the last chapter, a two-page
     * break, the spinner and epub:switch resolution, then head injection, which throws
     * KoboException when there is no closing head tag.
     */
    public StringBuilder doInjection(LibraryItem<Volume> splashScreen, EPubItem item, StringBuilder chapterHtml,
        WritingMode writingMode, String pagingCss, boolean isTwoPageView) {
        // inject html, css and js
        EPubInfo.Type type = splashScreen.getContent().getEPubInfo().getType();
        if (type == EPubInfo.Type.FLEPUB) {
            Matcher m = PATTERN_ERROR_LINKS.matcher(chapterHtml);
            // find(i) resets the matcher and searches from i. After each deletion the matcher is
            // rebound to the shortened buffer, and the next search starts where the removed tag
            // began, so adjacent tags are all removed.
            for (int i = 0; i < chapterHtml.length() && m.find(i); ) {
                i = m.start();
                chapterHtml.delete(m.start(), m.end());
                m.reset(chapterHtml);
            }

            if (!item.isImageChapter()) {
                chapterHtml = injectIntoHeadElementFLEPub(chapterHtml);
            } else {
                chapterHtml = null;
            }
        } else {
            TOCItemList toc = splashScreen.getContent().getEPubInfo().getEPubItems().getChaptersInReadingOrder();
            boolean isDemoMode = Application.getAppComponent().deviceFactory().isDemoModeEnabled();
            // The end-of-book button is added only when every condition holds: demo mode off, this
            // exact item object is the last chapter in reading order, not a preview, language not
            // Japanese, user not anonymous, and the item is an HTML chapter.
            if (!isDemoMode && item == toc.getLastEPubItem() && !splashScreen.isPreview()
                && !LangUtil.isJapanese(splashScreen.getContent().getLanguage()) &&
                !Application.getAppComponent().userProvider().isAnonymousUser()
                && item.isHtmlChapter()) {
                // The button's CSS goes before the closing head tag; the button itself goes before
                // the closing body tag.
                injectCssForCloseButton(chapterHtml);
                chapterHtml = injectCloseButton(chapterHtml);
            }

            // The page-break paragraph is inserted at the closing body tag after the close button
            // was, so it lands after the button.
            if (isTwoPageView) {
                int pos = getPositionOfEndBodyTag(chapterHtml);
                if (pos != -1) {
                    chapterHtml.insert(pos, "<p style=\"page-break-before: always !important;\">&#160;</p>");
                }
            }

            injectSpinner(chapterHtml);

            handleEpubSwitch(chapterHtml);

            // Head injection runs last, after all body edits, and looks up the closing head tag
            // again because earlier inserts shifted the offsets.
            chapterHtml = injectIntoHeadElementEPub(splashScreen, item, chapterHtml, writingMode, pagingCss);
        }

        return chapterHtml;
    }

    /**
     * Does nothing when no closing head tag is found; injectCloseButton still inserts the button
     * if a closing body tag exists.
     */
    private void injectCssForCloseButton(StringBuilder chapterHtml) {
        int headPos = getPositionOfEndHeadTag(chapterHtml);
        if (headPos >= 0) {
            String backgroundColor = convertToHexWithoutAlpha();

            String bookEndCloseButtonCSS =
                "<style type=\"text/css\">" +
                        "#koboEndOfBookButton {text-align:center; margin-top: 0.8em; white-space: nowrap; " +
                                "user-select: none; -webkit-user-select: none;}" +
                        "#koboEndOfBookButton > a {background-color: " + backgroundColor + "; padding: 0.5em; " +
                                "color: white !important;" +
                                "font-weight: bold; " +
                                "font-size: 0.8em; " +
                                "font-family: sans-serif !important; " +
                                "text-decoration: none;" +
                        "}" +
                        "#koboEndOfBookButton > a:hover { color: white !important;}" +
                        "#koboEndOfBookButton > a:link { color: white !important;}" +
                      "</style>";

            chapterHtml.insert(headPos, bookEndCloseButtonCSS);
        }
    }

    /**
     * Masks off the alpha byte of the ARGB color int. Example: 0xFF3366CC & 0x00FFFFFF = 0x3366CC,
     * formatted as "#3366CC". The mask also makes a negative int non-negative before formatting.
     */
    private String convertToHexWithoutAlpha() {
        // Converts #AARRGGBB --> #RRGGBB
        return String.format(
            "#%06X", ContextCompat.getColor(Application.getContext(), R.color.primary_color) & 0x00FFFFFF);
    }

    /**
     * Replaces each epub:switch block with one branch: the case content when it requires the SVG
     * or MathML namespace, otherwise the default content. A block that PATTERN_NAMESPACE cannot
     * parse is left in place, and the search moves past it.
     */
    private void handleEpubSwitch(StringBuilder chapterHtml) {
        final Matcher matcher = PATTERN_EPUB_SWITCH.matcher(chapterHtml);
        while (matcher.find()) {
            String str = matcher.group();
            Matcher namespaceMatcher = PATTERN_NAMESPACE.matcher(str);
            String namespaceStr;
            if (namespaceMatcher.find()) {
                namespaceStr = namespaceMatcher.group(1);
                if (namespaceStr.equals("http://www.w3.org/2000/svg")
                    || namespaceStr.equals("http://www.w3.org/1998/Math/MathML")) {
                    // The buffer was edited under the matcher, so it is reset and the scan
                    // restarts from the start with fresh offsets.
                    chapterHtml.replace(matcher.start(0), matcher.end(0), namespaceMatcher.group(2));
                    matcher.reset(chapterHtml);
                } else {
                    Log.d("TEST", namespaceMatcher.group(3));
                    chapterHtml.replace(matcher.start(0), matcher.end(0), namespaceMatcher.group(3));
                    matcher.reset(chapterHtml);
                }
            }
        }
    }

    /**
     * Builds all head additions in one buffer and inserts them with a single call before the
     * closing head tag, so they follow the chapter's own head content. Order: JS wrapper script,
     * publisher stylesheet, JP add-on or DPI meta tag, CSS overrides, highlight stylesheet, then
     * any paging CSS.
     */
    private StringBuilder injectIntoHeadElementEPub(LibraryItem<Volume> splashScreen, EPubItem item,
                                                    StringBuilder chapterHtml, WritingMode writingMode,
                                                    String pagingCss) {
        int pos = getPositionOfEndHeadTag(chapterHtml);
        if (pos < 0) {
            throw new KoboException("Can not locate closing head tag in the chapter's html!");
        }

        StringBuilder insertionBuffer = new StringBuilder();
        boolean isNightModeOn = Application.getAppComponent().settingsHelper().isNightModeOn();

        insertionBuffer.append(Epub3JavaScriptWrapper.INSTANCE.getScriptTag()).append("\n");

        boolean isJapanese = LangUtil.isJapanese(splashScreen.getContent().getLanguage());
        // Japanese books and image-wrapped XHTML chapters get no DPI meta tag; Japanese books also
        // get the JP stylesheet.
        if (isJapanese || item.isImageWrappedInXhtmlChapter()) {
            insertionBuffer.append(CSS_ASSET_SCRIPT_PUBLISHER).append("\n");

            if (isJapanese) {
                insertionBuffer.append(CSS_ASSET_SCRIPT_PUBLISHER_ADD_JP).append("\n");
            }
        } else {
            insertionBuffer.append(CSS_ASSET_SCRIPT_PUBLISHER).append("\n").append(getMetaTagInjectStr()).append("\n");
        }

        FontCategory cat = FontCategory.find(splashScreen.getContent());

        insertionBuffer.append("<style id=\"koboandroidstylehacks\" type=\"text/css\">")
                .append(CSSOverride.getCommonCSSOverride())
                .append(CSSOverride.getFontFamilyCSSOverride(cat));

        insertionBuffer.append("</style>").append("\n");

        // Vertical right-to-left text uses the vertical highlight sheets. Every other mode,
        // UNDEFINED included, uses the horizontal ones, each in a day or night variant.
        if (writingMode == WritingMode.VERTICAL_RL) {
            insertionBuffer.append(isNightModeOn ? CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT_VERTICAL : CSS_ASSET_SCRIPT_HIGHLIGHT_DAY_VERTICAL);
        } else {
            insertionBuffer.append(isNightModeOn ? CSS_ASSET_SCRIPT_HIGHLIGHT_NIGHT : CSS_ASSET_SCRIPT_HIGHLIGHT_DAY);
        }

        // Null or empty paging CSS adds nothing here.
        if (!TextUtils.isEmpty(pagingCss)) {
            insertionBuffer.append("\n");

            insertionBuffer.append("<style type=\"text/css\">");
            insertionBuffer.append(pagingCss);
            insertionBuffer.append("</style>");
        }
        insertionBuffer.append("\n");

        chapterHtml.insert(pos, insertionBuffer);
        return chapterHtml;
    }

    /**
     * Cuts off anything after the viewer's HTML_END match. It then inserts links before the
     * closing head tag and fonts after the opening one, and throws KoboException if either tag is
     * missing.
     */
    private StringBuilder injectIntoHeadElementFLEPub(StringBuilder chapterHtml) {
        Matcher m = AbstractContentViewer.HTML_END.matcher(chapterHtml);
        if (m.find()) {
            chapterHtml.setLength(m.end());
        }

        // inject FLEPUB media player
        int endHeadTagPos = getPositionOfEndHeadTag(chapterHtml);
        if (endHeadTagPos < 0) {
            throw new KoboException("Can not locate closing head tag in the chapter's html!");
        }
        // Both inserts use the same offset, so CSS_INJECT_HEAD_END ends up before
        // CSS_ASSET_SCRIPT_COMMON.
        chapterHtml.insert(endHeadTagPos, CSS_ASSET_SCRIPT_COMMON);
        chapterHtml.insert(endHeadTagPos, CSS_INJECT_HEAD_END);

        // Only the text before the closing head tag is searched, so the match is the head's own
        // opening tag, and inserting there leaves the earlier offset logic intact.
        m = AbstractContentViewer.HEAD_OPENING.matcher(chapterHtml.substring(0, endHeadTagPos));
        if (m.find()) {
            chapterHtml.insert(m.end(), CSS_INJECT_HEAD_START);
        } else {
            throw new KoboException("Can not locate opening head tag in the chapter's html!");
        }
        return chapterHtml;
    }

    /**
     * A position of 0 or -1 means no usable closing body tag; the chapter is returned unchanged
     * and the miss is logged.
     */
    private StringBuilder injectCloseButton(StringBuilder chapterHtml) {
        int pos = getPositionOfEndBodyTag(chapterHtml);
        if (pos > 0) {
            chapterHtml.insert(pos, HtmlCloseButton.build());
        } else {
            Log.d(getClass().getName(), "Could not inject close button");
        }
        return chapterHtml;
    }

    /**
     * Compiled on first use and then shared by all instances.
     */
    private static Pattern bodyStartTagPattern;

    private static Pattern getBodyStartTagPattern() {
        if (bodyStartTagPattern == null) {
            bodyStartTagPattern = Pattern.compile("<\\s*body[^>]*>",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        }

        return bodyStartTagPattern;
    }

    /**
     * Places a spinner element in the current background color right after the opening body tag.
     * It is skipped when there is no body tag or nothing follows it.
     */
    private void injectSpinner(StringBuilder chapterHtml) {
        Matcher m = getBodyStartTagPattern().matcher(chapterHtml);
        if (m.find()) {
            if (m.end() < chapterHtml.length()) {
                StringBuilder sb = new StringBuilder();
                sb.append("<koboSpinnerBg id=\"").append("koboLoadingSpinner");
                sb.append("\" style=\"background-color: ");
                sb.append(CSSOverride.backgroundColor());
                sb.append("\" border=\"0px\" ></koboSpinnerBg>");
                chapterHtml.insert(m.end(), sb);
            }
        }
    }

    private String getMetaTagInjectStr() {
        return Application.getAppComponent().deviceFactory().getDeviceDPIMetaTag();
    }

    /**
     * Checks only the all-lowercase and all-uppercase forms, so a mixed-case tag such as "</Body"
     * gives -1.
     */
    private int getPositionOfEndBodyTag(StringBuilder str) {
        int pos = str.indexOf("</body");
        if (pos == -1) {
            pos = str.indexOf("</BODY");
        }
        return pos;
    }

    /**
     * Case-insensitive and accepts a namespace prefix, such as "</h:head". It returns the start of
     * the first match, or -1 when there is none; the pattern is compiled anew on every call.
     */
    private int getPositionOfEndHeadTag(StringBuilder str) {
        String htmlStr = str.toString();
        int pos = -1;
        Pattern p = Pattern.compile("</(.*:|)head", Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(htmlStr);
        if (matcher.find()) {
            pos = matcher.start();
        }
        return pos;
    }

}
