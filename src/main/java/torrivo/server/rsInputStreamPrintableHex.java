package torrivo.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Reads the bytes written by rsOutputStreamPrintableHex: each byte as two hexadecimal
 * characters, high nibble first. Other characters, such as a closing newline, are skipped.
 */
public class rsInputStreamPrintableHex
   extends InputStream
{
   public rsInputStreamPrintableHex(Reader source)
   {
      this.source = source;
   }

   public int read() throws IOException
   {
      int iHigh = nextDigit();
      if (iHigh < 0)
         return -1;
      int iLow = nextDigit();
      if (iLow < 0)
         throw new IOException("Odd number of hexadecimal characters");
      return (iHigh << 4) | iLow;
   }

   public void close() throws IOException
   {
      source.close();
   }

   // The value of the next hexadecimal character, or -1 at the end of the input.
   private int nextDigit() throws IOException
   {
      int c;
      while ((c = source.read()) != -1)
      {
         int iDigit = Character.digit((char)c, 16);
         if (iDigit >= 0)
            return iDigit;
      }
      return -1;
   }

   Reader source;
}
