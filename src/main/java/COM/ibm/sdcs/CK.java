/*
 * Derives a 16-byte customer key from a customer number, a counter and a caller-supplied data
 * buffer, and stores the derived 8-byte halves in a cache record held by the environment. cckg
 * drives the run: it fetches encryption and decryption key tables through CEnv, then calls pckd.
 * pckd first builds a 16-byte block from the customer number and counter (gck, which uses gdp and
 * sckecb), then walks that block through four substitution tables under control of the data bits
 * (gvck). The halves from gvck go to uck on the cache record, and a copy of the block is returned.
 * Which steps cckg runs is set by the static cckg_vector table, and errors come back through the
 * errmaps array. All derivation methods are static and share no class state except cckg_vector;
 * instances only hold what uck and the setters write.
 */
package COM.ibm.sdcs;

import java.io.UnsupportedEncodingException;

/**
 * Each instance is one cached derivation record: the mode, customer number characters, counter and
 * the two 8-byte key halves written by uck. cckg reaches such a record through CEnv.getCKcache and
 * casts it to this class.
 */
public class CK extends K {
    /**
     * Set by uck; cckg only gets as far as uck when the mode is 'I', so records written through
     * cckg hold 'I'.
     */
    private char KGK_mode;
    /**
     * In this class the 64-byte buffer is reached only through its getter and setter.
     */
    private byte[] encrypted_KGK_key_record = new byte[64];
    /**
     * The counter passed to the last uck call, the same value gdp writes into bytes 12..15 of its
     * input block.
     */
    private int counter;
    /**
     * uck copies exactly 10 characters into this array, so any array put here through
     * setCustomer_number needs at least 10 elements.
     */
    private char[] customer_number = new char[10];
    /**
     * uck writes 8 bytes into this existing array rather than replacing it, so a replacement set
     * through the setter needs at least 8 bytes.
     */
    private byte[] var_customer_key_left = new byte[8];
    private byte[] var_customer_key_right = new byte[8];

    //  ==   helper constants  ==========================================
    static byte[] cckg_vector = new byte[17];

    /**
     * Slot positions in cckg_vector for the steps cckg checks; the slots between them are assigned
     * in the static block but have no named constant.
     */
    static final int should_access_KGK_cache = 3;
    static final int should_process_KGK_record = 4;
    static final int should_access_CK_cache = 7;
    static final int should_process_CK_data = 8;
    static final int should_update_CK_cache = 10;
    static final int should_produce_output = 12;

    public static final int CUSTNUMLEN = 14;

    static {
        /*0:REQUIRE, 1: PERFORM, 2:AVOID, 3: UNKNOWN */
        cckg_vector[should_access_KGK_cache] = 1;
        // Slots 4, 8, 10 and 12 are the four that cckg reads, and setting all of them to 1 makes
        // every run fetch the key tables, derive, update the cache and produce output.
        cckg_vector[should_process_KGK_record] = 1;
        cckg_vector[5] = 3;
        cckg_vector[6] = 3;
        cckg_vector[should_access_CK_cache] = 1;
        cckg_vector[should_process_CK_data] = 1;
        cckg_vector[9] = 1;
        cckg_vector[should_update_CK_cache] = 1;
        cckg_vector[11] = 3;
        cckg_vector[should_produce_output] = 1;
        cckg_vector[13] = 1;
        cckg_vector[14] = 3;
        cckg_vector[16] = 1;
    }

    /**
     * The superclass no-argument constructor runs first; all arrays keep their declared sizes with
     * zero contents.
     */
    public CK() {}

    /**
     * Hands the environment to the superclass constructor; this class keeps no field of its own
     * for it.
     */
    public CK(CEnv envi) {
        super(envi);
    }

    /**
     * Returns a fresh 16-byte copy of the block that pckd leaves in CKcachesection, or null when
     * any step fails. genrnd_data and dataLen drive gvck and must hold at least dataLen bytes;
     * gen_KGK_key_record is only forwarded to uck. errmaps needs at least two slots, since a
     * cache-update failure writes slot 1 directly.
     */
    static byte[] cckg(CEnv envi,
                       char KGK_mode,
                       String cus_num,
                       int counter,
                       byte[] gen_KGK_key_record,
                       byte[] genrnd_data,
                       int dataLen,
                       int[] errmaps) {
        //  it computes CUSTOMER KEYS

        int[][] KGKkeyTabEnc = new int[1][];
        // One-element holders, so rikgkd can hand back two arrays by filling element 0 of each;
        // pckd then passes on element 0.
        int[][] KGKkeyTabDec = new int[1][];
        // Receives the 16-byte customer-number block from gck and is then read by gvck as its
        // starting key state; this block, not the left and right halves, is what gets returned.
        byte[] CKcachesection = new byte[16];
        // Filled by gvck with the two halves of the final key state; both go to uck for the cache
        // record.
        byte[] left_half_section = new byte[8];
        byte[] right_half_section = new byte[8];

        int rc; //! error code

        // Nothing in this method sets this flag, so the cache update depends only on the vector
        // slot and on pckd having succeeded.
        boolean cipher_block_called = false;
        int rslt_len = 0;
        // Becomes true only after pckd returns 0; the cache update and output steps both check it,
        // so neither runs on a failed or skipped derivation.
        boolean key_gen_key_already_computed = false;

        int i;

        byte[] Custom_Key_REQUIRED = null;

        //checking mode:

        if (KGK_mode != 'I') {
            // Any mode other than 'I' maps code 131 through errmap and stops before any key table
            // is fetched; for example 'E' gives 131 and null.
            envi.errmap(130 + 1, errmaps);
            return null;
        }

        // Slot 4 is set to 1 in the static block, so the key tables are fetched on every run that
        // passes the mode check.
        if (cckg_vector[should_process_KGK_record] == 1) {
            //PERFORM: fetch the key tables of the key generating key
            if ((rc = ((KGK) envi.getIntkygky()).rikgkd(KGKkeyTabEnc, KGKkeyTabDec)) != 0) {
                // A nonzero code from rikgkd is mapped and the run stops before pckd, so gck is
                // never handed holders whose element 0 was not filled.
                envi.errmap(rc, errmaps);
                return null;
            }
            boolean key_tables_retrieved = true;
        }

        // Derivation step: pckd's argument order places CKcachesection in its ENCRYPTED_CUST_NUM
        // slot and genrnd_data in its gen_KGK_key_record slot, so the data buffer is what steers
        // gvck.
        if ((cckg_vector[should_process_CK_data] < 3) &&
            (!key_gen_key_already_computed) &&
            (cckg_vector[should_process_CK_data] == 1)) {
            //PERFORM:
            rc = pckd(
                envi, KGKkeyTabEnc, KGKkeyTabDec, cus_num, counter,
                CKcachesection, genrnd_data, dataLen, left_half_section, right_half_section);
            // Codes from gck, envi.etoi or sckecb all arrive here as rc and are mapped through
            // errmap before returning null.
            if (rc != 0) {
                envi.errmap(rc, errmaps);
                return null;
            }
            key_gen_key_already_computed = true;
        }

        // The cache record comes from envi.getCKcache and is cast to this class, so an object of
        // another type there would throw ClassCastException at this call.
        if ((cckg_vector[should_update_CK_cache] < 3) &&
            (key_gen_key_already_computed)  &&
            (!cipher_block_called) &&
            (cckg_vector[should_update_CK_cache] == 1)) {
            //PERFORM
            rc = ((CK) envi.getCKcache()).uck(
                    KGK_mode, cus_num, counter,
                    gen_KGK_key_record, left_half_section, right_half_section);
            if (rc != 0) {
                // A failing cache update stores its code straight into slot 1, without going
                // through errmap.
                errmaps[1] = rc;
                return null;
            }
        }

        // The result is a new array, so later runs that reuse no locals cannot alter a key already
        // returned to a caller.
        if ((cckg_vector[should_produce_output] < 3) &&
            (key_gen_key_already_computed) &&
            (cckg_vector[should_produce_output] == 1)) {
            //PERFORM
            Custom_Key_REQUIRED = new byte[16];
            // Copies all 16 bytes of the block, bytes 0..7 and 8..15 alike.
            for (i = 0; i < Custom_Key_REQUIRED.length; i++) {
                Custom_Key_REQUIRED[i] = CKcachesection[i];
            }
        }
        if (16 >= 16) {
          // Every run that gets past the early returns reports status 2 through errmap before
          // returning.
          envi.errmap(2, errmaps);
        } else {
          envi.errmap(3, errmaps);
        }

        // Null here only if slot 12 of cckg_vector were changed from 1, which would skip the
        // output step.
        return Custom_Key_REQUIRED;
    }

    /**
     * Turns a 13-character customer number in the form xxxx-xxx-xxxx into 10 ASCII digit bytes, or
     * returns null. Slot 1 of errmaps ends as 5000 on success, 5023 for a wrong length, 5024 for a
     * misplaced hyphen and 5025 for a non-digit, so errmaps needs at least two slots; a null
     * string throws at length().
     */
    static byte[] etoi(String cust_num, int[] errmaps) {
       int i;

       byte etoiArg[] = null;
       byte etoiArgT[] = null;

   /*
    *  cust_num is a string xxxx-xxx-xxxx (length 13)
    */

   errmaps[1] = 5000;
   // Each later check runs only while slot 1 still holds 5000, so the first failure found is the
   // one reported.
   if (cust_num.length() != 13) {
     errmaps[1] = 5023;
   }
   if (errmaps[1] == 5000) {
     // Skipped for wrong lengths, so a string of length 5 never reaches charAt(8) and reports 5023
     // rather than throwing.
     if (cust_num.charAt(4) != '-' || cust_num.charAt(8) != '-') {
       errmaps[1] = 5024;
     }
   }

/* remove hyphen */
   try {
     if (errmaps[1] == 5000) {
       // Takes characters 1..3, 5..7 and 9..12, so character 0 and both hyphens are left out; for
       // example "A123-456-7890" becomes "1234567890".
       StringBuffer tempString = new StringBuffer(cust_num.substring(1, 4));
       tempString.append(cust_num.substring(5, 8));
       tempString.append(cust_num.substring(9, 13));

       // The validated string has 10 characters; any non-ASCII character turns into a multi-byte
       // UTF-8 sequence whose bytes are negative as Java bytes, so it fails the range test below.
       etoiArgT = tempString.toString().getBytes("UTF8");

 /* validate string  */
       for (i = 0; i < 10; i++) {
         // Accepts only bytes 0x30..0x39, the ASCII digits; the loop keeps going after a bad byte,
         // but the status stays 5025 either way.
         if (etoiArgT[i] < (byte) 0x30 || etoiArgT[i] > (byte) 0x39) {
           errmaps[1] = 5025;
         }
       }
     }
    // The byte array is handed back only when every check passed, so callers can test the result
    // for null.
    if (errmaps[1] == 5000) {
        etoiArg = etoiArgT;
    }
   }
   catch (UnsupportedEncodingException e) {
     // Only reached if the runtime rejects the charset name; the exception is printed and null is
     // returned.
     System.err.println(e);
     e.printStackTrace();
   }

   return etoiArg;

  }

