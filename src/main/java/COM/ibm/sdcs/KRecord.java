package COM.ibm.sdcs;

/**The KRecord class is a derivative of KBaseRecord holding
 * a key record with control vectors, an authenticator and a
 * verification value.
 */

 //----------------------------------------------------------------------
 public class KRecord extends KBaseRecord
 //----------------------------------------------------------------------
 {

	/**<P>Instance variable containing the 4 byte Master Key Version Number.
	*/
	protected byte[]	mkvn;

	/**<P>Instance variable containing the Control Vector for the Left Side. <P>
 	 */
	protected byte[]	cv_left;

	/**<P>instance variable containing the Control Vector for the Right Side
 	 */
	protected byte[]	cv_right;

	/**<P>instance variable containing the left authenticator.
 	 */
	protected byte[]	auth_left;


	/**<P>instance variable containing the key record verification value.
 	 */
	protected byte[]	krvv;

  	/**
  	 * This always returns true.
  	 */
  	public static final boolean checkClass()
  	{
      	return true;
  	}

	/**
     * Retrieves the left authenticator.
     */
	public byte[] getAuth_left()
	{
		return auth_left;
	}

    /** <P>
     * Retrieves the left control vector.
     */
	public byte[] getCv_left()
	{
		return cv_left;
	}


    /** <P>
     * Retrieves the right control vector.
     */
    public byte[] getCv_right()
    {
		return cv_right;
	 } 


   /**
    * This method retreaves the key record verification value
    */

	public byte[] getKrvv()
	{
		return krvv;
	}



    /******************************************************************************************************************/

    /**
     * This method retreaves the current masterkey version number
     */

	public byte[] getMkvn()
	{
		// Unlike KMasterRecord, the version number is kept as the caller's byte array, with no
		// conversion and no length check.
		return mkvn;
	}


    /**
        * This method sets the instance variable auth_left from a byte[] parameter
   		* @param auth_left contains the authenticator data.
 		*/
	public void	setAuth_left( byte auth_left[] )
	{
		// All setters here store the caller's array by reference. Later changes by the caller show
		// through the getters.
		this.auth_left	=	auth_left;
	}


    /**
     * This method sets the instance variable cv_left from a byte[] parameter
 	 * @param b contains the control vector data.
     *
    */
    public void setCv_left( byte[] b)
    {
      cv_left = b;
    }// end of the public method setCv_left


    /**
     * This method sets the instance variable cv_right from a byte[] parameter
     * @param b contains the control vector data.
     *
    */
    public void setCv_right( byte[] b)
    {
      cv_right = b;
    }// end of the public method setCv_right


    /**
     * This method sets the instance variable krvv (KeyRecordVerificationValue)
     * @param b contains the verification value.
     *
    */
	public void setKrvv( byte b[] )
	{
		krvv = b;
	}

    /**
     * This method sets the instance variable mkvn (MasterKeyVersionNumber)
     * @param b contains the master key version number.
     *
    */
    public void setMkvn(byte[] b)
     {
     	mkvn = b;
    }

    /**<P>Overriding of the public method toString of the superclass
 	 */
     public String toString()
     {     
 	    String outString = super.toString();
        return outString;
	}
} // end of class KRecord
