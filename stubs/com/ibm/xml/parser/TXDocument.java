package com.ibm.xml.parser;

import org.w3c.dom.Document;

/**
 * Stand-in for the DOM document class of an outside XML library (com.ibm.xml.parser.TXDocument).
 * The callers only hand it on as an org.w3c.dom.Document; Parser.readStream gives one that hands
 * every call on to the document the JDK's DOM parser built.
 */
public interface TXDocument extends Document {
}
