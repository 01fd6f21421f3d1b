/*
 * Declares the shared constants and helper routines for key handling. The SDR_ result codes count
 * up from SDR_START, a separate family of small hex codes covers the conversion, hash and
 * verification steps, and the methods cover parity, 4-byte integer packing, block and string
 * ciphering, hash vectors and error mapping. In DK.dkpv the order is ghv, then initktab, then
 * encstring three times, then sdkecb, and errmap last. DK then reads sdres[0] or sdres[1], so
 * callers depend on errmap writing its result into that array.
 */
package COM.ibm.sdcs;

/**
 * Environment of cryptographic helper routines and return codes
 * used by the key classes.
 */

// Begining of the public interface definition CEnv
//----------------------------------------------------------------------
public interface CEnv
//----------------------------------------------------------------------
{
   /**
    * Environment version number 10.
    */
   public static final int  VERSION10 = 10;

   /**
    * Maximum length of a license string
    */
   public static final int  MAXLICENSELEN = 2048;

   /**
     * Defines the size of encrypted data (in bytes) (16)
    */
   public static final int  ENCRYPTEDDATALEN = 16;


   /**
    * Defines a success return code
    */
   public static final int SUCCESS = 0;

   /**
    * Defines a floating key type character
    */
   public final static char FLOATING = '0';

   /**
    * Error code base
    */
	public static final int SDR_START = 5000;

   /**
    * Returned whenever no errors occurred.
    */

   public static final int SDR_SUCCESS = 5000;

   /**
    * The SDR_ values are spaced by one starting at 5000, and SDR_SUCCESS equals SDR_START. DK.etoi
    * relies on this: it sets sdres[1] to SDR_START first and treats any other value left there as
    * a failure.
    */
   public static final int SDR_IMPORTKEY  = 5001;

   public static final int SDR_ENCRYPTFAILED  = 5002;

   public static final int SDR_EXETYPEINVALID = 5003;

   public static final int SDR_INVALIDENCRYPTTYPE = 5004;

   public static final int SDR_FILENOTFOUND = 5005;

   public static final int SDR_FILETOOSMALL = 5006;

   public static final int SDR_BADKEYFILENAMELEN = 5007;

   public static final int SDR_NOKEYFILE      = 5008;

   public static final int SDR_KEYFILEEXIST       = 5009;

   public static final int SDR_FILEWRITEERROR = 5010;

   public static final int SDR_FILEREADERROR  = 5011;

   public static final int SDR_INVALIDMACHID  = 5012;

   public static final int SDR_KEYDISKCORRUPT = 5013;

   public static final int SDR_KEYFILECORRUPT = 5014;

   public static final int SDR_DISKFORMATERROR = 5015;

   public static final int SDR_DISKWRITEERROR = 5016;

   public static final int SDR_DISKREADERROR  = 5017;

   public static final int SDR_NOTTBKEYFILE   = 5018;

   public static final int SDR_TBKEYALREADYUSED   = 5019;

   public static final int SDR_TRIESEXPIRED   = 5020;

   public static final int SDR_DAYSEXPIRED    = 5021;

   public static final int SDR_DATEEXPIRED    = 5022;

   public static final int SDR_BADCUSTOMERNUMBERLEN   = 5023;

   public static final int SDR_BADCUSTOMERNUMBERFRMT = 5024;

   public static final int SDR_BADCUSTOMERNUMBERCHARS = 5025;

   public static final int SDR_BADMACHINEIDLEN    = 5026;

   public static final int SDR_BADMACHINEIDFRMT   = 5027;

   public static final int SDR_BADMACHINEIDCHARS  = 5028;

   public static final int SDR_BADMACHINEIDCHECK  = 5029;

   /**
    * The license key does not have the required length.
    */

   public static final int SDR_BADLICENSEKEYLEN       = 5030;

   /**
    * The license key does not have the required format.
    */

   public static final int SDR_BADLICENSEKEYFRMT  = 5031;

   /**
    * The license key contains characters other than digits.
    */

   public static final int SDR_BADLICENSEKEYCHARS = 5032;

   public static final int SDR_BADLICENSEKEYCHECK = 5033;

   public static final int SDR_INVALIDKEYTYPE = 5034;

   public static final int SDR_UNKNOWNKEYTYPE = 5035;

   /**
    *  The key type does not match the expected key type.
    */

   public static final int SDR_MISMATCHKEYTYPES = 5036;

   public static final int SDR_BADENCRYPTEDDATALEN = 5037;

   public static final int SDR_DECRYPTFAILED      = 5038;

   public static final int SDR_SDCSMASTERFILEIOERROR   = 5039;

   public static final int SDR_SDCSNOTREADY           = 5040;

   public static final int SDR_DATAKEYGENERATEFAILED  = 5041;

   public static final int SDR_INVALIDVERSION         = 5042;

   public static final int SDR_INVALIDMACHINEID               = 5043;

   public static final int SDR_WRONGKEYFILE                   = 5044;

   public static final int SDR_CANNOTEXPORTIMPORT             = 5045;

   public static final int SDR_CANNOTEXPORTTYPE               = 5046;

   public static final int SDR_DISKHASAKEYFILE                = 5047;

   public static final int SDR_DESTFILEEXIST                  = 5048;

   public static final int SDR_DRIVEDOESNOTEXIST              = 5049;

   public static final int SDR_ALREADYATTACHED                = 5050;

   public static final int SDR_INCORRECTDRIVETYPE             = 5051;

   public static final int SDR_DRIVENOTAVAILABLE              = 5052;

   public static final int SDR_INSUFFICIENTDISKSPACE          = 5053;

   public static final int SDR_SDCSMASTERFILEMEMERROR         = 5054;

   public static final int SDR_INVALIDOPTION                  = 5055;

   /**
    * The try-and-buy codes close the SDR_ range; 5000 through 5062 is contiguous with no gaps.
    */
   public static final int SDR_TBISSUEPREMATURE          =5056;

   public static final int SDR_TBISSUEEXPIRED              = 5057;

   public static final int SDR_TRYANDBUYRUNNING                    = 5058;

   public static final int SDR_CANNOTRUNTRYANDBUY01               = 5059;

   public static final int SDR_CANNOTRUNTRYANDBUY02               = 5060;

   public static final int SDR_CANNOTRUNTRYANDBUY03               = 5061;

   public static final int SDR_CANNOTRUNTRYANDBUY04               = 5062;


/**
    * Update completed with no update.
    */

   public static final int SUCCESS_NO_KEY_UPDATE_PERFORMED = 0x0002;


   /**
    * Update completed. Key loaded.
    */

   public static final int SUCCESS_KEY_UPDATE_PERFORMED = 0x0003;

   /**
    * This family is separate from the SDR_ codes and much smaller in value: 0x081 is 129 and 0x082
    * is 130.
    */
   public final static int CONVETOI_INVALID_LENGTH
                                         = 0x081;

   public final static int CONVETOI_INVALID_CHARACTERS
                                         = 0x082;

   public final static int INVALID_MODE
                                         = 0x083;
   /**
    * 0x08F is 143, the same value that KGK.rikgkd returns when its flag is not set.
    */
   public final static int
       NO_INTERNAL_KEY_GENERATING_KEY_AN_ICS_FUNCTION_HAS_NOT_BEEN_EXECUTED
                                         = 0x08F;

   /**
    * 0x095 is 149 and 0x096 is 150.
    */
   public final static int
       GHV_LENGTH_OF_CONTROL_INFO_NOT_VALID
                                         = 0x095;
   public final static int
       MDC2_LENGTH_OF_CONTROL_INFO_NOT_VALID
                                         = 0x096;

   public static final int CcfErrBase
                                         = 2048;

   /**
    * Adding CcfErrBase gives 2048 + 130 = 2178, so this stays distinct from
    * CONVETOI_INVALID_CHARACTERS, which is 130. DK.dkpv passes it to errmap when the re-enciphered
    * block does not match.
    */
   public final static int DKP_DATA_KEY_DOES_NOT_VERIFY
                                         = CcfErrBase + 0x082;

    /**
     * These accessor pairs hold an untyped Object, so callers have to cast whatever they read
     * back.
     */
    public Object getCKcache();
    public void setCKcache(Object ck_cache);

    public Object getIntkygky();
    public void setIntkygky(Object intkygky);

    /**
     * The method returns void, so any parity change has to be made in place in the key array.
     */
    public void adjpar(char oddparcy, byte[] key);

    /**
     * KMasterRecord uses ch4toint and inttoch4 as a pair at offset 0 on a 4-byte array to store
     * and rebuild the master key version number.
     */
    public int ch4toint(byte[] ch4, int offset);

    /**
     * The method returns void, so the result is left in buf. DK.dkpv ciphers 8 bytes with decryp
     * false, true and false, using the left, right and left tables in that order.
     */
    public void encstring(boolean decryp, int[] ktab, byte[] iv,int lenbuf, byte[] buf);

    /**
     * DK.dkpv returns this value directly. On success it returns sdres[0] after the call, and
     * DK.dkp returns sdres[1].
     */
    public int errmap(int besc,int[] pb2sdres);

    /**
     * The static DK.etoi has a similar shape: it sets sdres[1] and returns null when the key fails
     * a check.
     */
    public byte[] etoi(String keyName, int[] ret, boolean isIntern);

    /**
     * DK.dkpv passes its verify option as lcntrlinf and gets back a 16-byte ghv plus two 64-int
     * tables. A nonzero return is handed straight to errmap.
     */
    public int ghv(int lcntrlinf,byte[] cntrlinf,byte[] ghv,int[] ktabl,int[] ktabr);

    /**
     * DK.dkpv builds a 64-int table from 8 key bytes with this method.
     */
    public void initktab(byte[] key, int[] ktab);

    public void inttoch4(int i, byte[] ch4, int offset);

    /**
     * The method enciphers one 8-byte block with ktab. DK.dkpv ignores the int it returns and
     * compares the output block with its input instead.
     */
    public int sdkecb(byte[] plnblk, byte[] cphblk, int[] ktab);

// End of the public interface definition CEnv
}; // End of the public interface definition CEnv
//----------------------------------------------------------------------
// End of the source file CEnv
//----------------------------------------------------------------------
