/*
 * Parses an XML resource with dom4j on first request and keeps the resulting Document for later
 * calls. Callers set the location and then call getDocument; setDocument can supply or replace the
 * document directly.
 */
package com.dalritra.accredit.util;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.Resource;
import org.xml.sax.SAXException;

/**
 * 
 * Xml文件加载器
 * 
 */
public class XmlLoader {

    public final static String XML_FILE_EXTENSION = ".xml";

    protected final Log logger = LogFactory.getLog(getClass());

    private Resource location;

    private Document document;
    
    public Resource getLocation() {
        return location;
    }

    public void setLocation(Resource location) {
        this.location = location;
    }

    
    /**
     * If no location is set, or reading or parsing fails, the document stays null and each later
     * call tries to load it again.
     */
    public Document getDocument() {
        if (document == null) {
            loadXml();
        }
        return document;
    }

    
    public void setDocument(Document document) {
        this.document = document;
    }

    private void loadXml() {
        if (location == null) {
            return;
        }

        // Besides external entities, external DTD loading is switched off as well. A parser that
        // lacks a feature only logs a warning, and reading continues.
        SAXReader saxReader = new SAXReader();
        // 禁止解析外部实体
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            logger.warn("XML parser feature not supported", e);
        }
        try {
            document = saxReader.read(location.getInputStream());
        } catch (IOException e) {
            logger.error("Failed to read XML resource: " + location, e);
        } catch (DocumentException e) {
            logger.error("Failed to parse XML resource: " + location, e);
        }
    }

}
