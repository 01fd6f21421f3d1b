package COM.ibm.sdcs;

/**The KGK class holds a key generating key and its key tables.
 */
public class KGK extends K
 //----------------------------------------------------------------------
 {

		/**
		 * This flag decides whether rikgkd hands out the key tables.
		 */
		private boolean		flag;

	/**<P>Instance variable containing the key record
     * (encrypted as a byte array).
     */
		private byte[]		encrypted_key_record;



		/**<P>The decrypted key record.
		 */
		private byte[]	decrypted_key_record;


		/**<P>instance variable containing the left key table
		 */
		private int[]	ktab_left;

		/**<P>instance variable containing the right key table
		 */
		private int[]	ktab_right;

		/**
		 * Only the environment constructor allocates the tables and this 8 byte array. The default
		 * constructor leaves them null.
		 */
		private byte[]	authenticator;




		 /**
		  * default constructor
		  */
		 public KGK()
		 {
		  super();
		 }

		 /**
		  * Constructor for the KGK class that specifies an environment.<p>
		  * @param environment Contains the environmental variables
		  */
		 public KGK(CEnv environment)
		 {
		  super(environment);
		   ktab_left = new int[64];
		  ktab_right = new int[64];
		  authenticator = new byte[8];
		 }

		/**
		 * This method retreaves the authenticator.
		 */
		public byte[] getAuthenticator()
		{
			return authenticator;
		}

		/**
		  * This method retreaves the decrypted key record
		  */
		public byte[] getDecrypted_key_record()
		{
			return decrypted_key_record;
		}

		/**
		  * This method retreaves the encrypted key record
		  */
		public byte[] getEncrypted_key_record()
		{
			return encrypted_key_record;
		}

		/**<P>
		  * This method retreaves the left key table.
		  * @return int [] containing the Key Table
		  */
		public int [] getKtab_left()
		{
			return ktab_left;
		}

		/**
		 *
		 * This method retrieves the right key table
		 * @return int [] contaning the key table
		 */
		public int [] getKtab_right()
		{
			return ktab_right;
		}

		/**
			* This method retreaves the internal state
			*
			* @see KGK#setFlag(boolean)
			*/
		public boolean isFlag()
		{
				return flag;
		}



		/**
		 * Returns the key tables if the flag is set.
		 *
		 * @param ktabl_Ptr receives the left key table
		 * @param ktabr_Ptr receives the right key table
		 *
		 * @return 0, or 143 if the flag is not set
		 */
		int	rikgkd(
			int[][]	ktabl_Ptr,
			int[][]	ktabr_Ptr )
		{
			// The tables come back in element 0 of each array, so both arguments need at least one
			// slot. They are the stored arrays, not copies.
			int		sdres;

			if ( flag )
			{
				ktabl_Ptr[0] = ktab_left;		// return ktabl
				ktabr_Ptr[0] = ktab_right;	// return ktabr
				sdres = 0;
			}
			else
			{
				// 143 equals
				// CEnv.NO_INTERNAL_KEY_GENERATING_KEY_AN_ICS_FUNCTION_HAS_NOT_BEEN_EXECUTED
				// (0x08F). The output arrays are left untouched in this case.
				sdres = 143;
			}

			return sdres;

		}	// rikgkd


    /**
	 * This method sets the authenticator.
     *
     * @param iv  8 bytes of authenticator data.
     */

	public void setAuthenticator(byte[] iv)
         //-----------------------------------------------------------------------------------------------------------
     {
         // This replaces the array allocated in the constructor with the caller's own array. The
         // length is not checked.
         authenticator  = iv;
     }// end of the public method setAuthenticator


		/**
			* This method sets the instance variable decrypted_key_record
			*
			* @param b contains the decrypted key record.
			*
			*/
		public void setDecrypted_key_record(byte[] b)
		{
			decrypted_key_record = b;
		}

		/**
			* This method sets the instance variable encrypted_key_record
			*
			* @param b contains the encrypted key record.
			*
			*/
		public void setEncrypted_key_record(byte[] b)
		{
			encrypted_key_record = b;
		} // end of the public method setEncrypted_key_record

		/**
		 * This method sets the internal state.
		 *
		 * @param b Boolean for the state of this instance of class
		 */
		public void setFlag(boolean b)
		{
			flag = b;
		}


    /** 
     * This method sets the instance variable ktab_left
     * @param i contains the full left key table
     *
     */
    public void setKtab_left(int[] i)
    {
      // The caller's array becomes the table that rikgkd hands out, so later changes to it show
      // through.
      ktab_left = i;
    }// end of the public method setKtab_left


    /** 
     * This method sets the instance variable ktab_right
     * @param i contains the full right key table
     *
     */
    public void setKtab_right(int[] i)
    {
      ktab_right = i;
    }// end of the public method setKtab_right

 
  // Overriding of the public method toString of the superclass
  public String toString()
  //----------------------------------------------------------------------
{ 
    String outString = super.toString();

    return outString;

  } // end of toString()



} // end of class KGK
//----------------------------------------------------------------------
