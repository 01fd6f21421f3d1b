package COM.ibm.sdcs;

/**The DK class contains methods and data that are used to
 * derive and hold data keys.
 */

 //----------------------------------------------------------------------
 public class DK extends K
 //----------------------------------------------------------------------
 {


/**<P>Instance variable containing the data key record 
 * (encrypted as a byte array).
 */
 private byte[]  encrypted_key_record;


/**<P>The decrypted data key record.
 */
 private byte[] decrypted_key_record;


/**
 * <P> instance variable containing the key table of the data key
 */
 private int[]   keytable;


 /**
  * Used only as the bound of the dash check: 27 - 2 = 25 gives dash positions 4, 9, 14, 19 and 24.
  */
 public static final int LICENSEKEYLEN = 27;


   /***********************************************************************
    * constructor
    **********************************************************************/
    
   /**
    * default constructor
    */
   
   public DK()
   {
      super();
   }

   /**
    * Constructor for the DK class that specifies an environment.<p>
    * @param environment Contains the environmental variables
    */

   public DK(CEnv environment)
   {
      super(environment);
   }

    /**
     * Derives a data key: computes the two cipher key halves with
     * CK.gvck and passes them on to dkpv.
     *
     * @param ktab   Output: key table of the derived data key
     * @param sdres  Return codes; sdres[1] is returned
     */


	static	int	dkp(
			CEnv		env,
			byte[]		imkleft,
			byte[]		keypi,
			byte[]		ghv,
			int		mdcControl,
			int[]		ktab,
			int		verifyOption,
			byte[]		db2,
			int[]		sdres)		       
	{
		final byte[]	cipherKey = new byte	[ 8];
		final byte[]	keyPart = new byte	[ 8];
		int		host;

		host = CK.gvck(		// compute cipher block
			env,
			imkleft,
			ghv,
			mdcControl,
			cipherKey,		// first 8 bytes returned by cipher block
			keyPart );		// last 8 bytes returned by cipher block

		// If gvck fails, sdres is left untouched, so the caller's earlier sdres[1] is returned.
		if ( host == CEnv.SUCCESS )
		{
			dkpv(
				env,
				keyPart,		// right half
				keypi,
				ktab,
				verifyOption,
				cipherKey,		// left half
				db2,
				sdres);
		}

		// This returns sdres[1] whatever dkpv itself returned.
		return sdres[1];

	} // dkp()

//----------------------------------------------------------------------


    /**
     *  Derives the data key from the key part and verifies it.
     *  The key part is encrypted, decrypted and encrypted again with
     *  key tables built from the two key halves combined with the hash
     *  vector; on success the result is loaded into ktab.
     *
     *  @param  ktab   Output: key table of the derived data key
     *  @param  sdres  Return codes
    */


	static	int	dkpv(
			CEnv		env,
			byte[]		keyRight,
			byte[]		keyMid,
			int[]		ktab,
			int		verifOption,
			byte[]		keyLeft,
			byte[]		db2,
			int[]		sdres )
	{
		final byte[]	kptmp = new byte	[ 8];
		final byte[]	derKeyCk = new byte	[ 8];
		final int[]	ktabl = new int		[64];
		final int[]	ktabr = new int		[64];
		final byte[]	ghv = new byte		[16];
		final byte[]	iv = new byte		[ 8];
		final byte[]	db2r = new byte		[ 8];
		final byte[]	ktmpl = new byte	[ 8];

		int		i;
		int		hva0;

		// verifOption is passed as the length of the control information in db2. Any nonzero
		// result from ghv becomes a mapped error code.
		if ( (hva0 = env.ghv(	// compute hash vector
			verifOption,
			db2,
			ghv,			// output
			ktabl,			// output
			ktabr	)	) != 0 )	// output
		{
			return env.errmap(hva0, sdres);
		} // error return from ghv

		// Each key half is XORed with its own half of the hash: bytes 0 to 7 go with the left half
		// and bytes 8 to 15 with the right.
		for	( i = 0; i < 8; i++ )
		{
			ktmpl[i] = (byte)	(keyLeft [i] ^ ghv[i] );
			db2r[i]  = (byte)	(keyRight[i] ^ ghv[i + 8]);
		}

		// These calls overwrite the tables that ghv filled. From here on they hold the tables of
		// the combined halves.
		env.initktab( ktmpl, ktabl );
		env.initktab( db2r, ktabr );

		// kptmp is a copy, so the caller's keyMid is never changed by the in-place cipher calls
		// below.
		for	( i = 0; i < 8; i++ )
		{
			kptmp[i] = keyMid[i];
		}

		// The block is encrypted with the left table, decrypted with the right table, then
		// encrypted with the left again. All three steps work in place on kptmp.
		env.encstring( false, ktabl, iv, 8, kptmp ); // encrypt
		env.encstring( true,  ktabr, iv, 8, kptmp ); // decrypt
		env.encstring( false, ktabl, iv, 8, kptmp ); // encrypt

		// The check passes only when enciphering kptmp once more with ktabl gives back the same 8
		// bytes.
		env.sdkecb(
			kptmp,			// 8 byte input block
			derKeyCk,		// 8 byte ciphered kptmp block
			ktabl	);

		// This loop has an empty body and stops at the first unequal byte. i reaches 8 only when
		// all 8 bytes match.
		for	( i = 0;
			(i  < 8) && ( kptmp[i] == derKeyCk[i] ); // equal ?
			i++ );

		if ( i < 8 )
		{
			return env.errmap(CEnv.DKP_DATA_KEY_DOES_NOT_VERIFY, sdres);
		}

		// ktab is written only after verification has passed. On any failure it keeps its old
		// contents.
		env.initktab( kptmp, ktab );		// Return output
		env.errmap(CEnv.SUCCESS, sdres);

		// The success path returns sdres[0], while the error paths return the result of errmap.
		return sdres[0];
	} // dkpv( )


    /**
     * Converts a license key of the floating key type into an 8 byte key.
     */

    static byte[] etoi(String s_licensekey, int [] sdres)
    {
       // With no key type given, the expected last character is FLOATING ('0').
       return etoi(s_licensekey, sdres, CEnv.FLOATING);
    }

    /**
     * Converts a license key into an 8 byte key.
     *
     * @param  s_licensekey  License key string.
     * @param  sdres  Return codes; sdres[1] receives the result code.
     * @param  isValidate Key type character expected at the end of the license key.
     * @return the 8 byte key, or null on error.
     */

    static byte[] etoi(String s_licensekey, int [] sdres, char isValidate)
    {
       Object des = null;

       int[]    chkdig = new int[4];
       int      i = 4;
       byte     databin[] = new byte[8];
       int      lokeylen = 20;
       int      basenumbers = 5;

       // Each later check runs only while sdres[1] is still SDR_START, so the first failing stage
       // decides the code. A null key throws NullPointerException.
       sdres[1] = CEnv.SDR_START; //initialize

		/***********************************************************************\
		* do a length check for the key                                       *
		\***********************************************************************/

       if (s_licensekey.length() != 26)
       {
          // The expected shape is four digits and a dash, repeated five times, then one key type
          // character at index 25. The format and type checks run only when this test has passed,
          // so charAt(25) cannot go out of range.
          sdres[1] = CEnv.SDR_BADLICENSEKEYLEN;
       } // if

		/***********************************************************************\
		* do some checking on the character format of the license key         *
		\***********************************************************************/

       if (sdres[1] == CEnv.SDR_START)
       {
          for(i = 4 ; i < LICENSEKEYLEN - 2 ; i += 5)
          {
             if (s_licensekey.charAt(i) != '-')
             {
                sdres[1] = CEnv.SDR_BADLICENSEKEYFRMT;
             } // if
          } // for
       } // if

		/***********************************************************************\
		* validate the key type                                               *
		\***********************************************************************/

       if ((sdres[1] == CEnv.SDR_START) && (s_licensekey.charAt(25) != isValidate))
       {
          sdres[1] = CEnv.SDR_MISMATCHKEYTYPES;
       } // if

		/***********************************************************************\
		* more error checking then copy the number to another string          *
		\***********************************************************************/

       if (sdres[1] == CEnv.SDR_START)
       {
          // The five 4-digit groups make 20 digits. These are then re-cut into four groups of 5,
          // so the groups no longer follow the dashes.
          String current_key = new String(s_licensekey.substring(0, 4) +
                                          s_licensekey.substring(5, 9) +
                                          s_licensekey.substring(10, 14) +
                                          s_licensekey.substring(15, 19) +
                                          s_licensekey.substring(20, 24)
                                           );

          /**********************************************************************\
          * validate the data to make sure there are digit numbers not char data *
          **********************************************************************/

          for (i = 0 ; i < lokeylen ; i++)
          {
             if ((current_key.charAt(i) < '0') ||
                 (current_key.charAt(i) > '9'))
             {
                sdres[1] = CEnv.SDR_BADLICENSEKEYCHARS;
             } // if
          } // for

      /***************************************************************\
      * convert each group of 5 (basenumbers) digits into two bytes, *
      * low byte first                                               *
	  \***************************************************************/

          for (i = 0 ; i < 4 && sdres[1] == CEnv.SDR_START ; i++)
          {
             // Each 5-digit group (0 to 99999) becomes two bytes, low byte first. For example,
             // 12345 = 0x3039 gives databin[2i] = 0x39 and databin[2i+1] = 0x30. Above 65535 only
             // the low 16 bits are kept: 99999 = 0x1869F gives 0x9F and 0x86.
             chkdig[i] = Integer.parseInt(
                 current_key.substring((i * basenumbers),
                 (i * basenumbers) + basenumbers));

             String hexString = Integer.toHexString(chkdig[i]);
             int jbytes = 4 - hexString.length();

             if (jbytes < 2 )
             {
                databin[(i * 2) + 1] = (byte) Integer.parseInt(
                    hexString.substring(0,
                    2 - jbytes),16);

                databin[(i * 2)] = (byte) Integer.parseInt(
                    hexString.substring(
                    2 - jbytes,
                    4 - jbytes),16);
             } // if
             else
             {
               // Values below 256 (hex length 1 or 2) have a zero high byte.
               databin[(i * 2) + 1] = 0;
               databin[(i * 2)] = (byte) Integer.parseInt(
                 hexString.substring(0,
                 4 - jbytes),16);
             } // else
          } // for
     } // if

     // On any error the partly filled array is dropped and null is returned.
     if (sdres[1] != CEnv.SDR_START)
     {
       databin = null;
     } // if

     return(databin);
    } // etoi

    /**
     * The getters return the stored arrays themselves, so callers share them with this object.
     */
    public byte[] getDecrypted_key_record()
    { 
      return decrypted_key_record;
    }


    public byte[] getEncrypted_key_record()
    { 
      return encrypted_key_record;
    }

     public int[] getKeytable()
    { 
      return keytable;
    }    


    /**
     * This method sets the instance variable decrypted_key_record
     * @param key_data contains the decrypted key record.
     *
     */
    public void setDecrypted_key_record(byte[] key_data)
    {
      decrypted_key_record = key_data;
    }

    /**
     * This method sets the instance variable encrypted_key_record
     * @param key_data contains the encrypted key record.
     *
     */
    public void setEncrypted_key_record(byte[] key_data)
    {
      encrypted_key_record = key_data;
    }


     /**
     * This method sets the instance variable keytable.
     * @param keytab contains the key table.
     */
     public void setKeytable(int[] keytab)  
     {
      keytable = keytab;
     }

      // Overriding of the public method toString of the superclass
      public String toString()
      //----------------------------------------------------------------------
      {
         String oString = super.toString();

         return oString;

      } // end of toString()



 } // end of class DK
 //----------------------------------------------------------------------
