package COM.ibm.storage.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes from the socket stream into characters using the named encoding.
 */
public class SocketInputStreamReader extends Reader {

InputStream in;
String encoding;
private CharsetDecoder decoder;
private ByteBuffer pending = ByteBuffer.allocate(0);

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
	if (in == null) return;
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
	// Reads up to cnt bytes. Bytes that end in the middle of a character are kept and
	// decoded together with the bytes of the next call.
	int count = 0;
	CoderResult r;
	do {
	int have = pending.remaining();
	byte b[] = new byte[have + cnt];
	pending.get(b, 0, have);

	count = in.read(b, have , cnt);
	// -1 from the stream is passed through as end of stream.
	if (count == -1) break;
	if (decoder == null) {
		decoder = Charset.forName(encoding).newDecoder()
			.onMalformedInput(CodingErrorAction.REPLACE)
			.onUnmappableCharacter(CodingErrorAction.REPLACE);
	}
	ByteBuffer bb = ByteBuffer.wrap(b, 0, have + count);
	CharBuffer cb = CharBuffer.wrap(cbuf, off, cnt);
	r = decoder.decode(bb, cb, false);
	pending = bb;
	// Returns the number of characters produced, which can be fewer than the bytes read for
	// multi-byte encodings.
	count = cb.position() - off;
	} while (count == 0 && cnt > 0 && !r.isOverflow());

	return count;
}
}
