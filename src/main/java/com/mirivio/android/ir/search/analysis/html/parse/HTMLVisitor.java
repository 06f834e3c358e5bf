package com.mirivio.android.ir.search.analysis.html.parse;

import org.xml.sax.SAXException;

/**
 * Receives callbacks from the HTML parser as HTML elements are encountered.
 */
public interface HTMLVisitor {
	
	/**
	 * Called before any other event fires.
	 */
	void init();
	
	/**
	 * Called when a comment body has been parsed.
	 * 
	 * @param ar Array containing the comment characters.
	 * @param offset Where the comment starts
	 * @param len The length of the comment
	 */
	void comment(char[] ar, int offset, int len) throws SAXException;
	
	/**
	 * Start tag has been encountered.
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void startTagName(char[] ar, int offset, int len) throws SAXException;
	
	/**
	 * Returns the kind of entity currently being parsed.
	 */
	int getEntity();
	
	/**
	 * An XML processing instruction has been encountered. 
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void xmlPI(char[] ar, int offset, int len) throws SAXException;

	/**
	 * The target of an XML processing instruction has been encountered. 
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void xmlPITarget(char[] ar, int offset, int len) throws SAXException;

	/**
	 * An XML declaration has been encountered. 
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void xmlDeclaration(char[] ar, int offset, int len) throws SAXException;

	/**
	 * An entity has been encountered.
	 * 
	 * @param ar Array containing the entity characters.
	 * @param offset Where the entity starts
	 * @param len The length of the entity
	 */
	void entity(char[] ar, int offset, int len) throws SAXException;
	
	/**
	 * Closes the tag. 
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void startTagClose(char[] ar, int offset, int len) throws SAXException;

	/**
	 * Closes the tag. 
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void startTagCloseNoData(char[] ar, int offset, int len) throws SAXException;

	/**
	 * End tag has been encountered.
	 * 
	 * @param ar Array containing the tag characters.
	 * @param offset Where the tag starts
	 * @param len The length of the tag
	 */
	void endTag(char[] ar, int offset, int len) throws SAXException;

	/**
	 * Text has been detected.
	 * 
	 * @param ar Array containing the text characters.
	 * @param offset Where the text starts
	 * @param len The length of the text
	 */
	void characters(char[] ar, int offset, int len) throws SAXException;

	/**
	 * An attribute name has been detected.
	 * 
	 * @param ar Array containing the attributre name characters.
	 * @param offset Where the text starts
	 * @param len The length of the attribute name
	 */
	void attributeNameNoValue(char[] ar, int offset, int len)	throws SAXException;

	/**
	 * An attribute name has been detected.
	 * 
	 * @param ar Array containing the attributre name characters.
	 * @param offset Where the text starts
	 * @param len The length of the attribute name
	 */
	void attributeNameWithValue(char[] ar, int offset, int len)	throws SAXException;

	/**
	 * An attribute value has been detected.
	 * 
	 * @param ar Array containing the attribute value characters.
	 * @param offset Where the text starts
	 * @param len The length of the attribute value
	 */
	void attributeValue(char[] ar, int offset, int len)	throws SAXException;

	/**
	 * the end of the document.
	 */
	void end();

}
