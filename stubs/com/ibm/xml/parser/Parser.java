package com.ibm.xml.parser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Stand-in for the DOM parser of an outside XML library (com.ibm.xml.parser.Parser): reads a
 * document through the JDK's DOM parser (javax.xml.parsers) and counts the errors it reports.
 * The name given to the constructor is the document's file path: relative references in the
 * document, such as the DTD "bml.dtd" that the bean-markup files declare, are read beside it.
 */
public class Parser {
    private final String name;
    private int errors;

    public Parser(String name) {
        this.name = name;
    }

    /**
     * Parses the stream (not validating). Errors are counted and printed to System.err; after a
     * fatal one, or when the stream or the DTD can't be read, this returns null.
     */
    public TXDocument readStream(InputStream stream) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new ErrorHandler() {
                public void warning(SAXParseException e) { report(e); }
                public void error(SAXParseException e) { errors++; report(e); }
                public void fatalError(SAXParseException e) throws SAXException { throw e; }
            });
            InputSource source = new InputSource(stream);
            source.setSystemId(new File(name).toURI().toString());
            Document doc = builder.parse(source);
            return (TXDocument) Proxy.newProxyInstance(TXDocument.class.getClassLoader(),
                new Class<?>[] { TXDocument.class }, (proxy, method, args) -> {
                    try {
                        return method.invoke(doc, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        } catch (SAXException | IOException | ParserConfigurationException e) {
            errors++;
            report(e);
            return null;
        }
    }

    public int getNumberOfErrors() {
        return errors;
    }

    private void report(Exception e) {
        String where = e instanceof SAXParseException ? " line " + ((SAXParseException) e).getLineNumber() : "";
        System.err.println(name + where + ": " + e.getMessage());
    }
}
