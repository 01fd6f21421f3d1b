/*
 * Writes each byte as two uppercase hexadecimal characters to a Writer, collecting them in a char
 * buffer of up to 10000 characters before passing them on. Both write forms append to the buffer
 * and send it to the target when it reaches that size. flush sends any remainder and then flushes
 * the target, and close does both and closes the target. The no-argument constructor leaves the
 * target and buffer null, so only the Writer constructor gives a usable stream.
 */
package torrivo.server;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public class rsOutputStreamPrintableHex
   extends OutputStream
{
   public rsOutputStreamPrintableHex()
   {
      target = null;
      acHexBuf = null;
      iHexBufSize = 0;
      iNextOutChar = 0;
      bOpen = false;
   }

   public rsOutputStreamPrintableHex(Writer target)
   {
      this.target = target;
      iHexBufSize = 10000;
      // iNextOutChar only grows by two, so it reaches at most iHexBufSize before the buffer is
      // written out.
      acHexBuf = new char [iHexBufSize + 1];
      iNextOutChar = 0;
      bOpen = true;
   }

   public void finalize()
   {
      try
      { target.close(); }
      catch (IOException ex)
      {}
   }

   public void close()
   throws IOException
   {
      // bOpen makes a second close do nothing.
      if (bOpen && target != null)
      {
         flush();
         target.close();
         bOpen = false;
      }
   }

   public void flush()
   throws IOException
   {
      if (iNextOutChar > 0)
      {
         target.write(acHexBuf, 0, iNextOutChar);
         iNextOutChar = 0;
      }
      target.flush();
   }

   public void write(int b) throws IOException
   {
      // Masking with 0xff keeps only the low byte, so 0x3C splits into 3 and C and is written as
      // "3C".
      int iTwoFiftySix = b & 0x0ff;
      int iOneSixteenth = iTwoFiftySix & 0x0f;
      int iOneSixteenthNewStart = iTwoFiftySix & 0xf0;

      iOneSixteenthNewStart >>>= 4;

      acHexBuf[iNextOutChar] = hexChar[iOneSixteenthNewStart];
      iNextOutChar++;
      acHexBuf[iNextOutChar] = hexChar[iOneSixteenth];
      iNextOutChar++;

      if (iNextOutChar >= iHexBufSize)
      {
         target.write(acHexBuf, 0, iNextOutChar);
         iNextOutChar = 0;
      }
   }

   public void write(byte[] b) throws IOException
   { write(b, 0, b.length); }

   public void write(byte b[], int off, int len) throws IOException
   {
      int iCurrByte = off;
      int iTerm = iCurrByte + len;

      // The inner loop fills the buffer until the input ends or the buffer is full. The outer loop
      // writes a full buffer out and carries on with the rest. A partly filled buffer waits for
      // flush or close.
      while (iCurrByte < iTerm)
      {
         while (iCurrByte < iTerm && iNextOutChar < iHexBufSize)
         {
            int iOneSixteenth = ((int)b[iCurrByte]) & 0x0f;
            // The byte is signed, so the 0xf0 mask removes the sign bits. For -1 (0xFF) the shift
            // gives 15, and the output is "FF".
            int iOneSixteenthNewStart = ((int)b[iCurrByte]) & 0xf0;

            iOneSixteenthNewStart >>>= 4;

            acHexBuf[iNextOutChar] = hexChar[iOneSixteenthNewStart];
            iNextOutChar++;
            acHexBuf[iNextOutChar] = hexChar[iOneSixteenth];
            iNextOutChar++;

            iCurrByte++;
         }

         if (iNextOutChar >= iHexBufSize)
         {
            target.write(acHexBuf, 0, iNextOutChar);
            iNextOutChar = 0;
         }
      }
   }

   Writer target;
   char[] acHexBuf;
   int iHexBufSize;
   int iNextOutChar;
   boolean bOpen;

   private static final char[] hexChar = {
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
   };
}
