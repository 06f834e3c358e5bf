/*
 * Receives HTML parser callbacks and writes only the text found inside body to a CharStorage sink.
 * It reports tag opens and closes to HTMLNodeProviderImpl together with a running count of
 * characters written, so tree offsets line up with the stored text. Text before body, after body
 * and inside script or style is dropped. Inside ruby, rt and rp text is written as spaces, and rt
 * and rp tags get no tree nodes. entity() stores an entity name and getEntity() later turns it
 * into a single character.
 */
package com.mirivio.android.ir.search.analysis.html;

import com.mirivio.android.ir.search.analysis.html.parse.HTMLEntities;
import com.mirivio.android.ir.search.analysis.html.parse.HTMLVisitor;
import com.mirivio.android.ir.search.stream.CharStorage;

import org.xml.sax.SAXException;

public class HTMLReader implements HTMLVisitor {
	
	private final CharStorage sink;
	private final StringBuilder entityName;
	private final HTMLNodeProviderImpl nodes;
	
	/**
	 * Decides whether characters() writes anything; it is set true when body opens and after each
	 * other tag, and false inside script and style.
	 */
	private boolean inContentTag;
	/**
	 * Number of characters written to the sink so far; every offset recorded in the node tree is
	 * taken from this count.
	 */
	private int position;
	private boolean inBody;
	private boolean inRubyNode;
	private boolean inRubyText;

	public HTMLReader(CharStorage sink, HTMLNodeProviderImpl nodes) {
		this.sink = sink;
		this.entityName = new StringBuilder();
		this.nodes = nodes;
	}
	
	/**
	 * Keeps the ruby flag and the sink's store-only mode in step, so every change to the flag must
	 * go through here.
	 */
	private void setInRubyNode(boolean value) {
	    inRubyNode = value;
	    sink.setStoreOnlyMode(value);
	}

	/**
	 * The order of the checks matters: a ruby close must pop its node, while an rt or rp close
	 * only clears the flag, because no node was opened for it. Any other self-closing tag pops the
	 * node that startTagName just pushed.
	 */
	@Override
	public void startTagCloseNoData(char[] buff, int off, int length) throws SAXException {
		if ( inBody ) {
			if ( cmp("script", buff, off, length) || cmp("style", buff, off, length)) {
				this.inContentTag = true;
			} else {
	            if (inRubyNode && cmp("ruby", buff, off, length)) {
	                setInRubyNode(false);
	                nodes.updatePath(null, 0, 0, position);
	            } else if (inRubyText && (cmp("rt", buff, off, length) || cmp("rp", buff, off, length))) {
                    inRubyText = false;
                } else {
                    nodes.updatePath(null, 0, 0, position);
                }
			}
		}
	}
	
	@Override
	public void characters(char[] buff, int off, int length) throws SAXException {
	    if (this.inContentTag && length > 0) {
			if (inRubyText) {
			    // clean out RT tags
			    for(int i=off; i<off+length; i++) {
			        buff[i] = ' ';
			    }
			}
            sink.write(buff, off, length);
			position += length;
		}
	}
	
	/**
	 * The first argument must already be lowercase, since only the buffer character is lowercased:
	 * cmp("body", "BODY") is true, but cmp("BODY", "body") is false.
	 */
	private boolean cmp(CharSequence lower, char[] buf, int off, int len) {
		if (len != lower.length()) {
            return false;
        }
		for(int i=0; i<len; i++) {
			char ch = lower.charAt(i);
			char c = buf[off+i];
			if (ch == c) {
                continue;
            }
			if (ch == Character.toLowerCase(c)) {
                continue;
            }
			return false;
		}
		return true;
	}
	/**
	 * Same matching rule as the buffer version: text must be lowercase, and pattern characters are
	 * lowercased before comparing.
	 */
	private boolean cmp(CharSequence text, CharSequence pattern) {
		int len = pattern.length();
		if (len != text.length()) {
            return false;
        }
		for(int i=0; i<len; i++) {
			char ch = text.charAt(i);
			char c = pattern.charAt(i);
			if (ch == c) {
                continue;
            }
			if (ch == Character.toLowerCase(c)) {
                continue;
            }
			return false;
		}
		return true;
	}
	
	/**
	 * Case-insensitive prefix test with the lowercase prefix first; for example, "#x" matches
	 * "#X41".
	 */
	private boolean start(CharSequence prefix, CharSequence pattern) {
		int len = prefix.length();
		if (len > pattern.length()) {
            return false;
        }
		for(int i=0; i<len; i++) {
			char ch = prefix.charAt(i);
			char c = pattern.charAt(i);
			if (ch == c) {
                continue;
            }
			if (ch == Character.toLowerCase(c)) {
                continue;
            }
			return false;
		}
		return true;
	}
	
