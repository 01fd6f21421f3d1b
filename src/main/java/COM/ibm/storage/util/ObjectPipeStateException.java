/*
 * Checked exception ObjectPipe throws on a write once draining has begun, or on a read once the
 * pipe is drained and empty.
 */
package COM.ibm.storage.util;

public class ObjectPipeStateException extends Exception
{
	public ObjectPipeStateException() { super(); }
	public ObjectPipeStateException(String str) { super(str); }
}
