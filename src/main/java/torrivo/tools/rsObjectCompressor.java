package torrivo.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

// -----------------------------------------------------------------
// This class will compress and store the object specified the setObject
// method. It uses GZIPInputStream and GZIPOutputStream for compression.
// Those streams use DEFLATE algorithm for compression.  

public class rsObjectCompressor implements Serializable
{
   /**
    * Holds an object as GZIP-compressed Java serialization bytes. The stored object must be
    * Serializable, and only the byte array is serialized with this holder.
    */
   private byte[] baObject = null;
   /**
    * A fixed UID keeps stored instances readable after recompiling, as long as the fields stay
    * compatible.
    */
   static final long serialVersionUID = -8575772871089698233L;

   // ---------------------------------------------------------------
   // This method will retreive the object from the byte array.
   public Object getObject() throws Exception
   {
      ByteArrayInputStream byteIn = null;
      ObjectInputStream objIn = null;
      GZIPInputStream gzip = null;
      Object objref = null;

       // Returns null when nothing has been stored.
       if ( baObject != null )
       {
          byteIn = new ByteArrayInputStream(baObject);
          gzip = new GZIPInputStream(byteIn); 
          objIn = new ObjectInputStream(gzip);
          objIn.setObjectInputFilter(torrivo.server.rsRequest.STREAM_FILTER);
          objref = objIn.readObject();
          objIn.close();
       }        
       return objref;
   }

   // ---------------------------------------------------------------
   // This method will set the object into the byte array.
   public void setObject(Object obj) throws Exception
   {
       ByteArrayOutputStream byteOs = null;
       ObjectOutputStream objOs = null; 
       GZIPOutputStream os = null; 

       // A null argument leaves any earlier stored bytes unchanged.
       if ( obj != null )
       {
          byteOs = new ByteArrayOutputStream();
          os = new GZIPOutputStream(byteOs);
          objOs = new ObjectOutputStream(os);
          objOs.writeObject(obj);
          objOs.flush();
          os.flush();
          byteOs.flush();
          objOs.close();
          // Closing writes the GZIP trailer, so the bytes must be taken after close or they cannot
          // be read back.
          os.close();
          baObject = byteOs.toByteArray();
       }
   }
}
