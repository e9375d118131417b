/*
 * Static helpers that parse XML into dom4j documents from a file, a stream or a string, then find,
 * add, remove and edit elements and attributes. Every parse goes through createReader, which turns
 * off external entities and external DTD loading. The file and stream overloads log read errors
 * and return null, so callers must check the result. The string overload instead throws
 * DocumentException to its caller.
 */
package com.dalritra.pasm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Dom4jParser {

	private static final Logger logger = Logger.getLogger(Dom4jParser.class);
	
	// 创建不加载外部实体和外部DTD的解析器
	private static SAXReader createReader() {
		SAXReader saxReader = new SAXReader();
		// If any setFeature call fails, the later features in this block are not set, but the
		// reader is still returned.
		try {
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			logger.error("", e);
		}
		return saxReader;
	}

	public static Document getDocument(File file) {
		SAXReader saxReader = null;
		Document document = null;
		try {
			saxReader = createReader();
			// Any parse error is logged and document stays null.
			document = saxReader.read(file);
		} catch (Exception e) {
			logger.error("", e);
		}

		return document;
	}
	 
	public static Document getDocument(InputStream is) {
		SAXReader saxReader = null;
		Document d = null;
		try {
			saxReader = createReader();

			d = saxReader.read(is);
		} catch (Exception e) {
			logger.error("", e);
		}

		return d;
	}

	public static Document getDocument(File file, String inputenc) {
		SAXReader saxReader = null;
		Document d = null;
		FileInputStream fis = null;
		try {
			saxReader = createReader();
			fis = new FileInputStream(file);
			InputSource is = new InputSource(fis);
			// The given encoding replaces whatever encoding the parser would detect from the
			// bytes; the stream is closed in finally on success or failure.
			is.setEncoding(inputenc);
			d = saxReader.read(is);

		} catch (Exception e) {
			logger.error("", e);
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					logger.error("", e);
				}
			}
		}

		return d;
	}

	public static Element getRootElement(File file) {
		Document d = Dom4jParser.getDocument(file);
		// When parsing fails, d is null and this line throws NullPointerException.
		return d.getRootElement();
	}

	public static Element getRootElement(InputStream is) {
		Document d = Dom4jParser.getDocument(is);
		return d.getRootElement();
	}

	public static Document getDocument(String xmlFileUrl) {
		Document d = null;
		try {
			// getDocument(File) already catches its own errors, so this catch only sees errors
			// such as a null path.
			d= Dom4jParser.getDocument(new File(xmlFileUrl));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	public static Document getDocument(String xml, boolean isXml)
			throws DocumentException {
		// Parses the string content itself rather than a path, and lets DocumentException reach
		// the caller.
		Document d = createReader().read(new StringReader(xml));
		return d;
	}

	public static String transformDOM(Document doc) {
		String xmlStr = "";
		xmlStr = doc.asXML();
		return xmlStr;
	}

	

	public static Element getNode(Document xmlDoc, String Xpath, String nodeName) {
		Element rNode = null;
		List nodeList = xmlDoc.selectNodes(Xpath);
		// There is no break, so the last matching node wins: for texts "a", "b", "a" and nodeName
		// "a", the third node is returned; null if none match.
		for (Element curNode : (List<Element>) nodeList) {
			if (curNode.getText().equals(nodeName)) {
				rNode = curNode;
			}
		}
		return rNode;
	}

	public static Element getNode(Document xmlDoc, String Xpath) {
		Element rNode = null;
		// Returns the first node the XPath selects, or null; a non-element match fails the cast.
		rNode = (Element) xmlDoc.selectSingleNode(Xpath);
		return rNode;
	}

	


	public static void addNode(Element tmpElement, String nodeName,
			String nodeValue) {
		// Appends a new child on every call, so repeated calls create duplicate children.
		tmpElement.addElement(nodeName).setText(nodeValue);
	}

	public static void addAttribute(Element tmpElement, String attrName,
			String attrValue) {
		tmpElement.addAttribute(attrName, attrValue);
	}

	public static void removeNode(Element tmpElement, String nodeName,
			String nodeValue) {
		Iterator iter = tmpElement.elementIterator();
		Element delElement = null;
		// Only direct children are checked, and only the last child matching both name and text is
		// removed.
		while (iter.hasNext()) {
			Element element = (Element) iter.next();
			if (element.getName().equals(nodeName)
					&& element.getText().equals(nodeValue)) {
				delElement = element;
			}
		}
		if (delElement != null) {
			tmpElement.remove(delElement);
		}
	}

	public static void removeAttr(Element tmpElement, String nodeName) {
		tmpElement.remove(tmpElement.attribute(nodeName));
	}

	


	public static void setNodeText(Element tmpElement, String nodeText) {
		tmpElement.setText(nodeText);
	}

	public static void setAttribute(Element tmpElement, String attrName,
			String attrValue) {
		// Only changes an existing attribute; if attrName is absent, attribute returns null and
		// this throws NullPointerException.
		tmpElement.attribute(attrName).setText(attrValue);
	}

	public static void main(String[] args) {

	}

}
