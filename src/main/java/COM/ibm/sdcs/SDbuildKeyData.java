/*
 * Holds the fields of one key build request: a key string, machine ID, counter, key type, version
 * and customer number. The getters and setters store and return values unchanged, with no
 * validation or copying.
 */
package COM.ibm.sdcs;

public class SDbuildKeyData
{

    private String aBCDEFGH;

	private String machID;

	private String counter;

	private char keyType;

    private int version;

   private String custNum;

   /**
    * The accessor is named getAbcdefgh, while the field is aBCDEFGH; bean-style tools see the
    * property as abcdefgh.
    */
   public String getAbcdefgh()
   {
      return aBCDEFGH;
   }

   public String getCounter()
   {
      return counter;
   }

   public String getCustNum()
   {
      return custNum;
   }

   public char getKeyType()
   {
      return keyType;
   }

   public String getMachID()
   {
      return machID;
   }

   public int getVersion()
   {
      return version;
   }

   public void setAbcdefgh(String k)
   {
      aBCDEFGH = k;
   }

   public void setCounter(String c)
   {
      counter = c;
   }

   public void setCustNum(String c)
   {
      custNum = c;
   }

   public void setKeyType(char c)
   {
      keyType = c;
   }

   public void setMachID(String c)
   {
      machID = c;
   }

   public void setVersion(int i)
   {
      version = i;
   }

} // end of class SDbuildKeyData
//----------------------------------------------------------------------
