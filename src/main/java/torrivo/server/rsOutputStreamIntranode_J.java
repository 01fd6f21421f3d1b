/*
 * An output stream whose block write and close are native methods, with the native library loaded
 * once when the class is initialized. The four-argument constructor stores a transaction ID,
 * session ID, communication object and native pointer, then passes the same values to
 * createNative. Single-byte writes are wrapped in an array and sent through the native block
 * write, and write(byte[]) covers the whole array.
 */
package torrivo.server;

import java.io.IOException;
import java.io.OutputStream;

public class rsOutputStreamIntranode_J
   extends OutputStream
{
   static
   {
      // Loaded in the static initializer so that the library is in place before any native method
      // of this class can be called.
      System.loadLibrary("iit");
   }

   public rsOutputStreamIntranode_J()
   throws Exception
   {
      // This constructor never calls createNative, so it only zeroes the fields.
      pNatobj = 0;
      pIntranodeNat = 0;
      intranodeComm = null;
      iSessionID = 0;
      iTransID = 0;
   }

   public rsOutputStreamIntranode_J(int iTransID,
                                    int iSessionID,
                                    rsIntranodeComm_J intranodeComm,
                                    long pIntranodeNat)
   throws Exception
   {
      pNatobj = 0;
      this.pIntranodeNat = pIntranodeNat;
      this.intranodeComm = intranodeComm;
      this.iSessionID = iSessionID;
      this.iTransID = iTransID;
      // Called after the fields are assigned, so they already hold the values passed to the native
      // side.
      createNative(iTransID, iSessionID, intranodeComm, pIntranodeNat);
   }

   public void finalize()
   {}

   public native void close() throws IOException;
   public void write(int i) throws IOException
   {
      // Only the first element is filled and sent, because the call passes a length of 1.
      byte[] acData = new byte[8];
      acData[0] = (byte)i;
      write(acData, 0, 1);
      acData = null;
   }
   public void write(byte[] b) throws IOException
   { write(b, 0, b.length); }
   public native void write(byte[] b, int off, int len) throws IOException;
   private native int createNative(
      int iTransID, int iSessionID,
      rsIntranodeComm_J intranodeComm, long pIntranodeNat
   )
   throws Exception;
   public native int destroyNative() throws Exception;

   private void outSleep(int iSleepMsec)
   {
      try
      {
         Thread.sleep(iSleepMsec);
      }
      catch (Exception ex)
      {}
   }

   long pNatobj;
   long pIntranodeNat;
   rsIntranodeComm_J intranodeComm;
   int iSessionID;
   int iTransID;
}