  /**
   * Builds the 16-byte customer-number block in encCustNum, which needs at least 16 bytes, and
   * returns 0 or the first error code. Bytes 0..4 take the first five converted digits, bytes 5..7
   * keep the 0xFF fill, bytes 8..15 come from gdp, and sckecb then reworks the whole block in
   * place.
   */
  static int gck(
        CEnv envi,
        int[] keyTabEnc,
        int[] keyTabDec,
        String customer_number,
        int counter,
        byte[] encCustNum) {
        int numLen = 10;
        int[] errc = new int[2];
        int i;
        // Bytes 5..7 are never written again in this method, so they enter sckecb as 0xFF.
        for (i = 0; i < 16; i++) {
            encCustNum[i] = (byte)0xFF;
        }

        // This is the three-argument etoi on CEnv, not the static one above; its status lands in
        // slot 1 of a local array, so a nonzero code is only returned and is not written to the
        // caller's errmaps.
        byte[] actualCustomerNum = envi.etoi(customer_number, errc, false);
        if (errc[1] != 0) {
            //returning etoi error
            return errc[1];
        }
        // numLen / 2 is 5, so only the first five converted bytes go directly into the block.
        for (i = 0; i < numLen / 2; i++) {
            encCustNum[i] = actualCustomerNum[i];
        }

        // second half of the block is derived from the customer number and the counter
        gdp(envi, keyTabEnc, keyTabDec, actualCustomerNum, counter,
                         encCustNum, 8);

        int encCall;
        // sckecb builds its own copy of the input before writing any output byte, so passing the
        // same array as input and output gives the same result as two separate arrays.
        if ((encCall = sckecb(envi, encCustNum, encCustNum)) != 0) {
            return encCall;
        }
        return 0;
    }

    /**
     * Writes 8 bytes derived from the first five data bytes and the counter into encBlock starting
     * at offs. data needs at least 5 bytes, and encBlock.length - offs must be at least 8 or the
     * loop below runs past generatedByte.
     */
    static void gdp(CEnv envi,
                                 int[] keyScheduleEnc,
                                 int[] keyScheduleDec,
                                 byte[] data, //data ....as a byte array
                                 int counter,
                                 byte[] encBlock,
                                 int offs
    ) {
        // Input layout: bytes 0..4 from data, bytes 5..11 zero, bytes 12..15 the counter.
        byte[] givenInput = new byte[16];

        // Fixed 8-byte value passed as the third argument of all three encstring calls in this
        // method.
        byte[] nullByte = new byte[8];
        nullByte[0] = 0x20;
        nullByte[1] = (byte)0xE4;
        nullByte[2] = (byte)0xCF;
        nullByte[3] = (byte)0xC6;
        nullByte[4] = (byte)0xE0;
        nullByte[5] = (byte)0x8F;
        nullByte[6] = 0x18;
        nullByte[7] = (byte)0xA7;

        byte[] myKey;

        int i;
        // Number of data bytes copied into the input block.
        int pad = 5;
        // Sized from the space left after offs; gck calls with a 16-byte block and offs 8, giving
        // exactly 8 bytes.
        byte[] generatedByte = new byte[encBlock.length - offs];
        //  set up enc input
        for (i = 0; i < pad; i++) {
            givenInput[i] = data[i];
        }
        // Bytes 5..7 and 8..11 are cleared so the block depends only on the five data bytes and
        // the counter.
        for (i = pad; i < 8; i++) {
            givenInput[i] = 0x00;
        }
        for (i = 8; i < 12; i++) {
            givenInput[i] = 0x00;
        }

        // envi.inttoch4 writes the counter into the four bytes starting at offset 12, which fills
        // the block to its 16-byte length.
        envi.inttoch4(counter, givenInput, 12);
        myKey = nullByte;
        // Encrypts the 16-byte block in place with the encryption schedule; only bytes 8..15 of
        // the result are kept.
        envi.encstring(true, keyScheduleEnc, myKey, 16, givenInput);

        // The second half of the encrypted block becomes the working 8 bytes.
        for (i = 0; i < 8; i++) {
            generatedByte[i] = givenInput[8+i];
        }

        // Runs a decrypt with the decryption schedule and then an encrypt with the encryption
        // schedule over the same 8 bytes in place, so swapping these two calls gives a different
        // result.
        envi.encstring(false, keyScheduleDec, myKey, 8, generatedByte);
        envi.encstring(true, keyScheduleEnc, myKey, 8, generatedByte);

        //copy
        for (i = 0; i < generatedByte.length; i++) {
            encBlock[offs + i] = generatedByte[i];
        }
    }

    public int getCounter() {
        return counter;
    }

    /**
     * Returns the stored array itself, not a copy, so caller edits change this record and later
     * uck writes show up in an array already handed out.
     */
    public char[] getCustomer_number() {
        return customer_number;
    }

    /**
     * Returns the stored 64-byte array itself; caller edits change the record.
     */
    public byte[] getEncrypted_KGK_key_record() {
        return encrypted_KGK_key_record;
    }

    public char getKGK_mode() {
        return KGK_mode;
    }

    /**
     * The same array uck writes into, so a reference taken earlier sees the next update.
     */
    public byte[] getVar_customer_key_left() {
        return var_customer_key_left;
    }

    public byte[] getVar_customer_key_right() {
        return var_customer_key_right;
    }

