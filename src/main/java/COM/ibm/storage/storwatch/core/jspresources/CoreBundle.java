/*
 * Resolves resource bundles through the application class loader tied to a directory, and picks
 * the locale to use for a web request. The request overloads map the core classes folder under the
 * web root to a real path, get the loader for that path and ask it for the bundle. getLocale
 * supplies the locale. It checks the user session data first, then the configured core.locale
 * property, then the JVM default, stopping at the first that gives one.
 */
package COM.ibm.storage.storwatch.core.jspresources;

import COM.ibm.storage.storwatch.core.config.ApplicationClassLoader;
import COM.ibm.storage.storwatch.core.config.PropertiesLoader;
import COM.ibm.storage.storwatch.coreimpl.UserSessionData;

import java.io.File;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class CoreBundle {
    static public final String copyright="(c) Copyright IBM Corporation 1999";

    /**
     * Uses the JVM default locale, not the user's locale, so callers that have a request should
     * use the request overloads.
     */
    static public ResourceBundle getBundle(String resName, File dir)
                          throws MissingResourceException {
        return CoreBundle.getBundle(resName, dir, Locale.getDefault());
    }

    static public ResourceBundle getBundle(String resName,
                                           File dir,
                                           Locale locale)
                          throws MissingResourceException {
        // The loader is looked up per directory; the bundle, or a MissingResourceException, comes
        // from that loader.
        ApplicationClassLoader loader=ApplicationClassLoader.getLoader(dir);

        return loader.getBundle(resName, locale);
    }

    static public ResourceBundle getBundle(String resName,
                                           HttpServletRequest req)
                          throws MissingResourceException {
        return CoreBundle.getBundle(resName, req, CoreBundle.getLocale(req));
    }

    static public ResourceBundle getBundle(String resName,
                                           HttpServletRequest req,
                                           Locale locale)
                          throws MissingResourceException {
        // The resulting path depends on where the servlet container puts the web root on disk.
        String coreClassesDir = req.getRealPath("/StorWatch/Apps/Core/classes");

        return CoreBundle.getBundle(resName, new File(coreClassesDir), locale);
    }

    static public Locale getLocale(HttpServletRequest req) {
        Locale rv=null;
        // Passing true creates a session when the request has none, so even a locale lookup has
        // that side effect.
        HttpSession sess=req.getSession(true);
        UserSessionData data=(UserSessionData)sess.getValue("storwatch.core.user_session_data");
        if(data!=null)
            // reuse value in session
            rv=data._locale;

        // A locale found here is not stored back into the session, so the property is parsed again
        // on each call for users without session data.
        if(rv==null) {
            // otherwise parse the configured "language_country_variant" locale
            try
            {
                Properties p=PropertiesLoader.getProps(req);
                // Example: "en_US_WIN" gives language en, country US and variant substring(2+2+2)
                // = "WIN". The variant is cut from the raw string, so it keeps any later
                // underscores. An empty or all-underscore value makes nextToken throw; the catch
                // swallows that and the default locale is used.
                if( p.getProperty("core.locale")!=null ) {
                    String locale=p.getProperty("core.locale").trim();
                    String junk="";
                    String country="";
                    String variant="";
                    StringTokenizer st=new StringTokenizer(locale, "_");
                    junk=st.nextToken();
                    if(st.hasMoreTokens())
                        country=st.nextToken();
                    if(st.hasMoreTokens())
                        variant=locale.substring(junk.length()+country.length()+2);
                    rv=new Locale(junk, country, variant);
                }
            } catch(Exception e) {
            }
        }

        if(rv==null) {
            // fall back to default locale for environment
            rv=Locale.getDefault();
        }

        return rv;
    }
}
