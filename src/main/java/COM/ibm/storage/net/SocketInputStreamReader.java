package COM.ibm.storage.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.Socket;

/**
 * Decodes bytes from the socket stream into characters using the named encoding.
 */
public class SocketInputStreamReader extends Reader {

InputStream in;
String encoding;

/**
 * Create a new SocketInputStreamReader
 * @param s socket that is used to create the Reader.
 * @throws IOexception
 */
public SocketInputStreamReader(Socket s, Object lo, String encod) throws IOException {
	// lo is the object that Reader synchronizes on.
	super(lo);
	in = s.getInputStream();
	encoding = encod;
}

/**
 * Create a new SocketInputStreamReader
 * @param s socket that is used to create the Reader.
 * @throws IOexception
 */
public SocketInputStreamReader(Socket s, Object lo) throws IOException {
	// Uses the platform's default encoding.
	this(s, lo, System.getProperty("file.encoding"));
}

/**
 * Create a new SocketInputStreamReader
 * @param s socket that is used to create the Reader.
 * @throws IOexception
 */
public SocketInputStreamReader(Socket s, String encod) throws IOException {
	in = s.getInputStream();
	encoding = encod;
}

/**
 * Create a new SocketInputStreamReader
 * @param s socket that is used to create the Reader.
 * @throws IOexception
 */
public SocketInputStreamReader(Socket s) throws IOException {
	this(s, System.getProperty("file.encoding"));
}

/**
 * Closes the stream.
 * @throws IOException
 */
public void close() throws IOException {
	// After close, in is null, and getInputStream returns null.
	in.close();
	in = null;
}

/**
 * Returns the SocketInputStream used to create this Reader
 * @returns the InputStream used to create this Reader.
 */
public InputStream getInputStream() {
	return in;
}

/**
 * Reads characters from a socket stream into an array of
 * characters. Reads up to cnt bytes from the stream.
 * @param cbuf Character array into which data is read
 * @param off offset in cbuf at which to start storing characters
 * @param cnt the number of bytes to attempt to read.
 * @return the number of characters read, or -1 at end of stream.
 */
public int read(char cbuf[], int off, int cnt) throws IOException {
	// Reads up to cnt bytes. Each call decodes only the bytes it read, and no decoder state
	// carries over between calls.
	byte b[] = new byte[cnt];
	int count = 0;

	count = in.read(b, 0 , cnt);
	// -1 from the stream is passed through as end of stream.
	if (count != -1) {
		String str = new String(b, 0, count, encoding);	

		str.getChars(0, str.length(), cbuf, off);
		// Returns the number of characters produced, which can be fewer than the bytes read for
		// multi-byte encodings.
		count = str.length();
	}	

	return count;
}
}
