package COM.ibm.storage.storwatch.coreimpl;

import COM.ibm.storage.storwatch.core.CoreServicesAPI;
import COM.ibm.storage.storwatch.core.DBException;
import COM.ibm.storage.storwatch.core.Database;
import COM.ibm.storage.util.EncryptedProperties;

import com.ibm.servlet.connmgr.IBMConnMgr;
import com.ibm.servlet.connmgr.IBMConnMgrUtil;
import com.ibm.servlet.connmgr.IBMJdbcConn;
import com.ibm.servlet.connmgr.IBMJdbcConnSpec;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * A singleton class that is used to obtain all references to the Core APIs
 * 
 * ************** WARNING !!!! ********************************************
 * 
 * THIS CLASS *MAY NOT* IMPORT ANY CLASS FROM THE COM.ibm.servlet.* PACKAGE !!!
 * 
 * @see CoreServicesAPI
 * 
 */
public final class APIFactoryImpl
{
    // Stores the singleton instance of this class.
    private static APIFactoryImpl _singletonInstance = null;

    // value for the start of the package name
    private static final String IMPL_PACKAGE = "COM.ibm.storage.storwatch.coreimpl";

    // value for the API suffix.
    private static final String API_SUFFIX = "API";

    // value for the implementation suffix.
    private static final String IMPL_SUFFIX = "Impl";

    // name of the JDBC connection pool to use if not otherwise specified
    // in the properties file
    private static final String DEFAULT_CONN_POOL = "JdbcDb2";

    // preferred database type to use if not otherwise specified
    // default is db2
    // in the properties file
    private static final String DEFAULT_DB_TYPE = "db2";

    // name of JDBC driver to use if not otherwise specified
    // in the properties file
    private static final String DEFAULT_DRIVER_NAME = "COM.ibm.db2.jdbc.app.DB2Driver";

    private APIFactoryImpl()
    {
        Locale locale = getInstalledLocale();
        try
        {
            rb
                    = ResourceBundle
                            .getBundle(
                                    "COM.ibm.storage.storwatch.core.resources.APIFactoryImpl",
                                    locale);
        } catch (Exception e)
        {
            e.printStackTrace(System.err);
        }
    }

    private static ResourceBundle rb = null;

    private IBMJdbcConnSpec spec;

    private IBMConnMgr connMgr;

    private static String formatMsg(final String key, Object[] parms)
    {
        String result = null;
        if (rb != null)
        {
            try
            {
                result = MessageFormat.format(rb.getString(key), parms);
            } catch (Exception ex)
            {
                Object[] temp = new Object[parms.length + 1];
                System.arraycopy(parms, 0, temp, 0, parms.length);
                temp[parms.length] = ex.getMessage();
                parms = temp;
            }
        }
        if (result == null)
        {
            String text = key + " : [";
            String prefix = "";
            for (int lcv = 0; lcv < parms.length; lcv++)
            {
                text += prefix + parms[lcv];
                prefix = ", ";
            }
            text += "]";
            result = text;
        }
        return result;
    }

