/*
 * Reports SAX parse warnings, errors and fatal errors by printing them to standard output and
 * writing a message whose key depends on the severity. All three callbacks go through one logging
 * method, and none of them rethrows the exception.
 */
package COM.ibm.storage.storwatch.vts;

import COM.ibm.storage.storwatch.core.MessageWriter;

import java.net.InetAddress;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class TSaxErrorHandler implements ErrorHandler {
	MessageWriter mw;
	InetAddress inetAddress;
	String hostAddress;
	String fileName;

	public TSaxErrorHandler(InetAddress inetAddr, MessageWriter aMw) {
		mw = aMw;
		inetAddress = inetAddr;
		// When a host name is returned, it is added in parentheses after the numeric address, so
		// messages show both.
		hostAddress = inetAddress.getHostAddress();
		String hostName = inetAddress.getHostName();
		if (hostName != null)
			hostAddress = new StringBuffer(String.valueOf(hostAddress)).append("(").append(hostName).append(")").toString();
	}

	/**
	 * Call this before each parse, or messages carry a null name or the previous file's name.
	 */
	public void setFileName(String inFileName) {
		fileName = inFileName;
	}

	public void warning(SAXParseException exception) throws SAXException {
		logParseException(exception, "DataCollection.ParseWarning");
	}

	public void error(SAXParseException exception) throws SAXException {
		logParseException(exception, "DataCollection.ParseError");
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		logParseException(exception, "DataCollection.ParseFatal");
	}

	private void logParseException(SAXParseException exception, String messageKey) {
		String exceptionMessage = new StringBuffer("line: ").append(exception.getLineNumber()).append(" column: ").append(
				exception.getColumnNumber()).append(" publicId: ").append(
				exception.getPublicId()).append(" systemId: ").append(
				exception.getSystemId()).append(" message: ").append(
				exception.toString()).toString();
		System.out.println(new StringBuffer("  Exception occurred during parsing of type: ").append(messageKey).toString());
		System.out.println(exceptionMessage);
		mw.writeMsg(messageKey, new Object[] { fileName, hostAddress, exceptionMessage });
	}

}
