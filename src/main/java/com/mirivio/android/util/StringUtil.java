package com.mirivio.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtil {

  /**
   * For saving compiled regex
   */
  private static final Pattern LINK_URL_PATTERN = Pattern.compile("^<(.*?)>.*");
  /**
   * Reluctant match: in "a [b] c [d]" each bracket is removed separately, so " c " is kept.
   */
  private static final Pattern BRACKET_EXPRESSION_PATTERN = Pattern.compile("(\\[.*?\\])|(\\(.*?\\))");
  public static final StringUtil INSTANCE = new StringUtil();

  private StringUtil() {
  }

  /**
   * Do a regular expression match.
   * 
   * @param input
   *          The CharSequence to match against.
   * @param regex
   *          The regular expression.
   * @return true if regex is found in input.
   */
  public static boolean matchesRegex(CharSequence input, String regex) {
    // Compiles the pattern on every call; find() is true for a match anywhere, so anchor the regex
    // to require a whole-string match.
    Pattern p = Pattern.compile(regex);
    return p.matcher(input).find();
  }

  /**
   * For better code readability.
   * 
   * @param integerString
   *          A string that may contain a valid integer
   * @return A boolean indicating whether the given string can be converted
   *         directly to an integer.
   */
  public static boolean isInteger(String integerString) {
    boolean isInt = true;
    try {
      // Null, empty, a decimal point or a value outside int range all throw here and give false.
      Integer.parseInt(integerString);
    } catch (NumberFormatException e) {
      isInt = false;
    }
    return isInt;
  }

  /**
   * Compare two char sequences to determine if they are equal. If both are null
   * they are considered equal. If one is null and the other is not then false
   * is returned. If the lengths of the two lengths differ then they are not
   * equal. Otherwise they are compared character by character.
   * 
   * @param lhs
   *          left hand side of comparison.
   * @param rhs
   *          Right hand side of comparison
   * @return True if both CharSequences have the same value. False otherwise.
   */
  public static boolean equals(CharSequence lhs, CharSequence rhs) {
    if (lhs == rhs) {
      return true;
    }

    if (lhs == null || rhs == null) {
      return false;
    }

    int length = lhs.length();
    if (length == rhs.length()) {
      // Two Strings use String.equals; any other mix, such as a String against a Spanned, is
      // compared char by char, so styling never affects the result.
      if (lhs instanceof String && rhs instanceof String) { return lhs.equals(rhs); }

      for (int index = 0; index < length; index++) {
        if (lhs.charAt(index) != rhs.charAt(index)) { return false; }
      }
      return true;
    }

    return false;
  }

  /**
   * For code readability.
   * 
   * @param str
   *          A charsequence.
   * @return true if it is null or has a length of zero.
   */
  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  /**
   * Joins a list of tokens into one string using a delimiter to separate both
   * sides.
   * 
   * @param delimeter
   * @param tokens
   * @return
   */
  public static String join(CharSequence delimeter, Object[] tokens) {
    StringBuilder builder = new StringBuilder();
    boolean firstTime = true;
    // A null token is appended as "null"; an empty array gives "". A null array throws.
    for (Object token : tokens) {
      if (firstTime) {
        firstTime = false;
      } else {
        builder.append(delimeter);
      }
      builder.append(token);
    }
    return builder.toString();
  }

  /**
   * @param s
   *          the string to have regex characters escaped for literal match
   *          insertion into a regular expression
   * @return s with all regex characters escaped
   */
  public static String sanitizeRegex(String s) {
    // Prefixes each regex metacharacter with a backslash via the $0 group, e.g. "a.b" becomes
    // "a\.b".
    return s.replaceAll("[-.\\+*?\\[^\\]$(){}=!<>|:\\\\]", "\\\\$0");
  }

  /**
   * Builder of span options for highlightText. A value of -1 for typeface, color or
   * backgroundColor, and 0 for textSizeRelative, means that span is not applied.
   * firstOccurrenceOnly defaults to true.
   */
  public static class HighlightTextParams {
    private boolean firstOccurrenceOnly = true;
    private boolean shouldIgnoreCase;
    private int typeface = -1;
    private String font;
    private boolean shouldUnderline;
    private boolean shouldStrikethrough;
    private int color = -1;
    private int backgroundColor = -1;
    /**
     * No setter exists, so this stays 0 and no RelativeSizeSpan is added.
     */
    private float textSizeRelative;

    public HighlightTextParams() {
    }

    public HighlightTextParams(int typeface) {
      this.typeface = typeface;
    }

    public HighlightTextParams firstOccurrenceOnly(boolean firstOccurrenceOnly) {
      this.firstOccurrenceOnly = firstOccurrenceOnly;
      return this;
    }

    public HighlightTextParams shouldIgnoreCase(boolean shouldIgnoreCase) {
      this.shouldIgnoreCase = shouldIgnoreCase;
      return this;
    }

    public HighlightTextParams color(int color) {
      this.color = color;
      return this;
    }

    public HighlightTextParams font(String font) {
      this.font = font;
      return this;
    }

    public HighlightTextParams shouldUnderline(boolean shouldUnderline) {
      this.shouldUnderline = shouldUnderline;
      return this;
    }

    public HighlightTextParams shouldStrikethrough(boolean shouldStrikethrough) {
      this.shouldStrikethrough = shouldStrikethrough;
      return this;
    }

    public HighlightTextParams backgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
      return this;
    }
  }

  /**
   * @param selectTextSpannable
   *          The text to apply the highlighting on.
   * @param subStrings
   *          An array of strings to compare with for highlighting. They are
   *          matched literally.
   * @param params
   *          The params for the highlight.
   */
  public void highlightText(Spannable selectTextSpannable, String[] subStrings,
      HighlightTextParams params) {

    String selectTextString = selectTextSpannable.toString();

    for (String subString : subStrings) {

      int subStringIndex;
      if (params.shouldIgnoreCase) {
        // Lowercasing can change string length for some characters, which would shift the found
        // index against the original spannable.
        subStringIndex = selectTextString.toLowerCase().indexOf(subString.toLowerCase());
      } else {
        subStringIndex = selectTextString.indexOf(subString);
      }
      int subStringLength = subString.length();

      // An empty substring matches at 0 with length 0; it is styled once and the search stops.
      while (subStringIndex > -1) {
        if (params.typeface != -1) {
          selectTextSpannable.setSpan(new StyleSpan(params.typeface), subStringIndex,
              subStringIndex + subStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (params.color != -1) {
          selectTextSpannable.setSpan(new ForegroundColorSpan(params.color), subStringIndex,
              subStringIndex + subStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(params.font)) {
          selectTextSpannable.setSpan(new TypefaceSpan(params.font), subStringIndex,
              subStringIndex + subStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (params.shouldUnderline) {
          selectTextSpannable.setSpan(new UnderlineSpan(), subStringIndex, subStringIndex
              + subStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (params.shouldStrikethrough) {
          selectTextSpannable.setSpan(new StrikethroughSpan(), subStringIndex, subStringIndex
              + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (params.backgroundColor != -1) {
          LineBackgroundSpan lineColor = new CustomLineBackgroundSpan(params.backgroundColor);
          selectTextSpannable.setSpan(lineColor, subStringIndex, subStringIndex + subStringLength,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (params.textSizeRelative != 0) {
          RelativeSizeSpan relativeSpan = new RelativeSizeSpan(params.textSizeRelative);
          selectTextSpannable.setSpan(relativeSpan, subStringIndex, subStringIndex
              + subStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only the first match of each substring is styled; the other entries in the array are
        // still searched.
        if (params.firstOccurrenceOnly || subStringLength == 0) {
          break;
        }

        if (params.shouldIgnoreCase) {
          subStringIndex = selectTextString.toLowerCase().indexOf(subString.toLowerCase(),
              subStringIndex + subStringLength);
        } else {
          subStringIndex = selectTextString.indexOf(subString, subStringIndex + subStringLength);
        }
      }
    }
  }

  /**
   * Do highlighting on the entire string.
   * 
   * @param message
   *          The message to be highlighted.
   * @param params
   *          And the params for the highlight.
   * @return
   */
  public Spannable highlightWholeString(String message, HighlightTextParams params) {
    Spannable selectTextSpannable = new SpannableString(message);
    // The whole message is its own substring, so the spans cover it from index 0. An empty message
    // gets a single empty span.
    String[] subStrings = { message };
    highlightText(selectTextSpannable, subStrings, params);
    return selectTextSpannable;
  }

  public void highlightSurroundingText(Spannable selectTextSpannable, String noHighlight,
      HighlightTextParams params) {

    String selectTextString = selectTextSpannable.toString();
    // When noHighlight is absent, index is -1 and the whole text is highlighted.
    int index = selectTextString.indexOf(noHighlight);

    ArrayList<String> subStrings = new ArrayList<String>();

    // Add the substring before the character, if appropriate
    if (index > 0) {
      subStrings.add(selectTextString.substring(0, index));
    }

    // Add the substring after the character, if appropriate
    if (index < 0) {
      subStrings.add(selectTextString);
    } else if (index + noHighlight.length() < selectTextString.length()) {
      subStrings.add(selectTextString.substring(index + noHighlight.length()));
    }

    if (!subStrings.isEmpty()) {
      // Each piece is found again by indexOf, so when the same text appears earlier in the string,
      // the earlier match gets the style.
      highlightText(selectTextSpannable, subStrings.toArray(new String[subStrings.size()]), params);
    }
  }

  /**
   * Given a string, ellipsize it after the last word within the first
   * <code>charLimit</code> characters
   * 
   * @param msg
   *          any string
   * @param charLimit
   *          a number greater than 0
   * @return The ellipsized string.
   * @throws IllegalArgumentException
   *           if msg is null or charLimit is less than 1
   */
  public String ellipsizeToLastWord(String msg, int charLimit) {
    if (msg == null || charLimit < 1) { throw new IllegalArgumentException(String.format(
        "Invalid msg (%1s) or character limit (%2d) to ellipsize", msg, charLimit)); }

    String result = msg;
    if (msg.length() > charLimit) {
      result = msg.substring(0, charLimit);
      // Cuts at the last space within the limit, e.g. "hello big world" with limit 10 becomes
      // "hello" plus the ellipsis; with no space the cut falls mid-word.
      int ind = result.lastIndexOf(' ');
      if (ind != -1) {
        result = result.substring(0, ind);
      }
      String ellipses = Application.getContext().getString(R.string.ellipsis);
      result = result + ellipses;
    }
    return result;
  }

  /**
   * Transforms string like "first1 last1 [bracket], first2 last2 [another
   * bracket]" into "last1, first1; last2, first2".
   * 
   * @param authorName
   * @return
   */
  public String invertName(String authorName) {
    String invertedAuthorName = removeBracketedSection(authorName);

    // Null input gives "" because removeBracketedSection maps null to "".
    if (!invertedAuthorName.isEmpty()) {
      // "Ann Lee, Bo Kim" becomes "Lee, Ann; Kim, Bo". A comma inside a name splits it as two
      // authors.
      String[] split = invertedAuthorName.split(",");
      Collection<String> authorSet = new ArrayList<String>();
      for (String author : split) {
        authorSet.add(invertSingleNameForAuthorSort(author.trim()));
      }
      invertedAuthorName = TextUtils.join("; ", authorSet);
    }
    return invertedAuthorName;
  }

  /**
   * Remove square-bracketed and parenthesized expressions from
   * author/publisher name
   * 
   * @param toRemove
   * @return
   */
  private String removeBracketedSection(CharSequence toRemove) {
    if (toRemove == null) { return ""; }
    return BRACKET_EXPRESSION_PATTERN.matcher(toRemove).replaceAll("");
  }

  /**
   * Transform string like "first last" into "last, first".
   * 
   * If name does not contain space or ends with space, it fails gracefully:
   * name will be not be modified.
   * 
   * @param name
   * @return
   */
  private String invertSingleNameForAuthorSort(String name) {
    int space = name.lastIndexOf(' '); // inverting occurs at the last space
    // A name with no space, or one ending in a space, is returned unchanged.
    if (space < 0 || space >= name.length() - 1) { return name; }
    name = name.substring(space + 1) + ", " + name.substring(0, space);
    return name;
  }

  public String truncate(String text, int length, boolean ellipsis) {
    StringBuilder sb = new StringBuilder(text);
    // setLength counts UTF-16 units, so a cut can split a surrogate pair; the ellipsis adds length
    // beyond the limit.
    if (sb.length() > length) {
      sb.setLength(length);
      if (ellipsis) {
        sb.append(Application.getContext().getString(R.string.ellipsis));
      }
    }
    return sb.toString();
  }

  /**
   * Get the String representation of a Locale property for APIs
   * 
   * @param locale
   * @return
   */
  public String getProperLocaleStr(Locale locale) {
    // Locale.CANADA_FRENCH gives "fr-CA"; a script or variant keeps its underscores turned to
    // hyphens as well.
    return locale.toString().replace("_", "-");
  }

  private String padWildcard(String rawWildcard) {
    return "*" + rawWildcard.trim() + "*";
  }

  /**
   * Convert a wildcard like query into a wildcard usable by the SQL LIKE operator
   *
   * @param rawWildcard (e.g. "harry potter")
   * @param pad wrap the wildcard in asterisks to allow matching of a subset (e.g. "*harry potter*")
   * @return
   */
  public String wildcardToSQLLike(String rawWildcard, boolean pad) {
    String wildcard = rawWildcard;
    if (pad) {
      wildcard = padWildcard(wildcard);
    }
    // replace special characters with single-character wildcards, then runs of '*' with '%'
    wildcard = wildcard.replaceAll("[%\\?'\"]", "_");
    // "*harry**potter*" becomes "%harry%potter%".
    wildcard = wildcard.replaceAll("[\\*]+", "%");

    return wildcard;
  }


  /**
   * Equivalent of <code>android.text.Html.fromHtml</code>, without supporting
   * bold and italic.
   * It also removes blockquote as it is messing up highlights.
   * 
   * For instance, using the unfiltered text would result in
   * 2014 <i>Melbourne</i>.
   * With a space between 2014 and the <i> tag, which affects highlighting for
   * search because of indexOf call in highlightText
   * 
   * @param src
   *          A String containing HTML tags.
   * @return A Spanned object with the required formatting.
   */
  public Spanned fromHtml(String src) {
    if (src == null) {
      return null;
    }
    
    // Only bare <b> and <i> tags are removed; tags with attributes such as <b class=x> stay.
    src = src.replaceAll("(?i)<(b|i)>", "");
    src = src.replaceAll("(?i)</(b|i)>", "");
    src = src.replaceAll("(?i)<blockquote>", "");
    src = src.replaceAll("(?i)</blockquote>", "");

    return Html.fromHtml(src);
  }

  /**
   * Will convert a seed string containing html tags to another string, without
   * the html tags.
   * 
   * @param title
   *          A string that may contain html tags
   */

  public String removeHtmlTags(String title) {
    if (!TextUtils.isEmpty(title)) {
      // Collapse the newlines as html will still render them.
      Spanned desc = StringUtil.INSTANCE.fromHtml(title);
      // After the TextUtils check, fromHtml gets a non-null string here, so desc is not null.
      title = desc != null ? desc.toString() : null;
      // Remove the object replacement character manually.
      title = eliminateObjCharacter(title);
      title = collapseNewlines(title);

    }
    return title;
  }

  /**
   * Remove whitespace and punctuation from the beginning and end of a String.
   * 
   * @param title
   *          The String to be trimmed.
   * 
   * @return The trimmed title.
   */
  public String trimWhiteSpaceAndPunctuation(String title) {
    if (!TextUtils.isEmpty(title)) {
      // \w covers ASCII letters, digits and underscore only, so accented letters at the edges are
      // removed as punctuation.
      title = title.replaceAll("[^\\w]+$", "");
      title = title.replaceAll("^[^\\w]+", "");
    }
    return title;
  }

  /**
   * Takes replacement for a string's "%s" and then tries to get that string
   * from app context. (e.g.
   * <code>StringUtil.getStringWithAppName(R.string.replace_text)</code> will
   * return "&lt;app name&gt; replaced text" for "%s replaced text" in strings.xml
   * 
   * @param id
   * @return string with %s replaced with app name
   */
  public String getStringWithAppName(int id) {
    Context context = Application.getContext();
    // Takes the app name from the com.tune resource class; the string with this id must hold one
    // format argument.
    return context.getString(id, context.getString(com.tune.R.string.app_name));
  }

  /**
   * A trimmed string will have all whitespace and newline characters removed
   * from its beginning and end, including non-breaking, narrow non-breaking
   * and ideographic spaces. (i.e. " 32 000 " will return as "32 000")
   * 
   * @param str
   *          A string to be trimmed. Can be null.
   * @return str without any whitespace or line breaks off of the end of the
   *         string. If str is null, returns an empty string.
   */
  public String trimSpecialWhiteSpace(String str) {
    if (str == null) {
      return "";
    }
    str = str.trim();
    // After trim(), any NBSP (U+00A0), narrow NBSP (U+202F) and ideographic space (U+3000) still
    // at the edges are skipped. Other whitespace between them stays.
    int strStart = getIndexOfFirstNonWhiteSpaceChar(str, str.length());
    // Passing strStart as the lower bound keeps strEnd >= strStart, so a string made only of these
    // spaces gives "".
    int strEnd = getIndexOfLastNonWhiteSpaceChar(str, strStart);
    
    if(strStart > 0 || strEnd < str.length()){
      str = str.substring(strStart, strEnd);
    }
    
    return str;
  }
  
  /**
   * Checks whether the given String is null, empty, or contains only whitespace
   * 
   * @param str
   *          The String to be checked.
   * 
   * @return True if the given String is empty, whitespace only or null, false otherwise.
   */
  public boolean isEmptyOrWhitespace(String str) {
    return str == null || trimSpecialWhiteSpace(str).isEmpty();
  }
  
  /**
   * Extract out the potential url from HTTP link header as shown below:
   *  &lt;http://example.com/wi&gt; rel="first", &lt;http://example.com/1&gt; rel="prev", &lt;http://example.com/3&gt;; rel="next", 
   * 
   * @param headerValue
   * @return
   */
  public String getUrlFromLinkHeader(String headerValue){
   
    if(headerValue != null){
      Matcher m = LINK_URL_PATTERN.matcher(headerValue);
      // matches() needs the value to start with "<"; the first "<...>" is found by reluctant
      // matching, so for several links group 1 ends at the first ">".
      if(m.matches()){
        return m.group(1);
      }
    }
    
    // Unmatched input, or null, is returned unchanged.
    return headerValue;
  }
  
  /**
   * Gets first string from a delimited string list. Expecting a string of form
   * "CONTENT-ID1, CONTENT-ID2, ..." and just pulling out the first item
   * 
   * @param stringList
   * @param delimeter
   * @return First string, trimmed
   */
  public String getFirstStringFromList(String stringList, String delimeter){
    
    if(!TextUtils.isEmpty(stringList)){
      String[] contentIDs = TextUtils.split(stringList, delimeter);
      // TextUtils.split is given the delimiter as a regex, so metacharacters such as "|" must be
      // escaped.
      if(contentIDs.length > 0){
        return contentIDs[0].trim();
      }
    }
    
    return stringList;
    
  }
  
  /**
   * Skips non-breaking space, narrow nbsp, and ideographic space from beginning of string,
   * up to maxIndex <br>
   * Returns 0 if the string is empty
   * 
   * @param str
   * @param maxIndex
   * @return
   */
  private int getIndexOfFirstNonWhiteSpaceChar(String str, int maxIndex) {
    if (str.isEmpty()){
      return 0;
    }
    
    int start = 0;
    while (start < maxIndex && (str.charAt(start) == 0x00a0 || str.charAt(start) == 0x202f || str.charAt(start) == 0x3000)) {
      ++start;
    }
    return start;
  }

  /**
   * Skips non-breaking space, narrow nbsp, and ideographic space from end of string,
   * down to minIndex <br>
   * Returns 0 if the string is empty. 
   * 
   * @param str
   * @param minIndex
   * @return
   */
  private int getIndexOfLastNonWhiteSpaceChar(String str, int minIndex) {
    if (str.isEmpty()) {
      return 0;
    }
    int length = str.length();
    // Stops at minIndex so the end index never passes the start index.
    while (minIndex < length && (str.charAt(length-1) == 0x00a0 || str.charAt(length-1) == 0x202f || str.charAt(length - 1) == 0x3000)) {
      --length;
    }
    return length;
  }
  

  /**
   * Collapses all newlines to a single newline.
   */
  private String collapseNewlines(String description) {
    if (!TextUtils.isEmpty(description)) {
      // Removes whitespace around each newline, including other newlines, so "a \n\n b" becomes
      // "a\nb".
      description = description.replaceAll("[\\s]*(\\n)[\\s]*", "\n");
    }
    return description;
  }

  /**
   * Removes the \ufffc object replacement character.
   */

  private String eliminateObjCharacter(String description) {
    if (!TextUtils.isEmpty(description)) {
      // fromHtml puts U+FFFC in place of <img> and similar objects.
      description = description.replace("\uFFFC", "");
    }
    return description;
  }

  /**
   * 
   * Our class to add a colored background without the extra padding from the top/bottom
   * 
   */
  private static class CustomLineBackgroundSpan implements LineBackgroundSpan {

    int backgroundColor;

    CustomLineBackgroundSpan(int backgroundColor) {
      this.backgroundColor = backgroundColor;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline,
        int bottom, CharSequence text, int start, int end, int lnum) {
      int oldcolor = p.getColor();
      p.setColor(backgroundColor);
      p.setStyle(Paint.Style.FILL);

      // The rect runs from left to the text width, not to left + width, so for an indented line it
      // draws short of the text end.
      float width = p.measureText(text, start, end);
      float linespace = (bottom - baseline);
      // Trims half the gap below the baseline from both top and bottom, to make the fill tighter
      // than the full line height.
      c.drawRect(left, top + linespace / 2, width, bottom - linespace / 2, p);

      p.setColor(oldcolor);
    }

  }
}