    /**
     * Gets a handle to an API to access Core Services facilities.
     *  
     * @return A reference to an object implementing CoreServicesAPI.
     * @throws IllegalArgumentException
     *             This is thrown if an unknown API name is provided.
     * @throws IllegalStateException
     *             This is thrown if the framework couldn't instantiate the
     *             requested API.
     */
    public CoreServicesAPI getAPI(String apiName)
            throws IllegalArgumentException, IllegalStateException
    {
        Class implClass = null;
        CoreServicesAPI api = null;

        if (!apiName.endsWith(API_SUFFIX))
        {
            String msg = formatMsg("APIFacImpl.badAPIName",
                    new Object[] {
                        apiName
                    });
            throw new IllegalArgumentException(msg);
        } else
        {
            // extract the name prefix of the class part from the provided API
            // name
            int apiIndx = apiName.lastIndexOf(API_SUFFIX);
            String apiPrefix = apiName.substring(0, apiIndx);

            // construct the implementation class name
            String implClassName = null;
            implClassName = new StringBuffer(IMPL_PACKAGE).append(
                    '.').append(apiPrefix).append(IMPL_SUFFIX)
                    .toString();

            try
            {
                implClass = Class.forName(implClassName);
            } catch (Exception e)
            {
                String s3 = formatMsg("APIFacImpl.classLoadError",
                        new Object[] {
                            implClassName,
                            e.getMessage()
                        });
                throw new IllegalStateException(s3);
            }
        }

        // see if this impl class has a getInstance() method.
        // If so, use that, otherwise, use the standard default
        // Java philosophy of creating a new instance of the class.
        if (hasGetInstanceMethod(implClass))
        {
            try
            {
                Class parameters[] = new Class[] {};
                Method getInst = implClass.getMethod("getInstance",
                        parameters);
                Object[] parms = new Object[] {};
                api = (CoreServicesAPI) (getInst.invoke(null, parms));
            } catch (Exception e)
            {
                String moreParms = e.getMessage();
                if (e instanceof InvocationTargetException)
                {
                    if (((InvocationTargetException) e)
                            .getTargetException() != null)
                    {
                        ((InvocationTargetException) e)
                                .getTargetException().printStackTrace(
                                        System.err);
                        moreParms
                                += " : "
                                        + ((InvocationTargetException) e)
                                                .getTargetException()
                                                .toString();
                    }
                }
                e.printStackTrace(System.err);
                String s3 = formatMsg(
                        "APIFacImpl.couldNotGetInstance",
                        new Object[] {
                            moreParms
                        });
                throw new IllegalStateException(s3);
            }
        } else
        {
            try
            {
                api = (CoreServicesAPI) implClass.newInstance();
            } catch (Exception e)
            {
                String moreParms = e.getMessage();
                if (e instanceof InvocationTargetException)
                {
                    if (((InvocationTargetException) e)
                            .getTargetException() != null)
                    {
                        ((InvocationTargetException) e)
                                .getTargetException().printStackTrace(
                                        System.err);
                        moreParms
                                += " : "
                                        + ((InvocationTargetException) e)
                                                .getTargetException()
                                                .toString();
                    }
                }
                e.printStackTrace(System.err);
                String s3 = formatMsg(
                        "APIFacImpl.objCreationError",
                        new Object[] {
                            moreParms
                        });
                throw new IllegalStateException(s3);
            }
        }
        return api;
    }

    private synchronized IBMConnMgr getConnMgr()
    {
        if (connMgr != null)
        {
            return connMgr;
        }

        connMgr = IBMConnMgrUtil.getIBMConnMgr();

        return connMgr;
    }

    private synchronized IBMJdbcConnSpec getConnSpec()
    {
        if (spec != null)
        {
            return spec;
        }

        String[] propValues = new String[6];
        final int DEFAULT_DB_TYPE_INDEX = 0;
        final int DATABASE_ALIAS_INDEX = 1;
        final int DATABASE_USER_INDEX = 2;
        final int DATABASE_USER_PW_INDEX = 3;
        final int DATABASE_POOL_NAME_INDEX = 4;
        final int DATABASE_DRIVER_NAME_INDEX = 5;
        String[] parmNames = new String[] {
            "core.dbType", "core.dbAlias", "core.dbUser",
            "core.dbUserPW", "core.dbPoolName", "core.dbDriverName"
        };
        String[] propKeys = new String[] {
            parmNames[DEFAULT_DB_TYPE_INDEX], // core.dbType
            parmNames[DATABASE_ALIAS_INDEX], // core.dbAlias
            parmNames[DATABASE_USER_INDEX], // core.dbUser
            parmNames[DATABASE_USER_PW_INDEX]
                    + EncryptedProperties.CLR_SUFFIX, // core.dbUserPW
            "core.dbConnPool", // core.dbConnPool
            parmNames[DATABASE_DRIVER_NAME_INDEX]
        // core.dbDriverName
        };
        String[] defValues = new String[] {
            DEFAULT_DB_TYPE, // core.dbType
            null, // core.dbAlias
            null, // core.dbUser
            null, // core.dbUserPW
            DEFAULT_CONN_POOL, // core.dbPoolName
            DEFAULT_DRIVER_NAME // core.dbDriverName
        };

        int lcv = 0;
        for (lcv = 0; lcv < propValues.length; lcv++)
        {
            // get value and set into (pre-existing) array
            propValues[lcv] = StorWatchServlet.getProperty(
                    propKeys[lcv], defValues[lcv]);
        }

        // look for "missing" values and error if one is found
        for (lcv = 0; lcv < propValues.length; lcv++)
        {
            if (propValues[lcv] == null
                    || propValues[lcv].trim().length() < 1)
            {
                String msg = formatMsg("APIFacImpl.missingDBParm",
                        new Object[] {
                            parmNames[lcv]
                        });
                throw new IllegalStateException(msg);
            }
        }
        try
        {
            String protocol = "jdbc";
            String subProtocol = propValues[DEFAULT_DB_TYPE_INDEX];
            String dbAlias = propValues[DATABASE_ALIAS_INDEX];
            String databasePathname = protocol + ":" + subProtocol + ":"
                    + dbAlias;
            spec = new IBMJdbcConnSpec(
                    propValues[DATABASE_POOL_NAME_INDEX],
                    true,
                    propValues[DATABASE_DRIVER_NAME_INDEX],
                    databasePathname,
                    propValues[DATABASE_USER_INDEX],
                    propValues[DATABASE_USER_PW_INDEX]);
        } catch (Exception e)
        {
            e.printStackTrace(System.err);
            String msg = formatMsg("APIFacImpl.connCreationError",
                    new Object[] {
                        e.getMessage()
                    });
            throw new IllegalStateException(msg);
        }

        return spec;
    }

