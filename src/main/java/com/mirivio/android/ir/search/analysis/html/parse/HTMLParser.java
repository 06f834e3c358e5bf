/*
 * Loads the whole Reader into a char buffer, then scans it once with a cursor and turns markup
 * into HTMLVisitor callbacks. Those callbacks receive slices of that buffer, not copies. The
 * fields buf, len, pos and visitor hold the state of one parse, so an instance handles one source
 * at a time. parse() calls init() first and end() last, and pending text is flushed before each
 * tag or entity so events arrive in document order. Unterminated comments, sections, instructions
 * and tags run to the end of input instead of failing.
 */
package com.mirivio.android.ir.search.analysis.html.parse;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.Reader;

/**
 * Lenient HTML/XHTML scanner: walks the source once and reports tags, attributes, text, entities,
 * comments and processing instructions to an HTMLVisitor. Text inside script and style is passed
 * through raw, up to the matching end tag.
 */
public class HTMLParser {

	private char[] buf;
	private int len;
	private int pos;
	private HTMLVisitor visitor;

	public void parse(Reader source, HTMLVisitor visitor) throws IOException, SAXException {
		this.visitor = visitor;
		buf = new char[8192];
		len = 0;
		int n;
		// Reads into the free tail of buf. When the buffer fills, its capacity doubles (8192, then
		// 16384, and so on), so the next read always has room.
		while ((n = source.read(buf, len, buf.length - len)) != -1) {
			len += n;
			if (len == buf.length) {
				char[] bigger = new char[buf.length * 2];
				System.arraycopy(buf, 0, bigger, 0, len);
				buf = bigger;
			}
		}
		pos = 0;
		visitor.init();
		int textStart = 0;
		while (pos < len) {
			char c = buf[pos];
			// A '<' counts as markup only when a letter, '/', '!' or '?' follows it, so "a < b" or
			// a final '<' stays text.
			if (c == '<' && isMarkupStart()) {
				text(textStart, pos);
				markup();
				textStart = pos;
			} else if (c == '&' && isEntityRef()) {
				text(textStart, pos);
				entityRef();
				textStart = pos;
			} else {
				pos++;
			}
		}
		text(textStart, len);
		visitor.end();
	}

	private void text(int start, int end) throws SAXException {
		if (end > start) {
			visitor.characters(buf, start, end - start);
		}
	}

	private boolean isMarkupStart() {
		if (pos + 1 >= len) {
			return false;
		}
		char c = buf[pos + 1];
		return Character.isLetter(c) || c == '/' || c == '!' || c == '?';
	}

