// Stand-in for the XMLServletConfig of the old web server (com.ibm.servlet.config): the init
// parameters of a servlet configuration file, read with the JDK's XML parser. The file is
//   <servlet> <init-parameter> <name>N</name> <value>V</value> </init-parameter> ... </servlet>
package com.ibm.servlet.config;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLServletConfig {

    private final Properties initParameters = new Properties();

    public XMLServletConfig(Reader in) throws IOException {
        try {
            NodeList params = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(in)).getElementsByTagName("init-parameter");
            for (int i = 0; i < params.getLength(); i++) {
                Element param = (Element) params.item(i);
                initParameters.setProperty(text(param, "name"), text(param, "value"));
            }
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Bad servlet configuration: " + e.getMessage(), e);
        }
    }

    public String getInitParameter(String name) {
        return initParameters.getProperty(name);
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
    }
}
