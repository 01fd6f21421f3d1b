package COM.ibm.storage.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Properties;

/**
 * Input stream whose content is passed through a TextReplacementPipeFiller
 * using the given replacement properties.
 */
public class TextReplacementInputStream extends FilterInputStream {
	Properties props;
	public static String beginDelim = "<#";
	public static String endDelim = "#>";
	PipedInputStream getFilteredStream;
	PipedOutputStream putFilteredStream;
/**
 * @param props Properties object with field replacement values
 * @param keepUnmapped passed on to the pipe filler
 */
public TextReplacementInputStream(InputStream alterMe, Properties props, String keepUnmapped) throws IOException {
	super(alterMe);
	this.props = props;
	// create the input/output pipe
	getFilteredStream = new PipedInputStream();
	putFilteredStream = new PipedOutputStream();
	// The pipe is connected before the filler gets its output end. The filler reads from in, which
	// still holds alterMe here. Only afterwards is in switched to the pipe's read end, so reads on
	// this stream return the filtered text.
	getFilteredStream.connect(putFilteredStream);
	// write the alterMe stream to the filtered stream
	new TextReplacementPipeFiller(in, putFilteredStream, this.props, keepUnmapped);
	in = getFilteredStream;
}
/**
 * Reads the remaining stream content into a String.
 * @return java.lang.String
 */
public String readAsString() throws IOException {
	String retVal = "";
	byte[] buf = new byte[8192];
	int byteCount = 0;
	ByteArrayOutputStream collected = new ByteArrayOutputStream();
	do {
		// Loops until read returns -1; the collected bytes are decoded once with the platform
		// default charset.
		byteCount = read(buf);
		if (byteCount == -1) break;
		collected.write(buf, 0, byteCount);
	} while (true);
	retVal = collected.toString();
	return retVal;
}
}