	/**
	 * Only the buffer side is lowered, so s must be lower case; "<![cdata[" therefore matches
	 * "<![CDATA[" in the source.
	 */
	private boolean startsWith(String s, int at) {
		if (at + s.length() > len) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			if (Character.toLowerCase(buf[at + i]) != s.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private int indexOf(String s, int from) {
		for (int i = from; i + s.length() <= len; i++) {
			if (startsWith(s, i)) {
				return i;
			}
		}
		return -1;
	}

	private boolean isNameChar(char c) {
		return !Character.isWhitespace(c) && c != '>' && c != '/' && c != '=' && c != '<' && c != '?';
	}

	private void skipSpace() {
		while (pos < len && Character.isWhitespace(buf[pos])) {
			pos++;
		}
	}

	private void markup() throws SAXException {
		if (startsWith("<!--", pos)) {
			int end = indexOf("-->", pos + 4);
			int stop = end < 0 ? len : end;
			// An unterminated comment runs to the end of input; "<!---->" yields a zero-length
			// comment.
			visitor.comment(buf, pos + 4, stop - pos - 4);
			pos = end < 0 ? len : end + 3;
		} else if (startsWith("<![cdata[", pos)) {
			int end = indexOf("]]>", pos + 9);
			int stop = end < 0 ? len : end;
			text(pos + 9, stop);
			pos = end < 0 ? len : end + 3;
		} else if (buf[pos + 1] == '!') {
			// Other "<!" declarations, such as a doctype, are skipped up to the next '>' with no
			// callback.
			int end = indexOf(">", pos);
			pos = end < 0 ? len : end + 1;
		} else if (buf[pos + 1] == '?') {
			processingInstruction();
		} else if (buf[pos + 1] == '/') {
			pos += 2;
			int start = pos;
			while (pos < len && isNameChar(buf[pos])) {
				pos++;
			}
			int nameLen = pos - start;
			int end = indexOf(">", pos);
			// Anything between the name and '>' is dropped, so "</p >" ends tag "p".
			pos = end < 0 ? len : end + 1;
			visitor.endTag(buf, start, nameLen);
		} else {
			startTag();
		}
	}

	private void processingInstruction() throws SAXException {
		pos += 2;
		int start = pos;
		while (pos < len && isNameChar(buf[pos])) {
			pos++;
		}
		int targetLen = pos - start;
		skipSpace();
		int end = indexOf("?>", pos);
		int stop = end < 0 ? len : end;
		// Target "xml" in any letter case is treated as the declaration; in "<?xml
		// version='1.0'?>" the body passed on is "version='1.0'".
		if (targetLen == 3 && startsWith("xml", start)) {
			visitor.xmlDeclaration(buf, pos, stop - pos);
		} else {
			visitor.xmlPITarget(buf, start, targetLen);
			visitor.xmlPI(buf, pos, stop - pos);
		}
		pos = end < 0 ? len : end + 2;
	}

	private void startTag() throws SAXException {
		pos++;
		int nameStart = pos;
		while (pos < len && isNameChar(buf[pos])) {
			pos++;
		}
		int nameLen = pos - nameStart;
		visitor.startTagName(buf, nameStart, nameLen);
		while (true) {
			skipSpace();
			if (pos >= len) {
				return;
			}
			char c = buf[pos];
			if (c == '>') {
				pos++;
				visitor.startTagClose(buf, nameStart, nameLen);
				// Only a tag closed with '>' can start raw text; "<script/>" does not.
				rawText(nameStart, nameLen);
				return;
			}
			if (c == '/' && pos + 1 < len && buf[pos + 1] == '>') {
				pos += 2;
				visitor.startTagCloseNoData(buf, nameStart, nameLen);
				return;
			}
			int attrStart = pos;
			while (pos < len && isNameChar(buf[pos])) {
				pos++;
			}
			if (pos == attrStart) {
				// stray character such as a lone '/' or '=': skip it
				pos++;
				continue;
			}
			int attrLen = pos - attrStart;
			skipSpace();
			if (pos < len && buf[pos] == '=') {
				pos++;
				visitor.attributeNameWithValue(buf, attrStart, attrLen);
				skipSpace();
				attributeValue();
			} else {
				visitor.attributeNameNoValue(buf, attrStart, attrLen);
			}
		}
	}

	private void attributeValue() throws SAXException {
		if (pos >= len) {
			return;
		}
		char quote = buf[pos];
		int start;
		int end;
		if (quote == '"' || quote == '\'') {
			start = pos + 1;
			end = start;
			while (end < len && buf[end] != quote) {
				end++;
			}
			pos = Math.min(end + 1, len);
		} else {
			start = pos;
			end = start;
			// An unquoted value ends only at whitespace or '>', so "<a href=x/>" gives the value
			// "x/" and the tag closes through '>', not as an empty tag.
			while (end < len && !Character.isWhitespace(buf[end]) && buf[end] != '>') {
				end++;
			}
			pos = end;
		}
		visitor.attributeValue(buf, start, end - start);
	}

	/**
	 * The bodies of script and style are not markup: they go out as text, up to their end tag.
	 */
	private void rawText(int nameStart, int nameLen) throws SAXException {
		String name = new String(buf, nameStart, nameLen).toLowerCase();
		if (name.equals("script") || name.equals("style")) {
			// The end tag is matched case-insensitively and the cursor stops on it, so the main
			// loop reports it next: "<SCRIPT>if(a<b)</script>" gives the text "if(a<b)".
			int end = indexOf("</" + name, pos);
			int stop = end < 0 ? len : end;
			text(pos, stop);
			pos = stop;
		}
	}

	private boolean isEntityRef() {
		int i = pos + 1;
		if (i < len && buf[i] == '#') {
			i++;
		}
		int start = i;
		while (i < len && Character.isLetterOrDigit(buf[i])) {
			i++;
		}
		// Needs at least one letter or digit and then ';': "&amp;" and "&#38;" qualify, while "&
		// b" and a final "&amp" stay text.
		return i > start && i < len && buf[i] == ';';
	}

	private void entityRef() throws SAXException {
		int start = pos + 1;
		int end = start;
		while (buf[end] != ';') {
			end++;
		}
		// The name passed to entity() leaves out '&' and ';' but keeps a leading '#'. The
		// visitor's resolved value is then sent as a single character.
		visitor.entity(buf, start, end - start);
		char[] ch = { (char) visitor.getEntity() };
		visitor.characters(ch, 0, 1);
		pos = end + 1;
	}
}
