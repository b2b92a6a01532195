/*
 * Pull-style XML reader contract: next() advances and returns an event code, getEventType()
 * repeats it, and the getters describe the current element, its attributes, text, position and
 * encoding.
 */
package com.github.ralmelia.spider.merge.xml;

public interface XmlParser {
	public int next();

	public String getText();

	public int getLineNumber();

	public void reset();

	public String getPrefix();

	public String getName();

	public String getNamespace();

	public int getAttributeCount();

	public String getPositionDescription();

	public int getEventType();

	public String getAttributePrefix();

	public String getAttributeName();

	public String getAttributeNamespace();

	public String getEncoding();

	public String getDTD();

}
