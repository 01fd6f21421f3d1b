package COM.ibm.sdcs;

/**Key record holding a master key version number and an authenticator.
 */
public class KMasterRecord
  extends KBaseRecord
 //----------------------------------------------------------------------
 {

 	/**<P>Instance variable containing the Master Key Version Number.
    */
	protected int	mkvn;

	/**
	 * KBaseRecord does not extend K, so this class keeps its own environment.
	 */
	protected CEnv	env;

	protected byte[]	authenticator;

	/**
	 * Without an environment getMkvn returns null and setMkvn ignores its argument, until setEnv
	 * is called.
	 */
	public KMasterRecord()
	{
	}
	
  	//----------------------------------------------------------------------
 
 	/**Constructor for the KMasterRecord class that specifies an environment.<p>
  	 * @param environment Contains the environmental variables
  	 */
 	public KMasterRecord(CEnv environment)
	{
		env = environment;
 	}

	/**
 	   * This method retrieves the class instance variable authenticator
 	   */
 
	public byte[]	getAuthenticator()
	{
		return authenticator;
 	}


	/**
	   * This method retrieves the env instance variable.
 	   *
	   */

	public CEnv getEnv()
	{
		return env;
	}


   /**
    * This method retreaves the current masterkey version number
    *
    * @return the 4 byte MKVN converted with env.inttoch4, or null if no environment is set.
    */

	public byte[] getMkvn()
	{
		// Each call builds a new 4 byte array, so changing the result does not change mkvn.
		byte b_mkvn[] = null;
		if ( env != null )
		{
			b_mkvn = new byte[4];
			env.inttoch4(this.mkvn, b_mkvn, 0);
		}
		
		return b_mkvn;
	}


    /**
    * This method sets the instance variable authenticator
    * @param auth contains the authenticator.
    */  

  	public void setAuthenticator(byte[] auth)
  	{
    	authenticator = auth;
  	}

  /**
    * This method sets the instance variable env
    *
    * @param environment contains the environment.
    */

	public void setEnv(CEnv environment)
  	{	env = environment;
  	}

   /**
    * This method sets the instance variable mkvn, converted with
    * env.ch4toint; without an environment the value stays unchanged.
    *
    * @param b 4 bytes contining the Master Key Version Number
    */

  	public void setMkvn(byte[] b)
     {
      // Without an environment the old value is kept and b is not read.
      int lmkvn = mkvn;

      if (env != null)
        {
            lmkvn = env.ch4toint(b, 0);
        }
        mkvn = lmkvn;

    }// method


       // Overriding of the public method toString of the superclass
       public String toString()
       //----------------------------------------------------------------------
       { 
      	  String outString = super.toString();

      return outString;

    } // end of the public method toString

} // end of class KMasterRecord
//----------------------------------------------------------------------
