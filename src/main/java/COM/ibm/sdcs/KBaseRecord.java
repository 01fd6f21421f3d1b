package COM.ibm.sdcs;

/**<P>
 <B><Big>The KBaseRecord class is the abstract base class of key records.</Big></B>
 </P>
 */

 //----------------------------------------------------------------------
 public abstract class KBaseRecord
 //----------------------------------------------------------------------
 {


    /**
     * <P>Instance variable containing a boolean state flag.
     */
      protected boolean flag;

    /**<P>Instance variable containing the left half of the key.
     */
      protected byte[] key_left;



    /**<P>Instance variable containing the right half of the key.
     */
      protected byte[] key_right;


      /**
       * This method retreaves the internal state
       *
       * @see KBaseRecord#setFlag(boolean)
       */
      public boolean isFlag()
      {
         return flag;
      }


      /**
       * This method retreaves the left half of the key
       */
      public byte[] getKey_left()
      {
         return key_left;
      }

      /**
       * This method retreaves the right half of the key
       */
      public byte[] getKey_right()
      {
         return key_right;
      }

     /**
       * This method retrieves the master key version number.
       *
       * @see KMasterRecord#getMkvn()
       * @see KRecord#getMkvn()
       */
  	   public abstract byte[] getMkvn();


      /**
       * This method sets the internal state.
       *
       * @see KBaseRecord#isFlag()
       * @param b Boolean to set
       */
      public void setFlag(boolean b)
      {
         flag = b;
      }
   /**
    * This method sets the instance variable key_left from a byte[] parameter
    * @param b contains the key data.
    *
    */

      public void setKey_left(byte[] b)
      {
         key_left = b;
      }

   /**
    * This method sets the instance variable key_right from a byte[] parameter
    * @param b contains the key data.
    *
    */
      public void setKey_right(byte[] b)
      {
         key_right = b;
      }

    /**
       * This method sets the master key version number.
       *
       * @see KMasterRecord#setMkvn(byte[])
       * @see KRecord#setMkvn(byte[])
       */
  	   public abstract void setMkvn(byte[] b);


     // Overriding of the public method toString of the superclass
     public String toString()
     //----------------------------------------------------------------------
     { 
      	String oString = super.toString();

      	return oString;

     } // end of toString()


} // end of class KBaseRecord
//----------------------------------------------------------------------