    /**
     * Gets a reference to a Database interface of the specified type.
     * 
     * @param autoCommit
     *            Boolean autoCommit value if true or java's null if not
     *            specified.
     * @return A reference to an object implementing Database interface.
     * @throws DBException
     *             if there is a problem with the underlying database being used
     * @throws IllegalStateException
     *             if there is a fundamental problem with STorWatch agents
     */
    public Database getDatabase(final Boolean autoCommit)
            throws IllegalStateException, DBException
    {
        DatabaseImpl dbImpl = null;
        IBMJdbcConn ibmConnection = null;

        try
        {
            ibmConnection = (IBMJdbcConn) getConnMgr()
                    .getIBMConnection(getConnSpec());
        } catch (Exception e)
        {
            e.printStackTrace(System.err);

            String msg = formatMsg("APIFacImpl.connCreationError",
                    new Object[] {
                        e.getMessage()
                    });
            DBException dbE = new DBException(msg);
            dbE.setErrorType((short) 1);
            throw dbE;
        }

        dbImpl = new DatabaseImpl(ibmConnection, autoCommit);

        return dbImpl;
    }

    /**
     * Get the Locale that the system is running in. This value is read
     * from the "core.locale" property, falling back to the default Locale.
     * 
     * @return the Locale specified in the locale property
     * @throws IllegalStateException
     *             This is thrown if the Locale could not be determined.
     */

    public Locale getInstalledLocale() throws IllegalStateException
    {
        String localeStr = StorWatchServlet.getProperty("core.locale",
                Locale.getDefault().toString());
        return getLocaleFromString(localeStr);
    }

    /**
     * Returns the only instance of <code>APIFactoryImpl</code>.
     * 
     * @return An instance of a class implementing the
     *         <code>APIFactoryImpl</code> interface.
     */
    public final static synchronized APIFactoryImpl getInstance()
    {
        if (_singletonInstance == null)
        {
            _singletonInstance = new APIFactoryImpl();
        }
        return _singletonInstance;
    }

    /**
     * Builds a Locale from its string form. The string format is the same
     * one as is used by Locale.java to form the locale name:
     * <ul>
     * language
     * <li>language_country
     * <li>language_country_variant
     * </ul>
     * 
     * @param locale
     *            the locale name
     * @return the Locale
     */
    protected static Locale getLocaleFromString(String locale)
    {
        StringTokenizer tok = new StringTokenizer(locale, "_");
        String lang = tok.nextToken(); // the first token is always lang
        String country = "";
        String variant = "";
        if (tok.hasMoreTokens())
        {
            country = tok.nextToken();
        }
        if (tok.hasMoreTokens())
        {
            variant = tok.nextToken();
        }
        return new Locale(lang, country, variant);
    }

    public static boolean hasGetInstanceMethod(final Class theClass)
    {
        boolean result = false;
        Method[] methods = theClass.getDeclaredMethods();
        if (methods != null)
        {
            for (int lcv = 0; lcv < methods.length; lcv++)
            {
                int methodModifiers = methods[lcv].getModifiers();
                if (methods[lcv].getName().equals("getInstance")
                        && Modifier.isPublic(methodModifiers)
                        && Modifier.isStatic(methodModifiers)
                        && methods[lcv].getParameterTypes().length == 0)
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    synchronized void resetConfig()
    {
        spec = null;
        connMgr = null;
    }

    private static final String copyright = "(c) Copyright Example Vendor 1999, 2000";

}