  /**
   * Runs a 16-byte key state, seeded from sched, through the four tables below, steered bit by bit
   * by the first len_encryp bytes of given_input; the final state is split into the two 8-byte
   * outputs. sched needs 16 bytes, given_input at least len_encryp bytes, and each output at least
   * 8. With len_encryp 0 the outputs are simply the two halves of sched.
   */
  static int gvck(CEnv envi, byte[] sched, byte[] given_input, int len_encryp, byte[] output_block1, byte[] output_block2) {

  // output_block1 = first half of the generated intermediate key
  // output_block2 = second half of the generated intermediate key
    byte[] genIntK = new byte[16];
    // Two slots per key byte, 32 in all; the slots keep their values between input bytes, so a
    // recombination after an odd byte uses slots 0..15 from the preceding even byte and slots
    // 16..31 from the odd one.
    byte[] sboxOut1 = new byte[32];
    byte[] sboxOut2 = new byte[32];

    // Bit masks from the most significant bit down, so i = 0 tests bit 7 of the input byte.
    byte amask[] = {(byte)0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};

    // 512 entries: two per possible unsigned key byte value, 256 by 2. Entries not assigned stay
    // 0. Clear input bits read this table paired with sbox2.
    final byte[] sbox1 = new byte[512];
    sbox1[0] = -32;
    sbox1[2] = 48;
    sbox1[3] = -16;
    sbox1[4] = 16;
    sbox1[5] = -64;
    sbox1[6] = -64;
    sbox1[9] = -80;
    sbox1[10] = -80;
    sbox1[11] = 96;
    sbox1[12] = 80;
    sbox1[13] = 48;
    sbox1[15] = -16;
    sbox1[16] = -32;
    sbox1[17] = 64;
    sbox1[18] = 64;
    sbox1[19] = -96;
    sbox1[20] = -32;
    sbox1[21] = 80;
    sbox1[22] = -16;
    sbox1[23] = -48;
    sbox1[24] = 32;
    sbox1[25] = 16;
    sbox1[26] = -112;
    sbox1[27] = -32;
    sbox1[28] = -16;
    sbox1[29] = -64;
    sbox1[30] = -16;
    sbox1[32] = -80;
    sbox1[33] = 32;
    sbox1[34] = -112;
    sbox1[35] = 16;
    sbox1[36] = -48;
    sbox1[37] = -64;
    sbox1[38] = -48;
    sbox1[39] = -32;
    sbox1[40] = 64;
    sbox1[41] = 96;
    sbox1[42] = -64;
    sbox1[43] = 32;
    sbox1[44] = -64;
    sbox1[45] = -32;
    sbox1[46] = -112;
    sbox1[47] = -96;
    sbox1[48] = -32;
    sbox1[49] = -48;
    sbox1[50] = 16;
    sbox1[51] = -80;
    sbox1[52] = -64;
    sbox1[53] = 96;
    sbox1[54] = 64;
    sbox1[55] = -16;
    sbox1[56] = 32;
    sbox1[59] = 48;
    sbox1[60] = -112;
    sbox1[61] = 80;
    sbox1[62] = -80;
    sbox1[63] = -96;
    sbox1[64] = 48;
    sbox1[65] = 48;
    sbox1[66] = 48;
    sbox1[67] = -64;
    sbox1[68] = 64;
    sbox1[69] = -48;
    sbox1[70] = 112;
    sbox1[71] = 16;
    sbox1[72] = -96;
    sbox1[73] = -32;
    sbox1[74] = -32;
    sbox1[75] = 32;
    sbox1[76] = -32;
    sbox1[77] = 96;
    sbox1[78] = -16;
    sbox1[79] = 112;
    sbox1[80] = -112;
    sbox1[81] = -128;
    sbox1[82] = -32;
    sbox1[83] = -80;
    sbox1[84] = 112;
    sbox1[85] = -128;
    sbox1[87] = 16;
    sbox1[88] = 96;
    sbox1[89] = -128;
    sbox1[90] = 112;
    sbox1[91] = 48;
    sbox1[92] = 64;
    sbox1[93] = 48;
    sbox1[94] = -128;
    sbox1[95] = -96;
    sbox1[96] = 80;
    sbox1[97] = 96;
    sbox1[98] = 80;
    sbox1[99] = -48;
    sbox1[101] = -48;
    sbox1[102] = -32;
    sbox1[103] = -32;
    sbox1[104] = 64;
    sbox1[105] = -80;
    sbox1[106] = 64;
    sbox1[107] = 16;
    sbox1[109] = 64;
    sbox1[110] = -64;
    sbox1[111] = -80;
    sbox1[112] = -96;
    sbox1[113] = 112;
    sbox1[114] = -80;
    sbox1[115] = -64;
    sbox1[116] = 80;
    sbox1[117] = -112;
    sbox1[118] = -128;
    sbox1[119] = -80;
    sbox1[120] = 96;
    sbox1[121] = 32;
    sbox1[122] = 32;
    sbox1[123] = 32;
    sbox1[124] = -112;
    sbox1[125] = -112;
    sbox1[126] = -96;
    sbox1[127] = -80;
    sbox1[128] = -64;
    sbox1[129] = 16;
    sbox1[130] = 16;
    sbox1[131] = -16;
    sbox1[132] = -128;
    sbox1[134] = 48;
    sbox1[135] = -112;
    sbox1[136] = -48;
    sbox1[137] = 96;
    sbox1[139] = -64;
    sbox1[140] = -112;
    sbox1[141] = -64;
    sbox1[142] = -128;
    sbox1[143] = 48;
    sbox1[144] = 16;
    sbox1[145] = -32;
    sbox1[146] = -32;
    sbox1[147] = 112;
    sbox1[148] = 112;
    sbox1[150] = -128;
    sbox1[151] = -112;
    sbox1[152] = 64;
    sbox1[154] = -64;
    sbox1[155] = 80;
    sbox1[156] = -16;
    sbox1[157] = -112;
    sbox1[158] = 48;
    sbox1[159] = -128;
    sbox1[160] = 16;
    sbox1[161] = -96;
    sbox1[162] = 32;
    sbox1[163] = -16;
    sbox1[164] = -112;
    sbox1[166] = -16;
    sbox1[167] = -128;
    sbox1[168] = 96;
    sbox1[170] = 48;
    sbox1[171] = 16;
    sbox1[172] = -48;
    sbox1[173] = -80;
    sbox1[174] = 64;
    sbox1[175] = -128;
    sbox1[176] = 16;
    sbox1[177] = 64;
    sbox1[178] = -64;
    sbox1[179] = 64;
    sbox1[180] = 112;
    sbox1[181] = -16;
    sbox1[182] = 96;
    sbox1[183] = 64;
    sbox1[184] = 112;
    sbox1[185] = 112;
    sbox1[186] = 64;
    sbox1[187] = -32;
    sbox1[188] = -32;
    sbox1[189] = -16;
    sbox1[190] = 96;
    sbox1[191] = -64;
    sbox1[192] = 48;
    sbox1[193] = -32;
    sbox1[194] = -96;
    sbox1[196] = -112;
    sbox1[197] = 48;
    sbox1[198] = 112;
    sbox1[199] = -48;
    sbox1[200] = -96;
    sbox1[201] = 32;
    sbox1[202] = -80;
    sbox1[203] = 112;
    sbox1[204] = -16;
    sbox1[205] = -16;
    sbox1[206] = -16;
    sbox1[207] = 16;
    sbox1[208] = 112;
    sbox1[209] = -80;
    sbox1[210] = -96;
    sbox1[211] = -64;
    sbox1[212] = 48;
    sbox1[213] = -48;
    sbox1[214] = 16;
    sbox1[215] = -112;
    sbox1[216] = -128;
    sbox1[217] = 112;
    sbox1[218] = 32;
    sbox1[219] = -96;
    sbox1[220] = 16;
    sbox1[221] = -128;
    sbox1[222] = 96;
    sbox1[223] = -96;
    sbox1[224] = 32;
    sbox1[225] = -112;
    sbox1[226] = -112;
    sbox1[227] = -80;
    sbox1[229] = -32;
    sbox1[230] = -48;
    sbox1[231] = 16;
    sbox1[232] = 112;
    sbox1[233] = -32;
    sbox1[235] = 32;
    sbox1[236] = 32;
    sbox1[237] = -48;
    sbox1[238] = 80;
    sbox1[240] = 48;
    sbox1[241] = 112;
    sbox1[242] = 112;
    sbox1[243] = -96;
    sbox1[244] = 112;
    sbox1[245] = 80;
    sbox1[246] = -48;
    sbox1[247] = 48;
    sbox1[249] = 80;
    sbox1[250] = 112;
    sbox1[251] = 32;
    sbox1[252] = 80;
    sbox1[253] = -16;
    sbox1[254] = -128;
    sbox1[255] = 32;
    sbox1[256] = 64;
    sbox1[257] = 64;
    sbox1[258] = 96;
    sbox1[259] = 48;
    sbox1[260] = -64;
    sbox1[261] = -96;
    sbox1[262] = -64;
    sbox1[263] = -64;
    sbox1[264] = 112;
    sbox1[265] = -112;
    sbox1[266] = 16;
    sbox1[267] = 48;
    sbox1[268] = 64;
    sbox1[269] = 112;
    sbox1[270] = 48;
    sbox1[272] = -80;
    sbox1[273] = 64;
    sbox1[274] = -32;
    sbox1[275] = 48;
    sbox1[276] = -96;
    sbox1[277] = -128;
    sbox1[278] = 16;
    sbox1[279] = 96;
    sbox1[280] = 48;
    sbox1[281] = -96;
    sbox1[282] = 96;
    sbox1[283] = -16;
    sbox1[284] = 96;
    sbox1[285] = 16;
    sbox1[286] = -128;
    sbox1[287] = -128;
    sbox1[288] = -128;
    sbox1[289] = 16;
    sbox1[290] = 64;
    sbox1[291] = 32;
    sbox1[292] = -16;
    sbox1[293] = -80;
    sbox1[294] = 80;
    sbox1[295] = -32;
    sbox1[296] = -16;
    sbox1[297] = 48;
    sbox1[298] = 64;
    sbox1[299] = 80;
    sbox1[300] = 16;
    sbox1[301] = 80;
    sbox1[302] = 80;
    sbox1[303] = 80;
    sbox1[304] = 32;
    sbox1[305] = 48;
    sbox1[306] = -80;
    sbox1[307] = -80;
    sbox1[309] = -128;
    sbox1[310] = -80;
    sbox1[311] = -32;
    sbox1[312] = 32;
    sbox1[313] = -64;
    sbox1[314] = 96;
    sbox1[315] = 96;
    sbox1[316] = 32;
    sbox1[317] = 80;
    sbox1[318] = -80;
    sbox1[320] = -64;
    sbox1[321] = 48;
    sbox1[322] = 16;
    sbox1[323] = 32;
    sbox1[325] = -96;
    sbox1[326] = 112;
    sbox1[327] = 64;
    sbox1[328] = -48;
    sbox1[329] = 32;
    sbox1[330] = -64;
    sbox1[331] = 112;
    sbox1[332] = 16;
    sbox1[334] = -112;
    sbox1[335] = 96;
    sbox1[336] = 96;
    sbox1[337] = 112;
    sbox1[338] = -32;
    sbox1[339] = -112;
    sbox1[340] = 80;
    sbox1[341] = -80;
    sbox1[342] = 96;
    sbox1[343] = -80;
    sbox1[344] = -112;
    sbox1[345] = -48;
    sbox1[346] = 80;
    sbox1[347] = 112;
    sbox1[348] = -80;
    sbox1[349] = 80;
    sbox1[350] = 112;
    sbox1[351] = -64;
    sbox1[352] = 96;
    sbox1[353] = -48;
    sbox1[354] = -80;
    sbox1[355] = -112;
    sbox1[356] = -48;
    sbox1[358] = 48;
    sbox1[359] = 80;
    sbox1[360] = -80;
    sbox1[361] = 16;
    sbox1[362] = 48;
    sbox1[363] = -80;
    sbox1[364] = -128;
    sbox1[365] = -48;
    sbox1[366] = -96;
    sbox1[367] = -48;
    sbox1[368] = 48;
    sbox1[369] = 64;
    sbox1[370] = -32;
    sbox1[371] = -64;
    sbox1[372] = -16;
    sbox1[373] = 32;
    sbox1[374] = 16;
    sbox1[375] = 16;
    sbox1[376] = -112;
    sbox1[377] = 32;
    sbox1[378] = -32;
    sbox1[379] = -128;
    sbox1[380] = 48;
    sbox1[381] = 32;
    sbox1[382] = -112;
    sbox1[383] = 112;
    sbox1[384] = -48;
    sbox1[385] = 80;
    sbox1[386] = 96;
    sbox1[387] = 80;
    sbox1[388] = -48;
    sbox1[389] = -112;
    sbox1[390] = -96;
    sbox1[391] = -96;
    sbox1[392] = -16;
    sbox1[393] = 96;
    sbox1[394] = 64;
    sbox1[395] = -64;
    sbox1[396] = -64;
    sbox1[397] = -112;
    sbox1[398] = 80;
    sbox1[399] = -128;
    sbox1[400] = -128;
    sbox1[401] = -64;
    sbox1[402] = -128;
    sbox1[403] = -32;
    sbox1[404] = -48;
    sbox1[405] = -48;
    sbox1[406] = -80;
    sbox1[407] = -48;
    sbox1[408] = 16;
    sbox1[409] = -48;
    sbox1[410] = -112;
    sbox1[411] = -16;
    sbox1[412] = -48;
    sbox1[413] = 64;
    sbox1[414] = -48;
    sbox1[415] = 112;
    sbox1[416] = -96;
    sbox1[417] = 64;
    sbox1[418] = -112;
    sbox1[419] = 64;
    sbox1[420] = 16;
    sbox1[421] = 112;
    sbox1[422] = -16;
    sbox1[423] = 80;
    sbox1[424] = 32;
    sbox1[425] = -80;
    sbox1[426] = -16;
    sbox1[427] = -32;
    sbox1[428] = 32;
    sbox1[429] = -32;
    sbox1[430] = 80;
    sbox1[431] = 64;
    sbox1[432] = -80;
    sbox1[433] = -128;
    sbox1[434] = 80;
    sbox1[435] = -64;
    sbox1[437] = 112;
    sbox1[438] = -128;
    sbox1[439] = 96;
    sbox1[440] = -96;
    sbox1[441] = 48;
    sbox1[442] = 32;
    sbox1[443] = 64;
    sbox1[444] = -32;
    sbox1[445] = 16;
    sbox1[446] = -80;
    sbox1[447] = -16;
    sbox1[448] = 112;
    sbox1[449] = 96;
    sbox1[450] = -48;
    sbox1[451] = -128;
    sbox1[452] = 96;
    sbox1[453] = -112;
    sbox1[454] = -128;
    sbox1[455] = -16;
    sbox1[456] = 32;
    sbox1[457] = -128;
    sbox1[460] = -48;
    sbox1[461] = -16;
    sbox1[462] = 32;
    sbox1[463] = 96;
    sbox1[464] = -64;
    sbox1[465] = -48;
    sbox1[466] = 80;
    sbox1[467] = 16;
    sbox1[468] = -96;
    sbox1[469] = 80;
    sbox1[471] = -112;
    sbox1[472] = -16;
    sbox1[473] = -96;
    sbox1[474] = -96;
    sbox1[475] = -16;
    sbox1[476] = -128;
    sbox1[477] = 64;
    sbox1[478] = 80;
    sbox1[479] = -96;
    sbox1[480] = 32;
    sbox1[481] = 112;
    sbox1[482] = -64;
    sbox1[483] = -16;
    sbox1[485] = 96;
    sbox1[486] = -48;
    sbox1[487] = -96;
    sbox1[488] = 80;
    sbox1[489] = 32;
    sbox1[490] = -128;
    sbox1[491] = 80;
    sbox1[492] = -96;
    sbox1[493] = -112;
    sbox1[494] = -96;
    sbox1[495] = 16;
    sbox1[496] = -80;
    sbox1[497] = 48;
    sbox1[498] = -32;
    sbox1[499] = -96;
    sbox1[500] = -16;
    sbox1[501] = 64;
    sbox1[502] = -96;
    sbox1[503] = 96;
    sbox1[504] = 96;
    sbox1[505] = -32;
    sbox1[506] = 48;
    sbox1[507] = 96;
    sbox1[508] = -64;
    sbox1[509] = -128;
    sbox1[510] = 64;
    sbox1[511] = -112;

    // Paired with sbox1; read at the same two indices when the input bit is clear.
    final byte[] sbox2 = new byte[512];
    sbox2[0] = 14;
    sbox2[2] = 3;
    sbox2[3] = 15;
    sbox2[4] = 1;
    sbox2[5] = 12;
    sbox2[6] = 12;
    sbox2[9] = 11;
    sbox2[10] = 11;
    sbox2[11] = 6;
    sbox2[12] = 5;
    sbox2[13] = 3;
    sbox2[15] = 15;
    sbox2[16] = 14;
    sbox2[17] = 4;
    sbox2[18] = 4;
    sbox2[19] = 10;
    sbox2[20] = 14;
    sbox2[21] = 5;
    sbox2[22] = 15;
    sbox2[23] = 13;
    sbox2[24] = 2;
    sbox2[25] = 1;
    sbox2[26] = 9;
    sbox2[27] = 14;
    sbox2[28] = 15;
    sbox2[29] = 12;
    sbox2[30] = 15;
    sbox2[32] = 11;
    sbox2[33] = 2;
    sbox2[34] = 9;
    sbox2[35] = 1;
    sbox2[36] = 13;
    sbox2[37] = 12;
    sbox2[38] = 13;
    sbox2[39] = 14;
    sbox2[40] = 4;
    sbox2[41] = 6;
    sbox2[42] = 12;
    sbox2[43] = 2;
    sbox2[44] = 12;
    sbox2[45] = 14;
    sbox2[46] = 9;
    sbox2[47] = 10;
    sbox2[48] = 14;
    sbox2[49] = 13;
    sbox2[50] = 1;
    sbox2[51] = 11;
    sbox2[52] = 12;
    sbox2[53] = 6;
    sbox2[54] = 4;
    sbox2[55] = 15;
    sbox2[56] = 2;
    sbox2[59] = 3;
    sbox2[60] = 9;
    sbox2[61] = 5;
    sbox2[62] = 11;
    sbox2[63] = 10;
    sbox2[64] = 3;
    sbox2[65] = 3;
    sbox2[66] = 3;
    sbox2[67] = 12;
    sbox2[68] = 4;
    sbox2[69] = 13;
    sbox2[70] = 7;
    sbox2[71] = 1;
    sbox2[72] = 10;
    sbox2[73] = 14;
    sbox2[74] = 14;
    sbox2[75] = 2;
    sbox2[76] = 14;
    sbox2[77] = 6;
    sbox2[78] = 15;
    sbox2[79] = 7;
    sbox2[80] = 9;
    sbox2[81] = 8;
    sbox2[82] = 14;
    sbox2[83] = 11;
    sbox2[84] = 7;
    sbox2[85] = 8;
    sbox2[87] = 1;
    sbox2[88] = 6;
    sbox2[89] = 8;
    sbox2[90] = 7;
    sbox2[91] = 3;
    sbox2[92] = 4;
    sbox2[93] = 3;
    sbox2[94] = 8;
    sbox2[95] = 10;
    sbox2[96] = 5;
    sbox2[97] = 6;
    sbox2[98] = 5;
    sbox2[99] = 13;
    sbox2[101] = 13;
    sbox2[102] = 14;
    sbox2[103] = 14;
    sbox2[104] = 4;
    sbox2[105] = 11;
    sbox2[106] = 4;
    sbox2[107] = 1;
    sbox2[109] = 4;
    sbox2[110] = 12;
    sbox2[111] = 11;
    sbox2[112] = 10;
    sbox2[113] = 7;
    sbox2[114] = 11;
    sbox2[115] = 12;
    sbox2[116] = 5;
    sbox2[117] = 9;
    sbox2[118] = 8;
    sbox2[119] = 11;
    sbox2[120] = 6;
    sbox2[121] = 2;
    sbox2[122] = 2;
    sbox2[123] = 2;
    sbox2[124] = 9;
    sbox2[125] = 9;
    sbox2[126] = 10;
    sbox2[127] = 11;
    sbox2[128] = 12;
    sbox2[129] = 1;
    sbox2[130] = 1;
    sbox2[131] = 15;
    sbox2[132] = 8;
    sbox2[134] = 3;
    sbox2[135] = 9;
    sbox2[136] = 13;
    sbox2[137] = 6;
    sbox2[139] = 12;
    sbox2[140] = 9;
    sbox2[141] = 12;
    sbox2[142] = 8;
    sbox2[143] = 3;
    sbox2[144] = 1;
    sbox2[145] = 14;
    sbox2[146] = 14;
    sbox2[147] = 7;
    sbox2[148] = 7;
    sbox2[150] = 8;
    sbox2[151] = 9;
    sbox2[152] = 4;
    sbox2[154] = 12;
    sbox2[155] = 5;
    sbox2[156] = 15;
    sbox2[157] = 9;
    sbox2[158] = 3;
    sbox2[159] = 8;
    sbox2[160] = 1;
    sbox2[161] = 10;
    sbox2[162] = 2;
    sbox2[163] = 15;
    sbox2[164] = 9;
    sbox2[166] = 15;
    sbox2[167] = 8;
    sbox2[168] = 6;
    sbox2[170] = 3;
    sbox2[171] = 1;
    sbox2[172] = 13;
    sbox2[173] = 11;
    sbox2[174] = 4;
    sbox2[175] = 8;
    sbox2[176] = 1;
    sbox2[177] = 4;
    sbox2[178] = 12;
    sbox2[179] = 4;
    sbox2[180] = 7;
    sbox2[181] = 15;
    sbox2[182] = 6;
    sbox2[183] = 4;
    sbox2[184] = 7;
    sbox2[185] = 7;
    sbox2[186] = 4;
    sbox2[187] = 14;
    sbox2[188] = 14;
    sbox2[189] = 15;
    sbox2[190] = 6;
    sbox2[191] = 12;
    sbox2[192] = 3;
    sbox2[193] = 14;
    sbox2[194] = 10;
    sbox2[196] = 9;
    sbox2[197] = 3;
    sbox2[198] = 7;
    sbox2[199] = 13;
    sbox2[200] = 10;
    sbox2[201] = 2;
    sbox2[202] = 11;
    sbox2[203] = 7;
    sbox2[204] = 15;
    sbox2[205] = 15;
    sbox2[206] = 15;
    sbox2[207] = 1;
    sbox2[208] = 7;
    sbox2[209] = 11;
    sbox2[210] = 10;
    sbox2[211] = 12;
    sbox2[212] = 3;
    sbox2[213] = 13;
    sbox2[214] = 1;
    sbox2[215] = 9;
    sbox2[216] = 8;
    sbox2[217] = 7;
    sbox2[218] = 2;
    sbox2[219] = 10;
    sbox2[220] = 1;
    sbox2[221] = 8;
    sbox2[222] = 6;
    sbox2[223] = 10;
    sbox2[224] = 2;
    sbox2[225] = 9;
    sbox2[226] = 9;
    sbox2[227] = 11;
    sbox2[229] = 14;
    sbox2[230] = 13;
    sbox2[231] = 1;
    sbox2[232] = 7;
    sbox2[233] = 14;
    sbox2[235] = 2;
    sbox2[236] = 2;
    sbox2[237] = 13;
    sbox2[238] = 5;
    sbox2[240] = 3;
    sbox2[241] = 7;
    sbox2[242] = 7;
    sbox2[243] = 10;
    sbox2[244] = 7;
    sbox2[245] = 5;
    sbox2[246] = 13;
    sbox2[247] = 3;
    sbox2[249] = 5;
    sbox2[250] = 7;
    sbox2[251] = 2;
    sbox2[252] = 5;
    sbox2[253] = 15;
    sbox2[254] = 8;
    sbox2[255] = 2;
    sbox2[256] = 4;
    sbox2[257] = 4;
    sbox2[258] = 6;
    sbox2[259] = 3;
    sbox2[260] = 12;
    sbox2[261] = 10;
    sbox2[262] = 12;
    sbox2[263] = 12;
    sbox2[264] = 7;
    sbox2[265] = 9;
    sbox2[266] = 1;
    sbox2[267] = 3;
    sbox2[268] = 4;
    sbox2[269] = 7;
    sbox2[270] = 3;
    sbox2[272] = 11;
    sbox2[273] = 4;
    sbox2[274] = 14;
    sbox2[275] = 3;
    sbox2[276] = 10;
    sbox2[277] = 8;
    sbox2[278] = 1;
    sbox2[279] = 6;
    sbox2[280] = 3;
    sbox2[281] = 10;
    sbox2[282] = 6;
    sbox2[283] = 15;
    sbox2[284] = 6;
    sbox2[285] = 1;
    sbox2[286] = 8;
    sbox2[287] = 8;
    sbox2[288] = 8;
    sbox2[289] = 1;
    sbox2[290] = 4;
    sbox2[291] = 2;
    sbox2[292] = 15;
    sbox2[293] = 11;
    sbox2[294] = 5;
    sbox2[295] = 14;
    sbox2[296] = 15;
    sbox2[297] = 3;
    sbox2[298] = 4;
    sbox2[299] = 5;
    sbox2[300] = 1;
    sbox2[301] = 5;
    sbox2[302] = 5;
    sbox2[303] = 5;
    sbox2[304] = 2;
    sbox2[305] = 3;
    sbox2[306] = 11;
    sbox2[307] = 11;
    sbox2[309] = 8;
    sbox2[310] = 11;
    sbox2[311] = 14;
    sbox2[312] = 2;
    sbox2[313] = 12;
    sbox2[314] = 6;
    sbox2[315] = 6;
    sbox2[316] = 2;
    sbox2[317] = 5;
    sbox2[318] = 11;
    sbox2[320] = 12;
    sbox2[321] = 3;
    sbox2[322] = 1;
    sbox2[323] = 2;
    sbox2[325] = 10;
    sbox2[326] = 7;
    sbox2[327] = 4;
    sbox2[328] = 13;
    sbox2[329] = 2;
    sbox2[330] = 12;
    sbox2[331] = 7;
    sbox2[332] = 1;
    sbox2[334] = 9;
    sbox2[335] = 6;
    sbox2[336] = 6;
    sbox2[337] = 7;
    sbox2[338] = 14;
    sbox2[339] = 9;
    sbox2[340] = 5;
    sbox2[341] = 11;
    sbox2[342] = 6;
    sbox2[343] = 11;
    sbox2[344] = 9;
    sbox2[345] = 13;
    sbox2[346] = 5;
    sbox2[347] = 7;
    sbox2[348] = 11;
    sbox2[349] = 5;
    sbox2[350] = 7;
    sbox2[351] = 12;
    sbox2[352] = 6;
    sbox2[353] = 13;
    sbox2[354] = 11;
    sbox2[355] = 9;
    sbox2[356] = 13;
    sbox2[358] = 3;
    sbox2[359] = 5;
    sbox2[360] = 11;
    sbox2[361] = 1;
    sbox2[362] = 3;
    sbox2[363] = 11;
    sbox2[364] = 8;
    sbox2[365] = 13;
    sbox2[366] = 10;
    sbox2[367] = 13;
    sbox2[368] = 3;
    sbox2[369] = 4;
    sbox2[370] = 14;
    sbox2[371] = 12;
    sbox2[372] = 15;
    sbox2[373] = 2;
    sbox2[374] = 1;
    sbox2[375] = 1;
    sbox2[376] = 9;
    sbox2[377] = 2;
    sbox2[378] = 14;
    sbox2[379] = 8;
    sbox2[380] = 3;
    sbox2[381] = 2;
    sbox2[382] = 9;
    sbox2[383] = 7;
    sbox2[384] = 13;
    sbox2[385] = 5;
    sbox2[386] = 6;
    sbox2[387] = 5;
    sbox2[388] = 13;
    sbox2[389] = 9;
    sbox2[390] = 10;
    sbox2[391] = 10;
    sbox2[392] = 15;
    sbox2[393] = 6;
    sbox2[394] = 4;
    sbox2[395] = 12;
    sbox2[396] = 12;
    sbox2[397] = 9;
    sbox2[398] = 5;
    sbox2[399] = 8;
    sbox2[400] = 8;
    sbox2[401] = 12;
    sbox2[402] = 8;
    sbox2[403] = 14;
    sbox2[404] = 13;
    sbox2[405] = 13;
    sbox2[406] = 11;
    sbox2[407] = 13;
    sbox2[408] = 1;
    sbox2[409] = 13;
    sbox2[410] = 9;
    sbox2[411] = 15;
    sbox2[412] = 13;
    sbox2[413] = 4;
    sbox2[414] = 13;
    sbox2[415] = 7;
    sbox2[416] = 10;
    sbox2[417] = 4;
    sbox2[418] = 9;
    sbox2[419] = 4;
    sbox2[420] = 1;
    sbox2[421] = 7;
    sbox2[422] = 15;
    sbox2[423] = 5;
    sbox2[424] = 2;
    sbox2[425] = 11;
    sbox2[426] = 15;
    sbox2[427] = 14;
    sbox2[428] = 2;
    sbox2[429] = 14;
    sbox2[430] = 5;
    sbox2[431] = 4;
    sbox2[432] = 11;
    sbox2[433] = 8;
    sbox2[434] = 5;
    sbox2[435] = 12;
    sbox2[437] = 7;
    sbox2[438] = 8;
    sbox2[439] = 6;
    sbox2[440] = 10;
    sbox2[441] = 3;
    sbox2[442] = 2;
    sbox2[443] = 4;
    sbox2[444] = 14;
    sbox2[445] = 1;
    sbox2[446] = 11;
    sbox2[447] = 15;
    sbox2[448] = 7;
    sbox2[449] = 6;
    sbox2[450] = 13;
    sbox2[451] = 8;
    sbox2[452] = 6;
    sbox2[453] = 9;
    sbox2[454] = 8;
    sbox2[455] = 15;
    sbox2[456] = 2;
    sbox2[457] = 8;
    sbox2[460] = 13;
    sbox2[461] = 15;
    sbox2[462] = 2;
    sbox2[463] = 6;
    sbox2[464] = 12;
    sbox2[465] = 13;
    sbox2[466] = 5;
    sbox2[467] = 1;
    sbox2[468] = 10;
    sbox2[469] = 5;
    sbox2[471] = 9;
    sbox2[472] = 15;
    sbox2[473] = 10;
    sbox2[474] = 10;
    sbox2[475] = 15;
    sbox2[476] = 8;
    sbox2[477] = 4;
    sbox2[478] = 5;
    sbox2[479] = 10;
    sbox2[480] = 2;
    sbox2[481] = 7;
    sbox2[482] = 12;
    sbox2[483] = 15;
    sbox2[485] = 6;
    sbox2[486] = 13;
    sbox2[487] = 10;
    sbox2[488] = 5;
    sbox2[489] = 2;
    sbox2[490] = 8;
    sbox2[491] = 5;
    sbox2[492] = 10;
    sbox2[493] = 9;
    sbox2[494] = 10;
    sbox2[495] = 1;
    sbox2[496] = 11;
    sbox2[497] = 3;
    sbox2[498] = 14;
    sbox2[499] = 10;
    sbox2[500] = 15;
    sbox2[501] = 4;
    sbox2[502] = 10;
    sbox2[503] = 6;
    sbox2[504] = 6;
    sbox2[505] = 14;
    sbox2[506] = 3;
    sbox2[507] = 6;
    sbox2[508] = 12;
    sbox2[509] = 8;
    sbox2[510] = 4;
    sbox2[511] = 9;

    // Used in place of sbox1 when the input bit is set.
    final byte[] sbox3 = new byte[512];
    sbox3[0] = 80;
    sbox3[1] = -80;
    sbox3[2] = 64;
    sbox3[3] = 80;
    sbox3[4] = -48;
    sbox3[5] = 64;
    sbox3[6] = -112;
    sbox3[7] = -48;
    sbox3[8] = -96;
    sbox3[9] = -80;
    sbox3[10] = -64;
    sbox3[11] = 96;
    sbox3[12] = -16;
    sbox3[14] = -128;
    sbox3[15] = -48;
    sbox3[16] = -32;
    sbox3[17] = -48;
    sbox3[18] = 112;
    sbox3[19] = -96;
    sbox3[20] = 112;
    sbox3[21] = -16;
    sbox3[23] = -96;
    sbox3[24] = 112;
    sbox3[25] = -80;
    sbox3[26] = 80;
    sbox3[27] = -112;
    sbox3[28] = 32;
    sbox3[29] = 112;
    sbox3[33] = -48;
    sbox3[34] = 32;
    sbox3[35] = -128;
    sbox3[36] = -96;
    sbox3[37] = 64;
    sbox3[38] = 32;
    sbox3[40] = 16;
    sbox3[42] = 112;
    sbox3[43] = -48;
    sbox3[44] = -128;
    sbox3[45] = 64;
    sbox3[46] = -96;
    sbox3[47] = -64;
    sbox3[48] = 112;
    sbox3[49] = -128;
    sbox3[50] = 112;
    sbox3[51] = 64;
    sbox3[52] = -48;
    sbox3[53] = -48;
    sbox3[54] = -128;
    sbox3[55] = 48;
    sbox3[56] = -32;
    sbox3[57] = 80;
    sbox3[58] = 48;
    sbox3[59] = -32;
    sbox3[60] = -112;
    sbox3[63] = -32;
    sbox3[64] = -64;
    sbox3[65] = -128;
    sbox3[66] = -64;
    sbox3[67] = -16;
    sbox3[68] = -48;
    sbox3[69] = 112;
    sbox3[70] = -112;
    sbox3[71] = -16;
    sbox3[72] = -128;
    sbox3[73] = 80;
    sbox3[74] = 16;
    sbox3[75] = 48;
    sbox3[76] = -128;
    sbox3[77] = -96;
    sbox3[78] = -128;
    sbox3[79] = -112;
    sbox3[80] = 64;
    sbox3[81] = 16;
    sbox3[82] = 80;
    sbox3[83] = -16;
    sbox3[84] = -32;
    sbox3[85] = 96;
    sbox3[87] = -128;
    sbox3[88] = 32;
    sbox3[89] = -16;
    sbox3[90] = -112;
    sbox3[91] = 32;
    sbox3[92] = -64;
    sbox3[93] = 32;
    sbox3[95] = -64;
    sbox3[96] = -96;
    sbox3[97] = 112;
    sbox3[98] = 64;
    sbox3[99] = 96;
    sbox3[100] = -16;
    sbox3[101] = -112;
    sbox3[102] = -64;
    sbox3[103] = 64;
    sbox3[104] = 80;
    sbox3[105] = 32;
    sbox3[106] = -80;
    sbox3[107] = -96;
    sbox3[108] = -112;
    sbox3[109] = 16;
    sbox3[110] = -64;
    sbox3[111] = -112;
    sbox3[112] = 16;
    sbox3[113] = 16;
    sbox3[114] = -32;
    sbox3[115] = -64;
    sbox3[116] = 96;
    sbox3[117] = -112;
    sbox3[118] = 96;
    sbox3[119] = -96;
    sbox3[120] = -48;
    sbox3[121] = -80;
    sbox3[122] = 96;
    sbox3[123] = 48;
    sbox3[124] = -64;
    sbox3[125] = -32;
    sbox3[126] = 48;
    sbox3[127] = 80;
    sbox3[128] = -96;
    sbox3[129] = -16;
    sbox3[130] = -128;
    sbox3[131] = 96;
    sbox3[132] = -128;
    sbox3[133] = -80;
    sbox3[134] = 96;
    sbox3[135] = -16;
    sbox3[137] = 80;
    sbox3[138] = -80;
    sbox3[139] = 32;
    sbox3[140] = -48;
    sbox3[142] = 16;
    sbox3[143] = -16;
    sbox3[144] = 16;
    sbox3[145] = 80;
    sbox3[146] = -32;
    sbox3[147] = 112;
    sbox3[148] = 32;
    sbox3[149] = 96;
    sbox3[150] = -32;
    sbox3[151] = -96;
    sbox3[152] = -96;
    sbox3[153] = -96;
    sbox3[154] = -80;
    sbox3[155] = 48;
    sbox3[156] = -16;
    sbox3[157] = -80;
    sbox3[158] = 112;
    sbox3[159] = 32;
    sbox3[160] = -64;
    sbox3[161] = 16;
    sbox3[162] = 96;
    sbox3[163] = -32;
    sbox3[164] = 80;
    sbox3[165] = 16;
    sbox3[166] = 64;
    sbox3[167] = -32;
    sbox3[169] = -16;
    sbox3[170] = 96;
    sbox3[171] = 32;
    sbox3[172] = -16;
    sbox3[173] = 64;
    sbox3[174] = -48;
    sbox3[175] = 48;
    sbox3[176] = -96;
    sbox3[177] = 80;
    sbox3[178] = 64;
    sbox3[179] = 112;
    sbox3[180] = 64;
    sbox3[181] = -64;
    sbox3[182] = 80;
    sbox3[183] = -64;
    sbox3[184] = 16;
    sbox3[185] = 32;
    sbox3[186] = 64;
    sbox3[187] = 48;
    sbox3[188] = -48;
    sbox3[189] = 96;
    sbox3[190] = 112;
    sbox3[191] = 112;
    sbox3[192] = -96;
    sbox3[193] = 16;
    sbox3[194] = 48;
    sbox3[195] = -48;
    sbox3[196] = 16;
    sbox3[197] = -96;
    sbox3[198] = 112;
    sbox3[199] = 96;
    sbox3[200] = -80;
    sbox3[201] = 112;
    sbox3[202] = 96;
    sbox3[203] = 64;
    sbox3[204] = -16;
    sbox3[205] = 48;
    sbox3[207] = 16;
    sbox3[208] = -64;
    sbox3[209] = 48;
    sbox3[210] = -96;
    sbox3[211] = -32;
    sbox3[212] = -112;
    sbox3[213] = 64;
    sbox3[214] = -112;
    sbox3[215] = -32;
    sbox3[216] = -128;
    sbox3[217] = 112;
    sbox3[218] = -32;
    sbox3[219] = -16;
    sbox3[221] = 64;
    sbox3[222] = -128;
    sbox3[223] = 16;
    sbox3[224] = 64;
    sbox3[225] = -112;
    sbox3[226] = 80;
    sbox3[227] = 64;
    sbox3[228] = -112;
    sbox3[229] = -128;
    sbox3[230] = -32;
    sbox3[231] = -112;
    sbox3[232] = -80;
    sbox3[233] = -112;
    sbox3[234] = 80;
    sbox3[235] = -96;
    sbox3[236] = 80;
    sbox3[237] = 48;
    sbox3[238] = -80;
    sbox3[239] = -32;
    sbox3[240] = -96;
    sbox3[242] = -16;
    sbox3[243] = -96;
    sbox3[244] = -64;
    sbox3[245] = 112;
    sbox3[246] = 32;
    sbox3[247] = -32;
    sbox3[248] = -64;
    sbox3[249] = -80;
    sbox3[250] = -48;
    sbox3[251] = -112;
    sbox3[252] = -32;
    sbox3[253] = 32;
    sbox3[254] = 32;
    sbox3[255] = 80;
    sbox3[256] = 80;
    sbox3[257] = -48;
    sbox3[258] = 16;
    sbox3[259] = -64;
    sbox3[260] = 112;
    sbox3[261] = 16;
    sbox3[262] = -48;
    sbox3[263] = -64;
    sbox3[264] = 64;
    sbox3[266] = 112;
    sbox3[268] = -48;
    sbox3[269] = -96;
    sbox3[270] = 32;
    sbox3[271] = 64;
    sbox3[272] = -80;
    sbox3[273] = 96;
    sbox3[274] = 16;
    sbox3[275] = -128;
    sbox3[276] = 112;
    sbox3[277] = 48;
    sbox3[278] = 32;
    sbox3[279] = -48;
    sbox3[280] = -16;
    sbox3[281] = -64;
    sbox3[282] = 48;
    sbox3[283] = 32;
    sbox3[284] = 96;
    sbox3[286] = -112;
    sbox3[287] = 80;
    sbox3[288] = 48;
    sbox3[289] = -128;
    sbox3[290] = 48;
    sbox3[291] = 16;
    sbox3[292] = -96;
    sbox3[293] = -48;
    sbox3[295] = 32;
    sbox3[296] = 96;
    sbox3[297] = -48;
    sbox3[298] = 32;
    sbox3[299] = 32;
    sbox3[300] = -16;
    sbox3[301] = 16;
    sbox3[302] = -128;
    sbox3[303] = -16;
    sbox3[304] = -80;
    sbox3[305] = -48;
    sbox3[306] = 16;
    sbox3[307] = 96;
    sbox3[308] = 80;
    sbox3[309] = 80;
    sbox3[310] = 32;
    sbox3[311] = 16;
    sbox3[312] = -48;
    sbox3[313] = 16;
    sbox3[314] = -32;
    sbox3[316] = -96;
    sbox3[317] = -112;
    sbox3[318] = 48;
    sbox3[319] = -64;
    sbox3[320] = -80;
    sbox3[321] = 16;
    sbox3[322] = -80;
    sbox3[323] = -16;
    sbox3[324] = 64;
    sbox3[325] = -48;
    sbox3[326] = -64;
    sbox3[327] = -48;
    sbox3[328] = -64;
    sbox3[330] = -32;
    sbox3[331] = -80;
    sbox3[333] = -80;
    sbox3[334] = -112;
    sbox3[335] = -96;
    sbox3[336] = 48;
    sbox3[337] = -112;
    sbox3[338] = 16;
    sbox3[339] = -112;
    sbox3[340] = -64;
    sbox3[341] = -96;
    sbox3[342] = 16;
    sbox3[343] = -48;
    sbox3[344] = 96;
    sbox3[345] = 80;
    sbox3[346] = -48;
    sbox3[347] = -32;
    sbox3[348] = 96;
    sbox3[349] = -64;
    sbox3[350] = 112;
    sbox3[351] = 80;
    sbox3[352] = -16;
    sbox3[353] = 80;
    sbox3[354] = 80;
    sbox3[355] = 96;
    sbox3[356] = -32;
    sbox3[357] = 64;
    sbox3[358] = -32;
    sbox3[359] = -128;
    sbox3[360] = 96;
    sbox3[361] = -80;
    sbox3[362] = 16;
    sbox3[363] = 64;
    sbox3[364] = 80;
    sbox3[365] = -128;
    sbox3[366] = -16;
    sbox3[367] = -16;
    sbox3[368] = 32;
    sbox3[369] = -80;
    sbox3[370] = -112;
    sbox3[371] = 48;
    sbox3[372] = 48;
    sbox3[373] = 48;
    sbox3[374] = -80;
    sbox3[375] = 80;
    sbox3[376] = 112;
    sbox3[377] = -32;
    sbox3[378] = -112;
    sbox3[379] = -64;
    sbox3[380] = -64;
    sbox3[381] = -64;
    sbox3[382] = 64;
    sbox3[383] = 64;
    sbox3[384] = -48;
    sbox3[385] = 32;
    sbox3[386] = -16;
    sbox3[387] = -48;
    sbox3[388] = -16;
    sbox3[389] = 112;
    sbox3[390] = 32;
    sbox3[391] = 48;
    sbox3[392] = 96;
    sbox3[393] = 16;
    sbox3[394] = -48;
    sbox3[395] = -128;
    sbox3[396] = -32;
    sbox3[397] = 16;
    sbox3[398] = 80;
    sbox3[399] = -32;
    sbox3[400] = -16;
    sbox3[401] = -128;
    sbox3[402] = 48;
    sbox3[403] = -96;
    sbox3[404] = -48;
    sbox3[405] = -16;
    sbox3[406] = -128;
    sbox3[407] = 32;
    sbox3[408] = 80;
    sbox3[409] = 112;
    sbox3[410] = -112;
    sbox3[411] = 96;
    sbox3[413] = -112;
    sbox3[414] = -128;
    sbox3[416] = 112;
    sbox3[417] = -112;
    sbox3[418] = -80;
    sbox3[420] = -32;
    sbox3[421] = -32;
    sbox3[423] = 96;
    sbox3[424] = -16;
    sbox3[425] = 32;
    sbox3[426] = 64;
    sbox3[427] = -80;
    sbox3[428] = 64;
    sbox3[429] = -128;
    sbox3[430] = 64;
    sbox3[431] = 32;
    sbox3[432] = 96;
    sbox3[433] = 112;
    sbox3[434] = 16;
    sbox3[435] = -80;
    sbox3[436] = -64;
    sbox3[437] = 80;
    sbox3[438] = 16;
    sbox3[439] = -32;
    sbox3[440] = 48;
    sbox3[441] = -80;
    sbox3[442] = 48;
    sbox3[443] = -16;
    sbox3[444] = -80;
    sbox3[445] = -64;
    sbox3[446] = 32;
    sbox3[447] = -112;
    sbox3[448] = 32;
    sbox3[449] = -64;
    sbox3[450] = 48;
    sbox3[451] = 96;
    sbox3[452] = 64;
    sbox3[453] = -96;
    sbox3[454] = 96;
    sbox3[455] = 96;
    sbox3[456] = 48;
    sbox3[457] = 64;
    sbox3[458] = 48;
    sbox3[459] = 112;
    sbox3[460] = -96;
    sbox3[461] = 96;
    sbox3[462] = 48;
    sbox3[464] = -96;
    sbox3[465] = 48;
    sbox3[466] = -112;
    sbox3[467] = 112;
    sbox3[468] = -112;
    sbox3[469] = -112;
    sbox3[470] = -48;
    sbox3[471] = 80;
    sbox3[472] = -128;
    sbox3[473] = -32;
    sbox3[474] = -128;
    sbox3[475] = -64;
    sbox3[476] = 112;
    sbox3[477] = -64;
    sbox3[478] = -32;
    sbox3[479] = 48;
    sbox3[480] = 80;
    sbox3[482] = -16;
    sbox3[483] = -32;
    sbox3[485] = 112;
    sbox3[486] = -80;
    sbox3[487] = -128;
    sbox3[488] = -96;
    sbox3[489] = 32;
    sbox3[490] = 96;
    sbox3[491] = -128;
    sbox3[492] = -80;
    sbox3[493] = -80;
    sbox3[495] = 48;
    sbox3[496] = 32;
    sbox3[497] = -96;
    sbox3[498] = -80;
    sbox3[499] = 64;
    sbox3[500] = 64;
    sbox3[501] = -16;
    sbox3[502] = -128;
    sbox3[503] = -128;
    sbox3[504] = -16;
    sbox3[505] = 96;
    sbox3[506] = -96;
    sbox3[507] = -128;
    sbox3[508] = 16;
    sbox3[509] = 112;
    sbox3[510] = -112;
    sbox3[511] = -80;

    // Used in place of sbox2 when the input bit is set, paired with sbox3.
    final byte[] sbox4 = new byte[512];
    sbox4[0] = 5;
    sbox4[1] = 11;
    sbox4[2] = 4;
    sbox4[3] = 5;
    sbox4[4] = 13;
    sbox4[5] = 4;
    sbox4[6] = 9;
    sbox4[7] = 13;
    sbox4[8] = 10;
    sbox4[9] = 11;
    sbox4[10] = 12;
    sbox4[11] = 6;
    sbox4[12] = 15;
    sbox4[14] = 8;
    sbox4[15] = 13;
    sbox4[16] = 14;
    sbox4[17] = 13;
    sbox4[18] = 7;
    sbox4[19] = 10;
    sbox4[20] = 7;
    sbox4[21] = 15;
    sbox4[23] = 10;
    sbox4[24] = 7;
    sbox4[25] = 11;
    sbox4[26] = 5;
    sbox4[27] = 9;
    sbox4[28] = 2;
    sbox4[29] = 7;
    sbox4[33] = 13;
    sbox4[34] = 2;
    sbox4[35] = 8;
    sbox4[36] = 10;
    sbox4[37] = 4;
    sbox4[38] = 2;
    sbox4[40] = 1;
    sbox4[42] = 7;
    sbox4[43] = 13;
    sbox4[44] = 8;
    sbox4[45] = 4;
    sbox4[46] = 10;
    sbox4[47] = 12;
    sbox4[48] = 7;
    sbox4[49] = 8;
    sbox4[50] = 7;
    sbox4[51] = 4;
    sbox4[52] = 13;
    sbox4[53] = 13;
    sbox4[54] = 8;
    sbox4[55] = 3;
    sbox4[56] = 14;
    sbox4[57] = 5;
    sbox4[58] = 3;
    sbox4[59] = 14;
    sbox4[60] = 9;
    sbox4[63] = 14;
    sbox4[64] = 12;
    sbox4[65] = 8;
    sbox4[66] = 12;
    sbox4[67] = 15;
    sbox4[68] = 13;
    sbox4[69] = 7;
    sbox4[70] = 9;
    sbox4[71] = 15;
    sbox4[72] = 8;
    sbox4[73] = 5;
    sbox4[74] = 1;
    sbox4[75] = 3;
    sbox4[76] = 8;
    sbox4[77] = 10;
    sbox4[78] = 8;
    sbox4[79] = 9;
    sbox4[80] = 4;
    sbox4[81] = 1;
    sbox4[82] = 5;
    sbox4[83] = 15;
    sbox4[84] = 14;
    sbox4[85] = 6;
    sbox4[87] = 8;
    sbox4[88] = 2;
    sbox4[89] = 15;
    sbox4[90] = 9;
    sbox4[91] = 2;
    sbox4[92] = 12;
    sbox4[93] = 2;
    sbox4[95] = 12;
    sbox4[96] = 10;
    sbox4[97] = 7;
    sbox4[98] = 4;
    sbox4[99] = 6;
    sbox4[100] = 15;
    sbox4[101] = 9;
    sbox4[102] = 12;
    sbox4[103] = 4;
    sbox4[104] = 5;
    sbox4[105] = 2;
    sbox4[106] = 11;
    sbox4[107] = 10;
    sbox4[108] = 9;
    sbox4[109] = 1;
    sbox4[110] = 12;
    sbox4[111] = 9;
    sbox4[112] = 1;
    sbox4[113] = 1;
    sbox4[114] = 14;
    sbox4[115] = 12;
    sbox4[116] = 6;
    sbox4[117] = 9;
    sbox4[118] = 6;
    sbox4[119] = 10;
    sbox4[120] = 13;
    sbox4[121] = 11;
    sbox4[122] = 6;
    sbox4[123] = 3;
    sbox4[124] = 12;
    sbox4[125] = 14;
    sbox4[126] = 3;
    sbox4[127] = 5;
    sbox4[128] = 10;
    sbox4[129] = 15;
    sbox4[130] = 8;
    sbox4[131] = 6;
    sbox4[132] = 8;
    sbox4[133] = 11;
    sbox4[134] = 6;
    sbox4[135] = 15;
    sbox4[137] = 5;
    sbox4[138] = 11;
    sbox4[139] = 2;
    sbox4[140] = 13;
    sbox4[142] = 1;
    sbox4[143] = 15;
    sbox4[144] = 1;
    sbox4[145] = 5;
    sbox4[146] = 14;
    sbox4[147] = 7;
    sbox4[148] = 2;
    sbox4[149] = 6;
    sbox4[150] = 14;
    sbox4[151] = 10;
    sbox4[152] = 10;
    sbox4[153] = 10;
    sbox4[154] = 11;
    sbox4[155] = 3;
    sbox4[156] = 15;
    sbox4[157] = 11;
    sbox4[158] = 7;
    sbox4[159] = 2;
    sbox4[160] = 12;
    sbox4[161] = 1;
    sbox4[162] = 6;
    sbox4[163] = 14;
    sbox4[164] = 5;
    sbox4[165] = 1;
    sbox4[166] = 4;
    sbox4[167] = 14;
    sbox4[169] = 15;
    sbox4[170] = 6;
    sbox4[171] = 2;
    sbox4[172] = 15;
    sbox4[173] = 4;
    sbox4[174] = 13;
    sbox4[175] = 3;
    sbox4[176] = 10;
    sbox4[177] = 5;
    sbox4[178] = 4;
    sbox4[179] = 7;
    sbox4[180] = 4;
    sbox4[181] = 12;
    sbox4[182] = 5;
    sbox4[183] = 12;
    sbox4[184] = 1;
    sbox4[185] = 2;
    sbox4[186] = 4;
    sbox4[187] = 3;
    sbox4[188] = 13;
    sbox4[189] = 6;
    sbox4[190] = 7;
    sbox4[191] = 7;
    sbox4[192] = 10;
    sbox4[193] = 1;
    sbox4[194] = 3;
    sbox4[195] = 13;
    sbox4[196] = 1;
    sbox4[197] = 10;
    sbox4[198] = 7;
    sbox4[199] = 6;
    sbox4[200] = 11;
    sbox4[201] = 7;
    sbox4[202] = 6;
    sbox4[203] = 4;
    sbox4[204] = 15;
    sbox4[205] = 3;
    sbox4[207] = 1;
    sbox4[208] = 12;
    sbox4[209] = 3;
    sbox4[210] = 10;
    sbox4[211] = 14;
    sbox4[212] = 9;
    sbox4[213] = 4;
    sbox4[214] = 9;
    sbox4[215] = 14;
    sbox4[216] = 8;
    sbox4[217] = 7;
    sbox4[218] = 14;
    sbox4[219] = 15;
    sbox4[221] = 4;
    sbox4[222] = 8;
    sbox4[223] = 1;
    sbox4[224] = 4;
    sbox4[225] = 9;
    sbox4[226] = 5;
    sbox4[227] = 4;
    sbox4[228] = 9;
    sbox4[229] = 8;
    sbox4[230] = 14;
    sbox4[231] = 9;
    sbox4[232] = 11;
    sbox4[233] = 9;
    sbox4[234] = 5;
    sbox4[235] = 10;
    sbox4[236] = 5;
    sbox4[237] = 3;
    sbox4[238] = 11;
    sbox4[239] = 14;
    sbox4[240] = 10;
    sbox4[242] = 15;
    sbox4[243] = 10;
    sbox4[244] = 12;
    sbox4[245] = 7;
    sbox4[246] = 2;
    sbox4[247] = 14;
    sbox4[248] = 12;
    sbox4[249] = 11;
    sbox4[250] = 13;
    sbox4[251] = 9;
    sbox4[252] = 14;
    sbox4[253] = 2;
    sbox4[254] = 2;
    sbox4[255] = 5;
    sbox4[256] = 5;
    sbox4[257] = 13;
    sbox4[258] = 1;
    sbox4[259] = 12;
    sbox4[260] = 7;
    sbox4[261] = 1;
    sbox4[262] = 13;
    sbox4[263] = 12;
    sbox4[264] = 4;
    sbox4[266] = 7;
    sbox4[268] = 13;
    sbox4[269] = 10;
    sbox4[270] = 2;
    sbox4[271] = 4;
    sbox4[272] = 11;
    sbox4[273] = 6;
    sbox4[274] = 1;
    sbox4[275] = 8;
    sbox4[276] = 7;
    sbox4[277] = 3;
    sbox4[278] = 2;
    sbox4[279] = 13;
    sbox4[280] = 15;
    sbox4[281] = 12;
    sbox4[282] = 3;
    sbox4[283] = 2;
    sbox4[284] = 6;
    sbox4[286] = 9;
    sbox4[287] = 5;
    sbox4[288] = 3;
    sbox4[289] = 8;
    sbox4[290] = 3;
    sbox4[291] = 1;
    sbox4[292] = 10;
    sbox4[293] = 13;
    sbox4[295] = 2;
    sbox4[296] = 6;
    sbox4[297] = 13;
    sbox4[298] = 2;
    sbox4[299] = 2;
    sbox4[300] = 15;
    sbox4[301] = 1;
    sbox4[302] = 8;
    sbox4[303] = 15;
    sbox4[304] = 11;
    sbox4[305] = 13;
    sbox4[306] = 1;
    sbox4[307] = 6;
    sbox4[308] = 5;
    sbox4[309] = 5;
    sbox4[310] = 2;
    sbox4[311] = 1;
    sbox4[312] = 13;
    sbox4[313] = 1;
    sbox4[314] = 14;
    sbox4[316] = 10;
    sbox4[317] = 9;
    sbox4[318] = 3;
    sbox4[319] = 12;
    sbox4[320] = 11;
    sbox4[321] = 1;
    sbox4[322] = 11;
    sbox4[323] = 15;
    sbox4[324] = 4;
    sbox4[325] = 13;
    sbox4[326] = 12;
    sbox4[327] = 13;
    sbox4[328] = 12;
    sbox4[330] = 14;
    sbox4[331] = 11;
    sbox4[333] = 11;
    sbox4[334] = 9;
    sbox4[335] = 10;
    sbox4[336] = 3;
    sbox4[337] = 9;
    sbox4[338] = 1;
    sbox4[339] = 9;
    sbox4[340] = 12;
    sbox4[341] = 10;
    sbox4[342] = 1;
    sbox4[343] = 13;
    sbox4[344] = 6;
    sbox4[345] = 5;
    sbox4[346] = 13;
    sbox4[347] = 14;
    sbox4[348] = 6;
    sbox4[349] = 12;
    sbox4[350] = 7;
    sbox4[351] = 5;
    sbox4[352] = 15;
    sbox4[353] = 5;
    sbox4[354] = 5;
    sbox4[355] = 6;
    sbox4[356] = 14;
    sbox4[357] = 4;
    sbox4[358] = 14;
    sbox4[359] = 8;
    sbox4[360] = 6;
    sbox4[361] = 11;
    sbox4[362] = 1;
    sbox4[363] = 4;
    sbox4[364] = 5;
    sbox4[365] = 8;
    sbox4[366] = 15;
    sbox4[367] = 15;
    sbox4[368] = 2;
    sbox4[369] = 11;
    sbox4[370] = 9;
    sbox4[371] = 3;
    sbox4[372] = 3;
    sbox4[373] = 3;
    sbox4[374] = 11;
    sbox4[375] = 5;
    sbox4[376] = 7;
    sbox4[377] = 14;
    sbox4[378] = 9;
    sbox4[379] = 12;
    sbox4[380] = 12;
    sbox4[381] = 12;
    sbox4[382] = 4;
    sbox4[383] = 4;
    sbox4[384] = 13;
    sbox4[385] = 2;
    sbox4[386] = 15;
    sbox4[387] = 13;
    sbox4[388] = 15;
    sbox4[389] = 7;
    sbox4[390] = 2;
    sbox4[391] = 3;
    sbox4[392] = 6;
    sbox4[393] = 1;
    sbox4[394] = 13;
    sbox4[395] = 8;
    sbox4[396] = 14;
    sbox4[397] = 1;
    sbox4[398] = 5;
    sbox4[399] = 14;
    sbox4[400] = 15;
    sbox4[401] = 8;
    sbox4[402] = 3;
    sbox4[403] = 10;
    sbox4[404] = 13;
    sbox4[405] = 15;
    sbox4[406] = 8;
    sbox4[407] = 2;
    sbox4[408] = 5;
    sbox4[409] = 7;
    sbox4[410] = 9;
    sbox4[411] = 6;
    sbox4[413] = 9;
    sbox4[414] = 8;
    sbox4[416] = 7;
    sbox4[417] = 9;
    sbox4[418] = 11;
    sbox4[420] = 14;
    sbox4[421] = 14;
    sbox4[423] = 6;
    sbox4[424] = 15;
    sbox4[425] = 2;
    sbox4[426] = 4;
    sbox4[427] = 11;
    sbox4[428] = 4;
    sbox4[429] = 8;
    sbox4[430] = 4;
    sbox4[431] = 2;
    sbox4[432] = 6;
    sbox4[433] = 7;
    sbox4[434] = 1;
    sbox4[435] = 11;
    sbox4[436] = 12;
    sbox4[437] = 5;
    sbox4[438] = 1;
    sbox4[439] = 14;
    sbox4[440] = 3;
    sbox4[441] = 11;
    sbox4[442] = 3;
    sbox4[443] = 15;
    sbox4[444] = 11;
    sbox4[445] = 12;
    sbox4[446] = 2;
    sbox4[447] = 9;
    sbox4[448] = 2;
    sbox4[449] = 12;
    sbox4[450] = 3;
    sbox4[451] = 6;
    sbox4[452] = 4;
    sbox4[453] = 10;
    sbox4[454] = 6;
    sbox4[455] = 6;
    sbox4[456] = 3;
    sbox4[457] = 4;
    sbox4[458] = 3;
    sbox4[459] = 7;
    sbox4[460] = 10;
    sbox4[461] = 6;
    sbox4[462] = 3;
    sbox4[464] = 10;
    sbox4[465] = 3;
    sbox4[466] = 9;
    sbox4[467] = 7;
    sbox4[468] = 9;
    sbox4[469] = 9;
    sbox4[470] = 13;
    sbox4[471] = 5;
    sbox4[472] = 8;
    sbox4[473] = 14;
    sbox4[474] = 8;
    sbox4[475] = 12;
    sbox4[476] = 7;
    sbox4[477] = 12;
    sbox4[478] = 14;
    sbox4[479] = 3;
    sbox4[480] = 5;
    sbox4[482] = 15;
    sbox4[483] = 14;
    sbox4[485] = 7;
    sbox4[486] = 11;
    sbox4[487] = 8;
    sbox4[488] = 10;
    sbox4[489] = 2;
    sbox4[490] = 6;
    sbox4[491] = 8;
    sbox4[492] = 11;
    sbox4[493] = 11;
    sbox4[495] = 3;
    sbox4[496] = 2;
    sbox4[497] = 10;
    sbox4[498] = 11;
    sbox4[499] = 4;
    sbox4[500] = 4;
    sbox4[501] = 15;
    sbox4[502] = 8;
    sbox4[503] = 8;
    sbox4[504] = 15;
    sbox4[505] = 6;
    sbox4[506] = 10;
    sbox4[507] = 8;
    sbox4[508] = 1;
    sbox4[509] = 7;
    sbox4[510] = 9;
    sbox4[511] = 11;

  // The working state starts as a copy, so sched itself is not changed by this method.
  for (int i = 0; i < 16; i++) {
    genIntK[i] = sched[i];
  }

// each input bit selects a pair of substitution tables for one key byte;
// after every second input byte the key bytes are recombined

  for (int w = 0; w < len_encryp; w++) {
    // Reading given_input up to len_encryp throws ArrayIndexOutOfBoundsException if the buffer is
    // shorter than len_encryp.
    byte inByte = given_input[w];
      // Even input bytes steer key bytes 0..7 and odd ones key bytes 8..15; for example w = 0
      // gives 0 and w = 3 gives 1.
      int halftrip = (w % 2);
    for (int i = 0; i < 8; i++) {
      // e is nonzero exactly when the tested bit is set; comparing against (byte) 0 also works for
      // the 0x80 mask, whose result is negative.
      byte e = (byte) (inByte & amask[i]);

      // For example i = 2 on an odd byte gives t = 10, whose slots are 20 and 21.
      int t = (i + (8 * halftrip));

      byte anym;
      anym = genIntK[t];
      int ofmop = anym;
      // unsigned table index
      if(ofmop < 0) {
        // Java bytes are signed, so a key byte of -3 becomes 253 and reads table indices 506 and
        // 507; the largest index is 511, inside the 512-entry tables.
        ofmop = 256+ofmop;
      }
      // A clear bit fills the two slots of key byte t from sbox1 and sbox2, a set bit from sbox3
      // and sbox4.
      if (e == (byte) 0) {
        sboxOut1[2 * t] = sbox1[(2 * ofmop)];
        sboxOut1[2 * t + 1] = sbox1[(2 * ofmop + 1)];
        sboxOut2[2 * t] = sbox2[(2 * ofmop)];
        sboxOut2[2 * t + 1] = sbox2[(2 * ofmop + 1)];
      } else {
        sboxOut1[2 * t] = sbox3[(2 * ofmop)];
        sboxOut1[2 * t + 1] = sbox3[(2 * ofmop + 1)];
        sboxOut2[2 * t] = sbox4[(2 * ofmop)];
        sboxOut2[2 * t + 1] = sbox4[(2 * ofmop + 1)];
      }
    }

    // The key state is only rebuilt after an odd input byte; with an odd len_encryp the lookups
    // for the final even byte fill slots but never reach genIntK.
    if (halftrip > 0) {

// xor section
      genIntK[0] = (byte) (sboxOut1[8] ^ sboxOut2[10]);
      // Each new key byte XORs one sboxOut1 slot with one sboxOut2 slot. For example, byte 1 takes
      // the first slot of key byte 6 and the second slot of key byte 7. These lines read only
      // sboxOut, not genIntK, so their order does not matter.
      genIntK[1] = (byte) (sboxOut1[12] ^ sboxOut2[15]);
      genIntK[2] = (byte) (sboxOut1[16] ^ sboxOut2[19]);
      genIntK[3] = (byte) (sboxOut1[20] ^ sboxOut2[23]);
      genIntK[4] = (byte) (sboxOut1[24] ^ sboxOut2[27]);
      genIntK[5] = (byte) (sboxOut1[28] ^ sboxOut2[31]);
      genIntK[6] = (byte) (sboxOut1[0] ^ sboxOut2[3]);
      genIntK[7] = (byte) (sboxOut1[4] ^ sboxOut2[7]);
      genIntK[8] = (byte) (sboxOut1[9] ^ sboxOut2[11]);
      genIntK[9] = (byte) (sboxOut1[13] ^ sboxOut2[14]);
      genIntK[10] = (byte) (sboxOut1[25] ^ sboxOut2[26]);
      genIntK[11] = (byte) (sboxOut1[29] ^ sboxOut2[30]);
      genIntK[12] = (byte) (sboxOut1[1] ^ sboxOut2[2]);
      genIntK[13] = (byte) (sboxOut1[5] ^ sboxOut2[6]);
      genIntK[14] = (byte) (sboxOut1[17] ^ sboxOut2[18]);
      genIntK[15] = (byte) (sboxOut1[21] ^ sboxOut2[22]);
    }
  }
  // Key bytes 0..7 form the first output and 8..15 the second.
  for (int i = 0; i < 8; i++) {
    output_block1[i] = genIntK[i];
    output_block2[i] = genIntK[i + 8];
  }
// Returns 0 on every path.
return 0;
}

