package com.mirivio.android.reading.common;

import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseLoadHelper {

    /**
     * Returns null when the item has no decrypt key, so callers must handle a missing result.
     */
    protected byte[] getEncryptedResource(EPubItem epubItem, String volumeId) {
        byte[] outputData = null;
        if (epubItem.getDecryptKey() != null) {
            String fullPath = epubItem.getDecodedFullPath();
            if (Application.getAppComponent().epubUtil().isSideLoadedEncryptedFLEPub(volumeId)) {
                outputData = Application.getAppComponent().epubUtil().getSideLoadedDecryptedFileBytes(fullPath, epubItem.getDecryptKey());
            } else {
                outputData = Application.getAppComponent().epubUtil().getDecryptedFileBytes(fullPath, epubItem.getDecryptKey());
            }
        }
        return outputData;
    }

    public String getMimeType(StringBuilder data, String mediaType) {
        // An explicit media type other than XHTML always yields text/html; only XHTML or an empty
        // type is sniffed.
        if (("application/xhtml+xml".equals(mediaType) || TextUtils.isEmpty(mediaType))) {
            // Content no longer than "<?xml" (5 chars) is never sniffed and is treated as
            // text/html.
            if (data.length() > "<?xml".length()) {
                if (data.substring(0, "<?xml".length()).equalsIgnoreCase("<?xml")) {
                    return "application/xhtml+xml";
                } else {
                    // Without an XML declaration, XHTML is still detected by its namespace
                    // declaration in either quote style.
                    Pattern p = Pattern.compile("xmlns=['\"]http://www.w3.org/1999/xhtml");
                    Matcher m = p.matcher(data);
                    if (m.find()) {
                        return "application/xhtml+xml";
                    }
                }
            }
        }
        return "text/html";
    }

    /**
     * Characters outside the BMP become numeric entities, e.g. U+1F600 as the pair D83D DE00
     * becomes "&#128512;". Lone surrogates are copied unchanged.
     */
    public StringBuilder convertSurrogatePairsToHtmlEntities(StringBuilder sb) {
        StringBuilder convertedSB = new StringBuilder();
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);

            // if first character is the high surrogate of a surrogate pair, convert the pair to an encoded character
            if (i + 1 < sb.length() && Character.isSurrogatePair(c, sb.charAt(i + 1))) {
                int c1 = Character.toCodePoint(c, sb.charAt(i + 1));
                String surrogateEscaped = "&#" + c1 + ";";
                convertedSB.append(surrogateEscaped);
                i++; // skip adding the next character - it is the low surrogate & has been converted
            } else { // not a surrogate character
                convertedSB.append(c);
            }
        }
        return convertedSB;
    }
}
