package com.ibm.xml.parsers;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderAdapter;

/**
 * Stand-in for the SAX parser of an outside XML library (com.ibm.xml.parsers.SAXParser), used
 * as a SAX1 org.xml.sax.Parser (setDocumentHandler, setEntityResolver, setErrorHandler,
 * parse(InputSource)): the JDK's SAX parser (not validating), adapted to SAX1 by the JDK's
 * XMLReaderAdapter.
 */
public class SAXParser extends XMLReaderAdapter {

    public SAXParser() {
        super(newReader());
    }

    private static XMLReader newReader() {
        try {
            return SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IllegalStateException(e);
        }
    }
}