  /**
   * Derives the customer key halves in two steps and returns the first nonzero code. gck fills
   * ENCRYPTED_CUST_NUM, which needs 16 bytes, and gvck then uses that block as its starting state,
   * with the buffer passed as gen_KGK_key_record steering it. The halves land in left_half_section
   * and right_half_section.
   */
  static int pckd(CEnv envi, int[][] keyTabEnc, int[][] keyTabDec, String cus_num, int counter, byte[] ENCRYPTED_CUST_NUM, byte[] gen_KGK_key_record, int len_encryp, byte[] left_half_section, byte[] right_half_section) {
    //derives cust keys

    int rc;
    // Element 0 of each holder is the key table that rikgkd filled in cckg.
    if ((rc = gck(
            envi, keyTabEnc[0], keyTabDec[0], cus_num, counter, ENCRYPTED_CUST_NUM)) != 0) {
      return rc;
    }

    int lcipher;
    // Runs only after gck succeeded, so gvck always starts from a fully built block.
    if ((lcipher = gvck(envi, ENCRYPTED_CUST_NUM, gen_KGK_key_record, len_encryp, left_half_section, right_half_section)) != 0) {
        return lcipher;
    }

    return 0;
  }

  /**
   * Reworks a 16-byte block from in and writes the result to out; both need at least 16 bytes.
   * Bytes 0..5 pass through unchanged. Bytes 6 and 7 are replaced by encryption output. Bytes
   * 8..15 keep their upper seven bits and take their lowest bit from encryption output.
   */
  static int sckecb(CEnv envi, byte[] in, byte[] out) {

    byte[] permInput = new byte[16];

    // Mask that keeps bytes 0..5 (all bits set) and clears bytes 6 and 7 (left at 0).
    final byte[] enc_cust_keyarea = new byte[8];
    enc_cust_keyarea[0] = -1;
    enc_cust_keyarea[1] = -1;
    enc_cust_keyarea[2] = -1;
    enc_cust_keyarea[3] = -1;
    enc_cust_keyarea[4] = -1;
    enc_cust_keyarea[5] = -1;
    // A second name for the same array, not a copy.
    final byte[] enc_cust_keyarea_higher = enc_cust_keyarea;

    // Every byte is -2, 0xFE, so masking with it clears the lowest bit of bytes 8..15.
    byte[] nullByte = { -2, -2, -2, -2, -2, -2, -2, -2 };
    byte[] inCKeyBlock = { 0, 0, 0, 0, 0, 0, 0, 0 }; // placeholder key

    // Mask with all bits set only in bytes 6 and 7.
    final byte[] cust_keyarea = new byte[8];
    cust_keyarea[6] = -1;
    cust_keyarea[7] = -1;
    final byte[] cust_keyarea_lower = cust_keyarea;

    // Mask for the lowest bit of each byte.
    byte[] ones = { 1, 1, 1, 1, 1, 1, 1, 1 };
    // Size of the int key table that initktab fills.
    final int EKA_LEN = 0x40;

    byte[] genIntK = new byte[8];
    byte[] encInterKey = new byte[16];
    int[] keyTabEnc = new int[EKA_LEN];
    // Fixed 8-byte value passed as the third argument of both encstring calls.
    byte[] chainBlock = { -53, 29, 87, 23, -17, 38, -51, 123 };

    int i = 0;
    // i is not reset, so the next loop continues at 8 and covers the second half.
    for (; i < 8; i++) {
        permInput[i] = (byte)(in[i] & enc_cust_keyarea_higher[i]);
    }

    for (; i < 16; i++) {
        permInput[i] = (byte)(in[i] & nullByte[i - 8]);
    }

    // Builds keyTabEnc from inCKeyBlock before either encstring call uses it.
    envi.initktab(inCKeyBlock, keyTabEnc);

    // Encryption works in place, so a separate copy is needed to keep permInput intact for the
    // XORs below.
    for (i = 0; i < 16; i++) {
        encInterKey[i] = permInput[i];
    }

    // Encrypts all 16 masked bytes; only the second half of the result is kept.
    envi.encstring(true, keyTabEnc, chainBlock, 16, encInterKey);

    for (i = 0; i < 8; i++) {
        genIntK[i] = (byte) encInterKey[i + 8];
    }

     for (i = 0; i < 8; i++) {
        // & binds tighter than ^, so this is permInput ^ (mask & genIntK). With the mask set only
        // at 6 and 7, out[0..5] equal permInput[0..5], and since permInput[6] and [7] are 0,
        // out[6] and out[7] equal genIntK[6] and genIntK[7].
        out[i] = (byte) (permInput[i] ^ cust_keyarea_lower[i] & genIntK[i]);
     }

    // The same 8 bytes are encrypted once more, so the low bits for the second half differ from
    // the bytes used in the first half.
    envi.encstring(true, keyTabEnc, chainBlock, 8, genIntK);

    for (i = 8; i < 16; i++) {
        // Sets the lowest bit from genIntK; for example permInput[9] = 0x36 becomes 0x37 when
        // genIntK[1] is odd and stays 0x36 when it is even.
        out[i] = (byte) (permInput[i] ^ ones[i - 8] & genIntK[i - 8]);
    }

    // Returns 0 on every path.
    return(0);
  }