	@Override
	public void startTagClose(char[] buff, int offset, int length) throws SAXException {
		
	}
	/**
	 * Before body, every tag is ignored, including tags in the head. rt and rp inside ruby only
	 * set a flag and add no node, which matches how their closes skip updatePath.
	 */
	@Override
	public void startTagName(char[] buff, int offset, int length) throws SAXException {
		if ( !inBody ) {
			if ( cmp("body", buff, offset, length) ) {
				inBody = true;
				inContentTag = true;
                inRubyText = false;
                setInRubyNode(false);
			}
		} else {
			if (cmp("script", buff, offset, length) || cmp("style", buff, offset, length)) {
				inContentTag = false;
			} else if (cmp("ruby", buff, offset, length)) {
			    setInRubyNode(true);
                nodes.updatePath(buff, offset, length, position);
                inContentTag = true;
            } else if (inRubyNode && (cmp("rt", buff, offset, length) || cmp("rp", buff, offset, length))) {
                inRubyText = true;
            } else {
				nodes.updatePath(buff, offset, length, position);
				inContentTag = true;
			}
		}
	}
	@Override
	public void attributeNameNoValue(char[] buff, int offset, int length) throws SAXException {
		
	}
	@Override
	public void attributeNameWithValue(char[] buff, int offset, int length) throws SAXException {
		
	}
	@Override
    public void attributeValue(char[] buff, int offset, int length) throws SAXException {
		
	}
	@Override
	public void comment(char[] buff, int offset, int length) throws SAXException {
        
	}

	@Override
	public void entity(char[] buff, int offset, int length) throws SAXException {
		// The entity name is kept in entityName until getEntity reads it; a second entity call before
		// that overwrites it.
		entityName.setLength(0);
		entityName.append(buff, offset, length);
	}

	/**
	 * Named entities are checked first, then "#x" before "#", because "#x41" would otherwise reach
	 * the decimal branch, fail on "x41" and give '?'. "#x41" and "#65" both give 'A'. The char
	 * cast keeps only the low 16 bits of the parsed number, and nbsp becomes a plain space.
	 */
	@Override
	public int getEntity() {
		char entity;
        if ( cmp("nbsp", entityName) ) {
            entity = ' ';
        } else if ( cmp("amp", entityName) ) {
            entity = '&';
        } else if ( cmp("lt", entityName) ) {
            entity = '<';
		} else if ( cmp("gt", entityName) ) {
            entity = '>';
		} else if ( cmp("apos", entityName) ) {
            entity = '\'';
		} else if ( cmp("quot", entityName) ) {
            entity = '"';
		} else if ( start("#x", entityName) ) {
			try {
				entity = (char)Integer.parseInt(entityName.substring(2), 16);
			} catch (Exception ign) {
                entity = '?';
            }
		} else if ( start("#", entityName) ) {
			try {
				String code = entityName.substring(1);
				entity = (char)Integer.parseInt(code);
			} catch (Exception ign) {
                entity = '?';
            }
		} else { 
			entity = HTMLEntities.toChar(entityName);
        }
        return entity;
	}

	/**
	 * Closing body turns off all further output. Closing script or style turns output back on. Any
	 * other close pops one tree node without checking its name, so the tree depends on the parser
	 * reporting balanced tags.
	 */
	@Override
	public void endTag(char[] buff, int offset, int length) throws SAXException {
		if ( this.inBody ) {
			if ( cmp("body", buff, offset, length) ) {
				this.inBody = false;
				this.inContentTag = false;
                setInRubyNode(false);
                inRubyText = false;
            } else if (inRubyNode && cmp("ruby", buff, offset, length)) {
                setInRubyNode(false);
                nodes.updatePath(null, 0, 0, position);
            } else if (inRubyText && (cmp("rp", buff, offset, length) || cmp("rt", buff, offset, length))) {
                inRubyText = false;
            } else if ( cmp("script", buff, offset, length) || cmp("style", buff, offset, length)) {
				this.inContentTag = true;
			} else {
				nodes.updatePath(null, 0, 0, position);
			}
		}
	}

	@Override
	public void xmlDeclaration(char[] buff, int offset, int length) throws SAXException {
		
	}

	@Override
	public void xmlPI(char[] buff, int offset, int length) throws SAXException {
		
	}

	@Override
	public void xmlPITarget(char[] buff, int offset, int length) throws SAXException {
		
	}

	@Override
	public void init() {
	}

	/**
	 * Closes the sink when the parse ends; nothing can be written after this.
	 */
	@Override
    public void end() {
		sink.close();
	}

}
