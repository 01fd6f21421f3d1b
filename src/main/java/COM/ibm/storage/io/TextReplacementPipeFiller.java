package COM.ibm.storage.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PipedOutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * Fills a pipe, on its own thread, with the text of an input stream in which each
 * field <#name#> is replaced by the value of property name. A field without a
 * property is kept as it stands. The text is read and written in the given
 * encoding; both streams are closed at the end.
 */
public class TextReplacementPipeFiller extends Thread {
	InputStream in;
	PipedOutputStream out;
	Properties props;
	String encoding;

public TextReplacementPipeFiller(InputStream in, PipedOutputStream out, Properties props, String encoding) {
	super("TextReplacementPipeFiller");
	this.in = in;
	this.out = out;
	this.props = props;
	this.encoding = encoding;
	setDaemon(true);
	start();
}
public void run() {
	try {
		Reader reader = new InputStreamReader(in, encoding);
		StringBuffer text = new StringBuffer();
		char[] buf = new char[4096];
		int n;
		while ((n = reader.read(buf)) != -1)
			text.append(buf, 0, n);
		String begin = TextReplacementInputStream.beginDelim;
		String end = TextReplacementInputStream.endDelim;
		Writer writer = new OutputStreamWriter(out, encoding);
		int from = 0, b, e;
		while ((b = text.indexOf(begin, from)) >= 0 && (e = text.indexOf(end, b + begin.length())) >= 0) {
			String value = props.getProperty(text.substring(b + begin.length(), e));
			if (value == null) {
				// keep the delimiter and look for the next field after it
				writer.write(text.substring(from, b + begin.length()));
				from = b + begin.length();
			} else {
				writer.write(text.substring(from, b));
				writer.write(value);
				from = e + end.length();
			}
		}
		writer.write(text.substring(from));
		writer.flush();
	} catch (IOException e) {
		e.printStackTrace(System.err);
	} finally {
		try { in.close(); } catch (IOException e) {}
		try { out.close(); } catch (IOException e) {}
	}
}
}
