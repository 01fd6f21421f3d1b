package COM.ibm.sdcs;

/**
 * The K class contains methods and fields that are common
 * to all key holder classes.
 * @see COM.ibm.sdcs.CEnv
 */

public abstract class K
{

  /**<P>Instance variable containing the environment. </p>
  */
  protected CEnv env;


  /***********************************************************************
   * constructors
   ***********************************************************************/

  /**
   * Default constructor
   */

  public K()
  { }

  /**
   * Constructor for the K class that specifies an environment.
   * @param environment Contains the environmental variables
   */
  public K(CEnv environment)
  {
    // With the default constructor env stays null until setEnv is called.
    env = environment;
  }

  /**
   * Base version of the license string conversion: no conversion
   * is done, retCod[1] is set to 10002 and null is returned.
   * @param licenseString String containing a license or a key.
   * @param retCod return codes; retCod[1] receives the result code.
   * @return null
   */
  static byte[] etoi(String licenseString, int[] retCod)
  {
    // 10002 is not one of the CEnv codes. Static methods are hidden, not overridden, so DK.etoi
    // runs only when called through DK; K.etoi always runs this stub.
    retCod[1] = 10002;
    return null;
  } // etoi()

  /**
   * This method retreaves the current environment for this
   * key holder.
   */
  public CEnv getEnv()
  {
    return env;
  }

  /**
   * This method sets the current environment for this key holder.
   * @param environment  Environmental variables
   */
  public void setEnv(CEnv environment)
  {
    env = environment;
  }

   // Overriding of the public method toString of the superclass
   public String toString()
   //----------------------------------------------------------------------
   {
      // This adds nothing to Object.toString.
      String oString = super.toString();

      return oString;

   }
// end of toString()

}