  public void setCounter(int counter) {
    this.counter = counter;
  }

  public void setCustomer_number(char[] customer_number) {
    // Stores the reference, not a copy; uck later writes into this same array.
    this.customer_number = customer_number;
  }

  public void setEncrypted_KGK_key_record(byte[] encrypted_KGK_key_record) {
    this.encrypted_KGK_key_record = encrypted_KGK_key_record;
  }

  public void setKGK_mode(char KGK_mode) {
    this.KGK_mode = KGK_mode;
  }

  public void setVar_customer_key_left(byte[] var_customer_key_left) {
    // Stores the reference; uck then copies into it and needs at least 8 bytes there.
    this.var_customer_key_left = var_customer_key_left;
  }

  public void setVar_customer_key_right(byte[] var_customer_key_right) {
    this.var_customer_key_right = var_customer_key_right;
  }

    /**
     * Returns the superclass text unchanged, so none of this class's fields appear in it.
     */
    public String toString() {
	return super.toString();
    }

    /**
     * Overwrites this record with one derivation: both 8-byte halves, the mode, the first 10
     * characters of the customer number string and the counter. It writes into the existing arrays
     * rather than replacing them, and returns 0.
     */
    int uck(char KKgen_mode, String KGK_CUST_NUM, int counterMB, byte[] gen_KKy_record, byte[] left_section_dumping,
        byte[] right_section_dumping) {
    // Sized to the whole string; a null customer number throws NullPointerException here.
    char[] buffer1 = new char[KGK_CUST_NUM.length()];
    try {
      KGK_CUST_NUM.getChars(0, KGK_CUST_NUM.length(), buffer1, 0);
    }
    catch (StringIndexOutOfBoundsException oobe) {
      oobe.printStackTrace();
    }

    int i;
    // Copies 8 bytes from each half, so both source arrays need at least 8 bytes.
    for (i = 0; i < 8; i++) {
      this.var_customer_key_left[i] = left_section_dumping[i];
      this.var_customer_key_right[i] = right_section_dumping[i];
    }

    this.KGK_mode = KKgen_mode;
    // Stores the raw characters, separators included, so "1234-567-8901" is kept as "1234-567-8";
    // a string shorter than 10 characters throws ArrayIndexOutOfBoundsException.
    for (i = 0; i < 10; i++) {
      this.customer_number[i] = buffer1[i];
    }

    this.counter = counterMB;

      // Returns 0 on every path, so cckg's check on this call does not fail for this class.
      return 0;
  }
}
